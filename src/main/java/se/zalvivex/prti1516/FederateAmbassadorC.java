/*
 * Bridges the HLA 1516 federate-ambassador callbacks into native code. Each Java callback, except
 * the five-argument reflect, flattens its arguments and calls a native method of the same name
 * with _federateRef prepended. Handles become ints through HandleHelper, enums become ints through
 * the helper classes, and logical times and value maps become byte arrays. Region sets cannot be
 * flattened that way, so each region gets a temporary int id in _conveyedRegionMap;
 * getConveyedRegion resolves the id, and a finally block clears the map once the native call
 * returns. The five-argument reflect instead packs everything into one ByteWrapper buffer, and a
 * system property can select alternate paths for it.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeAcquisitionWasNotCanceled;
import hla.rti1516.AttributeAcquisitionWasNotRequested;
import hla.rti1516.AttributeAlreadyOwned;
import hla.rti1516.AttributeDivestitureWasNotRequested;
import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.AttributeNotPublished;
import hla.rti1516.AttributeNotRecognized;
import hla.rti1516.AttributeNotSubscribed;
import hla.rti1516.CouldNotDiscover;
import hla.rti1516.CouldNotInitiateRestore;
import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateHandle;
import hla.rti1516.FederateHandleRestoreStatusPair;
import hla.rti1516.FederateHandleSaveStatusPair;
import hla.rti1516.FederateInternalError;
import hla.rti1516.InteractionClassHandle;
import hla.rti1516.InteractionClassNotPublished;
import hla.rti1516.InteractionClassNotRecognized;
import hla.rti1516.InteractionClassNotSubscribed;
import hla.rti1516.InteractionParameterNotRecognized;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.JoinedFederateIsNotInTimeAdvancingState;
import hla.rti1516.LogicalTime;
import hla.rti1516.MessageRetractionHandle;
import hla.rti1516.NoRequestToEnableTimeConstrainedWasPending;
import hla.rti1516.NoRequestToEnableTimeRegulationWasPending;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectClassNotPublished;
import hla.rti1516.ObjectClassNotRecognized;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.OrderType;
import hla.rti1516.ParameterHandle;
import hla.rti1516.ParameterHandleValueMap;
import hla.rti1516.RegionHandle;
import hla.rti1516.RegionHandleSet;
import hla.rti1516.RestoreFailureReason;
import hla.rti1516.SaveFailureReason;
import hla.rti1516.SpecifiedSaveLabelDoesNotExist;
import hla.rti1516.SynchronizationPointFailureReason;
import hla.rti1516.TransportationType;
import hla.rti1516.UnableToPerformSave;
import hla.rti1516.UnknownName;
import hla.rti1516e.encoding.ByteWrapper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import se.zalvivex.prti1516e.handles.HandleHelper;
import se.zalvivex.prti1516e.lrc.CppApi;
import se.zalvivex.prti1516e.typehelpers.OrderTypeHelper;
import se.zalvivex.prti1516e.typehelpers.RestoreFailureReasonHelper;
import se.zalvivex.prti1516e.typehelpers.RestoreStatusHelper;
import se.zalvivex.prti1516e.typehelpers.SaveFailureReasonHelper;
import se.zalvivex.prti1516e.typehelpers.SaveStatusHelper;
import se.zalvivex.prti1516e.typehelpers.SynchronizationPointFailureReasonHelper;
import se.zalvivex.prti1516e.typehelpers.TransportationTypeHelper;

/**
 * Acts as the Java FederateAmbassador whose callbacks are forwarded to the native side. Each
 * overridden callback pairs with a native overload that takes the same data in primitive form,
 * ints for handles and enums and byte arrays for times, maps, tags and regions. Because of that
 * pairing, the order of arguments in a wrapper must match the order the native side expects.
 */
public class FederateAmbassadorC implements FederateAmbassador, CppApi {

    /**
     * Maps temporary region ids to the RegionHandle they stand for. toByteArray(RegionHandleSet)
     * fills it, getConveyedRegion reads it, and the region-carrying callbacks clear it in finally.
     * The ids are derived from the map's size, so clearing it makes numbering restart at
     * 0x77FF0000 on the next callback. A HashMap has no locking of its own.
     */
    private final Map<Integer, RegionHandle> _conveyedRegionMap;
    /**
     * Sent as the first int to every native call, or as the first int of the packed buffer, so the
     * native side can tell which federate a callback belongs to. It is public and not final, so it
     * can be changed after construction, and later callbacks use the new value.
     */
    public int _federateRef;
    /**
     * Read once when the class loads, via Integer.getInteger, which yields the default 0 when the
     * property is absent or not a valid integer. Only the values 1 and 2 change behaviour, and
     * only in the five-argument reflectAttributeValues. Every other value takes the full-encoding
     * path.
     */
    private final static int SHORTCUT_JNI_REFLECT = Integer.getInteger("se.zalvivex.prti1516.shortcutJniReflect", 0);

    /**
     * Package-private constructor that stores the reference and starts with an empty region map.
     * No callback can run before the map exists.
     */
    FederateAmbassadorC(int federateRef) {
        _federateRef = federateRef;
        _conveyedRegionMap = new HashMap<>();
    }

    /**
     * The native declarations below are the targets of the Java wrappers further down. Each takes
     * the federate reference first, and the remaining arguments follow the order of the matching
     * rti1516 callback in flattened form.
     */
    native public void synchronizationPointRegistrationSucceeded(int federateRef, String synchronizationPointLabel) throws FederateInternalError;

    /**
     * reason arrives as the int produced by SynchronizationPointFailureReasonHelper.encode.
     */
    native public void synchronizationPointRegistrationFailed(int federateRef, String synchronizationPointLabel, int reason) throws FederateInternalError;

    /**
     * The tag bytes are passed through unchanged from the Java callback.
     */
    native public void announceSynchronizationPoint(int federateRef, String synchronizationPointLabel, byte[] userSuppliedTag) throws FederateInternalError;

    native public void federationSynchronized(int federateRef, String synchronizationPointLabel) throws FederateInternalError;

    /**
     * This overload has no time, so it is distinct from the next one, which carries the time as
     * encoded bytes.
     */
    native public void initiateFederateSave(int federateRef, String label) throws hla.rti1516.UnableToPerformSave, hla.rti1516.FederateInternalError;

    /**
     * time is the byte array from encodeLogicalTime, sized by the time's own encodedLength.
     */
    native public void initiateFederateSave(int federateRef, String label, byte[] time) throws hla.rti1516.InvalidLogicalTime, hla.rti1516.UnableToPerformSave, hla.rti1516.FederateInternalError;

    native public void federationSaved(int federateRef) throws hla.rti1516.FederateInternalError;

    /**
     * saveFailureReason is the int from SaveFailureReasonHelper.encode.
     */
    native public void federationNotSaved(int federateRef, int saveFailureReason) throws hla.rti1516.FederateInternalError;

    /**
     * responses holds handle and status ints interleaved, so its length is twice the number of
     * pairs.
     */
    native public void federationSaveStatusResponse(int federateRef, int[] responses) throws hla.rti1516.FederateInternalError;

    native public void requestFederationRestoreSucceeded(int federateRef, String label) throws hla.rti1516.FederateInternalError;

    native public void requestFederationRestoreFailed(int federateRef, String label) throws hla.rti1516.FederateInternalError;

    native public void federationRestoreBegun(int federateRef) throws hla.rti1516.FederateInternalError;

    /**
     * federateHandle is the int produced by HandleHelper.externalizeFederateHandle.
     */
    native public void initiateFederateRestore(int federateRef, String label, int federateHandle) throws hla.rti1516.SpecifiedSaveLabelDoesNotExist, hla.rti1516.CouldNotInitiateRestore, hla.rti1516.FederateInternalError;

