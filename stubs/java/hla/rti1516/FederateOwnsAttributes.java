// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class FederateOwnsAttributes extends RTIexception {
    public FederateOwnsAttributes(String message) {
        super(message);
    }
}
