/*
 * Holds a SEQUENCE OF the three-field records in a plain array and converts it to and from BER.
 * decode reads whole records until the enclosing length is used up, collecting them in a list and
 * then copying them into an array of exactly the right size. encode walks the array from last
 * element to first, so the output keeps array order. print labels each element with its index.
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

public class ESYAKartAnahtarlari extends Asn1Type
{

    /**
     * Leaves elements null, so getLength and encode throw NullPointerException until an array is
     * set.
     */
    public ESYAKartAnahtarlari()
    {
        elements = null;
    }

    /**
     * Creates numRecords null slots, each of which must be filled before encode.
     */
    public ESYAKartAnahtarlari(int numRecords)
    {
        elements = new ESYAKartAnahtar[numRecords];
    }

    public ESYAKartAnahtarlari(ESYAKartAnahtar elements_[])
    {
        elements = elements_;
    }

    public int getLength()
    {
        return elements.length;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
        throws Asn1Exception, IOException
    {
        boolean earlyExit = ESYAYeniSertifikaDurumu_durum.flag;
        if(explicit)
            implicitLength = matchTag(buffer, Asn1Tag.SEQUENCE);
        LinkedList list = new LinkedList();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLength);
        // Each record is decoded with explicit true, so it reads its own SEQUENCE tag and length
        // and the 0 passed as length is not used; an empty SEQUENCE OF yields a zero-length array,
        // not null.
        for(int j = 0; !context.expired();)
        {
            ESYAKartAnahtar element = new ESYAKartAnahtar();
            element.decode(buffer, true, j);
            list.add(element);
            if(earlyExit)
                break;
        }

        elements = new ESYAKartAnahtar[list.size()];
        list.toArray(elements);
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
        throws Asn1Exception
    {
        boolean earlyExit = ESYAYeniSertifikaDurumu_durum.flag;
        int len = 0;
        // Starts at the last index: for 3 elements j runs 2, 1, 0 and the loop stops at -1, while
        // an empty array writes no content and, if explicit, only the SEQUENCE tag and a zero
        // length.
        int j = elements.length - 1;
        do
        {
            if(j < 0)
                break;
            len += elements[j].encode(buffer, true);
            j--;
        } while(!earlyExit);
        if(explicit)
            len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
        return len;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level)
    {
        boolean earlyExit = ESYAYeniSertifikaDurumu_durum.flag;
        if(elements != null)
        {
            int j = 0;
            do
            {
                if(j >= elements.length)
                    break;
                // For example, a variable name of "k" gives "k[0]", "k[1]" and so on, with every
                // element printed at the same level.
                String name = _varName + "[" + j + "]";
                elements[j].print(_out, name, _level);
                j++;
            } while(!earlyExit);
        }
    }

    public ESYAKartAnahtar elements[];
    private static final long serialVersionUID = 55L;

    static 
    {
        setKey(a.a);
    }
}
