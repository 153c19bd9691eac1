// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class CouldNotDiscover extends RTIexception {
    public CouldNotDiscover(String message) {
        super(message);
    }
}
