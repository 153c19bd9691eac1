// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class SaveInProgress extends RTIexception {
    public SaveInProgress(String message) {
        super(message);
    }
}
