/*
 * Acts as the C++ host for the tests: a Recorder joins a federation through RTIambassadorC and
 * overrides each FederateAmbassadorC callback so that it appends a string to calls. Each string is
 * the callback's method name, found on the stack by log, followed by its arguments, with byte
 * arrays decoded into value maps, tags, times, retractions and region bounds. Tests call evoke to
 * deliver queued callbacks and take the recorded strings, which clears them for the next check.
 * The static values and time helpers build the byte forms the tests pass into update and send
 * services.
 */
package se.zalvivex.prti1516;

import hla.rti1516e.encoding.ByteWrapper;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import se.zalvivex.prti1516e.handles.HandleHelper;

/** A C++ host for the tests: records each callback that reaches FederateAmbassadorC's natives. */
class Recorder extends FederateAmbassadorC {
    /**
     * Callback strings in arrival order; evoke copies and clears it, while tests may also read it
     * directly.
     */
    final List<String> calls = new ArrayList<>();
    /**
     * The ambassador this federate joined through, also used by regions to read bounds while a
     * callback runs.
     */
    final RTIambassadorC rti;

    /** Joins a federate with settings for the local CRC stand-in to the federation. */
    Recorder(String federation) throws Throwable {
        super(0);
        rti = new RTIambassadorC(new String[]{"crcHost=localhost", "crcPort=8989"});
        // Passing this as the federate ambassador routes the federation's later callbacks into
        // calls.
        rti.joinFederationExecution("test", federation, this, null);
    }

    /** Delivers the queued callbacks and returns those that arrived, clearing the record. */
    List<String> evoke() throws Exception {
        // A minimum of 0 lets the call return as soon as nothing is pending, waiting at most one
        // second.
        rti.evokeMultipleCallbacks(0, 1);
        // Copying before clearing hands the caller a list that later callbacks cannot change.
        List<String> arrived = new ArrayList<>(calls);
        calls.clear();
        return arrived;
    }

    /** Records the calling native's name and its arguments, the byte arrays decoded. */
    void log(Object... args) {
        // skip(1) passes over log itself, so the frame found is the callback that called it;
        // callbacks must therefore call log directly, and every reflectAttributeValues overload
        // records under that one name, told apart by its argument count.
        calls.add(StackWalker.getInstance().walk(s -> s.skip(1).findFirst()).get().getMethodName()
                + Arrays.toString(args));
    }

    /** An attribute or parameter value map: int count, then per entry handle, length, value. */
    static byte[] values(Object... handlesAndValues) {
        ByteWrapper b = new ByteWrapper(1000);
        // Arguments alternate Integer handle and String value; values(2, "red") gives count 1,
        // handle 2, length 3 and the bytes red, 15 bytes in all.
        b.putInt(handlesAndValues.length / 2);
        for (int i = 0; i < handlesAndValues.length; i += 2) {
            b.putInt((Integer) handlesAndValues[i]);
            b.putInt(((String) handlesAndValues[i + 1]).length());
            b.put(((String) handlesAndValues[i + 1]).getBytes());
        }
        // The 1000-byte buffer is trimmed to the bytes actually written.
        return Arrays.copyOf(b.array(), b.getPos());
    }

    static byte[] time(double t) {
        // Eight big-endian bytes, ByteBuffer's default order, the same order time(byte[]) reads
        // back.
        return ByteBuffer.allocate(8).putDouble(t).array();
    }

    private static String str(byte[] b) {
        // A null tag stays null, which prints as the word null in the record.
        return b == null ? null : new String(b);
    }

    private static String map(byte[] b) {
        // A TreeMap orders entries by the handle's string form, so {2=red, 3=Jim} prints in that
        // order whatever order the decoded map had.
        Map<String, String> m = new TreeMap<>();
        HandleHelper.makeAttributeHandleValueMap(new ByteWrapper(b)).forEach((h, v) -> m.put(h.toString(), str(v)));
        return m.toString();
    }

    private static double time(byte[] b) {
        // Reads the first eight bytes, so Recorder.time(3) reads back as 3.0.
        return ByteBuffer.wrap(b).getDouble();
    }

    private static String retraction(byte[] b) {
        // An int at offset 0 and a double at offset 4, joined as int@double.
        return ByteBuffer.wrap(b).getInt() + "@" + ByteBuffer.wrap(b).getDouble(4);
    }

