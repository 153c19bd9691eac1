// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class ObjectClassNotRecognized extends RTIexception {
    public ObjectClassNotRecognized(String message) {
        super(message);
    }
}
