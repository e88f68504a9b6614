/*
 * Holds one record of three required fields, two UTF8String values and an OCTET STRING, and
 * converts it to and from a BER SEQUENCE using the ASN.1 runtime's buffers. decode reads the
 * fields front to back in a fixed order and rejects any that is missing. encode writes them back
 * to front, because the encode buffer is filled from its end, then adds the SEQUENCE tag and total
 * length when explicit. print writes an indented dump of whichever fields are set. Field labels
 * and error texts come from a static string table built when the class loads.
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
import com.objsys.asn1j.runtime.Asn1UTF8String;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class ESYAKartAnahtar extends Asn1Type
{

    /**
     * Leaves all three fields null, and encode rejects any field that is still null.
     */
    public ESYAKartAnahtar()
    {
        init();
    }

    /**
     * Stores the given objects as they are; null arguments are accepted here but make encode
     * throw.
     */
    public ESYAKartAnahtar(Asn1UTF8String anahtarKarti_, Asn1UTF8String anahtarID_, Asn1OctetString anahtar_)
    {
        anahtarKarti = anahtarKarti_;
        anahtarID = anahtarID_;
        anahtar = anahtar_;
    }

    /**
     * Wraps plain Java values in the ASN.1 string types, so callers need not build the runtime
     * objects themselves.
     */
    public ESYAKartAnahtar(String anahtarKarti_, String anahtarID_, byte anahtar_[])
    {
        anahtarKarti = new Asn1UTF8String(anahtarKarti_);
        anahtarID = new Asn1UTF8String(anahtarID_);
        anahtar = new Asn1OctetString(anahtar_);
    }

    /**
     * decode calls this first, so a reused object keeps no field values from an earlier decode.
     */
    public void init()
    {
        anahtarKarti = null;
        anahtarID = null;
        anahtar = null;
    }

    /**
     * When explicit is true the outer SEQUENCE tag is read here and its length replaces
     * implicitLength; otherwise the caller has already consumed the tag and passes the content
     * length.
     */
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
        throws Asn1Exception, IOException
    {
        boolean earlyExit = ESYAYeniSertifikaDurumu_durum.flag;
        if(explicit)
            implicitLength = matchTag(buffer, Asn1Tag.SEQUENCE);
        init();
        // The context limits reads to the SEQUENCE contents, so expired() reports when all of its
        // bytes have been used.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLength);
        IntHolder holder = new IntHolder();
        // Universal tag 12 is UTF8String; holder receives the matched element's length.
        if(context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 12, holder, false))
        {
            anahtarKarti = new Asn1UTF8String();
            anahtarKarti.decode(buffer, true, holder.value);
            if(earlyExit)
                throw new Asn1MissingRequiredException(buffer, strings[2]);
        } else
        {
            throw new Asn1MissingRequiredException(buffer, strings[2]);
        }
        // Both string fields share tag 12, so only their order tells them apart: the first match
        // is always anahtarKarti and the second anahtarID.
        if(context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 12, holder, false))
        {
            anahtarID = new Asn1UTF8String();
            anahtarID.decode(buffer, true, holder.value);
            if(earlyExit)
                throw new Asn1MissingRequiredException(buffer, strings[0]);
        } else
        {
            throw new Asn1MissingRequiredException(buffer, strings[0]);
        }
        // Universal tag 4 is OCTET STRING.
        if(context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 4, holder, false))
        {
            anahtar = new Asn1OctetString();
            anahtar.decode(buffer, true, holder.value);
            if(earlyExit)
                throw new Asn1MissingRequiredException(buffer, strings[1]);
        } else
        {
            throw new Asn1MissingRequiredException(buffer, strings[1]);
        }
        // If bytes remain and the next tag is one of this sequence's field types, a field is
        // repeated or out of place and a sequence-order error is raised; any other trailing tag is
        // left unread.
        if(!context.expired())
        {
            Asn1Tag tag = buffer.peekTag();
            if(tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 12) || tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4))
                throw new Asn1SeqOrderException();
        }
    }

    /**
     * Returns the number of bytes written; the fields go in last to first so the finished output
     * reads anahtarKarti, anahtarID, anahtar.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
        throws Asn1Exception
    {
        boolean earlyExit = ESYAYeniSertifikaDurumu_durum.flag;
        int len = 0;
        if(anahtar != null)
        {
            len += anahtar.encode(buffer, true);
            if(earlyExit)
                throw new Asn1MissingRequiredException(strings[5]);
            if(anahtarID != null)
            {
                len += anahtarID.encode(buffer, true);
                if(earlyExit)
                    throw new Asn1MissingRequiredException(strings[4]);
                if(anahtarKarti != null)
                {
                    len += anahtarKarti.encode(buffer, true);
                    if(earlyExit)
                        throw new Asn1MissingRequiredException(strings[3]);
                    // Example: strings of 3 and 4 ASCII characters and a 16-byte key give 5 + 6 +
                    // 18 = 29 content bytes, and the SEQUENCE tag and one-byte length add 2, for
                    // 31.
                    if(explicit)
                        len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
                    return len;
                } else
                {
                    throw new Asn1MissingRequiredException(strings[3]);
                }
            } else
            {
                throw new Asn1MissingRequiredException(strings[4]);
            }
        } else
        {
            throw new Asn1MissingRequiredException(strings[5]);
        }
    }

    /**
     * Prints a header line with the variable name, then each non-null field one level deeper, then
     * an empty line at the original indent.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level)
    {
        try
        {
            indent(_out, _level);
            _out.println(_varName + strings[9]);
            if(anahtarKarti != null)
                anahtarKarti.print(_out, strings[8], _level + 1);
        }
        catch(Asn1MissingRequiredException e)
        {
            throw e;
        }
        try
        {
            if(anahtarID != null)
                anahtarID.print(_out, strings[7], _level + 1);
        }
        catch(Asn1MissingRequiredException e)
        {
            throw e;
        }
        try
        {
            if(anahtar != null)
                anahtar.print(_out, strings[6], _level + 1);
        }
        catch(Asn1MissingRequiredException e)
        {
            throw e;
        }
        indent(_out, _level);
        _out.println("");
    }

    // Strings are stored XOR-obfuscated with a repeating five-character key.
    private static String decodeString(String s)
    {
        char ac[] = s.toCharArray();
        for(int i = 0; i < ac.length; i++)
            ac[i] = (char)(ac[i] ^ (char)(i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 13 : 20 : 58 : 93 : 75));
        // Interning makes equal table entries share one String instance.
        return (new String(ac)).intern();
    }

    /**
     * Public fields that callers set directly; decode and encode keep them in this order.
     */
    public Asn1UTF8String anahtarKarti;
    public Asn1UTF8String anahtarID;
    public Asn1OctetString anahtar;
    private static final long serialVersionUID = 55L;
    /**
     * Indices 0 to 2 name fields in decode errors, 3 to 5 in encode errors, and 6 to 9 are print
     * labels.
     */
    private static final String strings[];

    static 
    {
        String as[] = new String[10];
        as[0] = decodeString("");
        as[1] = decodeString("");
        as[2] = decodeString("");
        as[3] = decodeString("");
        as[4] = decodeString("");
        as[5] = decodeString("");
        as[6] = decodeString("");
        as[7] = decodeString("");
        as[8] = decodeString("");
        as[9] = decodeString("");
        strings = as;
        setKey(a.a);
    }
}
