// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class ObjectInstanceNameInUse extends RTIexception {
    public ObjectInstanceNameInUse(String message) {
        super(message);
    }
}
