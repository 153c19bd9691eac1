/*
 * Turns plain int numbers into typed HandleImpl handles and back, and builds handle sets and value
 * maps from int arrays or from a ByteWrapper stream. The make methods pick the HandleImpl subclass
 * for each kind, and the externalize methods read the number back through a cast to HandleImpl.
 * The collection builders share addAll and putAll, given a make method as the IntFunction. The
 * stream readers consume their bytes in order, so the caller's wrapper ends just past the data
 * read.
 */
package se.zalvivex.prti1516e.handles;

import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.DimensionHandle;
import hla.rti1516.DimensionHandleSet;
import hla.rti1516.FederateHandle;
import hla.rti1516.FederateHandleSet;
import hla.rti1516.InteractionClassHandle;
import hla.rti1516.MessageRetractionHandle;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ParameterHandle;
import hla.rti1516.ParameterHandleValueMap;
import hla.rti1516.RegionHandle;
import hla.rti1516.RegionHandleSet;
import hla.rti1516e.encoding.ByteWrapper;

import java.util.Collection;
import java.util.Map;
import java.util.function.IntFunction;

/** Converts between handles and their numbers, and reads handle sets and value maps. */
public class HandleHelper {
    /**
     * Each make method wraps the number in the subclass for its kind. Because equals compares
     * classes, a federate 3 and an attribute 3 are never equal.
     */
    public static FederateHandle makeFederateHandle(int number) {
        return new HandleImpl.Federate(number);
    }

    public static ObjectClassHandle makeObjectClassHandle(int number) {
        return new HandleImpl.ObjectClass(number);
    }

    public static AttributeHandle makeAttributeHandle(int number) {
        return new HandleImpl.Attribute(number);
    }

    public static ObjectInstanceHandle makeObjectInstanceHandle(int number) {
        return new HandleImpl.ObjectInstance(number);
    }

    public static InteractionClassHandle makeInteractionClassHandle(int number) {
        return new HandleImpl.InteractionClass(number);
    }

    public static ParameterHandle makeParameterHandle(int number) {
        return new HandleImpl.Parameter(number);
    }

    public static DimensionHandle makeDimensionHandle(int number) {
        return new HandleImpl.Dimension(number);
    }

    /**
     * Numbers are added in array order, and a repeated number gives one set entry.
     */
    public static AttributeHandleSet makeAttributeHandleSet(int[] numbers) {
        return addAll(new AttributeHandleSetImplClassic(), numbers, HandleHelper::makeAttributeHandle);
    }

    public static FederateHandleSet makeFederateHandleSet(int[] numbers) {
        return addAll(new FederateHandleSetImplClassic(), numbers, HandleHelper::makeFederateHandle);
    }

    public static DimensionHandleSet makeDimensionHandleSet(int[] numbers) {
        return addAll(new DimensionHandleSetImpl(), numbers, HandleHelper::makeDimensionHandle);
    }

    public static RegionHandleSet makeRegionHandleSet(int[] numbers) {
        // Region handles are made in HandleHelperEvolved, though the set type comes from this
        // package.
        return addAll(new RegionHandleSetImpl(), numbers, HandleHelperEvolved::makeRegionHandle);
    }

    /** Reads a count, then that many region numbers. */
    public static RegionHandleSet makeRegionHandleSet(ByteWrapper bytes) {
        // The count sizes the array before any number is read. A negative count makes the array
        // allocation throw NegativeArraySizeException.
        int[] numbers = new int[bytes.getInt()];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = bytes.getInt();
        }
        return makeRegionHandleSet(numbers);
    }

    /**
     * Reads the map with putAll, making each key an attribute handle.
     */
    public static AttributeHandleValueMap makeAttributeHandleValueMap(ByteWrapper bytes) {
        return putAll(new AttributeHandleValueMapImpl(), bytes, HandleHelper::makeAttributeHandle);
    }

    public static ParameterHandleValueMap makeParameterHandleValueMap(ByteWrapper bytes) {
        return putAll(new ParameterHandleValueMapImpl(), bytes, HandleHelper::makeParameterHandle);
    }

    /**
     * Each externalize method returns the number the handle was made with, so
     * makeFederateHandle(7) gives back 7.
     */
    public static int externalizeFederateHandle(FederateHandle handle) {
        return number(handle);
    }

    public static int externalizeObjectClassHandle(ObjectClassHandle handle) {
        return number(handle);
    }

    public static int externalizeAttributeHandle(AttributeHandle handle) {
        return number(handle);
    }

    public static int externalizeObjectInstanceHandle(ObjectInstanceHandle handle) {
        return number(handle);
    }

    public static int externalizeInteractionClassHandle(InteractionClassHandle handle) {
        return number(handle);
    }

    public static int externalizeParameterHandle(ParameterHandle handle) {
        return number(handle);
    }

    public static int externalizeDimensionHandle(DimensionHandle handle) {
        return number(handle);
    }

    public static int externalizeRegionHandle(RegionHandle handle) {
        return number(handle);
    }

    /** The serial of the message, as the receiver of a callback sees it. */
    public static int externalizeReceiverMessageRetractionHandle(MessageRetractionHandle handle) {
        return number(handle);
    }

    /**
     * The cast needs a handle built from HandleImpl; any other implementation raises
     * ClassCastException.
     */
    private static int number(Object handle) {
        return ((HandleImpl) handle).number;
    }

    /**
     * Keeps the caller's collection and returns it, so the concrete set type is chosen by the
     * caller.
     */
    private static <H, C extends Collection<H>> C addAll(C set, int[] numbers, IntFunction<H> maker) {
        for (int number : numbers) {
            set.add(maker.apply(number));
        }
        return set;
    }

    /** Reads a count, then per entry the handle number, the value length and the value. */
    private static <H, M extends Map<H, byte[]>> M putAll(M map, ByteWrapper bytes, IntFunction<H> maker) {
        // A count of 0 or less skips the loop and leaves the map empty.
        for (int count = bytes.getInt(); count > 0; count--) {
            H handle = maker.apply(bytes.getInt());
            // For example, the ints 1, 5, 2 followed by the bytes AB CD give one entry, handle 5
            // mapped to {AB, CD}. A handle seen twice keeps its last value.
            byte[] value = new byte[bytes.getInt()];
            bytes.get(value);
            map.put(handle, value);
        }
        return map;
    }
}
