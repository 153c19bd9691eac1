/*
 * Base of every typed handle made by HandleHelper: one final int number, written as 4 big-endian
 * bytes. Its final subclasses, one per handle kind, add only the rti1516 interface. equals and
 * hashCode use the number plus the exact class, which is what lets the hash-based handle sets and
 * value maps deduplicate.
 */
package se.zalvivex.prti1516e.handles;

import hla.rti1516.AttributeHandle;
import hla.rti1516.DimensionHandle;
import hla.rti1516.FederateHandle;
import hla.rti1516.InteractionClassHandle;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ParameterHandle;
import hla.rti1516.RegionHandle;

import java.nio.ByteBuffer;

/** A handle: a number of one kind, encoded in 4 bytes. Equal when kind and number are equal. */
public abstract class HandleImpl {
    /**
     * Package-private, so HandleHelper reads it directly when externalizing.
     */
    final int number;

    HandleImpl(int number) {
        this.number = number;
    }

    /**
     * Always 4, the size encode writes; ListForm and HandleHelperEvolved size their buffers from
     * it.
     */
    public int encodedLength() {
        return 4;
    }

    /**
     * Writes at an absolute offset, so the caller must leave 4 bytes free there or ByteBuffer
     * throws IndexOutOfBoundsException.
     */
    public void encode(byte[] buffer, int offset) {
        ByteBuffer.wrap(buffer).putInt(offset, number);
    }

    @Override
    public boolean equals(Object o) {
        // Comparing getClass() and not instanceof keeps kinds apart: Attribute 3 and Dimension 3
        // differ even with equal numbers and equal hash codes.
        return o != null && o.getClass() == getClass() && ((HandleImpl) o).number == number;
    }

    @Override
    public int hashCode() {
        // The number itself is the hash, so handles that are equal share a hash code as HashSet
        // and HashMap need.
        return number;
    }

    @Override
    public String toString() {
        // Handles print as bare numbers, as in callback texts such as "[1, [2]]".
        return String.valueOf(number);
    }

    /**
     * Each subclass is final and adds only its handle interface, so getClass() in equals is
     * exactly the kind.
     */
    static final class Attribute extends HandleImpl implements AttributeHandle {
        Attribute(int number) {
            super(number);
        }
    }

    static final class Dimension extends HandleImpl implements DimensionHandle {
        Dimension(int number) {
            super(number);
        }
    }

    static final class Federate extends HandleImpl implements FederateHandle {
        Federate(int number) {
            super(number);
        }
    }

    static final class InteractionClass extends HandleImpl implements InteractionClassHandle {
        InteractionClass(int number) {
            super(number);
        }
    }

    static final class ObjectClass extends HandleImpl implements ObjectClassHandle {
        ObjectClass(int number) {
            super(number);
        }
    }

    static final class ObjectInstance extends HandleImpl implements ObjectInstanceHandle {
        ObjectInstance(int number) {
            super(number);
        }
    }

    static final class Parameter extends HandleImpl implements ParameterHandle {
        Parameter(int number) {
            super(number);
        }
    }

    static final class Region extends HandleImpl implements RegionHandle {
        Region(int number) {
            super(number);
        }
    }
}
