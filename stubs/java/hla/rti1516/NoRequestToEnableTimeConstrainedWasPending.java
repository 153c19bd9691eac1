// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class NoRequestToEnableTimeConstrainedWasPending extends RTIexception {
    public NoRequestToEnableTimeConstrainedWasPending(String message) {
        super(message);
    }
}
