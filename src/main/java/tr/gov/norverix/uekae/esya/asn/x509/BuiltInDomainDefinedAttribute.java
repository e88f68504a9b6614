/*
 * BER encoder and decoder for an ASN.1 SEQUENCE of two PrintableStrings: a type of 1 to 8
 * characters followed by a value of 1 to 128 characters. decode reads the two elements in wire
 * order and checks each length right after reading it. encode writes value before type, because
 * the encode buffer is filled from its end, so type still comes first on the wire. Missing fields
 * and out-of-range lengths raise runtime exceptions whose messages come from stringTable, which
 * the static initializer builds once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class BuiltInDomainDefinedAttribute extends Asn1Type {
    static private final long serialVersionUID = 55;
    /**
     * First element of the sequence, length 1 to 8 (checked by encode and decode only); null means
     * unset and makes encode throw.
     */
    public Asn1PrintableString type;
    /**
     * Second element of the sequence, length 1 to 128 (checked by encode and decode only); null
     * means unset and makes encode throw.
     */
    public Asn1PrintableString value;

    /**
     * Both fields start null, so the object cannot be encoded until both are assigned.
     */
    public BuiltInDomainDefinedAttribute() {
        init();
    }

    /**
     * Keeps the given objects as they are, with no length check; bounds are enforced only by
     * encode.
     */
    public BuiltInDomainDefinedAttribute(Asn1PrintableString type_, Asn1PrintableString value_) {
        this.type = type_;
        this.value = value_;
    }

    public BuiltInDomainDefinedAttribute(String type_, String value_) {
        this.type = new Asn1PrintableString(type_);
        this.value = new Asn1PrintableString(value_);
    }

    /**
     * decode calls this first, so a reused instance does not keep fields from an earlier decode.
     */
    public void init() {
        this.type = null;
        this.value = null;
    }

    /**
     * Field-by-field comparison where a null field equals only a null field, matching the null
     * handling in hashCode.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof BuiltInDomainDefinedAttribute)) {
            return false;
        } else {
            BuiltInDomainDefinedAttribute built_in_domain_defined_attribute = (BuiltInDomainDefinedAttribute) obj;
            if (this.type == null) {
                if (built_in_domain_defined_attribute.type != null) {
                    return false;
                }
            } else if (!this.type.equals(built_in_domain_defined_attribute.type)) {
                return false;
            }

            if (this.value == null) {
                if (built_in_domain_defined_attribute.value != null) {
                    return false;
                }
            } else if (!this.value.equals(built_in_domain_defined_attribute.value)) {
                return false;
            }

            return true;
        }
    }

    /**
     * Null fields are skipped rather than mixed in, e.g. both null gives 1, and only type set
     * gives 31 + type.hashCode().
     */
    public int hashCode() {
        int hashCode = 1;
        if (this.type != null) {
            hashCode = 31 * hashCode + this.type.hashCode();
        }

        if (this.value != null) {
            hashCode = 31 * hashCode + this.value.hashCode();
        }

        return hashCode;
    }

    /**
     * With _explicit_ the SEQUENCE tag and length are read here and that length replaces
     * _total_len; otherwise the caller passes the content length.
     */
    public void decode(Asn1BerDecodeBuffer _b_buf, boolean _explicit_, int _total_len) throws Asn1Exception, IOException {
        if (_explicit_) {
            _total_len = this.matchTag(_b_buf, Asn1Tag.SEQUENCE);
        }

        this.init();
        // The context limits reads to _total_len bytes, so expired() reports when the sequence
        // content is used up.
        Asn1BerDecodeContext _b_context = new Asn1BerDecodeContext(_b_buf, _total_len);
        IntHolder _len_ = new IntHolder();
        // Tag 19 in the universal class is PrintableString; the first element must be the type,
        // else the else branch throws a missing-required error.
        if (_b_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 19, _len_, false)) {
            this.type = new Asn1PrintableString();
            this.type.decode(_b_buf, true, _len_.value);
            // Size constraint 1 to 8, e.g. a 9-character type throws with length 9.
            if (this.type.getLength() < 1) {
                throw new Asn1ConsVioException(stringTable[7], this.type.getLength());
            } else if (this.type.getLength() > 8) {
                throw new Asn1ConsVioException(stringTable[7], this.type.getLength());
            } else {
                // The value must follow directly; any other element here is reported as a missing
                // required value.
                if (_b_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 19, _len_, false)) {
                    this.value = new Asn1PrintableString();
                    this.value.decode(_b_buf, true, _len_.value);
                    if (this.value.getLength() < 1) {
                        throw new Asn1ConsVioException(stringTable[10], this.value.getLength());
                    } else if (this.value.getLength() > 128) {
                        throw new Asn1ConsVioException(stringTable[10], this.value.getLength());
                    } else if (!_b_context.expired()) {
                        Asn1Tag _tag = _b_buf.peekTag();
                        if (_tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 19)) {
                            throw new Asn1SeqOrderException();
                        }
                    }
                } else {
                    throw new Asn1MissingRequiredException(_b_buf, stringTable[8]);
                }
            }
        } else {
            throw new Asn1MissingRequiredException(_b_buf, stringTable[9]);
        }
    }

    /**
     * Returns the number of bytes written. Each field is validated just before it is written, so a
     * bad value throws before type is examined.
     */
    public int encode(Asn1BerEncodeBuffer _b_buf, boolean _explicit_) throws Asn1Exception {
        boolean abort = AlgorithmIdentifier.flag;
        int _total_len_ = 0;
        if (this.value == null) {
            throw new Asn1MissingRequiredException(stringTable[3]);
        } else if (this.value.getLength() < 1) {
            throw new Asn1ConsVioException(stringTable[5], this.value.getLength());
        } else if (this.value.getLength() > 128) {
            throw new Asn1ConsVioException(stringTable[5], this.value.getLength());
        } else {
            // Value is written first: because the buffer grows backwards, the type written
            // afterwards lands in front of it.
            _total_len_ = _total_len_ + this.value.encode(_b_buf, true);
            if (abort) {
                throw new Asn1MissingRequiredException(stringTable[3]);
            }
            if (this.type == null) {
                throw new Asn1MissingRequiredException(stringTable[4]);
            } else if (this.type.getLength() < 1) {
                throw new Asn1ConsVioException(stringTable[6], this.type.getLength());
            } else if (this.type.getLength() > 8) {
                throw new Asn1ConsVioException(stringTable[6], this.type.getLength());
            } else {
                _total_len_ = _total_len_ + this.type.encode(_b_buf, true);
                if (abort) {
                    throw new Asn1MissingRequiredException(stringTable[4]);
                }
                // Adds the SEQUENCE header around the content; the returned count then covers
                // header plus content.
                if (_explicit_) {
                    _total_len_ = _total_len_ + _b_buf.encodeTagAndLength(Asn1Tag.SEQUENCE, _total_len_);
                    return _total_len_;
                } else {
                    return _total_len_;
                }
            }
        }
    }

    /**
     * Prints the name line, then each non-null field one level deeper, then a blank line at the
     * original indent.
     */
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + stringTable[2]);
        if (this.type != null) {
            this.type.print(_out, stringTable[1], _level + 1);
        }

        if (this.value != null) {
            this.value.print(_out, stringTable[0], _level + 1);
        }

        indent(_out, _level);
        _out.println("");
    }

    /**
     * Messages and print labels indexed by slot; filled once by the static initializer below.
     */
    private static final String[] stringTable;

    static {
        String[] table = new String[11];
        String encoded = "";
        // state starts at -1 and each pass advances it by one, so slots 0 to 10 are filled in
        // order, one string per pass.
        int state = -1;
        String[] target = table;
        int slot = 0;

        decoding:
        while (true) {
            char[] chars = encoded.toCharArray();
            int pos = 0;

            // each character is XORed with a five-value rotating key
            while (pos < chars.length) {
                int key;
                switch (pos % 5) {
                case 0:
                    key = 59;
                    break;
                case 1:
                    key = 62;
                    break;
                case 2:
                    key = 72;
                    break;
                case 3:
                    key = 61;
                    break;
                default:
                    key = 16;
                }
                // Each character is XORed with one of five keys chosen by its position modulo 5.
                chars[pos] = (char) (chars[pos] ^ key);
                ++pos;
            }

            String decoded = (new String(chars)).intern();

            switch (state) {
            case 0:
                target[slot] = decoded;
                target = table;
                slot = 2;
                encoded = "";
                state = 1;
                break;

            case 1:
                target[slot] = decoded;
                target = table;
                slot = 3;
                encoded = "";
                state = 2;
                break;

            case 2:
                target[slot] = decoded;
                target = table;
                slot = 4;
                encoded = "";
                state = 3;
                break;

            case 3:
                target[slot] = decoded;
                target = table;
                slot = 5;
                encoded = "";
                state = 4;
                break;

            case 4:
                target[slot] = decoded;
                target = table;
                slot = 6;
                encoded = "";
                state = 5;
                break;

            case 5:
                target[slot] = decoded;
                target = table;
                slot = 7;
                encoded = "";
                state = 6;
                break;

            case 6:
                target[slot] = decoded;
                target = table;
                slot = 8;
                encoded = "";
                state = 7;
                break;

            case 7:
                target[slot] = decoded;
                target = table;
                slot = 9;
                encoded = "";
                state = 8;
                break;

            case 8:
                target[slot] = decoded;
                target = table;
                slot = 10;
                encoded = "";
                state = 9;
                break;

            case 9:
                target[slot] = decoded;
                // After the last slot is filled the table is published and setKey(a.a) runs once,
                // then the loop ends.
                stringTable = table;
                setKey(a.a);
                break decoding;

            default:
                target[slot] = decoded;
                target = table;
                slot = 1;
                encoded = "";
                state = 0;
            }
        }
    }
}
