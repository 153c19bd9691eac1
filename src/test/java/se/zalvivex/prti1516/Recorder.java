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
    final List<String> calls = new ArrayList<>();
    final RTIambassadorC rti;

    /** Joins a federate with settings for the local CRC stand-in to the federation. */
    Recorder(String federation) throws Throwable {
        super(0);
        rti = new RTIambassadorC(new String[]{"crcHost=localhost", "crcPort=8989"});
        rti.joinFederationExecution("test", federation, this, null);
    }

    /** Delivers the queued callbacks and returns those that arrived, clearing the record. */
    List<String> evoke() throws Exception {
        rti.evokeMultipleCallbacks(0, 1);
        List<String> arrived = new ArrayList<>(calls);
        calls.clear();
        return arrived;
    }

    void log(String name, Object... args) {
        calls.add(name + Arrays.toString(args));
    }

    /** An attribute or parameter value map: int count, then per entry handle, length, value. */
    static byte[] values(Object... handlesAndValues) {
        ByteWrapper b = new ByteWrapper(1000);
        b.putInt(handlesAndValues.length / 2);
        for (int i = 0; i < handlesAndValues.length; i += 2) {
            b.putInt((Integer) handlesAndValues[i]);
            b.putInt(((String) handlesAndValues[i + 1]).length());
            b.put(((String) handlesAndValues[i + 1]).getBytes());
        }
        return Arrays.copyOf(b.array(), b.getPos());
    }

    static byte[] time(double t) {
        return ByteBuffer.allocate(8).putDouble(t).array();
    }

    private static String str(byte[] b) {
        return b == null ? null : new String(b);
    }

    private static String map(byte[] b) {
        Map<String, String> m = new TreeMap<>();
        HandleHelper.makeAttributeHandleValueMap(new ByteWrapper(b)).forEach((h, v) -> m.put(h.toString(), str(v)));
        return m.toString();
    }

    private static double time(byte[] b) {
        return ByteBuffer.wrap(b).getDouble();
    }

    private static String retraction(byte[] b) {
        return ByteBuffer.wrap(b).getInt() + "@" + ByteBuffer.wrap(b).getDouble(4);
    }

    private static String regions(byte[] b) {
        return HandleHelper.makeRegionHandleSet(new ByteWrapper(b)).toString();
    }

    /** The packed reflect: federateRef, object, value map, tag, sent order, transportation. */
    private static String packed(byte[] bytes) {
        ByteWrapper b = new ByteWrapper(bytes);
        b.getInt();
        int object = b.getInt();
        int start = b.getPos();
        HandleHelper.makeAttributeHandleValueMap(b);
        String values = map(Arrays.copyOfRange(bytes, start, b.getPos()));
        byte[] tag = new byte[b.getInt()];
        b.get(tag);
        return object + ", " + values + ", " + str(tag) + ", " + b.getInt() + ", " + b.getInt();
    }

    @Override
    public void synchronizationPointRegistrationSucceeded(int federateRef, String synchronizationPointLabel) {
        log("synchronizationPointRegistrationSucceeded", synchronizationPointLabel);
    }

    @Override
    public void synchronizationPointRegistrationFailed(int federateRef, String synchronizationPointLabel, int reason) {
        log("synchronizationPointRegistrationFailed", synchronizationPointLabel, reason);
    }

    @Override
    public void announceSynchronizationPoint(int federateRef, String synchronizationPointLabel, byte[] userSuppliedTag) {
        log("announceSynchronizationPoint", synchronizationPointLabel, str(userSuppliedTag));
    }

    @Override
    public void federationSynchronized(int federateRef, String synchronizationPointLabel) {
        log("federationSynchronized", synchronizationPointLabel);
    }

    @Override
    public void initiateFederateSave(int federateRef, String label) {
        log("initiateFederateSave", label);
    }

    @Override
    public void initiateFederateSave(int federateRef, String label, byte[] time) {
        log("initiateFederateSave", label, time(time));
    }

    @Override
    public void federationSaved(int federateRef) {
        log("federationSaved");
    }

    @Override
    public void federationNotSaved(int federateRef, int saveFailureReason) {
        log("federationNotSaved", saveFailureReason);
    }

    @Override
    public void federationSaveStatusResponse(int federateRef, int[] responses) {
        log("federationSaveStatusResponse", Arrays.toString(responses));
    }

    @Override
    public void requestFederationRestoreSucceeded(int federateRef, String label) {
        log("requestFederationRestoreSucceeded", label);
    }

    @Override
    public void requestFederationRestoreFailed(int federateRef, String label) {
        log("requestFederationRestoreFailed", label);
    }

    @Override
    public void federationRestoreBegun(int federateRef) {
        log("federationRestoreBegun");
    }

    @Override
    public void initiateFederateRestore(int federateRef, String label, int federateHandle) {
        log("initiateFederateRestore", label, federateHandle);
    }

    @Override
    public void federationRestored(int federateRef) {
        log("federationRestored");
    }

    @Override
    public void federationNotRestored(int federateRef, int restoreFailureReason) {
        log("federationNotRestored", restoreFailureReason);
    }

    @Override
    public void federationRestoreStatusResponse(int federateRef, int[] responses) {
        log("federationRestoreStatusResponse", Arrays.toString(responses));
    }

    @Override
    public void startRegistrationForObjectClass(int federateRef, int theClass) {
        log("startRegistrationForObjectClass", theClass);
    }

    @Override
    public void stopRegistrationForObjectClass(int federateRef, int theClass) {
        log("stopRegistrationForObjectClass", theClass);
    }

    @Override
    public void turnInteractionsOn(int federateRef, int theHandle) {
        log("turnInteractionsOn", theHandle);
    }

    @Override
    public void turnInteractionsOff(int federateRef, int theHandle) {
        log("turnInteractionsOff", theHandle);
    }

    @Override
    public void objectInstanceNameReservationSucceeded(int federateRef, String objectInstanceName) {
        log("objectInstanceNameReservationSucceeded", objectInstanceName);
    }

    @Override
    public void objectInstanceNameReservationFailed(int federateRef, String objectInstanceName) {
        log("objectInstanceNameReservationFailed", objectInstanceName);
    }

    @Override
    public void discoverObjectInstance(int federateRef, int theObject, int theObjectClass, String objectName) {
        log("discoverObjectInstance", theObject, theObjectClass, objectName);
    }

    @Override
    public void reflectAttributeValues(int federateRef, int theObject, byte[] values, byte[] tag, int sentOrder, int theType) {
        log("reflectAttributeValues", theObject, map(values), str(tag), sentOrder, theType);
    }

    @Override
    public void reflectAttributeValues(int federateRef, int theObject, byte[] values, byte[] tag, int sentOrder, int theType, byte[] regions) {
        log("reflectAttributeValues", theObject, map(values), str(tag), sentOrder, theType, regions(regions));
    }

    @Override
    public void reflectAttributeValues(int federateRef, int theObject, byte[] values, byte[] tag, int sentOrder, int theType, byte[] time, int receivedOrder) {
        log("reflectAttributeValues", theObject, map(values), str(tag), sentOrder, theType, time(time), receivedOrder);
    }

    @Override
    public void reflectAttributeValuesWithRegions(int federateRef, int theObject, byte[] values, byte[] tag, int sentOrder, int theType, byte[] logicalTime, int receivedOrder, byte[] regions) {
        log("reflectAttributeValuesWithRegions", theObject, map(values), str(tag), sentOrder, theType, time(logicalTime), receivedOrder, regions(regions));
    }

    @Override
    public void reflectAttributeValues(int federateRef, int theObject, byte[] values, byte[] tag, int sentOrder, int theType, byte[] time, int receivedOrder, byte[] retraction) {
        log("reflectAttributeValues", theObject, map(values), str(tag), sentOrder, theType, time(time), receivedOrder, retraction(retraction));
    }

    @Override
    public void reflectAttributeValues(int federateRef, int theObject, byte[] values, byte[] tag, int sentOrder, int theType, byte[] time, int receivedOrder, byte[] retraction, byte[] regions) {
        log("reflectAttributeValues", theObject, map(values), str(tag), sentOrder, theType, time(time), receivedOrder, retraction(retraction), regions(regions));
    }

    @Override
    public void receiveInteraction(int federateRef, int interactionClass, byte[] theParameters, byte[] tag, int sentOrder, int theType) {
        log("receiveInteraction", interactionClass, map(theParameters), str(tag), sentOrder, theType);
    }

    @Override
    public void receiveInteraction(int federateRef, int interactionClass, byte[] theParameters, byte[] tag, int sentOrder, int theType, byte[] regions) {
        log("receiveInteraction", interactionClass, map(theParameters), str(tag), sentOrder, theType, regions(regions));
    }

    @Override
    public void receiveInteraction(int federateRef, int interactionClass, byte[] theParameters, byte[] tag, int sentOrder, int theType, byte[] time, int receivedOrder) {
        log("receiveInteraction", interactionClass, map(theParameters), str(tag), sentOrder, theType, time(time), receivedOrder);
    }

    @Override
    public void receiveInteractionWithRegions(int federateRef, int interactionClass, byte[] theParameters, byte[] tag, int sentOrder, int theType, byte[] logicalTime, int receivedOrder, byte[] regions) {
        log("receiveInteractionWithRegions", interactionClass, map(theParameters), str(tag), sentOrder, theType, time(logicalTime), receivedOrder, regions(regions));
    }

    @Override
    public void receiveInteraction(int federateRef, int interactionClass, byte[] theParameters, byte[] tag, int sentOrder, int theType, byte[] time, int receivedOrder, byte[] retraction) {
        log("receiveInteraction", interactionClass, map(theParameters), str(tag), sentOrder, theType, time(time), receivedOrder, retraction(retraction));
    }

    @Override
    public void receiveInteraction(int federateRef, int interactionClass, byte[] theParameters, byte[] tag, int sentOrder, int theType, byte[] time, int receivedOrder, byte[] retraction, byte[] regions) {
        log("receiveInteraction", interactionClass, map(theParameters), str(tag), sentOrder, theType, time(time), receivedOrder, retraction(retraction), regions(regions));
    }

    @Override
    public void removeObjectInstance(int federateRef, int theObject, byte[] userSuppliedTag, int sentOrdering) {
        log("removeObjectInstance", theObject, str(userSuppliedTag), sentOrdering);
    }

    @Override
    public void removeObjectInstance(int federateRef, int theObject, byte[] userSuppliedTag, int sentOrdering, byte[] theTime, int receivedOrdering) {
        log("removeObjectInstance", theObject, str(userSuppliedTag), sentOrdering, time(theTime), receivedOrdering);
    }

    @Override
    public void removeObjectInstance(int federateRef, int theObject, byte[] userSuppliedTag, int sentOrdering, byte[] theTime, int receivedOrdering, byte[] retraction) {
        log("removeObjectInstance", theObject, str(userSuppliedTag), sentOrdering, time(theTime), receivedOrdering, retraction(retraction));
    }

    @Override
    public void attributesInScope(int federateRef, int theObject, int[] theAttributes) {
        log("attributesInScope", theObject, Arrays.toString(theAttributes));
    }

    @Override
    public void attributesOutOfScope(int federateRef, int theObject, int[] theAttributes) {
        log("attributesOutOfScope", theObject, Arrays.toString(theAttributes));
    }

    @Override
    public void provideAttributeValueUpdate(int federateRef, int theObject, int[] theAttributes, byte[] tag) {
        log("provideAttributeValueUpdate", theObject, Arrays.toString(theAttributes), str(tag));
    }

    @Override
    public void turnUpdatesOnForObjectInstance(int federateRef, int theObject, int[] attributes) {
        log("turnUpdatesOnForObjectInstance", theObject, Arrays.toString(attributes));
    }

    @Override
    public void turnUpdatesOffForObjectInstance(int federateRef, int theObject, int[] attributes) {
        log("turnUpdatesOffForObjectInstance", theObject, Arrays.toString(attributes));
    }

    @Override
    public void requestAttributeOwnershipAssumption(int federateRef, int theObject, int[] offeredAttributes, byte[] userSuppliedTag) {
        log("requestAttributeOwnershipAssumption", theObject, Arrays.toString(offeredAttributes), str(userSuppliedTag));
    }

    @Override
    public void requestDivestitureConfirmation(int federateRef, int theObject, int[] releasedAttributes) {
        log("requestDivestitureConfirmation", theObject, Arrays.toString(releasedAttributes));
    }

    @Override
    public void attributeOwnershipAcquisitionNotification(int federateRef, int theObject, int[] securedAttributes, byte[] userSuppliedTag) {
        log("attributeOwnershipAcquisitionNotification", theObject, Arrays.toString(securedAttributes), str(userSuppliedTag));
    }

    @Override
    public void attributeOwnershipUnavailable(int federateRef, int theObject, int[] theAttributes) {
        log("attributeOwnershipUnavailable", theObject, Arrays.toString(theAttributes));
    }

    @Override
    public void requestAttributeOwnershipRelease(int federateRef, int theObject, int[] candidateAttributes, byte[] userSuppliedTag) {
        log("requestAttributeOwnershipRelease", theObject, Arrays.toString(candidateAttributes), str(userSuppliedTag));
    }

    @Override
    public void confirmAttributeOwnershipAcquisitionCancellation(int federateRef, int theObject, int[] theAttributes) {
        log("confirmAttributeOwnershipAcquisitionCancellation", theObject, Arrays.toString(theAttributes));
    }

    @Override
    public void informAttributeOwnership(int federateRef, int theObject, int theAttribute, int theOwner) {
        log("informAttributeOwnership", theObject, theAttribute, theOwner);
    }

    @Override
    public void attributeIsNotOwned(int federateRef, int theObject, int theAttribute) {
        log("attributeIsNotOwned", theObject, theAttribute);
    }

    @Override
    public void attributeIsOwnedByRTI(int federateRef, int theObject, int theAttribute) {
        log("attributeIsOwnedByRTI", theObject, theAttribute);
    }

    @Override
    public void timeRegulationEnabled(int federateRef, byte[] time) {
        log("timeRegulationEnabled", time(time));
    }

    @Override
    public void timeConstrainedEnabled(int federateRef, byte[] time) {
        log("timeConstrainedEnabled", time(time));
    }

    @Override
    public void timeAdvanceGrant(int federateRef, byte[] time) {
        log("timeAdvanceGrant", time(time));
    }

    @Override
    public void requestRetraction(int federateRef, byte[] retractionBytes) {
        log("requestRetraction", retraction(retractionBytes));
    }

    @Override
    public void reflectAttributeValues(byte[] bytes) {
        log("reflectAttributeValues", packed(bytes));
    }
}
