// Stand-in for the CRC's side of one local RTI component's connection: it joins one federation
// execution at a time and runs the joined federate's services against it, by the federation's rules,
// holding the federation's lock. RTIambassador2000 extends it.
package crc;

import hla.rti1516.AsynchronousDeliveryAlreadyDisabled;
import hla.rti1516.AsynchronousDeliveryAlreadyEnabled;
import hla.rti1516.AttributeAcquisitionWasNotRequested;
import hla.rti1516.AttributeAlreadyBeingAcquired;
import hla.rti1516.AttributeAlreadyBeingDivested;
import hla.rti1516.AttributeAlreadyOwned;
import hla.rti1516.AttributeDivestitureWasNotRequested;
import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.AttributeNotPublished;
import hla.rti1516.AttributeRegionAssociation;
import hla.rti1516.AttributeRelevanceAdvisorySwitchIsOff;
import hla.rti1516.AttributeRelevanceAdvisorySwitchIsOn;
import hla.rti1516.AttributeScopeAdvisorySwitchIsOff;
import hla.rti1516.AttributeScopeAdvisorySwitchIsOn;
import hla.rti1516.AttributeSetRegionSetPairList;
import hla.rti1516.CouldNotOpenFDD;
import hla.rti1516.DeletePrivilegeNotHeld;
import hla.rti1516.DimensionHandle;
import hla.rti1516.DimensionHandleSet;
import hla.rti1516.ErrorReadingFDD;
import hla.rti1516.FederateAlreadyExecutionMember;
import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateHandle;
import hla.rti1516.FederateHandleRestoreStatusPair;
import hla.rti1516.FederateHandleSaveStatusPair;
import hla.rti1516.FederateHandleSet;
import hla.rti1516.FederateHasNotBegunSave;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.FederateOwnsAttributes;
import hla.rti1516.FederatesCurrentlyJoined;
import hla.rti1516.FederationExecutionAlreadyExists;
import hla.rti1516.FederationExecutionDoesNotExist;
import hla.rti1516.IllegalName;
import hla.rti1516.InTimeAdvancingState;
import hla.rti1516.InteractionClassHandle;
import hla.rti1516.InteractionClassNotDefined;
import hla.rti1516.InteractionClassNotPublished;
import hla.rti1516.InteractionParameterNotDefined;
import hla.rti1516.InteractionRelevanceAdvisorySwitchIsOff;
import hla.rti1516.InteractionRelevanceAdvisorySwitchIsOn;
import hla.rti1516.InvalidAttributeHandle;
import hla.rti1516.InvalidDimensionHandle;
import hla.rti1516.InvalidFederateHandle;
import hla.rti1516.InvalidInteractionClassHandle;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.InvalidLookahead;
import hla.rti1516.InvalidMessageRetractionHandle;
import hla.rti1516.InvalidObjectClassHandle;
import hla.rti1516.InvalidParameterHandle;
import hla.rti1516.InvalidRangeBound;
import hla.rti1516.InvalidRegion;
import hla.rti1516.InvalidRegionContext;
import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeAlreadyPassed;
import hla.rti1516.LogicalTimeInterval;
import hla.rti1516.MessageCanNoLongerBeRetracted;
import hla.rti1516.MessageRetractionHandle;
import hla.rti1516.MessageRetractionReturn;
import hla.rti1516.MobileFederateServices;
import hla.rti1516.NameNotFound;
import hla.rti1516.NoAcquisitionPending;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectClassNotDefined;
import hla.rti1516.ObjectClassNotPublished;
import hla.rti1516.ObjectClassRelevanceAdvisorySwitchIsOff;
import hla.rti1516.ObjectClassRelevanceAdvisorySwitchIsOn;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNameInUse;
import hla.rti1516.ObjectInstanceNameNotReserved;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.OrderType;
import hla.rti1516.OwnershipAcquisitionPending;
import hla.rti1516.ParameterHandle;
import hla.rti1516.ParameterHandleValueMap;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RangeBounds;
import hla.rti1516.RegionDoesNotContainSpecifiedDimension;
import hla.rti1516.RegionHandle;
import hla.rti1516.RegionHandleSet;
import hla.rti1516.RegionInUseForUpdateOrSubscription;
import hla.rti1516.RegionNotCreatedByThisFederate;
import hla.rti1516.RequestForTimeConstrainedPending;
import hla.rti1516.ResignAction;
import hla.rti1516.RestoreFailureReason;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.RestoreNotRequested;
import hla.rti1516.RestoreStatus;
import hla.rti1516.SaveFailureReason;
import hla.rti1516.SaveInProgress;
import hla.rti1516.SaveNotInitiated;
import hla.rti1516.SaveStatus;
import hla.rti1516.SynchronizationPointFailureReason;
import hla.rti1516.SynchronizationPointLabelNotAnnounced;
import hla.rti1516.TimeConstrainedAlreadyEnabled;
import hla.rti1516.TimeConstrainedIsNotEnabled;
import hla.rti1516.TimeQueryReturn;
import hla.rti1516.TimeRegulationAlreadyEnabled;
import hla.rti1516.TimeRegulationIsNotEnabled;
import hla.rti1516.TransportationType;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.BiPredicate;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Stream;

import crc.Federation.ObjectInstance;

import se.zalvivex.prti1516e.handles.AttributeHandleSetImplClassic;
import se.zalvivex.prti1516e.handles.AttributeHandleValueMapImpl;
import se.zalvivex.prti1516e.handles.DimensionHandleSetImpl;
import se.zalvivex.prti1516e.handles.HandleHelper;
import se.zalvivex.prti1516e.handles.HandleHelperEvolved;
import se.zalvivex.prti1516e.handles.MessageRetractionHandleImpl;
import se.zalvivex.prti1516e.handles.ParameterHandleValueMapImpl;
import se.zalvivex.prti1516e.handles.RegionHandleSetImpl;

public abstract class Connection {
    private final Crc crc;
    protected Federation federation;
    protected Federation.Federate me;

    protected Connection(Crc crc) {
        this.crc = crc;
    }

    protected Federation federation() throws FederateNotExecutionMember {
        if (federation == null) {
            throw new FederateNotExecutionMember("Not joined to a federation execution");
        }
        return federation;
    }

    public void createFederationExecution(String federationExecutionName, URL fdd)
            throws FederationExecutionAlreadyExists, CouldNotOpenFDD, ErrorReadingFDD {
        crc.createFederationExecution(federationExecutionName, fdd);
    }

    public void destroyFederationExecution(String federationExecutionName)
            throws FederatesCurrentlyJoined, FederationExecutionDoesNotExist {
        crc.destroyFederationExecution(federationExecutionName);
    }

    /**
     * serviceReferences is ignored in this stub, and every time given is cast to Float64Time.
     * Under the 1516 Java API a federate supplies its time factories in MobileFederateServices.
     */
    public FederateHandle joinFederationExecution(String federateType, String federationExecutionName, FederateAmbassador federateAmbassador, MobileFederateServices serviceReferences)
            throws FederateAlreadyExecutionMember, FederationExecutionDoesNotExist, SaveInProgress, RestoreInProgress {
        if (federation != null) {
            throw new FederateAlreadyExecutionMember("This ambassador is joined");
        }
        Federation joined = crc.federation(federationExecutionName);
        synchronized (joined) {
            if (joined.saveLabel != null) {
                throw new SaveInProgress(joined.saveLabel);
            }
            if (joined.restoreLabel != null) {
                throw new RestoreInProgress(joined.restoreLabel);
            }
            me = new Federation.Federate(HandleHelper.makeFederateHandle(++joined.lastFederate), federateType, federateAmbassador);
            joined.federates.add(me);
            federation = joined;
        }
        return me.handle;
    }

    public void resignFederationExecution(ResignAction resignAction)
            throws OwnershipAcquisitionPending, FederateOwnsAttributes, FederateNotExecutionMember, RTIinternalError {
        synchronized (federation()) {
            // Each action's name tells what it does: DELETE the objects, DIVEST the attributes, CANCEL acquisitions.
            boolean deletes = valid(resignAction).name().contains("DELETE");
            boolean divests = resignAction.name().contains("DIVEST");
            boolean cancels = resignAction.name().contains("CANCEL");
            AttributeHandle privilege = federation.fdd.privilegeToDelete;
            for (ObjectInstance o : federation.objects.values()) {
                if (!divests && o.owners.containsValue(me) && !(deletes && o.owners.get(privilege) == me)) {
                    throw new FederateOwnsAttributes(o.name);
                }
                if (!divests && !cancels && o.acquirers.values().stream().anyMatch(m -> m.containsKey(me))) {
                    throw new OwnershipAcquisitionPending(o.name);
                }
            }
            for (ObjectInstance o : new ArrayList<>(federation.objects.values())) {
                o.acquirers.values().forEach(m -> m.remove(me));
                if (deletes && o.owners.get(privilege) == me) {
                    remove(o, null, null, null);
                } else {
                    divest(o, attributes(o, o.objectClass.attributes.keySet(), a -> o.owners.get(a) == me));
                }
            }
            federation.federates.remove(me);
            if (federation.saveLabel != null) {
                federation.saveFailed = SaveFailureReason.FEDERATE_RESIGNED_DURING_SAVE;
            }
            if (federation.restoreLabel != null) {
                federation.restoreFailed = RestoreFailureReason.FEDERATE_RESIGNED_DURING_RESTORE;
            }
            advise();
            checkGrants();
            for (Map<Federation.Federate, Boolean> members : federation.synchronizationPoints.values()) {
                members.remove(me);
            }
            checkSynchronized();
            checkSaved();
            checkRestored();
            federation = null;
        }
    }

    public void registerFederationSynchronizationPoint(String synchronizationPointLabel, byte[] userSuppliedTag)
            throws FederateNotExecutionMember {
        synchronized (federation()) {
            register(synchronizationPointLabel, userSuppliedTag, federation.federates);
        }
    }

    public void registerFederationSynchronizationPoint(String synchronizationPointLabel, byte[] userSuppliedTag, FederateHandleSet synchronizationSet)
            throws FederateNotExecutionMember {
        synchronized (federation()) {
            List<Federation.Federate> members = new ArrayList<>();
            for (Federation.Federate f : federation.federates) {
                if (synchronizationSet.contains(f.handle)) {
                    members.add(f);
                }
            }
            if (members.size() < synchronizationSet.size()) {
                send(me, a -> a.synchronizationPointRegistrationFailed(synchronizationPointLabel,
                        SynchronizationPointFailureReason.SYNCHRONIZATION_SET_MEMBER_NOT_JOINED));
            } else {
                register(synchronizationPointLabel, userSuppliedTag, members);
            }
        }
    }

    public void synchronizationPointAchieved(String synchronizationPointLabel)
            throws SynchronizationPointLabelNotAnnounced, FederateNotExecutionMember {
        synchronized (federation()) {
            Map<Federation.Federate, Boolean> members = federation.synchronizationPoints.get(synchronizationPointLabel);
            if (members == null || members.get(me) != Boolean.FALSE) {
                throw new SynchronizationPointLabelNotAnnounced(synchronizationPointLabel);
            }
            members.put(me, true);
            checkSynchronized();
        }
    }

    public void requestFederationSave(String label)
            throws SaveInProgress, RestoreInProgress, FederateNotExecutionMember {
        synchronized (federation()) {
            notSavingOrRestoring();
            save(label, Double.NEGATIVE_INFINITY, a -> a.initiateFederateSave(label));
        }
    }

    public void requestFederationSave(String label, LogicalTime theTime)
            throws LogicalTimeAlreadyPassed, SaveInProgress, RestoreInProgress, FederateNotExecutionMember {
        synchronized (federation()) {
            notSavingOrRestoring();
            if (((Float64Time) theTime).value < me.time) {
                throw new LogicalTimeAlreadyPassed(theTime + " is before " + me.time);
            }
            save(label, ((Float64Time) theTime).value, a -> a.initiateFederateSave(label, theTime));
            if (federation.federates.stream().anyMatch(f -> f.constrained && f.time > federation.saveTime)) {
                federation.saveFailed = SaveFailureReason.SAVE_TIME_CANNOT_BE_HONORED;
            }
        }
    }

