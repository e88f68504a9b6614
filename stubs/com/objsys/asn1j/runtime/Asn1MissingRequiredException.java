// Stand-in for the ASN.1 runtime that the generated classes are written against (not served by any
// registry): a small working replacement, written from the project's callers.
package com.objsys.asn1j.runtime;

/** A required component that is absent. */
public class Asn1MissingRequiredException extends Asn1Exception {
    private static final long serialVersionUID = 1L;

    public Asn1MissingRequiredException(String name) {
        super("missing required component " + name);
    }

    public Asn1MissingRequiredException(Asn1BerDecodeBuffer buffer) {
        super(buffer, "missing required component");
    }

    public Asn1MissingRequiredException(Asn1BerDecodeBuffer buffer, String name) {
        super(buffer, "missing required component " + name);
    }
}
