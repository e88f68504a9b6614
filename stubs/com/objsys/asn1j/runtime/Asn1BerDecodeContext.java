// Stand-in for the ASN.1 runtime that the generated classes are written against (not served by any
// registry): a small working replacement, written from the project's callers.
package com.objsys.asn1j.runtime;

/** The span of one constructed value being decoded: tells when its contents are used up. */
public class Asn1BerDecodeContext {
    private final Asn1BerDecodeBuffer buffer;
    private final int start;
    private final int length;
    private boolean ended;
    private final java.util.Set<Asn1Tag> decoded = new java.util.HashSet<>();

    public Asn1BerDecodeContext(Asn1BerDecodeBuffer buffer, int length) {
        this.buffer = buffer;
        this.start = buffer.getByteCount();
        this.length = length;
    }

    /** True once the contents are read; an indefinite length ends at its end-of-contents marker. */
    public boolean expired() {
        if (length == Asn1Type.INDEFINITE_LENGTH) {
            if (!ended) {
                ended = buffer.matchContextEOC();
            }
            return ended;
        }
        return buffer.getByteCount() - start >= length;
    }

    /**
     * Tells whether the next element has the given tag; its length goes into len. With advance
     * the tag and length are read, else they are left for the element's own decode.
     */
    public boolean matchElemTag(short tagClass, short form, int idCode, IntHolder len, boolean advance) {
        if (expired()) {
            return false;
        }
        Asn1Tag tag = new Asn1Tag();
        int elemLength = buffer.peekTagAndLength(tag);
        if (!tag.equals(tagClass, form, idCode)) {
            return false;
        }
        if (advance) {
            buffer.decodeTagAndLength(tag);
        }
        if (len != null) {
            len.value = elemLength;
        }
        return true;
    }

    /** Whether a SET element with this tag was decoded already. */
    public boolean hasDecoded(Asn1Tag tag) {
        return decoded.contains(tag);
    }

    public void addTag(Asn1Tag tag) {
        decoded.add(new Asn1Tag(tag.mClass, tag.mForm, tag.mIDCode));
    }

    public boolean matchElemTag(Asn1Tag tag, IntHolder len, boolean advance) {
        return matchElemTag(tag.mClass, tag.mForm, tag.mIDCode, len, advance);
    }
}
