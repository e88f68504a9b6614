/*
 * Restricts an ASN.1 INTEGER to the single value ecPrivkeyVer1, which is 1. decode lets
 * Asn1Integer read the value and then rejects anything else, encode checks the value before
 * writing, and print shows the name, a label and the number. Its texts come from a messages table
 * that unmask builds at class load, in the same way as ECPrivateKey does but with its own keys.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs1pkcs8;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;

import java.io.IOException;
import java.io.PrintStream;

public class ECPrivateKey_version extends Asn1Integer {
  private static final long serialVersionUID = 55L;
  public  static final int ecPrivkeyVer1 = 1;
  
  public  ECPrivateKey_version () {
    super ();
  }
  public  ECPrivateKey_version (long value_) {
    super (value_);
  }
  
  @Override
  public  void decode
    (Asn1BerDecodeBuffer _bb, boolean _explicit, int implicitLength)
    throws Asn1Exception, IOException {
    
    try {
      super.decode (_bb, _explicit, implicitLength);
      // The check runs after the base decode, so the bytes have already been consumed when a wrong
      // version is rejected.
      if (value != ecPrivkeyVer1) {
        throw new Asn1ConsVioException (messages[1], value);
      }
    } catch (Asn1Exception _cve) {
      throw _cve;
    }
  }
  
  @Override
  public  int encode
    (Asn1BerEncodeBuffer _bb, boolean _explicit)
    throws Asn1Exception {
    
    try {
      // Because this check comes before super.encode, a wrong value adds nothing to the buffer.
      if (value != ecPrivkeyVer1) {
        throw new Asn1ConsVioException (messages[0], value);
      }
    } catch (Asn1Exception _cve) {
      throw _cve;
    }
    
    return super.encode (_bb, _explicit);
  }
  
  @Override
  public  void print (PrintStream _out, String _varName, int _level) {
    indent (_out, _level);
    _out.println (_varName + messages[2] + toString () );
  }
  
  private static final String[] messages;
  static {
    messages = new String[] {
      unmask (""), unmask (""), unmask ("")
    };
  } //static
  
  // Messages are stored XOR-masked with a repeating five-value key
  private static String unmask (String masked) {
    // Same XOR scheme as ECPrivateKey.unmask; only the five key values differ.
    char[] _chars_ = masked.toCharArray ();
    for (int _i_ = 0; _i_ < _chars_.length; _i_++) {
      int _key_;
      switch (_i_ % 5) {
      case 0: _key_ = 26; break;
      case 1: _key_ = 15; break;
      case 2: _key_ = 126; break;
      case 3: _key_ = 51; break;
      default: _key_ = 106; break;
      } //switch
      _chars_[_i_] = (char) (_chars_[_i_] ^ _key_);
    } //for
    return new String (_chars_).intern ();
  }
  static { setKey(a.a); }
}
