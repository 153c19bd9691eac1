// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class TimeRegulationAlreadyEnabled extends RTIexception {
    public TimeRegulationAlreadyEnabled(String message) {
        super(message);
    }
}
