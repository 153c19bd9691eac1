// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class FederationExecutionDoesNotExist extends RTIexception {
    public FederationExecutionDoesNotExist(String message) {
        super(message);
    }
}
