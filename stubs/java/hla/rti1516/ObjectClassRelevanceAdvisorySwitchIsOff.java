// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class ObjectClassRelevanceAdvisorySwitchIsOff extends RTIexception {
    public ObjectClassRelevanceAdvisorySwitchIsOff(String message) {
        super(message);
    }
}
