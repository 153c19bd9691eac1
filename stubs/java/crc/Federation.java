// Stand-in for a federation execution at the CRC: its object model, joined federates, objects and
// reserved names, and the callback queue of each federate.
package crc;

import hla.rti1516.AttributeHandle;
import hla.rti1516.DimensionHandle;
import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateHandle;
import hla.rti1516.MessageRetractionHandle;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.OrderType;
import hla.rti1516.RTIexception;
import hla.rti1516.RangeBounds;
import hla.rti1516.RegionHandle;
import hla.rti1516.RestoreFailureReason;
import hla.rti1516.RestoreStatus;
import hla.rti1516.SaveFailureReason;
import hla.rti1516.SaveStatus;
import hla.rti1516.TransportationType;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import se.zalvivex.prti1516e.handles.MessageRetractionHandleImpl;

public final class Federation {
    final Fdd fdd;
    final List<Federate> federates = new ArrayList<>();
    final Map<ObjectInstanceHandle, ObjectInstance> objects = new LinkedHashMap<>();
    final Set<String> reservedNames = new HashSet<>();
    final Map<String, Map<Federate, Boolean>> synchronizationPoints = new LinkedHashMap<>();
    final Map<String, List<Federate>> saves = new HashMap<>();
    String saveLabel;
    double saveTime;
    SaveFailureReason saveFailed;
    String restoreLabel;
    RestoreFailureReason restoreFailed;
    Map<Federate, FederateHandle> restoreHandles; // the handle that each federate takes when the restore succeeds
    final Map<MessageRetractionHandle, Message> messages = new HashMap<>();
    final Map<RegionHandle, Region> regions = new HashMap<>();
    int lastRegion;
    int lastSerial;
    int lastFederate;
    int lastObject;

    Federation(Fdd fdd) {
        this.fdd = fdd;
    }

    /** A callback, as the federation queues it for a federate. */
    public interface Callback {
        void deliver(FederateAmbassador ambassador) throws RTIexception;
    }

    /** A joined federate: its type, ambassador, callback queue, and what it publishes, subscribes and knows. */
    public static final class Federate {
        public FederateHandle handle;
        final String type;
        public final FederateAmbassador ambassador;
        final Deque<Callback> callbacks = new ArrayDeque<>();
        final Map<Fdd.ObjectClass, Set<AttributeHandle>> publications = new HashMap<>();
        final Map<Fdd.ObjectClass, Set<AttributeHandle>> subscriptions = new HashMap<>();
        final Set<Fdd.InteractionClass> interactionPublications = new HashSet<>();
        final Set<Fdd.InteractionClass> interactionSubscriptions = new HashSet<>();
        final Map<Fdd.InteractionClass, TransportationType> interactionTransportation = new HashMap<>();
        final Map<ObjectInstance, Fdd.ObjectClass> known = new HashMap<>();
        final Set<String> reserved = new HashSet<>();
        SaveStatus saveStatus = SaveStatus.NO_SAVE_IN_PROGRESS;
        RestoreStatus restoreStatus = RestoreStatus.NO_RESTORE_IN_PROGRESS;
        final Map<Fdd.InteractionClass, OrderType> interactionOrder = new HashMap<>();
        double time;
        Double lookahead;
        double promised;
        boolean strict; // it advanced by a TAR, NMR or FQR (a TARA or NMRA to that same time keeps it)
        boolean constrained;
        boolean constraining;
        Callback save;
        boolean asynchronousDelivery;
        Request request;
        double requested;
        final List<Map.Entry<Message, Callback>> queue = new ArrayList<>();
        final List<Callback> held = new ArrayList<>();
        final Map<Fdd.ObjectClass, Map<AttributeHandle, Set<Region>>> regionSubscriptions = new HashMap<>();
        final Map<Fdd.InteractionClass, Set<Region>> interactionRegionSubscriptions = new HashMap<>();
        final Map<Object, Boolean> passive = new HashMap<>(); // per subscribed class: whether it was passively
        boolean objectClassRelevance = true;
        boolean interactionRelevance = true;
        boolean attributeRelevance;
        boolean attributeScope;
        final Set<Fdd.ObjectClass> registering = new HashSet<>();
        final Set<Fdd.InteractionClass> interacting = new HashSet<>();
        final Map<ObjectInstance, Set<AttributeHandle>> updating = new HashMap<>();
        final Map<ObjectInstance, Set<AttributeHandle>> inScope = new HashMap<>();

        Federate(FederateHandle handle, String type, FederateAmbassador ambassador) {
            this.handle = handle;
            this.type = type;
            this.ambassador = ambassador;
        }
    }

    /** A region of a federate: its range bounds per dimension, as set and as last committed. */
    static final class Region {
        final RegionHandle handle;
        final Federate owner;
        final Map<DimensionHandle, RangeBounds> bounds = new HashMap<>();
        final Map<DimensionHandle, RangeBounds> committed = new HashMap<>();

        Region(RegionHandle handle, Federate owner) {
            this.handle = handle;
            this.owner = owner;
        }
    }

    /** A pending time request: time advance, next message (each also Available), or flush queue. */
    enum Request { TAR, TARA, NMR, NMRA, FQR }

    /** A timestamp-order message: its sender, time and retraction handle, and the federates that received it. */
    static final class Message {
        final Federate sender;
        final double time;
        final MessageRetractionHandleImpl handle;
        final Set<Federate> received = new HashSet<>();

        Message(Federate sender, double time, MessageRetractionHandleImpl handle) {
            this.sender = sender;
            this.time = time;
            this.handle = handle;
        }
    }

    static final class ObjectInstance {
        final ObjectInstanceHandle handle;
        final String name;
        final Fdd.ObjectClass objectClass;
        final Map<AttributeHandle, Federate> owners = new HashMap<>();
        final Map<AttributeHandle, TransportationType> transportation = new HashMap<>();
        final Map<AttributeHandle, OrderType> order = new HashMap<>();
        final Set<AttributeHandle> offered = new HashSet<>();
        final Map<AttributeHandle, Set<Region>> updateRegions = new HashMap<>();
        final Map<AttributeHandle, Map<Federate, byte[]>> acquirers = new HashMap<>();

        ObjectInstance(ObjectInstanceHandle handle, String name, Fdd.ObjectClass objectClass) {
            this.handle = handle;
            this.name = name;
            this.objectClass = objectClass;
        }

        /** The federates with a pending acquisition of the attribute, first come first, with their tags. */
        Map<Federate, byte[]> acquirers(AttributeHandle a) {
            return acquirers.computeIfAbsent(a, k -> new LinkedHashMap<>());
        }
    }

    void send(Federate to, Callback callback) {
        to.callbacks.add(callback);
        notifyAll();
    }

    /** Takes the next callback of the federate, waiting up to the given seconds for one; null if none came. */
    public synchronized Callback nextCallback(Federate f, double seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        try {
            for (long left; f.callbacks.isEmpty() && (left = end - System.nanoTime()) > 0; ) {
                wait(Math.max(1, left / 1_000_000));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return f.callbacks.poll();
    }

    public synchronized boolean hasCallbacks(Federate f) {
        return !f.callbacks.isEmpty();
    }
}
