/*
 * Reads and writes an RSA public key as a BER SEQUENCE of two INTEGERs, the modulus followed by
 * the public exponent. The two public fields hold the state that each operation uses. decode fills
 * them from a decode buffer, encode writes them to an encode buffer, and print dumps them as
 * indented text. The static initializer must fill the strings table before any of these run,
 * because the table supplies their error messages and print labels.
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

public class RSAPublicKey
    extends Asn1Type {

  private static final long serialVersionUID = 55L;
public Asn1BigInteger modulus;
  public Asn1BigInteger publicExponent;

  public RSAPublicKey() {
    init();
  }

  /**
   * Stores the references exactly as given. If either one is null, encode later throws a
   * missing-required exception.
   */
  public RSAPublicKey (Asn1BigInteger modulus_,
    Asn1BigInteger publicExponent_) {
    modulus = modulus_;
    publicExponent = publicExponent_;
  }

  /**
   * decode calls this before reading, so values from an earlier decode never survive a new one.
   */
  public void init() {
    modulus = null;
    publicExponent = null;
  }

  public void decode (Asn1BerDecodeBuffer _b, boolean _explicit,
                       int implicitTagLength) throws Asn1Exception,
                       IOException
  {
    int explicitLength;
    // With _explicit true, this method reads the SEQUENCE tag and length itself. With false, the
    // caller has already consumed an implicit tag and passes its length in.
    if ( _explicit) {
      explicitLength = matchTag (_b, Asn1Tag.SEQUENCE);
    }
    else {
      explicitLength = implicitTagLength;
    }
    init();
    // The context limits element matching to explicitLength bytes, so matchElemTag returns false
    // once the SEQUENCE content is used up.
    Asn1BerDecodeContext _context =
      new Asn1BerDecodeContext (_b, explicitLength);
    IntHolder lenHolder = new IntHolder();
    // Universal primitive tag 2 is INTEGER. Both integers are required and must come in this
    // order, so a missing one throws at once.
    if (_context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 2, lenHolder, false)) {
      modulus = new Asn1BigInteger();
      modulus.decode (_b, true, lenHolder.value);
    }
    else {
      throw new Asn1MissingRequiredException (_b, strings[1]);
    }

    if (_context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 2, lenHolder, false)) {
      publicExponent = new Asn1BigInteger();
      publicExponent.decode (_b, true, lenHolder.value);
    }
    else {
      throw new Asn1MissingRequiredException (_b, strings[0]);
    }

    // After both fields, leftover content that starts with another INTEGER is reported as a
    // sequence order error. Leftover content under any other tag is not checked here.
    if (! _context.expired()) {
      Asn1Tag tag = _b.peekTag();

      if (tag.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 2)) {
        throw new Asn1SeqOrderException();
      }
    }
  }

  public int encode (Asn1BerEncodeBuffer _b, boolean _tagAndLength) throws Asn1Exception
  {
    int _result = 0;

    // The BER encode buffer fills from its end, so the fields are written in reverse (exponent
    // first) and the output still reads modulus, then exponent. _result counts the bytes written.
    if (publicExponent != null) {
      _result += publicExponent.encode (_b, true);
    }
    else {
      throw new Asn1MissingRequiredException (strings[3]);
    }

    if (modulus != null) {
      _result += modulus.encode (_b, true);
    }
    else {
      throw new Asn1MissingRequiredException (strings[2]);
    }

    // Callers pass false when an implicit tag replaces SEQUENCE. Otherwise a SEQUENCE header is
    // added whose length covers the _result bytes already written.
    if ( _tagAndLength) {
      _result += _b.encodeTagAndLength (Asn1Tag.SEQUENCE, _result);
    }
    return _result;
  }

  public void print (PrintStream _out, String _varName, int _level)
  {
    try {
      indent (_out, _level);
      _out.println (_varName + strings[6]);
      // Only non-null fields are printed, one indent level deeper than the header line.
      if (modulus != null) {
        modulus.print (_out, strings[5], _level + 1);
      }
    }
    catch (Asn1MissingRequiredException _ex) {
      throw _ex;
    }
    try {
      if (publicExponent != null) {
        publicExponent.print (_out, strings[4], _level + 1);
      }
    }
    catch (Asn1MissingRequiredException _ex) {
      throw _ex;
    }
    indent (_out, _level);
    _out.println ("");
  }

  private static final String[] strings;

  // Decodes the XOR-masked strings used in messages and print output.
  static {
    String[] string = new String[7];
String encryped = "";
int i = -1;
 mainloop: 
		  for(;;) {
		    char[] chars = encryped.toCharArray();
	                for(int j = 0; j < chars.length;j++){
	                    chars[j] = ((char) (chars[j] ^ ((j % 5) == 0 ? 1:
	                    	 				((j % 5) == 1 ? 107: 
	                    	 				((j % 5) == 2 ? 21: 
	                    	 				((j % 5) == 3 ? 4: 25
	                    	 				)))))); 
	                }
			String decoded= new String(chars).intern();
			switch(i) {
			case 0:
				string[1] = decoded;
				encryped = "";
				i =1;
				continue mainloop;
			case 1:
				string[2] = decoded;
				encryped = "";
				i =2;
				continue mainloop;
			case 2:
				string[3] = decoded;
				encryped = "";
				i =3;
				continue mainloop;
			case 3:
				string[4] = decoded;
				encryped = "";
				i =4;
				continue mainloop;
			case 4:
				string[5] = decoded;
				encryped = "";
				i =5;
				continue mainloop;
			case 5:
				string[6] = decoded;
				strings = string;
				break mainloop;
			default:
				string[0] = decoded;
				encryped = "";
				i =0;
				continue mainloop;
			}
		}
      setKey(a.a);
  }
}
