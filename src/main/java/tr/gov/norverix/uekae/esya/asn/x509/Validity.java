/*
 * Encodes and decodes a BER SEQUENCE holding two Time values, notBefore then notAfter, as an
 * Asn1Type. decode optionally matches the outer SEQUENCE tag, clears both fields, then reads each
 * Time in order, accepting only UTCTime or GeneralizedTime tags and throwing
 * Asn1MissingRequiredException when one is absent. encode writes notAfter before notBefore, then
 * the optional SEQUENCE header, so the bytes read notBefore first, matching decode. Error and
 * print messages come from the texts table, built once at class load.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class Validity extends Asn1Type
{

  private static final long serialVersionUID = 55L;

  /**
   * First Time of the sequence; encode throws if it is still null.
   */
  public Time notBefore;

  public Time notAfter;

  /**
   * Both fields start null, ready for decode to fill.
   */
  public Validity()
  {
    init();
  }

  /**
   * Stores the given references as they are; null is accepted here and only rejected at encode
   * time.
   */
  public Validity(Time notBefore_, Time notAfter_)
  {
    notBefore = notBefore_;
    notAfter = notAfter_;
  }

  public void init()
  {
    notBefore = null;
    notAfter = null;
  }

  /**
   * Compares both fields null-safely, so two instances with both fields null are equal.
   */
  public boolean equals(Object obj)
  {
    if (this == obj) return true;
    if (!(obj instanceof Validity)) return false;
    Validity ref = (Validity) obj;
    if (notBefore == null) {
      if (ref.notBefore != null)
      {

        return false;
      }
    } else if (!notBefore.equals(ref.notBefore)) return false;
    if (notAfter == null) {
      if (ref.notAfter != null)
      {

        return false;
      }
    } else if (!notAfter.equals(ref.notAfter)) return false;
    return true;
  }

  
  /**
   * Null fields are skipped rather than mixed in, e.g. with only notAfter set the result is 31 * 1
   * + notAfter.hashCode(); equal objects still hash alike.
   */
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    if(notBefore != null) {
      result = prime * result + notBefore.hashCode();
    }
    if(notAfter != null) {
      result = prime * result + notAfter.hashCode();
    }
    return result;
  }

  public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLength)
    throws Asn1Exception, IOException
  {
    int len = implicitLength;

    // With explicit, matchTag consumes the SEQUENCE tag and returns its content length; otherwise
    // the caller's implicitLength bounds the content.
    if (explicit) {
      len = matchTag(buf, Asn1Tag.SEQUENCE);
    }

    // Clears old values so nothing from an earlier decode carries over.
    init();
    Asn1BerDecodeContext lcontext = new Asn1BerDecodeContext(buf, len);
    IntHolder llen = new IntHolder();
    // An expired context means the content ran out before the required first Time.
    if (lcontext.expired())
    {
      throw new Asn1MissingRequiredException(buf, texts[5]);
    }
    Asn1Tag tag = buf.peekTag();
    // Universal primitive tags 23 (UTCTime) and 24 (GeneralizedTime) are the only accepted
    // choices; Time.decode is called with explicit true so it reads the tag itself.
    if (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 23) || tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 24))
    {
      notBefore = new Time();
      notBefore.decode(buf, true, llen.value);
    }
    else
    {
      throw new Asn1MissingRequiredException(buf, texts[3]);
    }
    if (lcontext.expired())
    {
      throw new Asn1MissingRequiredException(buf, texts[6]);
    }
    tag = buf.peekTag();
    if (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 23) || tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 24))
    {
      notAfter = new Time();
      notAfter.decode(buf, true, llen.value);
    }
    else
    {
      throw new Asn1MissingRequiredException(buf, texts[4]);
    }
  }

  /**
   * Writes notAfter first and notBefore second so the output reads notBefore then notAfter; a null
   * field throws before the header is written.
   */
  public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
    throws Asn1Exception
  {
    int length = 0;
    if (notAfter != null)
    {
      length += notAfter.encode(buf, true);
    }
    else
    {
      throw new Asn1MissingRequiredException(texts[8]);
    }
    if (notBefore != null)
    {
      length += notBefore.encode(buf, true);
    }
    else
    {
      throw new Asn1MissingRequiredException(texts[7]);
    }
    if (explicit)
    {
      // The returned length counts the SEQUENCE header as well as both Time encodings.
      length += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, length);
    }
    return length;
  }

  /**
   * Prints the name line, each non-null Time one level deeper, then a blank line.
   */
  public void print(PrintStream _out, String _varName, int _level)
  {
    indent(_out, _level);
    _out.println(_varName + texts[2]);
    if (notBefore != null) {
      notBefore.print(_out, texts[0], _level + 1);
    }
      if (notAfter != null) {
        notAfter.print(_out, texts[1], _level + 1);
      }
    indent(_out, _level);
    _out.println("");
  }

  /**
   * Nine messages indexed by decode, encode and print.
   */
  private static final String[] texts;
  static
  {
    String[] strings = new String[9];
    int index = 0;
    int nextCase = -1;
    String s = "";
    // nextCase starts at -1, so the default branch stores index 0 first; cases 0 to 6 then fill
    // indices 1 to 7, and case 7 stores index 8 and leaves, one pass per slot.
    loop:
    for (;;)
    {
      // XOR each character with a five-byte rotating key
      char[] chars = s.toCharArray();
      for (int i = 0; i < chars.length; i++)
      {
        int key;
        // The key depends on position mod 5, e.g. character 7 gives 7 % 5 = 2 and key 36.
        switch (i % 5)
        {
        case 0:
          key = 107;
          break;
        case 1:
          key = 69;
          break;
        case 2:
          key = 36;
          break;
        case 3:
          key = 93;
          break;
        default:
          key = 105;
        }
        chars[i] = (char) (chars[i] ^ key);
      }
      s = new String(chars).intern();
      switch (nextCase)
      {
      case 0:
        strings[index] = s;
        s = "";
        nextCase = 1;
        index = 2;
        break;
      case 1:
        strings[index] = s;
        s = "";
        nextCase = 2;
        index = 3;
        break;
      case 2:
        strings[index] = s;
        s = "";
        nextCase = 3;
        index = 4;
        break;
      case 3:
        strings[index] = s;
        s = "";
        nextCase = 4;
        index = 5;
        break;
      case 4:
        strings[index] = s;
        s = "";
        nextCase = 5;
        index = 6;
        break;
      case 5:
        strings[index] = s;
        s = "";
        nextCase = 6;
        index = 7;
        break;
      case 6:
        strings[index] = s;
        s = "";
        nextCase = 7;
        index = 8;
        break;
      case 7:
        strings[index] = s;
        break loop;
      default:
        strings[index] = s;
        s = "";
        nextCase = 0;
        index = 1;
      }
    }
    texts = strings;
    setKey(a.a);
  }
}
