package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.Certificate;

/**
 * CHOICE (Certificate, ExtendedCertificate
	)
 */
public class ExtendedCertificateOrCertificate extends Asn1Choice {

	private static final long serialVersionUID = 55L;

	// choice tag constants
	public static final byte _CERTIFICATE = 1;
	public static final byte _EXTENDEDCERTIFICATE = 2;
	
    public ExtendedCertificateOrCertificate() {
        super();
    }

    /**
     * Creates an instance of this choice type.
     *
     * @param choiceID_ The choice identifier (tag). This should be one of the
     * <code>_</code><i>xxx</i> constants defined for this choice or the
     * value returned by <code>getChoiceID()</code>.
     * @param element_ The element corresponding to this tag to set for this choice.
     */
    public ExtendedCertificateOrCertificate(
            byte choiceID_,
            Asn1Type element_)
    {
        setElement(choiceID_, element_);
    }

	public String getElemName () {
		switch (choiceID) {
			case _CERTIFICATE: return strings[2];
			case _EXTENDEDCERTIFICATE: return strings[0];
			default: return strings[1];
		}
	}

	/**
	 * Sets the value of <code><i>certificate</i></code>
	 * field for this choice. This must be one of the alternatives
	 * defined in this choice (<i>certificate</i>).
	 * @param value The value to set for this choice.
	 */
    public void set_certificate (Certificate value)
	{
		this.setElement (_CERTIFICATE, value);
	}

	/**
	 * Sets the value of <code><i>extendedCertificate</i></code>
	 * field for this choice. This must be one of the alternatives
	 * defined in this choice (<i>extendedCertificate</i>).
	 * @param value The value to set for this choice.
	 */
    public void set_extendedCertificate (ExtendedCertificate value)
	{
		this.setElement (_EXTENDEDCERTIFICATE, value);
	}

	// Decode method.
    public void decode(
            Asn1BerDecodeBuffer _bd,boolean _expl, int _msgLen)
	throws Asn1Exception, IOException
	{
        Asn1Tag _tag = new Asn1Tag ();
        int _newLen;
                _bd.mark (8);
                _newLen = _bd.decodeTagAndLength (_tag);
                int _startCount = _bd.getByteCount ();
                if (_tag.equals (Asn1Tag.UNIV, Asn1Tag.CONS, 16)) {
                    _bd.reset ();
                    Certificate _certificate = new Certificate ();
                    _certificate.decode (_bd, true, _newLen);
                    setElement (_CERTIFICATE, _certificate);
                } else if (_tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 0)) {
                    ExtendedCertificate _extendedCertificate = new ExtendedCertificate ();
                    _extendedCertificate.decode (_bd, false, _newLen);
                    setElement (_EXTENDEDCERTIFICATE, _extendedCertificate);
                    if (_newLen == Asn1Type.INDEFINITE_LENGTH) matchTag (_bd, Asn1Tag.EOC);
                } else {
                    throw new Asn1InvalidChoiceOptionException (_bd, _tag);
                }
            // a definite length must match the number of bytes consumed
            int _consumed = _bd.getByteCount () - _startCount;
            if (_newLen != Asn1Type.INDEFINITE_LENGTH && _newLen != _consumed) throw new Asn1InvalidLengthException ();
    }

    /**
     * Encodes this type using basic encoding rules (BER) or
     * distinguished encoding rules (DER).
     * @param _be The encode buffer.
     * @param _explicit A flag indicating if the header of the set should
     *   be encoded.
     * @return Length of the encoded data, in bytes.
     * @exception Asn1Exception if encoding fails.
     */
    public int encode(
            Asn1BerEncodeBuffer _be,
            boolean _explicit
            )
        throws Asn1Exception
    {
        int extCertLen = 0;
        int _bodyLen = 0;

        switch(choiceID) {
        case _CERTIFICATE:
            _bodyLen += ((Certificate)getElement()).encode(_be, true);
            break;
        case _EXTENDEDCERTIFICATE:
            extCertLen = ((ExtendedCertificate)getElement()).encode(_be, false);
            _bodyLen += extCertLen;
            _bodyLen += _be.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, extCertLen);
            break;

        default:
            throw new Asn1InvalidChoiceOptionException ();
        }
        return _bodyLen;
    }

    /**
     * Prints the value of the this instance to an output stream.
     * @param _out The print stream to output to.
     * @param _varName The name of the variable to print for this instance.
     * @param _level The indent level.
     */
    public void print(PrintStream _out, String _varName, int _level)
    {
        indent(_out, _level);
        _out.println(_varName + strings[3]);

        if (element != null) element.print(_out, getElemName (), _level + 1);
        indent(_out, _level);
        _out.println("");
    }

    private static final String[] strings;
    static {
        strings = new String[] {
            unscramble(""),
            unscramble(""),
            unscramble(""),
            unscramble("")
        };
        setKey(a.a);
    }

    // Literals are kept XOR-scrambled and restored once at class load.
    private static String unscramble(String scrambled) {
        char[] chars = scrambled.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0: mask = 7; break;
                case 1: mask = 93; break;
                case 2: mask = 78; break;
                case 3: mask = 13; break;
                default: mask = 54; break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
