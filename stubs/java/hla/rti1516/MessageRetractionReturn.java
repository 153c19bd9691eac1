// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

/**
 * Unlike the public class, this stub overrides neither equals nor hashCode, so two returns holding
 * the same flag and handle compare unequal.
 */
public final class MessageRetractionReturn {
    public final boolean retractionHandleIsValid;
    public final MessageRetractionHandle handle;

    public MessageRetractionReturn(boolean retractionHandleIsValid, MessageRetractionHandle handle) {
        this.retractionHandleIsValid = retractionHandleIsValid;
        this.handle = handle;
    }
}
