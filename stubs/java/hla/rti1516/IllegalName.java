// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class IllegalName extends RTIexception {
    public IllegalName(String message) {
        super(message);
    }
}
