// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class AttributeNotOwned extends RTIexception {
    public AttributeNotOwned(String message) {
        super(message);
    }
}
