// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class InvalidTransportationName extends RTIexception {
    public InvalidTransportationName(String message) {
        super(message);
    }
}
