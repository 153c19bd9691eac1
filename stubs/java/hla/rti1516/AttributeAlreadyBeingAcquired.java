// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class AttributeAlreadyBeingAcquired extends RTIexception {
    public AttributeAlreadyBeingAcquired(String message) {
        super(message);
    }
}
