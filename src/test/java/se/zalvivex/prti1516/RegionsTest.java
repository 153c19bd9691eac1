/*
 * Tests regions, their bounds and commits, and the object and interaction services that carry
 * regions, through the inherited federates a and b. Region-based subscriptions and registrations
 * take flat int arrays of pairs: an attribute count and attributes, then a region count and
 * regions. The reflect and receive records list, for each conveyed region, its Zone bounds as the
 * receiving federate reads them when the callback runs.
 */
package se.zalvivex.prti1516;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import hla.rti1516e.encoding.ByteWrapper;
import hla.rti1516.*;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Regions and the services with regions, through RTIambassadorC; pair lists as int arrays. */
public class RegionsTest extends TwoFederates {
    /**
     * The dimension handle of Zone, whose upper bound is 100.
     */
    static final int ZONE = 1;

    /** A committed region on Zone with the bounds [lower, upper). */
    static int region(Recorder r, long lower, long upper) throws Exception {
        int region = r.rti.createRegion(new int[]{ZONE});
        r.rti.setRangeBounds(region, ZONE, lower, upper);
        // Until committed, new bounds are visible only to the creating federate, as the first test
        // shows.
        r.rti.commitRegionModifications(new int[]{region});
        return region;
    }

    @Test
    public void updatesMatchedByRegionsWithTheConveyedSet() throws Exception {
        int ra = region(a, 10, 20);
        // With the advisory switch on, b reports attributesInScope and attributesOutOfScope as
        // regions start and stop overlapping.
        b.rti.enableAttributeScopeAdvisorySwitch();
        // COLOR is subscribed with [15, 30), which overlaps a's [10, 20), and DRIVER with a region
        // created without dimensions.
        b.rti.subscribeObjectClassAttributesWithRegions(CAR, new int[]{1, COLOR, 1, region(b, 15, 30),
                1, DRIVER, 1, b.rti.createRegion(new int[0])}, true);
        a.rti.publishObjectClassAttributes(CAR, new int[]{COLOR, DRIVER});
        int car = a.rti.registerObjectInstanceWithRegions(CAR, new int[]{1, COLOR, 1, ra});
        a.rti.updateAttributeValues(car, Recorder.values(COLOR, "red", DRIVER, "Jim"), null);
        // COLOR and DRIVER arrive in separate reflects with transportation 0 and 1; only COLOR
        // carries a region.
        assertEquals(List.of("discoverObjectInstance[1, 2, HLAobject1]", "attributesInScope[1, [2, 3]]",
                "reflectAttributeValues[1, {2=red}, null, 0, 0, [[10, 20]]]",
                "reflectAttributeValues[1, {3=Jim}, null, 0, 1, []]"), b.evoke());
        // The uncommitted change is seen by a but not by b.
        a.rti.setRangeBounds(ra, ZONE, 40, 45);
        assertArrayEquals(new long[]{40, 45}, a.rti.getRangeBounds(ra, ZONE));
        assertArrayEquals(new long[]{10, 20}, b.rti.getRangeBounds(ra, ZONE));
        // Blue is sent while the committed region still overlaps, yet its record shows [40, 45],
        // since bounds are read at evoke time, after the commit below.
        a.rti.updateAttributeValues(car, Recorder.values(COLOR, "blue"), null);
        // Committing [40, 45) leaves no overlap with [15, 30), so COLOR goes out of scope and
        // green is not reflected.
        a.rti.commitRegionModifications(new int[]{ra});
        a.rti.updateAttributeValues(car, Recorder.values(COLOR, "green"), null);
        // Without an update region COLOR is back in scope, and the timed white update arrives with
        // time 1.0 and an empty region set.
        a.rti.unassociateRegionsForUpdates(car, new int[]{1, COLOR, 1, ra});
        a.rti.updateAttributeValues(car, Recorder.values(COLOR, "white"), null, Recorder.time(1));
        assertEquals(List.of("reflectAttributeValues[1, {2=blue}, null, 0, 0, [[40, 45]]]",
                "attributesOutOfScope[1, [2]]", "attributesInScope[1, [2]]",
                "reflectAttributeValuesWithRegions[1, {2=white}, null, 0, 0, 1.0, 0, []]"), b.evoke());
    }

