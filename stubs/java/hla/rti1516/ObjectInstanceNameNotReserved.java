// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class ObjectInstanceNameNotReserved extends RTIexception {
    public ObjectInstanceNameNotReserved(String message) {
        super(message);
    }
}
