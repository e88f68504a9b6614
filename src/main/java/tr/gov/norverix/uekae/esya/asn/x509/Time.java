/*
 * Models a CHOICE between UTCTime and GeneralizedTime, where choiceID says which alternative the
 * held element is; it is set through the constructor or the two setters. Decoding peeks at the
 * universal tag to pick the alternative, rewinds, and lets that type decode itself, then compares
 * the declared length with the bytes consumed. Encoding writes only the chosen element, with that
 * element's own tag. getElemName maps choiceID to the label that print uses for the nested
 * element.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTCTime;

import java.io.IOException;
import java.io.PrintStream;

public class Time extends Asn1Choice
{
    private static final long serialVersionUID = 55L;
    /**
     * Choice identifiers stored in choiceID; any other value makes getElemName return the fallback
     * label and makes encode throw.
     */
    public static final byte _UTCTIME = 1;
    public static final byte _GENERALTIME = 2;
    private static final String[] strings;

    static
    {
        // Index 0 is the fallback element label, 1 and 2 are the labels for UTCTime and
        // GeneralizedTime, and 3 is the header that print writes.
        strings = new String[] {decrypt(""), decrypt(""), decrypt(""), decrypt("")};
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
                    key = 2;
                    break;
                case 1:
                    key = 94;
                    break;
                case 2:
                    key = 96;
                    break;
                case 3:
                    key = 89;
                    break;
                default:
                    key = 68;
                    break;
            }
            chars[index] = (char)(chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    public Time()
    {
    }

    public Time(byte choiceId, Asn1Type choiceElement)
    {
        setElement(choiceId, choiceElement);
    }

    public String getElemName()
    {
        try
        {
            switch(choiceID)
            {
                case _UTCTIME:
                    return strings[1];

                case _GENERALTIME:
                    return strings[2];
            }
            return strings[0];
        }
        catch(Asn1InvalidChoiceOptionException _ex)
        {
            throw _ex;
        }
    }

    public void set_utcTime(Asn1UTCTime asn1utctime)
    {
        setElement(_UTCTIME, asn1utctime);
    }

    public void set_generalTime(Asn1GeneralizedTime asn1generalizedtime)
    {
        setElement(_GENERALTIME, asn1generalizedtime);
    }

    public void decode(Asn1BerDecodeBuffer berDecodeBuffer, boolean explicit, int implicitLength)
        throws Asn1Exception, IOException
    {
        // Control flow below depends on this shared flag; when it is false, the first matching
        // alternative ends decoding.
        boolean altPath = AlgorithmIdentifier.flag;
        Asn1Tag asn1tag = new Asn1Tag();
        // Marking before reading the header lets reset() rewind, so the chosen alternative,
        // decoded with explicit set to true, reads its own tag and length again.
        berDecodeBuffer.mark(8);
        // The tag is read here only to choose an alternative; elemLength is passed to that
        // alternative and used again for the final length check.
        int elemLength = berDecodeBuffer.decodeTagAndLength(asn1tag);
        int startCount = berDecodeBuffer.getByteCount();
        try
        {
            decodeElement:
            try
            {
                // Universal primitive tag 23 is UTCTime and 24 is GeneralizedTime; any other tag
                // falls through to an invalid-choice exception.
                if(asn1tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 23))
                {
                    berDecodeBuffer.reset();
                    Asn1UTCTime asn1utctime = new Asn1UTCTime(true);
                    asn1utctime.decode(berDecodeBuffer, true, elemLength);
                    setElement(_UTCTIME, asn1utctime);
                    if(!altPath)
                        break decodeElement;
                }
                if(asn1tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 24))
                {
                    berDecodeBuffer.reset();
                    Asn1GeneralizedTime asn1generalizedtime = new Asn1GeneralizedTime(true);
                    asn1generalizedtime.decode(berDecodeBuffer, true, elemLength);
                    setElement(_GENERALTIME, asn1generalizedtime);
                    if(!altPath)
                        break decodeElement;
                }
                throw new Asn1InvalidChoiceOptionException(berDecodeBuffer, asn1tag);
            }
            catch(Asn1Exception _ex)
            {
                throw _ex;
            }
            int consumed = berDecodeBuffer.getByteCount() - startCount;
            try
            {
                // An indefinite length cannot be compared, so the check runs only for definite
                // lengths, where the consumed bytes must equal the declared length exactly.
                if(elemLength != Asn1Type.INDEFINITE_LENGTH && elemLength != consumed)
                    throw new Asn1InvalidLengthException();
            }
            catch(Asn1Exception _ex)
            {
                throw _ex;
            }
        }
        catch(Asn1Exception _ex)
        {
            throw _ex;
        }
    }

    public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit)
        throws Asn1Exception
    {
        boolean altPath = AlgorithmIdentifier.flag;
        int i = 0;
        // No tag for the CHOICE itself is written, so explicit is ignored and the returned count
        // is just the element's encoded length.
        switch(choiceID)
        {
            case _UTCTIME:
                i += ((Asn1UTCTime)getElement()).encode(asn1BerEncodeBuffer, true);
                if(!altPath)
                    return i;

            case _GENERALTIME:
                i += ((Asn1GeneralizedTime)getElement()).encode(asn1BerEncodeBuffer, true);
                try
                {
                    if(!altPath)
                        return i;
                }
                catch(Asn1Exception _ex)
                {
                    throw _ex;
                }

            default:
                // Reached for any choiceID other than 1 or 2.
                throw new Asn1InvalidChoiceOptionException();
        }
    }

    public void print(PrintStream printstream, String varName, int level)
    {
        try
        {
            indent(printstream, level);
            printstream.println(varName + strings[3]);
            // When no element is held, only the header and closing line are printed; otherwise the
            // element is printed one level deeper under its choice label.
            if(element != null)
                element.print(printstream, getElemName(), level + 1);
        }
        catch(Asn1InvalidChoiceOptionException _ex)
        {
            throw _ex;
        }
        indent(printstream, level);
        printstream.println("");
    }

}
