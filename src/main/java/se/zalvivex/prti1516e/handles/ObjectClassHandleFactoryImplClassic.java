/*
 * Shared singleton, reached through a(), that reads an object class handle from 4 big-endian bytes
 * at an offset.
 */
package se.zalvivex.prti1516e.handles;

import hla.rti1516.ObjectClassHandle;

import java.nio.ByteBuffer;

public class ObjectClassHandleFactoryImplClassic {
    private static final ObjectClassHandleFactoryImplClassic INSTANCE = new ObjectClassHandleFactoryImplClassic();

    public static ObjectClassHandleFactoryImplClassic a() {
        return INSTANCE;
    }

    /** Reads the 4-byte handle at offset. */
    public ObjectClassHandle decode(byte[] buffer, int offset) {
        // A short buffer is not caught here and surfaces as IndexOutOfBoundsException.
        return HandleHelper.makeObjectClassHandle(ByteBuffer.wrap(buffer).getInt(offset));
    }
}
