/*
 * Writes a string as a length count and its UTF-16BE bytes, and reads it back from a ByteWrapper,
 * replacing the held value.
 */
package se.zalvivex.prti1516e.encoders;

import java.nio.charset.StandardCharsets;

/** A string as a count of UTF-16 code units followed by the units, 2 bytes each. */
public class f {
    private String value;

    public f() {
        this("");
    }

    public f(String value) {
        this.value = value;
    }

    public byte[] c() {
        byte[] units = value.getBytes(StandardCharsets.UTF_16BE);
        ByteWrapper bytes = new ByteWrapper(new byte[4 + units.length]);
        // length() counts UTF-16 code units, one per two bytes of units. So "ab" gives count 2, 4
        // unit bytes, and 8 bytes in all.
        bytes.putInt(value.length());
        bytes.put(units);
        return bytes.array();
    }

    public void b(ByteWrapper bytes) {
        // The count is read first and doubled to get the byte length. Reading advances the wrapper
        // past the string, ready for the next field.
        byte[] units = new byte[2 * bytes.getInt()];
        bytes.get(units);
        value = new String(units, StandardCharsets.UTF_16BE);
    }

    @Override
    public String toString() {
        return value;
    }
}
