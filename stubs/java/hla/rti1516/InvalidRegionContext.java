// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class InvalidRegionContext extends RTIexception {
    public InvalidRegionContext(String message) {
        super(message);
    }
}
