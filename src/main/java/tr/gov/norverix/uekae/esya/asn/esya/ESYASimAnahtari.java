/*
 * Holds a record of an INTEGER, two AlgorithmIdentifier values and an OCTET STRING, and converts
 * it to and from a BER SEQUENCE with the asn1j runtime. decode reads an optional SEQUENCE header
 * and then each component strictly in declared order, and each component is required. A trailing
 * element that repeats one of the component tags is rejected. encode writes the same components in
 * reverse through the filling buffer, adds an optional header and returns the total length. print
 * renders the record as an indented tree. All error and label texts come by index from a static
 * table built once at class load.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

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

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class ESYASimAnahtari extends Asn1Type {

  private static final long serialVersionUID = 55L;

  /**
   * All four components are required by both decode and encode, and they appear in the encoding in
   * the order declared here.
   */
  public Asn1Integer anahNo;
  public AlgorithmIdentifier hashAlg;
  public AlgorithmIdentifier simetrikAlg;
  public Asn1OctetString anahtarBytes;

  public ESYASimAnahtari() {
    init();
  }

  public ESYASimAnahtari( /**
                           * Asn.1 açıklamasında <code>INTEGER</code> olarak açıklanmıştır.
                           */
                          Asn1Integer anahNo_,
                          AlgorithmIdentifier hashAlg_,
                          AlgorithmIdentifier simetrikAlg_,
                          /**
                           * Asn.1 açıklamasında <code>OCTET STRING</code> olarak açıklanmıştır.
                           */
                          Asn1OctetString anahtarBytes_) {
    anahNo = anahNo_;
    hashAlg = hashAlg_;
    simetrikAlg = simetrikAlg_;
    anahtarBytes = anahtarBytes_;
  }

  /**
   * Wraps the number and the byte array in new runtime objects; the two algorithm identifiers are
   * stored as given, so a null one is not caught until encode.
   */
  public ESYASimAnahtari( /**
                           * Asn.1 açıklamasında <code>INTEGER</code> olarak açıklanmıştır.
                           */
                          long anahNo_,
                          AlgorithmIdentifier hashAlg_,
                          AlgorithmIdentifier simetrikAlg_,
                          /**
                           * Asn.1 açıklamasında <code>OCTET STRING</code> olarak açıklanmıştır.
                           */
                          byte[] anahtarBytes_) {
    anahNo = new Asn1Integer(anahNo_);
    hashAlg = hashAlg_;
    simetrikAlg = simetrikAlg_;
    anahtarBytes = new Asn1OctetString(anahtarBytes_);
  }

  /**
   * Sets every component to null; decode calls this first so that a reused object keeps no values
   * from an earlier decode.
   */
  public void init() {
    anahNo = null;
    hashAlg = null;
    simetrikAlg = null;
    anahtarBytes = null;

  }

  public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
    int len;

    try {
      // With explicit true, the outer SEQUENCE tag is matched here and its length returned;
      // otherwise the caller has read the tag and supplies the content length.
      len = (explicit) ? matchTag(decodeBuffer, Asn1Tag.SEQUENCE): implicitLength;
    } catch (Asn1Exception  ex) {
      throw ex;
    }

    init();

    // The context bounds tag matching to len content bytes, so each component check stays inside
    // this SEQUENCE.
    Asn1BerDecodeContext context = new Asn1BerDecodeContext(decodeBuffer, len);

    IntHolder implicitLenHolder = new IntHolder();
    try {
      // Universal primitive tag 2 is INTEGER; a different or absent first element ends decoding
      // with a missing-component error, and a match leaves its content length in
      // implicitLenHolder.
      if (!context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 2, implicitLenHolder, false)) {
        throw new Asn1MissingRequiredException (decodeBuffer, lookupStrings[7]);
      }
      anahNo = new Asn1Integer();
      anahNo.decode(decodeBuffer, true, implicitLenHolder.value);
    }     catch (Asn1Exception  ex) {
      throw  ex;
    }

    try {
      // Universal constructed tag 16 is SEQUENCE, the form an AlgorithmIdentifier is read from;
      // simetrikAlg matches the same tag, so the two identifiers are told apart only by position.
      if (!context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.CONS, 16, implicitLenHolder, false)) {
        throw new Asn1MissingRequiredException (decodeBuffer, lookupStrings[8]);
      }
      hashAlg = new AlgorithmIdentifier();
      hashAlg.decode(decodeBuffer, true, implicitLenHolder.value);
    }     catch (Asn1Exception  ex) {
      throw  ex;
    }

    try {
      if (!context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.CONS, 16, implicitLenHolder, false)) {
        throw new Asn1MissingRequiredException (decodeBuffer, lookupStrings[5]);
      }
      simetrikAlg = new AlgorithmIdentifier();
      simetrikAlg.decode(decodeBuffer, true, implicitLenHolder.value);
    }     catch (Asn1Exception  ex) {
      throw  ex;
    }

    try {
      // The OCTET STRING (tag 4) must come last; anything else here also fails as missing.
      if (!context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 4, implicitLenHolder, false)) {
        throw new Asn1MissingRequiredException (decodeBuffer, lookupStrings[6]);
      }
      anahtarBytes = new Asn1OctetString();
      anahtarBytes.decode(decodeBuffer, true, implicitLenHolder.value);
    }     catch (Asn1Exception  ex) {
      throw  ex;
    }

    // Leftover content is rejected only when it starts with a tag used by a component, which
    // signals a repeated or misplaced field; other trailing tags are not rejected here.
    if (!context.expired()) {
      Asn1Tag tag = decodeBuffer.peekTag();
      try {
        if (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2)||tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)||tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4)) throw new Asn1SeqOrderException(); //Sequence order mismatch
      } catch (Asn1Exception  ex) {
        throw  ex;
      }
    }

  }

  public int encode(Asn1BerEncodeBuffer encodeBuffer, boolean explicit) throws Asn1Exception {
    int len = 0;

    // Encoding runs from the last component to the first because the buffer is filled from its
    // end, giving anahNo, hashAlg, simetrikAlg, anahtarBytes in the output; the first null found
    // throws, and the header is never written.
    if (anahtarBytes != null) {
      len += anahtarBytes.encode(encodeBuffer, true);
    } else {
      throw new Asn1MissingRequiredException (lookupStrings[12]);
    }
    if (simetrikAlg != null) {
      len += simetrikAlg.encode(encodeBuffer, true);
    } else {
      throw new Asn1MissingRequiredException (lookupStrings[11]);
    }
    if (hashAlg != null) {
      len += hashAlg.encode(encodeBuffer, true);
    } else {
      throw new Asn1MissingRequiredException (lookupStrings[9]);
    }
    if (anahNo != null) {
      len += anahNo.encode(encodeBuffer, true);
    } else {
      throw new Asn1MissingRequiredException (lookupStrings[10]);
    }

    if (explicit) {
      // The header covers the sum of the four component lengths, and its own size is added so
      // callers get the full encoded length.
      len += encodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
    }

    return len;
  }

  /**
   * Prints the name and a label at _level, each non-null component one level deeper in declared
   * order, then an empty line at _level; null components are silently skipped.
   */
  @Override
  public void print(PrintStream _out, String _varName, int _level) {
    try {
      indent(_out, _level);
      _out.println(_varName + lookupStrings[2]);
      if (anahNo != null) {
      anahNo.print (_out, lookupStrings[0], _level + 1);
      }
    } catch (Asn1MissingRequiredException  ex) {
      throw ex;
    }
    try {
      if (hashAlg != null) {
      hashAlg.print (_out, lookupStrings[4], _level + 1);
      }
    } catch (Asn1MissingRequiredException  ex) {
      throw ex;
    }
    try {
      if (simetrikAlg != null) {
      simetrikAlg.print (_out, lookupStrings[3], _level + 1);
      }
    } catch (Asn1MissingRequiredException  ex) {
      throw ex;
    }
    try {
      if (anahtarBytes != null) {
      anahtarBytes.print (_out, lookupStrings[1], _level + 1);
      }
    } catch (Asn1MissingRequiredException  ex) {
      throw ex;
    }
    indent(_out, _level);
    _out.println("");
  }

  // Each stored text is XORed character by character with a repeating five-value key
  private static String decodeString(String encoded) {
    // The mask depends on i % 5: for example i = 8 gives 3 and mask 76, and i = 10 wraps back to
    // 51; interning makes equal texts share one instance.
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 51;
          break;
        case 1:
          mask = 7;
          break;
        case 2:
          mask = 22;
          break;
        case 3:
          mask = 76;
          break;
        default:
          mask = 41;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }

  private static final String[] lookupStrings;

  static {
    // Built once during class loading, before any decode, encode or print can read it; those
    // methods index these thirteen entries by fixed position.
    lookupStrings = new String[] {
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString("")
    };
    setKey(a.a);
  }
}
