/*
 * Implements FederateAmbassador with every callback accepting its arguments and doing nothing, so
 * any notification delivered to it has no effect. A federate extends this class and overrides only
 * the callbacks it needs. Because none of these methods declares checked exceptions, an overriding
 * method in a subclass cannot declare them either. Several callbacks come in overloads that differ
 * only by logical time, retraction handle or region set; each overload is a separate method, so
 * overriding one leaves the others discarding their data.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateHandle;
import hla.rti1516.FederateHandleRestoreStatusPair;
import hla.rti1516.FederateHandleSaveStatusPair;
import hla.rti1516.InteractionClassHandle;
import hla.rti1516.LogicalTime;
import hla.rti1516.MessageRetractionHandle;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.OrderType;
import hla.rti1516.ParameterHandleValueMap;
import hla.rti1516.RegionHandleSet;
import hla.rti1516.RestoreFailureReason;
import hla.rti1516.SaveFailureReason;
import hla.rti1516.SynchronizationPointFailureReason;
import hla.rti1516.TransportationType;

public class FederateAmbassadorImpl implements FederateAmbassador
{

    /**
     * The synchronization point callbacks keep no record of labels. A subclass that waits for a
     * point to be announced or synchronized must override these and track the label itself.
     */
    @Override
    public void synchronizationPointRegistrationSucceeded(String label)
    {
    }

    @Override
    public void synchronizationPointRegistrationFailed(String label,
            SynchronizationPointFailureReason reason)
    {
    }

    @Override
    public void announceSynchronizationPoint(String label, byte[] tag)
    {
    }

    @Override
    public void federationSynchronized(String label)
    {
    }

    /**
     * initiateFederateSave has two overloads, with and without a logical time; a subclass that
     * saves state has to override both to see every save request.
     */
    @Override
    public void initiateFederateSave(String label)
    {
    }

    @Override
    public void initiateFederateSave(String label, LogicalTime time)
    {
    }

    /**
     * Save outcomes and status reports are dropped. A federate that waits for a save to finish
     * must override federationSaved and federationNotSaved to learn the result.
     */
    @Override
    public void federationSaved()
    {
    }

    @Override
    public void federationNotSaved(SaveFailureReason reason)
    {
    }

    @Override
    public void federationSaveStatusResponse(
            FederateHandleSaveStatusPair[] response)
    {
    }

    /**
     * The restore callbacks likewise keep nothing. initiateFederateRestore receives a
     * FederateHandle that is discarded unless a subclass overrides it.
     */
    @Override
    public void requestFederationRestoreSucceeded(String label)
    {
    }

    @Override
    public void requestFederationRestoreFailed(String label)
    {
    }

    @Override
    public void federationRestoreBegun()
    {
    }

    @Override
    public void initiateFederateRestore(String label, FederateHandle handle)
    {
    }

    @Override
    public void federationRestored()
    {
    }

    @Override
    public void federationNotRestored(RestoreFailureReason reason)
    {
    }

    @Override
    public void federationRestoreStatusResponse(
            FederateHandleRestoreStatusPair[] response)
    {
    }

    /**
     * Advisories that start or stop object registration or interactions are ignored; any gating on
     * them has to live in an overriding subclass.
     */
    @Override
    public void startRegistrationForObjectClass(ObjectClassHandle theClass)
    {
    }

    @Override
    public void stopRegistrationForObjectClass(ObjectClassHandle theClass)
    {
    }

    @Override
    public void turnInteractionsOn(InteractionClassHandle theHandle)
    {
    }

    @Override
    public void turnInteractionsOff(InteractionClassHandle theHandle)
    {
    }

    /**
     * Name reservation results are dropped. A subclass that waits on a reservation must override
     * both the success and the failure callbacks, or it never learns the outcome.
     */
    @Override
    public void objectInstanceNameReservationSucceeded(
            String objectInstanceName)
    {
    }

    @Override
    public void objectInstanceNameReservationFailed(String objectInstanceName)
    {
    }

    /**
     * Discovered instances are not recorded, so handles for remote objects exist only if a
     * subclass keeps them here.
     */
    @Override
    public void discoverObjectInstance(ObjectInstanceHandle theObject,
            ObjectClassHandle theObjectClass, String objectName)
    {
    }

    /**
     * reflectAttributeValues comes in six overloads that differ only by region set, by logical
     * time with received ordering, and by retraction handle. Each discards its arguments, so a
     * subclass must override every form it may receive.
     */
    @Override
    public void reflectAttributeValues(ObjectInstanceHandle theObject,
            AttributeHandleValueMap theAttributes, byte[] userSuppliedTag,
            OrderType sentOrdering, TransportationType transport)
    {
    }

    @Override
    public void reflectAttributeValues(ObjectInstanceHandle theObject,
            AttributeHandleValueMap theAttributes, byte[] userSuppliedTag,
            OrderType sentOrdering, TransportationType theType,
            RegionHandleSet sentRegionHandleSet)
    {
    }

    @Override
    public void reflectAttributeValues(ObjectInstanceHandle theObject,
            AttributeHandleValueMap theAttributes, byte[] userSuppliedTag,
            OrderType sentOrdering, TransportationType transport,
            LogicalTime time, OrderType receivedOrdering)
    {
    }

    @Override
    public void reflectAttributeValues(ObjectInstanceHandle theObject,
            AttributeHandleValueMap theAttributes, byte[] userSuppliedTag,
            OrderType sentOrdering, TransportationType theType,
            LogicalTime time, OrderType receivedOrdering,
            RegionHandleSet sentRegionHandleSet)
    {
    }

    @Override
    public void reflectAttributeValues(ObjectInstanceHandle theObject,
            AttributeHandleValueMap theAttributes, byte[] userSuppliedTag,
            OrderType sentOrderType, TransportationType theTransport,
            LogicalTime time, OrderType receivedOrderType,
            MessageRetractionHandle retractionHandle)
    {
    }

    @Override
    public void reflectAttributeValues(ObjectInstanceHandle theObject,
            AttributeHandleValueMap theAttributes, byte[] userSuppliedTag,
            OrderType sentOrderType, TransportationType theTransport,
            LogicalTime time, OrderType receivedOrderType,
            MessageRetractionHandle retractionHandle,
            RegionHandleSet sentRegionHandleSet)
    {
    }

    /**
     * receiveInteraction has the same six forms as reflectAttributeValues and follows the same
     * rule: overriding one leaves the other five empty.
     */
    @Override
    public void receiveInteraction(InteractionClassHandle interactionClass,
            ParameterHandleValueMap theParameters, byte[] userSuppliedTag,
            OrderType sentOrdering, TransportationType theTransport)
    {
    }

    @Override
    public void receiveInteraction(InteractionClassHandle interactionClass,
            ParameterHandleValueMap theParameters, byte[] userSuppliedTag,
            OrderType sentOrdering, TransportationType theTransport,
            RegionHandleSet sentRegionHandleSet)
    {
    }

    @Override
    public void receiveInteraction(InteractionClassHandle interactionClass,
            ParameterHandleValueMap theParameters, byte[] userSuppliedTag,
            OrderType sentOrdering, TransportationType theTransport,
            LogicalTime time, OrderType receivedOrdering)
    {
    }

    @Override
    public void receiveInteraction(InteractionClassHandle interactionClass,
            ParameterHandleValueMap theParameters, byte[] userSuppliedTag,
            OrderType sentOrdering, TransportationType theTransport,
            LogicalTime time, OrderType receivedOrdering,
            RegionHandleSet sentRegionHandleSet)
    {
    }

    @Override
    public void receiveInteraction(InteractionClassHandle interactionClass,
            ParameterHandleValueMap theParameters, byte[] userSuppliedTag,
            OrderType sentOrdering, TransportationType theTransport,
            LogicalTime time, OrderType receivedOrdering,
            MessageRetractionHandle retractionHandle)
    {
    }

    @Override
    public void receiveInteraction(InteractionClassHandle interactionClass,
            ParameterHandleValueMap theParameters, byte[] userSuppliedTag,
            OrderType sentOrdering, TransportationType theTransport,
            LogicalTime time, OrderType receivedOrdering,
            MessageRetractionHandle retractionHandle,
            RegionHandleSet sentRegionHandleSet)
    {
    }

    /**
     * There are three removal overloads: without time, with time, and with time plus a retraction
     * handle. All of them ignore the instance.
     */
    @Override
    public void removeObjectInstance(ObjectInstanceHandle theObject,
            byte[] userSuppliedTag, OrderType sentOrdering)
    {
    }

    @Override
    public void removeObjectInstance(ObjectInstanceHandle theObject,
            byte[] userSuppliedTag, OrderType sentOrdering, LogicalTime time,
            OrderType receivedOrdering)
    {
    }

    @Override
    public void removeObjectInstance(ObjectInstanceHandle theObject,
            byte[] userSuppliedTag, OrderType sentOrderType,
            LogicalTime theTime, OrderType receivedOrderType,
            MessageRetractionHandle retractionHandle)
    {
    }

    /**
     * Scope changes are ignored, so a subclass that tracks which attributes are in scope must
     * override both callbacks.
     */
    @Override
    public void attributesInScope(ObjectInstanceHandle theObject,
            AttributeHandleSet theAttributes)
    {
    }

    @Override
    public void attributesOutOfScope(ObjectInstanceHandle theObject,
            AttributeHandleSet theAttributes)
    {
    }

    /**
     * Requests to provide values, and to turn updates on or off for an instance, do nothing here;
     * the attribute sets they carry are discarded.
     */
    @Override
    public void provideAttributeValueUpdate(ObjectInstanceHandle theObject,
            AttributeHandleSet theAttributes, byte[] userSuppliedTag)
    {
    }

    @Override
    public void turnUpdatesOnForObjectInstance(ObjectInstanceHandle theObject,
            AttributeHandleSet theAttributes)
    {
    }

    @Override
    public void turnUpdatesOffForObjectInstance(ObjectInstanceHandle theObject,
            AttributeHandleSet theAttributes)
    {
    }

    /**
     * The ownership negotiation callbacks do nothing, so none of them answers a request or records
     * a change of owner. A subclass that takes part in ownership transfer must override the
     * callbacks it relies on.
     */
    @Override
    public void requestAttributeOwnershipAssumption(
            ObjectInstanceHandle theObject,
            AttributeHandleSet offeredAttributes, byte[] userSuppliedTag)
    {
    }

    @Override
    public void requestDivestitureConfirmation(ObjectInstanceHandle theObject,
            AttributeHandleSet releasedAttributes)
    {
    }

    @Override
    public void attributeOwnershipAcquisitionNotification(
            ObjectInstanceHandle theObject,
            AttributeHandleSet securedAttributes, byte[] userSuppliedTag)
    {
    }

    @Override
    public void attributeOwnershipUnavailable(ObjectInstanceHandle theObject,
            AttributeHandleSet theAttributes)
    {
    }

    @Override
    public void requestAttributeOwnershipRelease(
            ObjectInstanceHandle theObject, AttributeHandleSet candidateAttributes,
            byte[] userSuppliedTag)
    {
    }

    @Override
    public void confirmAttributeOwnershipAcquisitionCancellation(
            ObjectInstanceHandle theObject, AttributeHandleSet theAttributes)
    {
    }

    /**
     * The three replies to ownership queries are discarded, including the owning FederateHandle.
     */
    @Override
    public void informAttributeOwnership(ObjectInstanceHandle theObject,
            AttributeHandle theAttribute, FederateHandle theOwner)
    {
    }

    @Override
    public void attributeIsNotOwned(ObjectInstanceHandle theObject,
            AttributeHandle theAttribute)
    {
    }

    @Override
    public void attributeIsOwnedByRTI(ObjectInstanceHandle theObject,
            AttributeHandle theAttribute)
    {
    }

    /**
     * The time callbacks ignore the time they report. A subclass that waits for a grant, or for
     * regulation or constraint to be enabled, must override these and record the time.
     */
    @Override
    public void timeRegulationEnabled(LogicalTime time)
    {
    }

    @Override
    public void timeConstrainedEnabled(LogicalTime time)
    {
    }

    @Override
    public void timeAdvanceGrant(LogicalTime time)
    {
    }

    /**
     * Retraction requests are ignored, so nothing here withdraws data already received.
     */
    @Override
    public void requestRetraction(
            MessageRetractionHandle messageRetractionHandle)
    {
    }

}
