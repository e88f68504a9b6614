/*
 * Reads and writes the BER form of a CMS CompressedData value, a SEQUENCE of a CMSVersion, an
 * AlgorithmIdentifier and an EncapsulatedContentInfo, each of which is required. The decode method
 * checks the outer SEQUENCE tag, then reads the three members in that fixed order and delegates
 * each to its own type's decoder. The encode method writes the members last to first and adds the
 * SEQUENCE header at the end. The decode, encode and print methods all take their labels and
 * member names from lookupStrings, which the static initializer fills once at class load.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

/*
   CompressedData ::= SEQUENCE {
     version CMSVersion,
     compressionAlgorithm AlgorithmIdentifier,
     encapContentInfo EncapsulatedContentInfo
   }
 */
public class CompressedData extends com.objsys.asn1j.runtime.Asn1Type 
{
  private static final long serialVersionUID = 55L;
  
  /**
   * All three fields must be non-null before encode, which throws Asn1MissingRequiredException
   * otherwise, and a successful decode sets all three.
   */
  public CMSVersion version;
  public AlgorithmIdentifier compressionAlgorithm;
  public EncapsulatedContentInfo encapContentInfo;

  /**
   * Leaves every field null, so the caller must assign all three before encoding.
   */
  public CompressedData () {
    init ();
  }


  public CompressedData (final CMSVersion version_,final AlgorithmIdentifier compressionAlgorithm_,final EncapsulatedContentInfo encapContentInfo_) {
    version = version_;
    compressionAlgorithm = compressionAlgorithm_;
    encapContentInfo = encapContentInfo_;
  }


  /**
   * Wraps the plain number in a new CMSVersion so callers need not build one.
   */
  public CompressedData (final long version_,final AlgorithmIdentifier compressionAlgorithm_,final EncapsulatedContentInfo encapContentInfo_) {
    version = new CMSVersion (version_);
    compressionAlgorithm = compressionAlgorithm_;
    encapContentInfo = encapContentInfo_;
  }

  /**
   * decode calls this before reading, so a decode that fails partway leaves the members it had not
   * reached as null.
   */
  public void init () {
    version = null;
    compressionAlgorithm = null;
    encapContentInfo = null;
  }

  /**
   * With explicit true the outer SEQUENCE tag and length are read here; with false the caller has
   * already consumed the tag, and implicitLength bounds the contents. The element context limits
   * member matching to those contents.
   */
  public void decode (com.objsys.asn1j.runtime.Asn1BerDecodeBuffer buf, boolean explicit, int implicitLength)
                                                                                                        throws com.objsys.asn1j.runtime.Asn1Exception,
                                                                                                               java.io.IOException {
    int seqLen;
    if (explicit) {
      try {
        seqLen = matchTag (buf, com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE);
      }
      catch (com.objsys.asn1j.runtime.Asn1Exception e) {
        throw e;
      }
    }
    else
      seqLen = implicitLength;

    init ();
    com.objsys.asn1j.runtime.Asn1BerDecodeContext elemContext =
      new com.objsys.asn1j.runtime.Asn1BerDecodeContext (buf, seqLen);
    com.objsys.asn1j.runtime.IntHolder lenHolder =
      new com.objsys.asn1j.runtime.IntHolder ();

    try {
      // Universal primitive tag 2 is INTEGER; if the first element is anything else, the required
      // version is reported missing.
      if (elemContext.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 2, lenHolder, false)) {
        version = new CMSVersion ();
        version.decode (buf, true, lenHolder.value);
      }
      else throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (buf, lookupStrings[9]);
    }
    catch (com.objsys.asn1j.runtime.Asn1Exception e) {
      throw e;
    }


    try {
      // AlgorithmIdentifier is itself a SEQUENCE (universal constructed tag 16).
      if (elemContext.matchElemTag (Asn1Tag.UNIV,
                                    Asn1Tag.CONS,
                                    16, lenHolder, false)) {
        compressionAlgorithm = new AlgorithmIdentifier
          ();
        compressionAlgorithm.decode (buf, true, lenHolder.value);
      }
      else throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (buf, lookupStrings[8]);
    }
    catch (com.objsys.asn1j.runtime.Asn1Exception e) {
      throw e;
    }


