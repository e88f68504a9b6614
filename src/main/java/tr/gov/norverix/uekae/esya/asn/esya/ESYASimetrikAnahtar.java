/*
 * Holds an AlgorithmIdentifier and an OCTET STRING as a BER SEQUENCE in that order, with both
 * fields required. decode clears both fields, then reads the two elements in order from a context
 * bounded by the sequence length, and throws Asn1MissingRequiredException when an expected tag is
 * absent. encode writes them in reverse into the reverse buffer and throws the same exception when
 * either field is null. Texts supplies the exception messages and print labels, with each use
 * picking an entry by index.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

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

public class ESYASimetrikAnahtar extends Asn1Type
{
  private static final long serialVersionUID = 55L;

  // Stored masked; unmasked once at class load.
  private static final String[] Texts = {
    unmask(""), unmask(""), unmask(""), unmask(""),
    unmask(""), unmask(""), unmask("")
  };

  /**
   * XORs each character with one of five masks picked by its index modulo 5, so the sixth
   * character reuses the first mask; since XOR undoes itself, running the routine twice returns
   * the input. The result is interned.
   */
  private static String unmask(String s)
  {
    char[] cs = s.toCharArray();
    for (int i = 0; i < cs.length; i++) {
      int mask;
      switch (i % 5) {
        case 0: mask = 73; break;
        case 1: mask = 73; break;
        case 2: mask = 126; break;
        case 3: mask = 89; break;
        default: mask = 17; break;
      }
      cs[i] = (char) (cs[i] ^ mask);
    }
    return new String(cs).intern();
  }

  public ESYASimetrikAnahtar()
  {
    init();
  }

  public ESYASimetrikAnahtar(AlgorithmIdentifier algorithm, Asn1OctetString simetrikAnahtar)
  {
    this.algorithm = algorithm;
    this.simetrikAnahtar = simetrikAnahtar;
  }

  /**
   * Wraps the raw bytes in an Asn1OctetString as its content, without tag or length.
   */
  public ESYASimetrikAnahtar(AlgorithmIdentifier algorithm, byte[] simetrikAnahtar)
  {
    this.algorithm = algorithm;
    this.simetrikAnahtar = new Asn1OctetString(simetrikAnahtar);
  }

  public AlgorithmIdentifier algorithm;
  public Asn1OctetString simetrikAnahtar;

  public void init()
  {
    this.algorithm = null;
    this.simetrikAnahtar = null;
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

    // Clearing both fields first means a decode that throws midway leaves only the fields already
    // read set.
    init();
    Asn1BerDecodeContext lcxt = new Asn1BerDecodeContext(buf, ourLength);
    IntHolder lenHolder = new IntHolder();
    try
    {
      // Universal constructed tag 16 is SEQUENCE, the encoding of AlgorithmIdentifier; the element
      // below is universal primitive tag 4, OCTET STRING. Each match puts the element's length in
      // lenHolder for its decode call.
      if (lcxt.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 
        16, lenHolder, false))
      {
        this.algorithm = new AlgorithmIdentifier();

        this.algorithm.decode(buf, true, lenHolder.value);
      if (flag)
      {
        throw new Asn1MissingRequiredException(buf, 
          Texts[3]);
      }
	}
      else
      {
        throw new Asn1MissingRequiredException(buf, Texts[3]);
      }

      if (lcxt.matchElemTag(Asn1Tag.UNIV, 
        Asn1Tag.PRIM, 4, 
        lenHolder, false))
      {
        this.simetrikAnahtar = new Asn1OctetString();
        this.simetrikAnahtar.decode(buf, true, lenHolder.value);
        if (flag)
        {
          throw new Asn1MissingRequiredException(buf, Texts[2]);
        }
      }
      else
      {
        throw new Asn1MissingRequiredException(buf, Texts[2]);
      }

     
    }
    catch (Asn1Exception ex)
    {
      throw ex;
    }

    // Content left after both fields is accepted unless its next tag matches one of the two
    // fields, which means a repeated or out-of-order field.
    if (!lcxt.expired()) {
      Asn1Tag ltag = buf.peekTag();
      try {
        if ((ltag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)) || (ltag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4)))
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
    // The octet string goes in first because the buffer is written back to front. For example, a
    // 16-byte key takes 18 bytes (tag, length, content), and a 13-byte AlgorithmIdentifier brings
    // the sum to 31. An explicit SEQUENCE header then adds 2, so the method returns 33.
    if (this.simetrikAnahtar != null) {
      ourLength += this.simetrikAnahtar.encode(reverseBuffer, 
        true);
      if (flag) 
      {
        throw new Asn1MissingRequiredException(
          Texts[1]);
      }
    }
    else
    {
      throw new Asn1MissingRequiredException(
        Texts[1]);
    }
    if (this.algorithm != null) {
      ourLength += this.algorithm.encode(reverseBuffer, 
        true);
      
      if (!flag)
      {
        if (explicit) ourLength += reverseBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, ourLength);
    
        return ourLength;
	  }
    }
    throw new Asn1MissingRequiredException(
      Texts[0]);
  }

  @Override
  public void print(PrintStream ps, String varName, int level)
  {
    // Prints the type line, then each non-null field one level deeper, then an indented empty
    // line; null fields are skipped rather than reported.
    indent(ps, level);
    ps.println(varName + Texts[6]);
    try {
      if (this.algorithm != null)
        this.algorithm.print(ps, Texts[4], level + 1);
    } catch (Asn1MissingRequiredException ex) {
      throw ex;
    }
    try {
      if (this.simetrikAnahtar != null)
        this.simetrikAnahtar.print(ps, Texts[5], level + 1);
    } catch (Asn1MissingRequiredException ex) {
      throw ex;
    }
    indent(ps, level); ps.println("");
  }

  static {
    Asn1Type.setKey(a.a);
  }
}
