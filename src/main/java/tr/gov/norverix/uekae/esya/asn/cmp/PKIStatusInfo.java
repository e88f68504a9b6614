/*
 * Models a CMP status report, which is a required status code with optional free text and failure
 * details, and converts it to and from BER through the ASN.1 runtime. decode clears the fields and
 * reads the three elements in schema order, recognising each by its universal tag. It then rejects
 * any leftover element that carries one of those tags. encode visits the fields in reverse and
 * writes the SEQUENCE tag and length last, so the header lands in front of content it has already
 * sized. print renders the fields that are set as an indented tree.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * 
 * <pre>
 * PKIStatusInfo ::= SEQUENCE {
 * 	status        PKIStatus,
 * 	statusString  PKIFreeText     OPTIONAL,
 * 	failInfo      PKIFailureInfo  OPTIONAL
 * }
 * </pre>
 * 
 */
public class PKIStatusInfo extends Asn1Type {
    private static final long serialVersionUID = 55L;

    /**
     * Required: encode throws Asn1MissingRequiredException when this is null, and decode either
     * sets it or throws.
     */
    public PKIStatus status;
    /**
     * Optional; null means absent, so encode and print skip it.
     */
    public PKIFreeText statusString;
    public PKIFailureInfo failInfo;

    public static boolean flag;

    /**
     * Indices 0 to 3 are print labels, and 4 and 5 are the element names passed to the
     * missing-element exceptions in encode and decode.
     */
    private static final String[] strings;

    // Unmasks the obfuscated strings used for print labels and error messages
    static {
        String[] masked = { "", "", "", "", "", "" };
        String[] arr0 = new String[masked.length];
        for (int idx0 = 0; idx0 < masked.length; idx0++) {
            char[] charArray2 = masked[idx0].toCharArray();
            for (int i1 = 0; i1 < charArray2.length; i1++) {
                char a2;
                switch (i1 % 5) {
                    case 0:
                        a2 = 'e';
                        break;

                    case 1:
                        a2 = '\n';
                        break;

                    case 2:
                        a2 = 'G';
                        break;

                    case 3:
                        a2 = '4';
                        break;

                    default:
                        a2 = '{';
                        break;
                }
                charArray2[i1] = (char) (charArray2[i1] ^ a2);
            }
            arr0[idx0] = new String(charArray2).intern();
        }
        strings = arr0;
        setKey(a.a);
    }

    /**
     * All fields start null, so status must be assigned before encode or encode throws.
     */
    public PKIStatusInfo() {
        init();
    }

    /**
     * Stores the given references as they are; null optional arguments mean those elements are
     * omitted when encoding.
     */
    public PKIStatusInfo(PKIStatus status_,
                         PKIFreeText statusString_,
                         PKIFailureInfo failInfo_) {
        status = status_;
        statusString = statusString_;
        failInfo = failInfo_;
    }

    public PKIStatusInfo(PKIStatus status_) {
        status = status_;
    }

    /**
     * Wraps the raw number in a new PKIStatus, so new PKIStatusInfo(0) carries status 0 with no
     * text or failure info.
     */
    public PKIStatusInfo(long status_,
                         PKIFreeText statusString_,
                         PKIFailureInfo failInfo_) {
        status = new PKIStatus(status_);
        statusString = statusString_;
        failInfo = failInfo_;
    }

    public PKIStatusInfo(long status_) {
        status = new PKIStatus(status_);
    }

    public void init() {
        status = null;
        statusString = null;
        failInfo = null;
    }

