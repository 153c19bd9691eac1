/*
 * Drives two federates through time regulation, time constrained, the time advance services,
 * timestamp-order messages, retraction and timed saves. It checks the exceptions, the queried
 * times and the callbacks that each federate's evoke returns. Each expected grant follows from
 * GALT. A federate's GALT is the least, over the other regulating federates, of the earliest time
 * each may still send at: its logical time, or its requested time while a request is pending, plus
 * its lookahead. Times pass as 8-byte encodings from Recorder.time, and withTime appends one to
 * the bytes of a HONK interaction for sendInteractionWithTime.
 */
package se.zalvivex.prti1516;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import hla.rti1516.*;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Time management, timestamp order and retraction, through RTIambassadorC with 8-byte float64 times. */
public class TimeManagementTest extends TwoFederates {
    @Test
    public void regulationConstrainedAndGrantsWithGalt() throws Exception {
        a.rti.enableTimeRegulation(Recorder.time(1));
        assertThrows(TimeRegulationAlreadyEnabled.class, () -> a.rti.enableTimeRegulation(Recorder.time(1)));
        // A negative lookahead is refused, so a stays the only regulator.
        assertThrows(InvalidLookahead.class, () -> b.rti.enableTimeRegulation(Recorder.time(-1)));
        b.rti.enableTimeConstrained();
        // b's GALT is a's time 0 plus a's lookahead 1.
        assertArrayEquals(Recorder.time(1), b.rti.queryGALT());
        // 2 is past GALT 1, so the request stays pending, and a second request is refused while it
        // does.
        b.rti.timeAdvanceRequest(Recorder.time(2));
        assertThrows(InTimeAdvancingState.class, () -> b.rti.timeAdvanceRequest(Recorder.time(3)));
        assertEquals(List.of("timeConstrainedEnabled[0.0]"), b.evoke());
        // a is not constrained, so it is granted 5 at once. Its least send time becomes 5 plus 1 =
        // 6, above b's requested 2, so b is granted as well.
        a.rti.timeAdvanceRequest(Recorder.time(5));
        assertEquals(List.of("timeRegulationEnabled[0.0]", "timeAdvanceGrant[5.0]"), a.evoke());
        assertEquals(List.of("timeAdvanceGrant[2.0]"), b.evoke());
        assertThrows(LogicalTimeAlreadyPassed.class, () -> b.rti.timeAdvanceRequest(Recorder.time(1)));
        // The available variant may be granted at GALT itself, here 6.
        b.rti.timeAdvanceRequestAvailable(Recorder.time(6));
        assertEquals(List.of("timeAdvanceGrant[6.0]"), b.evoke());
        assertArrayEquals(Recorder.time(6), b.rti.queryLogicalTime());
        assertThrows(TimeRegulationIsNotEnabled.class, () -> b.rti.queryLookahead());
        a.rti.disableTimeRegulation();
        // With no regulator left there is no GALT, and the query gives null.
        assertArrayEquals(null, b.rti.queryGALT());
    }

    @Test
    public void timestampOrderDeliveryAndRetraction() throws Exception {
        a.rti.enableTimeRegulation(Recorder.time(1));
        a.rti.publishObjectClassAttributes(CAR, new int[]{COLOR});
        a.rti.publishInteractionClass(HONK);
        b.rti.subscribeObjectClassAttributes(CAR, new int[]{COLOR}, true);
        b.rti.subscribeInteractionClass(HONK, true);
        int car = a.rti.registerObjectInstance(CAR);
        byte[] handle = a.rti.updateAttributeValues(car, Recorder.values(COLOR, "red"), null, Recorder.time(3));
        // a's least send time is 0 plus lookahead 1, so 0.5 is refused.
        assertThrows(InvalidLogicalTime.class, () -> a.rti.updateAttributeValues(car, Recorder.values(COLOR, "x"), null,
                Recorder.time(0.5)));
        assertThrows(InvalidMessageRetractionHandle.class, () -> b.rti.retract(handle));
        // An ambassador that never joined is refused before its handle is looked at.
        assertThrows(FederateNotExecutionMember.class, () -> new RTIambassadorC(new String[0]).retract(handle));
        // b already received the update, so retracting it sends b requestRetraction.
        a.rti.retract(handle);
        assertEquals(List.of("discoverObjectInstance[1, 2, HLAobject1]",
                "reflectAttributeValues[1, {2=red}, null, 1, 0, 3.0, 0, 1@3.0]", "requestRetraction[1@0.0]"), b.evoke());

        b.rti.enableTimeConstrained();
        // The two are sent out of order, and b's queue expects them by time, so 2 comes first.
        byte[] four = a.rti.sendInteractionWithTime(withTime(4));
        a.rti.sendInteractionWithTime(withTime(2));
        // The next message is at 2, but b's GALT is still 1, so nothing is granted yet.
        b.rti.nextMessageRequest(Recorder.time(10));
        assertEquals(List.of("timeConstrainedEnabled[0.0]"), b.evoke());
        // a's advance lifts b's GALT to 6, so b is granted its next message time 2 and gets only
        // that message.
        a.rti.timeAdvanceRequest(Recorder.time(5));
        assertEquals(List.of("receiveInteraction[2, {1=beep}, tag, 1, 0, 2.0, 1, 3@2.0]", "timeAdvanceGrant[2.0]"),
                b.evoke());
        // a's time 5 is past the message time 4, so the message can no longer be retracted.
        assertThrows(MessageCanNoLongerBeRetracted.class, () -> a.rti.retract(four));
        b.rti.timeAdvanceRequest(Recorder.time(5));
        assertEquals(List.of("receiveInteraction[2, {1=beep}, tag, 1, 0, 4.0, 1, 2@4.0]", "timeAdvanceGrant[5.0]"),
                b.evoke());
    }

