/*
 * Represents one value of a BER-encoded choice with three alternatives. Two alternatives carry a
 * GeneralName and one carries a TargetCert, and they are told apart by the context-specific
 * constructed tags [0], [1] and [2]. decode reads the outer tag and length, builds the matching
 * alternative and stores it with setElement, then checks that the inner decode used exactly the
 * announced length. encode writes the selected alternative and then its outer tag. getElemName and
 * print share the elementNames table, which the static block fills once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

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

import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

public class Target extends Asn1Choice
{
	private static final long serialVersionUID = 55L;

	/**
	 * Choice IDs stored in choiceID by setElement; decode, encode and getElemName switch on them,
	 * and each one pairs with the context tag number one below it (1 with [0], 2 with [1], 3 with
	 * [2]).
	 */
	public static final byte _TARGETNAME = 1;

	public static final byte _TARGETGROUP = 2;

	public static final byte _TARGETCERT = 3;

	/**
	 * Element names, stored encoded and decoded once at class load.
	 */
	private static final String [] elementNames;

	static
	{
		String[] encoded = { "", "", "", "", "" };
		// Every entry goes through decodeName, so the table keeps the length and order of the
		// encoded array; print and getElemName read indexes 0 to 4.
		elementNames = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++)
			elementNames[i] = decodeName(encoded[i]);
		setKey(KeyHolder.SecretKeyHolder);
	}

	/**
	 * XORs each character with one of five fixed key values, chosen by the character's position
	 * modulo 5, so the sixth character reuses the first key; the result is interned.
	 */
	private static String decodeName(String s)
	{
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int k;
			switch (i % 5)
			{
			case 0: k = 36; break;
			case 1: k = 26; break;
			case 2: k = 86; break;
			case 3: k = 43; break;
			default: k = 22; break;
			}
			chars[i] = (char) (chars[i] ^ k);
		}
		return new String(chars).intern();
	}

	// Constructors

	public Target()
	{
		super();
	}

	/**
	 * Builds an already-selected choice; choiceId_ has to be one of the three _TARGET constants,
	 * because encode throws for any other ID.
	 */
	public Target(byte choiceId_, Asn1Type element_)
	{
		super();
		setElement(choiceId_, element_);
	}

	/**
	 * Returns textual name of selected element.
	 */
	public String getElemName()
	{
		try
		{
		    // Maps each choice ID to its label slot in elementNames; any other ID falls through to
		    // index 1.
		    switch (choiceID)
		    {
		    case _TARGETNAME:
		        return elementNames[3];
		    case _TARGETGROUP:
		        return elementNames[4];
		    case _TARGETCERT:
		        return elementNames[2];
		    default:
		    }
		}
		catch (Asn1InvalidChoiceOptionException ex)
		{
			throw ex;
		}		

		return elementNames[1];
	}

	/**
	 * Each setter selects its alternative through setElement, which also records the matching
	 * choice ID.
	 */
	public void set_targetName(GeneralName val)
	{
		setElement(_TARGETNAME, val);
	}

	public void set_targetGroup(GeneralName val)
	{
		setElement(_TARGETGROUP, val);
	}

	public void set_targetCert(TargetCert val)
	{
		setElement(_TARGETCERT, val);
	}

	public void decode (Asn1BerDecodeBuffer  _b, boolean _explicit, int _implLen)
	  throws Asn1Exception, IOException
	{
		Asn1Tag tag = new Asn1Tag();
		_b.mark(8);
		// The outer context tag decides the alternative; _explicit and _implLen are not read, so
		// the tag is always taken from the buffer.
		int length = _b.decodeTagAndLength (tag);
		// Counted after the tag and length, so the later difference measures only the
		// alternative's contents.
		int startCount = _b.getByteCount();

		try
		{
        	if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0)) { 
        		// Decoded with explicit false because the outer [0] tag and its length have
        		// already been read here.
        		GeneralName decodableObj = new GeneralName();
				decodableObj.decode (_b, false, length);
				setElement (_TARGETNAME, decodableObj);
        	}
        	else if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1)) { 
        		GeneralName decodableObj = new GeneralName();
				decodableObj.decode (_b, false, length);
				setElement (_TARGETGROUP, decodableObj);
        	}
        	else if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 2)) { 
        		TargetCert decodableObj = new TargetCert();
				decodableObj.decode (_b, false, length);
				setElement (_TARGETCERT, decodableObj);
        	}
        	else 
        		throw new Asn1InvalidChoiceOptionException(_b, tag);
		}
		catch (Asn1Exception ex)
		{
			throw ex;
		}		

		int bytesDecoded = _b.getByteCount() - startCount;

		// With a definite length the alternative must fill it exactly: a [2] announcing 20 bytes
		// whose TargetCert consumes 18 throws Asn1InvalidLengthException; an indefinite length
		// skips this check.
		if ((length != Asn1Type.INDEFINITE_LENGTH) && (bytesDecoded != length)) {
			throw new Asn1InvalidLengthException ();
		}
	}

	public int encode (Asn1BerEncodeBuffer _b, boolean explicit)
	  throws Asn1Exception
	{
		int bytesEncoded = 0;

		try
        {
    		switch (choiceID)
    		{
    			// Contents are encoded before the tag, and the tag's length is the byte count
    			// written so far, which matches a buffer filled from its end; a 12-byte
    			// GeneralName gets a [0] header over length 12, and the method returns 12 plus the
    			// header size.
    			case _TARGETNAME: bytesEncoded += ((GeneralName)getElement()).encode (_b, false);
    							bytesEncoded += _b.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 
    																   0, bytesEncoded);
    							break;
                            
    			case _TARGETGROUP: bytesEncoded += ((GeneralName)getElement()).encode (_b, false);
    							bytesEncoded += _b.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 
    																   1, bytesEncoded);
    							break;
                            
    			case _TARGETCERT: bytesEncoded += ((TargetCert)getElement()).encode (_b, false);
    							bytesEncoded += _b.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 
    																   2, bytesEncoded);
    							break;
                            
    			default: 
    				// Reached for any choice ID other than the three constants.
    				throw new Asn1InvalidChoiceOptionException();
    		}
        }
        catch (Asn1Exception ex)
        {
            throw ex;
        }

		return bytesEncoded;
	}

        /** Print object data.
	* Prints all fields of this object to the specified print stream.
	*    These methods may be used for testing and/or debugging purposes.
        */
	@Override
	public void print(PrintStream _out, String _varName, int _level)
	{
	  try
	  {
    	indent(_out, _level);
    	// Prints the variable name with the elementNames[0] suffix, then the selected element one
    	// level deeper under its getElemName label; when no element is set, only the header and
    	// the blank line are printed.
    	_out.println (_varName + elementNames[0]);
    	if (element != null)
		  element.print(_out, getElemName(), _level + 1);
	  }
	  catch (Asn1InvalidChoiceOptionException ex)
	  {
	  	throw ex;
	  }

	  indent (_out, _level);
	  _out.println ("");
	}
}
