// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class InvalidTransportationType extends RTIexception {
    public InvalidTransportationType(String message) {
        super(message);
    }
}
