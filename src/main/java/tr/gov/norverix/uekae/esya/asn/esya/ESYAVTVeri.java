/*
 * Holds an INTEGER anahNo followed by an OCTET STRING veri as a BER SEQUENCE, with both fields
 * required. decode clears both fields and reads them in that order within the sequence length, and
 * throws Asn1MissingRequiredException when an expected tag is missing. encode emits veri and then
 * anahNo into the reverse buffer, so they read back in order, and it needs both fields non-null.
 * Texts holds the messages and print labels, each chosen by index.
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

public class ESYAVTVeri extends Asn1Type
{
  private static final long serialVersionUID = 55L;

  // Stored masked; unmasked once at class load.
  private static final String[] Texts = {
    unmask(""), unmask(""), unmask(""), unmask(""),
    unmask(""), unmask(""), unmask("")
  };

  /**
   * XORs each character with a mask chosen by its index modulo 5; running the routine twice on the
   * same text returns the original.
   */
  private static String unmask(String s)
  {
    char[] cs = s.toCharArray();
    for (int i = 0; i < cs.length; i++) {
      int mask;
      switch (i % 5) {
        case 0: mask = 13; break;
        case 1: mask = 120; break;
        case 2: mask = 44; break;
        case 3: mask = 78; break;
        default: mask = 15; break;
      }
      cs[i] = (char) (cs[i] ^ mask);
    }
    return new String(cs).intern();
  }

  public ESYAVTVeri()
  {
    init();
  }

  public ESYAVTVeri(Asn1Integer anahNo, Asn1OctetString veri)
  {
    this.anahNo = anahNo;
    this.veri = veri;
  }

  /**
   * The long becomes an Asn1Integer value and the bytes become the Asn1OctetString content.
   */
  public ESYAVTVeri(long anahNo, byte[] veri)
  {
    this.anahNo = new Asn1Integer(anahNo);
    this.veri = new Asn1OctetString(veri);
  }

  public Asn1Integer anahNo;
  public Asn1OctetString veri;

  public void init()
  {
    this.anahNo = null;
    this.veri = null;
  }

  public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLength) throws Asn1Exception, IOException
  {
	boolean flag = ESYAYeniSertifikaDurumu_durum.flag;
    int ourLength = implicitLength;

    if (explicit) {
      try {
        ourLength = matchTag(buf, Asn1Tag.SEQUENCE);
      }
      catch (Asn1Exception ex)
      {
        throw ex;
      }

    }

    // Resetting first means no value from an earlier decode survives when this one fails partway.
    init();
    Asn1BerDecodeContext lcxt = new Asn1BerDecodeContext(buf, ourLength);
    IntHolder lenHolder = new IntHolder();
    try
    {
      // Universal primitive tag 2 is INTEGER and tag 4 below is OCTET STRING; each match fills
      // lenHolder with the length that element's decode uses.
      if (lcxt.matchElemTag(Asn1Tag.UNIV, 
        Asn1Tag.PRIM, 2, 
        lenHolder, false))
      {
        this.anahNo = new Asn1Integer();
        this.anahNo.decode(buf, true, lenHolder.value);
      if (flag)
      {
        throw new Asn1MissingRequiredException(buf, 
          Texts[1]);
      }
	}
      else
      {
        throw new Asn1MissingRequiredException(buf, Texts[1]);
      }

      if (lcxt.matchElemTag(Asn1Tag.UNIV, 
        Asn1Tag.PRIM, 4, 
        lenHolder, false))
      {
        this.veri = new Asn1OctetString();
        this.veri.decode(buf, true, lenHolder.value);
        if (flag)
        {
          throw new Asn1MissingRequiredException(buf, Texts[0]);
        }
      }
      else
      {
        throw new Asn1MissingRequiredException(buf, Texts[0]);
      }

     
    }
    catch (Asn1Exception ex)
    {
      throw ex;
    }

    // Leftover content is tolerated unless its next tag repeats one of the two fields, which is
    // reported as a sequence-order error.
    if (!lcxt.expired()) {
      Asn1Tag ltag = buf.peekTag();
      try {
        if ((ltag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2)) || (ltag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4)))
        {
          throw new Asn1SeqOrderException();
        }
      } catch (Asn1Exception ex) {
        throw ex;
      }
    }
  }

  public int encode(Asn1BerEncodeBuffer reverseBuffer, boolean explicit) throws Asn1Exception
  {
	boolean flag = ESYAYeniSertifikaDurumu_durum.flag;

    int ourLength = 0;
    // For example, anahNo 5 encodes as 3 bytes (tag, length, one content byte) and a 4-byte veri
    // as 6 bytes. veri is written first and the sum is 9; an explicit header adds 2, so the method
    // returns 11.
    if (this.veri != null) {
      ourLength += this.veri.encode(reverseBuffer, 
        true);
      if (flag) 
      {
        throw new Asn1MissingRequiredException(
          Texts[6]);
      }
    }
    else
    {
      throw new Asn1MissingRequiredException(
        Texts[6]);
    }
    // The throw after this block is reached when anahNo is null, or when the shared flag is set
    // after anahNo has been written.
    if (this.anahNo != null) {
      ourLength += this.anahNo.encode(reverseBuffer, 
        true);
      
      if (!flag)
      {

        if (explicit) ourLength += reverseBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, ourLength);

        return ourLength;
      }
    }
    throw new Asn1MissingRequiredException(
      Texts[5]);
  }

  @Override
  public void print(PrintStream ps, String varName, int level)
  {
    // Nests anahNo and veri one level under the type line and skips any field that is null.
    indent(ps, level);
    ps.println(varName + Texts[3]);
    try {
      if (this.anahNo != null)
        this.anahNo.print(ps, Texts[2], level + 1);
    } catch (Asn1MissingRequiredException ex) {
      throw ex;
    }
    try {
      if (this.veri != null)
        this.veri.print(ps, Texts[4], level + 1);
    } catch (Asn1MissingRequiredException ex) {
      throw ex;
    }
    indent(ps, level); ps.println("");
  }

  static {
    Asn1Type.setKey(a.a);
  }
}
