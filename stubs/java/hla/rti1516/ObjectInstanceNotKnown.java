// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class ObjectInstanceNotKnown extends RTIexception {
    public ObjectInstanceNotKnown(String message) {
        super(message);
    }
}