    public void federateSaveBegun()
            throws SaveNotInitiated, FederateNotExecutionMember {
        synchronized (federation()) {
            if (me.saveStatus != SaveStatus.FEDERATE_INSTRUCTED_TO_SAVE) {
                throw new SaveNotInitiated("No save to begin");
            }
            me.saveStatus = SaveStatus.FEDERATE_SAVING;
        }
    }

    public void federateSaveComplete()
            throws FederateHasNotBegunSave, FederateNotExecutionMember {
        saved(false);
    }

    public void federateSaveNotComplete()
            throws FederateHasNotBegunSave, FederateNotExecutionMember {
        saved(true);
    }

    public void queryFederationSaveStatus()
            throws FederateNotExecutionMember {
        synchronized (federation()) {
            FederateHandleSaveStatusPair[] pairs = federation.federates.stream()
                    .map(f -> new FederateHandleSaveStatusPair(f.handle, f.saveStatus))
                    .toArray(FederateHandleSaveStatusPair[]::new);
            send(me, a -> a.federationSaveStatusResponse(pairs));
        }
    }

    public void requestFederationRestore(String label)
            throws SaveInProgress, RestoreInProgress, FederateNotExecutionMember {
        synchronized (federation()) {
            notSavingOrRestoring();
            // Each joined federate takes the handle of a federate of its type in the save; all must match.
            List<Federation.Federate> saved = new ArrayList<>(federation.saves.getOrDefault(label, List.of()));
            Map<Federation.Federate, FederateHandle> handles = new HashMap<>();
            for (Federation.Federate f : federation.federates) {
                saved.stream().filter(s -> s.type.equals(f.type)).findFirst().ifPresent(s -> {
                    handles.put(f, s.handle);
                    saved.remove(s);
                });
            }
            if (!saved.isEmpty() || handles.size() < federation.federates.size()) {
                send(me, a -> a.requestFederationRestoreFailed(label));
                return;
            }
            send(me, a -> a.requestFederationRestoreSucceeded(label));
            federation.restoreLabel = label;
            federation.restoreHandles = handles;
            for (Federation.Federate f : federation.federates) {
                f.restoreStatus = RestoreStatus.FEDERATE_RESTORING;
                send(f, a -> a.federationRestoreBegun());
                send(f, a -> a.initiateFederateRestore(label, handles.get(f)));
            }
        }
    }

    public void federateRestoreComplete()
            throws RestoreNotRequested, FederateNotExecutionMember {
        restored(false);
    }

    public void federateRestoreNotComplete()
            throws RestoreNotRequested, FederateNotExecutionMember {
        restored(true);
    }

    public void queryFederationRestoreStatus()
            throws FederateNotExecutionMember {
        synchronized (federation()) {
            FederateHandleRestoreStatusPair[] pairs = federation.federates.stream()
                    .map(f -> new FederateHandleRestoreStatusPair(f.handle, f.restoreStatus))
                    .toArray(FederateHandleRestoreStatusPair[]::new);
            send(me, a -> a.federationRestoreStatusResponse(pairs));
        }
    }

    public void publishObjectClassAttributes(ObjectClassHandle theClass, AttributeHandleSet attributeList)
            throws ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember {
        synchronized (federation()) {
            replace(me.publications, defined(theClass, attributeList), attributeList);
        }
    }

    public void unpublishObjectClass(ObjectClassHandle theClass)
            throws ObjectClassNotDefined, OwnershipAcquisitionPending, FederateNotExecutionMember {
        synchronized (federation()) {
            Fdd.ObjectClass c = objectClass(theClass);
            notAcquiring(o -> me.known.get(o) == c, c.attributes.keySet());
            me.publications.remove(c);
            advise();
        }
    }

    public void unpublishObjectClassAttributes(ObjectClassHandle theClass, AttributeHandleSet attributeList)
            throws ObjectClassNotDefined, AttributeNotDefined, OwnershipAcquisitionPending, FederateNotExecutionMember {
        synchronized (federation()) {
            Fdd.ObjectClass c = defined(theClass, attributeList);
            notAcquiring(o -> me.known.get(o) == c, attributeList);
            removeAll(me.publications, c, attributeList);
        }
    }

    public void publishInteractionClass(InteractionClassHandle theInteraction)
            throws InteractionClassNotDefined, FederateNotExecutionMember {
        synchronized (federation()) {
            me.interactionPublications.add(interactionClass(theInteraction));
            advise();
        }
    }

    public void unpublishInteractionClass(InteractionClassHandle theInteraction)
            throws InteractionClassNotDefined, FederateNotExecutionMember {
        synchronized (federation()) {
            me.interactionPublications.remove(interactionClass(theInteraction));
            advise();
        }
    }

    public void subscribeObjectClassAttributes(ObjectClassHandle theClass, AttributeHandleSet attributeList)
            throws ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember {
        subscribe(theClass, attributeList, false);
    }

    public void subscribeObjectClassAttributesPassively(ObjectClassHandle theClass, AttributeHandleSet attributeList)
            throws ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember {
        subscribe(theClass, attributeList, true);
    }

    /** A passive subscription triggers no relevance advisory. */
    private void subscribe(ObjectClassHandle theClass, AttributeHandleSet attributeList, boolean passive)
            throws ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember {
        synchronized (federation()) {
            Fdd.ObjectClass c = defined(theClass, attributeList);
            me.passive.put(c, passive);
            replace(me.subscriptions, c, attributeList);
            discoverAll(c);
        }
    }

    public void unsubscribeObjectClass(ObjectClassHandle theClass)
            throws ObjectClassNotDefined, FederateNotExecutionMember {
        synchronized (federation()) {
            me.subscriptions.remove(objectClass(theClass));
            advise();
        }
    }

    public void unsubscribeObjectClassAttributes(ObjectClassHandle theClass, AttributeHandleSet attributeList)
            throws ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember {
        synchronized (federation()) {
            removeAll(me.subscriptions, defined(theClass, attributeList), attributeList);
        }
    }

    public void subscribeInteractionClass(InteractionClassHandle theClass)
            throws InteractionClassNotDefined, FederateNotExecutionMember {
        subscribe(theClass, false);
    }

    public void subscribeInteractionClassPassively(InteractionClassHandle theClass)
            throws InteractionClassNotDefined, FederateNotExecutionMember {
        subscribe(theClass, true);
    }

    private void subscribe(InteractionClassHandle theClass, boolean passive)
            throws InteractionClassNotDefined, FederateNotExecutionMember {
        synchronized (federation()) {
            Fdd.InteractionClass c = interactionClass(theClass);
            me.passive.put(c, passive);
            me.interactionSubscriptions.add(c);
            advise();
        }
    }

    public void unsubscribeInteractionClass(InteractionClassHandle theClass)
            throws InteractionClassNotDefined, FederateNotExecutionMember {
        synchronized (federation()) {
            me.interactionSubscriptions.remove(interactionClass(theClass));
            advise();
        }
    }

    public void reserveObjectInstanceName(String theObjectName)
            throws IllegalName, FederateNotExecutionMember {
        synchronized (federation()) {
            if (theObjectName.isEmpty() || theObjectName.startsWith("HLA")) {
                throw new IllegalName(theObjectName);
            }
            if (federation.reservedNames.add(theObjectName)) {
                me.reserved.add(theObjectName);
                send(me, a -> a.objectInstanceNameReservationSucceeded(theObjectName));
            } else {
                send(me, a -> a.objectInstanceNameReservationFailed(theObjectName));
            }
        }
    }

    public ObjectInstanceHandle registerObjectInstance(ObjectClassHandle theClass)
            throws ObjectClassNotDefined, ObjectClassNotPublished, FederateNotExecutionMember {
        synchronized (federation()) {
            return register(published(theClass), null, Map.of()).handle;
        }
    }

    public ObjectInstanceHandle registerObjectInstance(ObjectClassHandle theClass, String theObjectName)
            throws ObjectClassNotDefined, ObjectClassNotPublished, ObjectInstanceNameNotReserved, ObjectInstanceNameInUse, FederateNotExecutionMember {
        synchronized (federation()) {
            Fdd.ObjectClass c = published(theClass);
            return register(c, reserved(theObjectName), Map.of()).handle;
        }
    }

    public void updateAttributeValues(ObjectInstanceHandle theObject, AttributeHandleValueMap theAttributes, byte[] userSuppliedTag)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember {
        synchronized (federation()) {
            update(owned(theObject, theAttributes.keySet()), theAttributes, userSuppliedTag, null, null);
        }
    }

    public MessageRetractionReturn updateAttributeValues(ObjectInstanceHandle theObject, AttributeHandleValueMap theAttributes, byte[] userSuppliedTag, LogicalTime theTime)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, InvalidLogicalTime, FederateNotExecutionMember {
        synchronized (federation()) {
            ObjectInstance o = owned(theObject, theAttributes.keySet());
            Federation.Message m = message(theTime,
                    theAttributes.keySet().stream().anyMatch(a -> order(o, a) == OrderType.TIMESTAMP));
            update(o, theAttributes, userSuppliedTag, theTime, m);
            return sent(m);
        }
    }

    public void sendInteraction(InteractionClassHandle theInteraction, ParameterHandleValueMap theParameters, byte[] userSuppliedTag)
            throws InteractionClassNotPublished, InteractionClassNotDefined, InteractionParameterNotDefined, FederateNotExecutionMember {
        synchronized (federation()) {
            interact(checked(theInteraction, theParameters), theParameters, Set.of(), userSuppliedTag, null, null);
        }
    }

    public MessageRetractionReturn sendInteraction(InteractionClassHandle theInteraction, ParameterHandleValueMap theParameters, byte[] userSuppliedTag, LogicalTime theTime)
            throws InteractionClassNotPublished, InteractionClassNotDefined, InteractionParameterNotDefined, InvalidLogicalTime, FederateNotExecutionMember {
        synchronized (federation()) {
            Fdd.InteractionClass ic = checked(theInteraction, theParameters);
            Federation.Message m = message(theTime, order(ic) == OrderType.TIMESTAMP);
            interact(ic, theParameters, Set.of(), userSuppliedTag, theTime, m);
            return sent(m);
        }
    }

    public void deleteObjectInstance(ObjectInstanceHandle objectHandle, byte[] userSuppliedTag)
            throws DeletePrivilegeNotHeld, ObjectInstanceNotKnown, FederateNotExecutionMember {
        synchronized (federation()) {
            remove(deletable(objectHandle), userSuppliedTag, null, null);
        }
    }

    public MessageRetractionReturn deleteObjectInstance(ObjectInstanceHandle objectHandle, byte[] userSuppliedTag, LogicalTime theTime)
            throws DeletePrivilegeNotHeld, ObjectInstanceNotKnown, InvalidLogicalTime, FederateNotExecutionMember {
        synchronized (federation()) {
            ObjectInstance o = deletable(objectHandle);
            Federation.Message m = message(theTime, order(o, federation.fdd.privilegeToDelete) == OrderType.TIMESTAMP);
            remove(o, userSuppliedTag, theTime, m);
            return sent(m);
        }
    }

    public void localDeleteObjectInstance(ObjectInstanceHandle objectHandle)
            throws ObjectInstanceNotKnown, FederateOwnsAttributes, OwnershipAcquisitionPending, FederateNotExecutionMember {
        synchronized (federation()) {
            ObjectInstance o = known(objectHandle);
            if (o.owners.containsValue(me)) {
                throw new FederateOwnsAttributes(o.name);
            }
            notAcquiring(o::equals, o.objectClass.attributes.keySet());
            me.known.remove(o);
            advise();
        }
    }

