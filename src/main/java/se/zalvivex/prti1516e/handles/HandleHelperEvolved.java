/*
 * Makes region handles, and moves message retraction handles to and from bytes, decoding the time
 * through a caller-given factory.
 */
package se.zalvivex.prti1516e.handles;

import hla.rti1516.RegionHandle;
import hla.rti1516e.LogicalTimeFactory;
import hla.rti1516e.MessageRetractionHandle;
import hla.rti1516e.exceptions.CouldNotDecode;

import java.nio.ByteBuffer;

/** Region handles, and message retraction handles as 12 bytes: the serial, then the 8-byte time. */
public class HandleHelperEvolved {
    public static RegionHandle makeRegionHandle(int number) {
        return new HandleImpl.Region(number);
    }

    public static MessageRetractionHandle makeMessageRetractionHandle(byte[] bytes, LogicalTimeFactory timeFactory)
            throws CouldNotDecode {
        // Rejects null and anything under 12 bytes before reading, so a short array gives
        // CouldNotDecode and not an index error.
        if (bytes == null || bytes.length < 12) {
            throw new CouldNotDecode("A message retraction handle takes 12 bytes");
        }
        // The serial is the first 4 big-endian bytes. The time is decoded from offset 4 only when
        // a factory is given; without one the handle carries a null time.
        return new MessageRetractionHandleImpl(ByteBuffer.wrap(bytes).getInt(),
                timeFactory == null ? null : timeFactory.decodeTime(bytes, 4));
    }

    public static byte[] externalizeMessageRetractionHandle(MessageRetractionHandle handle) {
        MessageRetractionHandleImpl h = (MessageRetractionHandleImpl) handle;
        // The size is 4 serial bytes plus the time's own length, so an 8-byte time gives 12 bytes,
        // the size makeMessageRetractionHandle requires.
        byte[] bytes = new byte[4 + h.time.encodedLength()];
        h.encode(bytes, 0);
        h.time.encode(bytes, 4);
        return bytes;
    }
}
