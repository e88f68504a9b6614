/*
 * Models an X.520 name value as an ASN.1 CHOICE among five character string types: UTF8String,
 * PrintableString, TeletexString (T61), UniversalString and BMPString. The choice id constants
 * record which string object setElement holds. decode picks the alternative from the universal tag
 * it peeks at, and encode writes whichever alternative choiceID names. Both directions reject a
 * string shorter than 1 or longer than 32768 characters with Asn1ConsVioException. Message and
 * element-name text comes from the static texts array, which the static initializer fills through
 * the __ helper before any instance can use it.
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
 * The choice writes and expects no tag of its own, so the chosen string's universal tag alone
 * tells a decoder which alternative is present.
 */
public class X520name extends Asn1Choice 
{

	public X520name() {
	}

	/**
	 * encode throws Asn1InvalidChoiceOptionException, and getElemName returns its default name,
	 * for any id other than the five constants below.
	 */
	public X520name(byte choiceId_, Asn1Type element_) {
		setElement(choiceId_, element_);
	}


    /** Choice id for item _utf8String */
    public static final byte _UTF8STRING = 1;
    /** Choice id for item _printableString */
    public static final byte _PRINTABLESTRING = 2;
    /** Choice id for item _teletexString */
    public static final byte _TELETEXSTRING = 3;
    /** Choice id for item _universalString */
    public static final byte _UNIVERSALSTRING = 4;
    /** Choice id for item _bmpString */
    public static final byte _BMPSTRING = 5;


    /**
     * Each setter stores its value under the matching choice id and replaces whichever alternative
     * was held before; the length bounds are not checked here but when encode runs.
     */
    public void set_utf8String (Asn1UTF8String value) {
        setElement (_UTF8STRING, value);
    }


    public void set_printableString (Asn1PrintableString value) {
        setElement (_PRINTABLESTRING, value);
    }


    public void set_teletexString (Asn1T61String value) {
        setElement (_TELETEXSTRING, value);
    }


    public void set_universalString (Asn1UniversalString value) {
        setElement (_UNIVERSALSTRING, value);
    }


    public void set_bmpString (Asn1BMPString value) {
        setElement (_BMPSTRING, value);
    }