    /** The bounds on the dimension Zone of each conveyed region, read back while the callback runs. */
    private String regions(byte[] b) {
        ByteWrapper w = new ByteWrapper(b);
        List<String> bounds = new ArrayList<>();
        // The bytes hold a count and then that many region handles; each region's bounds on
        // dimension 1 are asked of rti during the callback, so a region committed before evoke
        // shows its new bounds.
        for (int i = w.getInt(); i > 0; i--) {
            try {
                bounds.add(Arrays.toString(rti.getRangeBounds(w.getInt(), 1)));
            } catch (Exception e) {
                bounds.add(e.toString());
            }
        }
        return bounds.toString();
    }

    /** The packed reflect: federateRef, object, value map, tag, sent order, transportation. */
    private static String packed(byte[] bytes) {
        ByteWrapper b = new ByteWrapper(bytes);
        // Skips federateRef.
        b.getInt();
        int object = b.getInt();
        int start = b.getPos();
        // Parsing the map only advances the wrapper; the bytes from start to the new position are
        // then decoded again by map.
        HandleHelper.makeAttributeHandleValueMap(b);
        String values = map(Arrays.copyOfRange(bytes, start, b.getPos()));
        // The tag is an int length then that many bytes, so a zero length gives an empty string
        // rather than null.
        byte[] tag = new byte[b.getInt()];
        b.get(tag);
        // The two trailing ints, read left to right, are the sent order and the transportation.
        return object + ", " + values + ", " + str(tag) + ", " + b.getInt() + ", " + b.getInt();
    }