    native public void federationRestored(int federateRef) throws hla.rti1516.FederateInternalError;

    /**
     * restoreFailureReason is the int from RestoreFailureReasonHelper.encode.
     */
    native public void federationNotRestored(int federateRef, int restoreFailureReason) throws hla.rti1516.FederateInternalError;

    /**
     * Uses the same interleaved layout as federationSaveStatusResponse, with the status coming
     * from RestoreStatusHelper.
     */
    native public void federationRestoreStatusResponse(int federateRef, int[] responses) throws hla.rti1516.FederateInternalError;

    /**
     * theClass is an externalized object class handle.
     */
    native public void startRegistrationForObjectClass(int federateRef, int theClass) throws hla.rti1516.ObjectClassNotPublished, hla.rti1516.FederateInternalError;

    native public void stopRegistrationForObjectClass(int federateRef, int theClass) throws hla.rti1516.ObjectClassNotPublished, hla.rti1516.FederateInternalError;

    /**
     * theHandle is an externalized interaction class handle.
     */
    native public void turnInteractionsOn(int federateRef, int theHandle) throws hla.rti1516.InteractionClassNotPublished, hla.rti1516.FederateInternalError;

    native public void turnInteractionsOff(int federateRef, int theHandle) throws hla.rti1516.InteractionClassNotPublished, hla.rti1516.FederateInternalError;

    native public void objectInstanceNameReservationSucceeded(int federateRef, String objectInstanceName) throws hla.rti1516.UnknownName, hla.rti1516.FederateInternalError;

    native public void objectInstanceNameReservationFailed(int federateRef, String objectInstanceName) throws hla.rti1516.UnknownName, hla.rti1516.FederateInternalError;

    /**
     * The instance and class handles are ints, and the object name is passed as a Java String.
     */
    native public void discoverObjectInstance(int federateRef, int theObject, int theObjectClass, String objectName) throws hla.rti1516.CouldNotDiscover, hla.rti1516.ObjectClassNotRecognized, hla.rti1516.FederateInternalError;

    /**
     * values is the buffer from toByteArray(AttributeHandleValueMap): a count, then for each entry
     * a handle, a length and the bytes. sentOrder and theType are the ints from OrderTypeHelper
     * and TransportationTypeHelper.
     */
    native public void reflectAttributeValues(int federateRef, int theObject, byte[] values, byte[] tag, int sentOrder, int theType) throws hla.rti1516.ObjectInstanceNotKnown, hla.rti1516.AttributeNotRecognized, hla.rti1516.AttributeNotSubscribed, hla.rti1516.FederateInternalError;

    /**
     * regions holds a count followed by that many temporary region ids, which are valid only while
     * the call runs.
     */
    native public void reflectAttributeValues(int federateRef, int theObject, byte[] values, byte[] tag, int sentOrder, int theType, byte[] regions) throws hla.rti1516.ObjectInstanceNotKnown, hla.rti1516.AttributeNotRecognized, hla.rti1516.AttributeNotSubscribed, hla.rti1516.FederateInternalError;

    /**
     * Adds the encoded logical time and the received order as an int.
     */
    native public void reflectAttributeValues(int federateRef, int theObject, byte[] values, byte[] tag, int sentOrder, int theType, byte[] time, int receivedOrder) throws hla.rti1516.ObjectInstanceNotKnown, hla.rti1516.AttributeNotRecognized, hla.rti1516.AttributeNotSubscribed, hla.rti1516.FederateInternalError;

    /**
     * Given its own name because, with regions appended, its parameter types
     * (int,int,byte[],byte[],int,int,byte[],int,byte[]) are identical to those of the retraction
     * overload below. Java cannot hold two methods with the same name and parameter types.
     */
    native public void reflectAttributeValuesWithRegions(int federateRef, int theObject, byte[] values, byte[] tag, int sentOrder, int theType, byte[] logicalTime, int receivedOrder, byte[] regions) throws hla.rti1516.ObjectInstanceNotKnown, hla.rti1516.AttributeNotRecognized, hla.rti1516.AttributeNotSubscribed, hla.rti1516.FederateInternalError;

    /**
     * retraction is the 12-byte array from encodeRetractionHandle: the serial in the first 4 bytes
     * and the time after them.
     */
    native public void reflectAttributeValues(int federateRef, int theObject, byte[] values, byte[] tag, int sentOrder, int theType, byte[] time, int receivedOrder, byte[] retraction) throws hla.rti1516.ObjectInstanceNotKnown, hla.rti1516.AttributeNotRecognized, hla.rti1516.AttributeNotSubscribed, hla.rti1516.InvalidLogicalTime, hla.rti1516.FederateInternalError;

    /**
     * Carries both retraction and regions. Having ten parameters, it clashes with no other
     * overload and so keeps the plain name.
     */
    native public void reflectAttributeValues(int federateRef, int theObject, byte[] values, byte[] tag, int sentOrder, int theType, byte[] time, int receivedOrder, byte[] retraction, byte[] regions) throws hla.rti1516.ObjectInstanceNotKnown, hla.rti1516.AttributeNotRecognized, hla.rti1516.AttributeNotSubscribed, hla.rti1516.InvalidLogicalTime, hla.rti1516.FederateInternalError;

    /**
     * theParameters uses the same count, handle, length and bytes layout as the attribute values.
     */
    native public void receiveInteraction(int federateRef, int interactionClass, byte[] theParameters, byte[] tag, int sentOrder, int theType) throws hla.rti1516.InteractionClassNotRecognized, hla.rti1516.InteractionParameterNotRecognized, hla.rti1516.InteractionClassNotSubscribed, hla.rti1516.FederateInternalError;

    native public void receiveInteraction(int federateRef, int interactionClass, byte[] theParameters, byte[] tag, int sentOrder, int theType, byte[] regions) throws hla.rti1516.InteractionClassNotRecognized, hla.rti1516.InteractionParameterNotRecognized, hla.rti1516.InteractionClassNotSubscribed, hla.rti1516.FederateInternalError;

    native public void receiveInteraction(int federateRef, int interactionClass, byte[] theParameters, byte[] tag, int sentOrder, int theType, byte[] time, int receivedOrder) throws hla.rti1516.InteractionClassNotRecognized, hla.rti1516.InteractionParameterNotRecognized, hla.rti1516.InteractionClassNotSubscribed, hla.rti1516.FederateInternalError;

    /**
     * Named separately for the same reason as reflectAttributeValuesWithRegions: its parameter
     * types equal those of the retraction overload of receiveInteraction.
     */
    native public void receiveInteractionWithRegions(int federateRef, int interactionClass, byte[] theParameters, byte[] tag, int sentOrder, int theType, byte[] logicalTime, int receivedOrder, byte[] regions) throws hla.rti1516.InteractionClassNotRecognized, hla.rti1516.InteractionParameterNotRecognized, hla.rti1516.InteractionClassNotSubscribed, hla.rti1516.FederateInternalError;

    native public void receiveInteraction(int federateRef, int interactionClass, byte[] theParameters, byte[] tag, int sentOrder, int theType, byte[] time, int receivedOrder, byte[] retraction) throws hla.rti1516.InteractionClassNotRecognized, hla.rti1516.InteractionParameterNotRecognized, hla.rti1516.InteractionClassNotSubscribed, hla.rti1516.InvalidLogicalTime, hla.rti1516.FederateInternalError;

    native public void receiveInteraction(int federateRef, int interactionClass, byte[] theParameters, byte[] tag, int sentOrder, int theType, byte[] time, int receivedOrder, byte[] retraction, byte[] regions) throws hla.rti1516.InteractionClassNotRecognized, hla.rti1516.InteractionParameterNotRecognized, hla.rti1516.InteractionClassNotSubscribed, hla.rti1516.InvalidLogicalTime, hla.rti1516.FederateInternalError;