    @Test
    public void messagesAndGaltKeepWhatOthersWereGranted() throws Exception {
        for (Recorder r : List.of(a, b)) {
            r.rti.enableTimeRegulation(Recorder.time(5));
            r.rti.enableTimeConstrained();
            r.rti.publishInteractionClass(HONK);
        }
        // a waits on GALT 5, which is b's 0 plus 5. b's request for 15 is below a's least send
        // time of 20 plus 5 = 25, so b is granted at once.
        a.rti.timeAdvanceRequest(Recorder.time(20));
        b.rti.timeAdvanceRequest(Recorder.time(15));
        // a's pending request puts its least send time at 20 plus 5, so 9 is refused.
        assertThrows(InvalidLogicalTime.class, () -> a.rti.sendInteractionWithTime(withTime(9)));
        // b lowers its lookahead to 1 but keeps its earlier least send time of 15 plus 5 = 20, so
        // a's GALT stays 20 and b may not send at 16.
        b.rti.modifyLookahead(Recorder.time(1));
        assertArrayEquals(Recorder.time(20), a.rti.queryGALT());
        assertThrows(InvalidLogicalTime.class, () -> b.rti.sendInteractionWithTime(withTime(16)));
        // b's least send time becomes 30 plus 1 = 31, and a, waiting at 20, is granted.
        b.rti.timeAdvanceRequest(Recorder.time(30));
        assertArrayEquals(Recorder.time(31), a.rti.queryGALT());
    }

    @Test
    public void zeroLookaheadFederatesAdvanceTogether() throws Exception {
        for (Recorder r : List.of(a, b)) {
            r.rti.enableTimeRegulation(Recorder.time(0));
            r.rti.enableTimeConstrained();
            r.rti.publishInteractionClass(HONK);
        }
        // With zero lookahead, each federate holds the other at 0 until both ask for 10. A
        // federate that requested 10 with zero lookahead may not send at 10, so each lets the
        // other be granted 10.
        a.rti.timeAdvanceRequest(Recorder.time(10));
        b.rti.timeAdvanceRequest(Recorder.time(10));
        assertEquals(List.of("timeRegulationEnabled[0.0]", "timeConstrainedEnabled[0.0]", "timeAdvanceGrant[10.0]"),
                a.evoke());
        // A TARA at the federate's own time keeps the strictness of its last TAR, so a still may
        // not send at 10.
        a.rti.timeAdvanceRequestAvailable(Recorder.time(10));
        assertThrows(InvalidLogicalTime.class, () -> a.rti.sendInteractionWithTime(withTime(10)));
    }

    @Test
    public void enablingRegulationDeliversTheMessagesThatItPasses() throws Exception {
        a.rti.enableTimeRegulation(Recorder.time(1));
        a.rti.publishInteractionClass(HONK);
        b.rti.subscribeInteractionClass(HONK, true);
        b.rti.enableTimeConstrained();
        // b is constrained, so this message at 5 waits in b's queue.
        a.rti.sendInteractionWithTime(withTime(5));
        a.rti.enableTimeConstrained();
        a.rti.timeAdvanceRequest(Recorder.time(20));
        // b enables regulation behind a, which is constrained at 20, so b starts at 20 minus
        // lookahead 1 = 19. The queued message at 5 is now in b's past and is delivered first.
        b.rti.enableTimeRegulation(Recorder.time(1));
        assertEquals(List.of("timeConstrainedEnabled[0.0]", "receiveInteraction[2, {1=beep}, tag, 1, 0, 5.0, 1, 1@5.0]",
                "timeRegulationEnabled[19.0]"), b.evoke());
    }

    @Test
    public void refusedLookaheadChangeKeepsTheLeastSendTime() throws Exception {
        a.rti.enableTimeRegulation(Recorder.time(1));
        a.rti.enableTimeConstrained();
        b.rti.enableTimeRegulation(Recorder.time(5));
        a.rti.subscribeInteractionClass(HONK, true);
        for (Recorder r : List.of(a, b)) {
            r.rti.publishInteractionClass(HONK);
        }
        // a's next message request waits on b's least send time, 0 plus 5.
        a.rti.nextMessageRequest(Recorder.time(20));
        // The change is refused while the request is pending, and it must leave a's least send
        // time unchanged.
        assertThrows(InTimeAdvancingState.class, () -> a.rti.modifyLookahead(Recorder.time(1)));
        b.rti.sendInteractionWithTime(withTime(6));
        // b is granted 10 at once, which lifts a's GALT to 15, so a is granted at its queued
        // message's time 6.
        b.rti.timeAdvanceRequest(Recorder.time(10));
        // This passes because a's least send time is its time 6 plus 1 = 7, and the refused change
        // left nothing higher.
        a.rti.sendInteractionWithTime(withTime(7));
    }

