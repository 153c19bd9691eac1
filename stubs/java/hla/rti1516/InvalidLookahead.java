// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class InvalidLookahead extends RTIexception {
    public InvalidLookahead(String message) {
        super(message);
    }
}
