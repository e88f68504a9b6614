// Stand-in for the ASN.1 runtime that the generated classes are written against (not served by any
// registry): a small working replacement, written from the project's callers.
package com.objsys.asn1j.runtime;

/** GeneralizedTime. */
public class Asn1GeneralizedTime extends Asn1Time {
    private static final long serialVersionUID = 1L;
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, GENERALIZED_TIME_TAG_CODE);

    public Asn1GeneralizedTime() {
    }

    /** useDerRules: values are written in DER form in any case. */
    public Asn1GeneralizedTime(boolean useDerRules) {
    }

    public Asn1GeneralizedTime(String value) {
        super(value);
    }

    @Override
    protected Asn1Tag getTag() {
        return TAG;
    }

    @Override
    protected int yearDigits() {
        return 4;
    }
}
