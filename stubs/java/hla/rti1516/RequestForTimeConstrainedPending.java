// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class RequestForTimeConstrainedPending extends RTIexception {
    public RequestForTimeConstrainedPending(String message) {
        super(message);
    }
}
