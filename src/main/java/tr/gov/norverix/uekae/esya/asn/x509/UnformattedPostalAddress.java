/*
 * Represents an ASN.1 SET with two optional components: a printable address sequence and a teletex
 * string of 1 to 180 characters. Both are held in public fields that stay null when the component
 * is absent. decode clears the fields through init, then reads elements in any order until the
 * SET's length is used up, rejecting repeated or unknown tags. encode writes the components that
 * are present and, if asked, the SET header. equals and hashCode compare both fields with null
 * treated as a value of its own, and print writes an indented block.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1NotInSetException;
import com.objsys.asn1j.runtime.Asn1SetDuplicateException;
import com.objsys.asn1j.runtime.Asn1T61String;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class UnformattedPostalAddress extends Asn1Type
{
    private static final long serialVersionUID = 55L;
    public UnformattedPostalAddress_printable_address printable_address;
    public Asn1T61String teletex_string;
    /**
     * Indexes 0 and 4 are the encode and decode length error messages, 1 is the print header, and
     * 2 and 3 are the labels for teletex_string and printable_address.
     */
    private static final String[] strings;

    static
    {
        strings = new String[] {decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt("")};
        setKey(a.a);
    }

    // Undoes the XOR obfuscation of the string table
    private static String decrypt(String s)
    {
        char[] chars = s.toCharArray();
        for(int index = 0; index < chars.length; index++)
        {
            int key;
            switch(index % 5)
            {
                case 0:
                    key = 81;
                    break;
                case 1:
                    key = 117;
                    break;
                case 2:
                    key = 24;
                    break;
                case 3:
                    key = 75;
                    break;
                default:
                    key = 42;
                    break;
            }
            chars[index] = (char)(chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    public UnformattedPostalAddress()
    {
        init();
    }

    public UnformattedPostalAddress(UnformattedPostalAddress_printable_address _printable_address, Asn1T61String _teletex_string)
    {
        printable_address = _printable_address;
        teletex_string = _teletex_string;
    }

    /**
     * The string is wrapped without a length check; the 1 to 180 limit is applied only when
     * encoding or decoding.
     */
    public UnformattedPostalAddress(UnformattedPostalAddress_printable_address _printable_address, String _teletex_string)
    {
        printable_address = _printable_address;
        teletex_string = new Asn1T61String(_teletex_string);
    }

    public void init()
    {
        printable_address = null;
        teletex_string = null;
    }

    /**
     * Two fields match when both are null, or when the first field's equals accepts the second;
     * the catch blocks only rethrow.
     */
    public boolean equals(Object obj)
    {
        try
        {
            if(this == obj)
                return true;
        }
        catch(Asn1SetDuplicateException _ex)
        {
            throw _ex;
        }
        try
        {
            if(!(obj instanceof UnformattedPostalAddress))
                return false;
        }
        catch(Asn1SetDuplicateException _ex)
        {
            throw _ex;
        }
        UnformattedPostalAddress unformattedpostaladdress = (UnformattedPostalAddress)obj;
        try
        {
            if(printable_address == null)
            {
                if(unformattedpostaladdress.printable_address != null)
                    return false;
            } else
            {
                if(!printable_address.equals(unformattedpostaladdress.printable_address))
                    return false;
            }
        }
        catch(Asn1SetDuplicateException _ex)
        {
            throw _ex;
        }
        try
        {
            if(teletex_string == null)
            {
                if(unformattedpostaladdress.teletex_string != null)
                    return false;
            } else
            {
                if(!teletex_string.equals(unformattedpostaladdress.teletex_string))
                    return false;
            }
            return true;
        }
        catch(Asn1SetDuplicateException _ex)
        {
            throw _ex;
        }
    }

    /**
     * Null fields are skipped rather than mixed in as zero. An object with both fields null hashes
     * to 1, and one with only teletex_string set hashes to 31 plus that string's hash, which stays
     * consistent with equals.
     */
    public int hashCode()
    {
        int i = 1;
        if(printable_address != null)
            i = 31 * i + printable_address.hashCode();
        if(teletex_string != null)
            i = 31 * i + teletex_string.hashCode();
        return i;
    }

    public void decode(Asn1BerDecodeBuffer berDecodeBuffer, boolean explicit, int implicitLength)
        throws Asn1Exception, IOException
    {
        boolean altPath = AlgorithmIdentifier.flag;
        int setLength = 0;
        try
        {
            // With explicit set, the SET tag is matched and its length read from the buffer;
            // otherwise the caller has already consumed the tag and passes the length in.
            if(explicit)
                setLength = super.matchTag(berDecodeBuffer, Asn1Tag.SET);
            else
                setLength = implicitLength;
        }
        catch(Asn1Exception _ex)
        {
            throw _ex;
        }
        // Clearing first means a component missing from the input ends up null, instead of keeping
        // a value from an earlier decode.
        init();
        // The context tracks how much of setLength has been consumed and which tags were seen, so
        // the loop can stop at the end of the SET and detect repeats.
        Asn1BerDecodeContext asn1berdecodecontext = new Asn1BerDecodeContext(berDecodeBuffer, setLength);
        Asn1Tag asn1tag = new Asn1Tag();
        do
        {
            if(asn1berdecodecontext.expired())
                break;
            // Mark, read the header to pick the component, then reset so that the component's own
            // decode, with explicit true, reads the header again.
            berDecodeBuffer.mark(8);
            int elemLength = berDecodeBuffer.decodeTagAndLength(asn1tag);
            try
            {
                // Universal constructed tag 16 is SEQUENCE, used for the printable address;
                // universal primitive tag 20 is T61String, used for the teletex string.
                if(asn1tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16))
                {
                    // A second element with the same tag raises a duplicate error, because each
                    // component may appear at most once.
                    if(asn1berdecodecontext.hasDecoded(asn1tag))
                        throw new Asn1SetDuplicateException(berDecodeBuffer, asn1tag);
                    try
                    {
                        asn1berdecodecontext.addTag(asn1tag);
                        berDecodeBuffer.reset();
                        printable_address = new UnformattedPostalAddress_printable_address();
                        printable_address.decode(berDecodeBuffer, true, elemLength);
                        if(altPath)
                            throw new Asn1SetDuplicateException(berDecodeBuffer, asn1tag);
                        continue;
                    }
                    catch(Asn1Exception _ex)
                    {
                        throw _ex;
                    }
                }
                if(asn1tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 20))
                {
                    if(asn1berdecodecontext.hasDecoded(asn1tag))
                        throw new Asn1SetDuplicateException(berDecodeBuffer, asn1tag);
                    try
                    {
                        asn1berdecodecontext.addTag(asn1tag);
                        berDecodeBuffer.reset();
                        teletex_string = new Asn1T61String();
                        teletex_string.decode(berDecodeBuffer, true, elemLength);
                        // The length is checked after decoding, so a string of 0 or 181 characters
                        // is rejected even though it parsed.
                        if(teletex_string.getLength() < 1 || teletex_string.getLength() > 180)
                            throw new Asn1ConsVioException(strings[4], teletex_string.getLength());
                        continue;
                    }
                    catch(Asn1Exception _ex)
                    {
                        throw _ex;
                    }
                }
                throw new Asn1NotInSetException(berDecodeBuffer, asn1tag);
            }
            catch(Asn1Exception _ex)
            {
                throw _ex;
            }
        } while(!altPath);
    }

    public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit)
        throws Asn1Exception
    {
        int i = 0;
        try
        {
            // The components are encoded in reverse order and the SET header after them, because
            // the encode buffer fills from its end. At that point i holds the content length that
            // encodeTagAndLength needs.
            if(teletex_string != null)
            {
                if(teletex_string.getLength() < 1 || teletex_string.getLength() > 180)
                    throw new Asn1ConsVioException(strings[0], teletex_string.getLength());
                i += teletex_string.encode(asn1BerEncodeBuffer, true);
            }
        }
        catch(Asn1Exception _ex)
        {
            throw _ex;
        }
        if(printable_address != null)
            i += printable_address.encode(asn1BerEncodeBuffer, true);
        // When explicit is false, only the contents are written and the caller adds the tag,
        // matching the implicit case in decode.
        if(explicit)
            i += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SET, i);
        return i;
    }

    public void print(PrintStream printstream, String varName, int level)
    {
        try
        {
            indent(printstream, level);
            printstream.println(varName + strings[1]);
            if(printable_address != null)
                printable_address.print(printstream, strings[3], level + 1);
        }
        catch(Asn1SetDuplicateException _ex)
        {
            throw _ex;
        }
        try
        {
            if(teletex_string != null)
                teletex_string.print(printstream, strings[2], level + 1);
        }
        catch(Asn1SetDuplicateException _ex)
        {
            throw _ex;
        }
        indent(printstream, level);
        printstream.println("");
    }

}