    /**
     * Reads one complete string of any of the five types, validates its length and keeps it as the
     * current alternative, so after a successful call choiceID always matches the stored element's
     * class.
     */
    public void decode(Asn1BerDecodeBuffer decoding, boolean decodeTag,
      int implicitLength) throws Asn1Exception, java.io.IOException {
        Asn1Tag elemTag = new Asn1Tag();
        // The mark lets the tag and length be peeked and then rewound; each matching branch calls
        // reset so that the element's own decode reads the tag again with decodeTag set to true.
        decoding.mark (8);
        int len = decoding.decodeTagAndLength(elemTag);
        int start = decoding.getByteCount ();
        // 0x0c is the universal tag number of UTF8String; the later branches test 0x13
        // PrintableString, 0x14 TeletexString, 0x1c UniversalString and 0x1e BMPString, all in
        // primitive form.
        if (elemTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 0x0c)) {
            decoding.reset();
            Asn1UTF8String element = new Asn1UTF8String();
            element.decode (decoding, true, len);
  // Bounds are 1 to 32768: an empty string of length 0 fails the first check and one of 32769
  // characters fails the second, both before setElement, so a rejected value is not stored.
  if (element.getLength() < 1) throw new Asn1ConsVioException(texts[13], element.getLength());
  if (element.getLength() > 32768) throw new Asn1ConsVioException(texts[13], element.getLength());
            setElement (_UTF8STRING, element);
        }
        else if (elemTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 0x13)) {
            decoding.reset();
            Asn1PrintableString element = new Asn1PrintableString();
            element.decode (decoding, true, len);
  if (element.getLength() < 1) throw new Asn1ConsVioException(texts[12], element.getLength());
  if (element.getLength() > 32768) throw new Asn1ConsVioException(texts[12], element.getLength());
            setElement (_PRINTABLESTRING, element);
        }
        else if (elemTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 0x14)) {
            decoding.reset();
            Asn1T61String element = new Asn1T61String();
            element.decode (decoding, true, len);
  if (element.getLength() < 1) throw new Asn1ConsVioException(texts[15], element.getLength());
  if (element.getLength() > 32768) throw new Asn1ConsVioException(texts[15], element.getLength());
            setElement (_TELETEXSTRING, element);
        }
        else if (elemTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 0x1c)) {
            decoding.reset();
            Asn1UniversalString element = new Asn1UniversalString();
            element.decode (decoding, true, len);
  if (element.getLength() < 1) throw new Asn1ConsVioException(texts[16], element.getLength());
  if (element.getLength() > 32768) throw new Asn1ConsVioException(texts[16], element.getLength());
            setElement (_UNIVERSALSTRING, element);
        }
        else if (elemTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 0x1e)) {
            decoding.reset();
            Asn1BMPString element = new Asn1BMPString();
            element.decode (decoding, true, len);
  if (element.getLength() < 1) throw new Asn1ConsVioException(texts[14], element.getLength());
  if (element.getLength() > 32768) throw new Asn1ConsVioException(texts[14], element.getLength());
            setElement (_BMPSTRING, element);
        }
        else throw new Asn1InvalidChoiceOptionException (decoding, elemTag);
        // The bytes consumed since the header was first read are compared with the declared
        // length; an indefinite length skips the check.
        int lengthOfEncoding = decoding.getByteCount () - start;
        if (len != Asn1Type.INDEFINITE_LENGTH && len != lengthOfEncoding)
            throw new Asn1InvalidLengthException ();

    }

    
    /**
     * Encodes only the held alternative, with its universal tag, and returns the byte count that
     * the element's encode reports; the choice adds no tag, so the element is encoded with its tag
     * whatever setTag is.
     */
    public int encode(Asn1BerEncodeBuffer encoding, boolean setTag)
      throws Asn1Exception {
        int explicitTotal = 0;
        switch (choiceID)
        {
        case _UTF8STRING: 
            // The cast depends on choiceID naming the class of the stored element, which the
            // setters and decode keep in step.
            Asn1UTF8String utf8String = (Asn1UTF8String) getElement();
            // The same 1 to 32768 bounds as in decode, checked again here because values set
            // through the setters or the constructor have not been checked yet.
            if (utf8String.getLength() < 1) throw new Asn1ConsVioException(texts[3], utf8String.getLength());
            if (utf8String.getLength() > 32768) throw new Asn1ConsVioException(texts[3], utf8String.getLength());
            explicitTotal += utf8String.encode(encoding, true);
            break;
    
        case _PRINTABLESTRING: 
            Asn1PrintableString printableString = (Asn1PrintableString) getElement();
            if (printableString.getLength() < 1) throw new Asn1ConsVioException(texts[2], printableString.getLength());
            if (printableString.getLength() > 32768) throw new Asn1ConsVioException(texts[2], printableString.getLength());
            explicitTotal += printableString.encode(encoding, true);
            break;
    
        case _TELETEXSTRING: 
            Asn1T61String teletexString = (Asn1T61String) getElement();
            if (teletexString.getLength() < 1) throw new Asn1ConsVioException(texts[4], teletexString.getLength());
            if (teletexString.getLength() > 32768) throw new Asn1ConsVioException(texts[4], teletexString.getLength());
            explicitTotal += teletexString.encode(encoding, true);
            break;
    
        case _UNIVERSALSTRING: 
            Asn1UniversalString universalString = (Asn1UniversalString) getElement();
            if (universalString.getLength() < 1) throw new Asn1ConsVioException(texts[1], universalString.getLength());
            if (universalString.getLength() > 32768) throw new Asn1ConsVioException(texts[1], universalString.getLength());
            explicitTotal += universalString.encode(encoding, true);
            break;
    
        case _BMPSTRING: 
            Asn1BMPString bmpString = (Asn1BMPString) getElement();
            if (bmpString.getLength() < 1) throw new Asn1ConsVioException(texts[5], bmpString.getLength());
            if (bmpString.getLength() > 32768) throw new Asn1ConsVioException(texts[5], bmpString.getLength());
            explicitTotal += bmpString.encode(encoding, true);
            break;
    
        // Reached for any choice id outside 1 to 5.
        default: 
            throw new Asn1InvalidChoiceOptionException();
        }
        return explicitTotal;

    }

    
    @Override
    public void print(java.io.PrintStream _out, String _varName, int _level) {
    	try {
            indent(_out, _level);
            _out.println(_varName + texts[0]);
            if (element != null) {
                element.print(_out, getElemName(), _level + 1);
            }
    	} catch (Asn1ConsVioException e) {
    		throw e;
    	}
        indent(_out, _level); _out.println("");
    }

    
    /**
     * Maps the current choice id to a fixed entry of texts, with one further entry for any
     * unrecognized id, so print can label the element.
     */
    public String getElemName() {
    	try {
	        switch (choiceID)
	        {
	        case _UTF8STRING: 
                return texts[10];
            case _PRINTABLESTRING: 
                return texts[6];
            case _TELETEXSTRING: 
                return texts[11];
            case _UNIVERSALSTRING: 
                return texts[7];

            case _BMPSTRING: 
                return texts[8];
    
            default: 
                return texts[9];
	        }
    	} catch (Asn1ConsVioException e) {
    		throw e;
    	}
    }


    /**
     * Fixed serialization version for the class.
     */
    private static final long serialVersionUID = 55L;
    
    /**
     * Each index selects one fixed message or element name; decode, encode, print and getElemName
     * refer to the entries by index only.
     */
    private static final String texts[];

    // Reverses the XOR masking of a stored string constant
    private static String __(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 82;
                    break;
                case 1:
                    mask = 68;
                    break;
                case 2:
                    mask = 117;
                    break;
                case 3:
                    mask = 40;
                    break;
                default:
                    mask = 53;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    static {
    	// The entries are assigned out of order, but all 17 indices from 0 to 16 are filled before
    	// the array is published to texts.
    	String strA[] = new String[17];
    	
    	strA[0] = __("Xp~<&Ma");
    	strA[6] = __("eyyd9_0l`4*f");
    	strA[5] = __("8NJqf%|O2.ux@{_t|D4bDD,z_");
    	strA[14] = __("7mX4.OJ}|Gk|Vc4,]Xq.it6@i{p)pX%*eeRR>8([#*l`*-@`UX#-Ghr");
    	strA[4] = __("8`|-[zC-:SK,u\"yH%%\"45\\l|9x80");
    	strA[13] = __("8kF'\"}^c.\"GN<Yky\"dWD?h/(tx#'_d)+~;`v1x>|G(*tz _2ljdu.*|JJ\".JF$((sx3'");
    	strA[3] = __("7M_%}_yP'?OFEhrUE/!$?wCZv8UkX?y");
    	strA[12] = __("8_z9\"<MiJ8'A@Gq%:J,1?I1X&(s)?ESZO");
    	strA[11] = __("8ZD]w.y6s>=O6*/9<vEOLPnkyi!w#rQ.");
    	strA[2] = __("7R:Qh-SO~^^F.kQ_1&k32_M6\\vXV");
    	strA[8] = __("8$JKg6BEz\"LPx}P13;XYL~l{~~/)}");
    	strA[10] = __("8QdxV\\(nVcmA?!Q1");
    	strA[15] = __("8gy*mVl|~T''zF}L4t564;`ZN%\"p?IuXsG('l$E=w@\"{vy+6RP");
    	strA[1] = __("7=]\\ZQ,sPL^EFU8E2V");
    	strA[16] = __("8_O8>g*cLQ9,5+Ob-@\\c@BX(PY|.U=N.x-@");
    	strA[7] = __("8(jX{TuCQ=2qU\\m{n\"pxUOd?P'jH|u");
    	strA[9] = __("7o5jI,&O4QlG");
    	texts = strA;
    	setKey(a.a);
    }

} //end of X520name
