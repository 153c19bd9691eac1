// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class NameNotFound extends RTIexception {
    public NameNotFound(String message) {
        super(message);
    }
}
