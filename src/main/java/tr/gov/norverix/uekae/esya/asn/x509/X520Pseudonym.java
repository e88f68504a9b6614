/*
 * Represents a pseudonym attribute value that may be any one of five ASN.1 string types, each
 * limited to 1..128 characters, and converts it to and from BER. A setter or the two-argument
 * constructor stores the chosen string together with its index constant. encode reads that index
 * to pick the cast and checks the bound before writing. decode reads the incoming universal tag to
 * choose the string class, checks the bound, and records the value the same way. print and every
 * exception message take their text from a message table that is built once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BMPString;
import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1T61String;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTF8String;
import com.objsys.asn1j.runtime.Asn1UniversalString;

import java.io.IOException;
import java.io.PrintStream;

/**
 * This class corresponds to ASN.1 type
 * <p><b>The abstract syntax:</b><pre>
 * <font size="1" color=brown><b>X520Pseudonym</b>::= CHOICE {<br>    <i>utf8String                       UTF8String</i> <b>(SIZE (1..128))</b>,<br>    <i>printableString                  PrintableString</i> <b>(SIZE (1..128))</b><br>    , teletexString                 T61String <b>(SIZE (1..128))</b><br>    , universalString               UniversalString <b>(SIZE (1..128))</b><br>    , bmpString                     BMPString <b>(SIZE (1..128))</b><br>}<br></font></pre>
 */
public class X520Pseudonym extends Asn1Choice {

    private static final long serialVersionUID = 55L;

    /**
      Index of utf8String element
      @see #set_utf8String
    */
    public static final byte _UTF8STRING = 1;

    /**
      Index of printableString element
      @see #set_printableString
    */
    public static final byte _PRINTABLESTRING = 2;

    /**
      Index of teletexString element
      @see #set_teletexString
    */
    public static final byte _TELETEXSTRING = 3;

    /**
      Index of universalString element
      @see #set_universalString
    */
    public static final byte _UNIVERSALSTRING = 4;

    /**
      Index of bmpString element
      @see #set_bmpString
    */
    public static final byte _BMPSTRING = 5;

    /**
    * Constuctor. Sets all the elements to their initial values.
    */
    public X520Pseudonym() {
    }

    /**
    * Constuctor. Sets the choice element to the given value.
    */
    public X520Pseudonym(byte choiceID_, Asn1Type element_) {
        // Accepts any Asn1Type, so the element's class must match choiceID_. encode casts by
        // index, so a mismatch such as _UTF8STRING with an Asn1BMPString fails there with a
        // ClassCastException.
        setElement(choiceID_, element_);
    }

    /**
     * Returns element's name according to it's index in choice data
     * structure
     * @return element's name
*/
    public String getElemName() {
        // Maps the current index to a fixed slot of messages, and the slots are not in index
        // order: _UNIVERSALSTRING (4) reads slot 10. Any index outside 1..5 falls through to slot
        // 9.
        switch (choiceID) {
        case _UTF8STRING:
                return messages[8];

        case _PRINTABLESTRING:
                return messages[7];

        case _TELETEXSTRING:
                return messages[6];

        case _UNIVERSALSTRING:
                return messages[10];

        case _BMPSTRING:
                return messages[5];

        }
        return messages[9];
    }

    /**
     * Sets choice element <I>utf8String</I> to given value.
     * Sets element id variable to identify choice element.
     * @param utf8String_ - new value for choice element utf8String.
     */
    public void set_utf8String(Asn1UTF8String utf8String_) {
        // Passing the index together with the value keeps choiceID consistent with the element
        // class that encode later casts to; each setter below follows the same pattern.
        setElement(_UTF8STRING, utf8String_);
    }

    /**
     * Sets choice element <I>printableString</I> to given value.
     * Sets element id variable to identify choice element.
     * @param printableString_ - new value for choice element printableString.
     */
    public void set_printableString(Asn1PrintableString printableString_) {
        setElement(_PRINTABLESTRING, printableString_);
    }

    /**
     * Sets choice element <I>teletexString</I> to given value.
     * Sets element id variable to identify choice element.
     * @param teletexString_ - new value for choice element teletexString.
     */
    public void set_teletexString(Asn1T61String teletexString_) {
        setElement(_TELETEXSTRING, teletexString_);
    }

    /**
     * Sets choice element <I>universalString</I> to given value.
     * Sets element id variable to identify choice element.
     * @param universalString_ - new value for choice element universalString.
     */
    public void set_universalString(Asn1UniversalString universalString_) {
        setElement(_UNIVERSALSTRING, universalString_);
    }

    /**
     * Sets choice element <I>bmpString</I> to given value.
     * Sets element id variable to identify choice element.
     * @param bmpString_ - new value for choice element bmpString.
     */
    public void set_bmpString(Asn1BMPString bmpString_) {
        setElement(_BMPSTRING, bmpString_);
    }

