/*
 * Models a SEQUENCE of an OBJECT IDENTIFIER followed by a value wrapped in an explicit context tag
 * [0] and held as an open type, with BER decode, encode and print. Both fields are required.
 * Decode checks the tags in order, and encode writes the fields back to front and throws a
 * missing-required error when either field is null. A static block builds a small string table
 * once. Printing and the error messages take their labels and field names from that table.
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

public class CRLBag extends Asn1Type {
    private static final long serialVersionUID = 55L;

    public Asn1ObjectIdentifier crlId;

    public Asn1OpenType crltValue;

    /**
     * Filled once by the static block. Print uses slots 1, 2 and 0 as the heading and field
     * labels. Decode names slot 5 when the identifier is missing, and encode names slots 4 and 3
     * for a missing value and identifier.
     */
    private static final String[] strings;

    static {
        // Runs six passes. Each pass turns the current string into chars and XORs each char with a
        // key chosen by its position modulo 5. It then interns the result and stores it in the
        // slot after the one the previous pass filled, beginning at slot 0 while str_id is still
        // -1.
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
                chars[i] ^= ((i % 5 == 0) ? 0x35 : (i % 5 != 1) ? ((i % 5 != 2) ? (
                        (i % 5 != 3) ? 100 : 53) : 122) : 0x36);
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
                    // The table is published, and setKey called, only in the last pass, after all
                    // six slots hold values; this also ends the loop.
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
     * Both fields start null, so they must be set before encode.
     */
    public CRLBag() {
        init();
    }

    /**
     * Stores both references as given, without checks. A null is only reported later, when encode
     * throws.
     */
    public CRLBag(Asn1ObjectIdentifier crlId_,
                  Asn1OpenType crltValue_) {
        crlId = crlId_;
        crltValue = crltValue_;
    }

    public CRLBag(int[] crlId_,
                  Asn1OpenType crltValue_) {
        crlId = new Asn1ObjectIdentifier(crlId_);
        crltValue = crltValue_;
    }

    /**
     * Decode calls this first, so a reused object keeps nothing from an earlier decode, even if
     * the new decode fails partway.
     */
    public void init() {
        crlId = null;
        crltValue = null;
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
            // The first element must carry universal primitive tag 6, the OBJECT IDENTIFIER tag.
            // Any other first tag, or no element at all, fails with the error naming strings[5].
            if (_bc.matchElemTag(Asn1Tag.UNIV,
                    Asn1Tag.PRIM,
                    6, _elmLen,
                    false)) {
                crlId
                        = new Asn1ObjectIdentifier();
                crlId.decode(_b, true, _elmLen.value);
                if (!PKCS12Attribute.stopLoop) {
                    // The value must arrive inside a constructed context tag [0]. The open type
                    // inside it takes the whole inner element as encoded bytes, whatever its type.
                    if (_bc.matchElemTag(Asn1Tag.CTXT,
                            Asn1Tag.CONS,
                            0, _elmLen, true)) {
                        crltValue
                                = new Asn1OpenType();
                        crltValue.decode(_b, true, 0);
                        // When the [0] wrapper uses indefinite length, its own end-of-contents
                        // marker follows the inner value and is consumed here.
                        if (_elmLen.value == Asn1Type.INDEFINITE_LENGTH) {
                            matchTag(_b, Asn1Tag.EOC);
                            if (PKCS12Attribute.stopLoop)
                                throw new Asn1MissingRequiredException(_b);
                        }
                    } else {
                        throw new Asn1MissingRequiredException(_b);
                    }
                    // A remaining element is only peeked at, not read. If it is another OBJECT
                    // IDENTIFIER, decoding fails with a sequence-order error.
                    if (!_bc.expired()) {
                        _tmpTag = _b.peekTag();
                        if (_tmpTag.equals(Asn1Tag.UNIV,
                                Asn1Tag.PRIM,
                                6))
                            throw new Asn1SeqOrderException();
                    }
                } else {
                    throw new Asn1MissingRequiredException(_b, strings[5]);
                }
            } else {
                throw new Asn1MissingRequiredException(_b, strings[5]);
            }
            if (_explTag && _len == Asn1Type.INDEFINITE_LENGTH)
                matchTag(_b, Asn1Tag.EOC);
        } catch (Asn1Exception e) {
            throw e;
        }
    }

    /**
     * Fields are written in reverse of their decoded order because the buffer fills from its end:
     * value, then its [0] header, then the identifier, then the SEQUENCE header. For example, a
     * 10-byte value gets a 2-byte [0] header (12), an 11-byte identifier brings the total to 23,
     * and a 2-byte SEQUENCE header makes the returned length 25.
     */
    public int encode(Asn1BerEncodeBuffer _b, boolean _explTag) throws Asn1Exception {
        int _totalLen = 0;
        if (crltValue != null) {
            int _crltValueSize = crltValue.encode(_b,
                    true);
            _totalLen += _crltValueSize + _b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS,
                    0,
                    _crltValueSize);
            if (PKCS12Attribute.stopLoop)
                throw new Asn1MissingRequiredException(strings[4]);
        } else {
            // The value is checked first, so when both fields are null the error names strings[4],
            // not the identifier's slot.
            throw new Asn1MissingRequiredException(strings[4]);
        }
        if (crlId != null) {
            int _crlIdSize = crlId.encode(_b, true);
            _totalLen += _crlIdSize;
            if (PKCS12Attribute.stopLoop)
                throw new Asn1MissingRequiredException(strings[3]);
        } else {
            throw new Asn1MissingRequiredException(strings[3]);
        }
        if (_explTag)
            _totalLen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalLen);
        return _totalLen;
    }

    /**
     * Prints a heading line, then each non-null field one level deeper under its label from the
     * table, then an indented empty line. Null fields are silently skipped.
     */
    public void print(PrintStream _out, String _varName, int _level) {
        try {
            indent(_out, _level);
            _out.println(_varName + strings[1]);
            if (crlId != null)
                crlId.
                        print(_out,
                                strings[2],
                                _level + 1);
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (crltValue != null)
                crltValue.
                        print(_out,
                                strings[0],
                                _level + 1);
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        indent(_out, _level);
        _out.println("");
    }

}
