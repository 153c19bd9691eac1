/*
 * Holds an int fixed at construction; c() writes it into a fresh 4-byte array and returns that
 * array.
 */
package se.zalvivex.prti1516e.encoders;

/** A 32-bit big-endian integer. */
public class e {
    private final int value;

    public e(int value) {
        this.value = value;
    }

    public byte[] c() {
        ByteWrapper bytes = new ByteWrapper(new byte[4]);
        bytes.putInt(value);
        return bytes.array();
    }
}
