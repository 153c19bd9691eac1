// Stand-in for the CRC's float64 logical time (HLAfloat64BE): a time or an interval as an 8-byte double.
package crc;

import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeInterval;

import java.nio.ByteBuffer;

public final class Float64Time implements LogicalTime, LogicalTimeInterval, hla.rti1516e.LogicalTime {
    public final double value;

    public Float64Time(double value) {
        this.value = value;
    }

    @Override
    public int encodedLength() {
        return 8;
    }

    @Override
    public void encode(byte[] buffer, int offset) {
        ByteBuffer.wrap(buffer).putDouble(offset, value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
