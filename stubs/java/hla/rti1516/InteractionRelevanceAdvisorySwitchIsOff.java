// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class InteractionRelevanceAdvisorySwitchIsOff extends RTIexception {
    public InteractionRelevanceAdvisorySwitchIsOff(String message) {
        super(message);
    }
}
