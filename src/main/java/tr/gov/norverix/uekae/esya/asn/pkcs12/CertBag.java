/*
 * Models a SEQUENCE of an OBJECT IDENTIFIER followed by a value in an explicit context tag [0],
 * held as an open type, with BER decode, encode and print. Decode requires the identifier tag
 * first and the [0] wrapper second, clearing both fields before it starts. Encode writes the value
 * and its wrapper before the identifier because the buffer is filled from its end, and it throws a
 * missing-required error for any null field. Labels for printing and for error messages come from
 * a string table built once at class load.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs12;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class CertBag extends Asn1Type {
    private static final long serialVersionUID = 55L;

    public Asn1ObjectIdentifier certId;

    public Asn1OpenType certValue;

    /**
     * Built once by the static block. Slot 0 is the printed heading, and slots 2 and 1 label the
     * identifier and value. Slot 3 names the missing identifier on decode, and slots 5 and 4 name
     * the missing value and identifier on encode.
     */
    private static final String[] strings;

    static {
        // Six passes each XOR the chars of the current string with a key picked by position modulo
        // 5, intern the result and store it in the next slot. The starting str_id of -1 sends the
        // first pass to the default case, slot 0.
        char[] chars;
        String[] values = new String[6];
        String str = "";
        int len;
        int i;
        boolean b;
        int str_id = -1;
        decodeLoop:
        do {
            // just keeping prevStr for switch input value
            int prevStrIdx = str_id;
            chars = str.toCharArray();
            len = chars.length;
            i = 0;
            // a one-char string gets xored once before the length is checked
            b = len == 1;
            while (b || i < len) {
                chars[i] ^= ((i % 5 == 0) ? 0x4a : (i % 5 != 1) ? ((i % 5 != 2) ? (
                        (i % 5 != 3) ? 83 : 101) : 114) : 26);
                ++i;
                b = false;
            }
            str = new String(chars);
            str = str.intern();

            switch (prevStrIdx) {
                case 0:
                    values[1] = str;
                    str = "";
                    str_id = 1;
                    break;
                case 1:
                    values[2] = str;
                    str = "";
                    str_id = 2;
                    break;
                case 2:
                    values[3] = str;
                    str = "";
                    str_id = 3;
                    break;
                case 3:
                    values[4] = str;
                    str = "";
                    str_id = 4;
                    break;
                case 4:
                    values[5] = str;
                    strings = values;
                    // Only the pass that fills slot 5 publishes the table and calls setKey, then
                    // leaves the loop.
                    Asn1Type.setKey(a.a);
                    break decodeLoop;
                default:
                    values[0] = str;
                    str = "";
                    str_id = 0;
                    break;
            }
        } while (true);
    }

    /**
     * Leaves both fields null; they must be assigned before encode will succeed.
     */
    public CertBag() {
        init();
    }

    /**
     * No validation happens here. A null argument is only caught when encode runs.
     */
    public CertBag(Asn1ObjectIdentifier certId_,
                   Asn1OpenType certValue_) {
        certId = certId_;
        certValue = certValue_;
    }

    public CertBag(int[] certId_,
                   Asn1OpenType certValue_) {
        certId = new Asn1ObjectIdentifier(certId_);
        certValue = certValue_;
    }

    /**
     * Called at the start of decode as well, so fields from a previous decode never survive into
     * the next one.
     */
    public void init() {
        certId = null;
        certValue = null;
    }

    public void decode(Asn1BerDecodeBuffer _b, boolean _explTag,
                       int _elemLen) throws Asn1Exception, IOException {
        int _len;
        IntHolder _elmLen = new IntHolder();
        Asn1Tag _tmpTag;
        if (_explTag) {
            try {
                _len = matchTag(_b, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception e) {
                throw e;
            }
        } else {
            _len = _elemLen;
        }
        init();
        Asn1BerDecodeContext _bc = new Asn1BerDecodeContext(_b, _len);
        try {
            // Only universal primitive tag 6, the OBJECT IDENTIFIER tag, is accepted as the first
            // element. A missing or different element raises the missing-required error naming
            // strings[3].
            if (_bc.matchElemTag(Asn1Tag.UNIV,
                    Asn1Tag.PRIM,
                    6, _elmLen,
                    false)) {
                certId
                        = new Asn1ObjectIdentifier();
                certId.decode(_b, true, _elmLen.value);
                if (!PKCS12Attribute.stopLoop) {
                    // The second element must be a constructed [0] wrapper. The open type inside
                    // it reads one complete encoded element without interpreting it.
                    if (_bc.matchElemTag(Asn1Tag.CTXT,
                            Asn1Tag.CONS,
                            0, _elmLen, true)) {
                        certValue
                                = new Asn1OpenType();
                        certValue.decode(_b, true, 0);
                        // An indefinite-length [0] wrapper needs its closing end-of-contents
                        // marker read after the inner value, or the outer end check would see it
                        // instead.
                        if (_elmLen.value == Asn1Type.INDEFINITE_LENGTH) {
                            matchTag(_b, Asn1Tag.EOC);
                            if (PKCS12Attribute.stopLoop)
                                throw new Asn1MissingRequiredException(_b);
                        }
                    } else {
                        throw new Asn1MissingRequiredException(_b);
                    }
                    // Leftover content is peeked, not consumed. A second OBJECT IDENTIFIER there
                    // is reported as a sequence-order error.
                    if (!_bc.expired()) {
                        _tmpTag = _b.peekTag();
                        if (_tmpTag.equals(Asn1Tag.UNIV,
                                Asn1Tag.PRIM,
                                6))
                            throw new Asn1SeqOrderException();
                    }
                } else {
                    throw new Asn1MissingRequiredException(_b, strings[3]);
                }
            } else {
                throw new Asn1MissingRequiredException(_b, strings[3]);
            }
            if (_explTag && _len == Asn1Type.INDEFINITE_LENGTH)
                matchTag(_b, Asn1Tag.EOC);
        } catch (Asn1Exception e) {
            throw e;
        }
    }

    /**
     * Each size returned by the buffer includes that element's own tag and length bytes. For
     * example, a 300-byte value needs a 4-byte [0] header (a tag plus three length bytes), giving
     * 304. A 10-byte identifier raises the total to 314, and a 4-byte SEQUENCE header makes the
     * returned length 318.
     */
    public int encode(Asn1BerEncodeBuffer _b, boolean _explTag) throws Asn1Exception {
        int _totalLen = 0;
        if (certValue != null) {
            int _certValueSize = certValue.encode(_b,
                    true);
            _totalLen += _certValueSize + _b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS,
                    0,
                    _certValueSize);
            if (PKCS12Attribute.stopLoop)
                throw new Asn1MissingRequiredException(strings[5]);
        } else {
            // The value is checked before the identifier, so a bag with both fields null reports
            // strings[5].
            throw new Asn1MissingRequiredException(strings[5]);
        }
        if (certId != null) {
            int _certIdSize = certId.encode(_b, true);
            _totalLen += _certIdSize;
            if (PKCS12Attribute.stopLoop)
                throw new Asn1MissingRequiredException(strings[4]);
        } else {
            throw new Asn1MissingRequiredException(strings[4]);
        }
        if (_explTag)
            _totalLen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalLen);
        return _totalLen;
    }

    /**
     * Prints the heading from strings[0], then each non-null field at the next level under its
     * label, then an indented empty line; absent fields produce no output.
     */
    public void print(PrintStream _out, String _varName, int _level) {
        try {
            indent(_out, _level);
            _out.println(_varName + strings[0]);
            if (certId != null)
                certId.
                        print(_out,
                                strings[2],
                                _level + 1);
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (certValue != null)
                certValue.
                        print(_out,
                                strings[1],
                                _level + 1);
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        indent(_out, _level);
        _out.println("");
    }

}
