// Stand-in for the ASN.1 runtime that the generated classes are written against (not served by any
// registry): a small working replacement, written from the project's callers.
package com.objsys.asn1j.runtime;

import java.io.IOException;
import java.util.Arrays;

/** OCTET STRING; ordered as DER orders the encodings of a SET OF. */
public class Asn1OctetString extends Asn1Type implements Comparable<Asn1OctetString> {
    private static final long serialVersionUID = 1L;
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, OCTET_STRING_TAG_CODE);

    public byte[] value;

    public Asn1OctetString() {
    }

    public Asn1OctetString(byte[] value) {
        this.value = value;
    }

    public Asn1OctetString(byte[] value, int offset, int length) {
        this.value = Arrays.copyOfRange(value, offset, offset + length);
    }

    /** From a hex text, plain ("0A1B") or in value notation ('0A1B'H). */
    public Asn1OctetString(String value) throws Asn1ValueParseException {
        String hex = value.startsWith("'") && value.toUpperCase().endsWith("'H")
                ? value.substring(1, value.length() - 2) : value;
        if (hex.length() % 2 != 0) {
            throw new Asn1ValueParseException("odd number of hex digits: " + value);
        }
        this.value = new byte[hex.length() / 2];
        for (int i = 0; i < this.value.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16), lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new Asn1ValueParseException("not a hex digit in " + value);
            }
            this.value[i] = (byte) (hi << 4 | lo);
        }
    }

    public int getLength() {
        return value.length;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        decodeContents(buffer, explicit, implicitLength, TAG);
    }

    /** Reads the contents under tag, primitive or (BER) constructed. */
    protected void decodeContents(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength, Asn1Tag tag)
            throws Asn1Exception, IOException {
        boolean constructed = implicitLength == INDEFINITE_LENGTH;
        int len = implicitLength;
        if (explicit) {
            Asn1Tag found = new Asn1Tag();
            len = buffer.decodeTagAndLength(found);
            if (found.mClass != tag.mClass || found.mIDCode != tag.mIDCode) {
                throw new Asn1Exception(buffer, "expected tag " + tag + ", found " + found);
            }
            constructed = found.mForm == Asn1Tag.CONS;
        }
        value = buffer.readContents(tag, explicit, len, constructed);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        buffer.copy(value);
        return value.length + (explicit ? buffer.encodeTagAndLength(TAG, value.length) : 0);
    }

    @Override
    public int compareTo(Asn1OctetString other) {
        return Arrays.compareUnsigned(value, other.value);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Asn1OctetString && Arrays.equals(((Asn1OctetString) obj).value, value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (value != null) {
            for (byte b : value) {
                sb.append(String.format("%02x", b & 0xFF));
            }
        }
        return sb.toString();
    }
}
