/*
 * Shared singleton, reached through a(), that reads a federate handle from 4 big-endian bytes at
 * an offset, checking the length first.
 */
package se.zalvivex.prti1516e.handles;

import hla.rti1516.FederateHandle;
import hla.rti1516e.exceptions.CouldNotDecode;

import java.nio.ByteBuffer;

public class FederateHandleFactoryImplClassic {
    private static final FederateHandleFactoryImplClassic INSTANCE = new FederateHandleFactoryImplClassic();

    public static FederateHandleFactoryImplClassic a() {
        return INSTANCE;
    }

    /** Reads the 4-byte handle at offset. */
    public FederateHandle decode(byte[] buffer, int offset) throws CouldNotDecode {
        // Reports a short buffer as CouldNotDecode rather than an index error. For example, offset
        // 6 in an 8-byte buffer leaves 2 bytes, so it throws.
        if (buffer.length - offset < 4) {
            throw new CouldNotDecode("A federate handle takes 4 bytes");
        }
        return HandleHelper.makeFederateHandle(ByteBuffer.wrap(buffer).getInt(offset));
    }
}
