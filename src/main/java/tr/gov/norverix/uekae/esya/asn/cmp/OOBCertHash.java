/*
 * Models an ASN.1 SEQUENCE of three elements: an optional hash algorithm under context tag [0], an
 * optional certificate identifier under [1], and a required BIT STRING hash value. It can decode
 * the sequence from BER, encode it, and print it. decode reads the elements in sequence order and
 * rejects a trailing element with a known tag. encode writes them last to first, because the
 * encode buffer fills from the end, then puts the SEQUENCE header in front. Element names used in
 * errors and printing come from a static table filled when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import tr.gov.norverix.uekae.esya.asn.crmf.CertId;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class OOBCertHash
  extends Asn1Type
{
  private static final long serialVersionUID = 55L;

  // Constructors
  public OOBCertHash ()
  {
    init ();
  }
  /**
   * Fields are set directly without init, so any of them may be null, but encode later requires
   * hashVal.
   */
  public OOBCertHash (AlgorithmIdentifier hashAlg_,
                      CertId certId_,
                      Asn1BitString hashVal_)
  {
    this.hashAlg = hashAlg_;
    this.certId = certId_;
    this.hashVal = hashVal_;
  }
  /**
   * Both optional fields stay null, so encode emits only the hash value.
   */
  public OOBCertHash (Asn1BitString hashVal_)
  {
    this.hashVal = hashVal_;
  }

  /** Initialize this object. This method is useful when reusing an object. */
  public void init ()
  {
    // decode calls this first, so a reused object keeps no field from an earlier decode.
    hashAlg = null;
    certId = null;
    hashVal = null;
  }

  /** Decodes this type from the specified decode buffer. */
  public void decode (Asn1BerDecodeBuffer _b, boolean explicit, int implLen)
    throws Asn1Exception, java.io.IOException
  {
    int totLen = 0, bytesRead;
    Asn1Tag nextTag;
  
    // When explicit, the outer SEQUENCE tag is read here and its length bounds the element search;
    // otherwise the caller has already read the tag and passes its length in implLen.
    if (explicit)
      totLen = super.matchTag (_b, Asn1Tag.SEQUENCE);
    else
      totLen = implLen;

    // Initialize object
    init ();
    
    // The context stops element matching after totLen bytes, so optional elements are looked for
    // only inside this sequence.
    Asn1BerDecodeContext _c = new Asn1BerDecodeContext (_b, totLen);
    IntHolder lenHolder = new IntHolder();

    // If [0] is absent, hashAlg stays null and decoding moves on to [1].
    if (_c.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, lenHolder, true)) {
      bytesRead = _b.getByteCount();
      hashAlg = new AlgorithmIdentifier ();
      hashAlg.decode (_b, true, lenHolder.value);
      // The [0] wrapper is explicit, so the inner value carries its own tag. The bytes it reads
      // must equal the wrapper length, unless the wrapper used indefinite length: a wrapper length
      // of 15 with 14 bytes read throws.
      if (_b.getByteCount() - bytesRead != lenHolder.value &&
          lenHolder.value != Asn1Type.INDEFINITE_LENGTH)
        throw new Asn1InvalidLengthException ();
    }
    if (_c.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 1, lenHolder, true)) {
      bytesRead = _b.getByteCount();
      certId = new CertId ();
      certId.decode (_b, true, lenHolder.value);
      if (_b.getByteCount() - bytesRead != lenHolder.value &&
          lenHolder.value != Asn1Type.INDEFINITE_LENGTH)
        throw new Asn1InvalidLengthException ();
    }
    
    // hashVal is required, so a missing BIT STRING tag aborts decoding.
    if (_c.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 3, lenHolder, false)) {
      hashVal = new Asn1BitString ();
      hashVal.decode (_b, true, lenHolder.value);
    }
    else {
      throw new Asn1MissingRequiredException
        (_b, names[4]);
    }

    // Expired means all totLen bytes were consumed, so nothing more belongs to this sequence.
    if (_c.expired())
      return;
    
    // Make sure the next element is not in this sequence
    nextTag = _b.peekTag();
    // A remaining element whose tag matches any field here is out of order or repeated.
    if (nextTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0) ||
        nextTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1) ||
        nextTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 3))
      throw new Asn1SeqOrderException ();

  }

  /** Encodes this type into the specified encode buffer. */
  public int encode (Asn1BerEncodeBuffer _b, boolean explicit)
    throws Asn1Exception
  {
    int totLen = 0;

    // hashVal is written first because it must appear last in the output bytes.
    if (hashVal != null) {
      totLen += hashVal.encode (_b, true);
    }
    else {
      throw new Asn1MissingRequiredException
        (names[5]);
    }
    
    if (certId != null) {
      int componentLen = certId.encode (_b, true);
      // Each optional element is written with its own tag, then the context tag and length go in
      // front. A 20-byte certId gets a 2-byte [1] header and adds 22.
      totLen += componentLen + _b.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 1, componentLen);
    }
    if (hashAlg != null) {
      int componentLen = hashAlg.encode (_b, true);
      totLen += componentLen + _b.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 0, componentLen);
    }
    
    // With hashVal at 10 bytes and certId at 22, totLen is 32; the 2-byte SEQUENCE header makes
    // the return value 34.
    if (explicit) {
      totLen += _b.encodeTagAndLength (Asn1Tag.SEQUENCE, totLen);
    }
    
    return totLen;
  }

  @Override
  public void print (java.io.PrintStream _out, String _varName, int _level)
  {
    // Prints only the fields that are present, one level deeper, then a blank line at the outer
    // indent.
    indent (_out, _level);
    _out.println (_varName + names[3]);

    if (hashAlg != null) {
      hashAlg.print (_out, names[2], _level+1);
    }
    if (certId != null) {
      certId.print (_out, names[0], _level+1);
    }
    if (hashVal != null) {
      hashVal.print (_out, names[1], _level+1);
    }

    indent (_out, _level);
    _out.println ("");
  }

  // Members
  public AlgorithmIdentifier hashAlg;
  public CertId certId;
  public Asn1BitString hashVal;

  // Element names and messages, stored masked
  private static final String[] names = new String[6];

  /**
   * Each character is XORed with one of five fixed values, picked by its position modulo 5;
   * interning makes equal names share one instance.
   */
  private static String unmask (String s)
  {
    char[] chars = s.toCharArray ();
    for (int i = 0; i < chars.length; i++) {
      int k;
      switch (i % 5) {
        case 0: k = 37; break;
        case 1: k = 83; break;
        case 2: k = 27; break;
        case 3: k = 61; break;
        default: k = 106; break;
      }
      chars[i] = (char) (chars[i] ^ k);
    }
    return new String (chars).intern ();
  }

  static 
  {
    // Runs once at class load, before any decode, encode or print indexes names.
    String[] masked = { "", "", "", "", "", "" };
    for (int i = 0; i < masked.length; i++)
      names[i] = unmask (masked[i]);
    setKey (a.a);
  }
}
