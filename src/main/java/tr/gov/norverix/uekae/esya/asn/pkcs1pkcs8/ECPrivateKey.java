/*
 * Models an elliptic-curve private key as a SEQUENCE of version, privateKey, an optional [0]
 * parameters and an optional [1] publicKey, and maps it to and from BER. decode first clears every
 * field with init, then matches the elements in that order, rejecting a missing required field or
 * a version other than ecPrivkeyVer1. encode writes the fields in reverse order because the buffer
 * grows toward its front. print lists only the fields that are set, and all diagnostic texts come
 * from the messages table built at class load.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs1pkcs8;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class ECPrivateKey extends Asn1Type {
  private static final long serialVersionUID = 55L;
  public ECPrivateKey_version version;
  public Asn1OctetString privateKey;
  /**
   * Kept as undecoded bytes; this class adds and strips the [0] wrapper around them.
   */
  public Asn1OpenType parameters;
  /**
   * Carried inside an explicit [1] wrapper, so its own BIT STRING tag stays in the encoding.
   */
  public Asn1BitString publicKey;
  
  public  ECPrivateKey () {
    super ();
    init ();
  }
  public  ECPrivateKey (ECPrivateKey_version version_, Asn1OctetString privateKey_, Asn1OpenType parameters_, Asn1BitString publicKey_) {
    super ();
    version = version_;
    privateKey = privateKey_;
    parameters = parameters_;
    publicKey = publicKey_;
  }
  /**
   * Leaves both optional fields null, so encode omits them.
   */
  public  ECPrivateKey (ECPrivateKey_version version_, Asn1OctetString privateKey_) {
    this (version_, privateKey_, null, null);
  }
  public  ECPrivateKey (long version_, byte[] privateKey_, Asn1OpenType parameters_, Asn1BitString publicKey_) {
    super ();
    version = new ECPrivateKey_version (version_);
    privateKey = new Asn1OctetString (privateKey_);
    parameters = parameters_;
    publicKey = publicKey_;
  }
  public  ECPrivateKey (long version_, byte[] privateKey_) {
    this (version_, privateKey_, null, null);
  }
  /**
   * decode calls this first, so a field absent from the input stays null instead of keeping a
   * value from an earlier decode.
   */
  public  void init () {
    
    version = null;
    privateKey = null;
    parameters = null;
    publicKey = null;
  }
  
  public  void decode
    (Asn1BerDecodeBuffer _bb, boolean _explicit, int implicitLength)
    throws Asn1Exception, IOException {
    
    int _bytes_decoded_ = 0;
    boolean _valid_ = false;
    
    int _decl_len = 0;
    if (_explicit) {
      _decl_len = matchTag
        (_bb, Asn1Tag.SEQUENCE);
    }
    else
      _decl_len = implicitLength;
    
    init ();
    
    Asn1BerDecodeContext _bdc = new Asn1BerDecodeContext
      (_bb, _decl_len);
    
    IntHolder _lenHolder = new IntHolder ();
    // version: universal INTEGER
    _valid_ = _bdc.matchElemTag
      (Asn1Tag.UNIV, Asn1Tag.PRIM, 2, _lenHolder, false);
    if (_valid_) {
      version = new ECPrivateKey_version  ();
      
      version.decode (_bb, true, _lenHolder.value);
      // Only 1 is accepted; any other version stops decoding with a constraint error that carries
      // the value.
      if (version.value != ECPrivateKey_version.ecPrivkeyVer1) {
        throw new Asn1ConsVioException (messages[2], version.value);
      }
    }
    else {
      // version is required, so a first element without the INTEGER tag ends decoding here.
      throw new Asn1MissingRequiredException
        (_bb, messages[1]);
    }
    
    // privateKey: universal OCTET STRING
    _valid_ = _bdc.matchElemTag
      (Asn1Tag.UNIV, Asn1Tag.PRIM, 4, _lenHolder, false);
    if (_valid_) {
      privateKey = new Asn1OctetString  ();
      
      privateKey.decode (_bb, true, _lenHolder.value);
      if (PrivateKeyInfo.flag) {
        throw new Asn1MissingRequiredException
          (_bb, messages[0]);
      }
    }
    else {
      throw new Asn1MissingRequiredException
        (_bb, messages[0]);
    }
    
    // parameters: optional, context-specific constructed [0]
    _valid_ = _bdc.matchElemTag
      (Asn1Tag.CTXT, Asn1Tag.CONS, 0, _lenHolder, true);
    // If the next tag is not [0], parameters stays null and decoding moves on to publicKey.
    if (_valid_) {
      parameters = new Asn1OpenType ();
      parameters.decode (_bb, true, 0);
    }
    
    // publicKey: optional, context-specific constructed [1] (explicit, as is parameters [0])
    _valid_ = _bdc.matchElemTag
      (Asn1Tag.CTXT, Asn1Tag.CONS, 1, _lenHolder, true);
    if (_valid_) {
      int _save_len = _bb.getByteCount ();
      
      publicKey = new Asn1BitString  ();
      
      publicKey.decode (_bb, true, _lenHolder.value);
      // The bytes the BIT STRING consumed must equal the [1] wrapper's length unless that length
      // is indefinite. For example, a wrapper of 66 around a BIT STRING that used 65 bytes throws.
      _bytes_decoded_ = _bb.getByteCount () - _save_len;
      if (_bytes_decoded_ != _lenHolder.value && _lenHolder.value != Asn1Type.INDEFINITE_LENGTH) {
        throw new Asn1InvalidLengthException ();
      }
    }
    
    // Leftover content whose tag matches version, privateKey or publicKey means an element came
    // out of order, so it is rejected. Other trailing tags do not raise this error.
    if (! _bdc.expired ()) {
      Asn1Tag _peekTag_ = _bb.peekTag ();
      
      if (_peekTag_.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2) ||
        _peekTag_.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4) ||
        _peekTag_.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1)) {
        throw new Asn1SeqOrderException ();
      }
    }
  }
  
  public  int encode
    (Asn1BerEncodeBuffer _bb, boolean _explicit)
    throws Asn1Exception {
    
    int _encoding_len_ = 0;
    int _total_len = 0;
    
    // Fields go in last to first because the buffer fills from its end, so the finished SEQUENCE
    // reads version, privateKey, parameters, publicKey. Each optional part adds its own length and
    // then a context header sized to that length.
    if (publicKey != null) {
      _encoding_len_ = publicKey.encode (_bb, true);
      _total_len += _encoding_len_;
      _total_len += _bb.encodeTagAndLength
        (Asn1Tag.CTXT, Asn1Tag.CONS, 1, _encoding_len_);
    }
    
    if (parameters != null) {
      // false writes the stored bytes without a tag of their own; the [0] header that follows
      // supplies the tag.
      _encoding_len_ = parameters.encode (_bb, false);
      _total_len += _encoding_len_;
      _total_len += _bb.encodeTagAndLength
        (Asn1Tag.CTXT, Asn1Tag.CONS, 0, _encoding_len_);
    }
    
    // privateKey and version are required. When one is null, the call throws before the SEQUENCE
    // header is written, and the bytes of any optional fields already sit in the buffer.
    if (privateKey != null) {
      _total_len += privateKey.encode (_bb, true);
    }
    else {
      throw new Asn1MissingRequiredException (messages[8]);
    }
    if (PrivateKeyInfo.flag) {
      throw new Asn1MissingRequiredException (messages[8]);
    }
    
    if (version != null) {
      if (version.value != ECPrivateKey_version.ecPrivkeyVer1) {
        throw new Asn1ConsVioException (messages[10], version.value);
      }
      _total_len += version.encode (_bb, true);
    }
    else {
      throw new Asn1MissingRequiredException (messages[9]);
    }
    if (PrivateKeyInfo.flag) {
      throw new Asn1MissingRequiredException (messages[9]);
    }
    
    // For example, a 32-byte privateKey encodes to 34 bytes and version 1 encodes to 3, so
    // _total_len is 37. A two-byte SEQUENCE header then brings the result to 39.
    if (_explicit) {
      _total_len += _bb.encodeTagAndLength
        (Asn1Tag.SEQUENCE, _total_len);
    }
    return _total_len;
  }
  
  @Override
  public  void print (PrintStream _out, String _varName, int _level) {
    // Absent fields are skipped; present ones print one level deeper than the header line.
    indent (_out, _level);
    _out.println (_varName + messages[3]);
    if (version != null) {
      version.print (_out, messages[7], _level + 1);
    }
    
    if (privateKey != null) {
      privateKey.print (_out, messages[6], _level + 1);
    }
    
    if (parameters != null) {
      parameters.print (_out, messages[4], _level + 1);
    }
    
    if (publicKey != null) {
      publicKey.print (_out, messages[5], _level + 1);
    }
    
    indent (_out, _level);
    _out.println ("");
  }
  
  /**
   * Indexed by decode, encode and print above, and filled once when the static block runs.
   */
  private static final String[] messages;
  static {
    messages = new String[] {
      unmask (""), unmask (""), unmask (""), unmask (""),
      unmask (""), unmask (""), unmask (""), unmask (""),
      unmask (""), unmask (""), unmask ("")
    };
  } //static
  
  // Messages are stored XOR-masked with a repeating five-value key
  private static String unmask (String masked) {
    // Each character is XORed with a key picked by its index modulo 5, so index 7 uses the case-2
    // key. intern returns the shared instance for equal texts.
    char[] _chars_ = masked.toCharArray ();
    for (int _i_ = 0; _i_ < _chars_.length; _i_++) {
      int _key_;
      switch (_i_ % 5) {
      case 0: _key_ = 107; break;
      case 1: _key_ = 121; break;
      case 2: _key_ = 117; break;
      case 3: _key_ = 76; break;
      default: _key_ = 54; break;
      } //switch
      _chars_[_i_] = (char) (_chars_[_i_] ^ _key_);
    } //for
    return new String (_chars_).intern ();
  }
  static { setKey(a.a); }
}
