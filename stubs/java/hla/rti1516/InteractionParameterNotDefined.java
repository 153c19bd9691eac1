// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class InteractionParameterNotDefined extends RTIexception {
    public InteractionParameterNotDefined(String message) {
        super(message);
    }
}
