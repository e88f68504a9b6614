// Stand-in for the ASN.1 runtime that the generated classes are written against (not served by any
// registry): a small working replacement, written from the project's callers.
package com.objsys.asn1j.runtime;

import java.io.IOException;

/** ENUMERATED; the generated enumerations check the value. */
public class Asn1Enumerated extends Asn1Type {
    private static final long serialVersionUID = 1L;
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, ENUMERATED_TAG_CODE);

    public int value;

    public Asn1Enumerated() {
    }

    public Asn1Enumerated(int value) {
        this.value = value;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        value = buffer.decodeEnumValue(TAG, explicit, implicitLength);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = Asn1Integer.encodeValue(buffer, value);
        return len + (explicit ? buffer.encodeTagAndLength(TAG, len) : 0);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Asn1Enumerated && ((Asn1Enumerated) obj).value == value;
    }

    public boolean equals(int other) {
        return value == other;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