    /**
     * sentOrdering is an OrderTypeHelper int. No value map is sent for a removal.
     */
    native public void removeObjectInstance(int federateRef, int theObject, byte[] userSuppliedTag, int sentOrdering) throws hla.rti1516.ObjectInstanceNotKnown, hla.rti1516.FederateInternalError;

    native public void removeObjectInstance(int federateRef, int theObject, byte[] userSuppliedTag, int sentOrdering, byte[] theTime, int receivedOrdering) throws hla.rti1516.ObjectInstanceNotKnown, hla.rti1516.FederateInternalError;

    /**
     * The time-stamped removal with a retraction handle, using the same 12-byte retraction layout
     * as the reflect and receive overloads.
     */
    native public void removeObjectInstance(int federateRef, int theObject, byte[] userSuppliedTag, int sentOrdering, byte[] theTime, int receivedOrdering, byte[] retraction) throws hla.rti1516.ObjectInstanceNotKnown, hla.rti1516.InvalidLogicalTime, hla.rti1516.FederateInternalError;

    /**
     * theAttributes is an int array of externalized attribute handles, in the iteration order of
     * the source set.
     */
    native public void attributesInScope(int federateRef, int theObject, int[] theAttributes) throws hla.rti1516.ObjectInstanceNotKnown, hla.rti1516.AttributeNotRecognized, hla.rti1516.AttributeNotSubscribed, hla.rti1516.FederateInternalError;

    native public void attributesOutOfScope(int federateRef, int theObject, int[] theAttributes) throws hla.rti1516.ObjectInstanceNotKnown, hla.rti1516.AttributeNotRecognized, hla.rti1516.AttributeNotSubscribed, hla.rti1516.FederateInternalError;

    native public void provideAttributeValueUpdate(int federateRef, int theObject, int[] theAttributes, byte[] tag) throws hla.rti1516.ObjectInstanceNotKnown, hla.rti1516.AttributeNotRecognized, hla.rti1516.AttributeNotOwned, hla.rti1516.FederateInternalError;

    native public void turnUpdatesOnForObjectInstance(int federateRef, int theObject, int[] attributes) throws hla.rti1516.ObjectInstanceNotKnown, hla.rti1516.AttributeNotRecognized, hla.rti1516.AttributeNotOwned, hla.rti1516.FederateInternalError;

    native public void turnUpdatesOffForObjectInstance(int federateRef, int theObject, int[] attributes) throws hla.rti1516.ObjectInstanceNotKnown, hla.rti1516.AttributeNotRecognized, hla.rti1516.AttributeNotOwned, hla.rti1516.FederateInternalError;

    /**
     * The ownership callbacks below all pass the object handle, the handle set as int[] and, where
     * present, the tag unchanged.
     */
    native public void requestAttributeOwnershipAssumption(int federateRef, int theObject, int[] offeredAttributes, byte[] userSuppliedTag) throws hla.rti1516.ObjectInstanceNotKnown, hla.rti1516.AttributeNotRecognized, hla.rti1516.AttributeAlreadyOwned, hla.rti1516.AttributeNotPublished, hla.rti1516.FederateInternalError;

    native public void requestDivestitureConfirmation(int federateRef, int theObject, int[] releasedAttributes) throws hla.rti1516.ObjectInstanceNotKnown, hla.rti1516.AttributeNotRecognized, hla.rti1516.AttributeNotOwned, hla.rti1516.AttributeDivestitureWasNotRequested, hla.rti1516.FederateInternalError;

    native public void attributeOwnershipAcquisitionNotification(int federateRef, int theObject, int[] securedAttributes, byte[] userSuppliedTag) throws hla.rti1516.ObjectInstanceNotKnown, hla.rti1516.AttributeNotRecognized, hla.rti1516.AttributeAcquisitionWasNotRequested, hla.rti1516.AttributeAlreadyOwned, hla.rti1516.AttributeNotPublished, hla.rti1516.FederateInternalError;

    native public void attributeOwnershipUnavailable(int federateRef, int theObject, int[] theAttributes) throws hla.rti1516.ObjectInstanceNotKnown, hla.rti1516.AttributeNotRecognized, hla.rti1516.AttributeAlreadyOwned, hla.rti1516.AttributeAcquisitionWasNotRequested, hla.rti1516.FederateInternalError;

    native public void requestAttributeOwnershipRelease(int federateRef, int theObject, int[] candidateAttributes, byte[] userSuppliedTag) throws hla.rti1516.ObjectInstanceNotKnown, hla.rti1516.AttributeNotRecognized, hla.rti1516.AttributeNotOwned, hla.rti1516.FederateInternalError;

    native public void confirmAttributeOwnershipAcquisitionCancellation(int federateRef, int theObject, int[] theAttributes) throws hla.rti1516.ObjectInstanceNotKnown, hla.rti1516.AttributeNotRecognized, hla.rti1516.AttributeAlreadyOwned, hla.rti1516.AttributeAcquisitionWasNotCanceled, hla.rti1516.FederateInternalError;

    /**
     * Passes a single attribute handle and the owner's federate handle as ints instead of a set.
     */
    native public void informAttributeOwnership(int federateRef, int theObject, int theAttribute, int theOwner) throws hla.rti1516.ObjectInstanceNotKnown, hla.rti1516.AttributeNotRecognized, hla.rti1516.FederateInternalError;

    native public void attributeIsNotOwned(int federateRef, int theObject, int theAttribute) throws hla.rti1516.ObjectInstanceNotKnown, hla.rti1516.AttributeNotRecognized, hla.rti1516.FederateInternalError;

    native public void attributeIsOwnedByRTI(int federateRef, int theObject, int theAttribute) throws hla.rti1516.ObjectInstanceNotKnown, hla.rti1516.AttributeNotRecognized, hla.rti1516.FederateInternalError;

    /**
     * The time-management callbacks pass only the granted or enabled time, as encodeLogicalTime
     * bytes.
     */
    native public void timeRegulationEnabled(int federateRef, byte[] time) throws hla.rti1516.InvalidLogicalTime, hla.rti1516.NoRequestToEnableTimeRegulationWasPending, hla.rti1516.FederateInternalError;

    native public void timeConstrainedEnabled(int federateRef, byte[] time) throws hla.rti1516.InvalidLogicalTime, hla.rti1516.NoRequestToEnableTimeConstrainedWasPending, hla.rti1516.FederateInternalError;

    native public void timeAdvanceGrant(int federateRef, byte[] time) throws hla.rti1516.InvalidLogicalTime, hla.rti1516.JoinedFederateIsNotInTimeAdvancingState, hla.rti1516.FederateInternalError;

    /**
     * retractionBytes is the 12-byte array from encodeMessageRetractionHandle.
     */
    native public void requestRetraction(int federateRef, byte[] retractionBytes) throws FederateInternalError;

    @Override
    public void synchronizationPointRegistrationSucceeded(String synchronizationPointLabel) throws FederateInternalError {
        // Every wrapper from here on follows one pattern: convert each object argument with the
        // private encoders, then call the native overload with _federateRef first.
        synchronizationPointRegistrationSucceeded(_federateRef, synchronizationPointLabel);
    }

    @Override
    public void synchronizationPointRegistrationFailed(String synchronizationPointLabel, SynchronizationPointFailureReason reason) throws FederateInternalError {
        // The enum has to be turned into an int because the native signature takes a primitive.
        synchronizationPointRegistrationFailed(_federateRef, synchronizationPointLabel, SynchronizationPointFailureReasonHelper.encode(reason));
    }

