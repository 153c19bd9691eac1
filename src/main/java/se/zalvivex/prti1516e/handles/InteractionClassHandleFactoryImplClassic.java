/*
 * Shared singleton, reached through a(), that reads an interaction class handle from 4 big-endian
 * bytes at the offset given.
 */
package se.zalvivex.prti1516e.handles;

import hla.rti1516.InteractionClassHandle;

import java.nio.ByteBuffer;

public class InteractionClassHandleFactoryImplClassic {
    private static final InteractionClassHandleFactoryImplClassic INSTANCE = new InteractionClassHandleFactoryImplClassic();

    public static InteractionClassHandleFactoryImplClassic a() {
        return INSTANCE;
    }

    /** Reads the 4-byte handle at offset. */
    public InteractionClassHandle decode(byte[] buffer, int offset) {
        // No length check here; fewer than 4 bytes after offset gives IndexOutOfBoundsException
        // from ByteBuffer.
        return HandleHelper.makeInteractionClassHandle(ByteBuffer.wrap(buffer).getInt(offset));
    }
}
