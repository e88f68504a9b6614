/*
 * Models a choice of exactly one display string, held as a UTF8String, VisibleString or BMPString,
 * whose length must fall between 1 and 200. The decode method peeks at the next tag, rewinds, and
 * lets the matching string type read its own tag, length and content. It then checks the length
 * range and stores the value through setElement. The encode method applies the same range check to
 * the stored element before writing it. Labels for printing and error messages come from a static
 * names table that the static initializer fills before any method runs.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BMPString;
import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTF8String;
import com.objsys.asn1j.runtime.Asn1VisibleString;

import java.io.IOException;
import java.io.PrintStream;

public class DisplayText extends Asn1Choice {

    static private final long serialVersionUID = 55L;

    // Tag Index Constants
    static public final byte _UTF8STRING = 1;
    /**
     * These values are the choiceID that setElement records and that getElemName and encode switch
     * on.
     */
    static public final byte _VISIBLESTRING = 2;
    static public final byte _BMPSTRING = 3;

    /**
     * Leaves the choice unset until a setter or decode selects an alternative.
     */
    public DisplayText() {
    }

    /**
     * The element's class must match choiceId_, because encode casts getElement() according to
     * choiceID and a mismatch would raise a ClassCastException there.
     */
    public DisplayText(byte choiceId_, Asn1Type element_) {
        setElement(choiceId_, element_);
    }

    // ---------------------------------------------------------------------------
    // Element Accessors
    // ---------------------------------------------------------------------------
    public String getElemName() {
        // Maps the current choice to its label in the names table, and any other choiceID gets
        // names[8].
        try {
            switch (choiceID) {
                case _UTF8STRING:
                    return names[10];
                case _VISIBLESTRING:
                    return names[9];
                case _BMPSTRING:
                    return names[7];
            }
            return names[8];
        } catch (Asn1ConsVioException _ex) {
            throw _ex;
        }
    }

    /**
     * None of the setters checks the 1 to 200 length rule, so an out-of-range value is accepted
     * here and rejected only when encode runs.
     */
    public void set_utf8String(Asn1UTF8String val) {
        try {
            setElement(_UTF8STRING, val);
        } catch (Asn1ConsVioException _ex) {
            throw _ex;
        }
    }

    public void set_visibleString(Asn1VisibleString val) {
        try {
            setElement(_VISIBLESTRING, val);
        } catch (Asn1ConsVioException _ex) {
            throw _ex;
        }
    }

    public void set_bmpString(Asn1BMPString val) {
        try {
            setElement(_BMPSTRING, val);
        } catch (Asn1ConsVioException _ex) {
            throw _ex;
        }
    }

    // ---------------------------------------------------------------------------
    // Decode function for Asn1CHOICE type
    // ---------------------------------------------------------------------------
    public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, int _implicitLen) throws Asn1Exception, IOException {
        // The flag is read once per call, and the branches below test that single value.
        final int b = CMSVersion.controlFlag;
        // Decode Tag and increment counter
        Asn1Tag _tag;
        _tag = new Asn1Tag();
        // The mark lets reset rewind to the tag, so that the alternative's decode, called with
        // explicit set to true, reads the tag and length again itself.
        _b.mark(8);
        int _len = _b.decodeTagAndLength(_tag);
        // Bytes are counted from this point to check the declared length after the alternative has
        // been decoded.
        int _startCount = _b.getByteCount();

        try {
            if (_tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 12)) {
                _b.reset();
                Asn1UTF8String _val = new Asn1UTF8String();
                try {
                    _val.decode(_b, true, _len);
                    // The range is checked after decoding but before setElement, so a string of
                    // length 0 or 201 throws and is never stored. The other two branches repeat
                    // this rule.
                    if (_val.getLength() < 1 || _val.getLength() > 200)
                        throw new Asn1ConsVioException(names[6], _val.getLength());
                    setElement(_UTF8STRING, _val);
                    if (b != 0) throw new Asn1InvalidChoiceOptionException(_b, _tag);
                } catch (Asn1Exception _ex) {
                    throw _ex;
                }
            } else if (_tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 26)) {
                _b.reset();
                Asn1VisibleString _val = new Asn1VisibleString();
                try {
                    _val.decode(_b, true, _len);
                    if (_val.getLength() < 1 || _val.getLength() > 200)
                        throw new Asn1ConsVioException(names[4], _val.getLength());
                    setElement(_VISIBLESTRING, _val);
                    if (b != 0) throw new Asn1InvalidChoiceOptionException(_b, _tag);
                } catch (Asn1Exception _ex) {
                    throw _ex;
                }
            } else if (_tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 30)) {
                _b.reset();
                Asn1BMPString _val = new Asn1BMPString();
                try {
                    _val.decode(_b, true, _len);
                    if (_val.getLength() < 1 || _val.getLength() > 200)
                        throw new Asn1ConsVioException(names[5], _val.getLength());
                    setElement(_BMPSTRING, _val);
                    if (b != 0) throw new Asn1InvalidChoiceOptionException(_b, _tag);
                } catch (Asn1Exception _ex) {
                    throw _ex;
                }
            } else {
                // Any tag other than universal primitive 12, 26 or 30 matches no alternative.
                throw new Asn1InvalidChoiceOptionException(_b, _tag);
            }

            // Check for not end of data for definite length
            int consumed = _b.getByteCount() - _startCount;
            if (_len != Asn1Type.INDEFINITE_LENGTH && _len != consumed) {
                throw new Asn1InvalidLengthException();
            }
        } catch (Asn1Exception _ex) {
            throw _ex;
        }
    }


    // ---------------------------------------------------------------------------
    // Encode function for Asn1CHOICE type
    // ---------------------------------------------------------------------------
    public int encode(Asn1BerEncodeBuffer _b, boolean _explicit) throws Asn1Exception {
        final int b = CMSVersion.controlFlag;
        int _encodedLen = 0;

        try {
            // Encoding dispatches on the stored choiceID and casts the element to the class that
            // matches it.
            switch (choiceID) {
                case _UTF8STRING:
                    Asn1UTF8String _utf8string = (Asn1UTF8String) getElement();
                    try {
                        // Validating before encode means that nothing is written to the buffer for
                        // an out-of-range value.
                        if (_utf8string.getLength() < 1 || _utf8string.getLength() > 200)
                            throw new Asn1ConsVioException(names[2], _utf8string.getLength());
                        // Passing true makes the string write its own universal tag, and the
                        // returned byte count is accumulated as the result.
                        _encodedLen += _utf8string.encode(_b, true);
                        if (b == 0) return _encodedLen;

                    } catch (Asn1Exception _ex) {
                        throw _ex;
                    }
                case _VISIBLESTRING:
                    Asn1VisibleString _visiblestring = (Asn1VisibleString) getElement();
                    try {
                        if (_visiblestring.getLength() < 1 || _visiblestring.getLength() > 200)
                            throw new Asn1ConsVioException(names[3], _visiblestring.getLength());
                        _encodedLen += _visiblestring.encode(_b, true);
                        if (b == 0) return _encodedLen;

                    } catch (Asn1Exception _ex) {
                        throw _ex;
                    }
                case _BMPSTRING:
                    Asn1BMPString _bmpstring = (Asn1BMPString) getElement();
                    try {
                        if (_bmpstring.getLength() < 1 || _bmpstring.getLength() > 200)
                            throw new Asn1ConsVioException(names[1], _bmpstring.getLength());
                        _encodedLen += _bmpstring.encode(_b, true);
                        if (b == 0) return _encodedLen;

                    } catch (Asn1Exception _ex) {
                        throw _ex;
                    }
                default:
                    // Reached when no alternative has been selected, or when choiceID holds an
                    // unknown value.
                    throw new Asn1InvalidChoiceOptionException();
            }
        } catch (Asn1Exception _ex) {
            throw _ex;
        }
    }

    // ---------------------------------------------------------------------------
    // Print function
    // ---------------------------------------------------------------------------
    public void print(PrintStream _out, String _varName, int _level) {
        try {
            indent(_out, _level);
            // The header line uses the caller's variable name and names[0], and the element is
            // printed one level deeper under its choice label.
            _out.println(_varName + names[0]);
            // A choice with no element prints only the header and the closing line.
            if (element != null) element.print(_out, getElemName(), _level + 1);
        } catch (Asn1ConsVioException _ex) {
            throw _ex;
        }
        // Closes the block with an indented empty line at the caller's level.
        indent(_out, _level);
        _out.println("");
    }

    // Component Names
    static private String[] names = new String[11];

    static {
        // The table must be filled here, at class initialization, because every other method reads
        // it.
        names[0] = decode("");
        names[1] = decode("");
        names[2] = decode("");
        names[3] = decode("");
        names[4] = decode("");
        names[5] = decode("");
        names[6] = decode("");
        names[7] = decode("");
        names[8] = decode("");
        names[9] = decode("");
        names[10] = decode("");
        setKey(a.a);
    }

    // Strings are stored masked by XOR with a repeating five-value key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 49;
                    break;
                case 1:
                    key = 15;
                    break;
                case 2:
                    key = 113;
                    break;
                case 3:
                    key = 62;
                    break;
                default:
                    key = 48;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal decoded strings share one instance.
        return new String(chars).intern();
    }
}
