// Stand-in for the ASN.1 runtime that the generated classes are written against (not served by any
// registry): a small working replacement, written from the project's callers.
package com.objsys.asn1j.runtime;

import java.io.IOException;

/** A value of any type, kept as its whole encoding (tag, length and contents). */
public class Asn1OpenType extends Asn1OctetString {
    private static final long serialVersionUID = 1L;

    public Asn1OpenType() {
    }

    public Asn1OpenType(byte[] encoded) {
        super(encoded);
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        value = buffer.readTLV();
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        buffer.copy(value);
        return value.length;
    }
}
