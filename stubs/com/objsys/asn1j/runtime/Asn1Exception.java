// Stand-in for the ASN.1 runtime that the generated classes are written against (not served by any
// registry): a small working replacement, written from the project's callers.
package com.objsys.asn1j.runtime;

/** Any failure to encode or decode a value. Unchecked: the generated code catches it anywhere. */
public class Asn1Exception extends RuntimeException {
    /**
     * Unchecked in this stub, unlike the library's Asn1Exception, which is checked.
     */
    private static final long serialVersionUID = 1L;

    public Asn1Exception(String message) {
        super(message);
    }

    public Asn1Exception(Asn1BerDecodeBuffer buffer, String message) {
        super(message + (buffer == null ? "" : " at offset " + buffer.getByteCount()));
    }
}
