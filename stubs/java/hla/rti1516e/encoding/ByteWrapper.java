// Stand-in for the IEEE 1516-2010 (evolved) Java API.
package hla.rti1516e.encoding;

import java.nio.ByteBuffer;

/** A big-endian cursor over a byte array. */
public class ByteWrapper {
    private final byte[] buffer;
    private int pos;

    public ByteWrapper(int size) {
        this(new byte[size]);
    }

    public ByteWrapper(byte[] buffer) {
        this(buffer, 0);
    }

    public ByteWrapper(byte[] buffer, int offset) {
        this.buffer = buffer;
        this.pos = offset;
    }

    public int getInt() {
        int value = ByteBuffer.wrap(buffer).getInt(pos);
        pos += 4;
        return value;
    }

    public void putInt(int value) {
        ByteBuffer.wrap(buffer).putInt(pos, value);
        pos += 4;
    }

    public void get(byte[] dest) {
        System.arraycopy(buffer, pos, dest, 0, dest.length);
        pos += dest.length;
    }

    public void put(byte[] src) {
        System.arraycopy(src, 0, buffer, pos, src.length);
        pos += src.length;
    }

    public void advance(int n) {
        pos += n;
    }

    public byte[] array() {
        return buffer;
    }

    public int getPos() {
        return pos;
    }
}
