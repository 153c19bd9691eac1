/*
 * Exposes RTI services through an interface built only from ints, strings, booleans, longs and
 * byte arrays, suited to a native caller. Each public method turns these plain values into handle
 * objects, logical times or enum values, forwards the call to a RTIambassador2000, and turns any
 * result back into an int, int array, byte array or long. The constructor connects to the RTI
 * using a host and port read from the arguments. Joining a federation caches the time factories
 * and the federate ambassador. Time decoding and the lookup of conveyed regions rely on that
 * cached state, so a federate must join before it uses them.
 */
package se.zalvivex.prti1516;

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
import hla.rti1516.AttributeRelevanceAdvisorySwitchIsOff;
import hla.rti1516.AttributeRelevanceAdvisorySwitchIsOn;
import hla.rti1516.AttributeScopeAdvisorySwitchIsOff;
import hla.rti1516.AttributeScopeAdvisorySwitchIsOn;
import hla.rti1516.CouldNotDecode;
import hla.rti1516.CouldNotOpenFDD;
import hla.rti1516.DeletePrivilegeNotHeld;
import hla.rti1516.DimensionHandle;
import hla.rti1516.DimensionHandleSet;
import hla.rti1516.ErrorReadingFDD;
import hla.rti1516.FederateAlreadyExecutionMember;
import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateHandle;
import hla.rti1516.FederateHandleSet;
import hla.rti1516.FederateHasNotBegunSave;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.FederateOwnsAttributes;
import hla.rti1516.FederateServiceInvocationsAreBeingReportedViaMOM;
import hla.rti1516.FederateUnableToUseTime;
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
import hla.rti1516.InvalidOrderName;
import hla.rti1516.InvalidOrderType;
import hla.rti1516.InvalidParameterHandle;
import hla.rti1516.InvalidRangeBound;
import hla.rti1516.InvalidRegion;
import hla.rti1516.InvalidRegionContext;
import hla.rti1516.InvalidServiceGroup;
import hla.rti1516.InvalidTransportationName;
import hla.rti1516.InvalidTransportationType;
import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeAlreadyPassed;
import hla.rti1516.LogicalTimeFactory;
import hla.rti1516.LogicalTimeInterval;
import hla.rti1516.LogicalTimeIntervalFactory;
import hla.rti1516.MessageCanNoLongerBeRetracted;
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
import hla.rti1516.RequestForTimeRegulationPending;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.RestoreNotRequested;
import hla.rti1516.SaveInProgress;
import hla.rti1516.SaveNotInitiated;
import hla.rti1516.ServiceGroup;
import hla.rti1516.SynchronizationPointLabelNotAnnounced;
import hla.rti1516.TimeConstrainedAlreadyEnabled;
import hla.rti1516.TimeConstrainedIsNotEnabled;
import hla.rti1516.TimeQueryReturn;
import hla.rti1516.TimeRegulationAlreadyEnabled;
import hla.rti1516.TimeRegulationIsNotEnabled;
import hla.rti1516e.MessageRetractionHandle;
import hla.rti1516e.encoding.ByteWrapper;

import java.io.File;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.Properties;

import se.zalvivex.prti1516e.config.Version;
import se.zalvivex.prti1516e.handles.AttributeSetRegionSetPairListImpl;
import se.zalvivex.prti1516e.handles.HandleHelper;
import se.zalvivex.prti1516e.handles.HandleHelperEvolved;
import se.zalvivex.prti1516e.typehelpers.OrderTypeHelper;
import se.zalvivex.prti1516e.typehelpers.ResignActionHelperClassic;
import se.zalvivex.prti1516e.typehelpers.TransportationTypeHelper;

public class RTIambassadorC {
    /**
     * Connection made once in the constructor and never replaced; every public method forwards to
     * it after converting its arguments.
     */
    private final RTIambassador2000 rti;
    /**
     * Set only by joinFederationExecution; while it is null, toLogicalTime and readLogicalTime
     * return null instead of decoding, so timed calls made before a join pass a null time on to
     * the RTI.
     */
    private LogicalTimeFactory logicalTimeFactory;
    /**
     * Set at join like logicalTimeFactory; toLogicalTimeInterval returns null for lookahead bytes
     * while it is still null.
     */
    private LogicalTimeIntervalFactory logicalTimeIntervalFactory;
    /**
     * Also cached at join; retract is its only reader here, which uses it to rebuild a message
     * retraction handle from its externalized bytes.
     */
    private hla.rti1516e.LogicalTimeFactory evolvedTimeFactory;
    /**
     * Boolean.getBoolean is true only when the system property with this name equals "true",
     * ignoring case, so diagnostics stay off when the property is unset or has any other value.
     */
    private final boolean verbose = Boolean.getBoolean("se.zalvivex.prti1516.verboseCppApi");
    /**
     * Holds the ambassador passed to joinFederationExecution; toRegion reads it to resolve
     * conveyed region handles, so that lookup needs a completed join.
     */
    private FederateAmbassadorC federateAmbassador;

    /**
     * Builds the connection from "key=value" strings. If anything fails, it prints the trace when
     * diagnostics are on and rethrows the original throwable.
     */
    public RTIambassadorC(final String[] args) throws Throwable, RTIinternalError, UnknownHostException {
        try {
            if (verbose) {
                System.out.println("Attempting to instantiate RTIambassador (" + Version.getFullVersion() + ")");
            }
            // The clone becomes the defaults of a new Properties object, so argument values
            // override JVM properties of the same name without changing the JVM's own property
            // set.
            final Properties system = (Properties) System.getProperties().clone();
            final Properties properties = new Properties(system);
            for (int i = 0; i < args.length; i++) {
                final String s = args[i];
                // Parse the string
                final int iEq = s.indexOf('=');
                if (iEq != -1) {
                    final String key = s.substring(0, iEq).trim();
                    final String value = s.substring(iEq + 1).trim();

                    // Keys are upper-cased before storing, so "crcHost = server" becomes
                    // CRCHOST=server after trimming. Lookups below must use upper-case names, and
                    // the values keep their case.
                    properties.setProperty(key.toUpperCase(), value);
                    if (verbose) {
                        System.out.println(
                                "Parameter '" + key + "' = '" + value + "'"
                        );
                    }
                }
            }

            // When no argument supplies CRCHOST, the lookup falls back to a JVM property named
            // CRCHOST through the defaults chain, and then to "localhost".
            String targetHost = properties.getProperty("CRCHOST", "localhost");
            int targetPort;
            final String portStr = properties.getProperty("CRCPORT", "8989");
            try {
                // With the default "8989" the port is 8989. A value like "89x9" throws
                // NumberFormatException, which is rethrown as is and then passes through the outer
                // catch.
                targetPort = Integer.parseInt(portStr);
            } catch (NumberFormatException e) {
                if (verbose) {
                    System.out.println("Invalid port string specified: " + portStr);
                }
                throw e;
            }
            // The adapter description is published as a system property before the connection is
            // created. The outer catch clears it again on any failure, so a failed construction
            // does not leave it behind.
            System.setProperty("se.zalvivex.prti1516e.adapterDescription", "IEEE 1516-2000 / C++");
            // The returned ambassador is cast to RTIambassador2000; a different runtime type
            // throws ClassCastException, and the outer catch handles that like any other failure.
            this.rti = (RTIambassador2000) RTI.getRTIambassador(targetHost, targetPort);
        } catch (Throwable e) {
            System.clearProperty("se.zalvivex.prti1516e.adapterDescription");
            if (verbose) {
                e.printStackTrace();
            }
            throw e;
        }
    }

    public void createFederationExecution(final String federationExecutionName,
                                          final String fddFileName)
            throws FederationExecutionAlreadyExists, CouldNotOpenFDD, ErrorReadingFDD, RTIinternalError {
        try {
            // The FDD path becomes a file URL. File.toURI resolves a relative name against the
            // working directory, so "fed.xml" is read from the process's current directory.
            rti.createFederationExecution(federationExecutionName, new File(fddFileName).toURI().toURL());
        } catch (MalformedURLException e) {
            // Only URL construction failures are mapped here; errors from the RTI while opening or
            // reading the FDD come through its own declared exceptions.
            throw new CouldNotOpenFDD(e.getMessage());
        }
    }

