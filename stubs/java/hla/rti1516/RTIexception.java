// Stand-in for the IEEE 1516-2000 Java API: the base of its checked exceptions.
package hla.rti1516;

public class RTIexception extends Exception {
    public RTIexception(String message) {
        super(message);
    }
}
