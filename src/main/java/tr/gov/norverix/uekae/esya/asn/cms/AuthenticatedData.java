/*
 * Encodes and decodes a BER SEQUENCE of nine fields held in public members: five required and four
 * optional, the optional ones carrying implicit context tags [0] to [3]. encode writes the fields
 * last to first and throws Asn1MissingRequiredException when a required one is null. decode first
 * clears every field with init, then reads the fields first to last in a fixed order, rejecting a
 * missing required field or a known tag found out of place. print walks the non-null fields with
 * growing indentation. Exception messages and print labels come from the strings table, which is
 * filled once in the static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class AuthenticatedData extends Asn1Type {

    /**
     * Returns the number of bytes written, content plus the outer header when _explicit is true.
     * Fields go in from the last one back, so each element's length is known before its header is
     * placed in front of it, and the running total is the content length of the outer SEQUENCE.
     */
    @Override
    public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
            throws Asn1Exception {
        int _totalLen = 0;
        int _len;

        try {
            // Encode fields in reverse order
            if (unauthAttrs != null) {
                _len = unauthAttrs.encode(_b, false);
                _len += _b.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 3, _len);
                _totalLen += _len;
            }

            // Required fields carry their own universal tag (true), so no context header is added.
            // A null here stops encoding with an exception naming the element.
            if (mac != null) {
                _totalLen += mac.encode(_b, true);
            } else throw new Asn1MissingRequiredException (strings[7]);

            if (authAttrs != null) {
                _len = authAttrs.encode(_b, false);
                _len += _b.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 2, _len);
                _totalLen += _len;
            }

            if (encapContentInfo != null) {
                _totalLen += encapContentInfo.encode(_b, true);
            } else throw new Asn1MissingRequiredException (strings[6]);

            if (digestAlgorithm != null) {
                _len = digestAlgorithm.encode(_b, false);
                _len += _b.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 1, _len);
                _totalLen += _len;
            }

            if (macAlgorithm != null) {
                _totalLen += macAlgorithm.encode(_b, true);
            } else throw new Asn1MissingRequiredException (strings[8]);

            if (recipientInfos != null) {
                _totalLen += recipientInfos.encode(_b, true);
            } else throw new Asn1MissingRequiredException (strings[5]);

            if (originatorInfo != null) {
                _len = originatorInfo.encode(_b, false);
                _len += _b.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 0, _len);
                _totalLen += _len;
            }

            if (version != null) {
                _totalLen += version.encode(_b, true);
            } else throw new Asn1MissingRequiredException (strings[9]);

            // With _explicit false, a caller that applies its own implicit tag supplies the header
            // itself.
            if (_explicit) {
                _totalLen += _b.encodeTagAndLength (Asn1Tag.SEQUENCE, _totalLen);
            }

            return _totalLen;
        } catch (Asn1Exception _ex) {
            throw _ex;
        }
    }

    /**
     * Reads a SEQUENCE from the buffer into this instance. Any field left null afterwards was an
     * optional element absent from the input.
     */
    @Override
    public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, int _implicitTagLen)
            throws Asn1Exception, IOException {
        Asn1Tag _tag;
        int _len = _implicitTagLen;
        int _savePos;

        try {
            // matchTag consumes the SEQUENCE header and returns its content length, which may be
            // INDEFINITE_LENGTH. Otherwise _len is the length the caller already read from an
            // implicit tag.
            if (_explicit) {
                _len = matchTag (_b, Asn1Tag.SEQUENCE);
            }
        } catch (Asn1Exception _ex) {
            throw _ex;
        }

        // Clears fields left from an earlier decode, so absent optional elements read back as
        // null.
        init();

        // The context bounds element matching to the _len bytes of this SEQUENCE, so tags
        // belonging to the enclosing structure are not taken as fields.
        Asn1BerDecodeContext _context = new Asn1BerDecodeContext (_b, _len);
        IntHolder elemLenHolder = new IntHolder();

        if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, elemLenHolder, false)) {

            version = new CMSVersion();
            version.decode(_b, true, elemLenHolder.value);
        } else throw new Asn1MissingRequiredException (_b, strings[0]);

        // Optional [0]: when the tag matches, its header is consumed and the element is decoded
        // without a tag, using the length from elemLenHolder.
        if (_context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, elemLenHolder, true)) {
            _savePos = _b.getByteCount();

            originatorInfo = new OriginatorInfo();
            originatorInfo.decode(_b, false, elemLenHolder.value);

            // Checks that the element used exactly its declared length. For example, a declared 30
            // with only 28 bytes consumed throws Asn1InvalidLengthException. An indefinite length
            // skips the check but needs the end-of-contents marker read next.
            int actualLen = _b.getByteCount() - _savePos;
            try {
                if ((actualLen != elemLenHolder.value) && (elemLenHolder.value != Asn1Type.INDEFINITE_LENGTH))
                    throw new Asn1InvalidLengthException();
            } catch (Asn1Exception _ex) {
                throw _ex;
            }
            if (elemLenHolder.value == Asn1Type.INDEFINITE_LENGTH) {
                try {
                    matchTag (_b, Asn1Tag.EOC);
                } catch (Asn1Exception _ex) {
                    throw _ex;
                }
            }
        }

        if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 17, elemLenHolder, false)) {

            recipientInfos = new RecipientInfos();
            recipientInfos.decode(_b, true, elemLenHolder.value);
        } else throw new Asn1MissingRequiredException (_b, strings[4]);

        // macAlgorithm and encapContentInfo below both match a universal SEQUENCE tag (16), so
        // they are told apart only by position: the first SEQUENCE seen is the MAC algorithm.
        if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, elemLenHolder, false)) {

            macAlgorithm = new AlgorithmIdentifier();
            macAlgorithm.decode(_b, true, elemLenHolder.value);
        } else throw new Asn1MissingRequiredException (_b, strings[3]);

        // Optional [1] follows the same pattern, but only the indefinite-length end marker is
        // checked, not the consumed byte count.
        if (_context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 1, elemLenHolder, true)) {

            digestAlgorithm = new AlgorithmIdentifier();
            digestAlgorithm.decode(_b, false, elemLenHolder.value);

            if (elemLenHolder.value == Asn1Type.INDEFINITE_LENGTH) {
                try {
                    matchTag (_b, Asn1Tag.EOC);
                } catch (Asn1Exception _ex) {
                    throw _ex;
                }
            }
        }

        if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, elemLenHolder, false)) {

            encapContentInfo = new EncapsulatedContentInfo();
            encapContentInfo.decode(_b, true, elemLenHolder.value);
        } else throw new Asn1MissingRequiredException (_b, strings[2]);

        if (_context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 2, elemLenHolder, true)) {
            _savePos = _b.getByteCount();

            authAttrs = new AuthAttributes();
            authAttrs.decode(_b, false, elemLenHolder.value);

            int actualLen = _b.getByteCount() - _savePos;
            try {
                if ((actualLen != elemLenHolder.value) && (elemLenHolder.value != Asn1Type.INDEFINITE_LENGTH))
                    throw new Asn1InvalidLengthException();
            } catch (Asn1Exception _ex) {
                throw _ex;
            }
            if (elemLenHolder.value == Asn1Type.INDEFINITE_LENGTH) {
                try {
                    matchTag (_b, Asn1Tag.EOC);
                } catch (Asn1Exception _ex) {
                    throw _ex;
                }
            }
        }

        if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 4, elemLenHolder, false)) {

            mac = new Asn1OctetString();
            mac.decode(_b, true, elemLenHolder.value);
        } else throw new Asn1MissingRequiredException (_b, strings[1]);

        if (_context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 3, elemLenHolder, true)) {
            _savePos = _b.getByteCount();

            unauthAttrs = new UnauthAttributes();
            unauthAttrs.decode(_b, false, elemLenHolder.value);

            int actualLen = _b.getByteCount() - _savePos;
            try {
                if ((actualLen != elemLenHolder.value) && (elemLenHolder.value != Asn1Type.INDEFINITE_LENGTH))
                    throw new Asn1InvalidLengthException();
            } catch (Asn1Exception _ex) {
                throw _ex;
            }
            if (elemLenHolder.value == Asn1Type.INDEFINITE_LENGTH) {
                try {
                    matchTag (_b, Asn1Tag.EOC);
                } catch (Asn1Exception _ex) {
                    throw _ex;
                }
            }
        }

        // Bytes left in the SEQUENCE that start with one of this type's own tags mean an element
        // arrived out of order, so Asn1SeqOrderException is thrown. Any other tag is left unread.
        if (!_context.expired()) {
            _tag = _b.peekTag();

            if ((_tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2)) ||
                    (_tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0)) ||
                    (_tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 17)) ||
                    (_tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)) ||
                    (_tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1)) ||
                    (_tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 2)) ||
                    (_tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4)) ||
                    (_tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 3))) {
                throw new Asn1SeqOrderException();
            }
        }

        try {
            // An explicit SEQUENCE of indefinite length must end with an end-of-contents marker,
            // consumed here.
            if (_explicit && (_len == Asn1Type.INDEFINITE_LENGTH)) matchTag (_b, Asn1Tag.EOC);
        } catch (Asn1Exception _ex) {
            throw _ex;
        }
    }

    /**
     * Prints a header line at _level, then each non-null field at _level + 1 in encoding order,
     * then an indented blank line.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        try {
            indent (_out, _level);
            _out.println(_varName + strings[11]);
            if (version != null) version.print(_out, strings[14], _level + 1); 
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        try {if (originatorInfo != null) originatorInfo.print(_out, strings[13], _level + 1); 
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        try {
            if (recipientInfos != null) recipientInfos.print(_out, strings[16], _level + 1); 
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        try {
            if (macAlgorithm != null) macAlgorithm.print(_out, strings[19], _level + 1); 
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        try {
            if (digestAlgorithm != null) digestAlgorithm.print(_out, strings[18], _level + 1); 
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        try {
            if (encapContentInfo != null) encapContentInfo.print(_out, strings[10], _level + 1); 
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        try {
            if (authAttrs != null) authAttrs.print(_out, strings[12], _level + 1); 
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        try {
            if (mac != null) mac.print(_out, strings[15], _level + 1); 
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        try {
            if (unauthAttrs != null) unauthAttrs.print(_out, strings[17], _level + 1); 
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }

        indent (_out, _level);
        _out.println("");

    }

    /**
     * Starts with every field null, so encode fails until the required fields are set.
     */
    public AuthenticatedData () {
        init();
    }

    // Constructor
    public AuthenticatedData (
            CMSVersion version_,
                RecipientInfos recipientInfos_,
            AlgorithmIdentifier macAlgorithm_,
            EncapsulatedContentInfo encapContentInfo_,
            Asn1OctetString mac_) {
        version = version_;
        recipientInfos = recipientInfos_;
        macAlgorithm = macAlgorithm_;
        encapContentInfo = encapContentInfo_;
        mac = mac_;
    }

    /**
     * Sets only the five fields that encode requires, wrapping the raw version number and MAC
     * bytes in their ASN.1 types. The optional fields stay null.
     */
    public AuthenticatedData (
            long version_,
                RecipientInfos recipientInfos_,
            AlgorithmIdentifier macAlgorithm_,
            EncapsulatedContentInfo encapContentInfo_,
            byte[] mac_) {
        version = new CMSVersion(version_);
        recipientInfos = recipientInfos_;
        macAlgorithm = macAlgorithm_;
        encapContentInfo = encapContentInfo_;
        mac = new Asn1OctetString(mac_);
    }

    public AuthenticatedData (
            CMSVersion version_,
                OriginatorInfo originatorInfo_,
            RecipientInfos recipientInfos_,
            AlgorithmIdentifier macAlgorithm_,
            AlgorithmIdentifier digestAlgorithm_,
            EncapsulatedContentInfo encapContentInfo_,
            AuthAttributes authAttrs_,
            Asn1OctetString mac_,
            UnauthAttributes unauthAttrs_) {
        version = version_;
        originatorInfo = originatorInfo_;
        recipientInfos = recipientInfos_;
        macAlgorithm = macAlgorithm_;
        digestAlgorithm = digestAlgorithm_;
        encapContentInfo = encapContentInfo_;
        authAttrs = authAttrs_;
        mac = mac_;
        unauthAttrs = unauthAttrs_;
    }

    /**
     * Same as the constructor above, but version_ and mac_ are wrapped in CMSVersion and
     * Asn1OctetString.
     */
    public AuthenticatedData (
            long version_,
                OriginatorInfo originatorInfo_,
            RecipientInfos recipientInfos_,
            AlgorithmIdentifier macAlgorithm_,
            AlgorithmIdentifier digestAlgorithm_,
            EncapsulatedContentInfo encapContentInfo_,
            AuthAttributes authAttrs_,
            byte[] mac_,
            UnauthAttributes unauthAttrs_) {
        version = new CMSVersion(version_);
        originatorInfo = originatorInfo_;
        recipientInfos = recipientInfos_;
        macAlgorithm = macAlgorithm_;
        digestAlgorithm = digestAlgorithm_;
        encapContentInfo = encapContentInfo_;
        authAttrs = authAttrs_;
        mac = new Asn1OctetString(mac_);
        unauthAttrs = unauthAttrs_;
    }

    /**
     * Sets all nine fields to null. Both the no-argument constructor and decode call it.
     */
    public void init() {//daha dogrusu reset

        version = null;

        originatorInfo = null;

        recipientInfos = null;

        macAlgorithm = null;

        digestAlgorithm = null;

        encapContentInfo = null;

        authAttrs = null;

        mac = null;

        unauthAttrs = null;

    }


    /**
     * Required in encode, along with recipientInfos, macAlgorithm, encapContentInfo and mac. The
     * other four fields may be null and are then left out of the encoding.
     */
    public CMSVersion version;
    public OriginatorInfo originatorInfo;
    public RecipientInfos recipientInfos;
    public AlgorithmIdentifier macAlgorithm;
    public AlgorithmIdentifier digestAlgorithm;
    public EncapsulatedContentInfo encapContentInfo;
    public AuthAttributes authAttrs;
    public Asn1OctetString mac;
    public UnauthAttributes unauthAttrs;


    private static final long serialVersionUID = 55L;

    /**
     * Holds 20 entries indexed directly by encode, decode and print for exception messages and
     * labels. An index beyond 19 would throw ArrayIndexOutOfBoundsException.
     */
    private static final String[] strings;

    // Element names and labels are stored XOR-obfuscated and decoded once here
    static {
        final String[] t = new String[20];
        final String[] v = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", ""
        };
        // Each character is XORed with a key chosen by its position modulo 5. For example, the
        // character at position 7 uses the key for 7 % 5 = 2, which is 94. The result is interned
        // before it is stored.
        for (int x = 0; x < t.length; x++) {
            final char[] c = v[x].toCharArray();
            for (int p = 0; p < c.length; p++) {
                int k;
                switch (p % 5) {
                    case 0: k = 86; break;
                    case 1: k = 118; break;
                    case 2: k = 94; break;
                    case 3: k = 3; break;
                    default: k = 5; break;
                }
                c[p] = (char) (c[p] ^ k);
            }
            t[x] = new String(c).intern();
        }
        strings = t;
        setKey(a.a);
    }
}