    /**
     * With explicit true the SEQUENCE tag and length are read here; with false the caller has
     * already consumed them and passes the content length in _implLen.
     */
    public void decode(Asn1BerDecodeBuffer _bd, boolean explicit, int _implLen)
            throws Asn1Exception, IOException {
        boolean _ctmp = false;
        int _bytes = _implLen;
        try {
            if (!explicit)
                _ctmp = true;
            else {
                _bytes = matchTag(_bd, Asn1Tag.SEQUENCE);
                _ctmp = true;
            }
        } catch (Asn1Exception _ex) {
            throw _ex;
        }
        if (_ctmp) {
            // Resetting first means optional elements absent from this input come back null rather
            // than keeping values from an earlier decode of the same object.
            init();
            // The context limits matching to this SEQUENCE's content, so expired() reports when
            // its bytes are used up.
            Asn1BerDecodeContext _bc = new Asn1BerDecodeContext(_bd, _bytes);
            IntHolder _lh = new IntHolder();
            try {
                // Status must come first with the INTEGER tag (universal, primitive, 2); the
                // matched length goes into _lh, and any other tag means the required element is
                // missing.
                if (_bc.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, _lh, false)) {
                    status = new PKIStatus();
                    status.decode(_bd, true, _lh.value);
                } else {
                    throw new Asn1MissingRequiredException(_bd, strings[5]);
                }
            } catch (Asn1Exception _ex) {
                throw _ex;
            }
            if (flag) {
                throw new Asn1MissingRequiredException(_bd, strings[5]);
            }
            try {
                // statusString is recognised by the SEQUENCE tag (universal, constructed, 16); any
                // other tag leaves it null and moves on to failInfo.
                if (_bc.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16,
                        _lh, false)) {
                    statusString = new PKIFreeText();
                    statusString.decode(_bd, true, _lh.value);
                }
            } catch (Asn1Exception _ex) {
                throw _ex;
            }
            try {
                // failInfo is recognised by the BIT STRING tag (universal, primitive, 3).
                if (_bc.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 3,
                        _lh, false)) {
                    failInfo = new PKIFailureInfo();
                    failInfo.decode(_bd, true, _lh.value);
                }
            } catch (Asn1Exception _ex) {
                throw _ex;
            }
            // Content left after the three fields that starts with one of their tags is a repeated
            // or misplaced element, for example a second INTEGER after failInfo, and raises
            // Asn1SeqOrderException; other tags are not checked here.
            if (!_bc.expired()) {
                Asn1Tag _asntmp = _bd.peekTag();
                if (_asntmp.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2)) {
                    try {
                        throw new Asn1SeqOrderException();
                    } catch (Asn1Exception _ex) {
                        throw _ex;
                    }
                }
                if (_asntmp.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)) {
                    try {
                        throw new Asn1SeqOrderException();
                    } catch (Asn1Exception _ex) {
                        throw _ex;
                    }
                }
                if (_asntmp.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 3)) {
                    try {
                        throw new Asn1SeqOrderException();
                    } catch (Asn1Exception _ex) {
                        throw _ex;
                    }
                }
            }
        }
    }

    public int encode(Asn1BerEncodeBuffer _be, boolean explicit)
            throws Asn1Exception {
        int _size = 0;
        int _totSize = 0;
        // Fields are written last to first because each write lands in front of what is already
        // held, which leaves status first in the output.
        if (failInfo != null) {
            _size = failInfo.encode(_be, true);
            _totSize += _size;
        }
        if (statusString != null) {
            _size = statusString.encode(_be, true);
            _totSize += _size;
        }
        if (status != null) {
            _size = status.encode(_be, true);
            _totSize += _size;
        } else {
            throw new Asn1MissingRequiredException(strings[4]);
        }
        if (flag) {
            throw new Asn1MissingRequiredException(strings[4]);
        }
        // For 10 content bytes the header adds one tag byte and one length byte, so 12 is
        // returned; longer content needs more length bytes.
        if (explicit) {
            _size = _be.encodeTagAndLength(Asn1Tag.SEQUENCE, _totSize);
            _totSize += _size;
        }
        return _totSize;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        // Prints the name at this level, then each set field one level deeper in schema order,
        // then a closing line at the original indent.
        indent(_out, _level);
        _out.println(_varName + strings[0]);
        if (status != null) {
            status.print(_out, strings[2], _level + 1);
        }
        if (statusString != null) {
            statusString.print(_out, strings[3], _level + 1);
        }
        if (failInfo != null) {
            failInfo.print(_out, strings[1], _level + 1);
        }
        indent(_out, _level);
        _out.println("");
    }
}
