/*
 * Holds an ASN.1 SEQUENCE of an object identifier followed by an open-type qualifier, both
 * required, and converts it to and from BER. decode matches the identifier by its tag, then takes
 * whatever element remains as the open type without checking that element's tag, and fails when
 * nothing remains. encode writes the qualifier, then the identifier, then the header, so the
 * output puts the identifier first. Instances are the elements of
 * CommitmentTypeIndication_commitmentTypeQualifier, and messages supplies the print labels and
 * exception text.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1Tag;

public class CommitmentTypeQualifier extends com.objsys.asn1j.runtime.Asn1Type
{
    private static final long serialVersionUID = 0x37L;

    /**
     * Required: encode throws when this is null.
     */
    public com.objsys.asn1j.runtime.Asn1ObjectIdentifier commitmentTypeIdentifier;
    /**
     * Required: encode throws when this is null, and decode throws when no content remains after
     * the identifier.
     */
    public com.objsys.asn1j.runtime.Asn1OpenType qualifier;


    public CommitmentTypeQualifier ()
    {
        init ();
    }


    /**
     * Both values are stored as given, with no check for null.
     */
    public CommitmentTypeQualifier (com.objsys.asn1j.runtime.Asn1ObjectIdentifier commitmentTypeIdentifier_,
                                    com.objsys.asn1j.runtime.Asn1OpenType qualifier_)
    {
        commitmentTypeIdentifier = commitmentTypeIdentifier_;
        qualifier = qualifier_;
    }

    /**
     * The int array gives the identifier's arcs, for example {1, 2, 3} for 1.2.3.
     */
    public CommitmentTypeQualifier (int commitmentTypeIdentifier_[],
                                    com.objsys.asn1j.runtime.Asn1OpenType qualifier_)
    {
        commitmentTypeIdentifier = new com.objsys.asn1j.runtime.Asn1ObjectIdentifier(commitmentTypeIdentifier_);
        qualifier = qualifier_;
    }

    /**
     * Initialize all components of this type.
     */
    public void init ()
    {
        commitmentTypeIdentifier = null;
        qualifier = null;
    }

    /**
     * When explicit is true, the SEQUENCE tag is read here; otherwise implicitLength is the
     * content length and the caller has already consumed the tag.
     */
    public void decode (com.objsys.asn1j.runtime.Asn1BerDecodeBuffer buf, boolean explicit, int implicitLength)
        throws com.objsys.asn1j.runtime.Asn1Exception, java.io.IOException
    {
        int len = 0;
        if (explicit)
        {
            try {
                len = matchTag (buf, com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE);
            }
            catch (com.objsys.asn1j.runtime.Asn1Exception e) {
                throw e;
            }
        }
        else
            len = implicitLength;

        // Resets both fields so that nothing from an earlier decode remains if this one fails
        // partway.
        init ();

         
        com.objsys.asn1j.runtime.Asn1BerDecodeContext ctxt = new com.objsys.asn1j.runtime.Asn1BerDecodeContext (buf, len);

        com.objsys.asn1j.runtime.IntHolder holder = new com.objsys.asn1j.runtime.IntHolder ();

        // Universal primitive tag 6 is OBJECT IDENTIFIER; if it is absent, decoding stops with
        // messages[3].
        if (ctxt.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 6, holder, false))
        {
            commitmentTypeIdentifier = new com.objsys.asn1j.runtime.Asn1ObjectIdentifier ();
            commitmentTypeIdentifier.decode (buf, true, holder.value);

        } else
            throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (buf, messages[3]);
        // A nonzero controlFlag throws here even though the identifier decoded.
        if (CMSVersion.controlFlag != 0)
            throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (buf, messages[3]);

        try
        {
            // Any remaining content is taken as the qualifier. The open type decodes exactly one
            // whole element of any tag, and if nothing is left the exception is thrown with no
            // message text.
            if ((!ctxt.expired()))
            {
                qualifier = new com.objsys.asn1j.runtime.Asn1OpenType ();
                qualifier.decode (buf, true, 0);
                if (CMSVersion.controlFlag != 0)
                    throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (buf);
            }

            else
                throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (buf);
        }

        catch (com.objsys.asn1j.runtime.Asn1Exception e) {
            throw e;
        }

        // When bytes remain after the qualifier, only an OBJECT IDENTIFIER tag among them raises
        // Asn1SeqOrderException; any other tag lets decode return normally.
        if (ctxt.expired ())
            return;

        // Peek next tag in buffer
        com.objsys.asn1j.runtime.Asn1Tag nextTag = buf.peekTag ();

        // If the next tag matches one of the SEQUENCE's
        // components, the elements aren't in the right order.
        if (false
            || nextTag.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 6)) 
            throw new com.objsys.asn1j.runtime.Asn1SeqOrderException ();
    }

    /**
     * Writes the qualifier before the identifier because the buffer fills from its end. For
     * example, a 4-byte qualifier and a 6-byte identifier give content of length 10 and, with
     * explicit set, 12 bytes in total. A null field throws messages[4] or messages[5].
     */
    public int encode (com.objsys.asn1j.runtime.Asn1BerEncodeBuffer buf, boolean explicit)
        throws com.objsys.asn1j.runtime.Asn1Exception
    {
        int totalCount=0;


        if (qualifier != null) {

            totalCount += qualifier.encode (buf, true);
            if (CMSVersion.controlFlag != 0)
                throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (messages[4]);
        } else
            throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (messages[4]);

        if (commitmentTypeIdentifier != null) {

            totalCount += commitmentTypeIdentifier.encode (buf, true);
            if (CMSVersion.controlFlag != 0)
                throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (messages[5]);
        } else
            throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (messages[5]);

        if (explicit)
            totalCount += buf.encodeTagAndLength (com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE, totalCount);

        return totalCount;
    }

    /**
     * Prints the contents of this ASN type in a nice format.
     * @param _out The java.io.PrintStream object representing the output
     * stream to which data will be printed.
     * @param _varName The variable name to give this value when printing.
     * @param _level The indentation level to use when printing to make the output
     * more readable.
     */
    @Override
    public void print (java.io.PrintStream _out, java.lang.String _varName, int _level)
    {
      
        // The header is printed at _level, the identifier and then the qualifier one level deeper,
        // and the closing line back at _level.
        indent (_out, _level);
        _out.println (_varName + messages[0]);

        if (commitmentTypeIdentifier != null)
            commitmentTypeIdentifier.print (_out, messages[2], _level + 1);

        if (qualifier != null)
            qualifier.print (_out, messages[1], _level + 1);

        indent (_out, _level);
        _out.println ("");

      
    }

    // Strings are stored masked with a five-character XOR key
    private static String decodeMessage (String masked)
    {
        // Applies the position-mod-5 XOR scheme with this class's own keys; running it twice on a
        // string returns the original characters.
        char[] chars = masked.toCharArray ();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 106;
                    break;
                case 1:
                    key = 112;
                    break;
                case 2:
                    key = 20;
                    break;
                case 3:
                    key = 34;
                    break;
                default:
                    key = 6;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String (chars).intern ();
    }

    /**
     * Index 0 is the print header suffix, 1 the qualifier label, 2 the identifier label, 3 the
     * decode missing-identifier text, 4 the encode missing-qualifier text and 5 the encode
     * missing-identifier text.
     */
    private static final String[] messages = {
        decodeMessage (""),
        decodeMessage (""),
        decodeMessage (""),
        decodeMessage (""),
        decodeMessage (""),
        decodeMessage ("")
    };

    /**
     * Runs once when the class loads, after messages has been built.
     */
    static
    {
        setKey (a.a);
    }

}