    @Test
    public void interactionsWithRegions() throws Exception {
        a.rti.publishInteractionClass(HONK);
        // b subscribes HONK with the region [0, 10).
        b.rti.subscribeInteractionClassWithRegions(HONK, new int[]{region(b, 0, 10)}, false);
        int near = region(a, 5, 6);
        // The set [5, 6) and [50, 60) matches through its first region, and both regions are
        // conveyed.
        a.rti.sendInteractionWithRegions(withRegions(near, region(a, 50, 60)));
        // [10, 11) does not meet [0, 10) as upper bounds are exclusive, so this send never
        // arrives.
        a.rti.sendInteractionWithRegions(withRegions(region(a, 10, 11)));
        // A send without regions still reaches b, recorded with an empty region set.
        a.rti.sendInteraction(RTIambassadorCTest.interaction(HONK, SOUND));
        byte[] data = withRegions(near);
        // Eight zero bytes appended as the time show up as 0.0 in the record.
        a.rti.sendInteractionWithRegionsWithTime(Arrays.copyOf(data, data.length + 8));
        b.rti.unsubscribeInteractionClassWithRegions(HONK, new int[]{1});
        // After unsubscribing, this last send does not arrive.
        a.rti.sendInteractionWithRegions(withRegions(near));
        assertEquals(List.of("receiveInteraction[2, {1=beep}, tag, 0, 0, [[5, 6], [50, 60]]]",
                "receiveInteraction[2, {1=beep}, tag, 0, 0, []]",
                "receiveInteractionWithRegions[2, {1=beep}, tag, 0, 0, 0.0, 0, [[5, 6]]]"), b.evoke());
    }

    /** sendInteractionWithRegions' bytes: class, value map, region set, tag. */
    static byte[] withRegions(int... regions) {
        byte[] data = RTIambassadorCTest.interaction(HONK, SOUND);
        // Room for the interaction bytes, the region count and four bytes per region.
        ByteWrapper w = new ByteWrapper(data.length + 4 + 4 * regions.length);
        // The last 7 bytes are the tag, its 4-byte length and 3 bytes, so the region set goes
        // between the value map and the tag.
        w.put(Arrays.copyOf(data, data.length - 7));
        w.putInt(regions.length);
        Arrays.stream(regions).forEach(w::putInt);
        w.put(Arrays.copyOfRange(data, data.length - 7, data.length));
        return w.array();
    }

    @Test
    public void regionErrors() throws Exception {
        // a's region spans all of Zone, 0 up to its bound 100.
        int ra = region(a, 0, 100);
        assertThrows(InvalidDimensionHandle.class, () -> a.rti.createRegion(new int[]{2}));
        // 101 exceeds Zone's upper bound.
        assertThrows(InvalidRangeBound.class, () -> a.rti.setRangeBounds(ra, ZONE, 0, 101));
        // Only the creator may change a region, though b may read its bounds and dimensions.
        assertThrows(RegionNotCreatedByThisFederate.class, () -> b.rti.setRangeBounds(ra, ZONE, 0, 1));
        assertThrows(RegionDoesNotContainSpecifiedDimension.class, () -> b.rti.getRangeBounds(ra, 2));
        assertThrows(InvalidRegion.class, () -> b.rti.getDimensionHandleSet(99));
        assertArrayEquals(new int[]{ZONE}, b.rti.getDimensionHandleSet(ra));
        // DRIVER has no Zone dimension, so a region cannot go with it.
        assertThrows(InvalidRegionContext.class,
                () -> a.rti.subscribeObjectClassAttributesWithRegions(CAR, new int[]{1, DRIVER, 1, ra}, true));
        a.rti.subscribeObjectClassAttributesWithRegions(CAR, new int[]{1, COLOR, 1, ra}, true);
        // A region used in a subscription cannot be deleted until it is unsubscribed.
        assertThrows(RegionInUseForUpdateOrSubscription.class, () -> a.rti.deleteRegion(ra));
        a.rti.unsubscribeObjectClassAttributesWithRegions(CAR, new int[]{1, COLOR, 1, ra});
        a.rti.deleteRegion(ra);
        assertThrows(InvalidRegion.class, () -> a.rti.getRangeBounds(ra, ZONE));
    }
}
