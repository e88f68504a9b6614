/*
 * Holds the CMS EncryptedData SEQUENCE and converts it to and from BER. The SEQUENCE has an
 * INTEGER version, an EncryptedContentInfo, and an optional [1] implicitly tagged
 * UnprotectedAttributes set. decode reads the elements in order inside a context bounded by the
 * SEQUENCE length and passes the nested SEQUENCE to EncryptedContentInfo.decode. It also checks
 * that the attributes use exactly their declared length. encode writes the elements last-to-first
 * through EncryptedContentInfo.encode and the members' own encoders, and print renders a nested
 * tree the same way.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class EncryptedData extends Asn1Type {
    /**
     * Required second element, read from a universal SEQUENCE (tag 16); encode throws if it is
     * null.
     */
    public EncryptedContentInfo encryptedContentInfo;

    /**
     * Required first element, read from a universal INTEGER (tag 2).
     */
    public CMSVersion version;

    /**
     * Optional; null means the [1] element is absent, and encode writes nothing for it.
     */
    public UnprotectedAttributes unprotectedAttrs;

    public EncryptedData() {
        init();
    }

    public EncryptedData(CMSVersion version_,
            EncryptedContentInfo encryptedContentInfo_,
            UnprotectedAttributes unprotectedAttrs_) {
        version = version_;
        encryptedContentInfo = encryptedContentInfo_;
        unprotectedAttrs = unprotectedAttrs_;
    }

    /**
     * Leaves unprotectedAttrs null, so the encoding carries no [1] element.
     */
    public EncryptedData(CMSVersion version_,
            EncryptedContentInfo encryptedContentInfo_) {
        version = version_;
        encryptedContentInfo = encryptedContentInfo_;
    }

    /**
     * Wraps the plain number in a new CMSVersion.
     */
    public EncryptedData(long version_,
            EncryptedContentInfo encryptedContentInfo_,
            UnprotectedAttributes unprotectedAttrs_) {
        version = new CMSVersion(version_);
        encryptedContentInfo = encryptedContentInfo_;
        unprotectedAttrs = unprotectedAttrs_;
    }

    public EncryptedData(long version_,
            EncryptedContentInfo encryptedContentInfo_) {
        version = new CMSVersion(version_);
        encryptedContentInfo = encryptedContentInfo_;
    }

    public void init() {
        version = null;
        encryptedContentInfo = null;
        unprotectedAttrs = null;
    }

    /**
     * With _explicit false the caller has already read the SEQUENCE header and passes its length,
     * possibly indefinite, as implicitLen.
     */
    public void decode(Asn1BerDecodeBuffer _b, boolean _explicit,
            int implicitLen) throws Asn1Exception, IOException {
        int len = implicitLen;
        if (_explicit) {
            len = matchTag(_b, Asn1Tag.SEQUENCE);
        }

        // Clearing first keeps a reused object from holding unprotectedAttrs from an earlier
        // message when the new one has no [1] element.
        init();

        IntHolder elemLen = new IntHolder();
        Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_b, len);
        if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, elemLen, false)) {
            version = new CMSVersion();
            version.decode(_b, true, elemLen.value);
        } else
            throw new Asn1MissingRequiredException(_b, strings[0]);
        if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, elemLen, false)) {
            encryptedContentInfo = new EncryptedContentInfo();
            encryptedContentInfo.decode(_b, true, elemLen.value);
        } else
            throw new Asn1MissingRequiredException(_b, strings[1]);
        // The [1] tag stands in for the SET tag, so the attributes are decoded with _explicit
        // false.
        if (_context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 1, elemLen, true)) {
            // Counting consumed bytes checks the attribute decoder against the declared length: if
            // elemLen is 20 but only 18 bytes were read, decoding fails with
            // Asn1InvalidLengthException.
            int startCount = _b.getByteCount();
            unprotectedAttrs = new UnprotectedAttributes();
            unprotectedAttrs.decode(_b, false, elemLen.value);
            int decodedLen = _b.getByteCount() - startCount;
            if (decodedLen != elemLen.value && elemLen.value != Asn1Type.INDEFINITE_LENGTH)
                throw new Asn1InvalidLengthException();
            // An indefinite-length [1] element ends at an end-of-contents marker, which this
            // method consumes itself.
            if (elemLen.value == Asn1Type.INDEFINITE_LENGTH)
                matchTag(_b, Asn1Tag.EOC);
        }

        // A leftover element carrying the version, content-info or [1] tag is a duplicate or out
        // of order, so it raises Asn1SeqOrderException; other tags pass.
        if (!_context.expired()) {
            Asn1Tag _tag = _b.peekTag();
            if (_tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2)
                    || _tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)
                    || _tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1))
                throw new Asn1SeqOrderException();
        }

        // Consumes the closing end-of-contents marker of an explicit indefinite-length SEQUENCE so
        // the buffer is left after this value.
        if (_explicit && len == Asn1Type.INDEFINITE_LENGTH)
            matchTag(_b, Asn1Tag.EOC);

    }

    /**
     * Returns the bytes written, which include the SEQUENCE header only when _explicit is true.
     */
    public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
            throws Asn1Exception {
        int _totalLen = 0;

        // The attributes are written without their own SET tag, and the constructed [1] tag wraps
        // them with their length.
        if (unprotectedAttrs != null) {
            int implicitLen = unprotectedAttrs.encode(_b, false);
            _totalLen += implicitLen
                    + _b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 1,
                            implicitLen);
        }

        // Encoding runs backwards, so a missing content info is reported before a missing version.
        if (encryptedContentInfo != null) {
            _totalLen += encryptedContentInfo.encode(_b, true);
        } else
            throw new Asn1MissingRequiredException(strings[7]);

        if (version != null) {
            _totalLen += version.encode(_b, true);
        } else
            throw new Asn1MissingRequiredException(strings[6]);

        // The header is added last because the buffer prepends; its length covers all elements
        // written above.
        if (_explicit)
            _totalLen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalLen);

        return _totalLen;
    }

    /**
     * Absent fields are skipped, and the present ones print a level deeper than the header.
     */
    @Override
    public void print(PrintStream _out, String _varName, int level) {
        indent(_out, level);
        _out.println(_varName + strings[2]);
        if (version != null) {
            version.print(_out, strings[5], level + 1);
        }

        if (encryptedContentInfo != null) {
            encryptedContentInfo.print(_out, strings[4], level + 1);
        }

        if (unprotectedAttrs != null) {
            unprotectedAttrs.print(_out, strings[3], level + 1);
        }

        indent(_out, level);
        _out.println("");
    }

    /**
     * Built once at class load; the methods take their labels and error texts from it by fixed
     * index.
     */
    private static final String strings[];
    static  {
        // k chooses the slot for each processed string: the first pass (k is -1) stores slot 0
        // through the default branch, and cases 0 to 5 then fill slots 1 to 6.
        String as[] = new String[8];
        int i = 0;
        String s = "";
        int k = -1;
        decoding: do {
            int l = k;
            char ac[] = s.toCharArray();
            int length = ac.length;
            int pos = 0;
            // each string is unmasked with a repeating five-char XOR key
            while (pos < length) {
                // The mask depends only on position modulo five, so positions 3 and 8 share one
                // mask.
                int mask;
                switch (pos % 5) {
                    case 0:
                        mask = 'J';
                        break;

                    case 1:
                        mask = 'n';
                        break;

                    case 2:
                        mask = '\035';
                        break;

                    case 3:
                        mask = 'y';
                        break;

                    default:
                        mask = ']';
                        break;
                }
                ac[pos] = (char) (ac[pos] ^ mask);
                pos++;
            }
            s = (new String(ac)).intern();
            switch (l) {
                case 0:
                    as[i] = s;
                    i = 2;
                    s = "";
                    k = 1;
                    break;

                case 1:
                    as[i] = s;
                    i = 3;
                    s = "";
                    k = 2;
                    break;

                case 2:
                    as[i] = s;
                    i = 4;
                    s = "";
                    k = 3;
                    break;

                case 3:
                    as[i] = s;
                    i = 5;
                    s = "";
                    k = 4;
                    break;

                case 4:
                    as[i] = s;
                    i = 6;
                    s = "";
                    k = 5;
                    break;

                case 5:
                    as[i] = s;
                    i = 7;
                    s = "";
                    k = 6;
                    break;

                // Filling slot 7 ends the loop after the table is published and setKey is called
                // with a.a.
                case 6:
                    as[i] = s;
                    strings = as;
                    setKey(a.a);
                    break decoding;

                default:
                    as[i] = s;
                    i = 1;
                    s = "";
                    k = 0;
                    break;
            }
        } while (true);
    }

    /**
     * A fixed value keeps the Java serialized form of this class stable across recompilation.
     */
    private static final long serialVersionUID = 55L;
}
