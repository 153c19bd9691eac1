// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class InvalidMessageRetractionHandle extends RTIexception {
    public InvalidMessageRetractionHandle(String message) {
        super(message);
    }
}
