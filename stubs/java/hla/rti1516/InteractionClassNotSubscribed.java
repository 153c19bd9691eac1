// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class InteractionClassNotSubscribed extends RTIexception {
    public InteractionClassNotSubscribed(String message) {
        super(message);
    }
}
