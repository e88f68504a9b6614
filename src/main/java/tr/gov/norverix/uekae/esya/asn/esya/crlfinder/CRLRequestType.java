/*
 * Holds one of four ways to ask for a CRL (a number, a hash, or an earliest or latest issue time)
 * and converts it to and from BER with context tags [0] to [3]. A setter or the two-argument
 * constructor records the choice ID and value through setElement. encode switches on that ID to
 * pick the tag, and decode reads the tag to pick the ID and value type. getElemName and print look
 * up display names in a static table that is filled once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.esya.crlfinder;

import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

//----------------------------
//CRLRequestType ::=  CHOICE {
//	crlNo	[0] INTEGER,
//	crlHash	[1] CRLHash,
//	issuedNotBefore	[2] GeneralizedTime,
//	issuedNotAfter	[3] GeneralizedTime
//}
//----------------------------

public class CRLRequestType extends com.objsys.asn1j.runtime.Asn1Choice
    implements java.io.Serializable {
	private static final long serialVersionUID = 55L;
	/**
	 * Choice IDs run from 1 to 4 and the context tags run from 0 to 3, so each ID is its tag
	 * number plus one. encode and decode both keep this pairing.
	 */
	public static final byte _CRLNO			= 1;
    public static final byte _CRLHASH			= 2;
    public static final byte _ISSUEDNOTBEFORE			= 3;
    public static final byte _ISSUEDNOTAFTER			= 4;

    /**
     * Holds six display names filled by the static block. getElemName uses entries 0 to 4 and
     * print uses entry 5.
     */
    private static final String[] strings;

    static {
        String[] encoded = { "", "", "", "", "", "" };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decodeString(encoded[i]);
        }
        setKey(a.a);
    }

    // Reverses the XOR obfuscation applied to the stored element names
    private static String decodeString(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key depends only on the position modulo 5, so positions 0, 5 and 10 share a key.
            // XOR with the same key twice restores a character, so applying this routine twice
            // returns its input.
            switch (i % 5) {
                case 0:
                    key = 126;
                    break;
                case 1:
                    key = 40;
                    break;
                case 2:
                    key = 72;
                    break;
                case 3:
                    key = 4;
                    break;
                default:
                    key = 120;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal names share one String instance.
        return new String(chars).intern();
    }

    public CRLRequestType()
    {
    }

    /**
     * Works like calling the matching setter. id should be one of the four constants, or encode
     * later throws.
     */
    public CRLRequestType(byte id, com.objsys.asn1j.runtime.Asn1Type value)
    {
        setElement (id, value);
    }

    public String getElemName()
    {
        // The name entries do not follow the ID order: _CRLNO maps to entry 2 and _ISSUEDNOTBEFORE
        // to entry 0. Any other choiceID falls through to entry 4.
        switch (choiceID) {
            case _CRLNO:
                return strings[2];
            case _CRLHASH:
                return strings[1];
            case _ISSUEDNOTBEFORE:
                return strings[0];
            case _ISSUEDNOTAFTER:
                return strings[3];
        }
        return strings[4];
    }

    public void set_crlNo(com.objsys.asn1j.runtime.Asn1BigInteger value)
    {
        setElement (_CRLNO, value);
    }

    public void set_crlHash(CRLHash value)
    {
        setElement (_CRLHASH, value);
    }

    public void set_issuedNotBefore(com.objsys.asn1j.runtime.Asn1GeneralizedTime value)
    {
        setElement (_ISSUEDNOTBEFORE, value);
    }

    public void set_issuedNotAfter(com.objsys.asn1j.runtime.Asn1GeneralizedTime value)
    {
        setElement (_ISSUEDNOTAFTER, value);
    }

    public  void decode(com.objsys.asn1j.runtime.Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLen)
        throws com.objsys.asn1j.runtime.Asn1Exception, java.io.IOException
    {

        com.objsys.asn1j.runtime.Asn1Tag tag = new com.objsys.asn1j.runtime.Asn1Tag ();

        buffer.mark (8);
        int vlen = buffer.decodeTagAndLength (tag);
        // The byte count after the tag and length marks where the content starts, for the length
        // check below.
        int startPos = buffer.getByteCount();

        // Tags are implicit, so each alternative decodes with explicit false and the outer length
        // vlen, and no inner universal tag is read. Only [1] is constructed, so a tag with the
        // wrong form, such as a constructed [0], matches no branch and throws.
        if (tag.equals (Asn1Tag.CTXT, Asn1Tag.PRIM, 0)) {
            com.objsys.asn1j.runtime.Asn1BigInteger value = new com.objsys.asn1j.runtime.Asn1BigInteger ();
            value.decode (buffer, false, vlen);
            setElement (_CRLNO, value);
        }
        else if (tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 1)) {
            CRLHash value = new CRLHash ();
            value.decode (buffer, false, vlen);
            setElement (_CRLHASH, value);
        }
        else if (tag.equals (Asn1Tag.CTXT, Asn1Tag.PRIM, 2)) {
            com.objsys.asn1j.runtime.Asn1GeneralizedTime value = new com.objsys.asn1j.runtime.Asn1GeneralizedTime (true);
            value.decode (buffer, false, vlen);
            setElement (_ISSUEDNOTBEFORE, value);
        }
        else if (tag.equals (Asn1Tag.CTXT, Asn1Tag.PRIM, 3)) {
            com.objsys.asn1j.runtime.Asn1GeneralizedTime value = new com.objsys.asn1j.runtime.Asn1GeneralizedTime (true);
            value.decode (buffer, false, vlen);
            setElement (_ISSUEDNOTAFTER, value);
        }
        else
            throw new com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException (buffer, tag);

        int endPos = buffer.getByteCount();
        int consumedLen = endPos - startPos;

        // With a definite length, the content must use exactly vlen bytes. For example, a [1]
        // header of length 10 whose CRLHash reads only 8 bytes throws. An indefinite length skips
        // this check.
        if ((vlen != Asn1Type.INDEFINITE_LENGTH) && (vlen != consumedLen)) {
            throw new com.objsys.asn1j.runtime.Asn1InvalidLengthException ();
        }
    }

    public int encode(com.objsys.asn1j.runtime.Asn1BerEncodeBuffer buffer, boolean explicit)
        throws com.objsys.asn1j.runtime.Asn1Exception
    {
        int encodedLen = 0;

        // The content is encoded first and then its tag and length, because the header needs len.
        // For example, crlNo 5 gives 1 content byte plus a 2-byte header, so 3 is returned.
        switch (choiceID) {
            case _CRLNO:
                int len = ((com.objsys.asn1j.runtime.Asn1BigInteger)element).encode(buffer, false);
                encodedLen += len + buffer.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.PRIM, 0, len);
                break;
            case _CRLHASH:
                len = ((CRLHash)element).encode(buffer, false);
                encodedLen += len + buffer.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 1, len);
                break;
            case _ISSUEDNOTBEFORE:
                len = ((com.objsys.asn1j.runtime.Asn1GeneralizedTime)element).encode(buffer, false);
                encodedLen += len + buffer.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.PRIM, 2, len);
                break;
            case _ISSUEDNOTAFTER:
                len = ((com.objsys.asn1j.runtime.Asn1GeneralizedTime)element).encode(buffer, false);
                encodedLen += len + buffer.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.PRIM, 3, len);
                break;
            default:
                // Reached when choiceID is none of the four IDs, so nothing is written.
                throw new com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException ();
        }

        return encodedLen;
    }

    @Override
    public void print(java.io.PrintStream _ps, String _varName, int _indent)
    {
        indent (_ps, _indent);
        // Prints the variable name followed by entry 5, then the chosen element one level deeper
        // under its getElemName label. Nothing is nested when no element is set.
        _ps.println (_varName + strings[5] );
        if (element != null)
            element.print (_ps, getElemName(), _indent + 1);
        indent (_ps, _indent);
        _ps.println ("");
    }
}
