/*
 * Holds an ASN.1 SEQUENCE of an object identifier and a GeneralName, with BER decoding, BER
 * encoding, equality and indented printing. decode reads the identifier first and then a
 * context-tagged name, and it requires both. encode writes the two parts in reverse and adds a
 * SEQUENCE header when explicit tagging is requested. Callers read and set the two public fields
 * directly, and encode fails if either field is null. The labels used in exceptions and in print
 * output come from a static table that is filled when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class AccessDescription extends Asn1Type {

    /**
     * Both fields start out null, so encode throws until a caller sets both of them.
     */
    public AccessDescription() {
        init();
    }

    public AccessDescription(Asn1ObjectIdentifier accessMethod_, GeneralName accessLocation_) {
        accessMethod = accessMethod_;
        accessLocation = accessLocation_;
    }

    /**
     * Builds the identifier from its arc values; for example, {1,3,6,1} gives 1.3.6.1.
     */
    public AccessDescription(int[] accessMethod_, GeneralName accessLocation_) {
        accessMethod = new Asn1ObjectIdentifier(accessMethod_);
        accessLocation = accessLocation_;
    }

    public void init() {
        accessMethod = null;
        accessLocation = null;
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof AccessDescription))
            return false;

        AccessDescription that = (AccessDescription) obj;
        // A null field matches only a null field; otherwise the comparison is handed to the field
        // type's own equals.
        if (this.accessMethod == null) {
            if (that.accessMethod != null)
                return false;
        }
        else {
            if (!this.accessMethod.equals(that.accessMethod))
                return false;
        }

        if (this.accessLocation == null) {
            if (that.accessLocation != null)
                return false;
        }
        else {
            if (!this.accessLocation.equals(that.accessLocation))
                return false;
        }

        return true;
    }

    /**
     * Null fields are skipped instead of being mixed in, so both null gives 1, and a method alone
     * with hash h gives 31*1 + h.
     */
    public int hashCode() {
        int _hashCode = 1;

        if (accessMethod != null) {
            _hashCode = 31 * _hashCode + accessMethod.hashCode();
        }

        if (accessLocation != null) {
            _hashCode = 31 * _hashCode + accessLocation.hashCode();
        }

        return _hashCode;
    }

    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _explictTagging, int _lenImplicit)
    throws Asn1Exception, java.io.IOException
    {
        int _lenContent;

        if (_explictTagging) {
            // With explicit tagging, the SEQUENCE tag is read here and its length bounds the
            // context. Otherwise the caller has already read the tag and passes the content length
            // in.
            _lenContent = matchTag(_aBuf, Asn1Tag.SEQUENCE);
        }
        else {
            _lenContent = _lenImplicit;
        }

        // Clears values left by an earlier decode so that fields from a previous message cannot
        // carry over.
        init();

        Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_aBuf, _lenContent);
        IntHolder _lenHolder = new IntHolder();

        // Universal primitive tag 6 is OBJECT IDENTIFIER; if it is absent, the encoding is
        // rejected as missing a required field.
        if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 6, _lenHolder, false)) {
            accessMethod = new Asn1ObjectIdentifier();
            accessMethod.decode(_aBuf, true, _lenHolder.value);
        }
        else {
            throw new Asn1MissingRequiredException(_aBuf, _fieldNames[1]);
        }

        // If the content ends right after the identifier, the name is absent, and that is rejected
        // as well.
        if (!_context.expired()) {
            Asn1Tag _myTag = _aBuf.peekTag();

            // Any of the GeneralName choice alternatives
            if (_myTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0) ||
                _myTag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 1) ||
                _myTag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 2) ||
                _myTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 3) ||
                _myTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 4) ||
                _myTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 5) ||
                _myTag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 6) ||
                _myTag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 7) ||
                _myTag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 8)) {
                accessLocation = new GeneralName();
                accessLocation.decode(_aBuf, true, _lenHolder.value);
            }
            else {
                throw new Asn1MissingRequiredException(_aBuf, _fieldNames[0]);
            }
        }
        else {
            throw new Asn1MissingRequiredException(_aBuf, _fieldNames[2]);
        }

        // Only a second identifier after the name is reported as out of order; any other trailing
        // content is not checked here.
        if (!_context.expired()) {
            Asn1Tag _myTag = _aBuf.peekTag();

            if (_myTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 6)) {
                throw new Asn1SeqOrderException();
            }
        }
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean explicitTagging)
    throws Asn1Exception
    {
        int _totalBytes = 0;

        // The encode buffer is filled from its end toward its start, so the name is written before
        // the identifier, and the output reads identifier then name, as decode expects.
        if (accessLocation != null) {
            _totalBytes += accessLocation.encode(_aBuf, true);
        }
        else {
            throw new Asn1MissingRequiredException(_fieldNames[4]);
        }

        if (accessMethod != null) {
            _totalBytes += accessMethod.encode(_aBuf, true);
        }
        else {
            throw new Asn1MissingRequiredException(_fieldNames[3]);
        }

        // The header length is the sum of both component sizes, and the returned count includes
        // the header bytes.
        if (explicitTagging) {
            _totalBytes += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalBytes);
        }

        return _totalBytes;
    }

    /**
     * Prints a header line, then each present field one level deeper, then an indented blank line.
     */
    public void print(java.io.PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + _fieldNames[6]);

        if (accessMethod != null) {
            accessMethod.print(_out, _fieldNames[5], _level + 1);
        }
        if (accessLocation != null) {
            accessLocation.print(_out, _fieldNames[7], _level + 1);
        }

        indent(_out, _level);
        _out.println("");
    }

    private static final long serialVersionUID = 55L;

    public Asn1ObjectIdentifier accessMethod;
    public GeneralName accessLocation;

    private static final String _fieldNames[] = new String[8];
    static {
        _fieldNames[0] = unmask("");
        _fieldNames[1] = unmask("");
        _fieldNames[2] = unmask("");
        _fieldNames[3] = unmask("");
        _fieldNames[4] = unmask("");
        _fieldNames[5] = unmask("");
        _fieldNames[6] = unmask("");
        _fieldNames[7] = unmask("");
        setKey(a.a);
    }

    // Stored strings are masked by XOR with a repeating five-value key
    private static String unmask(String s) {
        // Each character is XORed with a value chosen by its position mod 5; position 7, for
        // example, gives 7 % 5 = 2 and uses 90. Applying the function twice returns the input.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 88;
                    break;
                case 1:
                    mask = 5;
                    break;
                case 2:
                    mask = 90;
                    break;
                case 3:
                    mask = 77;
                    break;
                default:
                    mask = 61;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        // Interning makes equal labels share a single String instance.
        return new String(chars).intern();
    }
}
