/*
 * Converts between RTI values and the byte layouts used by the classic HLA 1516 bindings, where
 * most values are framed by a leading 4-byte length or count. The to... methods decode by skipping
 * that 4-byte prefix and passing the rest to per-type handle factories, and the set decoders walk
 * lists of such entries spaced 8 bytes apart. The make... methods build the framing through
 * makeHLAvariableArray, which writes the count, pads after it to an alignment rounded up to a
 * power of two, then copies the payload; concatAligned first aligns several elements on 4 bytes.
 * All members are static, and the only shared state is the two public static arrays.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.DimensionHandle;
import hla.rti1516.FederateHandle;
import hla.rti1516.FederateHandleSet;
import hla.rti1516.InteractionClassHandle;
import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeInterval;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ParameterHandle;
import hla.rti1516.ResignAction;
import hla.rti1516e.encoding.ByteWrapper;
import hla.rti1516e.exceptions.CouldNotDecode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import se.zalvivex.prti1516e.encoders.e;
import se.zalvivex.prti1516e.encoders.f;
import se.zalvivex.prti1516e.handles.AttributeHandleFactoryImplClassic;
import se.zalvivex.prti1516e.handles.AttributeHandleSetImplClassic;
import se.zalvivex.prti1516e.handles.FederateHandleFactoryImplClassic;
import se.zalvivex.prti1516e.handles.FederateHandleSetImplClassic;
import se.zalvivex.prti1516e.handles.InteractionClassHandleFactoryImplClassic;
import se.zalvivex.prti1516e.handles.ObjectClassHandleFactoryImplClassic;
import se.zalvivex.prti1516e.handles.ObjectInstanceHandleFactoryImplClassic;
import se.zalvivex.prti1516e.handles.ParameterHandleFactoryImplClassic;
import se.zalvivex.prti1516e.l.a;
import se.zalvivex.prti1516e.l.b;
import se.zalvivex.prti1516e.l.c;
import se.zalvivex.prti1516e.l.d;
import se.zalvivex.prti1516e.l.g;
import se.zalvivex.prti1516e.typehelpers.ResignActionHelperClassic;

public class Encoder
{

    /**
     * Both hold four zero bytes, which read as a zero length or count with no payload.
     * makeHLAlogicalTime, makeHLAlogicalTimeInterval and concatAligned return EMPTY_ARRAY itself,
     * not a copy, so callers must not write into what they get back.
     */
    public static byte[] EMPTY_ARRAY = new byte[] { 0, 0, 0, 0 };
    public static byte[] NULL_ARRAY = new byte[] { 0, 0, 0, 0 };

    /**
     * Decoding begins 4 bytes past offset, skipping the length prefix of the entry that starts at
     * offset. toFederateHandleSet relies on this and passes the start of each entry rather than
     * the start of its data.
     */
    public static FederateHandle toFederateHandle(byte[] b, int offset) throws CouldNotDecode
    {
        return FederateHandleFactoryImplClassic.a().decode(b, offset + 4);
    }

    public static FederateHandle toFederateHandle(byte[] b) throws CouldNotDecode
    {
        return toFederateHandle(b, 0);
    }

    /**
     * There is no offset form, so the handle must sit directly after a 4-byte prefix at the start
     * of the array.
     */
    public static ObjectClassHandle toObjectClassHandle(byte[] b)
    {
       return ObjectClassHandleFactoryImplClassic.a().decode(b, 4); // Skip outer length
    }

    public static ObjectInstanceHandle toObjectInstanceHandle(byte[] b)
    {
       return ObjectInstanceHandleFactoryImplClassic.a().decode(b, 4); // Skip outer length
    }

    public static AttributeHandle toAttributeHandle(byte[] b, int offset)
    {
       return AttributeHandleFactoryImplClassic.a().decode(b, 4+offset);  // Skip outer length
    }

    public static AttributeHandle toAttributeHandle(byte[] b)
    {
       return toAttributeHandle(b, 0);
    }

    public static InteractionClassHandle toInteractionClassHandle(byte[] b, int offset)
    {
       return InteractionClassHandleFactoryImplClassic.a().decode(b, 4+offset);   // Skip outer length
    }

    public static InteractionClassHandle toInteractionClassHandle(byte[] b)
    {
       return toInteractionClassHandle(b,0);
    }

    public static ParameterHandle toParameterHandle(byte[] b, int offset)
    {
       return ParameterHandleFactoryImplClassic.a().decode(b, 4+offset);
    }
    public static ParameterHandle toParameterHandle(byte[] b)
    {
       return toParameterHandle(b,0);
    }

    /**
     * A null time becomes EMPTY_ARRAY, a zero length with no data. Otherwise the time is encoded
     * into exactly encodedLength bytes and framed with that byte count. Alignment 1 rounds up to
     * 2, which needs no padding, so an 8-byte time yields 12 bytes: the count 8, then the time.
     */
    public static byte[] makeHLAlogicalTime(LogicalTime t)
    {
        if ( t == null )
        {
            return EMPTY_ARRAY;
        }
        else
        {
            byte[] logicalTimeData = new byte[t.encodedLength()];
            t.encode(logicalTimeData, 0);

            return Encoder.makeHLAvariableArray(logicalTimeData.length, 1, logicalTimeData);
        }
    }

    /**
     * Uses the same framing as makeHLAlogicalTime, applied to an interval.
     */
    public static byte[] makeHLAlogicalTimeInterval(LogicalTimeInterval t)
    {
        if ( t == null )
        {
            return EMPTY_ARRAY;
        }
        else
        {
            byte[] logicalTimeIntervalData = new byte[t.encodedLength()];
            t.encode(logicalTimeIntervalData, 0);

            return makeHLAvariableArray(logicalTimeIntervalData.length, 1, logicalTimeIntervalData);
        }
    }

    public static byte[] makeHLAinteger32BE(int i)
    {
        return new e(i).c();
    }

    /**
     * Reads four bytes starting at offset through ByteWrapper. toBoolean and toResignAction both
     * build on this with offset 0.
     */
    public static int toInt(byte[] b, int offset)
    {
        ByteWrapper wrapper = new ByteWrapper(b, offset);

        return wrapper.getInt();
    }

    public static int toInt(byte[] b)
    {
        return toInt(b, 0);
    }

    /**
     * Encoded as the integer 1 or 0; toBoolean reads any nonzero value back as true, not just 1.
     */
    public static byte[] makeHLAboolean(boolean b)
    {
        return makeHLAinteger32BE(b ? 1 : 0);
    }

    public static boolean toBoolean(byte[] b)
    {
        return  0 != Encoder.toInt(b, 0);
    }

    /**
     * The integer written is one more than the helper's code, and toResignAction subtracts that
     * one again, so the two methods must change together.
     */
    public static byte[] makeHLAresignAction(ResignAction action)
    {
        return Encoder.makeHLAinteger32BE(ResignActionHelperClassic.encode(action) + 1 );
    }

    public static ResignAction toResignAction(byte[] b)
    {
        return ResignActionHelperClassic.decode(toInt(b) - 1);
    }




    // Smallest power of two (at least 2) that is not less than i
    private static int powerOfTwoAtLeast(int i)
    {
        // The exponent starts at 1, so the result is never below 2. For i = 5 the loop tests 2 and
        // 4, stops at 8 and returns 8; any i up to 2 returns 2.
        int exponent = 1;
        while (Math.pow(2, exponent) < i)
        {
            exponent++;
        }
        return (int) Math.pow(2, exponent);
    }

    // Padding needed after the 4-byte length field to reach the given alignment
    private static int paddingFor(int alignment)
    {
        // Grows the padding one byte at a time until the 4-byte length plus the padding is a
        // multiple of alignment. Alignments 2 and 4 give 0, 8 gives 4, and 16 gives 12; alignment
        // comes from powerOfTwoAtLeast, so it is at least 2 and the loop ends.
        int paddingLength = 0;
        int lengthLen = 4;
        while (((lengthLen + paddingLength) % alignment) != 0)
        {
            paddingLength ++;
        }
        return paddingLength;
    }

    /**
     * The length argument is written as given and is never checked against data: logical times
     * pass a byte count, while concatAligned passes an element count. With alignment 8 and 3 data
     * bytes the result is 11 bytes: the length, 4 padding bytes, then the data.
     */
    public static byte[] makeHLAvariableArray(int length, int alignment, byte[] data)
    {
        // Rounding is needed because paddingFor only stops once 4 plus the padding divides evenly
        // by the alignment; an alignment of 1 becomes 2.
        alignment = powerOfTwoAtLeast(alignment);

        int paddingLength = paddingFor(alignment);
        int lengthLen = 4;

        byte[] ret = new byte[lengthLen + paddingLength + data.length];

        ByteWrapper bw = new ByteWrapper(ret);
        bw.putInt(length);


        // The padding bytes are skipped rather than written. They stay zero because a new Java
        // array is zero-filled.
        bw.advance(paddingLength);

        bw.put(data);
        return ret;
    }

    /**
     * Writes 1 as the length field, which frames data as a single element.
     */
    public static byte[] makeHLAvariableArray(int alignment, byte[] data)
    {
        return makeHLAvariableArray(1, alignment, data);
    }

    /**
     * Frames the elements through concatAligned, whose length field is the element count, here 2.
     */
    public static byte[] makeHLAvariableArray(int alignment, byte[] element1, byte[] element2)
    {
        return concatAligned(new byte[][] { element1, element2 });
    }

    public static byte[] makeHLAvariableArray(int alignment, byte[] element1, byte[] element2, byte[] element3)
    {
        return concatAligned(new byte[][] { element1, element2, element3 });
    }

    public static byte[] makeHLAvariableArray(int alignment, byte[] element1, byte[] element2, byte[] element3,
            byte[] element4)
    {
        return concatAligned(new byte[][] { element1, element2, element3, element4 });
    }

    // Concatenates the elements, each aligned on 4 bytes, into a variable array
    private static byte[] concatAligned(byte[][] elements)
    {


        byte[] ret;

        try
        {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();

            // Before each element, adds zeros until the bytes so far are a multiple of 4, so every
            // element starts on a 4-byte boundary; nothing pads the last one. Elements of 5 and 4
            // bytes give 5 bytes, 3 padding bytes, then 4, for a 12-byte body.
            for (int i=0; i< elements.length; i++)
            {
                byte[] element = elements[i];
                int alignment = 4;

                int mod = bout.size() % alignment;

                if ( mod != 0 )
                {
                    byte[] padding = new byte[alignment - mod];
                    bout.write(padding);
                }
                bout.write(element);
            }

            ret = bout.toByteArray();
        }
        catch (IOException ex)
        {
            // OutputStream.write(byte[]) declares IOException, so this catch is required; on
            // failure the method returns EMPTY_ARRAY, a zero count.
            ex.printStackTrace();
            return EMPTY_ARRAY;
        }

        // Frames the body with the element count. Alignment 4 needs no padding, so the 12-byte
        // body above becomes 16 bytes with a count of 2.
        return makeHLAvariableArray(elements.length, 4, ret);
    }




    public static byte[] makeHLAunicodeString(String s)
    {
        return new f(s).c();
    }

    public static String stringFromHLAunicodeString(byte[] b)
    {
        f encoder = new f();

        // This fully qualified ByteWrapper is a different class from the imported
        // hla.rti1516e.encoding.ByteWrapper used elsewhere in this file, so the name cannot be
        // shortened.
        encoder.b(new se.zalvivex.prti1516e.encoders.ByteWrapper(b));

        return encoder.toString();
    }



    public static byte[] makeHLAhandle(FederateHandle h)
    {
        return new c(h).c();
    }

    public static byte[] makeHLAhandle(ObjectClassHandle h)
    {
        return new se.zalvivex.prti1516e.l.e(h).c();
    }

    public static byte[] makeHLAhandle(ObjectInstanceHandle h)
    {
        return new se.zalvivex.prti1516e.l.f(h).c();
    }
    public static byte[] makeHLAhandle(AttributeHandle h)
    {
        return new a(h).c();
    }
    public static byte[] makeHLAhandle(InteractionClassHandle h)
    {
        return new d(h).c();
    }
    public static byte[] makeHLAhandle(ParameterHandle h)
    {
        return new g(h).c();
    }
    public static byte[] makeHLAhandle(DimensionHandle h)
    {
        return new b(h).c();
    }

    /**
     * Entries are taken as 8 bytes each, starting after the outer 4-byte prefix, and
     * toFederateHandle skips another 4 bytes within each entry. A 20-byte array gives entries at 4
     * and 12, with handles decoded from 8 and 16. The outer count is never read; the loop runs by
     * array length.
     */
    public static FederateHandleSet toFederateHandleSet(byte[] b) throws CouldNotDecode
    {
        FederateHandleSet hs = new FederateHandleSetImplClassic();

        int offset = 4;  // Skip outer len

        for ( ; offset < b.length; offset +=8 )
        {
            FederateHandle handle = Encoder.toFederateHandle(b, offset);
            hs.add(handle);
        }

        return hs;
    }

    /**
     * Walks the array the same way as toFederateHandleSet, with the inner prefix skipped by
     * toAttributeHandle.
     */
    public static AttributeHandleSet toAttributeHandleSet(byte[] b)
    {
        AttributeHandleSet hs = new AttributeHandleSetImplClassic();

        int offset = 4;  // Skip outer len

        for ( ; offset < b.length; offset +=8 )
        {
            // Each Attribute handle is sent on list form with outer length being 4
            AttributeHandle handle = Encoder.toAttributeHandle(b, offset);
            hs.add(handle);
        }


        return hs;
    }
}
