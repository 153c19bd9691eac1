// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class InvalidDimensionHandle extends RTIexception {
    public InvalidDimensionHandle(String message) {
        super(message);
    }
}