    @Override
    public void announceSynchronizationPoint(String synchronizationPointLabel, byte[] userSuppliedTag) throws FederateInternalError {
        announceSynchronizationPoint(_federateRef, synchronizationPointLabel, userSuppliedTag);
    }

    @Override
    public void federationSynchronized(String synchronizationPointLabel) throws FederateInternalError {
        federationSynchronized(_federateRef, synchronizationPointLabel);
    }

    @Override
    public void initiateFederateSave(String label) throws UnableToPerformSave, FederateInternalError {
        initiateFederateSave(_federateRef, label);
    }

    @Override
    public void initiateFederateSave(String label, LogicalTime time) throws InvalidLogicalTime, UnableToPerformSave, FederateInternalError {
        // The time is serialized before the call, so the native side receives a copy of its
        // encoded form rather than the LogicalTime object.
        initiateFederateSave(_federateRef, label, encodeLogicalTime(time));
    }

    @Override
    public void federationSaved() throws FederateInternalError {
        federationSaved(_federateRef);
    }

    @Override
    public void federationNotSaved(SaveFailureReason saveFailureReason) throws FederateInternalError {
        federationNotSaved(_federateRef, SaveFailureReasonHelper.encode(saveFailureReason));
    }

    @Override
    public void federationSaveStatusResponse(FederateHandleSaveStatusPair[] response) throws FederateInternalError {
        // The pairs array is flattened to 2n ints; an empty response becomes an empty int array.
        federationSaveStatusResponse(_federateRef, encodeFederateHandleSaveStatusPairArray(response));
    }

    @Override
    public void requestFederationRestoreSucceeded(String label) throws FederateInternalError {
        requestFederationRestoreSucceeded(_federateRef, label);
    }

    @Override
    public void requestFederationRestoreFailed(String label) throws FederateInternalError {
        requestFederationRestoreFailed(_federateRef, label);
    }

    @Override
    public void federationRestoreBegun() throws FederateInternalError {
        federationRestoreBegun(_federateRef);
    }

    @Override
    public void initiateFederateRestore(String label, FederateHandle federateHandle) throws SpecifiedSaveLabelDoesNotExist, CouldNotInitiateRestore, FederateInternalError {
        // The federate handle is externalized to an int, just as handles are in every other
        // callback.
        initiateFederateRestore(_federateRef, label, encodeFederateHandle(federateHandle));
    }

    @Override
    public void federationRestored() throws FederateInternalError {
        federationRestored(_federateRef);
    }

    @Override
    public void federationNotRestored(RestoreFailureReason restoreFailureReason) throws FederateInternalError {
        federationNotRestored(_federateRef, RestoreFailureReasonHelper.encode(restoreFailureReason));
    }

    @Override
    public void federationRestoreStatusResponse(FederateHandleRestoreStatusPair[] response) throws FederateInternalError {
        // Flattened by encodeFederateHandleRestoreStatusPairArray into alternating handle and
        // status ints.
        federationRestoreStatusResponse(_federateRef, encodeFederateHandleRestoreStatusPairArray(response));
    }

    @Override
    public void startRegistrationForObjectClass(ObjectClassHandle theClass) throws ObjectClassNotPublished, FederateInternalError {
        // Class handles go through HandleHelper. Passing a handle it cannot externalize makes that
        // call fail before the native method is reached.
        startRegistrationForObjectClass(_federateRef, encodeObjectClassHandle(theClass));
    }

    @Override
    public void stopRegistrationForObjectClass(ObjectClassHandle theClass) throws ObjectClassNotPublished, FederateInternalError {
        stopRegistrationForObjectClass(_federateRef, encodeObjectClassHandle(theClass));
    }

    @Override
    public void turnInteractionsOn(InteractionClassHandle theHandle) throws InteractionClassNotPublished, FederateInternalError {
        turnInteractionsOn(_federateRef, encodeInteractionClassHandle(theHandle));
    }

    @Override
    public void turnInteractionsOff(InteractionClassHandle theHandle) throws InteractionClassNotPublished, FederateInternalError {
        turnInteractionsOff(_federateRef, encodeInteractionClassHandle(theHandle));
    }

    @Override
    public void objectInstanceNameReservationSucceeded(String objectInstanceName) throws UnknownName, FederateInternalError {
        objectInstanceNameReservationSucceeded(_federateRef, objectInstanceName);
    }

    @Override
    public void objectInstanceNameReservationFailed(String objectInstanceName) throws UnknownName, FederateInternalError {
        objectInstanceNameReservationFailed(_federateRef, objectInstanceName);
    }

    @Override
    public void discoverObjectInstance(ObjectInstanceHandle theObject, ObjectClassHandle theObjectClass, String objectName) throws CouldNotDiscover, ObjectClassNotRecognized, FederateInternalError {
        // The object name goes through as a String; only the two handles are converted.
        discoverObjectInstance(_federateRef, encodeObjectInstanceHandle(theObject), encodeObjectClassHandle(theObjectClass), objectName);
    }

    /**
     * Takes a single packed buffer, read by the native side in the order written by the
     * five-argument reflectAttributeValues below.
     */
    native public void reflectAttributeValues(byte[] bytes) throws hla.rti1516.ObjectInstanceNotKnown, hla.rti1516.AttributeNotRecognized, hla.rti1516.AttributeNotSubscribed, hla.rti1516.FederateInternalError;

    @Override
    public void reflectAttributeValues(ObjectInstanceHandle theObject, AttributeHandleValueMap theAttributes, byte[] userSuppliedTag, OrderType sentOrder, TransportationType theType) throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeNotSubscribed, FederateInternalError {
        // Mode 1 allocates a 4-byte buffer, writes only the federate reference and returns before
        // any of the other arguments are encoded.
        if (SHORTCUT_JNI_REFLECT == 1) {
            int size = 0;
            {
                size += 4;
            }
            ByteWrapper _bw = new ByteWrapper(size);
            _bw.putInt(_federateRef);
            reflectAttributeValues(_bw.array());
            return;
        } else if (SHORTCUT_JNI_REFLECT == 2) {
            // Mode 2 computes the same size as the default path, writes only the federate
            // reference into the buffer and returns early. The rest of the buffer keeps its
            // initial content.
            int size = 0;
            {
                size += 4;
                size += 4;
            }
            size += getEncodedSize(theAttributes) + getEncodedSize(userSuppliedTag);
            {
                size += 4;
                size += 4;
            }
            ByteWrapper _bw = new ByteWrapper(size);
            _bw.putInt(_federateRef);
            reflectAttributeValues(_bw.array());
            return;
        }

        // Default path. Size = 4 for the federate reference + 4 for the object handle + the map +
        // the tag + 4 for the sent order + 4 for the transport. The size must be exact because
        // each put is written into a buffer allocated from it.
        int size = 0;
        {
            size += 4;
            size += 4;
        }
        // Worked example: one attribute with a 3-byte value and a 2-byte tag gives 8 + (4 + 4 + 4
        // + 3) + (4 + 2) + 8 = 37 bytes. A null tag still counts 4 bytes, for its zero length.
        size += getEncodedSize(theAttributes) + getEncodedSize(userSuppliedTag);
        {
            size += 4;
            size += 4;
        }
        ByteWrapper _bw = new ByteWrapper(size);
        // The write order below defines the buffer layout the native reader expects. Reordering
        // these puts without changing the native side would shift every later field.
        _bw.putInt(_federateRef);

        _bw.putInt(encodeObjectInstanceHandle(theObject));
        // Writes the count, then for each entry the handle, the length and the value bytes,
        // matching getEncodedSize(theAttributes).
        encode(theAttributes, _bw);
        // A null tag is written as length 0 with no bytes; otherwise the length is followed by the
        // tag.
        putUserSuppliedTag(userSuppliedTag, _bw);
        _bw.putInt(OrderTypeHelper.encode(sentOrder));
        _bw.putInt(TransportationTypeHelper.encode(theType));
        reflectAttributeValues(_bw.array());
    }

