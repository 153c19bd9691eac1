// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class TimeRegulationIsNotEnabled extends RTIexception {
    public TimeRegulationIsNotEnabled(String message) {
        super(message);
    }
}
