/*
 * BER encoder and decoder for a SEQUENCE OF BuiltInDomainDefinedAttribute that must hold 1 to 4
 * entries. decode reads entries until the enclosing length is used up, collects them in a list,
 * and then copies them into the elements array. encode walks the array from last to first into a
 * buffer that is filled from its end, so the wire order matches the array order. Each entry does
 * its own tag handling and checks its own field lengths.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class BuiltInDomainDefinedAttributes extends Asn1Type {
    static private final long serialVersionUID = 55;
    /**
     * Attributes in wire order; encode and decode require between 1 and 4 entries.
     */
    public BuiltInDomainDefinedAttribute[] elements;

    public BuiltInDomainDefinedAttributes() {
        this.elements = null;
    }

    /**
     * Creates num empty slots; each must be set before encode, which calls encode on every entry.
     */
    public BuiltInDomainDefinedAttributes(int num) {
        this.elements = new BuiltInDomainDefinedAttribute[num];
    }

    public BuiltInDomainDefinedAttributes(BuiltInDomainDefinedAttribute[] elements_) {
        this.elements = elements_;
    }

    public int getLength() {
        return this.elements.length;
    }

    /**
     * Arrays match when both are null, or when they have equal length and each position holds
     * equal entries or null in both.
     */
    public boolean equals(Object obj) {
        boolean abort = AlgorithmIdentifier.flag;
        if (this == obj) {
            return true;
        } else if (!(obj instanceof BuiltInDomainDefinedAttributes)) {
            return false;
        } else {
            BuiltInDomainDefinedAttributes built_in_domain_defined_attributes = (BuiltInDomainDefinedAttributes) obj;
            if (this.elements == null && built_in_domain_defined_attributes.elements != null) {
                return false;
            } else if (this.elements != null && built_in_domain_defined_attributes.elements == null) {
                return false;
            } else if (this.elements == null && built_in_domain_defined_attributes.elements == null) {
                return true;
            } else if (this.elements.length != built_in_domain_defined_attributes.elements.length) {
                return false;
            } else {
                for (int _i = 0; _i < this.elements.length; ++_i) {
                    // Positions where both entries are null count as equal and are skipped.
                    if (this.elements[_i] != null || built_in_domain_defined_attributes.elements[_i] != null) {
                        if (built_in_domain_defined_attributes.elements[_i] != null && this.elements[_i] == null) {
                            return false;
                        }

                        if (built_in_domain_defined_attributes.elements[_i] == null && this.elements[_i] != null) {
                            return false;
                        }

                        if (!this.elements[_i].equals(built_in_domain_defined_attributes.elements[_i])) {
                            return false;
                        }
                    }
                    if (abort) {
                        break;
                    }
                }

                return true;
            }
        }
    }

    /**
     * Null entries are skipped, and a null array gives 1, the same as an array holding only nulls.
     */
    public int hashCode() {
        boolean abort = AlgorithmIdentifier.flag;
        int hashCode = 1;
        if (this.elements != null) {
            for (int i = 0; i < this.elements.length; ++i) {
                if (this.elements[i] != null) {
                    hashCode = 31 * hashCode + this.elements[i].hashCode();
                }
                if (abort) {
                    break;
                }
            }
        }

        return hashCode;
    }

    /**
     * Each entry is decoded with explicit set to true and a length of 0, because it reads its own
     * SEQUENCE header and length.
     */
    public void decode(Asn1BerDecodeBuffer _b_buf, boolean _explicit_, int _total_len) throws Asn1Exception, IOException {
        boolean abort = AlgorithmIdentifier.flag;
        if (_explicit_) {
            _total_len = this.matchTag(_b_buf, Asn1Tag.SEQUENCE);
        }

        LinkedList elements_v = new LinkedList();
        Asn1BerDecodeContext _b_context = new Asn1BerDecodeContext(_b_buf, _total_len);

        // Keeps reading entries until the context reports that the enclosing content is used up.
        while (!_b_context.expired()) {
            BuiltInDomainDefinedAttribute _b_elem_ = new BuiltInDomainDefinedAttribute();
            _b_elem_.decode(_b_buf, true, 0);
            elements_v.add(_b_elem_);
            if (abort) {
                break;
            }
        }

        // The count is checked only after every entry is parsed, e.g. five attributes decode fully
        // and then throw with length 5.
        this.elements = new BuiltInDomainDefinedAttribute[elements_v.size()];
        elements_v.toArray(this.elements);
        if (this.elements.length >= 1 && this.elements.length <= 4) {
        } else {
            throw new Asn1ConsVioException(stringTable[0], this.elements.length);
        }
    }

    /**
     * Returns the bytes written; the count bound is checked before anything is encoded.
     */
    public int encode(Asn1BerEncodeBuffer _b_buf, boolean _explicit_) throws Asn1Exception {
        boolean abort = AlgorithmIdentifier.flag;
        int _total_len_ = 0;
        if (this.elements.length >= 1 && this.elements.length <= 4) {
            // Reverse order because the buffer grows backwards, so elements[0] ends up first on
            // the wire.
            for (int i = this.elements.length - 1; i >= 0; --i) {
                _total_len_ = _total_len_ + this.elements[i].encode(_b_buf, true);
                if (abort) {
                    break;
                }
            }

            // Adds the SEQUENCE header when explicit; the returned total then includes it.
            if (_explicit_) {
                _total_len_ = _total_len_ + _b_buf.encodeTagAndLength(Asn1Tag.SEQUENCE, _total_len_);
                return _total_len_;
            } else {
                return _total_len_;
            }
        } else {
            throw new Asn1ConsVioException(stringTable[1], this.elements.length);
        }
    }

    /**
     * Each entry is printed at the same level under the name plus its index, e.g. "x" gives "x0",
     * "x1".
     */
    public void print(PrintStream _out, String _varName, int _level) {
        boolean abort = AlgorithmIdentifier.flag;
        if (this.elements != null) {
            for (int i = 0; i < this.elements.length; ++i) {
                String s = _varName + "" + i + "";
                this.elements[i].print(_out, s, _level + 0);
                if (abort) {
                    break;
                }
            }

        }
    }

    /**
     * Exception messages indexed by slot; filled once by the static initializer below.
     */
    private static final String[] stringTable;

    static {
        String[] table = new String[2];
        String encoded = "";
        // Two passes, at state -1 and then state 0, fill slots 0 and 1 in order.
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
                    key = 72;
                    break;
                case 1:
                    key = 44;
                    break;
                case 2:
                    key = 65;
                    break;
                case 3:
                    key = 24;
                    break;
                default:
                    key = 103;
                }
                // Each character is XORed with one of five keys chosen by its position modulo 5.
                chars[pos] = (char) (chars[pos] ^ key);
                ++pos;
            }

            String decoded = (new String(chars)).intern();

            switch (state) {
            case 0:
                target[slot] = decoded;
                // After slot 1 is filled the table is published and setKey(a.a) runs once, then
                // the loop ends.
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
