// Stand-in for the ASN.1 runtime that the generated classes are written against (not served by any
// registry): a small working replacement, written from the project's callers.
package com.objsys.asn1j.runtime;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The character string types: a String under its universal tag, in its own character set. */
public abstract class Asn1CharString extends Asn1Type {
    private static final long serialVersionUID = 1L;

    public String value;

    protected Asn1CharString() {
    }

    protected Asn1CharString(String value) {
        this.value = value;
    }

    protected abstract Asn1Tag getTag();

    /** The number of characters. */
    public int getLength() {
        return value.codePointCount(0, value.length());
    }

    protected Charset getCharset() {
        return StandardCharsets.ISO_8859_1;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        Asn1OctetString contents = new Asn1OctetString();
        contents.decodeContents(buffer, explicit, implicitLength, getTag());
        value = new String(contents.value, getCharset());
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        byte[] bytes = value.getBytes(getCharset());
        buffer.copy(bytes);
        return bytes.length + (explicit ? buffer.encodeTagAndLength(getTag(), bytes.length) : 0);
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass() && java.util.Objects.equals(((Asn1CharString) obj).value, value);
    }

    @Override
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
