// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class InTimeAdvancingState extends RTIexception {
    public InTimeAdvancingState(String message) {
        super(message);
    }
}