    public void changeAttributeTransportationType(ObjectInstanceHandle theObject, AttributeHandleSet theAttributes, TransportationType theType)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, RTIinternalError {
        synchronized (federation()) {
            ObjectInstance o = owned(theObject, theAttributes);
            for (AttributeHandle a : theAttributes) {
                o.transportation.put(a, valid(theType));
            }
        }
    }

    public void changeInteractionTransportationType(InteractionClassHandle theClass, TransportationType theType)
            throws InteractionClassNotDefined, InteractionClassNotPublished, FederateNotExecutionMember, RTIinternalError {
        synchronized (federation()) {
            me.interactionTransportation.put(published(theClass), valid(theType));
        }
    }

    public void requestAttributeValueUpdate(ObjectInstanceHandle theObject, AttributeHandleSet theAttributes, byte[] userSuppliedTag)
            throws ObjectInstanceNotKnown, AttributeNotDefined, FederateNotExecutionMember {
        synchronized (federation()) {
            ObjectInstance o = known(theObject);
            requestUpdate(o, defined(o.objectClass, theAttributes), theAttributes, userSuppliedTag);
        }
    }

    public void requestAttributeValueUpdate(ObjectClassHandle theClass, AttributeHandleSet theAttributes, byte[] userSuppliedTag)
            throws ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember {
        synchronized (federation()) {
            Fdd.ObjectClass c = defined(theClass, theAttributes);
            for (ObjectInstance o : me.known.keySet()) {
                requestUpdate(o, c, theAttributes, userSuppliedTag);
            }
        }
    }

    public void unconditionalAttributeOwnershipDivestiture(ObjectInstanceHandle theObject, AttributeHandleSet theAttributes)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember {
        synchronized (federation()) {
            divest(owned(theObject, theAttributes), theAttributes);
        }
    }

    public void negotiatedAttributeOwnershipDivestiture(ObjectInstanceHandle theObject, AttributeHandleSet theAttributes, byte[] userSuppliedTag)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, AttributeAlreadyBeingDivested, FederateNotExecutionMember {
        synchronized (federation()) {
            ObjectInstance o = owned(theObject, theAttributes);
            for (AttributeHandle a : theAttributes) {
                if (o.offered.contains(a)) {
                    throw new AttributeAlreadyBeingDivested(String.valueOf(a));
                }
            }
            o.offered.addAll(theAttributes);
            for (Federation.Federate f : federation.federates) {
                AttributeHandleSet published = new AttributeHandleSetImplClassic();
                published.addAll(theAttributes);
                published.retainAll(f.publications.getOrDefault(f.known.get(o), Set.of()));
                if (f != me && !published.isEmpty()) {
                    send(f, a -> a.requestAttributeOwnershipAssumption(o.handle, published, userSuppliedTag));
                }
            }
            AttributeHandleSet wanted = attributes(o, theAttributes, a -> !o.acquirers(a).isEmpty());
            if (!wanted.isEmpty()) {
                send(me, a -> a.requestDivestitureConfirmation(o.handle, wanted));
            }
        }
    }

    public void confirmDivestiture(ObjectInstanceHandle theObject, AttributeHandleSet theAttributes, byte[] userSuppliedTag)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, AttributeDivestitureWasNotRequested, NoAcquisitionPending, FederateNotExecutionMember {
        synchronized (federation()) {
            ObjectInstance o = owned(theObject, theAttributes);
            for (AttributeHandle a : theAttributes) {
                if (!o.offered.contains(a)) {
                    throw new AttributeDivestitureWasNotRequested(String.valueOf(a));
                }
                if (o.acquirers(a).isEmpty()) {
                    throw new NoAcquisitionPending(String.valueOf(a));
                }
            }
            divest(o, theAttributes);
        }
    }

    public void attributeOwnershipAcquisition(ObjectInstanceHandle theObject, AttributeHandleSet desiredAttributes, byte[] userSuppliedTag)
            throws ObjectInstanceNotKnown, ObjectClassNotPublished, AttributeNotDefined, AttributeNotPublished, FederateOwnsAttributes, FederateNotExecutionMember {
        synchronized (federation()) {
            ObjectInstance o = acquirable(theObject, desiredAttributes);
            for (AttributeHandle a : desiredAttributes) {
                o.acquirers(a).put(me, userSuppliedTag);
            }
            handOver(o, desiredAttributes);
            for (Federation.Federate owner : federation.federates) {
                AttributeHandleSet offered = attributes(o, desiredAttributes, a -> o.owners.get(a) == owner && o.offered.contains(a));
                AttributeHandleSet held = attributes(o, desiredAttributes,
                        a -> o.owners.get(a) == owner && owner != me && !o.offered.contains(a));
                if (!offered.isEmpty()) {
                    send(owner, a -> a.requestDivestitureConfirmation(o.handle, offered));
                }
                if (!held.isEmpty()) {
                    send(owner, a -> a.requestAttributeOwnershipRelease(o.handle, held, userSuppliedTag));
                }
            }
        }
    }

    public void attributeOwnershipAcquisitionIfAvailable(ObjectInstanceHandle theObject, AttributeHandleSet desiredAttributes)
            throws ObjectInstanceNotKnown, ObjectClassNotPublished, AttributeNotDefined, AttributeNotPublished, FederateOwnsAttributes, AttributeAlreadyBeingAcquired, FederateNotExecutionMember {
        synchronized (federation()) {
            ObjectInstance o = known(theObject);
            for (AttributeHandle a : desiredAttributes) {
                if (o.acquirers(a).containsKey(me)) {
                    throw new AttributeAlreadyBeingAcquired(String.valueOf(a));
                }
            }
            acquirable(theObject, desiredAttributes);
            AttributeHandleSet unavailable = attributes(o, desiredAttributes, a -> o.owners.get(a) != null);
            for (AttributeHandle a : desiredAttributes) {
                if (!unavailable.contains(a)) {
                    o.acquirers(a).put(me, null);
                }
            }
            handOver(o, desiredAttributes);
            if (!unavailable.isEmpty()) {
                send(me, a -> a.attributeOwnershipUnavailable(o.handle, unavailable));
            }
        }
    }

    public AttributeHandleSet attributeOwnershipDivestitureIfWanted(ObjectInstanceHandle theObject, AttributeHandleSet theAttributes)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember {
        synchronized (federation()) {
            ObjectInstance o = owned(theObject, theAttributes);
            AttributeHandleSet wanted = attributes(o, theAttributes, a -> !o.acquirers(a).isEmpty());
            divest(o, wanted);
            return wanted;
        }
    }

    public void cancelNegotiatedAttributeOwnershipDivestiture(ObjectInstanceHandle theObject, AttributeHandleSet theAttributes)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, AttributeDivestitureWasNotRequested, FederateNotExecutionMember {
        synchronized (federation()) {
            ObjectInstance o = owned(theObject, theAttributes);
            if (!o.offered.containsAll(theAttributes)) {
                throw new AttributeDivestitureWasNotRequested(String.valueOf(theAttributes));
            }
            o.offered.removeAll(theAttributes);
        }
    }

    public void cancelAttributeOwnershipAcquisition(ObjectInstanceHandle theObject, AttributeHandleSet theAttributes)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeAlreadyOwned, AttributeAcquisitionWasNotRequested, FederateNotExecutionMember {
        synchronized (federation()) {
            ObjectInstance o = known(theObject);
            defined(o.objectClass, theAttributes);
            for (AttributeHandle a : theAttributes) {
                if (o.owners.get(a) == me) {
                    throw new AttributeAlreadyOwned(String.valueOf(a));
                }
                if (!o.acquirers(a).containsKey(me)) {
                    throw new AttributeAcquisitionWasNotRequested(String.valueOf(a));
                }
            }
            for (AttributeHandle a : theAttributes) {
                o.acquirers(a).remove(me);
            }
            send(me, a -> a.confirmAttributeOwnershipAcquisitionCancellation(o.handle, theAttributes));
        }
    }

    public void queryAttributeOwnership(ObjectInstanceHandle theObject, AttributeHandle theAttribute)
            throws ObjectInstanceNotKnown, AttributeNotDefined, FederateNotExecutionMember {
        synchronized (federation()) {
            ObjectInstance o = known(theObject);
            defined(o.objectClass, Set.of(theAttribute));
            Federation.Federate owner = o.owners.get(theAttribute);
            send(me, owner == null ? a -> a.attributeIsNotOwned(o.handle, theAttribute)
                    : a -> a.informAttributeOwnership(o.handle, theAttribute, owner.handle));
        }
    }

    public boolean isAttributeOwnedByFederate(ObjectInstanceHandle theObject, AttributeHandle theAttribute)
            throws ObjectInstanceNotKnown, AttributeNotDefined, FederateNotExecutionMember {
        synchronized (federation()) {
            ObjectInstance o = known(theObject);
            defined(o.objectClass, Set.of(theAttribute));
            return o.owners.get(theAttribute) == me;
        }
    }

    public void enableTimeRegulation(LogicalTimeInterval theLookahead)
            throws TimeRegulationAlreadyEnabled, InvalidLookahead, InTimeAdvancingState, FederateNotExecutionMember {
        synchronized (federation()) {
            if (me.lookahead != null) {
                throw new TimeRegulationAlreadyEnabled("Time regulation is enabled");
            }
            me.lookahead = lookahead(theLookahead);
            me.promised = 0;
            for (Federation.Federate f : federation.federates) {
                if (f.constrained) {
                    me.time = Math.max(me.time, f.time - me.lookahead);
                }
            }
            deliverQueued(me, me.time);
            Float64Time now = new Float64Time(me.time);
            send(me, a -> a.timeRegulationEnabled(now));
            checkGrants();
        }
    }

    public void disableTimeRegulation()
            throws TimeRegulationIsNotEnabled, FederateNotExecutionMember {
        synchronized (federation()) {
            regulating();
            me.lookahead = null;
            checkGrants();
        }
    }

    public void enableTimeConstrained()
            throws TimeConstrainedAlreadyEnabled, InTimeAdvancingState, RequestForTimeConstrainedPending, FederateNotExecutionMember {
        synchronized (federation()) {
            if (me.constrained) {
                throw new TimeConstrainedAlreadyEnabled("Time constrained is enabled");
            }
            notAdvancing();
            notConstraining();
            me.constraining = true;
            checkGrants();
        }
    }

    public void disableTimeConstrained()
            throws TimeConstrainedIsNotEnabled, FederateNotExecutionMember {
        synchronized (federation()) {
            if (!me.constrained) {
                throw new TimeConstrainedIsNotEnabled("Time constrained is not enabled");
            }
            me.constrained = false;
            deliverQueued(me, Double.POSITIVE_INFINITY);
            release(me);
            instruct(me);
            checkGrants();
        }
    }

    public void timeAdvanceRequest(LogicalTime theTime)
            throws InvalidLogicalTime, LogicalTimeAlreadyPassed, InTimeAdvancingState, RequestForTimeConstrainedPending, FederateNotExecutionMember {
        request(Federation.Request.TAR, theTime);
    }

    public void timeAdvanceRequestAvailable(LogicalTime theTime)
            throws InvalidLogicalTime, LogicalTimeAlreadyPassed, InTimeAdvancingState, RequestForTimeConstrainedPending, FederateNotExecutionMember {
        request(Federation.Request.TARA, theTime);
    }

    public void nextMessageRequest(LogicalTime theTime)
            throws InvalidLogicalTime, LogicalTimeAlreadyPassed, InTimeAdvancingState, RequestForTimeConstrainedPending, FederateNotExecutionMember {
        request(Federation.Request.NMR, theTime);
    }

    public void nextMessageRequestAvailable(LogicalTime theTime)
            throws InvalidLogicalTime, LogicalTimeAlreadyPassed, InTimeAdvancingState, RequestForTimeConstrainedPending, FederateNotExecutionMember {
        request(Federation.Request.NMRA, theTime);
    }

    public void flushQueueRequest(LogicalTime theTime)
            throws InvalidLogicalTime, LogicalTimeAlreadyPassed, InTimeAdvancingState, RequestForTimeConstrainedPending, FederateNotExecutionMember {
        request(Federation.Request.FQR, theTime);
    }

