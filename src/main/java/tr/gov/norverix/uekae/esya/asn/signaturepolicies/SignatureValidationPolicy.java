/*
 * Holds a four-part ASN.1 SEQUENCE and converts it to and from BER: signing period, common rules,
 * commitment rules and optional policy extensions. decode takes the components in that order
 * within a length-bounded context and fails when a required one is missing or a stray extra
 * SEQUENCE is left at the end. encode writes them last-first into the encode buffer, which fills
 * backward, and print shows the non-null ones as an indented tree. Error and print labels come
 * from a names table built once in the static initializer, and each method picks entries from it
 * by its own fixed indices.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class SignatureValidationPolicy extends Asn1Type {
  private static final long serialVersionUID = 55;

  /**
   * Required, as are commonRules and commitmentRules: decode throws Asn1MissingRequiredException
   * when any of them is absent, and encode throws when any is null.
   */
  public SigningPeriod signingPeriod;
  public CommonRules commonRules;
  public CommitmentRules commitmentRules;
  /**
   * Optional: left null after decode when no fourth SEQUENCE is present, and skipped by encode
   * when null.
   */
  public SignPolExtensions signPolExtensions;

  private final static String[] names;

  static {
    // Labels are built once per class load and shared by every instance.
    names = decodeNames(new String[] {"", "", "", "", "", "", "", "", "", "", ""});
    setKey(a.a);
  }

  public SignatureValidationPolicy() { init(); }

  public SignatureValidationPolicy(SigningPeriod signingPeriod_, CommonRules commonRules_,
           CommitmentRules commitmentRules_, SignPolExtensions signPolExtensions_)
  {
    signingPeriod = signingPeriod_;
    commonRules = commonRules_;
    commitmentRules = commitmentRules_;
    signPolExtensions = signPolExtensions_;
  }

  /**
   * Leaves signPolExtensions null, so it is omitted when encoded.
   */
  public SignatureValidationPolicy(SigningPeriod signingPeriod_, CommonRules commonRules_,
           CommitmentRules commitmentRules_)
  {
    signingPeriod = signingPeriod_;
    commonRules = commonRules_;
    commitmentRules = commitmentRules_;
  }

  public void init()
  {
    signingPeriod = null;
    commonRules = null;
    commitmentRules = null;
    signPolExtensions = null;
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

    // Resets every field, so a reused instance keeps no extensions from an earlier decode.
    init();

    // Restricts the component reads to len bytes, so matching ends at this SEQUENCE's boundary.
    Asn1BerDecodeContext subctx = new Asn1BerDecodeContext(buf, len);
    IntHolder lenHolder = new IntHolder();

    /*  SigningPeriod Sequence  */
    try
    {
      // All four components carry the same universal constructed tag 16 (SEQUENCE), so they are
      // told apart only by position; these blocks must stay in the reverse of encode's order.
      if (subctx.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false))
      {
        signingPeriod = new SigningPeriod();
        signingPeriod.decode(buf, true, lenHolder.value);
      }
      else throw new Asn1MissingRequiredException(buf, names[9]);
    }
    catch (Asn1Exception ex)
    {
      throw ex;
    }

    /*  CommonRules Sequence  */
    try
    {
      if (subctx.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false))
      {
        commonRules = new CommonRules();
        commonRules.decode(buf, true, lenHolder.value);
      }
      else throw new Asn1MissingRequiredException(buf, names[8]);
    }
    catch (Asn1Exception ex)
    {
      throw ex;
    }

    /*  CommitmentRules Sequence  */
    try
    {
      if (subctx.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false))
      {
        commitmentRules = new CommitmentRules();
        commitmentRules.decode(buf, true, lenHolder.value);
      }
      else throw new Asn1MissingRequiredException(buf, names[10]);
    }
    catch (Asn1Exception ex)
    {
      throw ex;
    }

    /*  SignPolExtensions Sequence  */
    try
    {
      // When the next tag is not a SEQUENCE, signPolExtensions stays null and no error is raised.
      if (subctx.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false))
      {
        signPolExtensions = new SignPolExtensions();
        signPolExtensions.decode(buf, true, lenHolder.value);
      }
    }
    catch (Asn1Exception ex)
    {
      throw ex;
    }

    // Because every component uses the SEQUENCE tag, any further SEQUENCE left in the content is
    // an extra component and raises Asn1SeqOrderException; other trailing tags are left unread.
    if (!subctx.expired())
    {
      Asn1Tag tag;

      try
      {
        tag = buf.peekTag();
        if (tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16))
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
   * Fields are written last-first so that they end up in signing period, common rules, commitment
   * rules, extensions order, and the result counts only the bytes added here. Example: extensions
   * absent, commitment rules 60, common rules 40 and signing period 17 bytes give 117; with
   * explicit true, one tag byte and one short-form length byte (117 is at most 127) make 119.
   */
  public int encode(Asn1BerEncodeBuffer _b, boolean explicit)
      throws Asn1Exception
  {
    int totalEncodedLen = 0;

    // encoded length of one component
    int encodedLen = 0;

    /*  ver signPolExtensions  */
    if (signPolExtensions != null)
    {
      encodedLen = 0;
      encodedLen = signPolExtensions.encode(_b, true);

      totalEncodedLen += encodedLen;
    }

    /*  ver commitmentRules  */
    if (commitmentRules != null)
    {
      encodedLen = 0;
      encodedLen = commitmentRules.encode(_b, true);

      totalEncodedLen += encodedLen;
    }
    else throw new Asn1MissingRequiredException(names[5]);

    /*  ver commonRules  */
    if (commonRules != null)
    {
      encodedLen = 0;
      encodedLen = commonRules.encode(_b, true);

      totalEncodedLen += encodedLen;
    }
    else throw new Asn1MissingRequiredException(names[6]);

    /*  ver signingPeriod  */
    if (signingPeriod != null)
    {
      encodedLen = 0;
      encodedLen = signingPeriod.encode(_b, true);

      totalEncodedLen += encodedLen;
    }
    else throw new Asn1MissingRequiredException(names[7]);

    // With explicit false, the caller supplies the outer tag and length around these content
    // bytes.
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
    // Prints the caller's variable name plus a label, then each present field one indent level
    // deeper.
    _ps.println(_varName + names[1]);
    if (signingPeriod != null)
    {
      signingPeriod.print(_ps, names[3], _level + 1);
    }

    if (commonRules != null)
    {
      commonRules.print(_ps, names[4], _level + 1);
    }

    if (commitmentRules != null)
    {
      commitmentRules.print(_ps, names[0], _level + 1);
    }

    if (signPolExtensions != null)
    // optional field
    {
      signPolExtensions.print(_ps, names[2], _level + 1);
    }

    indent(_ps, _level);
    // Ends the block with an indented empty line.
    _ps.println("");

  }

  // each string is XOR-ed with a five-value key repeating over the character index
  private static String[] decodeNames(String[] encoded) {
    String[] sa = new String[encoded.length];
    for (int sai = 0; sai < encoded.length; sai++) {
      char[] a = encoded[sai].toCharArray();
      int i = 0;
      while (i < a.length) {
        // The key repeats every five characters: index 3 uses 102, index 4 uses 2, and index 10
        // wraps to 10 % 5 = 0 and uses 36.
        a[i] = (char)(a[i] ^
        ((i % 5 == 0) ? 36: (i % 5 == 1) ? 41: (i % 5 == 2) ? 22:
        (i % 5 == 3) ? 102: 2));
        i++;
      }
      sa[sai] = new String(a).intern();
    }
    return sa;
  }

}
