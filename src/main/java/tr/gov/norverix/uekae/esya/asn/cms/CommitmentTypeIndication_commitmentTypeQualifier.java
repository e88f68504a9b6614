/*
 * Holds an ASN.1 SEQUENCE OF CommitmentTypeQualifier that must contain at least one element, and
 * converts it to and from BER. decode collects elements into a list until the enclosing length is
 * used up, then copies them into elements and enforces the minimum of one. encode checks the same
 * minimum and writes the elements from last to first before the header, so they appear in array
 * order. print labels each element with the caller's name plus its index, and
 * CommitmentTypeIndication uses an instance as its optional qualifier field.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

public class CommitmentTypeIndication_commitmentTypeQualifier extends com.objsys.asn1j.runtime.Asn1Type
{
    private static final long serialVersionUID = 0x37L;

    /**
     * Null after the no-argument constructor; getLength and encode dereference it, so it must be
     * set before they are called.
     */
    public tr.gov.norverix.uekae.esya.asn.cms.CommitmentTypeQualifier[] elements;

    
    public CommitmentTypeIndication_commitmentTypeQualifier ()
    {
        elements = null;
    }
    
    /**
     * Creates numRecords slots that are all null; each slot must be filled before encode, because
     * encode calls encode on every element it reaches.
     */
    public CommitmentTypeIndication_commitmentTypeQualifier (int numRecords)
    {
        elements = new CommitmentTypeQualifier[numRecords];
    }

    public CommitmentTypeIndication_commitmentTypeQualifier (tr.gov.norverix.uekae.esya.asn.cms.CommitmentTypeQualifier[] elements_)
    {
        elements = elements_;
    }

    /**
      * Returns the number of elements in this SEQUENCE OF.
      */
    public int getLength()
    {
        // Throws NullPointerException when elements is still null.
        return elements.length;
    }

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


        // A list is used because the number of elements is known only when the context expires.
        java.util.LinkedList elemList = new java.util.LinkedList ();


        com.objsys.asn1j.runtime.Asn1BerDecodeContext ctxt = new com.objsys.asn1j.runtime.Asn1BerDecodeContext (buf, len);

        // Each element reads its own SEQUENCE tag because explicit is true, so the 0 passed as
        // implicitLength is ignored. A nonzero controlFlag stops the loop after the first element.
        while (!ctxt.expired()) {

            com.objsys.asn1j.runtime.Asn1Type element;
            {
                element = new tr.gov.norverix.uekae.esya.asn.cms.CommitmentTypeQualifier ();
                element.decode (buf, true, 0);
            }
            elemList.add (element);
            if (CMSVersion.controlFlag != 0) break;
        }
        try {
            // Zero-length content leaves the list empty, which gives an array of length 0 and an
            // Asn1ConsVioException carrying messages[1].
            elements = new tr.gov.norverix.uekae.esya.asn.cms.CommitmentTypeQualifier[elemList.size()];
            elemList.toArray (elements);
            if (elements.length < 1)
                throw new com.objsys.asn1j.runtime.Asn1ConsVioException (messages[1], elements.length);
        }
        catch (com.objsys.asn1j.runtime.Asn1Exception e) {
            throw e;
        }
    }

    public int encode (com.objsys.asn1j.runtime.Asn1BerEncodeBuffer buf, boolean explicit)
        throws com.objsys.asn1j.runtime.Asn1Exception
    {
        int totalCount=0;


        // An empty array throws here before any bytes are written. With three elements, indexes 2,
        // 1 and 0 are encoded in that order.
        if (elements.length < 1)
            throw new com.objsys.asn1j.runtime.Asn1ConsVioException (messages[0], elements.length);
        for (int i = elements.length-1; i>=0; i--)
        {
            {
                totalCount += elements[i].encode (buf, true);
                // A nonzero controlFlag stops the loop after the last element, so the earlier ones
                // are never written.
                if (CMSVersion.controlFlag != 0) break;
            }
        }

        // The header length is the sum of the element encodings that were actually written.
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
      
        if (elements != null) {
            for (int i = 0; i < elements.length; i++)
            {
                // Elements print at the caller's level, not indented further, and each name
                // includes its index.
                java.lang.String elemName = _varName + "" + i + "";
                elements[i].print (_out, elemName, _level);
                if (CMSVersion.controlFlag != 0) break;
            }
        }
            
    }

    // Strings are stored masked with a five-character XOR key
    private static String decodeMessage (String masked)
    {
        // Uses the same position-mod-5 XOR scheme as the other types, but with this class's own
        // five keys.
        char[] chars = masked.toCharArray ();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 118;
                    break;
                case 1:
                    key = 85;
                    break;
                case 2:
                    key = 42;
                    break;
                case 3:
                    key = 42;
                    break;
                default:
                    key = 19;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String (chars).intern ();
    }

    /**
     * Index 0 is the encode size-violation text and index 1 is the decode size-violation text.
     */
    private static final String[] messages = {
        decodeMessage (""),
        decodeMessage ("")
    };

    /**
     * Runs once when the class loads, after messages has been initialized.
     */
    static
    {
        setKey (a.a);
    }

}
