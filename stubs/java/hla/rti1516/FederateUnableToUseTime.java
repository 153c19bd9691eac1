// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class FederateUnableToUseTime extends RTIexception {
    public FederateUnableToUseTime(String message) {
        super(message);
    }
}
