// Stand-in for the ASN.1 runtime that the generated classes are written against (not served by any
// registry): a small working replacement, written from the project's callers.
package com.objsys.asn1j.runtime;

import java.io.Serializable;

/** An identifier octet group: class, form and tag number. */
public class Asn1Tag implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final short UNIV = 0;
    public static final short APPL = 0x40;
    public static final short CTXT = 0x80;
    public static final short CONTEXT_CLASS = CTXT;
    public static final short PRIV = 0xC0;
    public static final short PRIM = 0;
    public static final short CONS = 0x20;

    public static final Asn1Tag EOC = new Asn1Tag(UNIV, PRIM, 0);
    public static final Asn1Tag SEQUENCE = new Asn1Tag(UNIV, CONS, 16);
    public static final Asn1Tag SET = new Asn1Tag(UNIV, CONS, 17);

    public short mClass;
    public short mForm;
    public int mIDCode;

    public Asn1Tag() {
    }

    public Asn1Tag(short tagClass, short form, int idCode) {
        mClass = tagClass;
        mForm = form;
        mIDCode = idCode;
    }

    public boolean equals(short tagClass, short form, int idCode) {
        return mClass == tagClass && mForm == form && mIDCode == idCode;
    }

    public boolean isEOC() {
        return equals(UNIV, PRIM, 0);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Asn1Tag && equals(((Asn1Tag) obj).mClass, ((Asn1Tag) obj).mForm, ((Asn1Tag) obj).mIDCode);
    }

    @Override
    public int hashCode() {
        return (mClass | mForm) * 31 + mIDCode;
    }

    @Override
    public String toString() {
        String[] classes = {"UNIVERSAL", "APPLICATION", "CONTEXT", "PRIVATE"};
        return "[" + classes[mClass >> 6] + " " + mIDCode + (mForm == CONS ? " CONS]" : "]");
    }
}
