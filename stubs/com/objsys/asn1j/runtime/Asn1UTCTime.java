// Stand-in for the ASN.1 runtime that the generated classes are written against (not served by any
// registry): a small working replacement, written from the project's callers.
package com.objsys.asn1j.runtime;

/** UTCTime. */
public class Asn1UTCTime extends Asn1Time {
    private static final long serialVersionUID = 1L;
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, UTC_TIME_TAG_CODE);

    public Asn1UTCTime() {
    }

    /** useDerRules: values are written in DER form in any case. */
    public Asn1UTCTime(boolean useDerRules) {
    }

    public Asn1UTCTime(String value) {
        super(value);
    }

    @Override
    protected Asn1Tag getTag() {
        return TAG;
    }

    @Override
    protected int yearDigits() {
        return 2;
    }
}
