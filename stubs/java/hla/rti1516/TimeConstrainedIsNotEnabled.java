// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class TimeConstrainedIsNotEnabled extends RTIexception {
    public TimeConstrainedIsNotEnabled(String message) {
        super(message);
    }
}
