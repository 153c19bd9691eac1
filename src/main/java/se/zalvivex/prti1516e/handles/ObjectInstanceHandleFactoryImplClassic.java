/*
 * Shared singleton, reached through a(), that reads an object instance handle from 4 big-endian
 * bytes at an offset.
 */
package se.zalvivex.prti1516e.handles;

import hla.rti1516.ObjectInstanceHandle;

import java.nio.ByteBuffer;

public class ObjectInstanceHandleFactoryImplClassic {
    private static final ObjectInstanceHandleFactoryImplClassic INSTANCE = new ObjectInstanceHandleFactoryImplClassic();

    public static ObjectInstanceHandleFactoryImplClassic a() {
        return INSTANCE;
    }

    /** Reads the 4-byte handle at offset. */
    public ObjectInstanceHandle decode(byte[] buffer, int offset) {
        // With fewer than 4 bytes after offset, ByteBuffer throws IndexOutOfBoundsException.
        return HandleHelper.makeObjectInstanceHandle(ByteBuffer.wrap(buffer).getInt(offset));
    }
}
