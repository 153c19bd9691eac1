// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class InvalidAttributeHandle extends RTIexception {
    public InvalidAttributeHandle(String message) {
        super(message);
    }
}
