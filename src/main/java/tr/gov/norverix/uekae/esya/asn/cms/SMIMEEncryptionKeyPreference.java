/*
 * Models an ASN.1 CHOICE with three alternatives, each picked by a context tag: [0] constructed
 * holds an IssuerAndSerialNumber, [1] constructed holds a RecipientKeyIdentifier, and [2]
 * primitive holds an octet string. The setters and decode record the alternative through
 * setElement, and that selection drives getElemName, encode and print. decode reads one tag and
 * length, decodes the matching alternative implicitly, and then checks the bytes consumed against
 * the declared length. encode writes the element's contents first and the context tag and length
 * after them, returning the total byte count.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

public class SMIMEEncryptionKeyPreference extends Asn1Choice
{
   private static final long serialVersionUID = 55L;
  /**
   * Choice identifiers stored by setElement and switched on by getElemName and encode; only these
   * three values select an alternative.
   */
  public static final byte _ISSUERANDSERIALNUMBER = 1;
  public static final byte _RECEIPENTKEYID = 2;
  public static final byte _SUBJECTALTKEYIDENTIFIER = 3;

  // length value reported for indefinite-length encodings
  private static final int INDEFINITE_LENGTH = Asn1Type.INDEFINITE_LENGTH;

  /**
   * Selects no alternative, so a setter or decode must run before encode.
   */
  public SMIMEEncryptionKeyPreference()
  {
  }

  public SMIMEEncryptionKeyPreference (byte choiceId, Asn1Type value)
  {
    setElement (choiceId, value);
  }

  /**
   * Maps the selected alternative to its label in strings, which print uses as the child's name;
   * any id outside 1..3 falls to strings[2].
   */
  public String getElemName()
  {
    try {
      switch (choiceID) {
        case _ISSUERANDSERIALNUMBER:
          return strings [1];
        case _RECEIPENTKEYID:
          return strings [3];
        case _SUBJECTALTKEYIDENTIFIER:
          return strings [4];
        default:
          return strings [2];
      }
    }
    catch (Asn1InvalidChoiceOptionException e) {
      throw e;
    }
  }

  public void set_issuerAndSerialNumber (IssuerAndSerialNumber value)
  {
    setElement (_ISSUERANDSERIALNUMBER, value);
  }

  public void set_receipentKeyId (RecipientKeyIdentifier value)
  {
    setElement (_RECEIPENTKEYID, value);
  }

  public void set_subjectAltKeyIdentifier (Asn1OctetString value)
  {
    setElement (_SUBJECTALTKEYIDENTIFIER, value);
  }

  /**
   * Both _explicit_ and _tlen_ go unused in effect, because a CHOICE has no tag of its own and
   * choiceLen is taken from the header read here.
   */
  public void decode (Asn1BerDecodeBuffer _b_, boolean _explicit_, int _tlen_)
    throws Asn1Exception, java.io.IOException 
  {
    int choiceLen = _tlen_;
    Asn1Tag tag = new Asn1Tag();
    _b_.mark (8);
    choiceLen = _b_.decodeTagAndLength (tag);
    // The start count is taken after the header, so len below counts only the element's contents
    // plus any end-of-contents octets.
    int start = _b_.getByteCount ();
    try {
      do {
        if (tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 0)) {
          IssuerAndSerialNumber elem = new IssuerAndSerialNumber();
          try {
            elem.decode (_b_, false, choiceLen);
            setElement (_ISSUERANDSERIALNUMBER, elem);
            // An indefinite-length constructed element ends with end-of-contents octets, which
            // must be consumed here or the length check and later decoding would be misaligned;
            // the primitive [2] branch needs no such check because BER primitives always carry a
            // definite length.
            if (choiceLen == INDEFINITE_LENGTH)
              matchTag (_b_, Asn1Tag.EOC);
          }
          catch (Asn1Exception e) {
            throw e;
          }

          break;
        }

        if (tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 1)) {
          RecipientKeyIdentifier elem = new RecipientKeyIdentifier();
          try {
            elem.decode (_b_, false, choiceLen);
            setElement (_RECEIPENTKEYID, elem);
            if (choiceLen == INDEFINITE_LENGTH)
              matchTag (_b_, Asn1Tag.EOC);
          }
          catch (Asn1Exception e) {
            throw e;
          }

          break;
        }

        if (tag.equals (Asn1Tag.CTXT, Asn1Tag.PRIM, 2)) {
          Asn1OctetString elem = new Asn1OctetString();
          try {
            elem.decode (_b_, false, choiceLen);
            setElement (_SUBJECTALTKEYIDENTIFIER, elem);
          }
          catch (Asn1Exception e) {
            throw e;
          }

          break;
        }
        // Reached only when the tag matched none of the three alternatives; the do-while(false)
        // lets each matching branch leave with break.
        throw new Asn1InvalidChoiceOptionException (_b_, tag);
      }
      while (false);
    }
    catch (Asn1Exception e) {
      throw e;
    }

    int len = _b_.getByteCount () - start;
    // For example, a header declaring 10 bytes whose element consumes 12 raises
    // Asn1InvalidLengthException, while indefinite lengths skip the comparison.
    try {
      if ((choiceLen != INDEFINITE_LENGTH) && (choiceLen != len))
        throw new Asn1InvalidLengthException(); 
    } catch (Asn1Exception e) { throw e; }

  }

  /**
   * The _explicit_ flag is not used, since a CHOICE is encoded only through its alternative's
   * context tag.
   */
  public int encode (Asn1BerEncodeBuffer _b_, boolean _explicit_)
    throws Asn1Exception
  {
    int _enclen_0_ = 0;
    try {
      switch (choiceID) {
        case _ISSUERANDSERIALNUMBER:
          {
            int _enclen_1_ = ((IssuerAndSerialNumber)getElement()).encode (_b_, false);
            _enclen_0_ += _enclen_1_ + _b_.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 0, _enclen_1_);

            return _enclen_0_;
          }
        case _RECEIPENTKEYID:
          {
            int _enclen_2_ = ((RecipientKeyIdentifier)getElement()).encode (_b_, false);
            _enclen_0_ += _enclen_2_ + _b_.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 1, _enclen_2_);

            return _enclen_0_;
          }
        case _SUBJECTALTKEYIDENTIFIER:
          {
            int _enclen_3_ = ((Asn1OctetString)getElement()).encode (_b_, false);
            // For example, a 4-byte octet string adds a 2-byte header (0x82 0x04), so 6 is
            // returned.
            _enclen_0_ += _enclen_3_ + _b_.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.PRIM, 2, _enclen_3_);

            return _enclen_0_;
          }
        default:
          break;
      }
      // Reached when choiceID is none of the three ids, such as after the no-argument constructor.
      throw new Asn1InvalidChoiceOptionException();
    } catch (Asn1Exception e) { throw e; }

  }

  @Override
  public void print (java.io.PrintStream _out_, String _varName_, int _level_)
  {
    try {
      indent (_out_, _level_);
      // Prints a header line, then the selected element one level deeper under its label, then a
      // blank line at the original indent.
      _out_.println (_varName_ + strings [0]);
      if (element != null)
        element.print(_out_, getElemName (), _level_ + 1);
    }
    catch (Asn1InvalidChoiceOptionException e) {
      throw e;
    }

    indent (_out_, _level_);
    _out_.println ("");
  }

  private static final String[] strings;

  static {
    // each entry is stored XOR-masked with a repeating five-character key
    char[] mask = { 26, 118, 15, 4, 50 };
    // Each entry is unmasked at class load by XORing character i with mask[i % 5], so index 7 uses
    // mask[2]; the results are interned.
    String[] tmp = { "", "", "", "", "" };
    for (int n = 0; n < tmp.length; n++) {
      char[] tmpChars = tmp[n].toCharArray();
      for (int i = 0; i < tmpChars.length; i++) {
        tmpChars[i] = (char) (tmpChars[i] ^ mask[i % 5]);
      }
      tmp[n] = new String(tmpChars).intern();
    }
    strings = tmp;
    setKey(a.a);
  }
}
