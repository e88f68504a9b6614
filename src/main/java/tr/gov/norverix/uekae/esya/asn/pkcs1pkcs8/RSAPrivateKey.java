/*
 * Holds the nine integer parts of an RSA private key as one ASN.1 SEQUENCE and converts them to
 * and from BER through the asn1j runtime. decode reads the fields in order from version to
 * coefficient, and each must carry the universal primitive INTEGER tag (number 2). encode visits
 * the same fields in reverse and writes the SEQUENCE header last, because the encode buffer is
 * built from its end toward its start. print writes a readable tree of whichever fields are set.
 * All three methods take their field names and error texts from one static string table that is
 * filled when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs1pkcs8;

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

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.x509.Version;

/**
 * Every field is public and may be null; decode assigns all nine or throws, and encode throws
 * unless all nine are non-null.
 */
public class RSAPrivateKey extends Asn1Type {

	/**
		Member Version version
	*/
	public Version version;

	/**
		Member Asn1BigInteger modulus
	*/
	public Asn1BigInteger modulus;

	/**
		Member Asn1BigInteger publicExponent
	*/
	public Asn1BigInteger publicExponent;

	/**
		Member Asn1BigInteger privateExponent
	*/
	public Asn1BigInteger privateExponent;

	/**
		Member Asn1BigInteger prime1
	*/
	public Asn1BigInteger prime1;

	/**
		Member Asn1BigInteger prime2
	*/
	public Asn1BigInteger prime2;

	/**
		Member Asn1BigInteger exponent1
	*/
	public Asn1BigInteger exponent1;

	/**
		Member Asn1BigInteger exponent2
	*/
	public Asn1BigInteger exponent2;

	/**
		Member Asn1BigInteger coefficient
	*/
	public Asn1BigInteger coefficient;

	/**
		Default constructor for class: RSAPrivateKey
	*/
	public  RSAPrivateKey() {
		// Starts with every field null, so encode fails on this object until all nine fields have
		// been assigned.
		init();
	} //RSAPrivateKey

	/**
		Overloaded constructor for class: RSAPrivateKey
	*/
	public  RSAPrivateKey(Version initVersion,
    Asn1BigInteger initModulus,
    Asn1BigInteger initPublicExponent,
    Asn1BigInteger initPrivateExponent,
    Asn1BigInteger initPrime1,
    Asn1BigInteger initPrime2,
    Asn1BigInteger initExponent1,
    Asn1BigInteger initExponent2,
    Asn1BigInteger initCoefficient) {
		// Stores the given references as they are, with no null check; a null argument only fails
		// later, when encode reaches that field.
		version = initVersion;
		modulus = initModulus;
		publicExponent = initPublicExponent;
		privateExponent = initPrivateExponent;
		prime1 = initPrime1;
		prime2 = initPrime2;
		exponent1 = initExponent1;
		exponent2 = initExponent2;
		coefficient = initCoefficient;
	} //RSAPrivateKey

	/**
		Overloaded constructor for class: RSAPrivateKey
	*/
	public  RSAPrivateKey(long initVersion,
    Asn1BigInteger initModulus,
    Asn1BigInteger initPublicExponent,
    Asn1BigInteger initPrivateExponent,
    Asn1BigInteger initPrime1,
    Asn1BigInteger initPrime2,
    Asn1BigInteger initExponent1,
    Asn1BigInteger initExponent2,
    Asn1BigInteger initCoefficient) {
		// Wraps the number in a new Version, so callers need not build one; the eight integers are
		// stored as given.
		version = new Version (initVersion);
		modulus = initModulus;
		publicExponent = initPublicExponent;
		privateExponent = initPrivateExponent;
		prime1 = initPrime1;
		prime2 = initPrime2;
		exponent1 = initExponent1;
		exponent2 = initExponent2;
		coefficient = initCoefficient;
	} //RSAPrivateKey

	/**
		Class initializer for class: RSAPrivateKey
	*/
	public void init () {
		version = null;
		modulus = null;
		publicExponent = null;
		privateExponent = null;
		prime1 = null;
		prime2 = null;
		exponent1 = null;
		exponent2 = null;
		coefficient = null;
	} //init

