// Stand-in for the ASN.1 runtime that the generated classes are written against (not served by any
// registry): a small working replacement, written from the project's callers.
package com.objsys.asn1j.runtime;

import java.io.IOException;
import java.math.BigInteger;

/** INTEGER of any size. */
public class Asn1BigInteger extends Asn1Type {
    private static final long serialVersionUID = 1L;
    public static final Asn1Tag TAG = Asn1Integer.TAG;

    public BigInteger value;

    public Asn1BigInteger() {
    }

    public Asn1BigInteger(BigInteger value) {
        this.value = value;
    }

    public Asn1BigInteger(long value) {
        this.value = BigInteger.valueOf(value);
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        int len = explicit ? matchTag(buffer, TAG) : implicitLength;
        if (len < 1) {
            throw new Asn1InvalidLengthException();
        }
        value = new BigInteger(buffer.readBytes(len));
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        byte[] bytes = value.toByteArray();
        buffer.copy(bytes);
        return bytes.length + (explicit ? buffer.encodeTagAndLength(TAG, bytes.length) : 0);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Asn1BigInteger && ((Asn1BigInteger) obj).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
