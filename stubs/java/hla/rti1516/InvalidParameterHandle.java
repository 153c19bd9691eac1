// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class InvalidParameterHandle extends RTIexception {
    public InvalidParameterHandle(String message) {
        super(message);
    }
}
