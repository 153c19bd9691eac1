// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class InteractionClassNotPublished extends RTIexception {
    public InteractionClassNotPublished(String message) {
        super(message);
    }
}
