// Stand-in for the ASN.1 runtime that the generated classes are written against (not served by any
// registry): a small working replacement, written from the project's callers.
package com.objsys.asn1j.runtime;

/** GeneralString. */
public class Asn1GeneralString extends Asn1CharString {
    private static final long serialVersionUID = 1L;
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, GENERAL_STRING_TAG_CODE);

    public Asn1GeneralString() {
    }

    public Asn1GeneralString(String value) {
        super(value);
    }

    @Override
    protected Asn1Tag getTag() {
        return TAG;
    }
}
