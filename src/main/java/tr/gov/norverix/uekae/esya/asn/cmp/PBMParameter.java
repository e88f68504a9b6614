/*
 * Models an ASN.1 SEQUENCE of four required elements: an OCTET STRING salt, an algorithm
 * identifier for a one-way function, an INTEGER iteration count and an algorithm identifier for a
 * MAC. It can decode the sequence from BER, encode it, and print it. decode expects the elements
 * in exactly that order and throws if any one is missing. encode writes them in reverse, because
 * the buffer fills from the end, then adds the SEQUENCE header. Element names for errors and
 * printing are filled into a static table when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class PBMParameter
  extends Asn1Type
{
  private static final long serialVersionUID = 55L;

  // Constructors
  public PBMParameter ()
  {
    init ();
  }
  /**
   * The ASN.1 objects are stored as given, so a null argument only fails later, when encode runs.
   */
  public PBMParameter (Asn1OctetString salt_,
                       AlgorithmIdentifier owf_,
                       Asn1Integer iterationCount_,
                       AlgorithmIdentifier mac_)
  {
    this.salt = salt_;
    this.owf = owf_;
    this.iterationCount = iterationCount_;
    this.mac = mac_;
  }

  /**
   * Wraps the raw salt bytes and the count in ASN.1 objects; the long parameter allows counts
   * beyond the int range.
   */
  public PBMParameter (byte[] salt_,
                       AlgorithmIdentifier owf_,
                       long iterationCount_,
                       AlgorithmIdentifier mac_)
  {
    this.salt = new Asn1OctetString (salt_);
    this.owf = owf_;
    this.iterationCount = new Asn1Integer (iterationCount_);
    this.mac = mac_;
  }

  /** Initialize this object. This method is useful when reusing an object. */
  public void init ()
  {
    salt = null;
    owf = null;
    iterationCount = null;
    mac = null;
  }

  /** Decodes this type from the specified decode buffer. */
  public void decode (Asn1BerDecodeBuffer _b, boolean explicit, int implLen)
    throws Asn1Exception, java.io.IOException
  {
    int totLen = 0;
    Asn1Tag nextTag;
  
    // When explicit, the outer SEQUENCE tag is read here; otherwise the caller has already read it
    // and passes its length in implLen.
    if (explicit)
      totLen = super.matchTag (_b, Asn1Tag.SEQUENCE);
    else
      totLen = implLen;

    // Initialize object
    init ();
    
    Asn1BerDecodeContext _c = new Asn1BerDecodeContext (_b, totLen);
    IntHolder lenHolder = new IntHolder();

    // Every element has a universal tag, so each one is matched by its type alone.
    if (_c.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 4, lenHolder, false)) {
      salt = new Asn1OctetString ();
      salt.decode (_b, true, lenHolder.value);
    }
    else {
      throw new Asn1MissingRequiredException
        (_b, names[1]);
    }
    // owf and mac both carry the universal SEQUENCE tag 16, so only their position tells them
    // apart: the first one after the salt is taken as owf.
    if (_c.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
      owf = new AlgorithmIdentifier ();
      owf.decode (_b, true, lenHolder.value);
    }
    else {
      throw new Asn1MissingRequiredException
        (_b, names[0]);
    }
    if (_c.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, lenHolder, false)) {
      iterationCount = new Asn1Integer ();
      iterationCount.decode (_b, true, lenHolder.value);
    }
    else {
      throw new Asn1MissingRequiredException
        (_b, names[2]);
    }
    // The SEQUENCE that follows the iteration count is taken as mac.
    if (_c.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
      mac = new AlgorithmIdentifier ();
      mac.decode (_b, true, lenHolder.value);
    }
    else {
      throw new Asn1MissingRequiredException
        (_b, names[3]);
    }

    // Once all totLen bytes are consumed, nothing more belongs to this sequence.
    if (_c.expired())
      return;
    
    // Make sure the next element is not in this sequence
    nextTag = _b.peekTag();
    // If bytes remain and the next tag matches one of the element types, the input holds an extra
    // or misplaced element.
    if (nextTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4) ||
        nextTag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16) ||
        nextTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2))
      throw new Asn1SeqOrderException ();

  }

  /** Encodes this type into the specified encode buffer. */
  public int encode (Asn1BerEncodeBuffer _b, boolean explicit)
    throws Asn1Exception
  {
    int totLen = 0;

    // Encoding runs backwards (mac, iterationCount, owf, then salt), so the finished bytes read
    // salt first. Every element is required, and a null one throws.
    if (mac != null) {
      totLen += mac.encode (_b, true);
    }
    else {
      throw new Asn1MissingRequiredException
        (names[11]);
    }
    
    if (iterationCount != null) {
      totLen += iterationCount.encode (_b, true);
    }
    else {
      throw new Asn1MissingRequiredException
        (names[9]);
    }
    
    if (owf != null) {
      totLen += owf.encode (_b, true);
    }
    else {
      throw new Asn1MissingRequiredException
        (names[12]);
    }
    
    if (salt != null) {
      totLen += salt.encode (_b, true);
    }
    else {
      throw new Asn1MissingRequiredException
        (names[10]);
    }
    
    // With salt at 10 bytes, owf 12, iterationCount 3 and mac 14, totLen is 39; a 2-byte SEQUENCE
    // header makes the return value 41.
    if (explicit) {
      totLen += _b.encodeTagAndLength (Asn1Tag.SEQUENCE, totLen);
    }
    
    return totLen;
  }

  @Override
  public void print (java.io.PrintStream _out, String _varName, int _level)
  {
    // Prints each non-null field one level deeper, in sequence order, then a blank line at the
    // outer indent.
    indent (_out, _level);
    _out.println (_varName + names[4]);

    if (salt != null) {
      salt.print (_out, names[7], _level+1);
    }
    if (owf != null) {
      owf.print (_out, names[5], _level+1);
    }
    if (iterationCount != null) {
      iterationCount.print (_out, names[8], _level+1);
    }
    if (mac != null) {
      mac.print (_out, names[6], _level+1);
    }

    indent (_out, _level);
    _out.println ("");
  }

  // Members
  public Asn1OctetString salt;
  /**
   * Holds the first SEQUENCE element; init and the no-argument constructor leave it null.
   */
  public AlgorithmIdentifier owf;
  /**
   * Built from a long by the second constructor, or decoded from a universal INTEGER.
   */
  public Asn1Integer iterationCount;
  public AlgorithmIdentifier mac;

  // Element names and messages, stored masked
  private static final String[] names = new String[13];

  /**
   * Each character is XORed with one of five fixed values, picked by its position modulo 5, and
   * the result is interned.
   */
  private static String unmask (String s)
  {
    char[] chars = s.toCharArray ();
    for (int i = 0; i < chars.length; i++) {
      int k;
      switch (i % 5) {
        case 0: k = 102; break;
        case 1: k = 23; break;
        case 2: k = 111; break;
        case 3: k = 126; break;
        default: k = 112; break;
      }
      chars[i] = (char) (chars[i] ^ k);
    }
    return new String (chars).intern ();
  }

  static 
  {
    // Runs once at class load, so names is filled before any method indexes it.
    String[] masked = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
    for (int i = 0; i < masked.length; i++)
      names[i] = unmask (masked[i]);
    setKey (a.a);
  }
}
