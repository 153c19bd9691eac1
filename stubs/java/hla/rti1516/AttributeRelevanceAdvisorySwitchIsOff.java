// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class AttributeRelevanceAdvisorySwitchIsOff extends RTIexception {
    public AttributeRelevanceAdvisorySwitchIsOff(String message) {
        super(message);
    }
}
