/*
 * Reads and writes a BER SEQUENCE holding an OCTET STRING salt followed by an INTEGER iteration
 * count. decode either takes the outer tag or uses the caller's implicit length. It then clears
 * both fields, requires salt and then iterations, and rejects a repeated component. encode writes
 * iterations first, then salt, then the outer header. It reads the stopLoop flag declared in
 * PKCS12Attribute, and its own strings table supplies names for errors and print labels.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs12;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Both components are required: a null field makes encode throw Asn1MissingRequiredException, and
 * a missing element makes decode throw it.
 */
public class PKCS12PbeParams extends Asn1Type {
    private static final long serialVersionUID = 55L;
    // component salt
    public Asn1OctetString salt;
    // component iterations
    public Asn1Integer iterations;

    public PKCS12PbeParams() {
        init();
    }

    public PKCS12PbeParams(Asn1OctetString salt_, Asn1Integer iterations_) {
        salt = salt_;
        iterations = iterations_;
    }

    /**
     * Wraps a raw salt and a long count in runtime types, for example an 8-byte salt and 2048
     * iterations.
     */
    public PKCS12PbeParams(byte[] salt_, long iterations_) {
        salt = new Asn1OctetString(salt_);
        iterations = new Asn1Integer(iterations_);
    }

    public void init() {
        salt = null;
        iterations = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, //
                       int implicitLength) //
            throws Asn1Exception, IOException {
        int len;
        try {
            len = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;
            // throws Asn1Exception, IOException
        } catch (Asn1Exception ex) {
            throw ex;
        }

        // Resetting here means a failed decode never leaves a salt from an earlier call beside a
        // missing count.
        init();

        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, len);
        IntHolder elemLen = new IntHolder();

        /*decode salt*/
        try {
            // Universal primitive tag 4 is OCTET STRING, and it must be the first element inside
            // the len-bounded context.
            if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 4, elemLen, false)) {
                salt = new Asn1OctetString();
                salt.decode(buffer, true, elemLen.value);
                if (PKCS12Attribute.stopLoop)
                    throw new Asn1MissingRequiredException(buffer, strings[1]);
            } else {
                throw new Asn1MissingRequiredException(buffer, strings[1]);
            }
        } catch (Asn1Exception e) {
            throw e;
        }

        /*decode iterations*/
        try {
            // Universal primitive tag 2 is INTEGER, and the iteration count must directly follow
            // the salt.
            if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, elemLen, false)) {
                iterations = new Asn1Integer();
                iterations.decode(buffer, true, elemLen.value);
                if (PKCS12Attribute.stopLoop)
                    throw new Asn1MissingRequiredException(buffer, strings[0]);
            } else {
                throw new Asn1MissingRequiredException(buffer, strings[0]);
            }
        } catch (Asn1Exception e) {
            throw e;
        }

        // Leftover content that starts with either component tag means a duplicate or out-of-order
        // field and raises Asn1SeqOrderException; other tags are left unread.
        if (!context.expired()) {
            Asn1Tag nextTag = buffer.peekTag();
            try {
                if (nextTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4) || //
                        nextTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2)) {
                    throw new Asn1SeqOrderException();
                }
            } catch (Asn1Exception e) {
                throw e;
            }
        }

        try {
            // End-of-contents octets close the sequence only when this call read an
            // indefinite-length outer tag.
            if (explicit && len == Asn1Type.INDEFINITE_LENGTH)
                matchTag(buffer, Asn1Tag.EOC);
            // throws Asn1Exception, IOException
        } catch (Asn1Exception ex) {
            throw ex;
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        // size adds up the content bytes for the header: a 10-byte salt element plus the 4-byte
        // INTEGER element for 2048 gives 14, and the 2-byte tag and length make the result 16.
        int size = 0;

        // encode sequence elements in reverse order (last to first)
        if (iterations != null) {
            size += iterations.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException(strings[2]);
        }

        if (PKCS12Attribute.stopLoop) throw new Asn1MissingRequiredException(strings[2]);

        if (salt != null) {
            size += salt.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException(strings[3]);
        }

        if (PKCS12Attribute.stopLoop) throw new Asn1MissingRequiredException(strings[3]);

        if (explicit)
            size += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, size);

        return size;
    }

    /**
     * Prints the name with its label, then salt and iterations one level deeper when present, and
     * ends with an indented blank line.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + strings[5]);

        if (salt != null) {
            salt.print(_out, strings[4], _level + 1);
        }

        if (iterations != null) {
            iterations.print(_out, strings[6], _level + 1);
        }

        indent(_out, _level);
        _out.println("");
    }

    /**
     * Filled once by the static block below and indexed by decode, encode and print.
     */
    private static final String[] strings;

    // string table, stored XOR-obfuscated
    static {
        // Entries are decoded in order, so strings[i] corresponds to encoded_[i], and setKey is
        // called only after the table is assigned.
        String[] encoded_ = { "", "", "", "", "", "", "" };
        String[] theString_ = new String[encoded_.length];
        for (int index_ = 0; index_ < encoded_.length; index_++) {
            theString_[index_] = decodeString(encoded_[index_]);
        }
        strings = theString_;
        setKey(a.a);
    }

    /**
     * Uses the same scheme as PKCS12Attribute with different masks: the position modulo 5 picks
     * the mask, so index 6 gives 6 % 5 = 1 and mask 11.
     */
    private static String decodeString(String encoded) {
        char[] workingArray_ = encoded.toCharArray();
        for (int index_ = 0; index_ < workingArray_.length; index_++) {
            int mask_;
            switch (index_ % 5) {
                case 0:
                    mask_ = 81;
                    break;
                case 1:
                    mask_ = 11;
                    break;
                case 2:
                    mask_ = 38;
                    break;
                case 3:
                    mask_ = 117;
                    break;
                default:
                    mask_ = 119;
                    break;
            }
            workingArray_[index_] = (char) (workingArray_[index_] ^ mask_);
        }
        return new String(workingArray_).intern();
    }
}
