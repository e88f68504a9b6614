// Stand-in for the ASN.1 runtime that the generated classes are written against (not served by any
// registry): a small working replacement, written from the project's callers.
package com.objsys.asn1j.runtime;

import java.io.IOException;
import java.util.Arrays;

/** BIT STRING: numbits bits, first bit in the high bit of value[0]. */
public class Asn1BitString extends Asn1Type {
    private static final long serialVersionUID = 1L;
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, BIT_STRING_TAG_CODE);

    public int numbits;
    public byte[] value;

    public Asn1BitString() {
        value = new byte[0];
    }

    public Asn1BitString(int numbits, byte[] value) {
        this.numbits = numbits;
        this.value = value;
    }

    public Asn1BitString(boolean[] bits) {
        numbits = bits.length;
        value = new byte[(bits.length + 7) / 8];
        for (int i = 0; i < bits.length; i++) {
            set(i, bits[i]);
        }
    }

    public boolean isSet(int bit) {
        return bit < numbits && (value[bit / 8] & (0x80 >> (bit % 8))) != 0;
    }

    private void set(int bit, boolean on) {
        if (bit >= numbits) {
            numbits = bit + 1;
        }
        if (bit / 8 >= value.length) {
            value = Arrays.copyOf(value, bit / 8 + 1);
        }
        if (on) {
            value[bit / 8] |= (0x80 >> (bit % 8));
        } else {
            value[bit / 8] &= ~(0x80 >> (bit % 8));
        }
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        int len = explicit ? matchTag(buffer, TAG) : implicitLength;
        if (len < 1) {
            throw new Asn1InvalidLengthException();
        }
        int unused = buffer.readByte();
        if (unused > 7 || (len == 1 && unused != 0)) {
            throw new Asn1InvalidLengthException("bad unused bit count " + unused);
        }
        value = buffer.readBytes(len - 1);
        numbits = value.length * 8 - unused;
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int bytes = (numbits + 7) / 8;
        buffer.copy(value, 0, bytes);
        buffer.copy((byte) (bytes * 8 - numbits));
        return bytes + 1 + (explicit ? buffer.encodeTagAndLength(TAG, bytes + 1) : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Asn1BitString) || ((Asn1BitString) obj).numbits != numbits) {
            return false;
        }
        for (int i = 0; i < numbits; i++) {
            if (isSet(i) != ((Asn1BitString) obj).isSet(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return numbits * 31 + Arrays.hashCode(Arrays.copyOf(value, (numbits + 7) / 8));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < numbits; i++) {
            sb.append(isSet(i) ? '1' : '0');
        }
        return sb.append('B').toString();
    }
}
