// Stand-in for the ASN.1 runtime that the generated classes are written against (not served by any
// registry): a small working replacement, written from the project's callers.
package com.objsys.asn1j.runtime;

import java.io.IOException;

/** INTEGER that fits a long. */
public class Asn1Integer extends Asn1Type {
    private static final long serialVersionUID = 1L;
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, INTEGER_TAG_CODE);

    public long value;

    public Asn1Integer() {
    }

    public Asn1Integer(long value) {
        this.value = value;
    }

    /** Two's-complement contents octets to a long. */
    static long toLong(byte[] bytes) {
        if (bytes.length == 0 || bytes.length > 8) {
            throw new Asn1InvalidLengthException();
        }
        long v = bytes[0];
        for (int i = 1; i < bytes.length; i++) {
            v = (v << 8) | (bytes[i] & 0xFF);
        }
        return v;
    }

    /** Writes the fewest two's-complement octets of value; gives their count. */
    static int encodeValue(Asn1BerEncodeBuffer buffer, long value) {
        byte[] bytes = java.math.BigInteger.valueOf(value).toByteArray();
        buffer.copy(bytes);
        return bytes.length;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        int len = explicit ? matchTag(buffer, TAG) : implicitLength;
        value = toLong(buffer.readBytes(len));
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = encodeValue(buffer, value);
        return len + (explicit ? buffer.encodeTagAndLength(TAG, len) : 0);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Asn1Integer && ((Asn1Integer) obj).value == value;
    }

    public boolean equals(long other) {
        return value == other;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
