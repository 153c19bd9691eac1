// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class InteractionParameterNotRecognized extends RTIexception {
    public InteractionParameterNotRecognized(String message) {
        super(message);
    }
}
