// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class SpecifiedSaveLabelDoesNotExist extends RTIexception {
    public SpecifiedSaveLabelDoesNotExist(String message) {
        super(message);
    }
}