    @Override
    public void reflectAttributeValues(ObjectInstanceHandle theObject, AttributeHandleValueMap theAttributes, byte[] userSuppliedTag, OrderType sentOrder, TransportationType theType, RegionHandleSet sentRegionHandleSet) throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeNotSubscribed, FederateInternalError {
        // try/finally ensures the temporary region ids are discarded whether the native call
        // returns normally or throws.
        try {
            // The region ids are registered while the arguments are evaluated, so they already
            // exist in the map when the native side runs and may look them up through
            // getConveyedRegion.
            reflectAttributeValues(
                    _federateRef,
                    encodeObjectInstanceHandle(theObject),
                    toByteArray(theAttributes),
                    userSuppliedTag,
                    OrderTypeHelper.encode(sentOrder),
                    TransportationTypeHelper.encode(theType),
                    toByteArray(sentRegionHandleSet));
        } finally {
            // Clearing also restarts id numbering. Without it, ids would keep growing across
            // callbacks and old regions would stay referenced.
            _conveyedRegionMap.clear();
        }
    }

    @Override
    public void reflectAttributeValues(ObjectInstanceHandle theObject, AttributeHandleValueMap theAttributes, byte[] userSuppliedTag, OrderType sentOrder, TransportationType theType, LogicalTime theTime, OrderType receivedOrder) throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeNotSubscribed, FederateInternalError {
        // No regions are involved, so the map is untouched and no finally block is needed.
        reflectAttributeValues(
                _federateRef,
                encodeObjectInstanceHandle(theObject),
                toByteArray(theAttributes),
                userSuppliedTag,
                OrderTypeHelper.encode(sentOrder),
                TransportationTypeHelper.encode(theType),
                encodeLogicalTime(theTime),
                OrderTypeHelper.encode(receivedOrder));
    }

    @Override
    public void reflectAttributeValues(ObjectInstanceHandle theObject, AttributeHandleValueMap theAttributes, byte[] userSuppliedTag, OrderType sentOrdering, TransportationType theType, LogicalTime theTime, OrderType receivedOrdering, RegionHandleSet sentRegionHandleSet) throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeNotSubscribed, FederateInternalError {

        try {
            // Calls the separately named native method, because the retraction overload with the
            // same parameter types uses the plain name.
            reflectAttributeValuesWithRegions(
                    _federateRef,
                    encodeObjectInstanceHandle(theObject),
                    toByteArray(theAttributes),
                    userSuppliedTag,
                    OrderTypeHelper.encode(sentOrdering),
                    TransportationTypeHelper.encode(theType),
                    encodeLogicalTime(theTime),
                    OrderTypeHelper.encode(receivedOrdering),
                    toByteArray(sentRegionHandleSet));

        } finally {
            _conveyedRegionMap.clear();
        }
    }

    @Override
    public void reflectAttributeValues(ObjectInstanceHandle theObject, AttributeHandleValueMap theAttributes, byte[] userSuppliedTag, OrderType sentOrdering, TransportationType theType, LogicalTime theTime, OrderType receivedOrdering, MessageRetractionHandle retractionHandle) throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeNotSubscribed, InvalidLogicalTime, FederateInternalError {
        try {
            // The retraction handle is combined with theTime into one 12-byte array; theTime is
            // also sent on its own as the logical time.
            reflectAttributeValues(
                    _federateRef,
                    encodeObjectInstanceHandle(theObject),
                    toByteArray(theAttributes),
                    userSuppliedTag,
                    OrderTypeHelper.encode(sentOrdering),
                    TransportationTypeHelper.encode(theType),
                    encodeLogicalTime(theTime),
                    OrderTypeHelper.encode(receivedOrdering),
                    encodeRetractionHandle(retractionHandle, theTime));
        } finally {
            _conveyedRegionMap.clear();
        }
    }

    @Override
    public void reflectAttributeValues(ObjectInstanceHandle theObject, AttributeHandleValueMap theAttributes, byte[] userSuppliedTag, OrderType sentOrdering, TransportationType theType, LogicalTime theTime, OrderType receivedOrdering, MessageRetractionHandle messageRetractionHandle, RegionHandleSet sentRegionHandleSet) throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeNotSubscribed, InvalidLogicalTime, FederateInternalError {
        try {
            // Sends both the retraction array and the region ids. The ids are cleared in finally,
            // like the other region overloads.
            reflectAttributeValues(
                    _federateRef,
                    encodeObjectInstanceHandle(theObject),
                    toByteArray(theAttributes),
                    userSuppliedTag,
                    OrderTypeHelper.encode(sentOrdering),
                    TransportationTypeHelper.encode(theType),
                    encodeLogicalTime(theTime),
                    OrderTypeHelper.encode(receivedOrdering),
                    encodeRetractionHandle(messageRetractionHandle, theTime),
                    toByteArray(sentRegionHandleSet));
        } finally {
            _conveyedRegionMap.clear();
        }
    }

    @Override
    public void receiveInteraction(InteractionClassHandle interactionClass, ParameterHandleValueMap theParameters, byte[] userSuppliedTag, OrderType sentOrdering, TransportationType theType) throws InteractionClassNotRecognized, InteractionParameterNotRecognized, InteractionClassNotSubscribed, FederateInternalError {
        // The parameter map uses the same layout as attribute maps, built by the
        // ParameterHandleValueMap overload of toByteArray.
        receiveInteraction(
                _federateRef,
                encodeInteractionClassHandle(interactionClass),
                toByteArray(theParameters),
                userSuppliedTag,
                OrderTypeHelper.encode(sentOrdering),
                TransportationTypeHelper.encode(theType));
    }

    @Override
    public void receiveInteraction(InteractionClassHandle interactionClass, ParameterHandleValueMap theParameters, byte[] userSuppliedTag, OrderType sentOrdering, TransportationType theType, RegionHandleSet sentRegionHandleSet) throws InteractionClassNotRecognized, InteractionParameterNotRecognized, InteractionClassNotSubscribed, FederateInternalError {
        try {
            // Regions are converted to temporary ids that stay valid only until the finally block
            // below clears them.
            receiveInteraction(
                    _federateRef,
                    encodeInteractionClassHandle(interactionClass),
                    toByteArray(theParameters),
                    userSuppliedTag,
                    OrderTypeHelper.encode(sentOrdering),
                    TransportationTypeHelper.encode(theType),
                    toByteArray(sentRegionHandleSet));
        } finally {
            _conveyedRegionMap.clear();
        }
    }

    @Override
    public void receiveInteraction(InteractionClassHandle interactionClass, ParameterHandleValueMap theParameters, byte[] userSuppliedTag, OrderType sentOrdering, TransportationType theType, LogicalTime theTime, OrderType receivedOrdering) throws InteractionClassNotRecognized, InteractionParameterNotRecognized, InteractionClassNotSubscribed, FederateInternalError {
        // Time-stamped, without regions, so no map cleanup is needed.
        receiveInteraction(
                _federateRef,
                encodeInteractionClassHandle(interactionClass),
                toByteArray(theParameters),
                userSuppliedTag,
                OrderTypeHelper.encode(sentOrdering),
                TransportationTypeHelper.encode(theType),
                encodeLogicalTime(theTime),
                OrderTypeHelper.encode(receivedOrdering));
    }

