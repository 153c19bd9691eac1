// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class CouldNotDecode extends RTIexception {
    public CouldNotDecode(String message) {
        super(message);
    }
}
