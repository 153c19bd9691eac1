// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class AttributeNotPublished extends RTIexception {
    public AttributeNotPublished(String message) {
        super(message);
    }
}
