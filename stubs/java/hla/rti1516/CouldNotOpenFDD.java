// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class CouldNotOpenFDD extends RTIexception {
    public CouldNotOpenFDD(String message) {
        super(message);
    }
}
