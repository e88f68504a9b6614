// Stand-in for the ASN.1 runtime that the generated classes are written against (not served by any
// registry): a small working replacement, written from the project's callers.
package com.objsys.asn1j.runtime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads BER values front to back from a byte array, counting the bytes it has read. */
public class Asn1BerDecodeBuffer {
    private final byte[] data;
    private int pos;
    private int markPos;
    // end-of-contents markers that a decode context read ahead of the matchTag(EOC) that claims them
    private int eocCredit;
    private int eocCreditPos = -1;

    private final Context context = new Context();

    /** What a decode shares: the dispatcher that tells listeners which element starts and ends. */
    public static class Context {
        public final EventDispatcher eventDispatcher = new EventDispatcher();
    }

    /** Tells of each element that starts and ends; this stand-in has no listeners to tell. */
    public static class EventDispatcher {
        public void startElement(String name, int index) {
        }

        public void endElement(String name, int index) {
        }
    }

    public Context getContext() {
        return context;
    }

    public Asn1BerDecodeBuffer(byte[] data) {
        this.data = data;
    }

    public Asn1BerDecodeBuffer(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        this.data = out.toByteArray();
    }

    /** Bytes read so far. */
    public int getByteCount() {
        return pos;
    }

    public boolean atEnd() {
        return pos >= data.length;
    }

    public void mark(int readLimit) {
        markPos = pos;
    }

    public void reset() {
        pos = markPos;
    }

    public int readByte() {
        if (pos >= data.length) {
            throw new Asn1Exception(this, "unexpected end of data");
        }
        return data[pos++] & 0xFF;
    }

    public byte[] readBytes(int length) {
        if (length < 0 || length > data.length - pos) {
            throw new Asn1Exception(this, "unexpected end of data");
        }
        byte[] out = new byte[length];
        System.arraycopy(data, pos, out, 0, length);
        pos += length;
        return out;
    }

    /** Reads identifier octets into tag. */
    public void decodeTag(Asn1Tag tag) {
        int first = readByte();
        tag.mClass = (short) (first & 0xC0);
        tag.mForm = (short) (first & 0x20);
        int id = first & 0x1F;
        if (id == 0x1F) {
            id = 0;
            int b;
            do {
                b = readByte();
                id = (id << 7) | (b & 0x7F);
            } while ((b & 0x80) != 0);
        }
        tag.mIDCode = id;
    }

    /** Reads length octets; an indefinite length gives Asn1Type.INDEFINITE_LENGTH. */
    public int decodeLength() {
        int first = readByte();
        if (first < 0x80) {
            return first;
        }
        if (first == 0x80) {
            return Asn1Type.INDEFINITE_LENGTH;
        }
        int count = first & 0x7F;
        if (count > 4) {
            throw new Asn1InvalidLengthException("length too long");
        }
        int len = 0;
        for (int i = 0; i < count; i++) {
            len = (len << 8) | readByte();
        }
        if (len < 0 || len > data.length - pos) {
            throw new Asn1InvalidLengthException("length " + len + " past the end of the data");
        }
        return len;
    }

    public int decodeTagAndLength(Asn1Tag tag) {
        decodeTag(tag);
        return decodeLength();
    }

    /** The next tag, left unread. */
    public Asn1Tag peekTag() {
        int saved = pos;
        Asn1Tag tag = new Asn1Tag();
        decodeTag(tag);
        pos = saved;
        return tag;
    }

    /** The next tag and its length, left unread. */
    int peekTagAndLength(Asn1Tag tag) {
        int saved = pos;
        int len = decodeTagAndLength(tag);
        pos = saved;
        return len;
    }

    /** Consumes an end-of-contents marker if one is next. */
    public boolean matchEOC() {
        if (pos + 1 < data.length && data[pos] == 0 && data[pos + 1] == 0) {
            pos += 2;
            return true;
        }
        return false;
    }

    /** A decode context's end: consumes the marker and keeps it owed to a later matchTag(EOC). */
    boolean matchContextEOC() {
        int before = pos;
        if (!matchEOC()) {
            return false;
        }
        eocCredit = before == eocCreditPos ? eocCredit + 1 : 1;
        eocCreditPos = pos;
        return true;
    }

    /** Claims an end-of-contents marker: one a context already read here, or the next one. */
    void claimEOC() {
        if (pos == eocCreditPos && eocCredit > 0) {
            eocCredit--;
        } else if (!matchEOC()) {
            throw new Asn1Exception(this, "expected end-of-contents");
        }
    }

    /** Reads the next whole TLV, as its raw bytes. */
    public byte[] readTLV() {
        int start = pos;
        skipTLV();
        byte[] out = new byte[pos - start];
        System.arraycopy(data, start, out, 0, out.length);
        return out;
    }

    private void skipTLV() {
        Asn1Tag tag = new Asn1Tag();
        int len = decodeTagAndLength(tag);
        if (len == Asn1Type.INDEFINITE_LENGTH) {
            while (!matchEOC()) {
                skipTLV();
            }
        } else {
            readBytes(len);
        }
    }

    /** Reads the contents of a primitive or constructed (BER) string value. */
    byte[] readContents(Asn1Tag tag, boolean explicit, int implicitLength, boolean constructed) {
        if (!constructed) {
            return readBytes(implicitLength);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(this, implicitLength);
        while (!context.expired()) {
            Asn1Tag part = new Asn1Tag();
            int len = decodeTagAndLength(part);
            out.writeBytes(readContents(part, true, len, part.mForm == Asn1Tag.CONS));
        }
        if (explicit && implicitLength == Asn1Type.INDEFINITE_LENGTH) {
            claimEOC(); // the marker the context read ends this string, which read its own tag
        }
        return out.toByteArray();
    }

    /** Decodes an ENUMERATED value under its universal tag. */
    public int decodeEnumValue(boolean explicit, int implicitLength) {
        return decodeEnumValue(Asn1Enumerated.TAG, explicit, implicitLength);
    }

    /** Decodes an ENUMERATED value under the given tag. */
    public int decodeEnumValue(Asn1Tag tag, boolean explicit, int implicitLength) {
        int len = implicitLength;
        if (explicit) {
            Asn1Tag found = new Asn1Tag();
            len = decodeTagAndLength(found);
            if (!found.equals(tag)) {
                throw new Asn1Exception(this, "expected " + tag + ", found " + found);
            }
        }
        return (int) Asn1Integer.toLong(readBytes(len));
    }
}
