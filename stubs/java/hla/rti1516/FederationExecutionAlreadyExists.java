// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class FederationExecutionAlreadyExists extends RTIexception {
    public FederationExecutionAlreadyExists(String message) {
        super(message);
    }
}
