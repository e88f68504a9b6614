/*
 * Models a constructed element under application tag 76 that holds two required parts in a fixed
 * order: an octet string under universal tag 6 and a one-octet octet string under application tag
 * 19. decode clears the fields, then reads each part inside a context bounded by the outer length,
 * checks the consumed byte counts, and rejects a repeated or out-of-order part. encode checks for
 * nulls and the one-octet rule, then writes the parts last to first, because the BER encode buffer
 * fills from its end. print dumps the parts that are set, with indentation.
 */
package tr.gov.norverix.uekae.esya.asn.cvc;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class Chat extends Asn1Type {

    private static final long serialVersionUID = 55;

    private static final String[] messages = {
            unmask(""),
            unmask(""),
            unmask(""),
            unmask(""),
            unmask(""),
            unmask(""),
            unmask(""),
            unmask(""),
            unmask("")
    };

    /**
     * Tag number 76 takes the high-tag form 0x7F 0x4C, with the constructed bit set.
     */
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.APPL, Asn1Tag.CONS, 76);

    static {
        setKey(a.a);
    }

    /**
     * Content octets of the universal tag 6 element are kept raw here; this field is required by
     * both decode and encode.
     */
    public Asn1OctetString algId;
    /** Must be exactly one octet long. */
    public Asn1OctetString discretionaryDO;




    /**
     * Calls init, so both fields start as null and encode throws until they are set.
     */
    public Chat() {
        super();
        init();
    }


    /**
     * Doesn't call init; the fields take the arguments as given, and a null argument makes encode
     * throw a missing-required error.
     */
    public Chat (
            Asn1OctetString algId_,
            Asn1OctetString discretionaryDO_
    ) {
        algId = algId_;
        discretionaryDO = discretionaryDO_;
    }


    public Chat (
            byte[] algId_,
            byte[] discretionaryDO_
    ) {
        algId = new Asn1OctetString(algId_);
        discretionaryDO = new Asn1OctetString(discretionaryDO_);
    }


    /*
    * Resets all elements to null.
    */
    public void init() {
        algId = null;
        discretionaryDO = null;

    }




    /**
     * With explicit set, the outer tag is read here; otherwise the caller has already read it and
     * passes its length in implTaglen_.
     */
    public void decode(Asn1BerDecodeBuffer pBuf, boolean explicit, int implTaglen_)
            throws Asn1Exception, IOException {
        int expTaglen = implTaglen_;

        int l;
        if (explicit) {
            try {
                l = matchTag(pBuf, TAG);
            } catch (Asn1Exception e) {
                throw e;
            }
        } else
            l = expTaglen;

        // outer length, checked again at the end for an indefinite-length form
        expTaglen = l;

        // Clears both fields first, so a part missing from this input can't keep its value from an
        // earlier decode of the same object.
        init();

        Asn1BerDecodeContext con  = new Asn1BerDecodeContext (pBuf, l);
        IntHolder elemLen = new IntHolder();


        // Passing true makes a matching tag and length get consumed; elemLen then holds the
        // content length, and a non-match means the required part is absent.
        if (con.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 6, elemLen, true ) ) {
            l = elemLen.value;
            int pduStartPos = pBuf.getByteCount ();


            algId = new Asn1OctetString();
            // decode
            algId.decode(pBuf, false, l);

            // Bytes consumed must equal the declared length, unless the part uses the indefinite
            // form.
            int pduLen = pBuf.getByteCount () - pduStartPos;
            try {
                // Check decoded length
                if (pduLen != l && l != Asn1Type.INDEFINITE_LENGTH) {
                    throw new Asn1InvalidLengthException ();
                }
            }

            catch (Asn1Exception e) {
                throw e;
            }
        } else {
            throw new Asn1MissingRequiredException(pBuf, messages[3]);
        }



        if (con.matchElemTag(Asn1Tag.APPL, Asn1Tag.PRIM, 19, elemLen, true ) ) {
            l = elemLen.value;
            int pduStartPos = pBuf.getByteCount ();


            try {
                discretionaryDO = new Asn1OctetString();
                // decode
                discretionaryDO.decode(pBuf, false, l);
                // The one-octet rule is checked right after decoding, before the length check
                // below.
                if (discretionaryDO.getLength() != 1)
                    throw new Asn1ConsVioException(messages[4], discretionaryDO.getLength());
            } catch (Asn1Exception e) {
                throw e;
            }



            int pduLen = pBuf.getByteCount () - pduStartPos;
            try {
                // Check decoded length
                if (pduLen != l && l != Asn1Type.INDEFINITE_LENGTH) {
                    throw new Asn1InvalidLengthException ();
                }
            }

            catch (Asn1Exception e) {
                throw e;
            }
        } else {
            throw new Asn1MissingRequiredException(pBuf, messages[5]);
        }


        // Once both parts are read, any content left that repeats either known tag raises a
        // sequence-order error; other tags left in the content raise nothing here.
        if (!con.expired ()) {
            Asn1Tag someElemTag  = pBuf.peekTag ();
            if (someElemTag.equals ( Asn1Tag.UNIV, Asn1Tag.PRIM, 6) ||
                    someElemTag.equals ( Asn1Tag.APPL, Asn1Tag.PRIM, 19) ) {
                throw new Asn1SeqOrderException ();
            }
        }

		/*
		** If closing element is indefinite then call
		** matchTag () to read the end of contents octets (0x0000)
		*/
        try {
            // An indefinite outer length ends with end-of-contents octets, which must be consumed
            // so the caller's buffer position lands after this element.
            if (explicit && expTaglen == Asn1Type.INDEFINITE_LENGTH) {
                matchTag (pBuf, Asn1Tag.EOC);
            }
        }

        catch (Asn1Exception e) {
            throw e;
        }
    }


    /**
     * Worked example: discretionaryDO costs 1 + 1 + 1 = 3 bytes; a 10-octet algId adds 10 + 1 + 1
     * = 12, giving 15; the outer tag (2) and length (1) bring the total to 18.
     */
    public int encode(Asn1BerEncodeBuffer pBuf, boolean explicit)
            throws Asn1Exception {
        int totalLen = 0;


        try {
            if (discretionaryDO==null)
                throw new Asn1MissingRequiredException(messages[6]);
            if (discretionaryDO.getLength() != 1)
                throw new Asn1ConsVioException(messages[7], discretionaryDO.getLength());
            totalLen += discretionaryDO.encode(pBuf, false);
            // At this point totalLen equals the discretionaryDO content length, because nothing
            // has been written before it.
            totalLen += pBuf.encodeTagAndLength(Asn1Tag.APPL, Asn1Tag.PRIM, 19, totalLen);

        } catch (Asn1Exception e) {
            throw e;
        }


        try {
            if (algId==null)
                throw new Asn1MissingRequiredException(messages[8]);
            // len is kept apart because totalLen already includes the discretionaryDO bytes, which
            // must not count toward this element's length.
            int len = algId.encode(pBuf, false);
            totalLen += len;
            totalLen += pBuf.encodeTagAndLength(Asn1Tag.UNIV, Asn1Tag.PRIM, 6, len);

        } catch (Asn1Exception e) {
            throw e;
        }


        if (explicit)
            totalLen += pBuf.encodeTagAndLength(TAG, totalLen);


        return totalLen;
    }


    /**
     * Writes a header line with varName, then each non-null part one level deeper, and ends with
     * an indented blank line.
     */
    public void print(PrintStream out,
                      String varName,
                      int level) {
        try {
            indent(out, level);
            out.println(varName + messages[1]);
            if(algId!=null)
                algId.print(out, messages[2], level+1);
        } catch(Asn1InvalidLengthException e) {
            throw e;
        }

        try {
            if(discretionaryDO!=null)
                discretionaryDO.print(out, messages[0], level+1);
        } catch(Asn1InvalidLengthException e) {
            throw e;
        }

        indent(out, level);
        out.println("");
    }


    // Message strings are stored XOR-masked with a rolling five-value key.
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Same scheme as the other files, with this class's own five keys; for example index 3
            // gives key 15.
            switch (i % 5) {
                case 0:
                    key = 79;
                    break;
                case 1:
                    key = 85;
                    break;
                case 2:
                    key = 78;
                    break;
                case 3:
                    key = 15;
                    break;
                default:
                    key = 15;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }


}
