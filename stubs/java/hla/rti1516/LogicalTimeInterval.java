// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public interface LogicalTimeInterval {
    int encodedLength();

    void encode(byte[] buffer, int offset);
}
