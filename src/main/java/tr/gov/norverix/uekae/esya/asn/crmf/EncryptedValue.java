package tr.gov.norverix.uekae.esya.asn.crmf;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

/**
 * EncryptedValue
 *
 * 	EncryptedValue ::=SEQUENCE {
   			intendedAlg   [0] AlgorithmIdentifier  OPTIONAL,
   			symmAlg       [1] AlgorithmIdentifier  OPTIONAL,
   			encSymmKey    [2] BIT STRING           OPTIONAL,
   			keyAlg        [3] AlgorithmIdentifier  OPTIONAL,
   			valueHint     [4] OCTET STRING         OPTIONAL,
   			encValue          BIT STRING }
 *
 */
public class EncryptedValue extends Asn1Type {

	public AlgorithmIdentifier intendedAlg;

	public AlgorithmIdentifier symmAlg;

	public Asn1BitString encSymmKey;

	public AlgorithmIdentifier keyAlg;

	public Asn1OctetString valueHint;

	public Asn1BitString encValue;

	private static final String[] messages = { "", "", "", "", "", "", "", "", "" };

	static {
		// Register the runtime key.
		setKey(a.a);
	}

	/** Default constructor. */
	public EncryptedValue () {
		init ();
	}

	/**
	 * Value constructor.
	 *
	 * @param intendedAlg_ The field data used to construct this object.
	 * @param symmAlg_ The field data used to construct this object.
	 * @param encSymmKey_ The field data used to construct this object.
	 * @param keyAlg_ The field data used to construct this object.
	 * @param valueHint_ The field data used to construct this object.
	 * @param encValue_ The field data used to construct this object.
	 */
	public EncryptedValue (AlgorithmIdentifier intendedAlg_,
						   AlgorithmIdentifier symmAlg_,
						   Asn1BitString encSymmKey_,
						   AlgorithmIdentifier keyAlg_,
						   Asn1OctetString valueHint_,
						   Asn1BitString encValue_) {
		intendedAlg = intendedAlg_;
		symmAlg = symmAlg_;
		encSymmKey = encSymmKey_;
		keyAlg = keyAlg_;
		valueHint = valueHint_;
		encValue = encValue_;
	}

	/**
	 * Value constructor.
	 *
	 * @param encValue_ The field data used to construct this object.
	 */
	public EncryptedValue (Asn1BitString encValue_) {
		encValue = encValue_;
	}

	/**
	 * Value constructor. This constructor wraps the value hint bytes
	 * in an Asn1OctetString.
	 *
	 * @param intendedAlg_ The field data used to construct this object.
	 * @param symmAlg_ The field data used to construct this object.
	 * @param encSymmKey_ The field data used to construct this object.
	 * @param keyAlg_ The field data used to construct this object.
	 * @param valueHint_ The field data used to construct this object.
	 * @param encValue_ The field data used to construct this object.
	 */
	public EncryptedValue (AlgorithmIdentifier intendedAlg_,
			AlgorithmIdentifier symmAlg_,
			Asn1BitString encSymmKey_,
			AlgorithmIdentifier keyAlg_,
			byte[] valueHint_,
			Asn1BitString encValue_) {
		intendedAlg = intendedAlg_;
		symmAlg = symmAlg_;
		encSymmKey = encSymmKey_;
		keyAlg = keyAlg_;
		valueHint = new Asn1OctetString (valueHint_);
		encValue = encValue_;
	}

	/**
	 * Provides initialization code applicable to all constructors.
	 */
	public void init () {
		intendedAlg = null;
		symmAlg = null;
		encSymmKey = null;
		keyAlg = null;
		valueHint = null;
		encValue = null;
	}

