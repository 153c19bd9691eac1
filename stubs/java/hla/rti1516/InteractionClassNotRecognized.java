// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class InteractionClassNotRecognized extends RTIexception {
    public InteractionClassNotRecognized(String message) {
        super(message);
    }
}
