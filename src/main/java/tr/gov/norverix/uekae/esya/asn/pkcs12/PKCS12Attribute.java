/*
 * Reads and writes a BER SEQUENCE of an object identifier followed by a SET, with the SET handled
 * by PKCS12Attribute_attrValues. decode either matches the outer tag or takes the caller's
 * implicit length. It then clears both fields, requires the OID and the SET in that order, and
 * rejects a second copy of either. encode writes the SET first, then the OID, then the outer
 * header. The static stopLoop flag is also read by the attrValues and PbeParams classes, and the
 * strings table supplies names for errors and print labels.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs12;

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

/**
 * Both components are required: encode throws Asn1MissingRequiredException when either field is
 * null, and decode throws it when either element is absent.
 */
public class PKCS12Attribute extends Asn1Type {
    private static final long serialVersionUID = 55L;
    // component attrId
    public Asn1ObjectIdentifier attrId;
    // component attrValues
    public PKCS12Attribute_attrValues attrValues;

    public PKCS12Attribute() {
        init();
    }

    public PKCS12Attribute(Asn1ObjectIdentifier attrId_, PKCS12Attribute_attrValues attrValues_) {
        attrId = attrId_;
        attrValues = attrValues_;
    }

    public PKCS12Attribute(int[] attrId_, PKCS12Attribute_attrValues attrValues_) {
        attrId = new Asn1ObjectIdentifier(attrId_);
        attrValues = attrValues_;
    }

    public void init() {
        attrId = null;
        attrValues = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, //
                       int implicitLength) //
            throws Asn1Exception, IOException {
        int len;
        try {
            // When explicit is set, the SEQUENCE tag is read here and len is its content length,
            // which may be INDEFINITE_LENGTH; otherwise the caller has already consumed the tag
            // and passes the length in.
            len = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;
            // throws Asn1Exception, IOException
        } catch (Asn1Exception ex) {
            throw ex;
        }

        // Clearing first means a decode that throws partway leaves no value from an earlier decode
        // beside the new ones.
        init();

        // The context limits reads to len bytes, so expired() reports when the sequence content is
        // used up; elemLen receives each matched element's length.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, len);
        IntHolder elemLen = new IntHolder();

        /*decode attrId*/
        try {
            // Universal primitive tag 6 is OBJECT IDENTIFIER, and it must be the first element.
            if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 6, elemLen, false)) {
                attrId = new Asn1ObjectIdentifier();
                attrId.decode(buffer, true, elemLen.value);
                if (stopLoop)
                    throw new Asn1MissingRequiredException(buffer, strings[5]);
            } else {
                throw new Asn1MissingRequiredException(buffer, strings[5]);
            }
        } catch (Asn1Exception e) {
            throw e;
        }

        /*decode attrValues*/
        try {
            // Universal constructed tag 17 is SET; its whole content, every value included, is
            // decoded by PKCS12Attribute_attrValues.
            if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 17, elemLen, false)) {
                attrValues = new PKCS12Attribute_attrValues();
                attrValues.decode(buffer, true, elemLen.value);
                if (stopLoop)
                    throw new Asn1MissingRequiredException(buffer, strings[6]);
            } else {
                throw new Asn1MissingRequiredException(buffer, strings[6]);
            }
        } catch (Asn1Exception e) {
            throw e;
        }

        // Leftover content whose tag matches either component tag means a repeated or misplaced
        // component and raises Asn1SeqOrderException; any other trailing tag is not consumed here.
        if (!context.expired()) {
            Asn1Tag nextTag = buffer.peekTag();
            try {
                if (nextTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 6) || //
                        nextTag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 17)) {
                    throw new Asn1SeqOrderException();
                }
            } catch (Asn1Exception e) {
                throw e;
            }
        }

        try {
            // An indefinite-length sequence ends with end-of-contents octets, which are matched
            // only when this call read the outer tag itself.
            if (explicit && len == Asn1Type.INDEFINITE_LENGTH)
                matchTag(buffer, Asn1Tag.EOC);
            // throws Asn1Exception, IOException
        } catch (Asn1Exception ex) {
            throw ex;
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        // size sums the bytes written so the outer header can carry the content length; for
        // example an 11-byte OID and a 20-byte SET give 31, and a short-form tag and length add 2,
        // so the result is 33.
        int size = 0;

        // encode sequence elements in reverse order (last to first)
        if (attrValues != null) {
            size += attrValues.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException(strings[3]);
        }

        if (stopLoop) throw new Asn1MissingRequiredException(strings[3]);

        if (attrId != null) {
            size += attrId.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException(strings[4]);
        }

        if (stopLoop) throw new Asn1MissingRequiredException(strings[4]);

        if (explicit)
            size += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, size);

        return size;
    }

    // when set, processing stops early after the first element
    static public boolean stopLoop = false;

    /**
     * Prints the name with a label, then the OID and the values one level deeper, skipping null
     * fields, and ends with an indented empty line.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + strings[2]);

        if (attrId != null) {
            attrId.print(_out, strings[1], _level + 1);
        }

        if (attrValues != null) {
            attrValues.print(_out, strings[0], _level + 1);
        }

        indent(_out, _level);
        _out.println("");
    }

    /**
     * Holds the names used in exception messages and print labels; the static block below fills it
     * once.
     */
    private static final String[] strings;

    // string table, stored XOR-obfuscated
    static {
        String[] encoded_ = { "", "", "", "", "", "", "" };
        String[] theString_ = new String[encoded_.length];
        for (int index_ = 0; index_ < encoded_.length; index_++) {
            theString_[index_] = decodeString(encoded_[index_]);
        }
        strings = theString_;
        setKey(a.a);
    }

    /**
     * XORs each character with a mask chosen by its position modulo 5, so index 7 gives 7 % 5 = 2
     * and mask 113; interning lets equal results share one instance.
     */
    private static String decodeString(String encoded) {
        char[] workingArray_ = encoded.toCharArray();
        for (int index_ = 0; index_ < workingArray_.length; index_++) {
            int mask_;
            switch (index_ % 5) {
                case 0:
                    mask_ = 97;
                    break;
                case 1:
                    mask_ = 40;
                    break;
                case 2:
                    mask_ = 113;
                    break;
                case 3:
                    mask_ = 69;
                    break;
                default:
                    mask_ = 54;
                    break;
            }
            workingArray_[index_] = (char) (workingArray_[index_] ^ mask_);
        }
        return new String(workingArray_).intern();
    }
}
