// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class FederateInternalError extends RTIexception {
    public FederateInternalError(String message) {
        super(message);
    }
}
