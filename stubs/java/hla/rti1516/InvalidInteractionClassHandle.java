// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class InvalidInteractionClassHandle extends RTIexception {
    public InvalidInteractionClassHandle(String message) {
        super(message);
    }
}