    public void enableAsynchronousDelivery()
            throws AsynchronousDeliveryAlreadyEnabled, FederateNotExecutionMember {
        synchronized (federation()) {
            if (me.asynchronousDelivery) {
                throw new AsynchronousDeliveryAlreadyEnabled("Asynchronous delivery is enabled");
            }
            me.asynchronousDelivery = true;
            release(me);
        }
    }

    public void disableAsynchronousDelivery()
            throws AsynchronousDeliveryAlreadyDisabled, FederateNotExecutionMember {
        synchronized (federation()) {
            if (!me.asynchronousDelivery) {
                throw new AsynchronousDeliveryAlreadyDisabled("Asynchronous delivery is disabled");
            }
            me.asynchronousDelivery = false;
        }
    }

    public TimeQueryReturn queryGALT()
            throws FederateNotExecutionMember {
        synchronized (federation()) {
            return query(galt(me));
        }
    }

    public LogicalTime queryLogicalTime()
            throws FederateNotExecutionMember {
        synchronized (federation()) {
            return new Float64Time(me.time);
        }
    }

    public TimeQueryReturn queryLITS()
            throws FederateNotExecutionMember {
        synchronized (federation()) {
            return query(Math.min(galt(me), next(me)));
        }
    }

    public void modifyLookahead(LogicalTimeInterval theLookahead)
            throws TimeRegulationIsNotEnabled, InvalidLookahead, InTimeAdvancingState, FederateNotExecutionMember {
        synchronized (federation()) {
            regulating();
            double lookahead = lookahead(theLookahead);
            me.promised = least(me);
            me.lookahead = lookahead;
            checkGrants();
        }
    }

    public LogicalTimeInterval queryLookahead()
            throws TimeRegulationIsNotEnabled, FederateNotExecutionMember {
        synchronized (federation()) {
            return new Float64Time(regulating());
        }
    }

    public void retract(MessageRetractionHandle theHandle)
            throws InvalidMessageRetractionHandle, TimeRegulationIsNotEnabled, MessageCanNoLongerBeRetracted, FederateNotExecutionMember {
        synchronized (federation()) {
            Federation.Message m = federation.messages.get(theHandle);
            if (m == null || m.sender != me) {
                throw new InvalidMessageRetractionHandle(String.valueOf(theHandle));
            }
            regulating();
            if (m.time < me.time) {
                throw new MessageCanNoLongerBeRetracted(m.time + " is before the logical time " + me.time);
            }
            federation.messages.remove(theHandle);
            for (Federation.Federate f : federation.federates) {
                f.queue.removeIf(e -> e.getKey() == m);
                if (m.received.contains(f)) {
                    send(f, a -> a.requestRetraction(m.handle));
                }
            }
            checkGrants();
        }
    }

    public void changeAttributeOrderType(ObjectInstanceHandle theObject, AttributeHandleSet theAttributes, OrderType theType)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, RTIinternalError {
        synchronized (federation()) {
            ObjectInstance o = owned(theObject, theAttributes);
            for (AttributeHandle a : theAttributes) {
                o.order.put(a, valid(theType));
            }
        }
    }

    public void changeInteractionOrderType(InteractionClassHandle theClass, OrderType theType)
            throws InteractionClassNotDefined, InteractionClassNotPublished, FederateNotExecutionMember, RTIinternalError {
        synchronized (federation()) {
            me.interactionOrder.put(published(theClass), valid(theType));
        }
    }

    public RegionHandle createRegion(DimensionHandleSet dimensions)
            throws InvalidDimensionHandle, FederateNotExecutionMember {
        synchronized (federation()) {
            Federation.Region region = new Federation.Region(HandleHelperEvolved.makeRegionHandle(++federation.lastRegion), me);
            for (DimensionHandle d : dimensions) {
                Fdd.Dimension dimension = Fdd.find(federation.fdd.dimensions, d, InvalidDimensionHandle::new);
                region.bounds.put(d, new RangeBounds(0, dimension.upperBound));
            }
            region.committed.putAll(region.bounds);
            federation.regions.put(region.handle, region);
            return region.handle;
        }
    }

    public void commitRegionModifications(RegionHandleSet regions)
            throws InvalidRegion, RegionNotCreatedByThisFederate, FederateNotExecutionMember {
        synchronized (federation()) {
            for (Federation.Region region : own(regions)) {
                region.committed.putAll(region.bounds);
            }
            advise();
        }
    }

    public void deleteRegion(RegionHandle theRegion)
            throws InvalidRegion, RegionNotCreatedByThisFederate, RegionInUseForUpdateOrSubscription, FederateNotExecutionMember {
        synchronized (federation()) {
            Federation.Region region = own(Set.of(theRegion)).iterator().next();
            boolean used = federation.objects.values().stream().anyMatch(o -> o.updateRegions.values().stream()
                    .anyMatch(set -> set.contains(region)));
            for (Federation.Federate f : federation.federates) {
                used |= f.interactionRegionSubscriptions.values().stream().anyMatch(set -> set.contains(region))
                        || f.regionSubscriptions.values().stream().flatMap(m -> m.values().stream())
                        .anyMatch(set -> set.contains(region));
            }
            if (used) {
                throw new RegionInUseForUpdateOrSubscription(String.valueOf(theRegion));
            }
            federation.regions.remove(theRegion);
        }
    }

    public ObjectInstanceHandle registerObjectInstanceWithRegions(ObjectClassHandle theClass, AttributeSetRegionSetPairList attributesAndRegions)
            throws ObjectClassNotDefined, ObjectClassNotPublished, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, FederateNotExecutionMember {
        synchronized (federation()) {
            Fdd.ObjectClass c = published(theClass);
            return register(c, null, inContext(c, pairs(c, attributesAndRegions))).handle;
        }
    }

    public ObjectInstanceHandle registerObjectInstanceWithRegions(ObjectClassHandle theClass, AttributeSetRegionSetPairList attributesAndRegions, String theObject)
            throws ObjectClassNotDefined, ObjectClassNotPublished, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, ObjectInstanceNameNotReserved, ObjectInstanceNameInUse, FederateNotExecutionMember {
        synchronized (federation()) {
            Fdd.ObjectClass c = published(theClass);
            Map<AttributeHandle, Set<Federation.Region>> regions = inContext(c, pairs(c, attributesAndRegions));
            return register(c, reserved(theObject), regions).handle;
        }
    }

    public void associateRegionsForUpdates(ObjectInstanceHandle theObject, AttributeSetRegionSetPairList attributesAndRegions)
            throws ObjectInstanceNotKnown, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, FederateNotExecutionMember {
        synchronized (federation()) {
            ObjectInstance o = known(theObject);
            merge(o.updateRegions, inContext(o.objectClass, pairs(o.objectClass, attributesAndRegions)), true);
        }
    }

    public void unassociateRegionsForUpdates(ObjectInstanceHandle theObject, AttributeSetRegionSetPairList attributesAndRegions)
            throws ObjectInstanceNotKnown, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, FederateNotExecutionMember {
        synchronized (federation()) {
            ObjectInstance o = known(theObject);
            merge(o.updateRegions, pairs(o.objectClass, attributesAndRegions), false);
        }
    }

    public void subscribeObjectClassAttributesWithRegions(ObjectClassHandle theClass, AttributeSetRegionSetPairList attributesAndRegions)
            throws ObjectClassNotDefined, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, FederateNotExecutionMember {
        subscribe(theClass, attributesAndRegions, false);
    }

    public void subscribeObjectClassAttributesPassivelyWithRegions(ObjectClassHandle theClass, AttributeSetRegionSetPairList attributesAndRegions)
            throws ObjectClassNotDefined, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, FederateNotExecutionMember {
        subscribe(theClass, attributesAndRegions, true);
    }

    private void subscribe(ObjectClassHandle theClass, AttributeSetRegionSetPairList attributesAndRegions, boolean passive)
            throws ObjectClassNotDefined, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, FederateNotExecutionMember {
        synchronized (federation()) {
            Fdd.ObjectClass c = objectClass(theClass);
            Map<AttributeHandle, Set<Federation.Region>> pairs = inContext(c, pairs(c, attributesAndRegions));
            me.passive.put(c, passive);
            merge(me.regionSubscriptions.computeIfAbsent(c, k -> new HashMap<>()), pairs, true);
            discoverAll(c);
        }
    }

    public void unsubscribeObjectClassAttributesWithRegions(ObjectClassHandle theClass, AttributeSetRegionSetPairList attributesAndRegions)
            throws ObjectClassNotDefined, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, FederateNotExecutionMember {
        synchronized (federation()) {
            Fdd.ObjectClass c = objectClass(theClass);
            merge(me.regionSubscriptions.computeIfAbsent(c, k -> new HashMap<>()), pairs(c, attributesAndRegions), false);
        }
    }

    public void subscribeInteractionClassWithRegions(InteractionClassHandle theClass, RegionHandleSet regions)
            throws InteractionClassNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, FederateNotExecutionMember {
        subscribe(theClass, regions, false);
    }

    public void subscribeInteractionClassPassivelyWithRegions(InteractionClassHandle theClass, RegionHandleSet regions)
            throws InteractionClassNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, FederateNotExecutionMember {
        subscribe(theClass, regions, true);
    }

    private void subscribe(InteractionClassHandle theClass, RegionHandleSet regions, boolean passive)
            throws InteractionClassNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, FederateNotExecutionMember {
        synchronized (federation()) {
            Fdd.InteractionClass c = interactionClass(theClass);
            me.interactionRegionSubscriptions.computeIfAbsent(c, k -> new HashSet<>()).addAll(inContext(own(regions), c.dimensions));
            me.passive.put(c, passive);
            advise();
        }
    }

    public void unsubscribeInteractionClassWithRegions(InteractionClassHandle theClass, RegionHandleSet regions)
            throws InteractionClassNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, FederateNotExecutionMember {
        synchronized (federation()) {
            Fdd.InteractionClass c = interactionClass(theClass);
            me.interactionRegionSubscriptions.getOrDefault(c, new HashSet<>()).removeAll(own(regions));
            advise();
        }
    }

    public void sendInteractionWithRegions(InteractionClassHandle theInteraction, ParameterHandleValueMap theParameters, RegionHandleSet regions, byte[] userSuppliedTag)
            throws InteractionClassNotDefined, InteractionClassNotPublished, InteractionParameterNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, FederateNotExecutionMember {
        synchronized (federation()) {
            Fdd.InteractionClass ic = checked(theInteraction, theParameters);
            interact(ic, theParameters, inContext(own(regions), ic.dimensions), userSuppliedTag, null, null);
        }
    }

    public MessageRetractionReturn sendInteractionWithRegions(InteractionClassHandle theInteraction, ParameterHandleValueMap theParameters, RegionHandleSet regions, byte[] userSuppliedTag, LogicalTime theTime)
            throws InteractionClassNotDefined, InteractionClassNotPublished, InteractionParameterNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, InvalidLogicalTime, FederateNotExecutionMember {
        synchronized (federation()) {
            Fdd.InteractionClass ic = checked(theInteraction, theParameters);
            Set<Federation.Region> sent = inContext(own(regions), ic.dimensions);
            Federation.Message m = message(theTime, order(ic) == OrderType.TIMESTAMP);
            interact(ic, theParameters, sent, userSuppliedTag, theTime, m);
            return sent(m);
        }
    }

    public void requestAttributeValueUpdateWithRegions(ObjectClassHandle theClass, AttributeSetRegionSetPairList attributesAndRegions, byte[] userSuppliedTag)
            throws ObjectClassNotDefined, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, FederateNotExecutionMember {
        synchronized (federation()) {
            Fdd.ObjectClass c = objectClass(theClass);
            Map<AttributeHandle, Set<Federation.Region>> pairs = inContext(c, pairs(c, attributesAndRegions));
            for (ObjectInstance o : me.known.keySet()) {
                requestUpdate(o, c, attributes(o, pairs.keySet(), a -> o.updateRegions.getOrDefault(a, Set.of()).isEmpty()
                        || overlap(pairs.get(a), o.updateRegions.get(a))), userSuppliedTag);
            }
        }
    }

