/*
 * Checks synchronization points, federation save and federation restore between the joined
 * federates a and b, plus a third federate c where one is needed. Each step either expects an
 * exception or leaves callbacks for a later evoke to return. The expected lists show that evoke
 * returns only callbacks that no earlier evoke of the same federate returned, so the calls and
 * assertions must stay in this order.
 */
package se.zalvivex.prti1516;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import hla.rti1516.*;

import java.util.List;

import org.junit.Test;

/** Synchronization points, federation save and restore, through RTIambassadorC. */
public class SynchronizationSaveRestoreTest extends TwoFederates {
    @Test
    public void synchronizationPoints() throws Throwable {
        // Registers p for handles 1 and 2, so a and b each get its announcement with the tag t.
        a.rti.registerFederationSynchronizationPoint("p", "t".getBytes(), new int[]{1, 2});
        // p is still pending, so registering it again is refused.
        a.rti.registerFederationSynchronizationPoint("p", null);
        // No joined federate has handle 9, so q is refused and never announced.
        a.rti.registerFederationSynchronizationPoint("q", null, new int[]{2, 9});
        assertEquals(List.of("synchronizationPointRegistrationSucceeded[p]", "announceSynchronizationPoint[p, t]",
                "synchronizationPointRegistrationFailed[p, 0]", "synchronizationPointRegistrationFailed[q, 1]"),
                a.evoke());
        assertThrows(SynchronizationPointLabelNotAnnounced.class, () -> b.rti.synchronizationPointAchieved("q"));
        a.rti.synchronizationPointAchieved("p");
        // Achieving p a second time is refused in the same way as an unannounced label.
        assertThrows(SynchronizationPointLabelNotAnnounced.class, () -> a.rti.synchronizationPointAchieved("p"));
        Recorder c = new Recorder("Test");
        // With no set given, r goes to every joined federate, c included.
        c.rti.registerFederationSynchronizationPoint("r", null);
        assertEquals(List.of("announceSynchronizationPoint[p, t]", "announceSynchronizationPoint[r, null]"), b.evoke());
        b.rti.synchronizationPointAchieved("p");
        assertEquals(List.of("federationSynchronized[p]"), b.evoke());
        // Resigning removes c from r's members, so a and b achieving r is enough to synchronize
        // it.
        c.rti.resignFederationExecution(5);
        a.rti.synchronizationPointAchieved("r");
        b.rti.synchronizationPointAchieved("r");
        assertEquals(List.of("announceSynchronizationPoint[r, null]", "federationSynchronized[p]",
                "federationSynchronized[r]"), a.evoke());
    }

    @Test
    public void saveAndRestore() throws Throwable {
        a.rti.requestFederationSave("s", Recorder.time(0));
        // Until save s ends, no other save may start and no federate may join.
        assertThrows(SaveInProgress.class, () -> b.rti.requestFederationSave("t"));
        assertThrows(SaveInProgress.class, () -> new Recorder("Test"));
        assertThrows(FederateHasNotBegunSave.class, () -> b.rti.federateSaveComplete());
        for (Recorder r : List.of(a, b)) {
            r.rti.federateSaveBegun();
            r.rti.federateSaveComplete();
        }
        assertThrows(SaveNotInitiated.class, () -> a.rti.federateSaveBegun());
        a.rti.queryFederationSaveStatus();
        a.rti.requestFederationSave("u", Recorder.time(0));
        a.rti.federateSaveBegun();
        a.rti.federateSaveComplete();
        // b resigns while save u waits on it, so a is told that u was not saved.
        b.rti.resignFederationExecution(5);
        assertEquals(List.of("initiateFederateSave[s, 0.0]", "federationSaved[]", "federationSaveStatusResponse[[1, 0, 2, 0]]",
                "initiateFederateSave[u, 0.0]", "federationNotSaved[2]"), a.evoke());

        // b rejoins under a federate type that s did not record, so a's restore request finds no
        // match and fails.
        b.rti.joinFederationExecution("other", "Test", b, null);
        a.rti.requestFederationRestore("s");
        assertThrows(RestoreNotRequested.class, () -> a.rti.federateRestoreComplete());
        b.rti.resignFederationExecution(5);
        // With its saved type again, b matches, and s assigns it the recorded handle 2.
        b.rti.joinFederationExecution("test", "Test", b, null);
        b.rti.requestFederationRestore("s");
        assertThrows(RestoreInProgress.class, () -> a.rti.requestFederationSave("u"));
        a.rti.federateRestoreComplete();
        b.rti.queryFederationRestoreStatus();
        // One federate failing ends the restore as not restored for both.
        b.rti.federateRestoreNotComplete();
        assertEquals(List.of("requestFederationRestoreSucceeded[s]", "federationRestoreBegun[]",
                "initiateFederateRestore[s, 2]", "federationRestoreStatusResponse[[1, 5, 4, 4]]", "federationNotRestored[1]"),
                b.evoke());
        // b resigns before answering this restore, so it fails again.
        b.rti.requestFederationRestore("s");
        a.rti.federateRestoreComplete();
        b.rti.resignFederationExecution(5);
        b.rti.joinFederationExecution("test", "Test", b, null);
        assertEquals(List.of("requestFederationRestoreFailed[s]", "federationRestoreBegun[]",
                "initiateFederateRestore[s, 1]", "federationNotRestored[1]", "federationRestoreBegun[]",
                "initiateFederateRestore[s, 1]", "federationNotRestored[2]"), a.evoke());
        a.rti.requestFederationRestore("s");
        a.rti.federateRestoreComplete();
        b.rti.federateRestoreComplete();
        // After a successful restore, b's handle is 2 from s, not the one it got when it joined.
        assertEquals(2, b.rti.normalizeFederateHandle(2));
    }
}
