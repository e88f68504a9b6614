package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.Name;

/** This element represents the issuer and serial number of an X509 certificate
 *   <pre>
 * 	IssuerAndSerialNumber ::= SEQUENCE {
 * 		   issuer         Name,
 * 		   serialNumber         CertificateSerialNumber
 * }
 *   </pre>
 */
public class IssuerAndSerialNumber extends Asn1Type {

	private static final long serialVersionUID = 55L;

	public Name issuer;
	public Asn1BigInteger serialNumber;

	/**  Empty constructor */
	public IssuerAndSerialNumber() {
		init();
	}

	/** Constructor to set all Issuer attributes
	  */
	public IssuerAndSerialNumber(
		Name issuer_, Asn1BigInteger serialNumber_ 		)
	{
		issuer = issuer_;
		serialNumber = serialNumber_;
	}

    /** Initializes all variables */
	public void init() {
		issuer = null;
		serialNumber = null;
	}

    /** Decode method. */
    public void decode(
            Asn1BerDecodeBuffer _bd,boolean _explicit, int _implicitLength)
        throws Asn1Exception, IOException
    {
        if (_explicit) {
            _implicitLength = matchTag (_bd, Asn1Tag.SEQUENCE);
        }
        init();
        Asn1BerDecodeContext _context = new Asn1BerDecodeContext (_bd, _implicitLength);
        IntHolder _lenHolder = new IntHolder ();
        
		/**
         * Decode the issuer component.
         */

		if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, _lenHolder, false))
		{
			issuer = new Name();
			issuer.decode(_bd,true,_lenHolder.value);
		} else throw new Asn1MissingRequiredException (_bd, strings[2]);

		/**
         * Decode the serialNumber component.
         */

		if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, _lenHolder, false))
		{
			serialNumber = new Asn1BigInteger();
			serialNumber.decode(_bd,true,_lenHolder.value);
		} else throw new Asn1MissingRequiredException (_bd, strings[3]);

        if (_context.expired () == false) {
            Asn1Tag _tag = _bd.peekTag ();
            if (_tag.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 2))
                throw new Asn1SeqOrderException ();
        }

        if (_explicit && _implicitLength == Asn1Type.INDEFINITE_LENGTH) matchTag (_bd, Asn1Tag.EOC);
        return;
    }

    /**
     * Encodes this type using basic encoding rules (BER) or
     * distinguished encoding rules (DER).
     * @param _be The encode buffer.
     * @param _explicit A flag indicating if the header of the type should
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
        int _bodyLen = 0;


		if (serialNumber != null)
		{
			_bodyLen += serialNumber.encode(_be,true);
		} else throw new Asn1MissingRequiredException (strings[1]);

		if (issuer != null)
		{
			_bodyLen += issuer.encode(_be,true);
		} else throw new Asn1MissingRequiredException (strings[0]);

        if (_explicit) _bodyLen += _be.encodeTagAndLength(Asn1Tag.SEQUENCE, _bodyLen);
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
        _out.println(_varName + strings[5]);

			if(issuer != null)
				issuer.print(_out,strings[6],_level + 1);
			if(serialNumber != null)
				serialNumber.print(_out,strings[4],_level + 1);

        indent(_out, _level);
        _out.println("");
    }

    private static final String[] strings;
    static {
        strings = new String[] {
            unscramble(""),
            unscramble(""),
            unscramble(""),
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
                case 0: mask = 28; break;
                case 1: mask = 68; break;
                case 2: mask = 17; break;
                case 3: mask = 100; break;
                default: mask = 127; break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