    @Override
    public void receiveInteraction(InteractionClassHandle interactionClass, ParameterHandleValueMap theParameters, byte[] userSuppliedTag, OrderType sentOrdering, TransportationType theType, LogicalTime theTime, OrderType receivedOrdering, RegionHandleSet sentRegionHandleSet) throws InteractionClassNotRecognized, InteractionParameterNotRecognized, InteractionClassNotSubscribed, FederateInternalError {
        try {
            // Routed to receiveInteractionWithRegions because the plain name with these types
            // belongs to the retraction overload.
            receiveInteractionWithRegions(
                    _federateRef,
                    encodeInteractionClassHandle(interactionClass),
                    toByteArray(theParameters),
                    userSuppliedTag,
                    OrderTypeHelper.encode(sentOrdering),
                    TransportationTypeHelper.encode(theType), encodeLogicalTime(theTime),
                    OrderTypeHelper.encode(receivedOrdering),
                    toByteArray(sentRegionHandleSet));
        } finally {
            _conveyedRegionMap.clear();
        }
    }

    @Override
    public void receiveInteraction(InteractionClassHandle interactionClass, ParameterHandleValueMap theParameters, byte[] userSuppliedTag, OrderType sentOrdering, TransportationType theType, LogicalTime theTime, OrderType receivedOrdering, MessageRetractionHandle messageRetractionHandle) throws InteractionClassNotRecognized, InteractionParameterNotRecognized, InteractionClassNotSubscribed, InvalidLogicalTime, FederateInternalError {
        // The retraction bytes include theTime at offset 4, so theTime must be non-null here; it
        // is also passed separately.
        receiveInteraction(
                _federateRef,
                encodeInteractionClassHandle(interactionClass),
                toByteArray(theParameters),
                userSuppliedTag,
                OrderTypeHelper.encode(sentOrdering),
                TransportationTypeHelper.encode(theType),
                encodeLogicalTime(theTime),
                OrderTypeHelper.encode(receivedOrdering),
                encodeRetractionHandle(messageRetractionHandle, theTime));
    }

    @Override
    public void receiveInteraction(InteractionClassHandle interactionClass, ParameterHandleValueMap theParameters, byte[] userSuppliedTag, OrderType sentOrdering, TransportationType theType, LogicalTime theTime, OrderType receivedOrdering, MessageRetractionHandle messageRetractionHandle, RegionHandleSet sentRegionHandleSet) throws InteractionClassNotRecognized, InteractionParameterNotRecognized, InteractionClassNotSubscribed, InvalidLogicalTime, FederateInternalError {
        try {
            // The ten-argument native overload carries both the retraction and the regions.
            receiveInteraction(
                    _federateRef,
                    encodeInteractionClassHandle(interactionClass),
                    toByteArray(theParameters),
                    userSuppliedTag,
                    OrderTypeHelper.encode(sentOrdering),
                    TransportationTypeHelper.encode(theType),
                    encodeLogicalTime(theTime),
                    OrderTypeHelper.encode(receivedOrdering),
                    encodeRetractionHandle(messageRetractionHandle, theTime),
                    toByteArray(sentRegionHandleSet));

        } finally {
            _conveyedRegionMap.clear();
        }
    }

    @Override
    public void removeObjectInstance(ObjectInstanceHandle theObject, byte[] userSuppliedTag, OrderType sentOrdering) throws ObjectInstanceNotKnown, FederateInternalError {
        // Tag and ordering pass through; only the object handle is converted.
        removeObjectInstance(
                _federateRef,
                encodeObjectInstanceHandle(theObject),
                userSuppliedTag,
                OrderTypeHelper.encode(sentOrdering));
    }

    @Override
    public void removeObjectInstance(ObjectInstanceHandle theObject, byte[] userSuppliedTag, OrderType sentOrdering, LogicalTime theTime, OrderType receivedOrdering) throws ObjectInstanceNotKnown, FederateInternalError {
        removeObjectInstance(
                _federateRef,
                encodeObjectInstanceHandle(theObject),
                userSuppliedTag,
                OrderTypeHelper.encode(sentOrdering),
                encodeLogicalTime(theTime),
                OrderTypeHelper.encode(receivedOrdering));
    }

    @Override
    public void removeObjectInstance(ObjectInstanceHandle theObject, byte[] tag, OrderType sentOrdering, LogicalTime theTime, OrderType receivedOrdering, MessageRetractionHandle retractionHandle) throws ObjectInstanceNotKnown, InvalidLogicalTime, FederateInternalError {
        // The retraction is encoded against theTime, just as in the reflect and receive retraction
        // overloads.
        removeObjectInstance(
                _federateRef,
                encodeObjectInstanceHandle(theObject),
                tag,
                OrderTypeHelper.encode(sentOrdering),
                encodeLogicalTime(theTime),
                OrderTypeHelper.encode(receivedOrdering),
                encodeRetractionHandle(retractionHandle, theTime));
    }

    @Override
    public void attributesInScope(ObjectInstanceHandle theObject, AttributeHandleSet theAttributes) throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeNotSubscribed, FederateInternalError {
        // The set is flattened to an int array; an empty set yields a zero-length array.
        attributesInScope(_federateRef, encodeObjectInstanceHandle(theObject), encodeAttributeHandleSet(theAttributes));
    }

    @Override
    public void attributesOutOfScope(ObjectInstanceHandle theObject, AttributeHandleSet theAttributes) throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeNotSubscribed, FederateInternalError {
        attributesOutOfScope(_federateRef, encodeObjectInstanceHandle(theObject), encodeAttributeHandleSet(theAttributes));
    }

