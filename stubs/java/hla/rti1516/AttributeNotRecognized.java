// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class AttributeNotRecognized extends RTIexception {
    public AttributeNotRecognized(String message) {
        super(message);
    }
}
