// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class RTIinternalError extends RTIexception {
    public RTIinternalError(String message) {
        super(message);
    }
}
