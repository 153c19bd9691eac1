// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class SynchronizationPointLabelNotAnnounced extends RTIexception {
    public SynchronizationPointLabelNotAnnounced(String message) {
        super(message);
    }
}