    @Override
    public void provideAttributeValueUpdate(ObjectInstanceHandle theObject, AttributeHandleSet theAttributes, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeNotOwned, FederateInternalError {
        provideAttributeValueUpdate(_federateRef, encodeObjectInstanceHandle(theObject), encodeAttributeHandleSet(theAttributes), userSuppliedTag);
    }

    @Override
    public void turnUpdatesOnForObjectInstance(ObjectInstanceHandle theObject, AttributeHandleSet theAttributes) throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeNotOwned, FederateInternalError {
        turnUpdatesOnForObjectInstance(_federateRef, encodeObjectInstanceHandle(theObject), encodeAttributeHandleSet(theAttributes));
    }

    @Override
    public void turnUpdatesOffForObjectInstance(ObjectInstanceHandle theObject, AttributeHandleSet theAttributes) throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeNotOwned, FederateInternalError {
        turnUpdatesOffForObjectInstance(_federateRef, encodeObjectInstanceHandle(theObject), encodeAttributeHandleSet(theAttributes));
    }

    @Override
    public void requestAttributeOwnershipAssumption(ObjectInstanceHandle theObject, AttributeHandleSet offeredAttributes, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeAlreadyOwned, AttributeNotPublished, FederateInternalError {
        requestAttributeOwnershipAssumption(_federateRef, encodeObjectInstanceHandle(theObject), encodeAttributeHandleSet(offeredAttributes), userSuppliedTag);
    }

    @Override
    public void requestDivestitureConfirmation(ObjectInstanceHandle theObject, AttributeHandleSet releasedAttributes) throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeNotOwned, AttributeDivestitureWasNotRequested, FederateInternalError {
        requestDivestitureConfirmation(_federateRef, encodeObjectInstanceHandle(theObject), encodeAttributeHandleSet(releasedAttributes));
    }

    @Override
    public void attributeOwnershipAcquisitionNotification(ObjectInstanceHandle theObject, AttributeHandleSet securedAttributes, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeAcquisitionWasNotRequested, AttributeAlreadyOwned, AttributeNotPublished, FederateInternalError {
        attributeOwnershipAcquisitionNotification(_federateRef, encodeObjectInstanceHandle(theObject), encodeAttributeHandleSet(securedAttributes), userSuppliedTag);
    }

    @Override
    public void attributeOwnershipUnavailable(ObjectInstanceHandle theObject, AttributeHandleSet theAttributes) throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeAlreadyOwned, AttributeAcquisitionWasNotRequested, FederateInternalError {
        attributeOwnershipUnavailable(_federateRef, encodeObjectInstanceHandle(theObject), encodeAttributeHandleSet(theAttributes));
    }

    @Override
    public void requestAttributeOwnershipRelease(ObjectInstanceHandle theObject, AttributeHandleSet candidateAttributes, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeNotOwned, FederateInternalError {
        requestAttributeOwnershipRelease(_federateRef, encodeObjectInstanceHandle(theObject), encodeAttributeHandleSet(candidateAttributes), userSuppliedTag);
    }

    @Override
    public void confirmAttributeOwnershipAcquisitionCancellation(ObjectInstanceHandle theObject, AttributeHandleSet theAttributes) throws ObjectInstanceNotKnown, AttributeNotRecognized, AttributeAlreadyOwned, AttributeAcquisitionWasNotCanceled, FederateInternalError {
        confirmAttributeOwnershipAcquisitionCancellation(_federateRef, encodeObjectInstanceHandle(theObject), encodeAttributeHandleSet(theAttributes));
    }

    @Override
    public void informAttributeOwnership(ObjectInstanceHandle theObject, AttributeHandle theAttribute, FederateHandle theOwner) throws ObjectInstanceNotKnown, AttributeNotRecognized, FederateInternalError {
        // All three handles are externalized separately through HandleHelper.
        informAttributeOwnership(_federateRef, encodeObjectInstanceHandle(theObject), encodeAttributeHandle(theAttribute), encodeFederateHandle(theOwner));
    }

    @Override
    public void attributeIsNotOwned(ObjectInstanceHandle theObject, AttributeHandle theAttribute) throws ObjectInstanceNotKnown, AttributeNotRecognized, FederateInternalError {
        attributeIsNotOwned(_federateRef, encodeObjectInstanceHandle(theObject), encodeAttributeHandle(theAttribute));
    }

    @Override
    public void attributeIsOwnedByRTI(ObjectInstanceHandle theObject, AttributeHandle theAttribute) throws ObjectInstanceNotKnown, AttributeNotRecognized, FederateInternalError {
        attributeIsOwnedByRTI(_federateRef, encodeObjectInstanceHandle(theObject), encodeAttributeHandle(theAttribute));
    }

    @Override
    public void timeRegulationEnabled(LogicalTime time) throws InvalidLogicalTime, NoRequestToEnableTimeRegulationWasPending, FederateInternalError {
        timeRegulationEnabled(_federateRef, encodeLogicalTime(time));
    }

    @Override
    public void timeConstrainedEnabled(LogicalTime time) throws InvalidLogicalTime, NoRequestToEnableTimeConstrainedWasPending, FederateInternalError {
        timeConstrainedEnabled(_federateRef, encodeLogicalTime(time));
    }

    @Override
    public void timeAdvanceGrant(LogicalTime time) throws InvalidLogicalTime, JoinedFederateIsNotInTimeAdvancingState, FederateInternalError {
        timeAdvanceGrant(_federateRef, encodeLogicalTime(time));
    }

    @Override
    public void requestRetraction(MessageRetractionHandle messageRetractionHandle) throws FederateInternalError {
        // Unlike encodeRetractionHandle, this encoding has no time, so only the serial is filled
        // in.
        requestRetraction(_federateRef, encodeMessageRetractionHandle(messageRetractionHandle));
    }

    /**
     * Writes value big-endian into four bytes starting at offSet; for example 0x01020304 becomes
     * 01 02 03 04. The caller must leave 4 bytes of room, or the array index goes out of bounds.
     */
    private static void toByteArray(int value, byte[] array, int offSet) {
        int i = offSet;
        array[i++] = (byte) ((value >>> 24) & 0xFF);
        array[i++] = (byte) ((value >>> 16) & 0xFF);
        array[i++] = (byte) ((value >>> 8) & 0xFF);
        array[i++] = (byte) ((value >>> 0) & 0xFF);
    }

    /**
     * Builds the attribute map buffer in two passes over the same entry set: one to size the array
     * exactly, one to fill it. Both passes see the same iteration order as long as the map is not
     * changed in between.
     */
    private byte[] toByteArray(AttributeHandleValueMap theAttributes) {
        int size = 4;  // nbr of entries
        final Set<Map.Entry<AttributeHandle, byte[]>> entrySet = theAttributes.entrySet();
        for (Map.Entry<AttributeHandle, byte[]> e : entrySet) {
            // Each entry costs 8 bytes of header plus its value. For example, values of 3 and 0
            // bytes give 4 + 11 + 8 = 23 bytes in all.
            size += 8;  // attribute handle + length
            size += e.getValue().length;
        }
        final byte[] bytes = new byte[size];

        int offSet = 0;
        // The entry count comes first, so the reader knows how many handle, length and value
        // triples follow.
        toByteArray(theAttributes.size(), bytes, offSet);
        offSet += 4;

        for (Map.Entry<AttributeHandle, byte[]> e : entrySet) {
            final AttributeHandle attributeHandle = e.getKey();
            final byte[] value = e.getValue();

            toByteArray(encodeAttributeHandle(attributeHandle), bytes, offSet);
            offSet += 4;
            toByteArray(value.length, bytes, offSet);
            offSet += 4;

            // The value bytes are copied right after their length field, and offSet advances by
            // the value length so the next entry starts immediately after it.
            System.arraycopy(value, 0, bytes, offSet, value.length);
            offSet += value.length;
        }
        return bytes;
    }

    /**
     * Identical layout to the attribute overload, with parameter handles externalized instead of
     * attribute handles.
     */
    private byte[] toByteArray(ParameterHandleValueMap theParameters) {
        int size = 4;  // nbr of entries
        final Set<Map.Entry<ParameterHandle, byte[]>> entrySet = theParameters.entrySet();
        for (Map.Entry<ParameterHandle, byte[]> e : entrySet) {
            size += 8;  // handle + length
            size += e.getValue().length;
        }
        final byte[] bytes = new byte[size];

        int offSet = 0;
        toByteArray(theParameters.size(), bytes, offSet);
        offSet += 4;

        for (Map.Entry<ParameterHandle, byte[]> e : entrySet) {
            final ParameterHandle parameterHandle = e.getKey();
            final byte[] value = e.getValue();

            toByteArray(encodeParameterHandle(parameterHandle), bytes, offSet);
            offSet += 4;
            toByteArray(value.length, bytes, offSet);
            offSet += 4;

            System.arraycopy(value, 0, bytes, offSet, value.length);
            offSet += value.length;
        }
        return bytes;
    }

    /**
     * Produces a count followed by one temporary id per region, in 4 + 4n bytes. For example, two
     * regions with an empty map give [2, 0x77FF0000, 0x77FF0001].
     */
    private byte[] toByteArray(RegionHandleSet regions) {
        final ByteWrapper bWrap = new ByteWrapper(4 + regions.size() * 4);
        bWrap.putInt(regions.size());
        for (RegionHandle region : regions) {
            // temporary id, valid until the callback returns and the map is cleared
            int conveyedRegionId = 0x77FF0000 + _conveyedRegionMap.size();
            // The id is computed from the map size before the insert, so within one callback each
            // region in the set gets a distinct consecutive id.
            _conveyedRegionMap.put(conveyedRegionId, region);
            bWrap.putInt(conveyedRegionId);
        }
        return bWrap.array();
    }

    /**
     * Resolves a temporary region id while a region callback is running. HashMap.get returns null
     * for an id that was never issued or that has already been cleared.
     */
    public RegionHandle getConveyedRegion(int conveyedRegion) {
        return _conveyedRegionMap.get(conveyedRegion);
    }

    /**
     * The encode methods below turn rti1516 handles into the int form the native side expects,
     * delegating all of the conversion to HandleHelper.
     */
    private int encodeFederateHandle(FederateHandle theHandle) {
        return HandleHelper.externalizeFederateHandle(theHandle);
    }

    private int encodeObjectClassHandle(ObjectClassHandle theHandle) {
        return HandleHelper.externalizeObjectClassHandle(theHandle);
    }

    private int encodeInteractionClassHandle(InteractionClassHandle theHandle) {
        return HandleHelper.externalizeInteractionClassHandle(theHandle);
    }

    private int encodeParameterHandle(ParameterHandle theHandle) {
        return HandleHelper.externalizeParameterHandle(theHandle);
    }

    private int encodeObjectInstanceHandle(ObjectInstanceHandle theHandle) {
        return HandleHelper.externalizeObjectInstanceHandle(theHandle);
    }

    private int encodeAttributeHandle(AttributeHandle theHandle) {
        return HandleHelper.externalizeAttributeHandle(theHandle);
    }

    /**
     * The array length is fixed at size() before iterating, so the set must not change while this
     * runs.
     */
    private int[] encodeAttributeHandleSet(AttributeHandleSet handles) {
        final int[] intHandles = new int[handles.size()];
        int i = 0;
        for (AttributeHandle h : handles) {
            intHandles[i++] = encodeAttributeHandle(h);
        }
        return intHandles;
    }

    /**
     * Layout: the 4-byte serial at offset 0, followed by the logical time encoded from offset 4
     * into the rest of the 12-byte array. The time must fit in the remaining 8 bytes.
     */
    private byte[] encodeRetractionHandle(MessageRetractionHandle theHandle, LogicalTime time) {
        final byte[] serial = encodeRetractionSerial(theHandle);

        final byte[] result = new byte[12]; // TODO avoid new

        System.arraycopy(serial, 0, result, 0, serial.length);
        // Writes the time directly into result, rather than using encodeLogicalTime, so that the
        // serial and the time share a single array.
        time.encode(result, 4);

        return result;
    }

    private byte[] encodeMessageRetractionHandle(MessageRetractionHandle theHandle) {
        final byte[] serial = encodeRetractionSerial(theHandle);

        // Same 12-byte size as encodeRetractionHandle, but only the serial is copied, so bytes 4
        // to 11 keep Java's default zeros.
        final byte[] result = new byte[12]; // TODO avoid new

        System.arraycopy(serial, 0, result, 0, serial.length);

        return result;
    }

    /**
     * Externalizes the handle to an int and serializes it to 4 big-endian bytes.
     */
    private byte[] encodeRetractionSerial(MessageRetractionHandle theHandle) {
        return encodeInt(HandleHelper.externalizeReceiverMessageRetractionHandle(theHandle));
    }

    /**
     * Big-endian serialization; for example, -1 becomes FF FF FF FF. The arithmetic shift makes no
     * difference because each byte is masked with 0xFF.
     */
    private byte[] encodeInt(int i) {
        final byte[] bytes = new byte[4];
        bytes[0] = (byte) ((i >> 24) & 0xFF);
        bytes[1] = (byte) ((i >> 16) & 0xFF);
        bytes[2] = (byte) ((i >> 8) & 0xFF);
        bytes[3] = (byte) (i & 0xFF);
        return bytes;
    }

    /**
     * The array is sized by the time's encodedLength and filled from offset 0, so the result holds
     * exactly the encoded time.
     */
    private byte[] encodeLogicalTime(LogicalTime time) {
        final byte[] bytes = new byte[time.encodedLength()];
        time.encode(bytes, 0);
        return bytes;
    }


    /**
     * Writes the count and then each entry's handle, length and value into the wrapper. The
     * wrapper must have room, as sized by getEncodedSize.
     */
    private void encode(AttributeHandleValueMap theValues, ByteWrapper byteWrapper) {
        byteWrapper.putInt(theValues.size());
        final Set<Map.Entry<AttributeHandle, byte[]>> entrySet = theValues.entrySet();
        for (Map.Entry<AttributeHandle, byte[]> e : entrySet) {
            final AttributeHandle attributeHandle = e.getKey();
            final byte[] value = e.getValue();
            byteWrapper.putInt(encodeAttributeHandle(attributeHandle));
            byteWrapper.putInt(value.length);
            byteWrapper.put(value);
        }
    }


    /**
     * A null array still counts 4 bytes, because putUserSuppliedTag writes a zero length for it.
     */
    private int getEncodedSize(byte[] bytes) {
        if (bytes == null) {
            return 4;
        } else {
            return 4 + bytes.length;
        }
    }

    /**
     * Iterates values only, since every handle takes a fixed 4 bytes. Size is 4 + sum(8 + value
     * length); an empty map gives 4.
     */
    private int getEncodedSize(AttributeHandleValueMap theAttributes) {
        final Iterator<byte[]> iter = theAttributes.values().iterator();
        int size = 4;   // length of size
        while (iter.hasNext()) {
            byte[] o = iter.next();

            size += 4; // attribute handle
            size += 4 + o.length; // value length + value
        }

        return size;
    }


    /**
     * A zero-length prefix is used both for a null tag and for an empty array, so the two read
     * back the same.
     */
    private void putUserSuppliedTag(byte[] userSuppliedTag, ByteWrapper byteWrapper) {
        if (userSuppliedTag == null) {
            byteWrapper.putInt(0);
        } else {
            byteWrapper.putInt(userSuppliedTag.length);
            byteWrapper.put(userSuppliedTag);
        }
    }

    /**
     * Writes the same count, handle, length and value layout as encode(AttributeHandleValueMap,
     * ByteWrapper).
     */
    private void putAttributeHandleValueMap(ByteWrapper byteWrapper, AttributeHandleValueMap theAttributes) {
        byteWrapper.putInt(theAttributes.size());
        final Set<Map.Entry<AttributeHandle, byte[]>> entrySet = theAttributes.entrySet();
        for (Map.Entry<AttributeHandle, byte[]> e : entrySet) {
            final AttributeHandle attributeHandle = e.getKey();
            final byte[] value = e.getValue();
            byteWrapper.putInt(encodeAttributeHandle(attributeHandle));
            byteWrapper.putInt(value.length);
            byteWrapper.put(value);
        }
    }

    /**
     * Interleaves [handle0, status0, handle1, status1, ...]; for example, 3 pairs give an array of
     * 6 ints.
     */
    private int[] encodeFederateHandleRestoreStatusPairArray(FederateHandleRestoreStatusPair[] response) {
        final int[] intPairs = new int[response.length * 2];
        int i = 0;
        for (FederateHandleRestoreStatusPair federateHandleRestoreStatusPair : response) {
            intPairs[i++] = encodeFederateHandle(federateHandleRestoreStatusPair.handle);
            intPairs[i++] = RestoreStatusHelper.encode(federateHandleRestoreStatusPair.status);
        }
        return intPairs;
    }

    /**
     * Uses the same interleaving as the restore version, with statuses encoded by
     * SaveStatusHelper.
     */
    private int[] encodeFederateHandleSaveStatusPairArray(FederateHandleSaveStatusPair[] response) {
        final int[] intPairs = new int[response.length * 2];
        int i = 0;
        for (FederateHandleSaveStatusPair federateHandleSaveStatusPair : response) {
            intPairs[i++] = encodeFederateHandle(federateHandleSaveStatusPair.handle);
            intPairs[i++] = SaveStatusHelper.encode(federateHandleSaveStatusPair.status);
        }
        return intPairs;
    }
}
