// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public final class RangeBounds {
    public final long lower;
    public final long upper;

    public RangeBounds(long lower, long upper) {
        this.lower = lower;
        this.upper = upper;
    }
}
