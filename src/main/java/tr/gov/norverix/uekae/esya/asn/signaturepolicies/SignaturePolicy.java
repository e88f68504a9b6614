/*
 * Holds a three-part ASN.1 SEQUENCE and converts it to and from BER: a hash algorithm identifier,
 * a policy info structure and an optional octet-string hash. decode reads the components in that
 * order from a length-bounded context and rejects one that is repeated or misplaced. encode writes
 * them last-first because the encode buffer fills from the end, and print dumps the non-null parts
 * as an indented tree. Labels for errors and printing come from a names table built once in the
 * static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class SignaturePolicy extends Asn1Type {
  private static final long serialVersionUID = 55;

  /**
   * Required: decode throws Asn1MissingRequiredException when the first element is not a universal
   * constructed tag 16 (SEQUENCE), and encode throws when this is null.
   */
  public AlgorithmIdentifier signPolicyHashAlg;
  public SignPolicyInfo signPolicyInfo;
  /**
   * Optional: stays null after decode when no OCTET STRING follows the info element, and encode
   * then leaves it out.
   */
  public Asn1OctetString signPolicyHash;

  private final static String[] names;

  static {
    // Labels for exception messages and print output are built once per class load and shared by
    // every instance.
    names = decodeNames(new String[] {"", "", "", "", "", "", "", ""});
    setKey(a.a);
  }

  public SignaturePolicy() { init(); }

  public SignaturePolicy(AlgorithmIdentifier signPolicyHashAlg_, SignPolicyInfo signPolicyInfo_,
           Asn1OctetString signPolicyHash_)
  {
    signPolicyHashAlg = signPolicyHashAlg_;
    signPolicyInfo = signPolicyInfo_;
    signPolicyHash = signPolicyHash_;
  }

  /**
   * Leaves signPolicyHash null, so encode emits only the two required elements.
   */
  public SignaturePolicy(AlgorithmIdentifier signPolicyHashAlg_, SignPolicyInfo signPolicyInfo_)
  {
    signPolicyHashAlg = signPolicyHashAlg_;
    signPolicyInfo = signPolicyInfo_;
  }

  public SignaturePolicy(AlgorithmIdentifier signPolicyHashAlg_, SignPolicyInfo signPolicyInfo_,
           byte[] signPolicyHash_)
  {
    signPolicyHashAlg = signPolicyHashAlg_;
    signPolicyInfo = signPolicyInfo_;
    signPolicyHash = new Asn1OctetString(signPolicyHash_);
  }

  public void init()
  {
    signPolicyHashAlg = null;
    signPolicyInfo = null;
    signPolicyHash = null;
  }

  public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implLength)
    throws Asn1Exception, IOException
  {
    int len;
    try
    {
      if (explicit)
        len = matchTag(buf, Asn1Tag.SEQUENCE);
      else len = implLength;
    }
    catch (Asn1Exception ex)
    {
      throw ex;
    }

    // Clears the fields before reading, so an instance reused for a second decode keeps no
    // optional hash from the first.
    init();

    // Bounds the component reads to len bytes, so matchElemTag stops at the end of this SEQUENCE
    // instead of reading into whatever follows it.
    Asn1BerDecodeContext subctx = new Asn1BerDecodeContext(buf, len);
    IntHolder lenHolder = new IntHolder();

    /*  AlgorithmIdentifier Sequence  */
    try
    {
      if (subctx.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false))
      {
        signPolicyHashAlg = new AlgorithmIdentifier();
        // The child is decoded with explicit set, so it matches its own tag and length.
        signPolicyHashAlg.decode(buf, true, lenHolder.value);
      }
      else throw new Asn1MissingRequiredException(buf, names[0]);
    }
    catch (Asn1Exception ex)
    {
      throw ex;
    }

    /*  SignPolicyInfo Sequence  */
    try
    {
      if (subctx.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false))
      {
        signPolicyInfo = new SignPolicyInfo();
        signPolicyInfo.decode(buf, true, lenHolder.value);
      }
      else throw new Asn1MissingRequiredException(buf, names[1]);
    }
    catch (Asn1Exception ex)
    {
      throw ex;
    }

    /*  SignPolicyHash Ostring  */
    try
    {
      // Universal primitive tag 4 is OCTET STRING; when it does not match, the hash is left null
      // and no error is raised.
      if (subctx.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 4, lenHolder, false))
      {
        signPolicyHash = new Asn1OctetString();
        signPolicyHash.decode(buf, true, lenHolder.value);
      }
    }
    catch (Asn1Exception ex)
    {
      throw ex;
    }

    // Leftover content that starts with another SEQUENCE or OCTET STRING tag means a component
    // arrived twice or out of order, which raises Asn1SeqOrderException; any other trailing tag is
    // left unread.
    if (!subctx.expired())
    {
      Asn1Tag tag;

      try
      {
        tag = buf.peekTag();
        if (tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16) ||
            tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4))
        {
          throw new Asn1SeqOrderException();
        }
      }
      catch (Asn1Exception ex)
      {
        throw ex;
      }
    }
  }

  /**
   * Components are written last-first (hash, then info, then algorithm) so that they end up as
   * algorithm, info, hash in the output. The returned length counts only the bytes this call
   * added. Example: hash 34, info 100 and algorithm 15 bytes give 149; with explicit true the
   * SEQUENCE tag (1 byte) and the long-form length for 149 (2 bytes) bring the result to 152.
   */
  public int encode(Asn1BerEncodeBuffer _b, boolean explicit)
      throws Asn1Exception
  {
    int totalEncodedLen = 0;

    // encoded length of one component
    int encodedLen = 0;

    /*  ver signPolicyHash  */
    if (signPolicyHash != null)
    {
      encodedLen = 0;
      encodedLen = signPolicyHash.encode(_b, true);

      totalEncodedLen += encodedLen;
    }

    /*  ver signPolicyInfo  */
    if (signPolicyInfo != null)
    {
      encodedLen = 0;
      encodedLen = signPolicyInfo.encode(_b, true);

      totalEncodedLen += encodedLen;
    }
    else throw new Asn1MissingRequiredException(names[2]);

    /*  ver signPolicyHashAlg  */
    if (signPolicyHashAlg != null)
    {
      encodedLen = 0;
      encodedLen = signPolicyHashAlg.encode(_b, true);

      totalEncodedLen += encodedLen;
    }
    else throw new Asn1MissingRequiredException(names[3]);

    // Without explicit, only the content length is returned and the caller writes its own tag and
    // length.
    if (explicit)
    {
      totalEncodedLen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, totalEncodedLen);
    }

    return totalEncodedLen;
  }

  @Override
  public void print(PrintStream _ps, String _varName, int _level)
  {
    indent(_ps, _level);
    // The header line is the caller's variable name followed by a label; the fields print one
    // level deeper.
    _ps.println(_varName + names[6]);
    if (signPolicyHashAlg != null)
    {
      signPolicyHashAlg.print(_ps, names[4], _level + 1);
    }

    if (signPolicyInfo != null)
    {
      signPolicyInfo.print(_ps, names[5], _level + 1);
    }

    if (signPolicyHash != null)
    // optional field
    {
      signPolicyHash.print(_ps, names[7], _level + 1);
    }

    indent(_ps, _level);
    _ps.println("");

  }

  // each string is XOR-ed with a five-value key repeating over the character index
  private static String[] decodeNames(String[] encoded) {
    String[] sa = new String[encoded.length];
    for (int sai = 0; sai < encoded.length; sai++) {
      char[] a = encoded[sai].toCharArray();
      int i = 0;
      while (i < a.length) {
        // Index 7 gives 7 % 5 = 2, so that character is XOR-ed with 86, while index 5 wraps back
        // to 119; applying the same XOR twice restores a character.
        a[i] = (char)(a[i] ^
        ((i % 5 == 0) ? 119: (i % 5 == 1) ? 10: (i % 5 == 2) ? 86:
        (i % 5 == 3) ? 18: 27));
        i++;
      }
      // intern() lets equal labels share one String instance.
      sa[sai] = new String(a).intern();
    }
    return sa;
  }

}
