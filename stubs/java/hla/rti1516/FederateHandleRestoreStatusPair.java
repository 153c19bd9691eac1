// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

/**
 * Unlike the public class, this stub overrides neither equals nor hashCode, so two pairs with the
 * same handle and status compare unequal.
 */
public final class FederateHandleRestoreStatusPair {
    public final FederateHandle handle;
    public final RestoreStatus status;

    public FederateHandleRestoreStatusPair(FederateHandle handle, RestoreStatus status) {
        this.handle = handle;
        this.status = status;
    }
}
