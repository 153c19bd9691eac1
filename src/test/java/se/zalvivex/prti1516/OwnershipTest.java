/*
 * Each test starts from a car instance registered by a, with both federates publishing and b
 * subscribed. It then checks ownership transfer, failure exceptions and resign behaviour by
 * comparing each federate's drained callbacks.
 */
package se.zalvivex.prti1516;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import hla.rti1516.*;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** Ownership management and the resign actions, through RTIambassadorC: a registers a car, b may take it over. */
public class OwnershipTest extends TwoFederates {
    /**
     * Set in registerCar before each test; the instance number every test passes to the ownership
     * calls.
     */
    int car;

    /**
     * Runs before each test. The two evoke calls drain the registration callbacks, so a test's
     * assertions see only callbacks caused by its own calls.
     */
    @Before
    public void registerCar() throws Exception {
        a.rti.publishObjectClassAttributes(CAR, new int[]{COLOR, DRIVER});
        b.rti.publishObjectClassAttributes(CAR, new int[]{COLOR, DRIVER});
        b.rti.subscribeObjectClassAttributes(CAR, new int[]{COLOR}, true);
        car = a.rti.registerObjectInstance(CAR);
        a.evoke();
        b.evoke();
    }

    /**
     * A third federate asks for an attribute and is told it is unavailable. a then offers an
     * attribute that b takes by negotiation.
     */
    @Test
    public void negotiatedTransfer() throws Throwable {
        // The third federate c drains its callbacks before resigning, so its list is captured
        // while it is still a member.
        Recorder c = new Recorder("Test");
        c.rti.publishObjectClassAttributes(CAR, new int[]{COLOR});
        c.rti.publishObjectClassAttributes(1, new int[]{PRIVILEGE});
        c.rti.subscribeObjectClassAttributes(1, new int[]{PRIVILEGE}, false);
        c.rti.attributeOwnershipAcquisitionIfAvailable(car, new int[]{PRIVILEGE});
        a.rti.negotiatedAttributeOwnershipDivestiture(car, new int[]{COLOR}, "offer".getBytes());
        List<String> toC = c.evoke();
        c.rti.resignFederationExecution(5);
        assertEquals(List.of("startRegistrationForObjectClass[2]", "discoverObjectInstance[1, 1, HLAobject1]",
                "attributeOwnershipUnavailable[1, [1]]"), toC);
        // A second negotiated divestiture of an attribute already being divested throws.
        assertThrows(AttributeAlreadyBeingDivested.class,
                () -> a.rti.negotiatedAttributeOwnershipDivestiture(car, new int[]{COLOR}, null));
        assertEquals(List.of("requestAttributeOwnershipAssumption[1, [2], offer]"), b.evoke());
        b.rti.attributeOwnershipAcquisition(car, new int[]{COLOR}, "want".getBytes());
        // b cannot confirm a divestiture of an attribute it does not own.
        assertThrows(AttributeNotOwned.class, () -> b.rti.confirmDivestiture(car, new int[]{COLOR}, null));
        // a offered only the one attribute at 1045, so confirming another throws.
        assertThrows(AttributeDivestitureWasNotRequested.class, () -> a.rti.confirmDivestiture(car, new int[]{DRIVER}, null));
        a.rti.confirmDivestiture(car, new int[]{COLOR}, null);
        assertEquals(List.of("requestDivestitureConfirmation[1, [2]]"), a.evoke());
        assertEquals(List.of("attributeOwnershipAcquisitionNotification[1, [2], want]"), b.evoke());
        // Once the acquisition notification has arrived, b owns the attribute.
        assertTrue(b.rti.isAttributeOwnedByFederate(car, COLOR));
    }

