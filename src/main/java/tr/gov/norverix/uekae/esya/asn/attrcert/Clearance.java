/*
 * Holds a BER-coded SEQUENCE of a required object identifier, an optional primitive
 * universal-tag-3 value held as ClassList and an optional SET OF security categories, and converts
 * it to and from bytes. decode reads the three elements in that order from an Asn1BerDecodeContext
 * bounded by the sequence length. encode writes them in the opposite order and adds the SEQUENCE
 * header last. print walks the same non-null fields with labels taken from the static
 * decodedStrings table, which is built once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class Clearance extends Asn1Type {
    private static final long serialVersionUID = 55L;
    /**
     * Required: decode throws when it is absent, and encode throws when it is null.
     */
    public Asn1ObjectIdentifier policyId;

    /**
     * Optional; null means the element is left out of the encoding.
     */
    public ClassList classList;

    public _SetOfSecurityCategory securityCategories;

    /**
     * Starts with every field null, the same state that decode resets to.
     */
    public Clearance() {
        init();
    }

    public Clearance(Asn1ObjectIdentifier policyId_, ClassList classList_, _SetOfSecurityCategory securityCategories_) {
        policyId = policyId_;
        classList = classList_;
        securityCategories = securityCategories_;
    }

    /**
     * Only policyId is set; the optional fields keep Java's default null, so encode omits them.
     */
    public Clearance(Asn1ObjectIdentifier policyId_) {
        policyId = policyId_;
    }

    /**
     * Turns the int array of arcs into an Asn1ObjectIdentifier; the other fields are stored as
     * given.
     */
    public Clearance(int[] policyId_, ClassList classList_, _SetOfSecurityCategory securityCategories_) {
        policyId = new Asn1ObjectIdentifier(policyId_);
        classList = classList_;
        securityCategories = securityCategories_;
    }

    public Clearance(int[] policyId_) {
        policyId = new Asn1ObjectIdentifier(policyId_);
    }

    /**
     * decode calls this first, so fields from an earlier decode of the same object do not survive
     * when the new input omits them.
     */
    public void init() {
        policyId = null;

        classList = null;

        securityCategories = null;

    }

    /**
     * With explicit true, the outer SEQUENCE tag is matched here and its length replaces
     * berLength; with false, berLength must already be the content length.
     */
    public void decode(Asn1BerDecodeBuffer berbuf, boolean explicit, int berLength)
        throws Asn1Exception, IOException {

        if (explicit) {
            try {
                berLength = matchTag(berbuf, Asn1Tag.SEQUENCE);
            }
            catch (Asn1Exception ex) {
                throw ex;
            }
        }

        
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(berbuf, berLength);
        IntHolder lenHolder = new IntHolder();

        try {
            // Universal tag 6 is an OBJECT IDENTIFIER; if the first element carries any other tag,
            // the required field counts as missing.
            if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 6, lenHolder, false)) {
            policyId = new Asn1ObjectIdentifier();
            policyId.decode(berbuf, true, lenHolder.value);

        }
            else
                throw new Asn1MissingRequiredException(berbuf, decodedStrings[0]);
        } catch(Asn1Exception ex) {
            throw ex;
        }
        try {
            // Universal tag 3 is a BIT STRING; if it is absent, classList stays null.
            if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 3, lenHolder, false)) {
            classList = new ClassList();
            classList.decode(berbuf, true, lenHolder.value);

        }
        }
        catch (Asn1Exception ex) {
            throw ex;
        }
        try {
            // Universal constructed tag 17 is the SET OF tag.
            if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 17, lenHolder, false)) {
            securityCategories = new _SetOfSecurityCategory();
            securityCategories.decode(berbuf, true, lenHolder.value);

        }
        }
        catch (Asn1Exception ex) {
            throw ex;
        }


        // Returns once the bytes of the sequence are used up.
        if(context.expired())
            return;

        // With bytes left, a known tag here means an element came out of order, such as an OID
        // after the BIT STRING, which raises Asn1SeqOrderException; any other tag returns without
        // being read.
        Asn1Tag tag = berbuf.peekTag();

        try {if (!tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 6)&&
                 !tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 3)&&
                 !tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 17))
            return;

        throw new Asn1SeqOrderException();

    }    catch (Asn1Exception ex) {
            throw ex;
        }

    }

    /**
     * Fields are written last to first, and each call returns its byte count, which is summed into
     * the SEQUENCE length; a 5-byte OID plus a 4-byte class list gives 9, and with explicit true
     * the 2-byte header 30 09 makes the result 11.
     */
    public int encode(Asn1BerEncodeBuffer berbuf, boolean explicit)
        throws Asn1Exception {
        int encodeLength = 0;

        if (securityCategories != null) {
            encodeLength += securityCategories.encode(berbuf, true);
        }

        if (classList != null) {
            encodeLength += classList.encode(berbuf, true);
        }

        // A null policyId raises Asn1MissingRequiredException after the optional fields have
        // already been written into the buffer.
        if (policyId != null) {
            encodeLength += policyId.encode(berbuf, true);
        }
        else
            throw new Asn1MissingRequiredException(decodedStrings[1]);
        if (explicit) {
            encodeLength += berbuf.encodeTagAndLength(
                Asn1Tag.SEQUENCE, encodeLength);
        }
        return encodeLength;
    }

    @Override
    public void print(final PrintStream _out, final String _varName, final int _level) {
        try {
            indent(_out, _level);
            _out.println(_varName + decodedStrings[4]);
            if (policyId != null) policyId.print(_out, decodedStrings[5], _level + 1);
            if (classList != null) classList.print(_out, decodedStrings[3], _level + 1);
            if (securityCategories != null) securityCategories.print(_out, decodedStrings[2], _level + 1);
            indent(_out, _level);
            _out.println("");
        }catch(Asn1MissingRequiredException ex){
            throw ex;
        }
    }

    /**
     * Strings looked up by position: 0 and 1 feed the missing-field exceptions, and 2 to 5 are the
     * print labels.
     */
    private static final String[] decodedStrings;
    static {
        // XOR-decodes the string table used for printing and error messages
        String[] encoded = { "", "", "", "", "", "" };
        String[] strs = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 0x10;
                        break;
                    case 1:
                        key = 0x38;
                        break;
                    case 2:
                        key = 0x5c;
                        break;
                    case 3:
                        key = 0x60;
                        break;
                    default:
                        key = 0x1;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            strs[index] = new String(chars).intern();
        }
        decodedStrings = strs;
        setKey(tr.gov.norverix.uekae.esya.asn.attrcert.KeyHolder.SecretKeyHolder);
    }
}
