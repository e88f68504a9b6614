// Stand-in for the ASN.1 runtime that the generated classes are written against (not served by any
// registry): a small working replacement, written from the project's callers.
package com.objsys.asn1j.runtime;

import java.io.IOException;
import java.util.Arrays;

/** OBJECT IDENTIFIER, as its arcs. */
public class Asn1ObjectIdentifier extends Asn1Type {
    private static final long serialVersionUID = 1L;
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, OBJECT_IDENTIFIER_TAG_CODE);

    public int[] value;

    public Asn1ObjectIdentifier() {
    }

    public Asn1ObjectIdentifier(int[] value) {
        this.value = value;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        int len = explicit ? matchTag(buffer, TAG) : implicitLength;
        byte[] bytes = buffer.readBytes(len);
        int[] arcs = new int[bytes.length + 1];
        int count = 0;
        long sub = 0;
        for (int i = 0; i < bytes.length; i++) {
            sub = (sub << 7) | (bytes[i] & 0x7F);
            if ((bytes[i] & 0x80) == 0) {
                if (count == 0) {
                    int first = (int) Math.min(sub / 40, 2);
                    arcs[count++] = first;
                    sub -= first * 40L;
                }
                arcs[count++] = (int) sub;
                sub = 0;
            } else if (i == bytes.length - 1) {
                throw new Asn1InvalidLengthException("object identifier ends inside an arc");
            }
        }
        value = Arrays.copyOf(arcs, count);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        if (value == null || value.length < 2) {
            throw new Asn1Exception("object identifier needs at least two arcs");
        }
        int len = 0;
        for (int i = value.length - 1; i >= 1; i--) {
            long sub = i == 1 ? value[0] * 40L + (value[1] & 0xFFFFFFFFL) : value[i] & 0xFFFFFFFFL;
            boolean last = true;
            do {
                buffer.copy((byte) ((sub & 0x7F) | (last ? 0 : 0x80)));
                len++;
                last = false;
                sub >>>= 7;
            } while (sub != 0);
        }
        return len + (explicit ? buffer.encodeTagAndLength(TAG, len) : 0);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Asn1ObjectIdentifier && Arrays.equals(((Asn1ObjectIdentifier) obj).value, value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int arc : value) {
            sb.append(sb.length() == 0 ? "" : ".").append(arc & 0xFFFFFFFFL);
        }
        return sb.toString();
    }
}
