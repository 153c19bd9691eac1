// Stand-in for the CRC's float64 logical time factory: reads times and intervals as 8-byte doubles.
package crc;

import hla.rti1516.CouldNotDecode;
import hla.rti1516.LogicalTimeFactory;
import hla.rti1516.LogicalTimeIntervalFactory;

import java.nio.ByteBuffer;

public final class Float64TimeFactory
        implements LogicalTimeFactory, LogicalTimeIntervalFactory, hla.rti1516e.LogicalTimeFactory {
    @Override
    public Float64Time decode(byte[] buffer, int offset) throws CouldNotDecode {
        if (buffer == null || buffer.length - offset < 8) {
            throw new CouldNotDecode("A float64 time takes 8 bytes");
        }
        return new Float64Time(ByteBuffer.wrap(buffer).getDouble(offset));
    }

    @Override
    public Float64Time decodeTime(byte[] buffer, int offset) throws hla.rti1516e.exceptions.CouldNotDecode {
        try {
            return decode(buffer, offset);
        } catch (CouldNotDecode e) {
            throw new hla.rti1516e.exceptions.CouldNotDecode(e.getMessage());
        }
    }
}
