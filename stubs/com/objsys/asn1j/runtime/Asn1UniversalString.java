// Stand-in for the ASN.1 runtime that the generated classes are written against (not served by any
// registry): a small working replacement, written from the project's callers.
package com.objsys.asn1j.runtime;

import java.nio.charset.Charset;

/** UniversalString. */
public class Asn1UniversalString extends Asn1CharString {
    private static final long serialVersionUID = 1L;
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, UNIVERSAL_STRING_TAG_CODE);

    public Asn1UniversalString() {
    }

    public Asn1UniversalString(String value) {
        super(value);
    }

    @Override
    protected Asn1Tag getTag() {
        return TAG;
    }

    @Override
    protected Charset getCharset() {
        return Charset.forName("UTF-32BE");
    }
}
