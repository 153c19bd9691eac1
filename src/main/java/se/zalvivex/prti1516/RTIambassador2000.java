/*
 * The local RTI component of one ambassador. Its federation services are those of its connection to
 * the CRC, which runs each against the joined federation execution; here it adds what is local: the
 * time factories, the names of the order and transportation types, the version, and the delivery of
 * this federate's callbacks to the FederateAmbassador given at join.
 */
package se.zalvivex.prti1516;

import crc.Connection;
import crc.Crc;
import crc.Federation;
import crc.Float64TimeFactory;

import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.InvalidOrderName;
import hla.rti1516.InvalidOrderType;
import hla.rti1516.InvalidTransportationName;
import hla.rti1516.InvalidTransportationType;
import hla.rti1516.LogicalTimeFactory;
import hla.rti1516.LogicalTimeIntervalFactory;
import hla.rti1516.OrderType;
import hla.rti1516.RTIambassador;
import hla.rti1516.RTIexception;
import hla.rti1516.RTIinternalError;
import hla.rti1516.ServiceGroup;
import hla.rti1516.TransportationType;

import java.util.Arrays;
import java.util.function.Function;

public class RTIambassador2000 extends Connection implements RTIambassador {
    /**
     * One factory object serves as the logical time factory, the interval factory and the 1516e
     * time factory, so all three getters return the same shared instance.
     */
    private static final Float64TimeFactory TIME_FACTORY = new Float64TimeFactory();
    /**
     * valueOf and nameOf read position i as the name of TransportationType.values()[i], so this
     * order must follow the enum's declaration order.
     */
    private static final String[] TRANSPORTATION_NAMES = {"HLAreliable", "HLAbestEffort"};
    /**
     * Paired with OrderType.values() by position in the same way as TRANSPORTATION_NAMES, so the
     * order must match the enum's.
     */
    private static final String[] ORDER_NAMES = {"Receive", "TimeStamp"};
    private final String adapterDescription = System.clearProperty("se.zalvivex.prti1516e.adapterDescription");
    /**
     * Starts true. While it is false, evokeCallback and evokeMultipleCallbacks deliver nothing,
     * yet both still report whether callbacks are waiting.
     */
    private boolean callbacksEnabled = true;

    RTIambassador2000(Crc crc) {
        super(crc);
    }

    @Override
    public LogicalTimeFactory getTimeFactory() throws FederateNotExecutionMember {
        // The result of federation() is dropped here; the call is made only for the
        // FederateNotExecutionMember it can throw, which comes before any local answer.
        federation();
        return TIME_FACTORY;
    }

    @Override
    public LogicalTimeIntervalFactory getIntervalFactory() throws FederateNotExecutionMember {
        federation();
        return TIME_FACTORY;
    }

    public hla.rti1516e.LogicalTimeFactory getEvolvedTimeFactory() throws FederateNotExecutionMember {
        federation();
        return TIME_FACTORY;
    }

    @Override
    public String getHLAversion() {
        // Reports the adapter description read at construction when one was set, and otherwise the
        // fixed standard name.
        return adapterDescription == null ? "IEEE 1516-2000" : adapterDescription;
    }

    @Override
    public long normalizeServiceGroup(ServiceGroup group) throws FederateNotExecutionMember {
        federation();
        // Ordinals start at 0, so the first ServiceGroup constant normalizes to 1 and the n-th to
        // n.
        return group.ordinal() + 1;
    }

    @Override
    public TransportationType getTransportationType(String theName)
            throws InvalidTransportationName, FederateNotExecutionMember {
        federation();
        // Any name not in TRANSPORTATION_NAMES, null included, makes valueOf throw
        // InvalidTransportationName carrying that name.
        return valueOf(TransportationType.values(), TRANSPORTATION_NAMES, theName, InvalidTransportationName::new);
    }

    @Override
    public String getTransportationName(TransportationType theType)
            throws InvalidTransportationType, FederateNotExecutionMember {
        federation();
        // A null type throws InvalidTransportationType with the text "null".
        return nameOf(theType, TRANSPORTATION_NAMES, InvalidTransportationType::new);
    }

    @Override
    public OrderType getOrderType(String theName) throws InvalidOrderName, FederateNotExecutionMember {
        federation();
        return valueOf(OrderType.values(), ORDER_NAMES, theName, InvalidOrderName::new);
    }

    @Override
    public String getOrderName(OrderType theType) throws InvalidOrderType, FederateNotExecutionMember {
        federation();
        return nameOf(theType, ORDER_NAMES, InvalidOrderType::new);
    }

    /** Delivers the next callback, waiting up to minimumTime seconds for one; returns whether more are queued. */
    @Override
    public boolean evokeCallback(double minimumTime) throws FederateNotExecutionMember, RTIinternalError {
        Federation federation = federation();
        if (callbacksEnabled) {
            // nextCallback may return null when nothing arrives within minimumTime, and deliver
            // then does nothing.
            deliver(federation.nextCallback(me, minimumTime));
        }
        // This is asked after the delivery, so the answer covers only what is still queued.
        return federation.hasCallbacks(me);
    }

    /** Delivers callbacks for at least minimumTime and at most maximumTime seconds; returns whether more are queued. */
    @Override
    public boolean evokeMultipleCallbacks(double minimumTime, double maximumTime)
            throws FederateNotExecutionMember, RTIinternalError {
        Federation federation = federation();
        // nanoTime is read once here. Each pass of the loop converts the time since start to
        // seconds, so 400,000,000 ns gives 0.4.
        long start = System.nanoTime();
        double elapsed;
        while (callbacksEnabled && (elapsed = (System.nanoTime() - start) / 1e9) < maximumTime) {
            // The wait shrinks as time passes: with minimumTime 1.0 and 0.4 s elapsed, this call
            // waits up to 0.6 s. The loop still stops once maximumTime is reached.
            Federation.Callback callback = federation.nextCallback(me, minimumTime - elapsed);
            if (callback == null) {
                // A null callback ends the loop before maximumTime.
                break;
            }
            deliver(callback);
        }
        return federation.hasCallbacks(me);
    }

    @Override
    public void enableCallbacks() throws FederateNotExecutionMember {
        federation();
        callbacksEnabled = true;
    }

    @Override
    public void disableCallbacks() throws FederateNotExecutionMember {
        federation();
        callbacksEnabled = false;
    }

    private void deliver(Federation.Callback callback) throws RTIinternalError {
        if (callback != null) {
            try {
                // Each callback acts on the FederateAmbassador held in me.ambassador.
                callback.deliver(me.ambassador);
            } catch (RTIexception e) {
                // Any RTIexception thrown by the federate's handler surfaces as an
                // RTIinternalError whose text includes that exception.
                throw new RTIinternalError("Callback failed: " + e);
            }
        }
    }

    private static <T, E extends Exception> T valueOf(T[] values, String[] names, String name,
                                                      Function<String, E> error) throws E {
        // indexOf compares with equals, so a match is exact and case-sensitive, and the first
        // equal name wins.
        int i = Arrays.asList(names).indexOf(name);
        if (i < 0) {
            throw error.apply(name);
        }
        return values[i];
    }

    private static <E extends Exception> String nameOf(Enum<?> value, String[] names, Function<String, E> error)
            throws E {
        if (value == null) {
            throw error.apply("null");
        }
        // The name is found by the constant's ordinal in the same array that valueOf searches, so
        // the two methods undo each other.
        return names[value.ordinal()];
    }
}
