/*
 * Holds the CMS EncryptedContentInfo SEQUENCE and converts it to and from BER. The SEQUENCE has a
 * content-type object identifier, a content-encryption AlgorithmIdentifier, and an optional [0]
 * implicitly tagged octet string with the encrypted bytes. decode reads the three elements in that
 * order inside a bounded context and rejects misplaced ones. encode writes them last-to-first into
 * the reverse-filling encode buffer, so the bytes come out in declaration order. Labels and error
 * texts come from a strings table that the static initializer fills once at class load.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class EncryptedContentInfo extends Asn1Type {
    private static final long serialVersionUID = 55L;

    /**
     * Required second element, read from a universal SEQUENCE (tag 16); encode throws if it is
     * null.
     */
    public AlgorithmIdentifier contentEncryptionAlgorithm;

    /**
     * Optional; null means the [0] element is absent, so encode omits it and decode leaves it null
     * when that tag is not found.
     */
    public Asn1OctetString encryptedContent;

    /**
     * Required first element, read from a universal OBJECT IDENTIFIER (tag 6); encode throws if it
     * is null.
     */
    public Asn1ObjectIdentifier contentType;

    public EncryptedContentInfo() {
        init();
    }

    public EncryptedContentInfo(Asn1ObjectIdentifier contentType_,
            AlgorithmIdentifier contentEncryptionAlgorithm_,
            Asn1OctetString encryptedContent_) {
        contentType = contentType_;
        contentEncryptionAlgorithm = contentEncryptionAlgorithm_;
        encryptedContent = encryptedContent_;
    }

    /**
     * Leaves encryptedContent null, which encode treats as the optional element being absent.
     */
    public EncryptedContentInfo(Asn1ObjectIdentifier contentType_,
            AlgorithmIdentifier contentEncryptionAlgorithm_) {
        contentType = contentType_;
        contentEncryptionAlgorithm = contentEncryptionAlgorithm_;
    }

    /**
     * Wraps the raw arrays in new ASN.1 objects, with the int array giving the object identifier
     * arcs.
     */
    public EncryptedContentInfo(int[] contentType_,
            AlgorithmIdentifier contentEncryptionAlgorithm_,
            byte[] encryptedContent_) {
        contentType = new Asn1ObjectIdentifier(contentType_);
        contentEncryptionAlgorithm = contentEncryptionAlgorithm_;
        encryptedContent = new Asn1OctetString(encryptedContent_);
    }

    public EncryptedContentInfo(int[] contentType_,
            AlgorithmIdentifier contentEncryptionAlgorithm_) {
        contentType = new Asn1ObjectIdentifier(contentType_);
        contentEncryptionAlgorithm = contentEncryptionAlgorithm_;
    }

    public void init() {
        contentType = null;
        contentEncryptionAlgorithm = null;
        encryptedContent = null;
    }

    /**
     * When _explicit is true the SEQUENCE tag and length are read here; otherwise the caller has
     * already consumed them and passes the length as implicitLen, which may be the
     * indefinite-length marker.
     */
    public void decode(Asn1BerDecodeBuffer _b, boolean _explicit,
            int implicitLen) throws Asn1Exception, IOException {
        int len = implicitLen;
        if (_explicit) {
            len = matchTag(_b, Asn1Tag.SEQUENCE);
        }

        // Resetting first stops a reused object from keeping encryptedContent from an earlier
        // message when the new one lacks the [0] element.
        init();

        IntHolder elemLen = new IntHolder();
        // The context limits element matching to len bytes, so matching stops at the end of this
        // SEQUENCE instead of reading into what follows.
        Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_b, len);
        if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 6, elemLen, false)) {
            contentType = new Asn1ObjectIdentifier();
            contentType.decode(_b, true, elemLen.value);
        } else
            throw new Asn1MissingRequiredException(_b, strings[7]);
        if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, elemLen, false)) {
            contentEncryptionAlgorithm = new AlgorithmIdentifier();
            contentEncryptionAlgorithm.decode(_b, true, elemLen.value);
        } else
            throw new Asn1MissingRequiredException(_b, strings[6]);
        // The [0] tag replaces the OCTET STRING tag, so the content is decoded with _explicit
        // false and the length read with the tag.
        if (_context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 0, elemLen, true)) {
            encryptedContent = new Asn1OctetString();
            encryptedContent.decode(_b, false, elemLen.value);
        }

        // If bytes remain and the next tag is one of this SEQUENCE's element tags, an element is
        // repeated or out of order, for example a second object identifier after the algorithm;
        // other tags are not rejected here.
        if (!_context.expired()) {
            Asn1Tag _tag = _b.peekTag();
            if (_tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 6)
                    || _tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)
                    || _tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 0))
                throw new Asn1SeqOrderException();
        }

        // An explicit SEQUENCE of indefinite length ends with an end-of-contents marker, which
        // must be consumed so the caller's buffer sits after this value.
        if (_explicit && len == Asn1Type.INDEFINITE_LENGTH)
            matchTag(_b, Asn1Tag.EOC);

    }

    /**
     * Returns the number of bytes written, which counts the SEQUENCE tag and length only when
     * _explicit is true.
     */
    public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
            throws Asn1Exception {
        int _totalLen = 0;

        // For 16 content bytes this adds 16, plus one [0] tag byte and one short-form length byte,
        // giving 18.
        if (encryptedContent != null) {
            int implicitLen = encryptedContent.encode(_b, false);
            _totalLen += implicitLen
                    + _b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 0,
                            implicitLen);
        }

        // Because encoding runs backwards, a missing algorithm is reported before a missing
        // content type, even though the content type comes first in the output.
        if (contentEncryptionAlgorithm != null) {
            _totalLen += contentEncryptionAlgorithm.encode(_b, true);
        } else
            throw new Asn1MissingRequiredException(strings[4]);

        if (contentType != null) {
            _totalLen += contentType.encode(_b, true);
        } else
            throw new Asn1MissingRequiredException(strings[5]);

        // The outer header goes in last because the buffer prepends, and its length is the sum of
        // the elements already written.
        if (_explicit)
            _totalLen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalLen);

        return _totalLen;
    }

    /**
     * Skips absent fields and prints each present one a level deeper than the header line.
     */
    @Override
    public void print(PrintStream _out, String _varName, int level) {
        indent(_out, level);
        _out.println(_varName + strings[1]);
        if (contentType != null) {
            contentType.print(_out, strings[3], level + 1);
        }

        if (contentEncryptionAlgorithm != null) {
            contentEncryptionAlgorithm.print(_out, strings[2], level + 1);
        }

        if (encryptedContent != null) {
            encryptedContent.print(_out, strings[0], level + 1);
        }

        indent(_out, level);
        _out.println("");
    }

    /**
     * Filled once at class load; the methods above take labels and missing-element messages from
     * it by fixed index.
     */
    private static final String strings[];
    static  {
        // The state k picks the slot for the string just processed. The first pass (k is -1) takes
        // the default branch and stores slot 0, then cases 0 to 5 store slots 1 to 6, each moving
        // k on by one.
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
                // The mask depends only on the position modulo five, so position 7 gets the same
                // mask as position 2.
                int mask;
                switch (pos % 5) {
                    case 0:
                        mask = 'x';
                        break;

                    case 1:
                        mask = '$';
                        break;

                    case 2:
                        mask = 't';
                        break;

                    case 3:
                        mask = '0';
                        break;

                    default:
                        mask = '\016';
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

                // Slot 7 is the last one; it publishes the table, calls setKey with a.a, and
                // leaves the loop.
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
}
