// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class RestoreInProgress extends RTIexception {
    public RestoreInProgress(String message) {
        super(message);
    }
}