    public ObjectClassHandle getObjectClassHandle(String theName)
            throws NameNotFound, FederateNotExecutionMember {
        return Fdd.named(fdd().objectClasses.values(), c -> c.name, theName, NameNotFound::new).handle;
    }

    public String getObjectClassName(ObjectClassHandle theHandle)
            throws InvalidObjectClassHandle, FederateNotExecutionMember {
        return Fdd.find(fdd().objectClasses, theHandle, InvalidObjectClassHandle::new).name;
    }

    public AttributeHandle getAttributeHandle(ObjectClassHandle whichClass, String theName)
            throws InvalidObjectClassHandle, NameNotFound, FederateNotExecutionMember {
        return Fdd.named(Fdd.find(fdd().objectClasses, whichClass, InvalidObjectClassHandle::new).attributes.values(),
                a -> a.name, theName, NameNotFound::new).handle;
    }

    public String getAttributeName(ObjectClassHandle whichClass, AttributeHandle theHandle)
            throws InvalidObjectClassHandle, InvalidAttributeHandle, AttributeNotDefined, FederateNotExecutionMember {
        return attribute(whichClass, theHandle).name;
    }

    public InteractionClassHandle getInteractionClassHandle(String theName)
            throws NameNotFound, FederateNotExecutionMember {
        return Fdd.named(fdd().interactionClasses.values(), c -> c.name, theName, NameNotFound::new).handle;
    }

    public String getInteractionClassName(InteractionClassHandle theHandle)
            throws InvalidInteractionClassHandle, FederateNotExecutionMember {
        return Fdd.find(fdd().interactionClasses, theHandle, InvalidInteractionClassHandle::new).name;
    }

    public ParameterHandle getParameterHandle(InteractionClassHandle whichClass, String theName)
            throws InvalidInteractionClassHandle, NameNotFound, FederateNotExecutionMember {
        return Fdd.named(Fdd.find(fdd().interactionClasses, whichClass, InvalidInteractionClassHandle::new)
                .parameters.entrySet(), Map.Entry::getValue, theName, NameNotFound::new).getKey();
    }

    public String getParameterName(InteractionClassHandle whichClass, ParameterHandle theHandle)
            throws InvalidInteractionClassHandle, InvalidParameterHandle, InteractionParameterNotDefined, FederateNotExecutionMember {
        Fdd.InteractionClass c = Fdd.find(fdd().interactionClasses, whichClass, InvalidInteractionClassHandle::new);
        Fdd.find(fdd().parameters, theHandle, InvalidParameterHandle::new);
        return Fdd.find(c.parameters, theHandle, InteractionParameterNotDefined::new);
    }

    public ObjectInstanceHandle getObjectInstanceHandle(String theName)
            throws ObjectInstanceNotKnown, FederateNotExecutionMember {
        synchronized (federation()) {
            return Fdd.named(me.known.keySet(), o -> o.name, theName, ObjectInstanceNotKnown::new).handle;
        }
    }

    public String getObjectInstanceName(ObjectInstanceHandle theHandle)
            throws ObjectInstanceNotKnown, FederateNotExecutionMember {
        synchronized (federation()) {
            return known(theHandle).name;
        }
    }

    public DimensionHandle getDimensionHandle(String theName)
            throws NameNotFound, FederateNotExecutionMember {
        return Fdd.named(fdd().dimensions.values(), d -> d.name, theName, NameNotFound::new).handle;
    }

    public String getDimensionName(DimensionHandle theHandle)
            throws InvalidDimensionHandle, FederateNotExecutionMember {
        return Fdd.find(fdd().dimensions, theHandle, InvalidDimensionHandle::new).name;
    }

    public long getDimensionUpperBound(DimensionHandle theHandle)
            throws InvalidDimensionHandle, FederateNotExecutionMember {
        return Fdd.find(fdd().dimensions, theHandle, InvalidDimensionHandle::new).upperBound;
    }

    public DimensionHandleSet getAvailableDimensionsForClassAttribute(ObjectClassHandle theClass, AttributeHandle theHandle)
            throws InvalidObjectClassHandle, InvalidAttributeHandle, AttributeNotDefined, FederateNotExecutionMember {
        return attribute(theClass, theHandle).dimensions;
    }

    public ObjectClassHandle getKnownObjectClassHandle(ObjectInstanceHandle theObject)
            throws ObjectInstanceNotKnown, FederateNotExecutionMember {
        synchronized (federation()) {
            return me.known.get(known(theObject)).handle;
        }
    }

    public DimensionHandleSet getAvailableDimensionsForInteractionClass(InteractionClassHandle theHandle)
            throws InvalidInteractionClassHandle, FederateNotExecutionMember {
        return Fdd.find(fdd().interactionClasses, theHandle, InvalidInteractionClassHandle::new).dimensions;
    }

    public void enableObjectClassRelevanceAdvisorySwitch()
            throws ObjectClassRelevanceAdvisorySwitchIsOn, FederateNotExecutionMember {
        synchronized (federation()) {
            me.objectClassRelevance = turn(me.objectClassRelevance, true, ObjectClassRelevanceAdvisorySwitchIsOn::new);
            advise();
        }
    }

    public void disableObjectClassRelevanceAdvisorySwitch()
            throws ObjectClassRelevanceAdvisorySwitchIsOff, FederateNotExecutionMember {
        synchronized (federation()) {
            me.objectClassRelevance = turn(me.objectClassRelevance, false, ObjectClassRelevanceAdvisorySwitchIsOff::new);
            advise();
        }
    }

    public void enableAttributeRelevanceAdvisorySwitch()
            throws AttributeRelevanceAdvisorySwitchIsOn, FederateNotExecutionMember {
        synchronized (federation()) {
            me.attributeRelevance = turn(me.attributeRelevance, true, AttributeRelevanceAdvisorySwitchIsOn::new);
            advise();
        }
    }

    public void disableAttributeRelevanceAdvisorySwitch()
            throws AttributeRelevanceAdvisorySwitchIsOff, FederateNotExecutionMember {
        synchronized (federation()) {
            me.attributeRelevance = turn(me.attributeRelevance, false, AttributeRelevanceAdvisorySwitchIsOff::new);
            advise();
        }
    }

    public void enableAttributeScopeAdvisorySwitch()
            throws AttributeScopeAdvisorySwitchIsOn, FederateNotExecutionMember {
        synchronized (federation()) {
            me.attributeScope = turn(me.attributeScope, true, AttributeScopeAdvisorySwitchIsOn::new);
            advise();
        }
    }

    public void disableAttributeScopeAdvisorySwitch()
            throws AttributeScopeAdvisorySwitchIsOff, FederateNotExecutionMember {
        synchronized (federation()) {
            me.attributeScope = turn(me.attributeScope, false, AttributeScopeAdvisorySwitchIsOff::new);
            advise();
        }
    }

    public void enableInteractionRelevanceAdvisorySwitch()
            throws InteractionRelevanceAdvisorySwitchIsOn, FederateNotExecutionMember {
        synchronized (federation()) {
            me.interactionRelevance = turn(me.interactionRelevance, true, InteractionRelevanceAdvisorySwitchIsOn::new);
            advise();
        }
    }

    public void disableInteractionRelevanceAdvisorySwitch()
            throws InteractionRelevanceAdvisorySwitchIsOff, FederateNotExecutionMember {
        synchronized (federation()) {
            me.interactionRelevance = turn(me.interactionRelevance, false, InteractionRelevanceAdvisorySwitchIsOff::new);
            advise();
        }
    }

    public DimensionHandleSet getDimensionHandleSet(RegionHandle region)
            throws InvalidRegion, FederateNotExecutionMember {
        synchronized (federation()) {
            DimensionHandleSet dimensions = new DimensionHandleSetImpl();
            dimensions.addAll(region(region).bounds.keySet());
            return dimensions;
        }
    }

    public RangeBounds getRangeBounds(RegionHandle region, DimensionHandle dimension)
            throws InvalidRegion, RegionDoesNotContainSpecifiedDimension, FederateNotExecutionMember {
        synchronized (federation()) {
            return bounds(region(region), dimension);
        }
    }

    public void setRangeBounds(RegionHandle region, DimensionHandle dimension, RangeBounds bounds)
            throws InvalidRegion, RegionNotCreatedByThisFederate, RegionDoesNotContainSpecifiedDimension, InvalidRangeBound, FederateNotExecutionMember {
        synchronized (federation()) {
            Federation.Region r = own(Set.of(region)).iterator().next();
            bounds(r, dimension);
            if (bounds.lower < 0 || bounds.lower >= bounds.upper
                    || bounds.upper > federation.fdd.dimensions.get(dimension).upperBound) {
                throw new InvalidRangeBound("[" + bounds.lower + ", " + bounds.upper + ")");
            }
            r.bounds.put(dimension, bounds);
        }
    }

    public long normalizeFederateHandle(FederateHandle federateHandle)
            throws InvalidFederateHandle, FederateNotExecutionMember {
        synchronized (federation()) {
            for (Federation.Federate f : federation.federates) {
                if (f.handle.equals(federateHandle)) {
                    return HandleHelper.externalizeFederateHandle(federateHandle);
                }
            }
            throw new InvalidFederateHandle(String.valueOf(federateHandle));
        }
    }

    // Rules shared by the services; the caller holds the federation's lock.

    /** The switch turned as asked; the error when it already is. */
    private static <E extends Exception> boolean turn(boolean on, boolean wanted, Function<String, E> error) throws E {
        if (on == wanted) {
            throw error.apply("The switch is " + (on ? "on" : "off"));
        }
        return wanted;
    }

    /** Sends each federate the advisories that changed, for the switches that it has on. */
    private void advise() {
        for (Federation.Federate f : federation.federates) {
            List<Federation.Federate> others = new ArrayList<>(federation.federates);
            others.remove(f);
            Set<Fdd.ObjectClass> registering = new HashSet<>();
            for (Fdd.ObjectClass c : f.publications.keySet()) {
                for (Fdd.ObjectClass d = c; d != null; d = d.parent) {
                    for (Federation.Federate g : others) {
                        if (!g.passive.getOrDefault(d, false) && (g.subscriptions.containsKey(d) || g.regionSubscriptions
                                .getOrDefault(d, Map.of()).values().stream().anyMatch(set -> !set.isEmpty()))) {
                            registering.add(c);
                        }
                    }
                }
            }
            Set<Fdd.InteractionClass> interacting = new HashSet<>();
            for (Fdd.InteractionClass c : f.interactionPublications) {
                for (Fdd.InteractionClass d = c; d != null; d = d.parent) {
                    for (Federation.Federate g : others) {
                        if (!g.passive.getOrDefault(d, false) && (g.interactionSubscriptions.contains(d)
                                || !g.interactionRegionSubscriptions.getOrDefault(d, Set.of()).isEmpty())) {
                            interacting.add(c);
                        }
                    }
                }
            }
            Map<ObjectInstance, Set<AttributeHandle>> updating = new HashMap<>();
            Map<ObjectInstance, Set<AttributeHandle>> inScope = new HashMap<>();
            for (ObjectInstance o : federation.objects.values()) {
                for (AttributeHandle a : o.objectClass.attributes.keySet()) {
                    if (o.owners.get(a) == f && others.stream().anyMatch(g -> g.known.containsKey(o)
                            && !g.passive.getOrDefault(g.known.get(o), false) && reach(g, g.known.get(o), o, a) != null)) {
                        updating.computeIfAbsent(o, k -> new HashSet<>()).add(a);
                    }
                    if (f.known.containsKey(o) && o.owners.get(a) != null && o.owners.get(a) != f
                            && reach(f, f.known.get(o), o, a) != null) {
                        inScope.computeIfAbsent(o, k -> new HashSet<>()).add(a);
                    }
                }
            }
            if (f.objectClassRelevance) {
                changed(f, f.registering, registering, c -> f.publications.containsKey(c),
                        c -> a -> a.startRegistrationForObjectClass(c.handle),
                        c -> a -> a.stopRegistrationForObjectClass(c.handle));
            }
            if (f.interactionRelevance) {
                changed(f, f.interacting, interacting, f.interactionPublications::contains,
                        c -> a -> a.turnInteractionsOn(c.handle), c -> a -> a.turnInteractionsOff(c.handle));
            }
            if (f.attributeRelevance) {
                changed(f, f.updating, updating, (o, a) -> o.owners.get(a) == f && federation.objects.containsKey(o.handle),
                        (o, set) -> a -> a.turnUpdatesOnForObjectInstance(o, set),
                        (o, set) -> a -> a.turnUpdatesOffForObjectInstance(o, set));
            }
            if (f.attributeScope) {
                changed(f, f.inScope, inScope, (o, a) -> f.known.containsKey(o),
                        (o, set) -> a -> a.attributesInScope(o, set), (o, set) -> a -> a.attributesOutOfScope(o, set));
            }
        }
    }

