// Stand-in for the ASN.1 runtime that the generated classes are written against (not served by any
// registry): a small working replacement, written from the project's callers.
package com.objsys.asn1j.runtime;

import java.io.IOException;
import java.io.InputStream;

/** A decode buffer for DER input; DER is read as BER. */
public class Asn1DerDecodeBuffer extends Asn1BerDecodeBuffer {
    public Asn1DerDecodeBuffer(byte[] data) {
        super(data);
    }

    public Asn1DerDecodeBuffer(InputStream in) throws IOException {
        super(in);
    }
}
