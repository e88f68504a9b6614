/*
 * Reads and writes a BER SEQUENCE OF ESYASimAnahtari held in the public elements array. decode
 * gathers the elements into a list until the enclosing length is used up, then copies them into a
 * new array. encode writes the elements last to first into the reverse buffer and adds the
 * SEQUENCE header afterwards, so the bytes come out in array order.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class ESYASimAnahtarlari extends Asn1Type
{
  private static final long serialVersionUID = 55L;

  /**
   * Leaves elements null, so getLength and encode need elements assigned before use; print checks
   * for null and prints nothing.
   */
  public ESYASimAnahtarlari()
  {
    this.elements = null;
  }

  public ESYASimAnahtarlari(int size)
  {
    this.elements = new ESYASimAnahtari[size];
  }

  public ESYASimAnahtarlari(ESYASimAnahtari[] value)
  {
    this.elements = value;
  }

  public ESYASimAnahtari[] elements;

  public int getLength()
  {
    return this.elements.length;
  }

  public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLength) throws Asn1Exception, IOException
  {
	boolean flag = ESYAYeniSertifikaDurumu_durum.flag;
    int ourLength = implicitLength;
    LinkedList vec = null;

    if (explicit) {
      try {
        // With explicit set, the SEQUENCE tag is read here and its length replaces implicitLength
        // as the bound for the elements.
        ourLength = matchTag(buf, Asn1Tag.SEQUENCE);
      }
      catch (Asn1Exception ex)
      {
        throw ex;
      }

    }

    vec = new LinkedList();
    Asn1BerDecodeContext lcxt = new Asn1BerDecodeContext(buf, ourLength);
    int i = 0;
    // Reads one element per pass until the context reports the enclosing length consumed; a true
    // shared flag stops after the first element. An empty sequence yields a zero-length array.
    do { if (lcxt.expired())
        break; ESYASimAnahtari elem = new ESYASimAnahtari();

      elem.decode(buf, true, i);
      vec.add(elem);
    	if (flag) 
    		break; 
    } while (!flag);
    this.elements = new ESYASimAnahtari[vec.size()];
    vec.toArray(this.elements);
  }

  public int encode(Asn1BerEncodeBuffer reverseBuffer, boolean explicit) throws Asn1Exception
  {
	boolean flag = ESYAYeniSertifikaDurumu_durum.flag;

    int ourLength = 0;

    // Runs from the last element down because the buffer fills from its end; each encode returns
    // the bytes it wrote, summed into ourLength for the header.
    int i = this.elements.length; do { if (i <= 0)
        break;
      i--;

      ourLength += this.elements[i].encode(reverseBuffer, 
        true);
    	if (flag) 
    		break;
    } while (!flag);
    if (explicit) {
      ourLength += reverseBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, ourLength);
    }

    return ourLength;
  }

  @Override
  public void print(PrintStream ps, String varName, int level) {
	boolean flag = ESYAYeniSertifikaDurumu_durum.flag;
    if (this.elements != null)
      for (int i = 0; i < this.elements.length; i++) {
        String nextVar = varName + "[" + i + "]";
        this.elements[i].print(ps, nextVar, level);
		if (flag) 
			break;
      }
  }

  static {
    Asn1Type.setKey(a.a);
  }
}