    /** Sends on for what is now and was not sent; off for what was sent, is not now, and still counts. */
    private <T> void changed(Federation.Federate f, Set<T> sent, Set<T> now, Predicate<T> counts,
                             Function<T, Federation.Callback> on, Function<T, Federation.Callback> off) {
        now.stream().filter(t -> !sent.contains(t)).forEach(t -> send(f, on.apply(t)));
        sent.stream().filter(t -> !now.contains(t) && counts.test(t)).forEach(t -> send(f, off.apply(t)));
        sent.clear();
        sent.addAll(now);
    }

    /** The same, attribute by attribute, with one callback per object for its attributes. */
    private void changed(Federation.Federate f, Map<ObjectInstance, Set<AttributeHandle>> sent,
                         Map<ObjectInstance, Set<AttributeHandle>> now, BiPredicate<ObjectInstance, AttributeHandle> counts,
                         BiFunction<ObjectInstanceHandle, AttributeHandleSet, Federation.Callback> on,
                         BiFunction<ObjectInstanceHandle, AttributeHandleSet, Federation.Callback> off) {
        Set<ObjectInstance> objects = new HashSet<>(sent.keySet());
        objects.addAll(now.keySet());
        for (ObjectInstance o : objects) {
            Set<AttributeHandle> was = sent.getOrDefault(o, Set.of());
            Set<AttributeHandle> is = now.getOrDefault(o, Set.of());
            AttributeHandleSet added = attributes(o, is, a -> !was.contains(a));
            AttributeHandleSet removed = attributes(o, was, a -> !is.contains(a) && counts.test(o, a));
            if (!added.isEmpty()) {
                send(f, on.apply(o.handle, added));
            }
            if (!removed.isEmpty()) {
                send(f, off.apply(o.handle, removed));
            }
        }
        sent.clear();
        sent.putAll(now);
    }

    private Federation.Region region(RegionHandle h) throws InvalidRegion {
        return Fdd.find(federation.regions, h, InvalidRegion::new);
    }

    /** The bounds as set for the region's owner; as committed for the others. */
    private RangeBounds bounds(Federation.Region r, DimensionHandle d) throws RegionDoesNotContainSpecifiedDimension {
        return Fdd.find(r.owner == me ? r.bounds : r.committed, d, RegionDoesNotContainSpecifiedDimension::new);
    }

    private Set<Federation.Region> own(Collection<RegionHandle> handles)
            throws InvalidRegion, RegionNotCreatedByThisFederate {
        Set<Federation.Region> own = new HashSet<>();
        for (RegionHandle h : handles) {
            Federation.Region r = region(h);
            if (r.owner != me) {
                throw new RegionNotCreatedByThisFederate(String.valueOf(h));
            }
            own.add(r);
        }
        return own;
    }

    /** The regions, when they have no dimension but those allowed. */
    private static Set<Federation.Region> inContext(Set<Federation.Region> regions, DimensionHandleSet allowed)
            throws InvalidRegionContext {
        for (Federation.Region r : regions) {
            if (!allowed.containsAll(r.bounds.keySet())) {
                throw new InvalidRegionContext(String.valueOf(r.handle));
            }
        }
        return regions;
    }

    private static Map<AttributeHandle, Set<Federation.Region>> inContext(Fdd.ObjectClass c,
                                                                          Map<AttributeHandle, Set<Federation.Region>> pairs)
            throws InvalidRegionContext {
        for (Map.Entry<AttributeHandle, Set<Federation.Region>> e : pairs.entrySet()) {
            inContext(e.getValue(), c.attributes.get(e.getKey()).dimensions);
        }
        return pairs;
    }

    /** Each attribute of the pairs with its regions, checked against the class. */
    private Map<AttributeHandle, Set<Federation.Region>> pairs(Fdd.ObjectClass c, AttributeSetRegionSetPairList pairs)
            throws AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate {
        Map<AttributeHandle, Set<Federation.Region>> map = new HashMap<>();
        for (AttributeRegionAssociation pair : pairs) {
            defined(c, pair.attributes);
            for (AttributeHandle a : pair.attributes) {
                map.computeIfAbsent(a, k -> new HashSet<>()).addAll(own(pair.regions));
            }
        }
        return map;
    }

    private void merge(Map<AttributeHandle, Set<Federation.Region>> target,
                              Map<AttributeHandle, Set<Federation.Region>> pairs, boolean add) {
        pairs.forEach((a, regions) -> {
            Set<Federation.Region> set = target.computeIfAbsent(a, k -> new HashSet<>());
            if (add) {
                set.addAll(regions);
            } else {
                set.removeAll(regions);
            }
        });
        advise();
    }

    private static RegionHandleSet handles(Stream<Federation.Region> regions) {
        RegionHandleSet set = new RegionHandleSetImpl();
        regions.forEach(r -> set.add(r.handle));
        return set;
    }

    /** This federate discovers the objects of the class or its subclasses that it subscribes to and does not know. */
    private void discoverAll(Fdd.ObjectClass c) {
        for (ObjectInstance o : federation.objects.values()) {
            if (!me.known.containsKey(o) && o.objectClass.isA(c)) {
                discover(me, o);
            }
        }
    }

    /** Refuses while this federate is acquiring some of those attributes of such an object. */
    private void notAcquiring(Predicate<ObjectInstance> objects, Collection<AttributeHandle> attributes)
            throws OwnershipAcquisitionPending {
        for (ObjectInstance o : federation.objects.values()) {
            if (objects.test(o) && attributes.stream().anyMatch(a -> o.acquirers.getOrDefault(a, Map.of()).containsKey(me))) {
                throw new OwnershipAcquisitionPending(o.name);
            }
        }
    }

    /** The known object of a published class, whose attributes this federate publishes and owns none of. */
    private ObjectInstance acquirable(ObjectInstanceHandle theObject, AttributeHandleSet theAttributes)
            throws ObjectInstanceNotKnown, ObjectClassNotPublished, AttributeNotDefined, AttributeNotPublished,
            FederateOwnsAttributes {
        ObjectInstance o = known(theObject);
        Set<AttributeHandle> published = me.publications.get(me.known.get(o));
        if (published == null) {
            throw new ObjectClassNotPublished(me.known.get(o).name);
        }
        defined(o.objectClass, theAttributes);
        for (AttributeHandle a : theAttributes) {
            if (!published.contains(a)) {
                throw new AttributeNotPublished(String.valueOf(a));
            }
            if (o.owners.get(a) == me) {
                throw new FederateOwnsAttributes(String.valueOf(a));
            }
        }
        return o;
    }

    private static AttributeHandleSet attributes(ObjectInstance o, Collection<AttributeHandle> attributes,
                                                 Predicate<AttributeHandle> which) {
        AttributeHandleSet set = new AttributeHandleSetImplClassic();
        attributes.stream().filter(which).forEach(set::add);
        return set;
    }

    /** The attributes lose their owner and any offer, and pass to a pending acquirer. */
    private void divest(ObjectInstance o, Collection<AttributeHandle> attributes) {
        for (AttributeHandle a : attributes) {
            o.owners.remove(a);
            o.offered.remove(a);
        }
        handOver(o, attributes);
    }

    /** Each of the attributes without an owner passes to its first pending acquirer, with its notification. */
    private void handOver(ObjectInstance o, Collection<AttributeHandle> attributes) {
        Map<Federation.Federate, AttributeHandleSet> passed = new LinkedHashMap<>();
        Map<Federation.Federate, byte[]> tags = new LinkedHashMap<>();
        for (AttributeHandle a : attributes) {
            Map<Federation.Federate, byte[]> acquirers = o.acquirers(a);
            if (o.owners.get(a) == null && !acquirers.isEmpty()) {
                Federation.Federate f = acquirers.keySet().iterator().next();
                tags.put(f, acquirers.remove(f));
                o.owners.put(a, f);
                passed.computeIfAbsent(f, k -> new AttributeHandleSetImplClassic()).add(a);
            }
        }
        passed.forEach((f, set) -> send(f, a -> a.attributeOwnershipAcquisitionNotification(o.handle, set, tags.get(f))));
        advise();
    }

    private OrderType order(ObjectInstance o, AttributeHandle a) {
        return o.order.getOrDefault(a, o.objectClass.attributes.get(a).order);
    }

    /** The order that a message is sent in: timestamp order only as a timestamp-order message. */
    private static OrderType sentOrder(Federation.Message m) {
        return m == null ? OrderType.RECEIVE : OrderType.TIMESTAMP;
    }

    private OrderType order(Fdd.InteractionClass ic) {
        return me.interactionOrder.getOrDefault(ic, ic.order);
    }

    /** A timestamp-order message, when this federate is regulating and sends with a time in that order. */
    private Federation.Message message(LogicalTime time, boolean timestampOrder) throws InvalidLogicalTime {
        if (time == null || !timestampOrder || me.lookahead == null) {
            return null;
        }
        double t = ((Float64Time) time).value;
        if (t < least(me) || t == least(me) && strict(me)) {
            throw new InvalidLogicalTime(t + " is before " + least(me) + ", the least time that it may send at");
        }
        Federation.Message m = new Federation.Message(me, t,
                new MessageRetractionHandleImpl(++federation.lastSerial, (Float64Time) time));
        federation.messages.put(m.handle, m);
        return m;
    }

    private MessageRetractionReturn sent(Federation.Message m) {
        checkGrants();
        return new MessageRetractionReturn(m != null, m == null ? null : m.handle);
    }

    /**
     * Sends a message to r: in timestamp order when m is given (queued until a grant, when r is constrained),
     * else in received order (held while r is constrained, without asynchronous delivery or a time request).
     */
    private void post(Federation.Federate r, Federation.Message m,
                      BiFunction<OrderType, MessageRetractionHandle, Federation.Callback> form) {
        if (m == null && r.constrained && !r.asynchronousDelivery && r.request == null) {
            r.held.add(form.apply(OrderType.RECEIVE, null));
        } else if (m == null) {
            send(r, form.apply(OrderType.RECEIVE, null));
        } else if (r.constrained) {
            r.queue.add(Map.entry(m, form.apply(OrderType.TIMESTAMP, m.handle)));
            r.queue.sort(Comparator.comparingDouble(e -> e.getKey().time));
        } else {
            m.received.add(r);
            send(r, form.apply(OrderType.RECEIVE, m.handle));
        }
    }

    private void release(Federation.Federate f) {
        f.held.forEach(callback -> send(f, callback));
        f.held.clear();
    }

    private void deliverQueued(Federation.Federate f, double upTo) {
        while (!f.queue.isEmpty() && f.queue.get(0).getKey().time <= upTo) {
            Map.Entry<Federation.Message, Federation.Callback> e = f.queue.remove(0);
            e.getKey().received.add(f);
            send(f, e.getValue());
        }
    }

