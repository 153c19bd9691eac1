// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class TimeConstrainedAlreadyEnabled extends RTIexception {
    public TimeConstrainedAlreadyEnabled(String message) {
        super(message);
    }
}
