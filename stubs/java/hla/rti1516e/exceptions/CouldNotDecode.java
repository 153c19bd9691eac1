// Stand-in for the IEEE 1516-2010 (evolved) Java API.
package hla.rti1516e.exceptions;

public class CouldNotDecode extends Exception {
    public CouldNotDecode(String message) {
        super(message);
    }
}
