/*
 * Encodes and decodes a BER SEQUENCE made of a GeneralNames issuer, an INTEGER serial and an
 * optional BIT STRING issuerUID, which are held in three public fields. decode clears the fields,
 * then reads each element in that fixed order within the length of the enclosing sequence, and
 * throws when a required element is absent. encode writes the same elements last-to-first into the
 * buffer and returns the total byte count. print walks the fields in sequence order for display,
 * and decode, encode and print all take their labels and exception messages from a static table of
 * strings.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.GeneralNames;

public class IssuerSerial extends Asn1Type
{
    private static final long serialVersionUID = 55L;

    public GeneralNames issuer;

    public Asn1BigInteger serial;

    public Asn1BitString issuerUID;

    public IssuerSerial()
    {
        init();
    }

    public IssuerSerial(GeneralNames issuer_, Asn1BigInteger serial_,
    Asn1BitString issuerUID_)
    {
        issuer = issuer_;
        serial = serial_;
        issuerUID = issuerUID_;
    }

    /**
     * Leaves issuerUID at its default null, so encode omits the optional BIT STRING.
     */
    public IssuerSerial(GeneralNames issuer_, Asn1BigInteger serial_)
    {
        issuer = issuer_;
        serial = serial_;
    }

    public void init()
    {
        issuer = null;
        serial = null;
        issuerUID = null;
    }

    /**
     * When explicitTag is true, the SEQUENCE tag and length are read here; when it is false, the
     * caller has already consumed them and passes the content length as implTagVal.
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

        // Clearing the fields before reading means an absent issuerUID ends up null rather than
        // keeping a value from an earlier decode into this same object.
        init();

        // The context limits element matching to the vlen content bytes, so matching stops at the
        // end of this sequence instead of running into a following sibling element.
        ctx = new Asn1BerDecodeContext(asn1Buf, vlen);

        // SEQUENCE
        if (ctx.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenVal, false))
        {
            issuer = new GeneralNames();
            // The element is decoded with explicitTag true, so GeneralNames reads its own SEQUENCE
            // tag, and lenVal carries the length that matchElemTag found.
            issuer.decode(asn1Buf, true, lenVal.value);
        }
        else
        {
            throw new Asn1MissingRequiredException(
                asn1Buf, strings[4]);
        }

        // INTEGER
        if (ctx.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, lenVal, false))
        {
            serial = new Asn1BigInteger();
            serial.decode(asn1Buf, true, lenVal.value);
        }
        else
        {
            throw new Asn1MissingRequiredException(
                asn1Buf, strings[5]);
        }

        // BIT STRING
        if (ctx.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 3, lenVal,
            false))
        {
            // There is no else branch here because issuerUID is optional: a missing BIT STRING
            // leaves the field null and decoding simply continues.
            issuerUID = new Asn1BitString();
            issuerUID.decode(asn1Buf, true, lenVal.value);
        }

        // Bytes left in the sequence after the three elements are checked but not read. A tag
        // equal to one of this type's own element tags means an element came out of order or was
        // repeated, while any other tag raises nothing here.
        if (ctx.expired())
        {
            return;
        }
        else
        {
            Asn1Tag nextTag = asn1Buf.peekTag();

            if (nextTag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16) ||
                    nextTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2) ||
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

        // Contents are written last field first (issuerUID, serial, then issuer), so the buffer
        // reads in sequence order once the SEQUENCE header is put in front. A null optional
        // issuerUID is just skipped.
        if (issuerUID != null)
        {
            encodeLen += issuerUID.encode(asn1Buf, true);
        }

        if (serial != null)
        {
            encodeLen += serial.encode(asn1Buf, true);
        }
        else
        {
            // The null checks run in the same reverse order, so an encoded issuerUID may already
            // be in the buffer when a missing serial or issuer throws.
            throw new Asn1MissingRequiredException(strings[6]);
        }

        if (issuer != null)
        {
            encodeLen += issuer.encode(asn1Buf, true);
        }
        else
        {
            throw new Asn1MissingRequiredException(strings[7]);
        }

        if (explicitTag)
        { // add for the tag & length
            // The header is added after the contents because its length field needs encodeLen. For
            // example, issuerUID 4, serial 3 and issuer 10 bytes give 17, and a one-byte tag plus
            // a short-form length add 2, for a result of 19.
            encodeLen += asn1Buf.encodeTagAndLength(Asn1Tag.SEQUENCE, encodeLen);
        }

        return encodeLen;
    }

    @Override
    public void print(PrintStream _out, java.lang.String _varName,
        int _level)
    {
        // Prints a header line for this value, then each non-null field one level deeper in
        // sequence order, and ends with an indented blank line.
        indent(_out, _level);
        _out.println(_varName + strings[0]);

        try
        {
            if (issuer != null)
            {
                issuer.print(_out, strings[2], _level + 1);
            }
        }
        catch (Asn1MissingRequiredException mre)
        {
            throw mre;
        }

        try
        {
            if (serial != null)
            {
                serial.print(_out, strings[3], _level + 1);
            }
        }
        catch (Asn1MissingRequiredException mre)
        {
            throw mre;
        }

        try
        {
            if (issuerUID != null)
            {
                issuerUID.print(_out, strings[1], _level + 1);
            }
        }
        catch (Asn1MissingRequiredException mre)
        {
            throw mre;
        }

        indent(_out, _level); _out.println("");
    }

    public static boolean controlFlag;

    private static final String[] strings;

    /**
     * Builds the string table once at class load; decode, encode and print pick their labels and
     * messages from it by position.
     */
    static
    {
        String[] masked = { "", "", "", "", "", "", "", "" };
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
                c2 = 98;
                break;

            case 1:
                c2 = 15;
                break;

            case 2:
                c2 = 9;
                break;

            case 3:
                c2 = 13;
                break;

            default:
                c2 = 108;
                break;
            }
            ac[k] = (char)(ac[k] ^ c2);
        }
        return new String(ac).intern();
    }
}
