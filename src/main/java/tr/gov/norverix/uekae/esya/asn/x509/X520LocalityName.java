/*
 * Models an X.520 locality name as an ASN.1 CHOICE whose value is one of five string types: UTF8,
 * Printable, Teletex, Universal or BMP. decode reads the outer tag to pick the alternative, has
 * that string type decode itself, enforces a length of 1 to 128, and stores it through setElement.
 * encode enforces the same bounds and writes the stored string with its own tag. The choiceID and
 * element fields inherited from Asn1Choice carry the state between the setters, encode and print,
 * and the static messages table supplies every label and error text.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BMPString;
import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1T61String;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTF8String;
import com.objsys.asn1j.runtime.Asn1UniversalString;

import java.io.IOException;
import java.io.PrintStream;

public class X520LocalityName extends Asn1Choice
{
private static final long serialVersionUID=55L;
/**
 * Choice identifiers kept in choiceID by setElement; getElemName, encode and decode dispatch on
 * them, and any other value counts as no valid selection.
 */
public final static byte _UTF8STRING = 1;
public final static byte _PRINTABLESTRING = 2;
public final static byte _TELETEXSTRING = 3;
public final static byte _UNIVERSALSTRING = 4;
public final static byte _BMPSTRING = 5;

    // Constructors
public X520LocalityName() {}
/**
 * Stores the alternative as given without any length check; bounds are enforced only when encoding
 * or decoding.
 */
public X520LocalityName(byte choiceId_, Asn1Type element_){setElement(choiceId_,element_);}
// Element name methods
    public String getElemName()
    {
            // Maps the current choice to a label from messages; the indices do not follow id
            // order, and an unset or unknown choiceID falls through to entry 11.
            switch (choiceID)
            {
        case _UTF8STRING:
            return this.messages[8];
        case _PRINTABLESTRING:
            return this.messages[9];
        case _TELETEXSTRING:
            return this.messages[10];
        case _UNIVERSALSTRING:
            return this.messages[6];
        case _BMPSTRING:
            return this.messages[7];
        default:
            return this.messages[11];
            }
    }