    public void destroyFederationExecution(final String federationExecutionName)
            throws FederatesCurrentlyJoined, FederationExecutionDoesNotExist, RTIinternalError {
        rti.destroyFederationExecution(federationExecutionName);
    }

    public int joinFederationExecution(final String federateType,
                                       final String federationExecutionName,
                                       final FederateAmbassador federateAmbassador,
                                       final MobileFederateServices mobileFederateServices)
            throws FederateAlreadyExecutionMember, FederationExecutionDoesNotExist, SaveInProgress,
            RestoreInProgress, RTIinternalError {
        // The join happens first. The factories below are fetched only after it succeeds, because
        // the RTI provides them only for a joined federate.
        final FederateHandle federateHandle = rti.joinFederationExecution(federateType,
                federationExecutionName,
                federateAmbassador, mobileFederateServices);
        try {
            this.logicalTimeFactory = rti.getTimeFactory();
            this.logicalTimeIntervalFactory = rti.getIntervalFactory();
            // These three fetches fill the cached state that time decoding and retraction need;
            // until a join reaches this point they stay null.
            this.evolvedTimeFactory = rti.getEvolvedTimeFactory();
        } catch (FederateNotExecutionMember federateNotExecutionMember) {
            // Shouldn't happen
            throw new RTIinternalError("Shouldn't happen");
        }
        // The ambassador must be a FederateAmbassadorC. The cast runs after the join has already
        // taken effect, so a different type fails here with the federate still joined.
        this.federateAmbassador = (FederateAmbassadorC) federateAmbassador;
        // The federate handle is externalized to the int form the caller uses for all later handle
        // arguments.
        return toInt(federateHandle);
    }

    public void resignFederationExecution(final int resignAction)
            throws OwnershipAcquisitionPending, FederateOwnsAttributes, FederateNotExecutionMember, RTIinternalError {
        // The int resign action is mapped to the RTI's enum by ResignActionHelperClassic before
        // forwarding.
        rti.resignFederationExecution(ResignActionHelperClassic.decode(resignAction));
    }

