// Stand-in for the ASN.1 runtime that the generated classes are written against (not served by any
// registry): a small working replacement, written from the project's callers.
package com.objsys.asn1j.runtime;

import java.io.IOException;
import java.io.PrintStream;
import java.io.Serializable;

/** The base of every ASN.1 value: BER decode, encode into a buffer that fills from the end, print. */
public abstract class Asn1Type implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The length that an indefinite-length value reports; it ends at an end-of-contents marker. */
    public static final int INDEFINITE_LENGTH = -9999;

    public static final short BOOLEAN_TAG_CODE = 1;
    public static final short INTEGER_TAG_CODE = 2;
    public static final short BIT_STRING_TAG_CODE = 3;
    public static final short OCTET_STRING_TAG_CODE = 4;
    public static final short NULL_TAG_CODE = 5;
    public static final short OBJECT_IDENTIFIER_TAG_CODE = 6;
    public static final short ENUMERATED_TAG_CODE = 10;
    public static final short UTF8_STRING_TAG_CODE = 12;
    public static final short NUMERIC_STRING_TAG_CODE = 18;
    public static final short PRINTABLE_STRING_TAG_CODE = 19;
    public static final short T61_STRING_TAG_CODE = 20;
    public static final short IA5_STRING_TAG_CODE = 22;
    public static final short UTC_TIME_TAG_CODE = 23;
    public static final short GENERALIZED_TIME_TAG_CODE = 24;
    public static final short VISIBLE_STRING_TAG_CODE = 26;
    public static final short GENERAL_STRING_TAG_CODE = 27;
    public static final short UNIVERSAL_STRING_TAG_CODE = 28;
    public static final short BMP_STRING_TAG_CODE = 30;

    /** The key handed in by the generated classes; kept, never checked. */
    private static byte[] key;

    public static void setKey(byte[] value) {
        key = value;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        throw new Asn1Exception(getClass().getName() + " cannot be decoded");
    }

    public void decode(Asn1BerDecodeBuffer buffer) throws Asn1Exception, IOException {
        decode(buffer, true, 0);
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        throw new Asn1Exception(getClass().getName() + " cannot be encoded");
    }

    public int encode(Asn1BerEncodeBuffer buffer) throws Asn1Exception {
        return encode(buffer, true);
    }

    /**
     * Reads the tag and length that must come next and gives the length; an end-of-contents tag
     * claims the marker that ends an indefinite-length value.
     */
    public int matchTag(Asn1BerDecodeBuffer buffer, Asn1Tag tag) throws Asn1Exception, IOException {
        if (tag.isEOC()) {
            buffer.claimEOC();
            return 0;
        }
        Asn1Tag found = new Asn1Tag();
        int len = buffer.decodeTagAndLength(found);
        if (!found.equals(tag)) {
            throw new Asn1Exception(buffer, "expected tag " + tag + ", found " + found);
        }
        return len;
    }

    public int matchTag(Asn1BerDecodeBuffer buffer, short tagClass, short form, int idCode)
            throws Asn1Exception, IOException {
        return matchTag(buffer, new Asn1Tag(tagClass, form, idCode));
    }

    public void print(PrintStream out, String name, int level) {
        indent(out, level);
        out.println(name + " = " + this);
    }

    public void indent(PrintStream out, int level) {
        for (int i = 0; i < level; i++) {
            out.print("   ");
        }
    }
}
