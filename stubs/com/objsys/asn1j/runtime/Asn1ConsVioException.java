// Stand-in for the ASN.1 runtime that the generated classes are written against (not served by any
// registry): a small working replacement, written from the project's callers.
package com.objsys.asn1j.runtime;

/** A value that breaks its size or value constraint. */
public class Asn1ConsVioException extends Asn1Exception {
    private static final long serialVersionUID = 1L;

    public Asn1ConsVioException(String name, long value) {
        super("constraint violated: " + name + " = " + value);
    }
}