    private static double next(Federation.Federate f) {
        return f.queue.isEmpty() ? Double.POSITIVE_INFINITY : f.queue.get(0).getKey().time;
    }

    private void request(Federation.Request kind, LogicalTime theTime)
            throws InvalidLogicalTime, LogicalTimeAlreadyPassed, InTimeAdvancingState, RequestForTimeConstrainedPending, FederateNotExecutionMember {
        synchronized (federation()) {
            if (theTime == null) {
                throw new InvalidLogicalTime("No time");
            }
            double t = ((Float64Time) theTime).value;
            if (t < me.time) {
                throw new LogicalTimeAlreadyPassed(t + " is before the logical time " + me.time);
            }
            notAdvancing();
            notConstraining();
            me.request = kind;
            me.requested = t;
            me.strict = kind != Federation.Request.TARA && kind != Federation.Request.NMRA || me.strict && t == me.time;
            release(me);
            if (kind == Federation.Request.FQR) {
                double first = next(me);
                deliverQueued(me, Double.POSITIVE_INFINITY);
                grant(me, Math.min(target(me), Math.min(me.constrained ? galt(me) : t, first)));
            }
            checkGrants();
        }
    }

    /**
     * The time that a pending request asks for: a next message request's is at most its next queued message's,
     * and no later than a save time that the federate is to save at.
     */
    private double target(Federation.Federate f) {
        boolean nextMessage = f.request == Federation.Request.NMR || f.request == Federation.Request.NMRA;
        double t = nextMessage ? Math.min(f.requested, next(f)) : f.requested;
        return f.save == null ? t : Math.min(t, federation.saveTime);
    }

    /** The least, over the other regulating federates, of the least time that each may send at. */
    private double galt(Federation.Federate f) {
        double galt = Double.POSITIVE_INFINITY;
        for (Federation.Federate g : federation.federates) {
            if (g != f && g.lookahead != null) {
                galt = Math.min(galt, least(g));
            }
        }
        return galt;
    }

    /** Its (requested) time plus lookahead, and not below what it assumed before a smaller lookahead. */
    private double least(Federation.Federate g) {
        return Math.max(g.promised, (g.request == null ? g.time : target(g)) + g.lookahead);
    }

    /** Whether it may send only after its least time: with zero lookahead, after a TAR, NMR or FQR. */
    private boolean strict(Federation.Federate g) {
        return g.strict && least(g) == (g.request == null ? g.time : target(g));
    }

    /**
     * Enables time constrained once GALT has reached the federate's time; grants each pending request that its
     * federate's GALT allows (GALT itself when no federate may send at it), until none is granted.
     */
    private void checkGrants() {
        for (boolean granted = true; granted; ) {
            granted = false;
            for (Federation.Federate f : federation.federates) {
                if (f.constraining && galt(f) >= f.time) {
                    f.constraining = false;
                    f.constrained = true;
                    Float64Time now = new Float64Time(f.time);
                    send(f, a -> a.timeConstrainedEnabled(now));
                }
                if (f.request != null) {
                    double t = target(f);
                    double galt = galt(f);
                    boolean available = f.request == Federation.Request.TARA || f.request == Federation.Request.NMRA
                            || federation.federates.stream().allMatch(g -> g == f || g.lookahead == null
                                    || least(g) > galt || strict(g));
                    if (!f.constrained || t < galt || available && t <= galt) {
                        grant(f, t);
                        granted = true;
                    }
                }
            }
        }
    }

    private void grant(Federation.Federate f, double t) {
        deliverQueued(f, t);
        f.time = t;
        f.request = null;
        send(f, a -> a.timeAdvanceGrant(new Float64Time(t)));
        instruct(f);
    }

    private static TimeQueryReturn query(double t) {
        return new TimeQueryReturn(t < Double.POSITIVE_INFINITY, t < Double.POSITIVE_INFINITY ? new Float64Time(t) : null);
    }

    private double lookahead(LogicalTimeInterval theLookahead) throws InvalidLookahead, InTimeAdvancingState {
        if (theLookahead == null || ((Float64Time) theLookahead).value < 0) {
            throw new InvalidLookahead("A lookahead must not be null or negative");
        }
        notAdvancing();
        return ((Float64Time) theLookahead).value;
    }

    private void notAdvancing() throws InTimeAdvancingState {
        if (me.request != null) {
            throw new InTimeAdvancingState("A time request is pending");
        }
    }

    private void notConstraining() throws RequestForTimeConstrainedPending {
        if (me.constraining) {
            throw new RequestForTimeConstrainedPending("Time constrained is being enabled");
        }
    }

    private double regulating() throws TimeRegulationIsNotEnabled {
        if (me.lookahead == null) {
            throw new TimeRegulationIsNotEnabled("Time regulation is not enabled");
        }
        return me.lookahead;
    }

    private void register(String label, byte[] tag, List<Federation.Federate> members) {
        if (federation.synchronizationPoints.containsKey(label)) {
            send(me, a -> a.synchronizationPointRegistrationFailed(label,
                    SynchronizationPointFailureReason.SYNCHRONIZATION_POINT_LABEL_NOT_UNIQUE));
            return;
        }
        Map<Federation.Federate, Boolean> achieved = new LinkedHashMap<>();
        federation.synchronizationPoints.put(label, achieved);
        send(me, a -> a.synchronizationPointRegistrationSucceeded(label));
        for (Federation.Federate f : members) {
            achieved.put(f, false);
            send(f, a -> a.announceSynchronizationPoint(label, tag));
        }
    }

    /** Each point that all its members have achieved is synchronized, and its label is free again. */
    private void checkSynchronized() {
        federation.synchronizationPoints.entrySet().removeIf(point -> {
            if (point.getValue().containsValue(false)) {
                return false;
            }
            for (Federation.Federate f : point.getValue().keySet()) {
                send(f, a -> a.federationSynchronized(point.getKey()));
            }
            return true;
        });
    }

    private void notSavingOrRestoring() throws SaveInProgress, RestoreInProgress {
        if (federation.saveLabel != null) {
            throw new SaveInProgress(federation.saveLabel);
        }
        if (federation.restoreLabel != null) {
            throw new RestoreInProgress(federation.restoreLabel);
        }
    }

    private void save(String label, double time, Federation.Callback initiate) {
        federation.saveLabel = label;
        federation.saveTime = time;
        federation.saveFailed = null;
        for (Federation.Federate f : federation.federates) {
            f.saveStatus = SaveStatus.FEDERATE_INSTRUCTED_TO_SAVE;
            f.save = initiate;
            instruct(f);
        }
    }

    /** Sends the federate its save instruction once it is not constrained or has reached the save time. */
    private void instruct(Federation.Federate f) {
        if (f.save != null && (!f.constrained || f.time >= federation.saveTime)) {
            send(f, f.save);
            f.save = null;
        }
    }

    private void saved(boolean failed) throws FederateHasNotBegunSave, FederateNotExecutionMember {
        synchronized (federation()) {
            if (me.saveStatus != SaveStatus.FEDERATE_SAVING) {
                throw new FederateHasNotBegunSave("No save begun");
            }
            me.saveStatus = SaveStatus.FEDERATE_WAITING_FOR_FEDERATION_TO_SAVE;
            federation.saveFailed = failed
                    ? SaveFailureReason.FEDERATE_REPORTED_FAILURE_DURING_SAVE : federation.saveFailed;
            checkSaved();
        }
    }

    /** Once every joined federate has answered the save, the federation is saved, or not. */
    private void checkSaved() {
        String label = federation.saveLabel;
        if (label == null || federation.federates.stream()
                .anyMatch(f -> f.saveStatus != SaveStatus.FEDERATE_WAITING_FOR_FEDERATION_TO_SAVE)) {
            return;
        }
        SaveFailureReason reason = federation.saveFailed;
        if (reason == null) {
            federation.saves.put(label, federation.federates.stream()
                    .map(f -> new Federation.Federate(f.handle, f.type, null)).toList());
        }
        federation.saveLabel = null;
        for (Federation.Federate f : federation.federates) {
            f.saveStatus = SaveStatus.NO_SAVE_IN_PROGRESS;
            send(f, reason != null ? a -> a.federationNotSaved(reason) : a -> a.federationSaved());
        }
    }

    private void restored(boolean failed) throws RestoreNotRequested, FederateNotExecutionMember {
        synchronized (federation()) {
            if (me.restoreStatus != RestoreStatus.FEDERATE_RESTORING) {
                throw new RestoreNotRequested("No restore runs");
            }
            me.restoreStatus = RestoreStatus.FEDERATE_WAITING_FOR_FEDERATION_TO_RESTORE;
            federation.restoreFailed = failed
                    ? RestoreFailureReason.FEDERATE_REPORTED_FAILURE_DURING_RESTORE : federation.restoreFailed;
            checkRestored();
        }
    }

    /** Once every joined federate has answered the restore, the federation is restored, or not. */
    private void checkRestored() {
        if (federation.restoreLabel == null || federation.federates.stream()
                .anyMatch(f -> f.restoreStatus != RestoreStatus.FEDERATE_WAITING_FOR_FEDERATION_TO_RESTORE)) {
            return;
        }
        RestoreFailureReason reason = federation.restoreFailed;
        federation.restoreLabel = null;
        for (Federation.Federate f : federation.federates) {
            f.restoreStatus = RestoreStatus.NO_RESTORE_IN_PROGRESS;
            f.handle = reason == null ? federation.restoreHandles.get(f) : f.handle;
            send(f, reason != null ? a -> a.federationNotRestored(reason) : a -> a.federationRestored());
        }
        federation.restoreFailed = null;
    }

    private void update(ObjectInstance o, AttributeHandleValueMap theAttributes, byte[] userSuppliedTag,
                        LogicalTime theTime, Federation.Message m) {
        for (Federation.Federate r : federation.federates) {
            Fdd.ObjectClass c = r.known.containsKey(o) ? r.known.get(o) : nearestSubscribed(r, o);
            Map<List<Object>, AttributeHandleValueMap> groups = new LinkedHashMap<>();
            for (Map.Entry<AttributeHandle, byte[]> e : theAttributes.entrySet()) {
                Boolean byRegion = r == me || c == null ? null : reach(r, c, o, e.getKey());
                if (byRegion != null) {
                    List<Object> key = List.of(m == null ? OrderType.RECEIVE : order(o, e.getKey()),
                            o.transportation.getOrDefault(e.getKey(), o.objectClass.attributes.get(e.getKey()).transportation),
                            byRegion);
                    groups.computeIfAbsent(key, k -> new AttributeHandleValueMapImpl()).put(e.getKey(), e.getValue());
                }
            }
            if (!groups.isEmpty() && !r.known.containsKey(o)) {
                discover(r, o);
            }
            groups.forEach((key, values) -> post(r, key.get(0) == OrderType.TIMESTAMP ? m : null,
                    (received, handle) -> reflect(o.handle, values, userSuppliedTag, (OrderType) key.get(0),
                            (TransportationType) key.get(1), theTime, received, handle,
                            key.get(2) == Boolean.TRUE ? handles(values.keySet().stream()
                                    .flatMap(a -> o.updateRegions.getOrDefault(a, Set.of()).stream())) : null)));
        }
    }

    private void interact(Fdd.InteractionClass ic, ParameterHandleValueMap theParameters, Set<Federation.Region> regions,
                          byte[] userSuppliedTag, LogicalTime theTime, Federation.Message m) {
        TransportationType transportation = me.interactionTransportation.getOrDefault(ic, ic.transportation);
        for (Federation.Federate r : federation.federates) {
            Fdd.InteractionClass c = ic;
            while (c != null && !r.interactionSubscriptions.contains(c)
                    && !overlap(r.interactionRegionSubscriptions.getOrDefault(c, Set.of()), regions)) {
                c = c.parent;
            }
            if (r != me && c != null) {
                RegionHandleSet sent = r.interactionSubscriptions.contains(c) ? null : handles(regions.stream());
                ParameterHandleValueMap values = new ParameterHandleValueMapImpl();
                values.putAll(theParameters);
                values.keySet().retainAll(c.parameters.keySet());
                InteractionClassHandle handle = c.handle;
                post(r, m, (received, retraction) -> receive(handle, values, userSuppliedTag, sentOrder(m), transportation,
                        theTime, received, retraction, sent));
            }
        }
    }

