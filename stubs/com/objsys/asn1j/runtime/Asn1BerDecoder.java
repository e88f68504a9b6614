// Stand-in for the ASN.1 runtime that the generated classes are written against (not served by any
// registry): a small working replacement, written from the project's callers.
package com.objsys.asn1j.runtime;

import java.io.IOException;

/** Decodes a value of one type from a buffer; the generated enumerations hand one out. */
public interface Asn1BerDecoder {
    Asn1Type decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException;
}
