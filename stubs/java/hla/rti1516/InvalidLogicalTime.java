// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class InvalidLogicalTime extends RTIexception {
    public InvalidLogicalTime(String message) {
        super(message);
    }
}
