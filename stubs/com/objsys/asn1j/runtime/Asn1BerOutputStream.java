// Stand-in for the ASN.1 runtime that the generated classes are written against (not served by any
// registry): a small working replacement, written from the project's callers.
package com.objsys.asn1j.runtime;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Writes BER tags, lengths and ready encodings forward onto a stream. */
public class Asn1BerOutputStream extends FilterOutputStream {
    public Asn1BerOutputStream(OutputStream out) {
        super(out);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }

    private void writeBuffer(Asn1BerEncodeBuffer buffer) throws IOException {
        buffer.write(out);
    }

    public void encodeTag(Asn1Tag tag) throws IOException {
        Asn1BerEncodeBuffer buffer = new Asn1BerEncodeBuffer(8);
        buffer.encodeTag(tag);
        writeBuffer(buffer);
    }

    public void encodeLength(int length) throws IOException {
        Asn1BerEncodeBuffer buffer = new Asn1BerEncodeBuffer(8);
        buffer.encodeLength(length);
        writeBuffer(buffer);
    }

    public void encodeTagAndLength(Asn1Tag tag, int length) throws IOException {
        Asn1BerEncodeBuffer buffer = new Asn1BerEncodeBuffer(16);
        buffer.encodeTagAndLength(tag, length);
        writeBuffer(buffer);
    }
}
