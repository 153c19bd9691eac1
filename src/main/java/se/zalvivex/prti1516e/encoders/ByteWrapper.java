/*
 * Gives the encoders package its own subclass of the rti1516e ByteWrapper, adding nothing to it.
 */
package se.zalvivex.prti1516e.encoders;

public class ByteWrapper extends hla.rti1516e.encoding.ByteWrapper {
    public ByteWrapper(byte[] buffer) {
        super(buffer);
    }
}