    /**
     * b's pending acquisition blocks some of its calls, a answers with divestitureIfWanted, and
     * both queues show the release requests, the cancellation confirmation and the query answer.
     */
    @Test
    public void acquisitionWithReleaseAndQueries() throws Exception {
        b.rti.attributeOwnershipAcquisition(car, new int[]{DRIVER}, "t".getBytes());
        // While b's acquisition is pending, local delete and unpublish of that attribute both
        // throw OwnershipAcquisitionPending.
        assertThrows(OwnershipAcquisitionPending.class, () -> b.rti.localDeleteObjectInstance(car));
        assertThrows(OwnershipAcquisitionPending.class, () -> b.rti.unpublishObjectClassAttributes(CAR, new int[]{DRIVER}));
        assertThrows(AttributeAlreadyBeingAcquired.class,
                () -> b.rti.attributeOwnershipAcquisitionIfAvailable(car, new int[]{DRIVER}));
        assertThrows(FederateOwnsAttributes.class, () -> a.rti.attributeOwnershipAcquisition(car, new int[]{COLOR}, null));
        // Of the two attributes offered, only the one b asked for at 1064 is returned, as
        // divested.
        assertArrayEquals(new int[]{DRIVER}, a.rti.attributeOwnershipDivestitureIfWanted(car, new int[]{COLOR, DRIVER}));
        a.rti.unconditionalAttributeOwnershipDivestiture(car, new int[]{COLOR});
        b.rti.attributeOwnershipAcquisition(car, new int[]{COLOR}, "u".getBytes());
        a.rti.attributeOwnershipAcquisitionIfAvailable(car, new int[]{DRIVER});
        a.rti.attributeOwnershipAcquisition(car, new int[]{DRIVER}, "x".getBytes());
        a.rti.cancelAttributeOwnershipAcquisition(car, new int[]{DRIVER});
        // A second cancel finds no acquisition to cancel and throws.
        assertThrows(AttributeAcquisitionWasNotRequested.class,
                () -> a.rti.cancelAttributeOwnershipAcquisition(car, new int[]{DRIVER}));
        // The answer reaches b as informAttributeOwnership.
        b.rti.queryAttributeOwnership(car, DRIVER);
        assertEquals(List.of("requestAttributeOwnershipRelease[1, [3], t]", "attributeOwnershipUnavailable[1, [3]]",
                "confirmAttributeOwnershipAcquisitionCancellation[1, [3]]"), a.evoke());
        assertEquals(List.of("attributeOwnershipAcquisitionNotification[1, [3], t]",
                "attributeOwnershipAcquisitionNotification[1, [2], u]", "requestAttributeOwnershipRelease[1, [3], x]",
                "informAttributeOwnership[1, 3, 2]"), b.evoke());
    }

    /**
     * The ints passed to resignFederationExecution are ResignAction codes, the 0-based ordinals
     * ResignActionHelperClassic uses. Some codes are refused while attributes are owned or
     * acquisitions pending; the accepted ones hand over or release ownership.
     */
    @Test
    public void resignActions() throws Exception {
        b.rti.attributeOwnershipAcquisition(car, new int[]{COLOR}, "t".getBytes());
        // Code 5 is refused while a still owns attributes.
        assertThrows(FederateOwnsAttributes.class, () -> a.rti.resignFederationExecution(5));
        assertThrows(OwnershipAcquisitionPending.class, () -> b.rti.resignFederationExecution(1));
        // Code 0 succeeds, and the attribute b was acquiring passes to b, as b's list shows.
        a.rti.resignFederationExecution(0);
        assertEquals(List.of("attributeOwnershipAcquisitionNotification[1, [2], t]"), b.evoke());
        // b now owns an attribute, so code 2 throws FederateOwnsAttributes.
        assertThrows(FederateOwnsAttributes.class, () -> b.rti.resignFederationExecution(2));
        b.rti.attributeOwnershipAcquisition(car, new int[]{DRIVER}, null);
        // With b also acquiring the other attribute, code 3 is accepted.
        b.rti.resignFederationExecution(3);
        a.rti.joinFederationExecution("t", "Test", a, null);
        a.rti.subscribeObjectClassAttributes(CAR, new int[]{COLOR}, true);
        // Rejoined, a rediscovers the instance. The query then reports the attribute as not owned,
        // so no federate holds it after b's resignation.
        assertEquals(List.of("discoverObjectInstance[1, 2, HLAobject1]"), a.evoke());
        a.rti.queryAttributeOwnership(car, COLOR);
        assertEquals(List.of("attributeIsNotOwned[1, 2]"), a.evoke());
        // b rejoins with the same arguments a used at 1096.
        b.rti.joinFederationExecution("t", "Test", b, null);
    }
}