    /**
     * Each callback ignores federateRef and logs the remaining arguments in order, turning int
     * arrays into strings and byte arrays through str, map, time, retraction or regions.
     */
    public void synchronizationPointRegistrationSucceeded(int federateRef, String synchronizationPointLabel) { log(synchronizationPointLabel); }
    public void synchronizationPointRegistrationFailed(int federateRef, String synchronizationPointLabel, int reason) { log(synchronizationPointLabel, reason); }
    public void announceSynchronizationPoint(int federateRef, String synchronizationPointLabel, byte[] userSuppliedTag) { log(synchronizationPointLabel, str(userSuppliedTag)); }
    public void federationSynchronized(int federateRef, String synchronizationPointLabel) { log(synchronizationPointLabel); }
    public void initiateFederateSave(int federateRef, String label, byte[] time) { log(label, time(time)); }
    public void federationSaved(int federateRef) { log(); }
    public void federationNotSaved(int federateRef, int saveFailureReason) { log(saveFailureReason); }
    public void federationSaveStatusResponse(int federateRef, int[] responses) { log(Arrays.toString(responses)); }
    public void requestFederationRestoreSucceeded(int federateRef, String label) { log(label); }
    public void requestFederationRestoreFailed(int federateRef, String label) { log(label); }
    public void federationRestoreBegun(int federateRef) { log(); }
    public void initiateFederateRestore(int federateRef, String label, int federateHandle) { log(label, federateHandle); }
    public void federationNotRestored(int federateRef, int restoreFailureReason) { log(restoreFailureReason); }
    public void federationRestoreStatusResponse(int federateRef, int[] responses) { log(Arrays.toString(responses)); }
    public void startRegistrationForObjectClass(int federateRef, int theClass) { log(theClass); }
    public void stopRegistrationForObjectClass(int federateRef, int theClass) { log(theClass); }
    public void turnInteractionsOn(int federateRef, int theHandle) { log(theHandle); }
    public void objectInstanceNameReservationSucceeded(int federateRef, String objectInstanceName) { log(objectInstanceName); }
    public void objectInstanceNameReservationFailed(int federateRef, String objectInstanceName) { log(objectInstanceName); }
    public void discoverObjectInstance(int federateRef, int theObject, int theObjectClass, String objectName) { log(theObject, theObjectClass, objectName); }
    /**
     * The reflect and receive overloads differ only in trailing arguments: regions alone, time
     * with received order, time with regions, or time with a retraction.
     */
    public void reflectAttributeValues(int federateRef, int theObject, byte[] values, byte[] tag, int sentOrder, int theType, byte[] regions) { log(theObject, map(values), str(tag), sentOrder, theType, regions(regions)); }
    public void reflectAttributeValues(int federateRef, int theObject, byte[] values, byte[] tag, int sentOrder, int theType, byte[] time, int receivedOrder) { log(theObject, map(values), str(tag), sentOrder, theType, time(time), receivedOrder); }
    public void reflectAttributeValuesWithRegions(int federateRef, int theObject, byte[] values, byte[] tag, int sentOrder, int theType, byte[] logicalTime, int receivedOrder, byte[] regions) { log(theObject, map(values), str(tag), sentOrder, theType, time(logicalTime), receivedOrder, regions(regions)); }
    public void reflectAttributeValues(int federateRef, int theObject, byte[] values, byte[] tag, int sentOrder, int theType, byte[] time, int receivedOrder, byte[] retraction) { log(theObject, map(values), str(tag), sentOrder, theType, time(time), receivedOrder, retraction(retraction)); }
    public void receiveInteraction(int federateRef, int interactionClass, byte[] theParameters, byte[] tag, int sentOrder, int theType) { log(interactionClass, map(theParameters), str(tag), sentOrder, theType); }
    public void receiveInteraction(int federateRef, int interactionClass, byte[] theParameters, byte[] tag, int sentOrder, int theType, byte[] regions) { log(interactionClass, map(theParameters), str(tag), sentOrder, theType, regions(regions)); }
    public void receiveInteractionWithRegions(int federateRef, int interactionClass, byte[] theParameters, byte[] tag, int sentOrder, int theType, byte[] logicalTime, int receivedOrder, byte[] regions) { log(interactionClass, map(theParameters), str(tag), sentOrder, theType, time(logicalTime), receivedOrder, regions(regions)); }
    public void receiveInteraction(int federateRef, int interactionClass, byte[] theParameters, byte[] tag, int sentOrder, int theType, byte[] time, int receivedOrder, byte[] retraction) { log(interactionClass, map(theParameters), str(tag), sentOrder, theType, time(time), receivedOrder, retraction(retraction)); }
    public void removeObjectInstance(int federateRef, int theObject, byte[] userSuppliedTag, int sentOrdering) { log(theObject, str(userSuppliedTag), sentOrdering); }
    public void attributesInScope(int federateRef, int theObject, int[] theAttributes) { log(theObject, Arrays.toString(theAttributes)); }
    public void attributesOutOfScope(int federateRef, int theObject, int[] theAttributes) { log(theObject, Arrays.toString(theAttributes)); }
    public void provideAttributeValueUpdate(int federateRef, int theObject, int[] theAttributes, byte[] tag) { log(theObject, Arrays.toString(theAttributes), str(tag)); }
    public void turnUpdatesOnForObjectInstance(int federateRef, int theObject, int[] attributes) { log(theObject, Arrays.toString(attributes)); }
    public void turnUpdatesOffForObjectInstance(int federateRef, int theObject, int[] attributes) { log(theObject, Arrays.toString(attributes)); }
    public void requestAttributeOwnershipAssumption(int federateRef, int theObject, int[] offeredAttributes, byte[] userSuppliedTag) { log(theObject, Arrays.toString(offeredAttributes), str(userSuppliedTag)); }
    public void requestDivestitureConfirmation(int federateRef, int theObject, int[] releasedAttributes) { log(theObject, Arrays.toString(releasedAttributes)); }
    public void attributeOwnershipAcquisitionNotification(int federateRef, int theObject, int[] securedAttributes, byte[] userSuppliedTag) { log(theObject, Arrays.toString(securedAttributes), str(userSuppliedTag)); }
    public void attributeOwnershipUnavailable(int federateRef, int theObject, int[] theAttributes) { log(theObject, Arrays.toString(theAttributes)); }
    public void requestAttributeOwnershipRelease(int federateRef, int theObject, int[] candidateAttributes, byte[] userSuppliedTag) { log(theObject, Arrays.toString(candidateAttributes), str(userSuppliedTag)); }
    public void confirmAttributeOwnershipAcquisitionCancellation(int federateRef, int theObject, int[] theAttributes) { log(theObject, Arrays.toString(theAttributes)); }
    public void informAttributeOwnership(int federateRef, int theObject, int theAttribute, int theOwner) { log(theObject, theAttribute, theOwner); }
    public void attributeIsNotOwned(int federateRef, int theObject, int theAttribute) { log(theObject, theAttribute); }
    public void timeRegulationEnabled(int federateRef, byte[] time) { log(time(time)); }
    public void timeConstrainedEnabled(int federateRef, byte[] time) { log(time(time)); }
    public void timeAdvanceGrant(int federateRef, byte[] time) { log(time(time)); }
    public void requestRetraction(int federateRef, byte[] retractionBytes) { log(retraction(retractionBytes)); }
    /**
     * Updates without a time arrive as this single packed array, recorded under the name
     * reflectAttributeValues with five fields.
     */
    public void reflectAttributeValues(byte[] bytes) { log(packed(bytes)); }
}
