// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class AsynchronousDeliveryAlreadyDisabled extends RTIexception {
    public AsynchronousDeliveryAlreadyDisabled(String message) {
        super(message);
    }
}
