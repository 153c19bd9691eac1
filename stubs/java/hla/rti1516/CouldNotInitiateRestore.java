// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class CouldNotInitiateRestore extends RTIexception {
    public CouldNotInitiateRestore(String message) {
        super(message);
    }
}
