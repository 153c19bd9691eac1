// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class ObjectClassNotPublished extends RTIexception {
    public ObjectClassNotPublished(String message) {
        super(message);
    }
}