    public void registerFederationSynchronizationPoint(final String label,
                                                       final byte[] tag)
            throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        rti.registerFederationSynchronizationPoint(label, tag);
    }

    public void registerFederationSynchronizationPoint(final String label,
                                                       final byte[] tag,
                                                       final int[] federates)
            throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        // This overload limits the synchronization point to the federates given as int handles;
        // the other overload registers it without a federate set.
        rti.registerFederationSynchronizationPoint(label, tag, toFederateHandleSet(federates));
    }

    public void synchronizationPointAchieved(final String label)
            throws SynchronizationPointLabelNotAnnounced, FederateNotExecutionMember, SaveInProgress, RestoreInProgress,
            RTIinternalError {
        rti.synchronizationPointAchieved(label);
    }

    public void requestFederationSave(final String label)
            throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        rti.requestFederationSave(label);
    }

    public void requestFederationSave(final String label,
                                      final byte[] theTime)
            throws LogicalTimeAlreadyPassed, InvalidLogicalTime, FederateUnableToUseTime, FederateNotExecutionMember,
            SaveInProgress, RestoreInProgress, RTIinternalError {
        try {
            // The save time is decoded from the caller's bytes using the factory cached at join; a
            // decoding failure becomes InvalidLogicalTime.
            rti.requestFederationSave(label, toLogicalTime(theTime));
        } catch (CouldNotDecode couldNotDecode) {
            throw new InvalidLogicalTime("Unable to decode time value");
        }
    }

    public void federateSaveBegun()
            throws SaveNotInitiated, FederateNotExecutionMember, RestoreInProgress, RTIinternalError {
        rti.federateSaveBegun();
    }

    public void federateSaveComplete()
            throws FederateHasNotBegunSave, FederateNotExecutionMember, RestoreInProgress, RTIinternalError {
        rti.federateSaveComplete();
    }

    public void federateSaveNotComplete()
            throws FederateHasNotBegunSave, FederateNotExecutionMember, RestoreInProgress, RTIinternalError {
        rti.federateSaveNotComplete();
    }

    public void queryFederationSaveStatus()
            throws FederateNotExecutionMember, RestoreInProgress, RTIinternalError {
        rti.queryFederationSaveStatus();
    }

    public void requestFederationRestore(String label)
            throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        rti.requestFederationRestore(label);
    }

    public void federateRestoreComplete()
            throws RestoreNotRequested, FederateNotExecutionMember, SaveInProgress, RTIinternalError {
        rti.federateRestoreComplete();
    }

    public void federateRestoreNotComplete()
            throws RestoreNotRequested, FederateNotExecutionMember, SaveInProgress, RTIinternalError {
        rti.federateRestoreNotComplete();
    }

    public void queryFederationRestoreStatus()
            throws FederateNotExecutionMember, SaveInProgress, RTIinternalError {
        rti.queryFederationRestoreStatus();
    }

    public void publishObjectClassAttributes(final int objectClassHandle,
                                             final int[] attributeHandles)
            throws ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress,
            RestoreInProgress, RTIinternalError {
        // The object class int and the attribute int array become RTI handle objects through
        // HandleHelper; the other publish and subscribe methods convert their handles the same
        // way.
        rti.publishObjectClassAttributes(toObjectClassHandle(objectClassHandle), toAttributeHandleSet(attributeHandles));
    }

    public void unpublishObjectClass(final int objectClassHandle)
            throws ObjectClassNotDefined, OwnershipAcquisitionPending, FederateNotExecutionMember, SaveInProgress,
            RestoreInProgress, RTIinternalError {
        rti.unpublishObjectClass(toObjectClassHandle(objectClassHandle));
    }

    public void unpublishObjectClassAttributes(final int objectClassHandle,
                                               final int[] attributeHandles)
            throws ObjectClassNotDefined, AttributeNotDefined, OwnershipAcquisitionPending, FederateNotExecutionMember,
            SaveInProgress, RestoreInProgress, RTIinternalError {
        rti.unpublishObjectClassAttributes(toObjectClassHandle(objectClassHandle),
                toAttributeHandleSet(attributeHandles));
    }

    public void publishInteractionClass(final int interactionClassHandle)
            throws InteractionClassNotDefined, FederateNotExecutionMember, SaveInProgress,
            RestoreInProgress, RTIinternalError {
        rti.publishInteractionClass(toInteractionClassHandle(interactionClassHandle));
    }

    public void unpublishInteractionClass(final int interactionClassHandle)
            throws InteractionClassNotDefined, FederateNotExecutionMember, SaveInProgress, RestoreInProgress,
            RTIinternalError {
        rti.unpublishInteractionClass(toInteractionClassHandle(interactionClassHandle));
    }

    public void subscribeObjectClassAttributes(final int objectClassHandle,
                                               final int[] attributeHandles,
                                               final boolean activeBoolean)
            throws ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress,
            RestoreInProgress, RTIinternalError {
        // One boolean chooses between the active and the passive subscription service, so a caller
        // can use both forms through a single entry point.
        if (activeBoolean) {
            rti.subscribeObjectClassAttributes(toObjectClassHandle(objectClassHandle),
                    toAttributeHandleSet(attributeHandles));
        } else {
            rti.subscribeObjectClassAttributesPassively(toObjectClassHandle(objectClassHandle),
                    toAttributeHandleSet(attributeHandles));
        }
    }

    public void unsubscribeObjectClass(final int objectClassHandle)
            throws ObjectClassNotDefined, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        rti.unsubscribeObjectClass(toObjectClassHandle(objectClassHandle));
    }

    public void unsubscribeObjectClassAttributes(final int objectClassHandle,
                                                 final int[] attributeHandles)
            throws ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress,
            RestoreInProgress, RTIinternalError {
        rti.unsubscribeObjectClassAttributes(toObjectClassHandle(objectClassHandle),
                toAttributeHandleSet(attributeHandles));
    }

    public void subscribeInteractionClass(final int interactionClassHandle,
                                          final boolean activeBoolean)
            throws InteractionClassNotDefined, FederateServiceInvocationsAreBeingReportedViaMOM,
            FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        // The same active/passive choice applies to interaction class subscriptions.
        if (activeBoolean) {
            rti.subscribeInteractionClass(toInteractionClassHandle(interactionClassHandle));
        } else {
            rti.subscribeInteractionClassPassively(toInteractionClassHandle(interactionClassHandle));
        }
    }

    public void unsubscribeInteractionClass(final int interactionClassHandle)
            throws InteractionClassNotDefined, FederateNotExecutionMember, SaveInProgress,
            RestoreInProgress, RTIinternalError {
        rti.unsubscribeInteractionClass(toInteractionClassHandle(interactionClassHandle));
    }

    public void reserveObjectInstanceName(final String name)
            throws IllegalName, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        rti.reserveObjectInstanceName(name);
    }

    public int registerObjectInstance(final int objectClassHandle)
            throws ObjectClassNotDefined, ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress,
            RestoreInProgress, RTIinternalError {
        // The new instance handle is externalized to an int. The named overload below does the
        // same but passes the reserved name through.
        return toInt(rti.registerObjectInstance(toObjectClassHandle(objectClassHandle)));
    }

    public int registerObjectInstance(final int objectClassHandle,
                                      final String objectName)
            throws ObjectClassNotDefined, ObjectClassNotPublished, ObjectInstanceNameNotReserved,
            ObjectInstanceNameInUse, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        return toInt(rti.registerObjectInstance(toObjectClassHandle(objectClassHandle), objectName));
    }

    public void updateAttributeValues(final int objectInstanceHandle,
                                      final byte[] attributeValues,
                                      final byte[] tag)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember,
            SaveInProgress, RestoreInProgress, RTIinternalError {
        // The attribute handle/value map comes from one packed byte array, decoded by HandleHelper
        // from a ByteWrapper over the caller's bytes.
        final AttributeHandleValueMap attributeHandleValueMap = toAttributeHandleValueMap(new ByteWrapper(attributeValues));
        rti.updateAttributeValues(toObjectInstanceHandle(objectInstanceHandle), attributeHandleValueMap, tag);
    }

    public byte[] updateAttributeValues(final int objectInstanceHandle,
                                        final byte[] attributeValues,
                                        final byte[] tag,
                                        final byte[] theTime)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, InvalidLogicalTime,
            FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        try {
            final AttributeHandleValueMap attributeHandleValueMap = toAttributeHandleValueMap(new ByteWrapper(attributeValues));
            // The timed update returns the externalized retraction handle, or null when the RTI
            // reports no valid handle (see toBytes).
            return toBytes(rti.updateAttributeValues(toObjectInstanceHandle(objectInstanceHandle),
                    attributeHandleValueMap,
                    tag,
                    toLogicalTime(theTime)));
        } catch (CouldNotDecode couldNotDecode) {
            throw new InvalidLogicalTime("Unable to decode time value");
        }
    }

    /**
     * Turns a retraction result into bytes for the caller. A null result means no valid retraction
     * handle was produced.
     */
    private static byte[] toBytes(final MessageRetractionReturn messageRetractionReturn) {
        if (messageRetractionReturn.retractionHandleIsValid) {
            // The handle is cast to the 1516e MessageRetractionHandle type so HandleHelperEvolved
            // can externalize it; retract later rebuilds a handle from these same bytes.
            return HandleHelperEvolved.externalizeMessageRetractionHandle((MessageRetractionHandle)messageRetractionReturn.handle);
        } else {
            return null;
        }
    }

    public void sendInteraction(final byte[] data)
            throws InteractionClassNotPublished, InteractionClassNotDefined, InteractionParameterNotDefined,
            FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        // The buffer is read in a fixed order: an int interaction class handle, the parameter map,
        // then the tag. Each read moves the ByteWrapper's position forward, so changing the order
        // would misread every later field.
        final ByteWrapper byteWrapper = new ByteWrapper(data);
        final InteractionClassHandle theInteraction = toInteractionClassHandle(byteWrapper.getInt());
        final ParameterHandleValueMap parameterValues = toParameterHandleValueMap(byteWrapper);
        // readBytes reads an int length first, so a length of -1 yields a null tag and 0 yields an
        // empty one.
        final byte[] tag = readBytes(byteWrapper);
        rti.sendInteraction(theInteraction, parameterValues, tag);
    }

    public byte[] sendInteractionWithTime(final byte[] data)
            throws InteractionClassNotPublished, InteractionClassNotDefined, InteractionParameterNotDefined,
            InvalidLogicalTime, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        try {
            final ByteWrapper byteWrapper = new ByteWrapper(data);
            final InteractionClassHandle theInteraction = toInteractionClassHandle(byteWrapper.getInt());
            final ParameterHandleValueMap parameterValues = toParameterHandleValueMap(byteWrapper);
            final byte[] tag = readBytes(byteWrapper);
            // The time follows the tag in the same buffer and is decoded at the current position.
            // Before a join the factory is null, so no time is read and a null time is passed on.
            final LogicalTime theTime = readLogicalTime(byteWrapper);
            // The retraction handle is returned as bytes, or null when none is valid.
            return toBytes(rti.sendInteraction(theInteraction, parameterValues, tag, theTime));
        } catch (CouldNotDecode couldNotDecode) {
            throw new InvalidLogicalTime("Unable to decode time value");
        }
    }

    public void deleteObjectInstance(final int objectInstanceHandle,
                                     final byte[] tag)
            throws DeletePrivilegeNotHeld, ObjectInstanceNotKnown, FederateNotExecutionMember, SaveInProgress,
            RestoreInProgress, RTIinternalError {
        rti.deleteObjectInstance(toObjectInstanceHandle(objectInstanceHandle), tag);
    }

    public byte[] deleteObjectInstance(final int objectInstanceHandle,
                                       final byte[] tag,
                                       final byte[] theTime)
            throws DeletePrivilegeNotHeld, ObjectInstanceNotKnown, InvalidLogicalTime, FederateNotExecutionMember,
            SaveInProgress, RestoreInProgress, RTIinternalError {
        try {
            // Like timed updates, a timed delete decodes its time with the cached factory and
            // returns the retraction handle as bytes or null.
            return toBytes(rti.deleteObjectInstance(toObjectInstanceHandle(objectInstanceHandle),
                    tag,
                    toLogicalTime(theTime)));
        } catch (CouldNotDecode couldNotDecode) {
            throw new InvalidLogicalTime("Unable to decode time value");
        }
    }

    public void localDeleteObjectInstance(final int objectInstanceHandle)
            throws ObjectInstanceNotKnown, FederateOwnsAttributes, OwnershipAcquisitionPending, FederateNotExecutionMember,
            SaveInProgress, RestoreInProgress, RTIinternalError {
        // Only the instance handle is converted for the local delete; no tag or time is involved.
        rti.localDeleteObjectInstance(toObjectInstanceHandle(objectInstanceHandle));
    }

    public void changeAttributeTransportationType(final int objectInstanceHandle,
                                                  final int[] attributeHandles,
                                                  final int transportationTypeHandle)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember,
            SaveInProgress, RestoreInProgress, RTIinternalError {
        // The int transportation type is mapped to the RTI's value by
        // TransportationTypeHelper.decode; getTransportationType uses encode in the other
        // direction.
        rti.changeAttributeTransportationType(toObjectInstanceHandle(objectInstanceHandle),
                toAttributeHandleSet(attributeHandles),
                TransportationTypeHelper.decode(transportationTypeHandle));
    }

    public void changeInteractionTransportationType(final int classHandle,
                                                    final int transportationTypeHandle)
            throws InteractionClassNotDefined, InteractionClassNotPublished, FederateNotExecutionMember, SaveInProgress,
            RestoreInProgress, RTIinternalError {
        rti.changeInteractionTransportationType(toInteractionClassHandle(classHandle),
                TransportationTypeHelper.decode(transportationTypeHandle));
    }

    public void requestObjectAttributeValueUpdate(final int objectInstanceHandle,
                                                  final int[] attributeHandles,
                                                  final byte[] tag)
            throws ObjectInstanceNotKnown, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress,
            RestoreInProgress, RTIinternalError {
        // This object-instance method forwards to the instance overload of
        // requestAttributeValueUpdate; requestClassAttributeValueUpdate below reaches the class
        // overload with the same name.
        rti.requestAttributeValueUpdate(toObjectInstanceHandle(objectInstanceHandle),
                toAttributeHandleSet(attributeHandles),
                tag);
    }

    public void requestClassAttributeValueUpdate(final int objectClassHandle,
                                                 final int[] attributeHandles,
                                                 final byte[] tag)
            throws ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress,
            RestoreInProgress, RTIinternalError {
        rti.requestAttributeValueUpdate(toObjectClassHandle(objectClassHandle),
                toAttributeHandleSet(attributeHandles),
                tag);
    }

    public void unconditionalAttributeOwnershipDivestiture(final int objectInstanceHandle,
                                                           final int[] attributeHandles)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember,
            SaveInProgress, RestoreInProgress, RTIinternalError {
        rti.unconditionalAttributeOwnershipDivestiture(toObjectInstanceHandle(objectInstanceHandle),
                toAttributeHandleSet(attributeHandles));
    }

    public void negotiatedAttributeOwnershipDivestiture(final int objectInstanceHandle,
                                                        final int[] attributeHandles,
                                                        final byte[] tag)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, AttributeAlreadyBeingDivested,
            FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        rti.negotiatedAttributeOwnershipDivestiture(toObjectInstanceHandle(objectInstanceHandle),
                toAttributeHandleSet(attributeHandles),
                tag);
    }

    public void confirmDivestiture(final int objectInstanceHandle,
                                   final int[] attributeHandles,
                                   final byte[] tag)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, AttributeDivestitureWasNotRequested,
            NoAcquisitionPending, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        rti.confirmDivestiture(toObjectInstanceHandle(objectInstanceHandle),
                toAttributeHandleSet(attributeHandles),
                tag);
    }

    public void attributeOwnershipAcquisition(final int objectInstanceHandle,
                                              final int[] attributeHandles,
                                              final byte[] tag)
            throws ObjectInstanceNotKnown, ObjectClassNotPublished, AttributeNotDefined, AttributeNotPublished,
            FederateOwnsAttributes, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        rti.attributeOwnershipAcquisition(toObjectInstanceHandle(objectInstanceHandle),
                toAttributeHandleSet(attributeHandles),
                tag);
    }

    public void attributeOwnershipAcquisitionIfAvailable(final int objectInstanceHandle,
                                                         final int[] attributeHandles)
            throws ObjectInstanceNotKnown, ObjectClassNotPublished, AttributeNotDefined, AttributeNotPublished,
            FederateOwnsAttributes, AttributeAlreadyBeingAcquired, FederateNotExecutionMember, SaveInProgress,
            RestoreInProgress, RTIinternalError {
        rti.attributeOwnershipAcquisitionIfAvailable(toObjectInstanceHandle(objectInstanceHandle),
                toAttributeHandleSet(attributeHandles));
    }

    public int[] attributeOwnershipDivestitureIfWanted(final int objectInstanceHandle,
                                                       final int[] attributeHandles)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember,
            SaveInProgress, RestoreInProgress, RTIinternalError {
        // The attributes the RTI reports back as divested are returned as an int array, in the
        // order the returned set iterates them.
        return toIntArray(rti.attributeOwnershipDivestitureIfWanted(toObjectInstanceHandle(objectInstanceHandle),
            toAttributeHandleSet(attributeHandles)));
    }

    public void cancelNegotiatedAttributeOwnershipDivestiture(final int objectInstanceHandle,
                                                              final int[] attributeHandles)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, AttributeDivestitureWasNotRequested,
            FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        rti.cancelNegotiatedAttributeOwnershipDivestiture(toObjectInstanceHandle(objectInstanceHandle),
                toAttributeHandleSet(attributeHandles));
    }

    public void cancelAttributeOwnershipAcquisition(final int objectInstanceHandle,
                                                    final int[] attributeHandles)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeAlreadyOwned, AttributeAcquisitionWasNotRequested,
            FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        rti.cancelAttributeOwnershipAcquisition(toObjectInstanceHandle(objectInstanceHandle),
                toAttributeHandleSet(attributeHandles));
    }

    public void queryAttributeOwnership(final int objectInstanceHandle,
                                        final int attributeHandle)
            throws ObjectInstanceNotKnown, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress,
            RestoreInProgress, RTIinternalError {
        // queryAttributeOwnership takes a single attribute handle rather than a set, so the answer
        // arrives later through the federate ambassador.
        rti.queryAttributeOwnership(toObjectInstanceHandle(objectInstanceHandle), toAttributeHandle(attributeHandle));
    }

    public boolean isAttributeOwnedByFederate(final int objectInstanceHandle,
                                              final int attributeHandle)
            throws ObjectInstanceNotKnown, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress,
            RestoreInProgress, RTIinternalError {
        return rti.isAttributeOwnedByFederate(toObjectInstanceHandle(objectInstanceHandle),
                toAttributeHandle(attributeHandle));
    }

    public void enableTimeRegulation(final byte[] theLookahead)
            throws TimeRegulationAlreadyEnabled, InvalidLookahead, InTimeAdvancingState, RequestForTimeRegulationPending,
            FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        try {
            // The lookahead bytes are decoded as an interval, not a time. A decoding failure is
            // reported as InvalidLookahead, and before a join a null interval is passed on.
            rti.enableTimeRegulation(toLogicalTimeInterval(theLookahead));
        } catch (CouldNotDecode couldNotDecode) {
            throw new InvalidLookahead("Unable to decode logical time");
        }
    }

    public void disableTimeRegulation()
            throws TimeRegulationIsNotEnabled, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        rti.disableTimeRegulation();
    }

    public void enableTimeConstrained()
            throws TimeConstrainedAlreadyEnabled, InTimeAdvancingState, RequestForTimeConstrainedPending,
            FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        rti.enableTimeConstrained();
    }

    public void disableTimeConstrained()
            throws TimeConstrainedIsNotEnabled, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        rti.disableTimeConstrained();
    }

    public void timeAdvanceRequest(final byte[] theTime)
            throws InvalidLogicalTime, LogicalTimeAlreadyPassed, InTimeAdvancingState, RequestForTimeRegulationPending,
            RequestForTimeConstrainedPending, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        try {
            // All the time-advance variants below follow the same pattern: decode with the cached
            // factory, map CouldNotDecode to InvalidLogicalTime, and forward the call.
            rti.timeAdvanceRequest(toLogicalTime(theTime));
        } catch (CouldNotDecode couldNotDecode) {
            throw new InvalidLogicalTime("Unable to decode logical time");
        }
    }

    public void timeAdvanceRequestAvailable(final byte[] theTime)
            throws InvalidLogicalTime, LogicalTimeAlreadyPassed, InTimeAdvancingState, RequestForTimeRegulationPending,
            RequestForTimeConstrainedPending, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        try {
            rti.timeAdvanceRequestAvailable(toLogicalTime(theTime));
        } catch (CouldNotDecode couldNotDecode) {
            throw new InvalidLogicalTime("Unable to decode logical time");
        }
    }

    public void nextMessageRequest(final byte[] theTime)
            throws InvalidLogicalTime, LogicalTimeAlreadyPassed, InTimeAdvancingState, RequestForTimeRegulationPending,
            RequestForTimeConstrainedPending, FederateNotExecutionMember, SaveInProgress, RestoreInProgress,
            RTIinternalError {
        try {
            rti.nextMessageRequest(toLogicalTime(theTime));
        } catch (CouldNotDecode couldNotDecode) {
            throw new InvalidLogicalTime("Unable to decode logical time");
        }
    }

    public void nextMessageRequestAvailable(byte[] theTime)
            throws InvalidLogicalTime, LogicalTimeAlreadyPassed, InTimeAdvancingState, RequestForTimeRegulationPending,
            RequestForTimeConstrainedPending, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        try {
            rti.nextMessageRequestAvailable(toLogicalTime(theTime));
        } catch (CouldNotDecode couldNotDecode) {
            throw new InvalidLogicalTime("Unable to decode logical time");
        }
    }

    public void flushQueueRequest(final byte[] theTime)
            throws InvalidLogicalTime, LogicalTimeAlreadyPassed, InTimeAdvancingState, RequestForTimeRegulationPending,
            RequestForTimeConstrainedPending, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        try {
            rti.flushQueueRequest(toLogicalTime(theTime));
        } catch (CouldNotDecode couldNotDecode) {
            throw new InvalidLogicalTime("Unable to decode logical time");
        }
    }

    public void enableAsynchronousDelivery()
            throws AsynchronousDeliveryAlreadyEnabled, FederateNotExecutionMember, SaveInProgress, RestoreInProgress,
            RTIinternalError {
        rti.enableAsynchronousDelivery();
    }

    public void disableAsynchronousDelivery()
            throws AsynchronousDeliveryAlreadyDisabled, FederateNotExecutionMember, SaveInProgress, RestoreInProgress,
            RTIinternalError {
        rti.disableAsynchronousDelivery();
    }

    public byte[] queryGALT()
            throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        // GALT may be undefined; toByteArray returns null in that case, so the caller must check
        // for null before decoding.
        return toByteArray(rti.queryGALT());
    }

    public byte[] queryLogicalTime()
            throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        // queryLogicalTime has no validity flag, so the time is always encoded and no null is
        // returned.
        final LogicalTime logicalTime = rti.queryLogicalTime();
        // The buffer is sized exactly to encodedLength, and encoding starts at offset 0, so the
        // caller gets the time's bytes and nothing else.
        final byte[] bytes = new byte[logicalTime.encodedLength()];
        logicalTime.encode(bytes, 0);
        return bytes;
    }

    public byte[] queryLITS()
            throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        // LITS is handled like GALT: its bytes, or null when the RTI reports no valid time.
        return toByteArray(rti.queryLITS());
    }

    public void modifyLookahead(final byte[] theLookahead)
            throws TimeRegulationIsNotEnabled, InvalidLookahead, InTimeAdvancingState, FederateNotExecutionMember,
            SaveInProgress, RestoreInProgress, RTIinternalError {
        try {
            rti.modifyLookahead(toLogicalTimeInterval(theLookahead));
        } catch (CouldNotDecode couldNotDecode) {
            throw new InvalidLookahead("Unable to decode logical time");
        }
    }

    public byte[] queryLookahead()
            throws TimeRegulationIsNotEnabled, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        // The lookahead interval is encoded the same way as queryLogicalTime, into a buffer of
        // exactly its encoded length.
        final LogicalTimeInterval logicalTimeInterval = rti.queryLookahead();
        final byte[] bytes = new byte[logicalTimeInterval.encodedLength()];
        logicalTimeInterval.encode(bytes, 0);
        return bytes;
    }

    public void retract(final byte[] theHandle)
            throws InvalidMessageRetractionHandle, TimeRegulationIsNotEnabled, MessageCanNoLongerBeRetracted,
            FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        try {
            // The bytes are rebuilt with the 1516e helper and the evolved time factory, then cast
            // to the 1516 handle type the RTI expects, which reverses what toBytes produced when
            // the message was sent.
            rti.retract((hla.rti1516.MessageRetractionHandle)
                    HandleHelperEvolved.makeMessageRetractionHandle(theHandle, evolvedTimeFactory));
        } catch (hla.rti1516e.exceptions.CouldNotDecode couldNotDecode) {
            // Only the 1516e CouldNotDecode is caught here, because the evolved helper raises that
            // type; its message is kept in the InvalidMessageRetractionHandle.
            throw new InvalidMessageRetractionHandle(couldNotDecode.getMessage());
        }
    }

    public void changeAttributeOrderType(final int objectInstanceHandle,
                                         final int[] attributeHandles,
                                         final int orderTypeHandle)
            throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember,
            SaveInProgress, RestoreInProgress, RTIinternalError {
        // Order types use OrderTypeHelper in both directions: decode here and in
        // changeInteractionOrderType, and encode in getOrderType.
        rti.changeAttributeOrderType(toObjectInstanceHandle(objectInstanceHandle),
                toAttributeHandleSet(attributeHandles),
                OrderTypeHelper.decode(orderTypeHandle));
    }

    public void changeInteractionOrderType(final int classHandle,
                                           final int orderTypeHandle)
            throws InteractionClassNotDefined, InteractionClassNotPublished, FederateNotExecutionMember, SaveInProgress,
            RestoreInProgress, RTIinternalError {
        rti.changeInteractionOrderType(toInteractionClassHandle(classHandle),
                OrderTypeHelper.decode(orderTypeHandle));
    }

    public int createRegion(final int[] dimensionHandles)
            throws InvalidDimensionHandle, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        // The new region's handle is externalized to an int. deleteRegion and setRangeBounds
        // rebuild it with toRegionHandle.
        return toInt(rti.createRegion(toDimensionHandleSet(dimensionHandles)));
    }

    public void commitRegionModifications(final int[] regionHandles)
            throws InvalidRegion, RegionNotCreatedByThisFederate, FederateNotExecutionMember, SaveInProgress,
            RestoreInProgress, RTIinternalError {
        rti.commitRegionModifications(toRegionHandleSet(regionHandles));
    }

    public void deleteRegion(final int regionHandle)
            throws InvalidRegion, RegionNotCreatedByThisFederate, RegionInUseForUpdateOrSubscription,
            FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        rti.deleteRegion(toRegionHandle(regionHandle));
    }

    public int registerObjectInstanceWithRegions(final int classHandle,
                                                 final int[] attributesAndRegions)
            throws ObjectClassNotDefined, ObjectClassNotPublished, AttributeNotDefined, AttributeNotPublished,
            InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, FederateNotExecutionMember,
            SaveInProgress, RestoreInProgress, RTIinternalError {
        // The flat int array of attributes and regions is handed whole to
        // AttributeSetRegionSetPairListImpl, which defines how it is split into
        // attribute-set/region-set pairs.
        return toInt(rti.registerObjectInstanceWithRegions(toObjectClassHandle(classHandle), toPairList(attributesAndRegions)));
    }

    public int registerObjectInstanceWithRegions(final int classHandle,
                                                 final int[] attributesAndRegions,
                                                 final String objectName)
            throws ObjectClassNotDefined, ObjectClassNotPublished, AttributeNotDefined, AttributeNotPublished,
            InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, ObjectInstanceNameNotReserved,
            ObjectInstanceNameInUse, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        return toInt(rti.registerObjectInstanceWithRegions(toObjectClassHandle(classHandle),
                toPairList(attributesAndRegions),
                objectName));
    }

    public void associateRegionsForUpdates(final int objectInstanceHandle,
                                           final int[] attributesAndRegions)
            throws ObjectInstanceNotKnown, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate,
            InvalidRegionContext, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        rti.associateRegionsForUpdates(toObjectInstanceHandle(objectInstanceHandle), toPairList(attributesAndRegions));
    }

    public void unassociateRegionsForUpdates(final int objectInstanceHandle,
                                             final int[] attributesAndRegions)
            throws ObjectInstanceNotKnown, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate,
            FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        rti.unassociateRegionsForUpdates(toObjectInstanceHandle(objectInstanceHandle), toPairList(attributesAndRegions));
    }

    public void subscribeObjectClassAttributesWithRegions(final int classHandle,
                                                          final int[] attributesAndRegions,
                                                          final boolean active)
            throws ObjectClassNotDefined, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate,
            InvalidRegionContext, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        // The region-based subscription keeps the same active/passive choice as the plain
        // subscription methods.
        if (active) {
            rti.subscribeObjectClassAttributesWithRegions(toObjectClassHandle(classHandle),
                    toPairList(attributesAndRegions));
        } else {
            rti.subscribeObjectClassAttributesPassivelyWithRegions(toObjectClassHandle(classHandle),
                    toPairList(attributesAndRegions));
        }
    }

    /**
     * Every region-based attribute service here uses this helper, so all of them share the
     * pair-list layout of the int array.
     */
    private AttributeSetRegionSetPairListImpl toPairList(final int[] attributesAndRegions) {
        return new AttributeSetRegionSetPairListImpl(attributesAndRegions);
    }

    public void unsubscribeObjectClassAttributesWithRegions(final int classHandle,
                                                            final int[] attributesAndRegions)
            throws ObjectClassNotDefined, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate,
            FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        rti.unsubscribeObjectClassAttributesWithRegions(toObjectClassHandle(classHandle),
                toPairList(attributesAndRegions));
    }

    public void subscribeInteractionClassWithRegions(final int classHandle,
                                                     final int[] regions,
                                                     final boolean active)
            throws InteractionClassNotDefined, InvalidRegion, RegionNotCreatedByThisFederate,
            InvalidRegionContext, FederateServiceInvocationsAreBeingReportedViaMOM,
            FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        if (active) {
            // Interaction subscriptions with regions take a plain int array of region handles, not
            // the attribute/region pair layout.
            rti.subscribeInteractionClassWithRegions(toInteractionClassHandle(classHandle), toRegionHandleSet(regions));
        } else {
            rti.subscribeInteractionClassPassivelyWithRegions(toInteractionClassHandle(classHandle), toRegionHandleSet(regions));
        }
    }

    public void unsubscribeInteractionClassWithRegions(final int classHandle,
                                                       final int[] regions)
            throws InteractionClassNotDefined, InvalidRegion, RegionNotCreatedByThisFederate,
            FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        rti.unsubscribeInteractionClassWithRegions(toInteractionClassHandle(classHandle), toRegionHandleSet(regions));
    }

    public void sendInteractionWithRegions(final byte[] data)
            throws InteractionClassNotDefined, InteractionClassNotPublished, InteractionParameterNotDefined,
            InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, FederateNotExecutionMember,
            SaveInProgress, RestoreInProgress, RTIinternalError {
        // This layout differs from sendInteraction: a region handle set decoded from the buffer
        // sits between the parameter map and the tag, and must be read in exactly that position.
        final ByteWrapper byteWrapper = new ByteWrapper(data);
        final InteractionClassHandle theInteraction = toInteractionClassHandle(byteWrapper.getInt());
        final ParameterHandleValueMap parameterValues = toParameterHandleValueMap(byteWrapper);
        final RegionHandleSet regions = toRegionHandleSet(byteWrapper);
        final byte[] tag = readBytes(byteWrapper);
        rti.sendInteractionWithRegions(theInteraction, parameterValues, regions, tag);
    }

    public byte[] sendInteractionWithRegionsWithTime(final byte[] data)
            throws InteractionClassNotDefined, InteractionClassNotPublished, InteractionParameterNotDefined,
            InvalidRegion, RegionNotCreatedByThisFederate, InvalidRegionContext, InvalidLogicalTime,
            FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        try {
            final ByteWrapper byteWrapper = new ByteWrapper(data);
            final InteractionClassHandle theInteraction = toInteractionClassHandle(byteWrapper.getInt());
            final ParameterHandleValueMap parameterValues = toParameterHandleValueMap(byteWrapper);
            final RegionHandleSet regions = toRegionHandleSet(byteWrapper);
            final byte[] tag = readBytes(byteWrapper);
            // The time is the last field, after the tag, so all earlier fields must be consumed
            // before it is decoded.
            final LogicalTime theTime = readLogicalTime(byteWrapper);
            return toBytes(rti.sendInteractionWithRegions(theInteraction, parameterValues, regions, tag, theTime));
        } catch (CouldNotDecode couldNotDecode) {
            throw new InvalidLogicalTime("Unable to decode logical time");
        }
    }

    public void requestAttributeValueUpdateWithRegions(final int objectClassHandle,
                                                       final int[] attributesAndRegions,
                                                       final byte[] tag)
            throws ObjectClassNotDefined, AttributeNotDefined, InvalidRegion, RegionNotCreatedByThisFederate,
            InvalidRegionContext, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        rti.requestAttributeValueUpdateWithRegions(toObjectClassHandle(objectClassHandle),
                toPairList(attributesAndRegions),
                tag);
    }

    public int getObjectClassHandle(final String name)
            throws NameNotFound, FederateNotExecutionMember, RTIinternalError {
        // Name lookups return externalized ints, and the matching name queries below rebuild the
        // handle objects from those ints.
        return toInt(rti.getObjectClassHandle(name));
    }

    public String getObjectClassName(final int objectClassHandle)
            throws InvalidObjectClassHandle, FederateNotExecutionMember, RTIinternalError {
        return rti.getObjectClassName(toObjectClassHandle(objectClassHandle));
    }

    public int getAttributeHandle(final int objectClassHandle,
                                  final String name)
            throws InvalidObjectClassHandle, NameNotFound, FederateNotExecutionMember, RTIinternalError {
        return toInt(rti.getAttributeHandle(toObjectClassHandle(objectClassHandle), name));
    }

    public String getAttributeName(final int objectClassHandle,
                                   final int attributeHandle)
            throws InvalidObjectClassHandle, InvalidAttributeHandle, AttributeNotDefined, FederateNotExecutionMember,
            RTIinternalError {
        return rti.getAttributeName(toObjectClassHandle(objectClassHandle), toAttributeHandle(attributeHandle));
    }

    public int getInteractionClassHandle(final String name)
            throws NameNotFound, FederateNotExecutionMember, RTIinternalError {
        return toInt(rti.getInteractionClassHandle(name));
    }

    public String getInteractionClassName(final int interactionClassHandle)
            throws InvalidInteractionClassHandle, FederateNotExecutionMember, RTIinternalError {
        return rti.getInteractionClassName(toInteractionClassHandle(interactionClassHandle));
    }

    public int getParameterHandle(final int interactionHandle,
                                  final String name)
            throws InvalidInteractionClassHandle, NameNotFound, FederateNotExecutionMember, RTIinternalError {
        return toInt(rti.getParameterHandle(toInteractionClassHandle(interactionHandle), name));
    }

    public String getParameterName(final int interactionClassHandle,
                                   final int parameterHandle)
            throws InvalidInteractionClassHandle, InvalidParameterHandle, InteractionParameterNotDefined,
            FederateNotExecutionMember, RTIinternalError {
        return rti.getParameterName(toInteractionClassHandle(interactionClassHandle), toParameterHandle(parameterHandle));
    }

    public int getObjectInstanceHandle(final String name)
            throws ObjectInstanceNotKnown, FederateNotExecutionMember, RTIinternalError {
        return toInt(rti.getObjectInstanceHandle(name));
    }

    public String getObjectInstanceName(final int objectInstanceHandle)
            throws ObjectInstanceNotKnown, FederateNotExecutionMember, RTIinternalError {
        return rti.getObjectInstanceName(toObjectInstanceHandle(objectInstanceHandle));
    }

    public int getDimensionHandle(final String name)
            throws NameNotFound, FederateNotExecutionMember, RTIinternalError {
        return toInt(rti.getDimensionHandle(name));
    }

    public String getDimensionName(final int dimensionHandle)
            throws InvalidDimensionHandle, FederateNotExecutionMember, RTIinternalError {
        return rti.getDimensionName(toDimensionHandle(dimensionHandle));
    }

    public long getDimensionUpperBound(final int dimensionHandle)
            throws InvalidDimensionHandle, FederateNotExecutionMember, RTIinternalError {
        // The RTI's long upper bound is returned unchanged, with no int conversion.
        return rti.getDimensionUpperBound(toDimensionHandle(dimensionHandle));
    }

    public int[] getAvailableDimensionsForClassAttribute(int objectClassHandle,
                                                         int attributeClassHandle)
            throws InvalidObjectClassHandle, InvalidAttributeHandle, AttributeNotDefined, FederateNotExecutionMember,
            RTIinternalError {
        // The available dimensions are converted with the DimensionHandleSet overload of
        // toIntArray.
        return toIntArray(rti.getAvailableDimensionsForClassAttribute(toObjectClassHandle(objectClassHandle),
                toAttributeHandle(attributeClassHandle)));

    }

    public int getKnownObjectClassHandle(final int objectInstanceHandle)
            throws ObjectInstanceNotKnown, FederateNotExecutionMember, RTIinternalError {
        return toInt(rti.getKnownObjectClassHandle(toObjectInstanceHandle(objectInstanceHandle)));
    }

    public int[] getAvailableDimensionsForInteractionClass(int classHandle)
            throws InvalidInteractionClassHandle, FederateNotExecutionMember, RTIinternalError {
        return toIntArray(rti.getAvailableDimensionsForInteractionClass(toInteractionClassHandle(classHandle)));
    }

    public int getTransportationType(String type)
            throws InvalidTransportationName, FederateNotExecutionMember, RTIinternalError {
        // The RTI's transportation value is encoded to the int form that
        // changeAttributeTransportationType and getTransportationName accept back.
        return TransportationTypeHelper.encode(rti.getTransportationType(type));
    }

    public String getTransportationName(int type)
            throws InvalidTransportationType, FederateNotExecutionMember, RTIinternalError {
        return rti.getTransportationName(TransportationTypeHelper.decode(type));
    }

    public int getOrderType(String type)
            throws InvalidOrderName, FederateNotExecutionMember, RTIinternalError {
        return OrderTypeHelper.encode(rti.getOrderType(type));
    }

    public String getOrderName(int type)
            throws InvalidOrderType, FederateNotExecutionMember, RTIinternalError {
        return rti.getOrderName(OrderTypeHelper.decode(type));
    }

    public void enableObjectClassRelevanceAdvisorySwitch()
            throws FederateNotExecutionMember, ObjectClassRelevanceAdvisorySwitchIsOn, SaveInProgress, RestoreInProgress,
            RTIinternalError {
        rti.enableObjectClassRelevanceAdvisorySwitch();
    }

    public void disableObjectClassRelevanceAdvisorySwitch()
            throws ObjectClassRelevanceAdvisorySwitchIsOff, FederateNotExecutionMember, SaveInProgress,
            RestoreInProgress, RTIinternalError {
        rti.disableObjectClassRelevanceAdvisorySwitch();
    }

    public void enableAttributeRelevanceAdvisorySwitch()
            throws AttributeRelevanceAdvisorySwitchIsOn, FederateNotExecutionMember, SaveInProgress,
            RestoreInProgress, RTIinternalError {
        rti.enableAttributeRelevanceAdvisorySwitch();
    }

    public void disableAttributeRelevanceAdvisorySwitch()
            throws AttributeRelevanceAdvisorySwitchIsOff, FederateNotExecutionMember, SaveInProgress,
            RestoreInProgress, RTIinternalError {
        rti.disableAttributeRelevanceAdvisorySwitch();
    }

    public void enableAttributeScopeAdvisorySwitch()
            throws AttributeScopeAdvisorySwitchIsOn, FederateNotExecutionMember, SaveInProgress,
            RestoreInProgress, RTIinternalError {
        rti.enableAttributeScopeAdvisorySwitch();
    }

    public void disableAttributeScopeAdvisorySwitch()
            throws AttributeScopeAdvisorySwitchIsOff, FederateNotExecutionMember, SaveInProgress,
            RestoreInProgress, RTIinternalError {
        rti.disableAttributeScopeAdvisorySwitch();
    }

    public void enableInteractionRelevanceAdvisorySwitch()
            throws InteractionRelevanceAdvisorySwitchIsOn, FederateNotExecutionMember, SaveInProgress,
            RestoreInProgress, RTIinternalError {
        rti.enableInteractionRelevanceAdvisorySwitch();
    }

    public void disableInteractionRelevanceAdvisorySwitch()
            throws InteractionRelevanceAdvisorySwitchIsOff, FederateNotExecutionMember, SaveInProgress,
            RestoreInProgress, RTIinternalError {
        rti.disableInteractionRelevanceAdvisorySwitch();
    }

    public int[] getDimensionHandleSet(int regionHandle)
            throws InvalidRegion, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        // Region queries go through toRegion, so a conveyed region handle received by the federate
        // ambassador can be inspected here; deleteRegion and setRangeBounds use toRegionHandle
        // directly.
        return toIntArray(rti.getDimensionHandleSet(toRegion(regionHandle)));
    }

    public long[] getRangeBounds(int regionHandle, int dimensionHandle)
            throws InvalidRegion, RegionDoesNotContainSpecifiedDimension, FederateNotExecutionMember, SaveInProgress,
            RestoreInProgress, RTIinternalError {
        final RangeBounds rangeBounds = rti.getRangeBounds(toRegion(regionHandle), toDimensionHandle(dimensionHandle));
        // The bounds are returned as a two-element array: index 0 holds lower and index 1 holds
        // upper.
        return new long[]{rangeBounds.lower, rangeBounds.upper};
    }

    public void setRangeBounds(int regionHandle, int dimensionHandle, long lower, long upper)
            throws InvalidRegion, RegionNotCreatedByThisFederate, RegionDoesNotContainSpecifiedDimension,
            InvalidRangeBound, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        // setRangeBounds builds its handle with toRegionHandle, not toRegion, so it does not
        // consult the federate ambassador's conveyed regions.
        rti.setRangeBounds(toRegionHandle(regionHandle), toDimensionHandle(dimensionHandle), new RangeBounds(lower, upper));
    }

    public long normalizeFederateHandle(int federateHandle)
            throws InvalidFederateHandle, FederateNotExecutionMember, RTIinternalError {
        // The int federate handle is rebuilt from the caller's value, the same int form
        // joinFederationExecution returns.
        return rti.normalizeFederateHandle(toFederateHandle(federateHandle));
    }

    public long normalizeServiceGroup(int serviceGroupHandle)
            throws FederateNotExecutionMember, RTIinternalError, InvalidServiceGroup {
        // The service group int goes through toServiceGroup, which throws for values outside 1 to
        // 7 before the RTI is called.
        return rti.normalizeServiceGroup(toServiceGroup(serviceGroupHandle));
    }

    public boolean evokeCallback(double minimumTime)
            throws FederateNotExecutionMember, RTIinternalError {
        // Both callback-pumping methods pass their double arguments unchanged to the RTI.
        return rti.evokeCallback(minimumTime);
    }

    public boolean evokeMultipleCallbacks(double minimumTime,
                                          double maximumTime)
            throws FederateNotExecutionMember, RTIinternalError {
        return rti.evokeMultipleCallbacks(minimumTime, maximumTime);
    }

    public void enableCallbacks()
            throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        rti.enableCallbacks();
    }

    public void disableCallbacks()
            throws FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
        rti.disableCallbacks();
    }

    public String getHLAversion() {
        return rti.getHLAversion();
    }

    /**
     * This helper and the ones below are one-line wrappers around HandleHelper or
     * HandleHelperEvolved. They keep all int-to-handle conversion in one place, so a change in
     * handle encoding is made there.
     */
    private FederateHandle toFederateHandle(int handle) {
        return HandleHelper.makeFederateHandle(handle);
    }

    private RegionHandle toRegionHandle(int handle) {
        return HandleHelperEvolved.makeRegionHandle(handle);
    }

    private AttributeHandleSet toAttributeHandleSet(final int[] attributeHandles) {
        return HandleHelper.makeAttributeHandleSet(attributeHandles);
    }

    private ObjectClassHandle toObjectClassHandle(final int objectClassHandle) {
        return HandleHelper.makeObjectClassHandle(objectClassHandle);
    }

    private AttributeHandle toAttributeHandle(final int handle) {
        return HandleHelper.makeAttributeHandle(handle);
    }

    private ObjectInstanceHandle toObjectInstanceHandle(final int handle) {
        return HandleHelper.makeObjectInstanceHandle(handle);
    }

    private InteractionClassHandle toInteractionClassHandle(final int handle) {
        return HandleHelper.makeInteractionClassHandle(handle);
    }

    private ParameterHandle toParameterHandle(final int handle) {
        return HandleHelper.makeParameterHandle(handle);
    }

    private DimensionHandle toDimensionHandle(final int handle) {
        return HandleHelper.makeDimensionHandle(handle);
    }

    private FederateHandleSet toFederateHandleSet(final int[] handles) {
        return HandleHelper.makeFederateHandleSet(handles);
    }

    /**
     * HandleHelper reads the map from the wrapper's current position; in sendInteraction this
     * moves the position past the parameters before the tag is read.
     */
    private AttributeHandleValueMap toAttributeHandleValueMap(final ByteWrapper byteWrapper) {
        return HandleHelper.makeAttributeHandleValueMap(byteWrapper);
    }

    private ParameterHandleValueMap toParameterHandleValueMap(final ByteWrapper byteWrapper) {
        return HandleHelper.makeParameterHandleValueMap(byteWrapper);
    }

    private DimensionHandleSet toDimensionHandleSet(final int[] handles) {
        return HandleHelper.makeDimensionHandleSet(handles);
    }

    private RegionHandleSet toRegionHandleSet(final int[] handles) {
        return HandleHelper.makeRegionHandleSet(handles);
    }

    /**
     * The ByteWrapper overload reads a region set from the buffer's current position, unlike the
     * int array overload above.
     */
    private RegionHandleSet toRegionHandleSet(final ByteWrapper byteWrapper) {
        return HandleHelper.makeRegionHandleSet(byteWrapper);
    }

    /**
     * Maps the ints 1 to 7 to service groups: for example 1 gives FEDERATION_MANAGEMENT and 5
     * gives TIME_MANAGEMENT. Values such as 0 or 8 throw InvalidServiceGroup with the value in the
     * message.
     */
    private ServiceGroup toServiceGroup(int serviceGroupHandle)
            throws InvalidServiceGroup {
        switch (serviceGroupHandle) {
            case 1:
                return ServiceGroup.FEDERATION_MANAGEMENT;
            case 2:
                return ServiceGroup.DECLARATION_MANAGEMENT;
            case 3:
                return ServiceGroup.OBJECT_MANAGEMENT;
            case 4:
                return ServiceGroup.OWNERSHIP_MANAGEMENT;
            case 5:
                return ServiceGroup.TIME_MANAGEMENT;
            case 6:
                return ServiceGroup.DATA_DISTRIBUTION_MANAGEMENT;
            case 7:
                return ServiceGroup.SUPPORT_SERVICES;
            default:
                throw new InvalidServiceGroup("Invalid service group: " + serviceGroupHandle);
        }
    }

    /**
     * Encodes a time query result for the caller, returning null when timeIsValid is false, so an
     * undefined time reaches the caller as null rather than as bytes.
     */
    public static byte[] toByteArray(final TimeQueryReturn timeQueryReturn) {
        if (timeQueryReturn.timeIsValid) {
            final LogicalTime logicalTime = timeQueryReturn.time;
            final byte[] bytes = new byte[logicalTime.encodedLength()];
            logicalTime.encode(bytes, 0);
            return bytes;
        } else {
            return null;
        }
    }

    /**
     * Reads a length-prefixed byte field: an int size followed by that many bytes. For example
     * size 3 copies the next three bytes, and size -1 means null. Any other negative size makes
     * the array allocation throw NegativeArraySizeException.
     */
    private byte[] readBytes(final ByteWrapper data) {
        final int size = data.getInt();
        if (size == -1) {
            return null;
        } else {
            final byte[] bytes = new byte[size];
            data.get(bytes);
            return bytes;
        }
    }

    /**
     * Region handles whose upper 16 bits, after an arithmetic shift, equal 0x77ff are taken from
     * the federate ambassador's conveyed regions. For example 0x77ff0003 >> 16 gives 0x77ff, while
     * 0x00000003 >> 16 gives 0 and builds a handle directly. A negative int never matches.
     */
    private RegionHandle toRegion(int regionHandle) {
        if (regionHandle >> 16 == 0x77ff) {
            // federateAmbassador is set only by joinFederationExecution, so this branch needs a
            // completed join.
            return federateAmbassador.getConveyedRegion(regionHandle);
        } else {
            return toRegionHandle(regionHandle);
        }
    }

    /**
     * Decodes a time in place from the wrapper's backing array at its current position, then
     * advances by the decoded time's encoded length so later reads start after it. With no factory
     * it returns null and does not advance the position.
     */
    private LogicalTime readLogicalTime(final ByteWrapper data) throws CouldNotDecode {
        if (logicalTimeFactory != null) {
            final LogicalTime logicalTime = logicalTimeFactory.decode(data.array(), data.getPos());
            data.advance(logicalTime.encodedLength());
            return logicalTime;
        } else {
            return null;
        }
    }

    private LogicalTime toLogicalTime(final byte[] bytes) throws CouldNotDecode {
        if (logicalTimeFactory != null) {
            // The decoding starts at offset 0 of the caller's array; any bytes past the encoded
            // time are ignored here.
            return logicalTimeFactory.decode(bytes, 0);
        } else {
            return null;
        }
    }

    private LogicalTimeInterval toLogicalTimeInterval(final byte[] bytes) throws CouldNotDecode {
        if (logicalTimeIntervalFactory != null) {
            // Decodes the interval from offset 0 of the caller's array, and returns null before a
            // join just as toLogicalTime does.
            return logicalTimeIntervalFactory.decode(bytes, 0);
        } else {
            return null;
        }
    }

    /**
     * The toInt overloads are the reverse of the to...Handle helpers above and return the int form
     * the caller passes back in later calls.
     */
    private int toInt(final FederateHandle federateHandle) {
        return HandleHelper.externalizeFederateHandle(federateHandle);
    }

    private int toInt(final ObjectInstanceHandle objectInstanceHandle) {
        return HandleHelper.externalizeObjectInstanceHandle(objectInstanceHandle);
    }

    private int toInt(final RegionHandle regionHandle) {
        return HandleHelper.externalizeRegionHandle(regionHandle);
    }

    private int toInt(final ObjectClassHandle objectClassHandle) {
        return HandleHelper.externalizeObjectClassHandle(objectClassHandle);
    }

    private int toInt(final AttributeHandle attributeHandle) {
        return HandleHelper.externalizeAttributeHandle(attributeHandle);
    }

    private int toInt(final InteractionClassHandle interactionClassHandle) {
        return HandleHelper.externalizeInteractionClassHandle(interactionClassHandle);
    }

    private int toInt(final ParameterHandle parameterHandle) {
        return HandleHelper.externalizeParameterHandle(parameterHandle);
    }

    private int toInt(final DimensionHandle dimensionHandle) {
        return HandleHelper.externalizeDimensionHandle(dimensionHandle);
    }

    private int[] toIntArray(AttributeHandleSet attributeHandleSet) {
        // The array is sized from the set before the loop, and each element is written at the next
        // index in the set's iteration order. An empty set yields an empty array.
        final int[] handles = new int[attributeHandleSet.size()];
        int i = 0;
        for (AttributeHandle attributeHandle : attributeHandleSet) {
            handles[i++] = toInt(attributeHandle);
        }
        return handles;
    }

    private int[] toIntArray(DimensionHandleSet dimensionHandleSet) {
        // Same as the attribute overload above, but for dimension sets, as returned by the
        // available-dimension queries and getDimensionHandleSet.
        final int[] handles = new int[dimensionHandleSet.size()];
        int i = 0;
        for (DimensionHandle dimensionHandle : dimensionHandleSet) {
            handles[i++] = toInt(dimensionHandle);
        }
        return handles;
    }

}
