// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class AttributeAlreadyOwned extends RTIexception {
    public AttributeAlreadyOwned(String message) {
        super(message);
    }
}