    @Test
    public void enablingAndDisablingBehindOthers() throws Exception {
        b.rti.enableTimeConstrained();
        // No federate regulates, so b is granted 20 at once.
        b.rti.timeAdvanceRequest(Recorder.time(20));
        a.rti.timeAdvanceRequest(Recorder.time(4));
        // a enables regulation behind b, which is constrained at 20, so a's time jumps from 4 to
        // 20 minus 1 = 19.
        a.rti.enableTimeRegulation(Recorder.time(1));
        assertEquals(List.of("timeAdvanceGrant[4.0]", "timeRegulationEnabled[19.0]"), a.evoke());
        b.rti.timeAdvanceRequest(Recorder.time(40));
        // Leaving constrained lets b's pending request for 40 be granted. The flush queue request
        // is then granted at 45, since nothing constrains b.
        b.rti.disableTimeConstrained();
        b.rti.flushQueueRequest(Recorder.time(45));
        // b's time 45 is past its GALT, a's 19 plus 1 = 20, so enabling constrained waits.
        b.rti.enableTimeConstrained();
        assertEquals(List.of("timeConstrainedEnabled[0.0]", "timeAdvanceGrant[20.0]", "timeAdvanceGrant[40.0]",
                "timeAdvanceGrant[45.0]"), b.evoke());
        // A time request is refused while constrained is being enabled.
        assertThrows(RequestForTimeConstrainedPending.class, () -> b.rti.timeAdvanceRequest(Recorder.time(50)));
        // a's least send time reaches 45, b's time, so b becomes constrained at 45.
        a.rti.timeAdvanceRequest(Recorder.time(44));
        assertEquals(List.of("timeConstrainedEnabled[45.0]"), b.evoke());
    }

    @Test
    public void constrainedFederateSavesAtTheSaveTime() throws Exception {
        a.rti.enableTimeRegulation(Recorder.time(1));
        b.rti.enableTimeRegulation(Recorder.time(1));
        b.rti.enableTimeConstrained();
        // a is not constrained and is told to save now. b is constrained at time 0 and is told
        // only once it reaches 5.
        a.rti.requestFederationSave("s", Recorder.time(5));
        // b's request is capped at the save time 5, so its least send time is 5 plus 1 = 6, which
        // is a's GALT.
        b.rti.timeAdvanceRequest(Recorder.time(10));
        assertArrayEquals(Recorder.time(6), a.rti.queryGALT());
        assertEquals(List.of("timeRegulationEnabled[0.0]", "timeConstrainedEnabled[0.0]"), b.evoke());
        // a's grant to 10 lifts b's GALT to 11, so b is granted 5, not 10, and is then told to
        // save.
        a.rti.timeAdvanceRequest(Recorder.time(10));
        assertEquals(List.of("timeRegulationEnabled[0.0]", "initiateFederateSave[s, 5.0]", "timeAdvanceGrant[10.0]"),
                a.evoke());
        assertEquals(List.of("timeAdvanceGrant[5.0]", "initiateFederateSave[s, 5.0]"), b.evoke());
    }

    @Test
    public void flushQueueStopsAtTheSaveTime() throws Exception {
        b.rti.enableTimeConstrained();
        a.rti.requestFederationSave("s", Recorder.time(5));
        // With no regulator the flush would reach 10, but the pending save time caps it at 5.
        b.rti.flushQueueRequest(Recorder.time(10));
        assertEquals(List.of("timeConstrainedEnabled[0.0]", "timeAdvanceGrant[5.0]", "initiateFederateSave[s, 5.0]"),
                b.evoke());
    }

    @Test
    public void saveTimeThatAConstrainedFederateHasPassed() throws Exception {
        b.rti.enableTimeConstrained();
        b.rti.timeAdvanceRequest(Recorder.time(3));
        // b has already passed 1, so the save cannot be honored at that time, and it is reported
        // as not saved once both answer.
        a.rti.requestFederationSave("s", Recorder.time(1));
        for (Recorder r : List.of(a, b)) {
            r.rti.federateSaveBegun();
            r.rti.federateSaveComplete();
        }
        assertEquals(List.of("initiateFederateSave[s, 1.0]", "federationNotSaved[4]"), a.evoke());
    }

    /** sendInteractionWithTime's bytes: those of sendInteraction, then the time. */
    static byte[] withTime(double t) {
        byte[] data = RTIambassadorCTest.interaction(HONK, SOUND);
        // copyOf leaves 8 zero bytes at the end for the time to fill.
        byte[] withTime = Arrays.copyOf(data, data.length + 8);
        System.arraycopy(Recorder.time(t), 0, withTime, data.length, 8);
        return withTime;
    }
}