    public void decode(Asn1BerDecodeBuffer _aBuf, boolean explicit, int lenRem) throws Asn1Exception, IOException {
        Asn1Tag _t = new Asn1Tag();

        // Marks the position before the tag so each branch can reset. The chosen string type then
        // decodes its own tag and length, because explicit is passed to it as true.
        _aBuf.mark(8);
        // The length read here replaces the lenRem argument and is the value checked against the
        // consumed byte count at the end. The explicit parameter is not consulted.
        lenRem = _aBuf.decodeTagAndLength (_t);
        // Byte count just after the tag and length, used as the starting point for the final
        // length check.
        int lenStart = _aBuf.getByteCount ();

        // Only primitive universal tags are matched, so a constructed encoding of any of these
        // strings falls through to the invalid-option branch.
        if (_t.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 12 /* UTF8String */)) {
            _aBuf.reset();
            Asn1UTF8String _utf8String = new Asn1UTF8String ();
            try {
                _utf8String.decode (_aBuf, true, lenRem);
                // The bound is checked after the string is decoded. An empty UTF8String (length 0)
                // or one of 129 characters throws Asn1ConsVioException carrying that length, and
                // setElement is then skipped.
                if ((_utf8String.getLength() < 1) || (_utf8String.getLength() > 128))
                    throw new Asn1ConsVioException (messages [1], _utf8String.getLength());
                setElement (_UTF8STRING, _utf8String);
            }

            catch (Asn1ConsVioException _aex) {
                // Both handlers rethrow unchanged, so the caller sees the original exception type.
                throw _aex;
            }

            catch (Asn1Exception _aex) {
                throw _aex;
            }
        }

