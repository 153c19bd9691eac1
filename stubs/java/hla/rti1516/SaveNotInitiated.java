// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class SaveNotInitiated extends RTIexception {
    public SaveNotInitiated(String message) {
        super(message);
    }
}
