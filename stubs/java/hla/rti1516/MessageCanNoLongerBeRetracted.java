// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class MessageCanNoLongerBeRetracted extends RTIexception {
    public MessageCanNoLongerBeRetracted(String message) {
        super(message);
    }
}
