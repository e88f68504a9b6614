// Stand-in for the ASN.1 runtime that the generated classes are written against (not served by any
// registry): a small working replacement, written from the project's callers.
package com.objsys.asn1j.runtime;

/** A text form (a time, say) that cannot be parsed. */
public class Asn1ValueParseException extends Asn1Exception {
    private static final long serialVersionUID = 1L;

    public Asn1ValueParseException(String message) {
        super(message);
    }
}
