package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class ResponseBytes extends Asn1Type
{
    private static final long serialVersionUID = 55l;
    public Asn1ObjectIdentifier responseType;
    public Asn1OctetString response;

    /**Constructor. Sets this object to an initial state.*/
    public ResponseBytes()
    {
        init();
    }

    /**Constructor. Initializes data.*/
    public ResponseBytes(Asn1ObjectIdentifier responseType_, Asn1OctetString response_)
    {
        responseType = responseType_;
        response = response_;
    }

    /**Constructor. Initializes data.*/
    public ResponseBytes(int responseType_[], byte response_[])
    {
        responseType = new Asn1ObjectIdentifier(responseType_);
        response = new Asn1OctetString(response_);
    }

    /**Sets the initial state of this object.*/
    public void init()
    {
        responseType = null;
        response = null;
    }

    /**
     * Decodes this object from the given buffer. Throws <code>Asn1MissingRequiredException</code>
     * if any mandatory field is missing.
     *
     * @param buffer
     * @param explicitTagging  True if this type is explicitly tagged. Note that most types are implicility tagged.
     * @param lenImplicit  If this type is implicitly tagged, this parameter indicates
     *                     the length of this component; otherwise, this field is ignored.
     */
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicitTagging, int lenImplicit)
            throws Asn1Exception, IOException
    {
        int vlen = lenImplicit;
        IntHolder l = new IntHolder();
        if (explicitTagging) {
            vlen = matchTag(buffer, Asn1Tag.SEQUENCE);
        }
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, vlen);

        /* Decode field responseType of type Asn1ObjectIdentifier. */
        if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 6, l, false))
        {
            responseType = new Asn1ObjectIdentifier();
            responseType.decode(buffer, true, l.value);
        }
        else {
            throw new Asn1MissingRequiredException(buffer, strings[3]);
        }

        /* Decode field response of type Asn1OctetString. */
        if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 4, l, false))
        {
            response = new Asn1OctetString();
            response.decode(buffer, true, l.value);
        }
        else {
            throw new Asn1MissingRequiredException(buffer, strings[4]);
        }
        if (!context.expired())
        {

            /* Check for out-of-order fields. */
            Asn1Tag tempTag= buffer.peekTag();
            if (tempTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 6) || tempTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4))
            {
                throw new Asn1SeqOrderException();
            }
        }

    }

    /**
     * Encodes this object to the given buffer.
     *
     * @param buffer
     * @param explicitTagging  True if this type is explicitly tagged. Note that most types are implicility tagged.
     * @return Number of bytes encoded.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicitTagging) throws Asn1Exception
    {
        int totalEncodedLen= 0;

        /* Encoding mandatory data element.*/
        if (response != null)
            totalEncodedLen = response.encode(buffer, true);
        else
            throw new Asn1MissingRequiredException(strings[5]);


        /* Encoding mandatory data element.*/
        if (responseType != null)
            totalEncodedLen += responseType.encode(buffer, true);
        else
            throw new Asn1MissingRequiredException(strings[6]);

        if (explicitTagging) {
            totalEncodedLen+= buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalEncodedLen);
        }
        return totalEncodedLen;
    }

    /**
     * Prints the contents of this object to the given stream.
     *
     * @param _out
     * @param _varName
     * @param _level
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level)
    {
        indent(_out, _level);
        _out.println(_varName + strings[1]);
        if (responseType != null) {
            responseType.print(_out, strings[0], _level + 1);
        }
        if (response != null) {
            response.print(_out, strings[2], _level + 1);
        }
        indent(_out, _level);
        _out.println("");
    }

    private static final String[] strings;

    static {
        String[] values = new String[7];
        int j = -1;
        String s = "";
l0: 
        do
        {
            char[] ac = s.toCharArray();
            int i1 = ac.length;
            int l = 0;
            /* XOR each character with a rotating five-value key */
            while(l < i1)
            {
                char c1 = ac[l];
                c1 ^= (byte)(l % 5 != 0 ? l % 5 != 1 ? l % 5 != 2 ? l % 5 != 3 ? 6 : 27 : 12 : 87 : 21);
                ac[l] = c1;
                l++;
            }

            String s1 = new String(ac);
            s1 = s1.intern();
            switch(j)
            {
            default:
                values[0] = s1;
                s ="";
                j = 0;
                break;

            case 0:
                values[1] = s1;
                s ="";
                j = 1;
                break;

            case 1:
                values[2] = s1;
                s ="";
                j = 2;
                break;

            case 2:
                values[3] = s1;
                s ="";
                j = 3;
                break;

            case 3:
                values[4] = s1;
                s ="";
                j = 4;
                break;

            case 4:
                values[5] = s1;
                s ="";
                j = 5;
                break;

            case 5:
                values[6] = s1;
                setKey(a.a);
                break l0;
            }
        } while(true);
        strings = values;
    }
}
