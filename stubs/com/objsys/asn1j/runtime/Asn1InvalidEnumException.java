// Stand-in for the ASN.1 runtime that the generated classes are written against (not served by any
// registry): a small working replacement, written from the project's callers.
package com.objsys.asn1j.runtime;

/** An ENUMERATED value outside its list. */
public class Asn1InvalidEnumException extends Asn1Exception {
    private static final long serialVersionUID = 1L;

    public Asn1InvalidEnumException(long value) {
        super("invalid enumerated value " + value);
    }
}
