/*
 * Models an ASN.1 CHOICE among five character-string types: UTF8String, PrintableString,
 * T61String, UniversalString and BMPString. Each is limited to a length of 1 to 128. Decoding
 * peeks at the universal tag to pick the alternative, decodes it with its own tag, checks the size
 * and stores it through setElement; encoding reads choiceID and the stored element back, rechecks
 * the size and writes it. getElemName and print read labels from the static texts table, which the
 * static initializer fills once, and the size checks pass entries from it to Asn1ConsVioException.
 * The inherited choiceID and element are the shared state, so the two-argument constructor, a
 * setter or decode must run before encode has something to write.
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

import java.io.PrintStream;

public class X520CountrySerialUTF8liUcubeName extends Asn1Choice {

  
    
    private static final long serialVersionUID = 0x37;

    
    /**
     * Selects the alternative at construction; choiceId_ should be one of the five byte constants
     * below so that encode and getElemName recognise it.
     */
    public X520CountrySerialUTF8liUcubeName(byte choiceId_, Asn1Type element){
        this.setElement(choiceId_, element );
    }
    
    /**
     * Leaves no alternative selected, so encode falls to its default branch and throws until a
     * setter or decode fills the choice.
     */
    public X520CountrySerialUTF8liUcubeName(){}
    

    

    /**
     * Choice IDs stored in choiceID; decode, encode and getElemName all switch on these same five
     * values, so renumbering one must be matched in all three.
     */
    public static final byte _UTF8STRING = 1;
    public static final byte _PRINTABLESTRING = 2;
    public static final byte _TELETEXSTRING = 3;
    public static final byte _UNIVERSALSTRING = 4;
    public static final byte _BMPSTRING = 5;

    /**
     * Maps the current choiceID to a name slot in texts for print, and the slot order differs from
     * the ID order: _BMPSTRING (5) reads texts[1] and _UTF8STRING (1) reads texts[3], while any
     * other ID reads texts[0].
     */
    public String getElemName() {
        try {
            switch (choiceID) {
            case _UTF8STRING:
                return texts[3];
            case _PRINTABLESTRING:
                return texts[4];
            case _TELETEXSTRING:
                return texts[2];
            case _UNIVERSALSTRING:
                return texts[5];
            case _BMPSTRING:
                return texts[1];
            default:
                return texts[0];
            }
        } catch (Asn1ConsVioException e) {
            // The catch only rethrows the same exception, so callers see exactly what was thrown;
            // the same holds for every catch-and-rethrow below.
            throw(e);
        }
    }


    /**
     * Each setter stores the value under its matching ID without checking the 1 to 128 length,
     * which is enforced only in encode and decode.
     */
    public void set_utf8String(Asn1UTF8String value){
        setElement(_UTF8STRING, value);
    }

    public void set_printableString(Asn1PrintableString value){
        setElement(_PRINTABLESTRING, value);
    }

    public void set_teletexString(Asn1T61String value){
        setElement(_TELETEXSTRING, value);
    }


    public void set_universalString(Asn1UniversalString value){
        setElement(_UNIVERSALSTRING, value);
    }


    public void set_bmpString(Asn1BMPString value){
        setElement(_BMPSTRING, value);
    }
    
    /**
     * explicit and _implLen are not read, because the alternative is chosen from the next tag in
     * the buffer rather than from a tag of the choice itself.
     */
    public void decode(Asn1BerDecodeBuffer _buf, boolean explicit, int _implLen)
        throws Asn1Exception, java.io.IOException
    {
        Asn1Tag _tag = new Asn1Tag();

        // Marks the position before the tag so the buffer can rewind after peeking at it.
        _buf.mark(8);
        int len = _buf.decodeTagAndLength(_tag);
        // startCount is taken after the tag and length bytes and is compared with the byte count
        // once the alternative has been decoded.
        int startCount = _buf.getByteCount();

        // Universal primitive tag 12 is UTF8String; the branches below use 19, 20, 28 and 30 for
        // PrintableString, T61String, UniversalString and BMPString.
        if (_tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 12))
        {
            // Rewinds to the mark because the element's decode is called with explicit true and
            // must read the tag and length itself.
            _buf.reset();

            Asn1UTF8String _newUTF8String = new Asn1UTF8String();
            
                
                try {
                
                _newUTF8String.decode(_buf, true, len);
                
    
                // Enforces SIZE(1..128) on the decoded value: a length of 0 or 129 throws
                // Asn1ConsVioException carrying that length, and the choice stays unchanged
                // because setElement has not run yet.
                if  ( (_newUTF8String.getLength() < 1) || (_newUTF8String.getLength() > 128) ) {
                  throw new Asn1ConsVioException(texts[10] ,
                      _newUTF8String.getLength());
                }
                
            } catch (Asn1Exception _ex) {
                throw _ex;
            }
    
            try {
                // Reached only after the size check passes, so a stored element always satisfies
                // the constraint.
                setElement(X520CountrySerialUTF8liUcubeName._UTF8STRING, _newUTF8String);

            } catch (Asn1Exception _ex) {
                throw _ex;
            }

        }
        else if (_tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 19))
        {
            _buf.reset();

            Asn1PrintableString _newPrintableString = new Asn1PrintableString();
            
                
                try {
                
                _newPrintableString.decode(_buf, true, len);
                
    
                if  ( (_newPrintableString.getLength() < 1) || (_newPrintableString.getLength() > 128) ) {
                  throw new Asn1ConsVioException(texts[8] ,
                      _newPrintableString.getLength());
                }
                
            } catch (Asn1Exception _ex) {
                throw _ex;
            }
    
            try {
                setElement(X520CountrySerialUTF8liUcubeName._PRINTABLESTRING, _newPrintableString);

            } catch (Asn1Exception _ex) {
                throw _ex;
            }

        }
        else if (_tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 20))
        {
            _buf.reset();

            Asn1T61String _newT61String = new Asn1T61String();
            
                
                try {
                
                _newT61String.decode(_buf, true, len);
                
    
                if  ( (_newT61String.getLength() < 1) || (_newT61String.getLength() > 128) ) {
                  throw new Asn1ConsVioException(texts[9] ,
                      _newT61String.getLength());
                }
                
            } catch (Asn1Exception _ex) {
                throw _ex;
            }
    
            try {
                setElement(X520CountrySerialUTF8liUcubeName._TELETEXSTRING, _newT61String);

            } catch (Asn1Exception _ex) {
                throw _ex;
            }

        }
        else if (_tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 28))
        {
            _buf.reset();

            Asn1UniversalString _newUniversalString = new Asn1UniversalString();
            
                
                try {
                
                _newUniversalString.decode(_buf, true, len);
                
    
                if  ( (_newUniversalString.getLength() < 1) || (_newUniversalString.getLength() > 128) ) {
                  throw new Asn1ConsVioException(texts[6] ,
                      _newUniversalString.getLength());
                }
                
            } catch (Asn1Exception _ex) {
                throw _ex;
            }
    
            try {
                setElement(X520CountrySerialUTF8liUcubeName._UNIVERSALSTRING, _newUniversalString);

            } catch (Asn1Exception _ex) {
                throw _ex;
            }

        }
        else if (_tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 30))
        {
            _buf.reset();

            Asn1BMPString _newBMPString = new Asn1BMPString();
            
                
                try {
                
                _newBMPString.decode(_buf, true, len);
                
    
                if  ( (_newBMPString.getLength() < 1) || (_newBMPString.getLength() > 128) ) {
                  throw new Asn1ConsVioException(texts[7] ,
                      _newBMPString.getLength());
                }
                
            } catch (Asn1Exception _ex) {
                throw _ex;
            }
    
            try {
                setElement(X520CountrySerialUTF8liUcubeName._BMPSTRING, _newBMPString);

            } catch (Asn1Exception _ex) {
                throw _ex;
            }

        }
        else {
            try {
                // Any other tag, for example universal IA5String (22) or a constructed string,
                // throws Asn1InvalidChoiceOptionException with the buffer and the tag.
                throw new Asn1InvalidChoiceOptionException(_buf, _tag);

            } catch (Asn1Exception _ex) {
                throw _ex;
            }
        }

        // Counts bytes read since startCount; for a definite length they must equal len or
        // Asn1InvalidLengthException is thrown, while an indefinite length skips the check.
        int consumed = _buf.getByteCount() - startCount;
        try {
            if ((len != Asn1Type.INDEFINITE_LENGTH) && (len != consumed)) {
                throw new Asn1InvalidLengthException();
            }

        } catch (Asn1Exception _ex) {
            throw _ex;
        }

    }
    
     /**
      * Returns the number of bytes written. _explicit is not read, since the alternative is always
      * encoded with its own universal tag.
      */
     public int encode(Asn1BerEncodeBuffer _buf, boolean _explicit) throws Asn1Exception {
        int            _totalLen = 0;

        
        try {
            switch (choiceID) {
            case _UTF8STRING:
                // The cast assumes the stored element matches choiceID. The setters and decode
                // keep that pairing, but setElement called elsewhere with a mismatched type would
                // raise ClassCastException here.
                Asn1UTF8String _UTF8String = (Asn1UTF8String)getElement();

                
                
                 try {
                 
                // Same SIZE(1..128) rule as decode, rechecked here because the setters do not
                // validate; a value of length 0 throws before any byte is written.
                if  ( (_UTF8String.getLength() < 1) || (_UTF8String.getLength() > 128) ) {
                  throw new Asn1ConsVioException(texts[13] ,
                      _UTF8String.getLength());
                }
                
             } catch (Asn1Exception _ex) {
                 throw _ex;
             }
    
                // Adds the element's full tag, length and content size to the running total.
                _totalLen += _UTF8String.encode(_buf, true);
                break;

            case _PRINTABLESTRING:
                Asn1PrintableString _PrintableString = (Asn1PrintableString)getElement();

                
                
                 try {
                 
                if  ( (_PrintableString.getLength() < 1) || (_PrintableString.getLength() > 128) ) {
                  throw new Asn1ConsVioException(texts[12] ,
                      _PrintableString.getLength());
                }
                
             } catch (Asn1Exception _ex) {
                 throw _ex;
             }
    
                _totalLen += _PrintableString.encode(_buf, true);
                break;

            case _TELETEXSTRING:
                Asn1T61String _T61String = (Asn1T61String)getElement();

                
                
                 try {
                 
                if  ( (_T61String.getLength() < 1) || (_T61String.getLength() > 128) ) {
                  throw new Asn1ConsVioException(texts[14] ,
                      _T61String.getLength());
                }
                
             } catch (Asn1Exception _ex) {
                 throw _ex;
             }
    
                _totalLen += _T61String.encode(_buf, true);
                break;

            case _UNIVERSALSTRING:
                Asn1UniversalString _UniversalString = (Asn1UniversalString)getElement();

                
                
                 try {
                 
                if  ( (_UniversalString.getLength() < 1) || (_UniversalString.getLength() > 128) ) {
                  throw new Asn1ConsVioException(texts[11] ,
                      _UniversalString.getLength());
                }
                
             } catch (Asn1Exception _ex) {
                 throw _ex;
             }
    
                _totalLen += _UniversalString.encode(_buf, true);
                break;

            case _BMPSTRING:
                Asn1BMPString _BMPString = (Asn1BMPString)getElement();

                
                
                 try {
                 
                if  ( (_BMPString.getLength() < 1) || (_BMPString.getLength() > 128) ) {
                  throw new Asn1ConsVioException(texts[15] ,
                      _BMPString.getLength());
                }
                
             } catch (Asn1Exception _ex) {
                 throw _ex;
             }
    
                _totalLen += _BMPString.encode(_buf, true);
                break;

            default:
                try {
                    // Reached when no valid alternative is selected, as after the no-argument
                    // constructor.
                    throw new Asn1InvalidChoiceOptionException();

                } catch (Asn1Exception _ex) {
                    throw _ex;
                }
            }

        } catch (Asn1Exception _ex) {
            throw _ex;
        }

        return _totalLen;
    }
    
    @Override
    public void print(PrintStream _out, String _fieldName, int _level) {
        try {
            indent(_out, _level);
            _out.println(_fieldName + texts[16]);

            if (element != null) {
                element.print(_out, getElemName(), _level + 1);
            }

        } catch (Asn1ConsVioException _ex) {
            throw(_ex);
        }

        indent(_out, _level);
        _out.println("");
    }
    
    /**
     * Seventeen entries: slots 0 to 5 are labels for getElemName, 6 to 10 are passed to
     * Asn1ConsVioException by decode, 11 to 15 by encode, and 16 is the suffix print appends to
     * the field name.
     */
    private static final String[] texts;

    // Unmasks the element names and constraint messages
    static {
    // texts0 is assigned to texts only after every slot is filled.
    String[] texts0 = new String[17];
    String[] texts2 = texts0;
    int i = 0;
    String str = "";
    // j drives the sequence of passes: starting at -1 the default branch fills slot 0, cases 0 to
    // 14 fill slots 1 to 15, and case 15 fills slot 16 and leaves the loop, so each slot is
    // written once and in order.
    int j = -1;
    unmask:
    while (true) {
        String s1 = str;
        char[] key = s1.toCharArray();
      int len = key.length;
      int k = 0;
      // a one-char string gets its XOR step before the length check, an empty one none
      boolean first = len == 1;
      while (first || k < len)
        {
          first = false;
          char c = key[k];
          int j1;
            // Each character is XORed with one of five values chosen by its position modulo 5, so
            // positions 0, 5 and 10 share a value, and applying the same step twice restores the
            // input.
            switch (k % 5) {
            case 0:
                j1 = 76;
                break;
            case 1:
                j1 = 6;
                break;
            case 2:
                j1 = 73;
                break;
            case 3:
                j1 = 69;
                break;
            default:
                j1 = 62;
            break;
            }
          key[k] = (char)(c ^ j1);
          k++;
        }
      // intern makes equal results share a single String instance.
      str = new String(key).intern();
      switch (j)
      {
      // Each case stores the result in slot i, advances i to the next slot, resets str and sets j
      // so that the next pass lands in the following case.
      case 0:
        texts2[i] = str;
        texts2 = texts0;
        i = 2;
        str = "";
        j = 1;
        break;
      case 1:
        texts2[i] = str;
        texts2 = texts0;
        i = 3;
        str = "";
        j = 2;
        break;
      case 2:
        texts2[i] = str;
        texts2 = texts0;
        i = 4;
        str = "";
        j = 3;
        break;
      case 3:
        texts2[i] = str;
        texts2 = texts0;
        i = 5;
        str = "";
        j = 4;
        break;
      case 4:
        texts2[i] = str;
        texts2 = texts0;
        i = 6;
        str = "";
        j = 5;
        break;
      case 5:
        texts2[i] = str;
        texts2 = texts0;
        i = 7;
        str = "";
        j = 6;
        break;
      case 6:
        texts2[i] = str;
        texts2 = texts0;
        i = 8;
        str = "";
        j = 7;
        break;
      case 7:
        texts2[i] = str;
        texts2 = texts0;
        i = 9;
        str = "";
        j = 8;
        break;
      case 8:
        texts2[i] = str;
        texts2 = texts0;
        i = 10;
        str = "";
        j = 9;
        break;
      case 9:
        texts2[i] = str;
        texts2 = texts0;
        i = 11;
        str = "";
        j = 10;
        break;
      case 10:
        texts2[i] = str;
        texts2 = texts0;
        i = 12;
        str = "";
        j = 11;
        break;
      case 11:
        texts2[i] = str;
        texts2 = texts0;
        i = 13;
        str = "";
        j = 12;
        break;
      case 12:
        texts2[i] = str;
        texts2 = texts0;
        i = 14;
        str = "";
        j = 13;
        break;
      case 13:
        texts2[i] = str;
        texts2 = texts0;
        i = 15;
        str = "";
        j = 14;
        break;
      case 14:
        texts2[i] = str;
        texts2 = texts0;
        i = 16;
        str = "";
        j = 15;
        break;
      case 15:
        texts2[i] = str;
        break unmask;
      default:
        texts2[i] = str;
        texts2 = texts0;
        i = 1;
        str = "";
        j = 0;
      }
    }
    // Assigned only after all 17 slots are set, before setKey runs.
    texts = texts0;
    setKey(a.a);
  }
}
