// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class InvalidOrderName extends RTIexception {
    public InvalidOrderName(String message) {
        super(message);
    }
}
