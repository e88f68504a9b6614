/*
 * Wraps a BER INTEGER that may only take the values picture (0) or handwritten_signature (1).
 * decode reads the integer first and then rejects any other value, while encode rejects it before
 * anything reaches the buffer. print writes the name, a label from messages and the value on one
 * indented line.
 */
package tr.gov.norverix.uekae.esya.asn.PKIXqualified;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;

public class PredefinedBiometricType extends Asn1Integer {

	private static final long serialVersionUID = 55L;

public PredefinedBiometricType() {
  }

  public PredefinedBiometricType (long value_) {
    super(value_);
  }

  public static final int picture = 0;
  public static final int handwritten_signature = 1;

  @Override
  public void decode (Asn1BerDecodeBuffer _b, boolean explicit,
		                   int expTaglen_)
		                   throws Asn1Exception, java.io.IOException {

    // The check needs the decoded value, so the base decode runs first; a value such as 2 is
    // consumed from the buffer before the exception is thrown.
    super.decode (_b, explicit, expTaglen_);

    try {
      if(!(value == picture  ||  value == handwritten_signature)) {
        throw new Asn1ConsVioException (messages[0], value);
      }
    } catch (Asn1Exception e) {
      throw e;
    }
  }

  @Override
  public int encode (Asn1BerEncodeBuffer _b, boolean explicit)
		                   throws Asn1Exception {
    try {
      // Checking before super.encode means an out-of-range value leaves the buffer untouched.
      if(!(value == picture  ||  value == handwritten_signature)) {
        throw new Asn1ConsVioException (messages[2], value);
      }
    } catch (Asn1Exception e) {
      throw e;
    }

    return super.encode (_b, explicit);
  }

  @Override
  public void print (java.io.PrintStream _out, String _varName,
		int _nestingLevel) {
    indent(_out, _nestingLevel);
    _out.println(_varName + messages[1] + 
                 toString());
  }

  private static final String[] messages;
  // decodes the message strings, then registers the runtime key
  static
  {
    String[] encoded = { "", "", "" };
    char[] key = { 63, 113, 56, 9, 70 };
    messages = new String[encoded.length];
    for (int i = 0; i < encoded.length; i++) {
      char[] c = encoded[i].toCharArray();
      for (int j = 0; j < c.length; j++) {
        c[j] ^= key[j % 5];
      }
      messages[i] = new String(c).intern();
    }
    com.objsys.asn1j.runtime.Asn1Type.setKey(a.a);
  }
}