// Setter methods (convenience methods)
public void set_utf8String(Asn1UTF8String value)
{
    // None of the setters check length, so an empty or 200-character value is accepted here and
    // only rejected later by encode.
    setElement(_UTF8STRING, value);
}
public void set_printableString(Asn1PrintableString value)
{
    setElement(_PRINTABLESTRING, value);
}
public void set_teletexString(Asn1T61String value)
{
    setElement(_TELETEXSTRING, value);
}
public void set_universalString(Asn1UniversalString value)
{
    setElement(_UNIVERSALSTRING, value);
}
public void set_bmpString(Asn1BMPString value)
{
    setElement(_BMPSTRING, value);
}
// decode method
public void decode(Asn1BerDecodeBuffer asn1Buffer, boolean explicit, int implicitLen)
     throws Asn1Exception, IOException
{
    //-----------------------------------
    // Variable declarations
    //-----------------------------------
         int total_len;
    Asn1Tag tag = new Asn1Tag();
    //-----------------------------------
    // Start of decoding process
    //-----------------------------------
    // Snarf the tag and length of this element.
    asn1Buffer.mark(8);
    // Reads the outer tag and length after mark(8), so each branch can rewind and let the chosen
    // string type read the same tag itself; total_len is the content length or INDEFINITE_LENGTH.
    total_len = asn1Buffer.decodeTagAndLength(tag);
    // Remember the byte count to check the decoded length later.
        int orig_old_count = asn1Buffer.getByteCount();
    //-----------------------------------
    // Determine what tag the next element has.
    //-----------------------------------
    if (tag.equals(Asn1Tag.UNIV,Asn1Tag.PRIM,Asn1Type.UTF8_STRING_TAG_CODE))
    {
    // Rewinding is required because the element is decoded with explicit=true and expects to read
    // its own tag and length; without it the content bytes would be parsed as a tag.
    asn1Buffer.reset();
    Asn1UTF8String element = new Asn1UTF8String();
    try
    {
    // Any decoding error from the string type propagates unchanged to the caller.
    element.decode(asn1Buffer, true, total_len);
    }
    catch (Asn1Exception ex)
    {
        try
        {
            throw ex;
        }
        catch (Asn1Exception ex2)
        {
            throw ex2;
        }

    }

     // Inclusive range check: a length of 128 is accepted, while 0 or 129 throws
     // Asn1ConsVioException carrying that length, and the element is then not stored.
     if (element.getLength() < 1 || element.getLength() > 128 )
    {
        try
        {
            throw new Asn1ConsVioException(messages[13],element.getLength());
        }
        catch (Asn1Exception ex)
        {
            throw ex;
        }

    }
    else
    {
            setElement(_UTF8STRING, element);
    }

    }
    else if (tag.equals(Asn1Tag.UNIV,Asn1Tag.PRIM,Asn1Type.PRINTABLE_STRING_TAG_CODE))
    {
    // Same rewind, decode, range check and store sequence as the UTF8 branch, with the Printable
    // alternative and its own message entry.
    asn1Buffer.reset();
    Asn1PrintableString element = new Asn1PrintableString();
    try
    {
    element.decode(asn1Buffer, true, total_len);
    }
    catch (Asn1Exception ex)
    {
        try
        {
            throw ex;
        }
        catch (Asn1Exception ex2)
        {
            throw ex2;
        }

    }

     if (element.getLength() < 1 || element.getLength() > 128 )
    {
        try
        {
            throw new Asn1ConsVioException(messages[15],element.getLength());
        }
        catch (Asn1Exception ex)
        {
            throw ex;
        }

    }
    else
    {
            setElement(_PRINTABLESTRING, element);
    }

    }
    else if (tag.equals(Asn1Tag.UNIV,Asn1Tag.PRIM,Asn1Type.T61_STRING_TAG_CODE))
    {
    // Teletex branch, decoded as Asn1T61String; otherwise identical in flow to the branches above.
    asn1Buffer.reset();
    Asn1T61String element = new Asn1T61String();
    try
    {
    element.decode(asn1Buffer, true, total_len);
    }
    catch (Asn1Exception ex)
    {
        try
        {
            throw ex;
        }
        catch (Asn1Exception ex2)
        {
            throw ex2;
        }

    }

     if (element.getLength() < 1 || element.getLength() > 128 )
    {
        try
        {
            throw new Asn1ConsVioException(messages[16],element.getLength());
        }
        catch (Asn1Exception ex)
        {
            throw ex;
        }

    }
    else
    {
            setElement(_TELETEXSTRING, element);
    }

    }
    else if (tag.equals(Asn1Tag.UNIV,Asn1Tag.PRIM,Asn1Type.UNIVERSAL_STRING_TAG_CODE))
    {
    // Universal branch; bounds are the same 1 to 128 as for the other alternatives.
    asn1Buffer.reset();
    Asn1UniversalString element = new Asn1UniversalString();
    try
    {
    element.decode(asn1Buffer, true, total_len);
    }
    catch (Asn1Exception ex)
    {
        try
        {
            throw ex;
        }
        catch (Asn1Exception ex2)
        {
            throw ex2;
        }

    }

     if (element.getLength() < 1 || element.getLength() > 128 )
    {
        try
        {
            throw new Asn1ConsVioException(messages[14],element.getLength());
        }
        catch (Asn1Exception ex)
        {
            throw ex;
        }

    }
    else
    {
            setElement(_UNIVERSALSTRING, element);
    }

    }
    else if (tag.equals(Asn1Tag.UNIV,Asn1Tag.PRIM,Asn1Type.BMP_STRING_TAG_CODE))
    {
    // BMP branch, the last recognised tag before the choice is rejected.
    asn1Buffer.reset();
    Asn1BMPString element = new Asn1BMPString();
    try
    {
    element.decode(asn1Buffer, true, total_len);
    }
    catch (Asn1Exception ex)
    {
        try
        {
            throw ex;
        }
        catch (Asn1Exception ex2)
        {
            throw ex2;
        }

    }

     if (element.getLength() < 1 || element.getLength() > 128 )
    {
        try
        {
            throw new Asn1ConsVioException(messages[12],element.getLength());
        }
        catch (Asn1Exception ex)
        {
            throw ex;
        }

    }
    else
    {
            setElement(_BMPSTRING, element);
    }

    }
    else
    {
        try
        {
        // Any other tag, such as an IA5String or a context-specific tag, ends decoding with an
        // invalid-choice error and leaves the stored selection unchanged.
        throw new Asn1InvalidChoiceOptionException(asn1Buffer, tag);
        }
        catch (Asn1Exception ex)
        {
            throw ex;
        }
    }
        // Bytes consumed since the count was taken just after the outer tag and length were read.
        int total_extent = asn1Buffer.getByteCount() - orig_old_count;
        try
        {
            // A definite length must match the bytes consumed exactly, otherwise
            // Asn1InvalidLengthException is thrown; indefinite length skips this check.
            if (total_len != Asn1Type.INDEFINITE_LENGTH && total_len != total_extent)
                throw new Asn1InvalidLengthException();
        }
        catch (Asn1Exception ex)
        {
            throw ex;
        }

}
// encode method
public int encode(Asn1BerEncodeBuffer asn1Buffer, boolean explicit)
     throws Asn1Exception
{
    //-----------------------------------
    // Variable declarations
    //-----------------------------------
    int totallen = 0;
    //-----------------------------------
    // Start of encoding process
    //-----------------------------------
    switch (choiceID)
    {
    case _UTF8STRING:
        // The cast relies on choiceID agreeing with the type stored for it, which the typed
        // setters and decode maintain.
        Asn1UTF8String element0 = (Asn1UTF8String)getElement();
            // The bounds match those in decode, so a value of 0 or over 128 characters is refused
            // before any bytes are written.
            if (element0.getLength() < 1 || element0.getLength() > 128 )
        {
            try
            {
                throw new Asn1ConsVioException(messages[4],element0.getLength());
            }
            catch (Asn1Exception ex)
            {
                throw ex;
            }
        }
        // The element writes its own universal tag; the explicit argument of this method is not
        // consulted, because a CHOICE adds no tag of its own.
        totallen += element0.encode(asn1Buffer, true);
        break;
    case _PRINTABLESTRING:
        Asn1PrintableString element1 = (Asn1PrintableString)getElement();
            if (element1.getLength() < 1 || element1.getLength() > 128 )
        {
            try
            {
                throw new Asn1ConsVioException(messages[2],element1.getLength());
            }
            catch (Asn1Exception ex)
            {
                throw ex;
            }
        }
        // Printable alternative, encoded with its tag after the same range check.
        totallen += element1.encode(asn1Buffer, true);
        break;
    case _TELETEXSTRING:
        Asn1T61String element2 = (Asn1T61String)getElement();
            if (element2.getLength() < 1 || element2.getLength() > 128 )
        {
            try
            {
                throw new Asn1ConsVioException(messages[3],element2.getLength());
            }
            catch (Asn1Exception ex)
            {
                throw ex;
            }
        }
        // Teletex alternative, handled the same way.
        totallen += element2.encode(asn1Buffer, true);
        break;
    case _UNIVERSALSTRING:
        Asn1UniversalString element3 = (Asn1UniversalString)getElement();
            if (element3.getLength() < 1 || element3.getLength() > 128 )
        {
            try
            {
                throw new Asn1ConsVioException(messages[1],element3.getLength());
            }
            catch (Asn1Exception ex)
            {
                throw ex;
            }
        }
        // Universal alternative, handled the same way.
        totallen += element3.encode(asn1Buffer, true);
        break;
    case _BMPSTRING:
        Asn1BMPString element4 = (Asn1BMPString)getElement();
            if (element4.getLength() < 1 || element4.getLength() > 128 )
        {
            try
            {
                throw new Asn1ConsVioException(messages[0],element4.getLength());
            }
            catch (Asn1Exception ex)
            {
                throw ex;
            }
        }
        // BMP alternative, handled the same way.
        totallen += element4.encode(asn1Buffer, true);
        break;
    // Reached when no alternative has been set, for example on a freshly built instance.
    default:
        try
        {
            throw new Asn1InvalidChoiceOptionException();
        }
        catch (Asn1Exception ex)
        {
            throw ex;
        }

    }
    // The length reported is just the bytes the single chosen element wrote.
    return (totallen);
}
// print method
@Override
public void print(PrintStream out, String varName,
int level)
{
    // Prints a header line for varName, the chosen element one level deeper under its alternative
    // label, and then a blank line.
    indent(out, level);
    out.println(varName + messages[5]);
    // With no selection only the header and the blank line are printed.
    if (element != null){
        element.print(out, getElemName(), level + 1);
    }
    indent(out, level);
    out.println("");}
    /**
     * Shared table of 17 labels and error texts, indexed directly by getElemName, decode, encode
     * and print.
     */
    private static final String[] messages;
    static
    {
        String[] encryptedStrings = {
            "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", ""
        };
        // Each entry passes through decrypt before the array is published, and the static
        // initializer finishes before any method can read messages.
        for (int nextId = 0; nextId < encryptedStrings.length; nextId++)
        {
            encryptedStrings[nextId] = decrypt(encryptedStrings[nextId]);
        }
        messages = encryptedStrings;
        setKey(a.a);
    }

    // XORs each character with a five-character repeating key.
    private static String decrypt(String encrypted)
    {
        // XORs each character with a key character chosen by its position modulo 5, so position 7
        // uses the third key character, '9'; because XOR undoes itself, applying it twice returns
        // the input.
        char decryptedChars[] = encrypted.toCharArray();
        for (int i = 0; i < decryptedChars.length; i++)
        {
            char c1;
            switch(i % 5)
            {
            case 0:
                c1 = 'o';
                break;

            case 1:
                c1 = '\006';
                break;

            case 2:
                c1 = '9';
                break;

            case 3:
                c1 = 'j';
                break;

            default:
                c1 = 'p';
                break;
            }
            decryptedChars[i] = (char)(decryptedChars[i] ^ c1);
        }
        // Interning makes equal results share one String instance.
        return (new String(decryptedChars)).intern();
    }
}
