/*
 * Holds a name/value pair, a PrintableString name and an OCTET STRING value, both required, and
 * converts it to and from a BER SEQUENCE. decode reads the name and then the value, checking each
 * tag, and fails if either is missing. encode writes the value first and the name second because
 * it builds from the buffer's end, then adds the SEQUENCE header when explicit. print dumps the
 * set fields one indentation level below a header line. Labels and error texts come from a static
 * string table built at class load.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class ESYAParametre extends Asn1Type
{

    /**
     * Both fields start null and must be set before encode.
     */
    public ESYAParametre()
    {
        init();
    }

    public ESYAParametre(Asn1PrintableString paramName_, Asn1OctetString paramValue_)
    {
        paramName = paramName_;
        paramValue = paramValue_;
    }

    /**
     * Wraps a plain name and byte array in their ASN.1 types.
     */
    public ESYAParametre(String paramName_, byte paramValue_[])
    {
        paramName = new Asn1PrintableString(paramName_);
        paramValue = new Asn1OctetString(paramValue_);
    }

    /**
     * decode calls this first, so no value from a previous decode survives a failed one.
     */
    public void init()
    {
        paramName = null;
        paramValue = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
        throws Asn1Exception, IOException
    {
        boolean earlyExit = ESYAYeniSertifikaDurumu_durum.flag;
        // With explicit true the SEQUENCE tag is consumed here and its length is used in place of
        // implicitLength.
        if(explicit)
            implicitLength = matchTag(buffer, Asn1Tag.SEQUENCE);
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLength);
        IntHolder holder = new IntHolder();
        // Universal tag 19 is PrintableString; the name must come before the value.
        if(context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 19, holder, false))
        {
            paramName = new Asn1PrintableString();
            paramName.decode(buffer, true, holder.value);
            if(earlyExit)
                throw new Asn1MissingRequiredException(buffer, strings[1]);
        } else
        {
            throw new Asn1MissingRequiredException(buffer, strings[1]);
        }
        // Universal tag 4 is OCTET STRING, and the value must follow the name directly.
        if(context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 4, holder, false))
        {
            paramValue = new Asn1OctetString();
            paramValue.decode(buffer, true, holder.value);
            if(earlyExit)
                throw new Asn1MissingRequiredException(buffer, strings[0]);
        } else
        {
            throw new Asn1MissingRequiredException(buffer, strings[0]);
        }
        // Leftover bytes whose next tag matches either field mean a repeated or misplaced field
        // and give a sequence-order error; other tags are ignored.
        if(!context.expired())
        {
            Asn1Tag tag = buffer.peekTag();
            if(tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 19) || tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4))
                throw new Asn1SeqOrderException();
        }
    }

    /**
     * Example: the 4-character name "mode" encodes to 6 bytes and a 2-byte value to 4, giving 10
     * content bytes, and explicit adds a 2-byte SEQUENCE header for 12.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
        throws Asn1Exception
    {
        boolean earlyExit = ESYAYeniSertifikaDurumu_durum.flag;
        int len = 0;
        // The value is checked and written first, so a missing value is reported before a missing
        // name.
        if(paramValue != null)
        {
            len += paramValue.encode(buffer, true);
            if(earlyExit)
                throw new Asn1MissingRequiredException(strings[3]);
            if(paramName != null)
            {
                len += paramName.encode(buffer, true);
                if(earlyExit)
                    throw new Asn1MissingRequiredException(strings[2]);
                if(explicit)
                    len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
                return len;
            } else
            {
                throw new Asn1MissingRequiredException(strings[2]);
            }
        } else
        {
            throw new Asn1MissingRequiredException(strings[3]);
        }
    }

    /**
     * Prints the variable name on a header line, each non-null field one level deeper, then an
     * empty line at the starting indent.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level)
    {
        try
        {
            indent(_out, _level);
            _out.println(_varName + strings[4]);
            if(paramName != null)
                paramName.print(_out, strings[5], _level + 1);
        }
        catch(Asn1MissingRequiredException e)
        {
            throw e;
        }
        try
        {
            if(paramValue != null)
                paramValue.print(_out, strings[6], _level + 1);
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
            ac[i] = (char)(ac[i] ^ (char)(i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 62 : 100 : 114 : 5 : 24));
        return (new String(ac)).intern();
    }

    /**
     * Public fields that callers read after decode or set before encode.
     */
    public Asn1PrintableString paramName;
    public Asn1OctetString paramValue;
    private static final long serialVersionUID = 55L;
    /**
     * Indices 0 and 1 name the value and name in decode errors, 2 and 3 the name and value in
     * encode errors, 4 is the header suffix and 5 and 6 the print labels for name and value.
     */
    private static final String strings[];

    /**
     * Runs once when the class loads, so the table is ready before any decode, encode or print
     * uses it.
     */
    static 
    {
        String as[] = new String[7];
        as[0] = decodeString("");
        as[1] = decodeString("");
        as[2] = decodeString("");
        as[3] = decodeString("");
        as[4] = decodeString("");
        as[5] = decodeString("");
        as[6] = decodeString("");
        strings = as;
        setKey(a.a);
    }
}