    try {
      // This member has the same tag as the previous one, so only their position tells the two
      // apart.
      if (elemContext.matchElemTag (Asn1Tag.UNIV,
                                    Asn1Tag.CONS,
                                    16, lenHolder, false)) {
        encapContentInfo = new EncapsulatedContentInfo
          ();
        encapContentInfo.decode (buf, true, lenHolder.value);
      }
      else throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (buf, lookupStrings[7]);
    }
    catch (com.objsys.asn1j.runtime.Asn1Exception e) {
      throw e;
    }


    // If bytes remain and the next tag is one this sequence already consumed, the data holds a
    // repeated or misplaced member and decoding fails. Any other trailing tag raises nothing here.
    try {
      if (!elemContext.expired ()) {
        com.objsys.asn1j.runtime.Asn1Tag nextTag = buf.peekTag ();
        if (nextTag.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 2) ||
            nextTag.equals (Asn1Tag.UNIV,
                            Asn1Tag.CONS,
                            16)) {
          throw new com.objsys.asn1j.runtime.Asn1SeqOrderException ();
        }
      }
    }
    catch (com.objsys.asn1j.runtime.Asn1Exception e) {
      throw e;
    }

    // Indefinite-length contents end with end-of-contents octets. They are consumed only when this
    // method read the outer tag itself.
    if (explicit && seqLen == Asn1Type.INDEFINITE_LENGTH) {
      try {
        matchTag (buf, com.objsys.asn1j.runtime.Asn1Tag.EOC);
      }
      catch (com.objsys.asn1j.runtime.Asn1Exception e) {
        throw e;
      }
    }
  }

  /**
   * Members go in reverse order because the encode buffer grows toward its front, so the final
   * bytes read version, algorithm, then content info. The header is written last from the
   * accumulated length. For example, 40 bytes of contents gives a 2-byte header (tag and
   * short-form length 40), and the method returns 42.
   */
  public int encode (com.objsys.asn1j.runtime.Asn1BerEncodeBuffer buf, boolean explicit)
                                                                                         throws com.objsys.asn1j.runtime.Asn1Exception {
    int totalLen = 0;

    if (encapContentInfo != null) {
      totalLen +=
      encapContentInfo.encode (buf, true);

    }
    else throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (lookupStrings[5]);

    if (compressionAlgorithm != null) {
      totalLen +=
      compressionAlgorithm.encode (buf, true);

    }
    else throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (lookupStrings[6]);

    if (version != null) {
      totalLen +=
      version.encode (buf, true);

    }
    else throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (lookupStrings[4]);

    // In implicit mode only the content length is returned, and the caller writes its own tag.
    if (explicit) {
      totalLen +=
        buf.encodeTagAndLength (com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE,
                                totalLen);
    }
    return totalLen;
  }

  /**
   * Prints the name followed by a label, then each non-null member one level deeper, skipping null
   * members silently.
   */
  @Override
  public void print (java.io.PrintStream out_xx, String var, int level) {
    try {
      indent (out_xx, level);
      out_xx.println (var + lookupStrings[0]);
      if (version != null) version.print (out_xx, lookupStrings[2], level + 1);
    }
    catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException e) {
      throw e;
    }

    try {
      if (compressionAlgorithm != null)
        compressionAlgorithm.print (out_xx, lookupStrings[1], level + 1);
    }
    catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException e) {
      throw e;
    }

    try {
      if (encapContentInfo != null)
        encapContentInfo.print (out_xx, lookupStrings[3], level + 1);
    }
    catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException e) {
      throw e;
    }

    indent (out_xx, level);
    out_xx.println ("");
  }

  // Reverses the XOR masking applied to the embedded strings.
  private static String decodeString (String encoded) {
    char[] chars = encoded.toCharArray ();
    for (int jj = 0; jj < chars.length; jj++) {
      int mask;
      switch (jj % 5) {
        case 0: mask = 5; break;
        case 1: mask = 31; break;
        case 2: mask = 78; break;
        case 3: mask = 34; break;
        default: mask = 54; break;
      }
      chars[jj] = (char) (chars[jj] ^ mask);
    }
    return new String (chars).intern ();
  }

  /**
   * Indices 0 to 3 serve print, 4 to 6 the missing-member errors in encode, and 7 to 9 those in
   * decode.
   */
  private static final String lookupStrings[];
  static {
    String[] _lookup_data = {
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
    };

        // Decoded in place once, before any instance method can read the table.
        for (int ii = 0; ii < _lookup_data.length; ii++)
            _lookup_data[ii] = decodeString (_lookup_data[ii]);

        lookupStrings = _lookup_data;
        setKey(a.a);
    }
}
