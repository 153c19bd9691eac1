// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class AttributeNotSubscribed extends RTIexception {
    public AttributeNotSubscribed(String message) {
        super(message);
    }
}
