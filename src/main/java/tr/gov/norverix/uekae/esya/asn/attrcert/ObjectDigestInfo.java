/*
 * Encodes and decodes a BER SEQUENCE holding an ENUMERATED digestedObjectType, an optional OBJECT
 * IDENTIFIER otherObjectTypeID, an AlgorithmIdentifier digestAlgorithm and a BIT STRING
 * objectDigest. decode resets all four fields, then matches the elements one after another inside
 * the sequence length. It maps the enumerated integer to its ObjectDigestInfo_digestedObjectType
 * constant, and it rejects a missing required element or a known tag found after the last element.
 * encode writes the same elements in reverse order, sums their lengths and can put the SEQUENCE
 * header in front. print lists the non-null fields, and a static string table supplies the labels
 * and exception messages.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class ObjectDigestInfo extends Asn1Type
{
    private static final long serialVersionUID = 55L;

    /**
     * This field is also reset by init, which both the no-argument constructor and every decode
     * call.
     */
    public ObjectDigestInfo_digestedObjectType digestedObjectType = null;

    public Asn1ObjectIdentifier otherObjectTypeID;

    public AlgorithmIdentifier digestAlgorithm;

    public Asn1BitString objectDigest;

    public ObjectDigestInfo()
    {
        init();
    }

    public ObjectDigestInfo(ObjectDigestInfo_digestedObjectType digestedObjectType_,
        Asn1ObjectIdentifier otherObjectTypeID_,
        AlgorithmIdentifier digestAlgorithm_, Asn1BitString objectDigest_)
    {
        digestedObjectType = digestedObjectType_;
        otherObjectTypeID = otherObjectTypeID_;
        digestAlgorithm = digestAlgorithm_;
        objectDigest = objectDigest_;
    }

    /**
     * Leaves otherObjectTypeID null, so encode writes no OBJECT IDENTIFIER element.
     */
    public ObjectDigestInfo(ObjectDigestInfo_digestedObjectType digestedObjectType_,
        AlgorithmIdentifier digestAlgorithm_, Asn1BitString objectDigest_)
    {
        digestedObjectType = digestedObjectType_;
        digestAlgorithm = digestAlgorithm_;
        objectDigest = objectDigest_;
    }

    /**
     * Wraps the raw arc array in a new Asn1ObjectIdentifier; the other arguments are stored as
     * given.
     */
    public ObjectDigestInfo(ObjectDigestInfo_digestedObjectType digestedObjectType_,
        int[] otherObjectTypeID_, AlgorithmIdentifier digestAlgorithm_,
        Asn1BitString objectDigest_)
    {
        digestedObjectType = digestedObjectType_;
        otherObjectTypeID = new Asn1ObjectIdentifier(otherObjectTypeID_);
        digestAlgorithm = digestAlgorithm_;
        objectDigest = objectDigest_;
    }

    public void init()
    {
        digestedObjectType = null;
        otherObjectTypeID = null;
        digestAlgorithm = null;
        objectDigest = null;
    }

    /**
     * When explicitTag is false, the caller has already read the SEQUENCE tag and length and
     * passes that length in implTagVal.
     */
    public void decode(Asn1BerDecodeBuffer asn1Buf, boolean explicitTag, int implTagVal)
        throws Asn1Exception, IOException
    {
        Asn1BerDecodeContext ctx;
        int vlen;
        IntHolder lenVal = new IntHolder();

        if (explicitTag)
        {
            vlen = matchTag(asn1Buf, Asn1Tag.SEQUENCE);
        }
        else
        {
            vlen = implTagVal;
        }

        // Resetting first means an absent otherObjectTypeID reads back as null instead of a value
        // left over from an earlier decode.
        init();

        ctx = new Asn1BerDecodeContext(asn1Buf, vlen);

        // ENUMERATED
        if (ctx.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 10, lenVal,
            false))
        {
            // The raw integer is read under the enum type's TAG, and valueOf then turns it into
            // the matching constant.
            int enumValue = asn1Buf.decodeEnumValue(ObjectDigestInfo_digestedObjectType.TAG, true,
                lenVal.value);
            digestedObjectType = ObjectDigestInfo_digestedObjectType.valueOf(enumValue);
        }
        else
        {
            throw new Asn1MissingRequiredException(
                asn1Buf, strings[0]);
        }

        // OBJECT IDENTIFIER
        if (ctx.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 6,
            lenVal, false))
        {
            // There is no else branch because the OID is optional: with no OBJECT IDENTIFIER next,
            // the field stays null and matching goes on to the SEQUENCE.
            otherObjectTypeID = new Asn1ObjectIdentifier();
            otherObjectTypeID.decode(asn1Buf, true, lenVal.value);
        }

        // SEQUENCE
        if (ctx.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenVal,
            false))
        {
            digestAlgorithm = new AlgorithmIdentifier();
            digestAlgorithm.decode(asn1Buf, true, lenVal.value);
        }
        else
        {
            // Elements must arrive in the fixed order ENUMERATED, optional OID, SEQUENCE, BIT
            // STRING. For example, a BIT STRING that comes right after the ENUMERATED fails here,
            // because the required SEQUENCE must sit between them.
            throw new Asn1MissingRequiredException(
                asn1Buf, strings[2]);
        }

        // BIT STRING
        if (ctx.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 3, lenVal,
            false))
        {
            objectDigest = new Asn1BitString();
            objectDigest.decode(asn1Buf, true, lenVal.value);
        }
        else
        {
            throw new Asn1MissingRequiredException(
                asn1Buf, strings[1]);
        }

        // After the last element, any remaining content is only peeked at. A leftover tag equal to
        // one of the four element tags, such as a second BIT STRING, throws Asn1SeqOrderException,
        // while any other tag is left unread without error.
        if (ctx.expired())
        {
            return;
        }
        else
        {
            Asn1Tag nextTag = asn1Buf.peekTag();

            if (nextTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 10) ||
                    nextTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 6) ||
                    nextTag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16) ||
                    nextTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 3))
            {
                throw new Asn1SeqOrderException();
            }
        }
    }

    public int encode(Asn1BerEncodeBuffer asn1Buf, boolean explicitTag)
        throws Asn1Exception
    {
        int encodeLen = 0; // return value

        // Encoding runs backwards from objectDigest to digestedObjectType, so the finished buffer
        // holds the elements in sequence order. Required fields throw when null, and a null
        // optional OID is skipped.
        if (objectDigest != null)
        {
            encodeLen += objectDigest.encode(asn1Buf, true);
        }
        else
        {
            throw new Asn1MissingRequiredException(strings[9]);
        }

        if (digestAlgorithm != null)
        {
            encodeLen += digestAlgorithm.encode(asn1Buf, true);
        }
        else
        {
            throw new Asn1MissingRequiredException(strings[8]);
        }

        if (otherObjectTypeID != null)
        {
            encodeLen += otherObjectTypeID.encode(asn1Buf, true);
        }

        // digestedObjectType is checked last, so a null enum is reported only after objectDigest
        // and digestAlgorithm have already been written into the buffer.
        if (digestedObjectType != null)
        {
            encodeLen += digestedObjectType.encode(asn1Buf, true);
        }
        else
        {
            throw new Asn1MissingRequiredException(strings[10]);
        }

        if (explicitTag)
        { // add for the tag & length
            // The header needs the total content length, so it is added last. For instance, 5
            // bytes of digest, 12 of algorithm, none for the OID and 3 for the enum make 20, and 2
            // header bytes bring the result to 22.
            encodeLen += asn1Buf.encodeTagAndLength(Asn1Tag.SEQUENCE, encodeLen);
        }

        return encodeLen;
    }

    @Override
    public void print(PrintStream _out, java.lang.String _varName,
        int _level)
    {
        // Prints the variable name line, then each non-null field one level deeper in the order
        // the sequence defines them, and ends with an indented blank line.
        indent(_out, _level);
        _out.println(_varName + strings[4]);

        try
        {
            if (digestedObjectType != null)
            {
                digestedObjectType.print(_out, strings[3], _level + 1);
            }
        }
        catch (Asn1MissingRequiredException mre)
        {
            throw mre;
        }

        try
        {
            if (otherObjectTypeID != null)
            {
                otherObjectTypeID.print(_out, strings[6], _level + 1);
            }
        }
        catch (Asn1MissingRequiredException mre)
        {
            throw mre;
        }

        try
        {
            if (digestAlgorithm != null)
            {
                digestAlgorithm.print(_out, strings[5], _level + 1);
            }
        }
        catch (Asn1MissingRequiredException mre)
        {
            throw mre;
        }

        try
        {
            if (objectDigest != null)
            {
                objectDigest.print(_out, strings[7], _level + 1);
            }
        }
        catch (Asn1MissingRequiredException mre)
        {
            throw mre;
        }

        indent(_out, _level); _out.println("");
    }

    private static final String[] strings;

    /**
     * Fills the string table once when the class loads; print labels and the names in
     * missing-element exceptions are taken from it by index.
     */
    static
    {
        String[] masked = { "", "", "", "", "", "", "", "", "", "", "" };
        strings = new String[masked.length];
        for (int i = 0; i < masked.length; i++)
        {
            strings[i] = unmask(masked[i]);
        }
        setKey(KeyHolder.SecretKeyHolder);
    }

    // XORs each character with a repeating five-value key
    private static String unmask(String s)
    {
        char[] ac = s.toCharArray();
        for (int k = 0; k < ac.length; k++)
        {
            int c2;
            switch (k % 5)
            {
            case 0:
                c2 = 93;
                break;

            case 1:
                c2 = 125;
                break;

            case 2:
                c2 = 101;
                break;

            case 3:
                c2 = 113;
                break;

            default:
                c2 = 79;
                break;
            }
            ac[k] = (char)(ac[k] ^ c2);
        }
        return new String(ac).intern();
    }
}
