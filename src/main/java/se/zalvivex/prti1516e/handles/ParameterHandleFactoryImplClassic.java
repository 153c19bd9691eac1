/*
 * Shared singleton, reached through a(), that reads a parameter handle from 4 big-endian bytes at
 * an offset.
 */
package se.zalvivex.prti1516e.handles;

import hla.rti1516.ParameterHandle;

import java.nio.ByteBuffer;

public class ParameterHandleFactoryImplClassic {
    private static final ParameterHandleFactoryImplClassic INSTANCE = new ParameterHandleFactoryImplClassic();

    public static ParameterHandleFactoryImplClassic a() {
        return INSTANCE;
    }

    /** Reads the 4-byte handle at offset. */
    public ParameterHandle decode(byte[] buffer, int offset) {
        // Unchecked length: a short buffer raises IndexOutOfBoundsException.
        return HandleHelper.makeParameterHandle(ByteBuffer.wrap(buffer).getInt(offset));
    }
}
