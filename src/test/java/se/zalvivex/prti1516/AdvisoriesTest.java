/*
 * Drives two joined federates, a and b, through subscribe, publish and switch calls. It then
 * drains each one's callbacks with evoke() and compares the recorded callback texts, in order,
 * with the expected lists.
 */
package se.zalvivex.prti1516;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import hla.rti1516.*;

import java.util.List;

import org.junit.Test;

/** The advisory switches and the advisories they switch, through RTIambassadorC. */
public class AdvisoriesTest extends TwoFederates {
    /**
     * a publishes and b subscribes in several ways. The check is the relevance advisories queued
     * to a, and that repeating a switch call throws.
     */
    @Test
    public void classAndInteractionRelevance() throws Exception {
        a.rti.publishObjectClassAttributes(CAR, new int[]{COLOR});
        a.rti.publishInteractionClass(HONK);
        int region = b.rti.createRegion(new int[0]);
        // The int array holds pairs in the form AttributeSetRegionSetPairListImpl reads: attribute
        // count 1, PRIVILEGE, region count 1, and the region made just above.
        b.rti.subscribeObjectClassAttributesWithRegions(1, new int[]{1, PRIVILEGE, 1, region}, false);
        b.rti.subscribeInteractionClassWithRegions(HONK, new int[]{region}, false);
        b.rti.subscribeInteractionClass(1, false);
        b.rti.subscribeObjectClassAttributes(CAR, new int[]{COLOR}, true);
        b.rti.subscribeInteractionClass(HONK, true);
        b.rti.unsubscribeObjectClass(CAR);
        // This test never enables the class relevance switch, yet enabling it throws IsOn, so the
        // switch is already on here.
        assertThrows(ObjectClassRelevanceAdvisorySwitchIsOn.class, () -> a.rti.enableObjectClassRelevanceAdvisorySwitch());
        a.rti.disableInteractionRelevanceAdvisorySwitch();
        // Disabling an already disabled switch throws IsOff.
        assertThrows(InteractionRelevanceAdvisorySwitchIsOff.class, () -> a.rti.disableInteractionRelevanceAdvisorySwitch());
        b.rti.unsubscribeInteractionClass(1);
        // The whole list is compared, so an extra, missing or reordered advisory to a fails the
        // test.
        assertEquals(List.of("startRegistrationForObjectClass[2]", "turnInteractionsOn[2]",
                "stopRegistrationForObjectClass[2]"), a.evoke());
    }

    /**
     * Both federates turn advisory switches on. a receives relevance advisories for its car
     * instance and b receives scope advisories, as subscriptions, ownership and the instance
     * itself change.
     */
    @Test
    public void attributeRelevanceAndScope() throws Exception {
        a.rti.enableAttributeRelevanceAdvisorySwitch();
        a.rti.enableAttributeScopeAdvisorySwitch();
        a.rti.subscribeObjectClassAttributes(CAR, new int[]{COLOR}, true);
        b.rti.enableAttributeScopeAdvisorySwitch();
        // A second enable of a switch that is already on throws IsOn.
        assertThrows(AttributeScopeAdvisorySwitchIsOn.class, () -> b.rti.enableAttributeScopeAdvisorySwitch());
        // Disabling the relevance switch b never turned on throws IsOff.
        assertThrows(AttributeRelevanceAdvisorySwitchIsOff.class, () -> b.rti.disableAttributeRelevanceAdvisorySwitch());
        a.rti.publishObjectClassAttributes(CAR, new int[]{COLOR, DRIVER});
        int car = a.rti.registerObjectInstance(CAR);
        b.rti.subscribeObjectClassAttributes(CAR, new int[]{COLOR}, false);
        b.rti.subscribeObjectClassAttributes(CAR, new int[]{COLOR, DRIVER}, true);
        a.rti.unconditionalAttributeOwnershipDivestiture(car, new int[]{DRIVER});
        b.rti.unsubscribeObjectClass(CAR);
        b.rti.subscribeObjectClassAttributes(CAR, new int[]{COLOR}, true);
        // Deleting with a null tag reaches b as removeObjectInstance with tag null.
        a.rti.deleteObjectInstance(car, null);
        assertEquals(List.of("startRegistrationForObjectClass[2]", "turnUpdatesOnForObjectInstance[1, [2, 3]]",
                "stopRegistrationForObjectClass[2]", "turnUpdatesOffForObjectInstance[1, [2]]",
                "startRegistrationForObjectClass[2]", "turnUpdatesOnForObjectInstance[1, [2]]"), a.evoke());
        // b's list runs from discovery, through attributes entering and leaving scope as its
        // subscriptions change, to removal.
        assertEquals(List.of("discoverObjectInstance[1, 2, HLAobject1]", "attributesInScope[1, [2]]",
                "attributesInScope[1, [3]]", "attributesOutOfScope[1, [3]]", "attributesOutOfScope[1, [2]]",
                "attributesInScope[1, [2]]", "removeObjectInstance[1, null, 0]"), b.evoke());
    }
}
