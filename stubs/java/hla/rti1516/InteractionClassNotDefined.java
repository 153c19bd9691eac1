// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class InteractionClassNotDefined extends RTIexception {
    public InteractionClassNotDefined(String message) {
        super(message);
    }
}
