/*
 * Shared singleton, reached through a(), that turns a big-endian int at an offset of a byte array
 * into an attribute handle via HandleHelper.
 */
package se.zalvivex.prti1516e.handles;

import hla.rti1516.AttributeHandle;

import java.nio.ByteBuffer;

public class AttributeHandleFactoryImplClassic {
    private static final AttributeHandleFactoryImplClassic INSTANCE = new AttributeHandleFactoryImplClassic();

    public static AttributeHandleFactoryImplClassic a() {
        return INSTANCE;
    }

    /** Reads the 4-byte handle at offset. */
    public AttributeHandle decode(byte[] buffer, int offset) {
        // The absolute getInt leaves no position behind; with fewer than 4 bytes after offset,
        // ByteBuffer throws IndexOutOfBoundsException.
        return HandleHelper.makeAttributeHandle(ByteBuffer.wrap(buffer).getInt(offset));
    }
}
