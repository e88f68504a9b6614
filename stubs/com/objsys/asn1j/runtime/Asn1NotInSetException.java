// Stand-in for the ASN.1 runtime that the generated classes are written against (not served by any
// registry): a small working replacement, written from the project's callers.
package com.objsys.asn1j.runtime;

/** An element of a SET whose tag is not one of the set's components. */
public class Asn1NotInSetException extends Asn1Exception {
    private static final long serialVersionUID = 1L;

    public Asn1NotInSetException(Asn1BerDecodeBuffer buffer) {
        super(buffer, "element not in set");
    }

    public Asn1NotInSetException(Asn1BerDecodeBuffer buffer, Asn1Tag tag) {
        super(buffer, "element not in set " + tag);
    }
}
