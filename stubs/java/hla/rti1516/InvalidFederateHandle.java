// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class InvalidFederateHandle extends RTIexception {
    public InvalidFederateHandle(String message) {
        super(message);
    }
}
