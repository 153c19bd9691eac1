// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class InvalidRangeBound extends RTIexception {
    public InvalidRangeBound(String message) {
        super(message);
    }
}
