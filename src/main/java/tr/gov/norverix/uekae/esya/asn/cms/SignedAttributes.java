/*
 * Holds a CMS signed-attributes set as an array of Attribute values and converts it to and from
 * BER. Decoding reads Attribute entries until the enclosing SET length is used up. Encoding
 * DER-encodes each attribute on its own, sorts the encodings and writes them back so that the SET
 * OF comes out in ascending byte order. Both directions reject an empty set with a constraint
 * violation whose text comes from the messages table, which the static initializer builds once.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedList;

import tr.gov.norverix.uekae.esya.asn.x509.Attribute;

public class SignedAttributes extends Asn1Type
{

    private static final long serialVersionUID = 55L;
    public Attribute elements[];

    public SignedAttributes()
    {
        elements = null;
    }

    public SignedAttributes(int arrayLength)
    {
        // Slots start as null, and each must be filled before encode is called.
        elements = new Attribute[arrayLength];
    }

    public SignedAttributes(Attribute attribute[])
    {
        // Stores the caller's array itself, so later changes to that array show through here.
        elements = attribute;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
        throws Asn1Exception, IOException
    {
        int controlFlag;
        controlFlag = CMSVersion.controlFlag;
        // When explicit, the SET tag is read here and its length replaces implicitLength;
        // otherwise the caller has already consumed the tag.
        if (explicit)
            try
            {
                implicitLength = matchTag(buffer, Asn1Tag.SET);
            }
            catch (Asn1Exception asn1exception)
            {
                throw asn1exception;
            }
        LinkedList list = new LinkedList();
        // The context marks the end of the SET contents, so the loop stops once implicitLength
        // bytes are read; for example, a 40-byte body holding attributes of 25 and 15 bytes yields
        // two elements.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLength);
        do
        {
            if (context.expired())
                break;
            Attribute attribute = new Attribute();
            // Each attribute carries its own tag, hence explicit is true.
            attribute.decode(buffer, true, 0);
            list.add(attribute);
            if (controlFlag != 0)
                break;
        } while (true);
        try
        {
            elements = new Attribute[list.size()];
            list.toArray(elements);
            // A SET with no attributes is refused after decoding.
            if (elements.length < 1)
                throw new Asn1ConsVioException(messages[0], elements.length);
        }
        catch (Asn1Exception asn1exception1)
        {
            throw asn1exception1;
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
        throws Asn1Exception
    {
        int controlFlag;
        int i;
        int j;
        controlFlag = CMSVersion.controlFlag;
        i = 0;
        try
        {
            // An empty array cannot be encoded, because at least one attribute is needed.
            if (elements.length < 1)
                throw new Asn1ConsVioException(messages[1], elements.length);
        }
        catch (Asn1Exception asn1exception)
        {
            throw asn1exception;
        }
        Asn1BerEncodeBuffer outerBuffer = buffer;
        // Each attribute is encoded into a scratch DER buffer so that its bytes can be captured
        // alone; the buffer is then cleared for the next attribute.
        buffer = new Asn1DerEncodeBuffer();
        Asn1OctetString encodedElements[] = new Asn1OctetString[elements.length];
        for (j = elements.length - 1; j >= 0; j--)
        {
            i += elements[j].encode(buffer, true);
            encodedElements[j] = new Asn1OctetString(buffer.getMsgCopy());
            buffer.reset();
            if (controlFlag != 0)
                break;
        }

        buffer = outerBuffer;
        // Sorting the captured encodings gives the DER order for a SET OF.
        Arrays.sort(encodedElements);
        // The BER buffer fills from the end backwards, so writing the sorted encodings from last
        // to first leaves them ascending in the output.
        for (j = elements.length - 1; j >= 0; j--)
        {
            // False writes only the raw bytes, which already hold each attribute's tag and length,
            // and their total was counted in the first loop.
            encodedElements[j].encode(buffer, false);
            if (controlFlag != 0)
                break;
        }

        if (explicit)
            i += buffer.encodeTagAndLength(Asn1Tag.SET, i);
        return i;
    }

    @Override
    public void print(PrintStream printstream, String varName, int level)
    {
        int controlFlag;
        controlFlag = CMSVersion.controlFlag;
        if (elements == null)
            return;
        int j = 0;
        do
        {
            if (j >= elements.length)
                return;
            // Each element's name is varName with its index appended, so varName "attrs" prints
            // "attrs0", "attrs1" and so on.
            String elementName = varName + "" + j + "";
            elements[j].print(printstream, elementName, level);
            j++;
            if (controlFlag != 0)
                break;
        } while (true);
    }

    private static final String messages[];

    // Restores the XOR-encoded constraint messages and sets the runtime key.
    static
    {
        String encoded[] = { "", "" };
        String decoded[] = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++)
        {
            char chars[] = encoded[i].toCharArray();
            // Each character is XORed with a key chosen by its position mod five, so position 7
            // uses 7 and position 9 uses 34; XOR with the same key undoes itself.
            for (int j = 0; j < chars.length; j++)
            {
                int key;
                switch (j % 5)
                {
                case 0:
                    key = 74;
                    break;

                case 1:
                    key = 29;
                    break;

                case 2:
                    key = 7;
                    break;

                case 3:
                    key = 6;
                    break;

                default:
                    key = 34;
                    break;
                }
                chars[j] = (char)(chars[j] ^ key);
            }
            // Interning makes equal texts share one instance.
            decoded[i] = (new String(chars)).intern();
        }
        messages = decoded;
        setKey(a.a);
    }
}