    /** The published interaction class, when it has all those parameters. */
    private Fdd.InteractionClass checked(InteractionClassHandle theInteraction, ParameterHandleValueMap theParameters)
            throws InteractionClassNotPublished, InteractionClassNotDefined, InteractionParameterNotDefined {
        Fdd.InteractionClass ic = published(theInteraction);
        for (Object p : theParameters.keySet()) {
            Fdd.find(ic.parameters, p, InteractionParameterNotDefined::new);
        }
        return ic;
    }

    private ObjectInstance deletable(ObjectInstanceHandle objectHandle) throws DeletePrivilegeNotHeld, ObjectInstanceNotKnown {
        ObjectInstance o = known(objectHandle);
        if (o.owners.get(federation.fdd.privilegeToDelete) != me) {
            throw new DeletePrivilegeNotHeld(o.name);
        }
        return o;
    }


    private void send(Federation.Federate to, Federation.Callback callback) {
        federation.send(to, callback);
    }

    private Fdd fdd() throws FederateNotExecutionMember {
        return federation().fdd;
    }

    private Fdd.ObjectClass published(ObjectClassHandle theClass) throws ObjectClassNotDefined, ObjectClassNotPublished {
        Fdd.ObjectClass c = objectClass(theClass);
        if (!me.publications.containsKey(c)) {
            throw new ObjectClassNotPublished(c.name);
        }
        return c;
    }

    private Fdd.InteractionClass published(InteractionClassHandle theClass)
            throws InteractionClassNotDefined, InteractionClassNotPublished {
        Fdd.InteractionClass c = interactionClass(theClass);
        if (!me.interactionPublications.contains(c)) {
            throw new InteractionClassNotPublished(c.name);
        }
        return c;
    }

    private String reserved(String theObjectName) throws ObjectInstanceNameNotReserved, ObjectInstanceNameInUse {
        if (!me.reserved.contains(theObjectName)) {
            throw new ObjectInstanceNameNotReserved(theObjectName);
        }
        for (ObjectInstance o : federation.objects.values()) {
            if (o.name.equals(theObjectName)) {
                throw new ObjectInstanceNameInUse(theObjectName);
            }
        }
        return theObjectName;
    }

    /** Registers an object (named "HLAobject" and its number when no name is given) with its update regions. */
    private ObjectInstance register(Fdd.ObjectClass c, String name, Map<AttributeHandle, Set<Federation.Region>> regions) {
        int number = ++federation.lastObject;
        ObjectInstance o = new ObjectInstance(HandleHelper.makeObjectInstanceHandle(number),
                name == null ? "HLAobject" + number : name, c);
        o.updateRegions.putAll(regions);
        for (AttributeHandle a : me.publications.get(c)) {
            o.owners.put(a, me);
        }
        o.owners.put(federation.fdd.privilegeToDelete, me);
        federation.objects.put(o.handle, o);
        me.known.put(o, c);
        for (Federation.Federate other : federation.federates) {
            if (other != me) {
                discover(other, o);
            }
        }
        advise();
        return o;
    }

    /** The federate discovers the object at its nearest subscribed class, if it subscribes to one. */
    private void discover(Federation.Federate f, ObjectInstance o) {
        Fdd.ObjectClass c = nearestSubscribed(f, o);
        if (c != null) {
            f.known.put(o, c);
            send(f, a -> a.discoverObjectInstance(o.handle, c.handle, o.name));
            advise();
        }
    }

    private static Fdd.ObjectClass nearestSubscribed(Federation.Federate f, ObjectInstance o) {
        Fdd.ObjectClass c = o.objectClass;
        while (c != null && !subscribed(f, c, o)) {
            c = c.parent;
        }
        return c;
    }

    private static boolean subscribed(Federation.Federate f, Fdd.ObjectClass c, ObjectInstance o) {
        return c.attributes.keySet().stream().anyMatch(a -> reach(f, c, o, a) != null);
    }

    /**
     * How an update of the attribute reaches f at class c: false by a plain subscription, true by a region
     * subscription whose region overlaps one of the attribute's update regions (any, when it has none), else null.
     */
    private static Boolean reach(Federation.Federate f, Fdd.ObjectClass c, ObjectInstance o, AttributeHandle a) {
        if (f.subscriptions.getOrDefault(c, Set.of()).contains(a)) {
            return false;
        }
        Set<Federation.Region> subscribed = f.regionSubscriptions.getOrDefault(c, Map.of()).getOrDefault(a, Set.of());
        Set<Federation.Region> updates = o.updateRegions.getOrDefault(a, Set.of());
        return !subscribed.isEmpty() && (updates.isEmpty() || overlap(subscribed, updates)) ? true : null;
    }

    /** Whether a region of one set overlaps a region of the other, by their committed ranges; none is the default region. */
    private static boolean overlap(Set<Federation.Region> some, Set<Federation.Region> others) {
        for (Federation.Region r1 : some) {
            for (Federation.Region r2 : others) {
                if (r1.committed.keySet().stream().allMatch(d -> !r2.committed.containsKey(d)
                        || r1.committed.get(d).lower < r2.committed.get(d).upper
                        && r2.committed.get(d).lower < r1.committed.get(d).upper)) {
                    return true;
                }
            }
        }
        return others.isEmpty() && !some.isEmpty();
    }

    /** Deletes the object; the other federates that know it get removeObjectInstance, as message m if given. */
    private void remove(ObjectInstance o, byte[] tag, LogicalTime time, Federation.Message m) {
        OrderType sent = sentOrder(m);
        for (Federation.Federate r : federation.federates) {
            if (r.known.remove(o) != null && r != me) {
                post(r, m, (received, handle) -> a -> {
                    if (time == null) {
                        a.removeObjectInstance(o.handle, tag, sent);
                    } else if (handle == null) {
                        a.removeObjectInstance(o.handle, tag, sent, time, received);
                    } else {
                        a.removeObjectInstance(o.handle, tag, sent, time, received, handle);
                    }
                });
            }
        }
        federation.objects.remove(o.handle);
        advise();
    }

    /** For an object of the class: each owner of some of the attributes gets provideAttributeValueUpdate. */
    private void requestUpdate(ObjectInstance o, Fdd.ObjectClass c, Collection<AttributeHandle> attributes, byte[] tag) {
        Map<Federation.Federate, AttributeHandleSet> owned = new LinkedHashMap<>();
        for (AttributeHandle a : attributes) {
            Federation.Federate owner = o.owners.get(a);
            if (owner != null && o.objectClass.isA(c)) {
                owned.computeIfAbsent(owner, k -> new AttributeHandleSetImplClassic()).add(a);
            }
        }
        owned.forEach((owner, set) -> send(owner, a -> a.provideAttributeValueUpdate(o.handle, set, tag)));
    }

    private void replace(Map<Fdd.ObjectClass, Set<AttributeHandle>> map, Fdd.ObjectClass c,
                                Set<AttributeHandle> attributes) {
        if (attributes.isEmpty()) {
            map.remove(c);
        } else {
            map.put(c, new HashSet<>(attributes));
        }
        advise();
    }

    private void removeAll(Map<Fdd.ObjectClass, Set<AttributeHandle>> map, Fdd.ObjectClass c,
                                  Set<AttributeHandle> attributes) {
        Set<AttributeHandle> set = map.get(c);
        if (set != null) {
            set.removeAll(attributes);
            replace(map, c, set);
        }
    }

    private static <T> T valid(T type) throws RTIinternalError {
        if (type == null) {
            throw new RTIinternalError("Invalid type");
        }
        return type;
    }

    private Fdd.ObjectClass objectClass(ObjectClassHandle h) throws ObjectClassNotDefined {
        return Fdd.find(federation.fdd.objectClasses, h, ObjectClassNotDefined::new);
    }

    private Fdd.InteractionClass interactionClass(InteractionClassHandle h) throws InteractionClassNotDefined {
        return Fdd.find(federation.fdd.interactionClasses, h, InteractionClassNotDefined::new);
    }

    private Fdd.ObjectClass defined(ObjectClassHandle h, Collection<AttributeHandle> attributes)
            throws ObjectClassNotDefined, AttributeNotDefined {
        return defined(objectClass(h), attributes);
    }

    private static Fdd.ObjectClass defined(Fdd.ObjectClass c, Collection<AttributeHandle> attributes)
            throws AttributeNotDefined {
        for (AttributeHandle a : attributes) {
            Fdd.find(c.attributes, a, AttributeNotDefined::new);
        }
        return c;
    }

    private Fdd.Attribute attribute(ObjectClassHandle whichClass, AttributeHandle theHandle)
            throws InvalidObjectClassHandle, InvalidAttributeHandle, AttributeNotDefined, FederateNotExecutionMember {
        Fdd.ObjectClass c = Fdd.find(fdd().objectClasses, whichClass, InvalidObjectClassHandle::new);
        Fdd.find(fdd().attributes, theHandle, InvalidAttributeHandle::new);
        return Fdd.find(c.attributes, theHandle, AttributeNotDefined::new);
    }

    private ObjectInstance known(ObjectInstanceHandle h) throws ObjectInstanceNotKnown {
        ObjectInstance o = federation.objects.get(h);
        if (o == null || !me.known.containsKey(o)) {
            throw new ObjectInstanceNotKnown(String.valueOf(h));
        }
        return o;
    }

    /** The object, known to this federate, which owns all of those attributes of it. */
    private ObjectInstance owned(ObjectInstanceHandle h, Collection<AttributeHandle> attributes)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned {
        ObjectInstance o = known(h);
        defined(o.objectClass, attributes);
        for (AttributeHandle a : attributes) {
            if (o.owners.get(a) != me) {
                throw new AttributeNotOwned(String.valueOf(a));
            }
        }
        return o;
    }

    // Callback forms

    private static Federation.Callback reflect(ObjectInstanceHandle o, AttributeHandleValueMap values, byte[] tag,
                                               OrderType sent, TransportationType transportation, LogicalTime time,
                                               OrderType received, MessageRetractionHandle handle,
                                               RegionHandleSet regions) {
        return a -> {
            if (time == null && regions == null) {
                a.reflectAttributeValues(o, values, tag, sent, transportation);
            } else if (time == null) {
                a.reflectAttributeValues(o, values, tag, sent, transportation, regions);
            } else if (handle == null && regions == null) {
                a.reflectAttributeValues(o, values, tag, sent, transportation, time, received);
            } else if (handle == null) {
                a.reflectAttributeValues(o, values, tag, sent, transportation, time, received, regions);
            } else if (regions == null) {
                a.reflectAttributeValues(o, values, tag, sent, transportation, time, received, handle);
            } else {
                a.reflectAttributeValues(o, values, tag, sent, transportation, time, received, handle, regions);
            }
        };
    }

    private static Federation.Callback receive(InteractionClassHandle c, ParameterHandleValueMap values, byte[] tag,
                                               OrderType sent, TransportationType transportation, LogicalTime time,
                                               OrderType received, MessageRetractionHandle handle,
                                               RegionHandleSet regions) {
        return a -> {
            if (time == null && regions == null) {
                a.receiveInteraction(c, values, tag, sent, transportation);
            } else if (time == null) {
                a.receiveInteraction(c, values, tag, sent, transportation, regions);
            } else if (handle == null && regions == null) {
                a.receiveInteraction(c, values, tag, sent, transportation, time, received);
            } else if (handle == null) {
                a.receiveInteraction(c, values, tag, sent, transportation, time, received, regions);
            } else if (regions == null) {
                a.receiveInteraction(c, values, tag, sent, transportation, time, received, handle);
            } else {
                a.receiveInteraction(c, values, tag, sent, transportation, time, received, handle, regions);
            }
        };
    }
}
