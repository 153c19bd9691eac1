// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class InteractionRelevanceAdvisorySwitchIsOn extends RTIexception {
    public InteractionRelevanceAdvisorySwitchIsOn(String message) {
        super(message);
    }
}
