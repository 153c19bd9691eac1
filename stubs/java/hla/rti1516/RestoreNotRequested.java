// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class RestoreNotRequested extends RTIexception {
    public RestoreNotRequested(String message) {
        super(message);
    }
}
