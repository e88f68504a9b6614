// Stand-in for the ASN.1 runtime that the generated classes are written against (not served by any
// registry): a small working replacement, written from the project's callers.
package com.objsys.asn1j.runtime;

/** A CHOICE whose tag or choice id names none of its options. */
public class Asn1InvalidChoiceOptionException extends Asn1Exception {
    private static final long serialVersionUID = 1L;

    public Asn1InvalidChoiceOptionException() {
        super("invalid choice option");
    }

    public Asn1InvalidChoiceOptionException(Asn1BerDecodeBuffer buffer, Asn1Tag tag) {
        super(buffer, "invalid choice option " + tag);
    }
}
