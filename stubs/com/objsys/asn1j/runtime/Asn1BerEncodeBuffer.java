// Stand-in for the ASN.1 runtime that the generated classes are written against (not served by any
// registry): a small working replacement, written from the project's callers.
package com.objsys.asn1j.runtime;

import java.io.IOException;
import java.io.OutputStream;

/** Builds an encoding from the end toward the front: the last component is written first. */
public class Asn1BerEncodeBuffer {
    private byte[] data;
    private int offset;
    private final Asn1BerDecodeBuffer.Context context = new Asn1BerDecodeBuffer.Context();

    /** What an encode shares: the dispatcher that tells listeners which element starts and ends. */
    public Asn1BerDecodeBuffer.Context getContext() {
        return context;
    }

    public Asn1BerEncodeBuffer() {
        this(256);
    }

    public Asn1BerEncodeBuffer(int size) {
        data = new byte[Math.max(size, 16)];
        offset = data.length;
    }

    private void room(int n) {
        if (offset < n) {
            int used = data.length - offset;
            byte[] grown = new byte[Math.max(data.length * 2, used + n + 16)];
            System.arraycopy(data, offset, grown, grown.length - used, used);
            offset = grown.length - used;
            data = grown;
        }
    }

    public void copy(byte value) {
        room(1);
        data[--offset] = value;
    }

    public void copy(byte[] value) {
        copy(value, 0, value.length);
    }

    public void copy(byte[] value, int from, int length) {
        room(length);
        offset -= length;
        System.arraycopy(value, from, data, offset, length);
    }

    public int encodeTag(Asn1Tag tag) {
        int first = tag.mClass | tag.mForm;
        if (tag.mIDCode < 31) {
            copy((byte) (first | tag.mIDCode));
            return 1;
        }
        int n = 0;
        int id = tag.mIDCode;
        do {
            copy((byte) ((id & 0x7F) | (n == 0 ? 0 : 0x80)));
            id >>>= 7;
            n++;
        } while (id != 0);
        copy((byte) (first | 0x1F));
        return n + 1;
    }

    public int encodeLength(int length) {
        if (length == Asn1Type.INDEFINITE_LENGTH) {
            copy((byte) 0x80);
            return 1;
        }
        if (length < 0x80) {
            copy((byte) length);
            return 1;
        }
        int n = 0;
        for (int v = length; v != 0; v >>>= 8) {
            copy((byte) v);
            n++;
        }
        copy((byte) (0x80 | n));
        return n + 1;
    }

    public int encodeTagAndLength(Asn1Tag tag, int length) {
        return encodeLength(length) + encodeTag(tag);
    }

    public int encodeTagAndLength(short tagClass, short form, int idCode, int length) {
        return encodeTagAndLength(new Asn1Tag(tagClass, form, idCode), length);
    }

    public byte[] getMsgCopy() {
        byte[] out = new byte[data.length - offset];
        System.arraycopy(data, offset, out, 0, out.length);
        return out;
    }

    public int getMsgLength() {
        return data.length - offset;
    }

    public void reset() {
        offset = data.length;
    }

    public void write(OutputStream out) throws IOException {
        out.write(data, offset, data.length - offset);
    }
}