	/**
		Method for decoding class: RSAPrivateKey
	*/
	public void decode(Asn1BerDecodeBuffer _aDecBuf, boolean explicit, int implicit_len)
		throws Asn1Exception, IOException
	{
        // shared flag: when set, each element is reported as missing right after decoding
        boolean bTest = PrivateKeyInfo.flag;
        
		int implicitLength = 0;
		// With explicit set, the SEQUENCE tag and its length are read here; otherwise the caller
		// has already read the tag and passes the content length in implicit_len.
		if (explicit)
			try
			{
				implicitLength = matchTag(_aDecBuf, Asn1Tag.SEQUENCE);
			} //try
			catch(Asn1Exception e)
			{
				throw e;
			} //catch
		else
			implicitLength = implicit_len;

		// Clears earlier values first, so after a failed decode only the fields read before the
		// failure are set and the rest stay null.
		init();

		// Limits matching to the implicitLength content bytes, so matchElemTag and expired stay
		// inside this SEQUENCE.
		Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_aDecBuf, implicitLength);

		IntHolder holder = new IntHolder();
		// The nine fields must appear in this fixed order; the first one missing or carrying
		// another tag ends decoding with Asn1MissingRequiredException, naming that field through
		// the decode entries of strings.
		if (_context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 2, holder, false))
		{
		version = new Version ();
		// holder.value holds the element length that matchElemTag found and is handed on to the
		// field's own decode.
		version.decode(_aDecBuf, true, holder.value);
		if (bTest)
		{
			BaseASNWrapper.flowCounter++;
			throw new Asn1MissingRequiredException(_aDecBuf, strings[15]);
		}
		} //if
		else
			throw new Asn1MissingRequiredException(_aDecBuf, strings[15]);

		// Same check and error path as for version, here for modulus.
		if (_context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 2, holder, false))
		{
		modulus = new Asn1BigInteger ();
		modulus.decode(_aDecBuf, true, holder.value);
		if (bTest)
			throw new Asn1MissingRequiredException(_aDecBuf, strings[16]);
		} //if
		else
			throw new Asn1MissingRequiredException(_aDecBuf, strings[16]);

		if (_context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 2, holder, false))
		{
		publicExponent = new Asn1BigInteger ();
		publicExponent.decode(_aDecBuf, true, holder.value);
		if (bTest)
			throw new Asn1MissingRequiredException(_aDecBuf, strings[12]);
		} //if
		else
			throw new Asn1MissingRequiredException(_aDecBuf, strings[12]);

		if (_context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 2, holder, false))
		{
		privateExponent = new Asn1BigInteger ();
		privateExponent.decode(_aDecBuf, true, holder.value);
		if (bTest)
			throw new Asn1MissingRequiredException(_aDecBuf, strings[14]);
		} //if
		else
			throw new Asn1MissingRequiredException(_aDecBuf, strings[14]);

		// prime1 and prime2 follow the two exponents; the order of these blocks has to match the
		// order used in encode.
		if (_context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 2, holder, false))
		{
		prime1 = new Asn1BigInteger ();
		prime1.decode(_aDecBuf, true, holder.value);
		if (bTest)
			throw new Asn1MissingRequiredException(_aDecBuf, strings[13]);
		} //if
		else
			throw new Asn1MissingRequiredException(_aDecBuf, strings[13]);

		if (_context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 2, holder, false))
		{
		prime2 = new Asn1BigInteger ();
		prime2.decode(_aDecBuf, true, holder.value);
		if (bTest)
			throw new Asn1MissingRequiredException(_aDecBuf, strings[10]);
		} //if
		else
			throw new Asn1MissingRequiredException(_aDecBuf, strings[10]);

		if (_context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 2, holder, false))
		{
		exponent1 = new Asn1BigInteger ();
		exponent1.decode(_aDecBuf, true, holder.value);
		if (bTest)
			throw new Asn1MissingRequiredException(_aDecBuf, strings[9]);
		} //if
		else
			throw new Asn1MissingRequiredException(_aDecBuf, strings[9]);

		if (_context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 2, holder, false))
		{
		exponent2 = new Asn1BigInteger ();
		exponent2.decode(_aDecBuf, true, holder.value);
		if (bTest)
			throw new Asn1MissingRequiredException(_aDecBuf, strings[17]);
		} //if
		else
			throw new Asn1MissingRequiredException(_aDecBuf, strings[17]);

		// coefficient is the last required field; when it is read, all nine fields are set.
		if (_context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 2, holder, false))
		{
		coefficient = new Asn1BigInteger ();
		coefficient.decode(_aDecBuf, true, holder.value);
		if (bTest)
			throw new Asn1MissingRequiredException(_aDecBuf, strings[11]);
		} //if
		else
			throw new Asn1MissingRequiredException(_aDecBuf, strings[11]);

		// If bytes are left in the SEQUENCE and the next tag is one more INTEGER, decoding fails
		// with a sequence order error; any other trailing tag is left unread, and the method
		// returns normally.
		if (!_context.expired())
		try
		{
			Asn1Tag tag = _aDecBuf.peekTag();
			if (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2))
				throw new Asn1SeqOrderException();
		} //try
		catch(Asn1Exception e)
		{
			throw e;
		} //catch

		return;
	} //decode

	/**
		Method for encoding class: RSAPrivateKey
	*/
	public int encode(Asn1BerEncodeBuffer _aEncBuf, boolean explicit)
		throws Asn1Exception
	{
        boolean bTest = PrivateKeyInfo.flag;
    
		// Sums the byte counts that each field's encode returns; this sum becomes the length in
		// the SEQUENCE header.
		int _totalLength = 0;

		// Fields are written from coefficient back to version so that they come out in the order
		// decode expects; if, say, only version is null, the other eight are already in the buffer
		// when the exception is thrown.
		if (coefficient != null)
		{
			_totalLength += coefficient.encode(_aEncBuf, true);
			if (bTest)
				throw new Asn1MissingRequiredException(strings[4]);
		}
		else
			throw new Asn1MissingRequiredException(strings[4]);

		if (exponent2 != null)
		{
			_totalLength += exponent2.encode(_aEncBuf, true);
			if (bTest)
				throw new Asn1MissingRequiredException(strings[3]);
		}
		else
			throw new Asn1MissingRequiredException(strings[3]);

		if (exponent1 != null)
		{
			_totalLength += exponent1.encode(_aEncBuf, true);
			if (bTest)
				throw new Asn1MissingRequiredException(strings[6]);
		}
		else
			throw new Asn1MissingRequiredException(strings[6]);

		if (prime2 != null)
		{
			_totalLength += prime2.encode(_aEncBuf, true);
			if (bTest)
				throw new Asn1MissingRequiredException(strings[2]);
		}
		else
			throw new Asn1MissingRequiredException(strings[2]);

		if (prime1 != null)
		{
			_totalLength += prime1.encode(_aEncBuf, true);
			if (bTest)
				throw new Asn1MissingRequiredException(strings[8]);
		}
		else
			throw new Asn1MissingRequiredException(strings[8]);

		if (privateExponent != null)
		{
			_totalLength += privateExponent.encode(_aEncBuf, true);
			if (bTest)
				throw new Asn1MissingRequiredException(strings[1]);
		}
		else
			throw new Asn1MissingRequiredException(strings[1]);

		if (publicExponent != null)
		{
			_totalLength += publicExponent.encode(_aEncBuf, true);
			if (bTest)
				throw new Asn1MissingRequiredException(strings[0]);
		}
		else
			throw new Asn1MissingRequiredException(strings[0]);

		if (modulus != null)
		{
			_totalLength += modulus.encode(_aEncBuf, true);
			if (bTest)
				throw new Asn1MissingRequiredException(strings[5]);
		}
		else
			throw new Asn1MissingRequiredException(strings[5]);

		// version is written last of the fields, which puts it first in the output, where decode
		// looks for it.
		if (version != null)
		{
			_totalLength += version.encode(_aEncBuf, true);
			if (bTest)
				throw new Asn1MissingRequiredException(strings[7]);
		}
		else
			throw new Asn1MissingRequiredException(strings[7]);

		// Adds the tag and length header over the content; for example, 300 content bytes need a
		// long-form length of 0x82 plus two bytes, so the header is 4 bytes and 304 is returned.
		if (explicit)
			_totalLength += _aEncBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalLength);

		if (BaseASNWrapper.flowCounter != 0)
			PrivateKeyInfo.flag = !bTest;

		// The result counts every byte this call wrote, including the header when explicit is set,
		// so an enclosing encoder can add it to its own length.
		return _totalLength;

	} //encode

	/**
		Method for printing class: RSAPrivateKey
	*/
	@Override
	public void print(PrintStream ps, String varName, int level){
		// Writes a heading line at the given level, then each non-null field one level deeper in
		// decode order; null fields are skipped and print nothing.
		String newVarName;
		indent(ps, level);
		ps.println(varName + strings[20]);
		if (version != null)
		{
			newVarName = strings[25];
			try
			{
				version.print(ps, newVarName, level+1);
			} //try
			catch(Asn1MissingRequiredException e)
			{
				// Rethrows unchanged, so a missing-field error from a nested print reaches the
				// caller.
				throw e;
			} //catch
		} //if
		
		if (modulus != null)
		{
			newVarName = strings[19];
			try
			{
				modulus.print(ps, newVarName, level+1);
			} //try
			catch(Asn1MissingRequiredException e)
			{
				throw e;
			} //catch
		} //if
		
		if (publicExponent != null)
		{
			newVarName = strings[22];
			try
			{
				publicExponent.print(ps, newVarName, level+1);
			} //try
			catch(Asn1MissingRequiredException e)
			{
				throw e;
			} //catch
		} //if
		
		if (privateExponent != null)
		{
			newVarName = strings[21];
			try
			{
				privateExponent.print(ps, newVarName, level+1);
			} //try
			catch(Asn1MissingRequiredException e)
			{
				throw e;
			} //catch
		} //if
		
		if (prime1 != null)
		{
			newVarName = strings[26];
			try
			{
				prime1.print(ps, newVarName, level+1);
			} //try
			catch(Asn1MissingRequiredException e)
			{
				throw e;
			} //catch
		} //if
		
		if (prime2 != null)
		{
			newVarName = strings[24];
			try
			{
				prime2.print(ps, newVarName, level+1);
			} //try
			catch(Asn1MissingRequiredException e)
			{
				throw e;
			} //catch
		} //if
		
		if (exponent1 != null)
		{
			newVarName = strings[23];
			try
			{
				exponent1.print(ps, newVarName, level+1);
			} //try
			catch(Asn1MissingRequiredException e)
			{
				throw e;
			} //catch
		} //if
		
		if (exponent2 != null)
		{
			newVarName = strings[18];
			try
			{
				exponent2.print(ps, newVarName, level+1);
			} //try
			catch(Asn1MissingRequiredException e)
			{
				throw e;
			} //catch
		} //if
		
		if (coefficient != null)
		{
			newVarName = strings[27];
			try
			{
				coefficient.print(ps, newVarName, level+1);
			} //try
			catch(Asn1MissingRequiredException e)
			{
				throw e;
			} //catch
		} //if
		
		indent(ps, level);
		ps.println("");
	} //print

	/**
	 * Fixed serialization id, so serialized forms stay compatible while the class layout is
	 * unchanged.
	 */
	private static final long serialVersionUID = 55L;

	/**
	 * One table of 28 entries: indices 0 to 8 are used by encode, 9 to 17 by decode, and 18 to 27
	 * by print.
	 */
	private static final String[] strings;

	static
	  {
	    // encoded names and messages, decoded with a repeating 5-char XOR key
	    String[] encoded = new String[] {
	      "", "", "", "", "", "", "", "", "", "",
	      "", "", "", "", "", "", "", "", "", "",
	      "", "", "", "", "", "", "", ""
	    };
	    // decoded has one slot for each encoded entry, so indices stay the same between the two
	    // arrays.
	    String[] decoded = new String[encoded.length];
	    for (int m = 0; m < encoded.length; m++)
	    {
	      // Works on a char array copy, since a String cannot be changed in place.
	      char[] sc = encoded[m].toCharArray();
	      for (int n = 0; n < sc.length; n++)
	      {
	        int key;
	        // The key depends only on the position within the entry: positions 0, 5, 10 and so on
	        // share one key, as do 1, 6, 11 and so on.
	        switch (n % 5)
	        {
	          case 0:
	            key = 57;
	            break;
	          case 1:
	            key = 28;
	            break;
	          case 2:
	            key = 5;
	            break;
	          case 3:
	            key = 36;
	            break;
	          default:
	            key = 71;
	            break;
	        }
	        // XOR with the same key undoes itself, so applying this step twice to a char gives
	        // back the original char.
	        sc[n] = (char) (sc[n] ^ key);
	      }
	      // intern returns the shared canonical instance of each string, so an equal literal
	      // elsewhere is the same object.
	      decoded[m] = new String(sc).intern();
	    }
	    // Assigned only after every entry has been processed, so the final field is never seen
	    // partly filled.
	    strings = decoded;
	  } //static
} //RSAPrivateKey
