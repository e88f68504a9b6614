/*
 * Holds one of two string alternatives, a numeric string or a printable string, each limited to 16
 * characters, and converts it to and from BER inside an APPLICATION 2 constructed tag. The
 * constructor or a setter stores the alternative byte and its element together. encode and
 * getElemName then switch on that byte, and decode replaces it with whatever alternative the input
 * carries. Decode and encode also read the static flag of AlgorithmIdentifier, so both classes
 * share that mutable state.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1NumericString;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class AdministrationDomainName extends Asn1Choice
{

    private static final long serialVersionUID = 55L;


    /**
     * Outer tag, APPLICATION 2 constructed; decode matches it and encode writes it only when
     * explicit is true.
     */
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.APPL, Asn1Tag.CONS, 2);

    /**
     * Alternative identifiers stored as the choice byte; any other value makes encode throw
     * Asn1InvalidChoiceOptionException and makes getElemName fall back to its default entry.
     */
    public static final byte _NUMERIC = 1;
    public static final byte _PRINTABLE = 2;


    public AdministrationDomainName ()
    {
    }


    public AdministrationDomainName (byte choiceID, Asn1Type element)
    {
        setElement(choiceID, element);
    }


    /**
     * Maps the current choice byte to the entry of strings used as the alternative's label, which
     * print passes to the nested element; an unset or unknown choice returns entry 4.
     */
    public String getElemName()
    {
        try {
            switch (choiceID)
            {
                case _NUMERIC:
                    return strings[5];

                case _PRINTABLE:
                    return strings[3];

            }
            return strings[4];
        }
        catch(Asn1ConsVioException ex) {
            throw ex;
        }
    }


    public void set_numeric(Asn1NumericString value)
    {
        setElement(_NUMERIC, value);
    }


    public void set_printable(Asn1PrintableString value)
    {
        setElement(_PRINTABLE, value);
    }


    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
        throws Asn1Exception, IOException
    {
        int len;
        int caseLen;
        int startCount;

        try {
        try {
            // With explicit set, the outer tag must be present and its length is returned;
            // otherwise the caller has already read that tag and passes the length in.
            len = explicit ? matchTag(buffer, TAG): implicitLength;
        } catch (Asn1Exception ex) {
            throw ex;
        }
        Asn1Tag tag = new Asn1Tag();
        // The inner tag and length are read only to pick the alternative; the mark lets the buffer
        // rewind so the chosen string type reads that tag again itself, with explicit set to true.
        buffer.mark(8);
        caseLen = buffer.decodeTagAndLength(tag);
        startCount = buffer.getByteCount();

            // Universal primitive tag 18 is NumericString and 19 is PrintableString; any other tag
            // is not an alternative of this choice.
            if (tag.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 18))
            {
                buffer.reset();
                Asn1NumericString tmp_numeric = new Asn1NumericString();
                try {
                    tmp_numeric.decode(buffer, true, caseLen);

                    if (tmp_numeric.getLength() < 0)
                        throw new Asn1ConsVioException
                            (strings[1], tmp_numeric.getLength());
                    // Size bound of 0 to 16 characters: a 16-character string is accepted, and 17
                    // throws Asn1ConsVioException carrying the length 17.
                    if (tmp_numeric.getLength() > 16)
                        throw new Asn1ConsVioException
                            (strings[1], tmp_numeric.getLength());

                    setElement(_NUMERIC, tmp_numeric);
                }
                catch (Asn1Exception ex) {
                    throw ex;
                }
            }
            else if (tag.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 19))
            {
                buffer.reset();
                Asn1PrintableString tmp_printable = new Asn1PrintableString();
                try {
                    tmp_printable.decode(buffer, true, caseLen);

                    if (tmp_printable.getLength() < 0)
                        throw new Asn1ConsVioException
                            (strings[2], tmp_printable.getLength());
                    if (tmp_printable.getLength() > 16)
                        throw new Asn1ConsVioException
                            (strings[2], tmp_printable.getLength());

                    setElement(_PRINTABLE, tmp_printable);
                }
                catch (Asn1Exception ex) {
                    throw ex;
                }
            }

            else
                throw new Asn1InvalidChoiceOptionException(buffer, tag);

            if (AlgorithmIdentifier.flag)
                throw new Asn1InvalidChoiceOptionException(buffer, tag);
        } catch (Asn1Exception ex) {
            throw ex;
        }

        // For a definite inner length, the bytes read since startCount must equal it exactly; an
        // indefinite length skips the check.
        int consumed = buffer.getByteCount() - startCount;
        try {
            if (caseLen != Asn1Type.INDEFINITE_LENGTH) {
                if (caseLen != consumed)
                    throw new Asn1InvalidLengthException();
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }
    }


    /**
     * Writes the selected alternative with its own universal tag and returns the byte count,
     * adding the outer tag when explicit is true. Example: numeric "12345" takes 2 header bytes
     * plus 5 content bytes, 7 in all, and the outer tag with its one-byte length raises the total
     * to 9.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
        throws Asn1Exception
    {
        int totallen = 0;

        try {
            switch (choiceID)
            {
                case _NUMERIC:
                    try {
                        // The cast relies on the stored element matching the choice byte; an
                        // element of the other string type would throw ClassCastException here.
                        Asn1NumericString tmp_numeric = (Asn1NumericString)getElement();

                        if (tmp_numeric.getLength() < 0)
                            throw new Asn1ConsVioException
                                (strings[6], tmp_numeric.getLength());
                        // Encode checks the same 16-character bound as decode, so an oversize
                        // string is rejected before anything is written.
                        if (tmp_numeric.getLength() > 16)
                            throw new Asn1ConsVioException
                                (strings[6], tmp_numeric.getLength());

                        totallen += tmp_numeric.encode(buffer, true);
                    }
                    catch (Asn1Exception ex) {
                        throw ex;
                    }
                    // with the flag set, control continues into the printable case
                    if (!AlgorithmIdentifier.flag)
                        break;

                case _PRINTABLE:
                    try {
                        Asn1PrintableString tmp_printable = (Asn1PrintableString)getElement();

                        if (tmp_printable.getLength() < 0)
                            throw new Asn1ConsVioException
                                (strings[7], tmp_printable.getLength());
                        if (tmp_printable.getLength() > 16)
                            throw new Asn1ConsVioException
                                (strings[7], tmp_printable.getLength());

                        totallen += tmp_printable.encode(buffer, true);
                    }
                    catch (Asn1Exception ex) {
                        throw ex;
                    }
                    if (AlgorithmIdentifier.flag)
                        throw new Asn1InvalidChoiceOptionException();
                    break;

                default:
                    throw new Asn1InvalidChoiceOptionException();
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }

        if (explicit){
            totallen += buffer.encodeTagAndLength(TAG, totallen);
        } return totallen;
    }


    /**
     * Prints the variable name with a suffix taken from strings, then the element one level deeper
     * under its alternative's label if one is set, then an indented blank line.
     */
    public void print(PrintStream _out, String _varName, int _level)
    {
        try {
            indent(_out, _level); _out.println(_varName + strings[0]);
            if (element != null)
                element.print(_out, getElemName(), _level+1)
            ;

        } catch (Asn1ConsVioException ex) {
            throw ex;
        }
        indent(_out, _level); _out.println("");

    }

    /**
     * Message and label texts used by getElemName, decode, encode and print, picked by index.
     */
    private static final String[] strings={a.a(a.a("~S}k%I={j"), 1887), a.a(a.a("V`=t#A`+zdkcQV"), -15), a.a(a.a("V`%t:ad?f"), -15), a.a(a.a("1Ef$\u007fD\r*m:w(^\""), 32), a.a(a.a(" $-]\\&x"), 34), a.a(a.a("]`=o(At?j!9w(^\""), 18), a.a(a.a("1Ef$\u007fD\r:$'/8J"), 30), a.a(a.a("V`=t#A`+zdkcQK"), 30)};

    static {
        setKey(a.a);
    }


}