	public void decode (Asn1BerDecodeBuffer _b, boolean _explicit, int _elemLen)
			throws Asn1Exception, IOException
	{
	    // Decode element. 
	    int len = _elemLen; 
	    if (_explicit) 
	      len = matchTag (_b, Asn1Tag.SEQUENCE);
	    init (); 
	    Asn1BerDecodeContext context =  
	      new Asn1BerDecodeContext (_b, len); 
	    IntHolder lenHolder = new IntHolder ();
	    if (context.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 0, lenHolder, true)) {
	      int curPos = _b.getByteCount ();
	      intendedAlg = new  AlgorithmIdentifier (); 
	      intendedAlg.decode (_b, false, lenHolder.value);
	      if (! (_b.getByteCount () - curPos == lenHolder.value || 
	             lenHolder.value == Asn1Type.INDEFINITE_LENGTH)) 
	        throw new Asn1InvalidLengthException ();
	    }
	    if (context.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 1, lenHolder, true)) {
	      int curPos = _b.getByteCount ();
	      symmAlg = new  AlgorithmIdentifier (); 
	      symmAlg.decode (_b, false, lenHolder.value);
	      if (! (_b.getByteCount () - curPos == lenHolder.value || 
	             lenHolder.value == Asn1Type.INDEFINITE_LENGTH)) 
	        throw new Asn1InvalidLengthException ();
	    }
	    if (context.matchElemTag (Asn1Tag.CTXT, Asn1Tag.PRIM, 2, lenHolder, true)) {
	      int curPos = _b.getByteCount ();
	      encSymmKey = new Asn1BitString ();
	      encSymmKey.decode (_b, false, lenHolder.value);
	      if (! (_b.getByteCount () - curPos == lenHolder.value || 
	             lenHolder.value == Asn1Type.INDEFINITE_LENGTH)) 
	        throw new Asn1InvalidLengthException ();
	    }
	    if (context.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 3, lenHolder, true)) {
	      int curPos = _b.getByteCount ();
	      keyAlg = new  AlgorithmIdentifier (); 
	      keyAlg.decode (_b, false, lenHolder.value);
	      if (! (_b.getByteCount () - curPos == lenHolder.value || 
	             lenHolder.value == Asn1Type.INDEFINITE_LENGTH)) 
	        throw new Asn1InvalidLengthException ();
	    }
	    if (context.matchElemTag (Asn1Tag.CTXT, Asn1Tag.PRIM, 4, lenHolder, true)) {
	      int curPos = _b.getByteCount ();
	      valueHint = new Asn1OctetString ();
	      valueHint.decode (_b, false, lenHolder.value);
	      if (! (_b.getByteCount () - curPos == lenHolder.value || 
	             lenHolder.value == Asn1Type.INDEFINITE_LENGTH)) 
	        throw new Asn1InvalidLengthException ();
	    }
	    if (context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 3, lenHolder, false)) {
	      encValue = new Asn1BitString ();
	      encValue.decode (_b, true, lenHolder.value);
	    }
	    else throw new Asn1MissingRequiredException (_b, messages[0]);
	    if (! context.expired ()) {
	      Asn1Tag tag = _b.peekTag (); 
	      if (! (tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 0) ||  
	             tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 1) ||  
	             tag.equals (Asn1Tag.CTXT, Asn1Tag.PRIM, 2) ||  
	             tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 3) ||  
	             tag.equals (Asn1Tag.CTXT, Asn1Tag.PRIM, 4) ||  
	             tag.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 3))) 
	        throw new Asn1SeqOrderException ();
	    }
	}

	public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
			throws Asn1Exception
	{
	    int bytesEncoded = 0; 
	    if (encValue != null) {
	      bytesEncoded += encValue.encode (_b, true);
	    }
	    else throw new Asn1MissingRequiredException (messages[1]);
	    if (valueHint != null) {
	      int componentLen = valueHint.encode (_b, false);
	      bytesEncoded += componentLen; 
	      bytesEncoded += _b.encodeTagAndLength
	                       (Asn1Tag.CTXT, Asn1Tag.PRIM, 4,
	                               componentLen);
	    }
	    if (keyAlg != null) {
	      int componentLen = keyAlg.encode (_b, false);
	      bytesEncoded += componentLen; 
	      bytesEncoded += _b.encodeTagAndLength
	                       (Asn1Tag.CTXT, Asn1Tag.CONS, 3,
	                               componentLen);
	    }
	    if (encSymmKey != null) {
	      int componentLen = encSymmKey.encode (_b, false);
	      bytesEncoded += componentLen; 
	      bytesEncoded += _b.encodeTagAndLength
	                       (Asn1Tag.CTXT, Asn1Tag.PRIM, 2,
	                               componentLen);
	    }
	    if (symmAlg != null) {
	      int componentLen = symmAlg.encode (_b, false);
	      bytesEncoded += componentLen; 
	      bytesEncoded += _b.encodeTagAndLength
	                       (Asn1Tag.CTXT, Asn1Tag.CONS, 1,
	                               componentLen);
	    }
	    if (intendedAlg != null) {
	      int componentLen = intendedAlg.encode (_b, false);
	      bytesEncoded += componentLen; 
	      bytesEncoded += _b.encodeTagAndLength
	                       (Asn1Tag.CTXT, Asn1Tag.CONS, 0,
	                               componentLen);
	    }
	    if (_explicit) { 
	      bytesEncoded += _b.encodeTagAndLength (Asn1Tag.SEQUENCE, bytesEncoded); 
	    }
	    return bytesEncoded;
	}

	@Override
	public void print(PrintStream _out, String _varName, int _level) {

		indent(_out,_level);
		_out.println(_varName + messages[7]);
		if (intendedAlg != null) {
			intendedAlg.print(_out, messages[3], _level + 1);
		}
		if (symmAlg != null) {
			symmAlg.print(_out, messages[2], _level + 1);
		}
		if (encSymmKey != null) {
			encSymmKey.print(_out, messages[4], _level + 1);
		}
		if (keyAlg != null) {
			keyAlg.print(_out, messages[6], _level + 1);
		}
		if (valueHint != null) {
			valueHint.print(_out, messages[5], _level + 1);
		}
		if (encValue != null) {
			encValue.print(_out, messages[8], _level + 1);
		}
		indent(_out,_level);
		_out.println("");
	}

	private static final long serialVersionUID = 55L;
}
