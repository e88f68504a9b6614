// Stand-in for the ASN.1 runtime that the generated classes are written against (not served by any
// registry): a small working replacement, written from the project's callers.
package com.objsys.asn1j.runtime;

/** A SET component that stands twice. */
public class Asn1SetDuplicateException extends Asn1Exception {
    private static final long serialVersionUID = 1L;

    public Asn1SetDuplicateException(Asn1BerDecodeBuffer buffer) {
        super(buffer, "duplicate set element");
    }

    public Asn1SetDuplicateException(Asn1BerDecodeBuffer buffer, Asn1Tag tag) {
        super(buffer, "duplicate set element " + tag);
    }
}
