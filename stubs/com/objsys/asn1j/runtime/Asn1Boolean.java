// Stand-in for the ASN.1 runtime that the generated classes are written against (not served by any
// registry): a small working replacement, written from the project's callers.
package com.objsys.asn1j.runtime;

import java.io.IOException;

/** BOOLEAN. */
public class Asn1Boolean extends Asn1Type {
    private static final long serialVersionUID = 1L;
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, BOOLEAN_TAG_CODE);

    public boolean value;

    public Asn1Boolean() {
    }

    public Asn1Boolean(boolean value) {
        this.value = value;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        int len = explicit ? matchTag(buffer, TAG) : implicitLength;
        if (len != 1) {
            throw new Asn1InvalidLengthException();
        }
        value = buffer.readByte() != 0;
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        buffer.copy((byte) (value ? 0xFF : 0));
        return 1 + (explicit ? buffer.encodeTagAndLength(TAG, 1) : 0);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Asn1Boolean && ((Asn1Boolean) obj).value == value;
    }

    /** The DEFAULT check of the generated classes: equals(false) must not box to a Boolean. */
    public boolean equals(boolean other) {
        return value == other;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(value);
    }

    @Override
    public String toString() {
        return String.valueOf(value).toUpperCase();
    }
}
