// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class AttributeDivestitureWasNotRequested extends RTIexception {
    public AttributeDivestitureWasNotRequested(String message) {
        super(message);
    }
}
