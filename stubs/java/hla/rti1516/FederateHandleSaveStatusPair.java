// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

/**
 * Unlike the public class, this stub overrides neither equals nor hashCode, so two pairs with the
 * same handle and status compare unequal.
 */
public final class FederateHandleSaveStatusPair {
    public final FederateHandle handle;
    public final SaveStatus status;

    public FederateHandleSaveStatusPair(FederateHandle handle, SaveStatus status) {
        this.handle = handle;
        this.status = status;
    }
}
