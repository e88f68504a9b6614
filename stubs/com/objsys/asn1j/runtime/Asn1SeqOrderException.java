// Stand-in for the ASN.1 runtime that the generated classes are written against (not served by any
// registry): a small working replacement, written from the project's callers.
package com.objsys.asn1j.runtime;

/** SEQUENCE components out of their order. */
public class Asn1SeqOrderException extends Asn1Exception {
    private static final long serialVersionUID = 1L;

    public Asn1SeqOrderException() {
        super("sequence components out of order");
    }
}
