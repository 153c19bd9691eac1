// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class FederateNotExecutionMember extends RTIexception {
    public FederateNotExecutionMember(String message) {
        super(message);
    }
}