        else if (_t.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 19 /* PrintableString */)) {
            // Same steps as the UTF8String branch, with tag 19 and message slot 0; the three
            // branches below differ only in tag and slot as well.
            _aBuf.reset();
            Asn1PrintableString _printableString = new Asn1PrintableString ();
            try {
                _printableString.decode (_aBuf, true, lenRem);
                if ((_printableString.getLength() < 1) || (_printableString.getLength() > 128))
                    throw new Asn1ConsVioException (messages [0], _printableString.getLength());
                setElement (_PRINTABLESTRING, _printableString);
            }

            catch (Asn1ConsVioException _aex) {
                throw _aex;
            }

            catch (Asn1Exception _aex) {
                throw _aex;
            }
        }

        else if (_t.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 20 /* T61String */)) {
            _aBuf.reset();
            Asn1T61String _teletexString = new Asn1T61String ();
            try {
                _teletexString.decode (_aBuf, true, lenRem);
                if ((_teletexString.getLength() < 1) || (_teletexString.getLength() > 128))
                    throw new Asn1ConsVioException (messages [3], _teletexString.getLength());
                setElement (_TELETEXSTRING, _teletexString);
            }

            catch (Asn1ConsVioException _aex) {
                throw _aex;
            }

            catch (Asn1Exception _aex) {
                throw _aex;
            }
        }

        else if (_t.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 28 /* UniversalString */)) {
            _aBuf.reset();
            Asn1UniversalString _universalString = new Asn1UniversalString ();
            try {
                _universalString.decode (_aBuf, true, lenRem);
                if ((_universalString.getLength() < 1) || (_universalString.getLength() > 128))
                    throw new Asn1ConsVioException (messages [4], _universalString.getLength());
                setElement (_UNIVERSALSTRING, _universalString);
            }

            catch (Asn1ConsVioException _aex) {
                throw _aex;
            }

            catch (Asn1Exception _aex) {
                throw _aex;
            }
        }

        else if (_t.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 30 /* BMPString */)) {
            _aBuf.reset();
            Asn1BMPString _bmpString = new Asn1BMPString ();
            try {
                _bmpString.decode (_aBuf, true, lenRem);
                if ((_bmpString.getLength() < 1) || (_bmpString.getLength() > 128))
                    throw new Asn1ConsVioException (messages [2], _bmpString.getLength());
                setElement (_BMPSTRING, _bmpString);
            }

            catch (Asn1ConsVioException _aex) {
                throw _aex;
            }

            catch (Asn1Exception _aex) {
                throw _aex;
            }
        }

        else {
            try {
                // Any other tag, including context-specific or constructed ones, ends decoding
                // with an Asn1InvalidChoiceOptionException built from the buffer and the tag that
                // was read.
                throw new Asn1InvalidChoiceOptionException (_aBuf, _t);
            }

            catch (Asn1Exception _aex) {
                throw _aex;
            }
        }
        int lenBytes = _aBuf.getByteCount () - lenStart;
        try {
            // Unless the decoded length was indefinite, the bytes counted since lenStart must
            // equal it; any difference throws Asn1InvalidLengthException.
            if ((lenRem != Asn1Type.INDEFINITE_LENGTH) && (lenRem != lenBytes))
                throw new Asn1InvalidLengthException ();
        }

        catch (Asn1Exception _aex) {
            throw _aex;
        }
    }

    /**
     * Returns the bytes written by the selected element. The explicit argument is ignored and
     * every branch passes true, so the element always writes its own universal tag, which decode
     * relies on to tell the alternatives apart.
     */
    public int encode (Asn1BerEncodeBuffer _aBuf, boolean explicit) throws Asn1Exception {
        int _dataLen = 0;

        try {
            switch (choiceID) {
            case _UTF8STRING:
                    {
                        // The cast depends on choiceID matching the element's class; see the
                        // two-argument constructor.
                        Asn1UTF8String _utf8String = (Asn1UTF8String) getElement();

                        try {
                            // Checked before anything is written, so a value of 200 characters
                            // throws without touching the buffer. Encode messages use slots 12 to
                            // 16, separate from the decode slots 0 to 4.
                            if ((_utf8String.getLength() < 1) || (_utf8String.getLength() > 128))
                                throw new Asn1ConsVioException (messages [12], _utf8String.getLength());
                            _dataLen += _utf8String.encode (_aBuf, true);
                        }

                        catch (Asn1ConsVioException _aex) {
                            throw _aex;
                        }

                        catch (Asn1Exception _aex) {
                            throw _aex;
                        }

                        break;
                    }

            case _PRINTABLESTRING:
                    {
                        Asn1PrintableString _printableString = (Asn1PrintableString) getElement();

                        try {
                            if ((_printableString.getLength() < 1) || (_printableString.getLength() > 128))
                                throw new Asn1ConsVioException (messages [16], _printableString.getLength());
                            _dataLen += _printableString.encode (_aBuf, true);
                        }

                        catch (Asn1ConsVioException _aex) {
                            throw _aex;
                        }

                        catch (Asn1Exception _aex) {
                            throw _aex;
                        }

                        break;
                    }

            case _TELETEXSTRING:
                    {
                        Asn1T61String _teletexString = (Asn1T61String) getElement();

                        try {
                            if ((_teletexString.getLength() < 1) || (_teletexString.getLength() > 128))
                                throw new Asn1ConsVioException (messages [13], _teletexString.getLength());
                            _dataLen += _teletexString.encode (_aBuf, true);
                        }

                        catch (Asn1ConsVioException _aex) {
                            throw _aex;
                        }

                        catch (Asn1Exception _aex) {
                            throw _aex;
                        }

                        break;
                    }

            case _UNIVERSALSTRING:
                    {
                        Asn1UniversalString _universalString = (Asn1UniversalString) getElement();

                        try {
                            if ((_universalString.getLength() < 1) || (_universalString.getLength() > 128))
                                throw new Asn1ConsVioException (messages [15], _universalString.getLength());
                            _dataLen += _universalString.encode (_aBuf, true);
                        }

                        catch (Asn1ConsVioException _aex) {
                            throw _aex;
                        }

                        catch (Asn1Exception _aex) {
                            throw _aex;
                        }

                        break;
                    }

            case _BMPSTRING:
                    {
                        Asn1BMPString _bmpString = (Asn1BMPString) getElement();

                        try {
                            if ((_bmpString.getLength() < 1) || (_bmpString.getLength() > 128))
                                throw new Asn1ConsVioException (messages [14], _bmpString.getLength());
                            _dataLen += _bmpString.encode (_aBuf, true);
                        }

                        catch (Asn1ConsVioException _aex) {
                            throw _aex;
                        }

                        catch (Asn1Exception _aex) {
                            throw _aex;
                        }

                        break;
                    }

            default:
                    // Reached for any choiceID outside 1..5.
                    throw new Asn1InvalidChoiceOptionException ();
            }
        }

        catch (Asn1Exception _aex) {
            throw _aex;
        }

        return _dataLen;
    }

    @Override
    public void print (PrintStream _aStream, String _aStr, int _aLevel) {
        indent (_aStream, _aLevel);
        _aStream.println (_aStr + messages [11]);

        if (element != null)
            element.print (_aStream, getElemName(), _aLevel + 1);

        indent (_aStream, _aLevel);
        _aStream.println ("");
    }

    /**
     * Names and error texts read through the fixed slots used above, filled once by the static
     * block below when the class is initialised.
     */
    private static final String[] messages;

    static {
        // message texts are stored XOR-encoded with a five-character key
        String[] encoded_msg = {
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
        };
        String[] tmp_msg = new String[encoded_msg.length];

        for (int index = 0; index < encoded_msg.length; index++) {
            // Each character is combined with the key character at position n % 5, so positions 0,
            // 5 and 10 share one key character and position 7 uses the third one.
            char decode_char_array[] = encoded_msg[index].toCharArray();
            for (int n = 0; n < decode_char_array.length; n++) {
                int cmac2 = 0;
                switch (n%5) {
                    case 0: cmac2 = (int)'l'; break;
                    case 1: cmac2 = (int)'1'; break;
                    case 2: cmac2 = (int)'P'; break;
                    case 3: cmac2 = (int)':'; break;
                    case 4: cmac2 = (int)'\031'; break;
                }
                decode_char_array[n] = (char)(decode_char_array[n] ^ cmac2);
            }
            // Interning lets equal message texts share one String instance.
            tmp_msg[index] = new String(decode_char_array).intern();
        }
        messages = tmp_msg;
        // Called last, after messages has been assigned.
        setKey(a.a);
    }
}
