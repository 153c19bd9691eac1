// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class InvalidOrderType extends RTIexception {
    public InvalidOrderType(String message) {
        super(message);
    }
}
