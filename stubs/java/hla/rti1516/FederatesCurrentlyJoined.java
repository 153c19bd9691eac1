// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class FederatesCurrentlyJoined extends RTIexception {
    public FederatesCurrentlyJoined(String message) {
        super(message);
    }
}
