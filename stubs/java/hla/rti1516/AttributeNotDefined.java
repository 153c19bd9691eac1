// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class AttributeNotDefined extends RTIexception {
    public AttributeNotDefined(String message) {
        super(message);
    }
}
