/*
 * Models a verifier rule set with one required and one optional member, both plain SEQUENCEs, and
 * converts it to and from BER using the runtime library's buffers. The two members share the
 * universal SEQUENCE tag, so decode tells them apart only by position. The first SEQUENCE is the
 * mandated unsigned attributes, and a second one, if present, is the extensions. encode writes
 * them in reverse for the back-filled buffer, and print labels them with strings built once in the
 * static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class VerifierRules extends Asn1Type {
    private static final String[] names;

    public CMSAttrs mandatedUnsignedAttr;
    public SignPolExtensions signPolExtensions;

    public VerifierRules() {
        init();
    }

    public VerifierRules(CMSAttrs mandatedUnsignedAttr_, SignPolExtensions signPolExtensions_) {
        mandatedUnsignedAttr = mandatedUnsignedAttr_;
        signPolExtensions = signPolExtensions_;
    }

    /**
     * The extensions member keeps its default null here, so it is omitted when encoding.
     */
    public VerifierRules(CMSAttrs mandatedUnsignedAttr_) {
        mandatedUnsignedAttr = mandatedUnsignedAttr_;
    }

    /**
     * decode calls this first, so an absent extensions member cannot keep a value from an earlier
     * decode.
     */
    public void init() {
        mandatedUnsignedAttr = null;
        signPolExtensions = null;
    }

    /**
     * When explicit is true, the outer SEQUENCE tag is matched here; otherwise implicitLength must
     * be the content length the caller already read.
     */
    public void decode(Asn1BerDecodeBuffer b, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        Asn1BerDecodeContext con;
        Asn1Tag t;

        if (explicit) {
            try {
                implicitLength = matchTag(b, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception e) {
                throw e;
            }
        }
        init();
        con = new Asn1BerDecodeContext(b,implicitLength);
        IntHolder lenHolder = new IntHolder();
        try {
            // The first SEQUENCE is required: if the content is empty or starts with another tag,
            // decoding fails with Asn1MissingRequiredException.
            if (con.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 0x10,lenHolder, false))
            {
                mandatedUnsignedAttr = new CMSAttrs();
                mandatedUnsignedAttr.decode(b, true, lenHolder.value);
                try {
                    if (SignPolExtensions.guardFlag) throw new Asn1MissingRequiredException(b,
                    names[1]);
                } catch (Asn1Exception e1) {
                    throw e1;
                }
            }
            else throw new Asn1MissingRequiredException(b, names[1]);
        } catch (Asn1Exception e) {
            throw e;
        }
        try {
            // A second SEQUENCE, if there is one, is taken as the extensions.
            if (con.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 0x10,lenHolder, false))
            {
                signPolExtensions = new SignPolExtensions();
                signPolExtensions.decode(b, true, lenHolder.value);
            }
        } catch (Asn1Exception e) {
            throw e;
        }
        // A third SEQUENCE has no slot left and is reported as an order error; any other remaining
        // tag is left unread.
        if (!con.expired())
        {
            t = b.peekTag();
            try {
                if (t.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 0x10))
                    throw new Asn1SeqOrderException();
            } catch (Asn1Exception e) {
                throw e;
            }
        }
    }

    /**
     * The buffer fills from the back, so the optional extensions are written first and end up
     * after the attributes. Returns the bytes written, including the SEQUENCE header when explicit
     * is true.
     */
    public int encode(Asn1BerEncodeBuffer b, boolean explicit) throws Asn1Exception {
        int totlen = 0;

        if (signPolExtensions != null)
        totlen += signPolExtensions.encode(b, true);
        try {
            // Encoding fails with Asn1MissingRequiredException when the required attributes are
            // null, instead of producing a structure without them.
            if (mandatedUnsignedAttr == null)  throw new Asn1MissingRequiredException(names[0]);
        } catch (Asn1Exception e) {
            throw e;
        }
        totlen += mandatedUnsignedAttr.encode(b, true);
        try {
            if (SignPolExtensions.guardFlag) throw new Asn1MissingRequiredException(names[0]);
        } catch (Asn1Exception e) {
            throw e;
        }
        if (explicit)
        {
            totlen += b.encodeTagAndLength(Asn1Tag.SEQUENCE, totlen);
        }
        return totlen;
    }

    /**
     * Prints a header line, then each present member one level deeper, and ends with an indented
     * blank line.
     */
    @Override
    public void print(PrintStream _out, String tag, int indent) {
        try {
            indent(_out, indent);
            _out.println(tag + names[4]);
            if (mandatedUnsignedAttr != null)
            mandatedUnsignedAttr.print(_out,
            names[2],indent+1);
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (signPolExtensions != null)
            signPolExtensions.print(_out,
            names[3],indent+1);
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        indent(_out, indent);
        _out.println("");
    }
    private static final long serialVersionUID = 55L;
    // Decodes the element name strings used when printing and in error messages
    static {
        // Five label slots: the loop makes five passes, starting in the default branch and
        // publishing the array on the pass after state 3.
        String[] buf = new String[5];
        String str = "";
        char[] chars;
        int len, i;
        int state = -1;
        loop: for (;;) {
            int prev = state;
            chars = str.toCharArray();
            len = chars.length;
            // Each character is XORed with a value chosen by its index modulo 5; for example,
            // index 6 gives remainder 1 and so uses 107.
            for (i = 0; i < len; ++i) {
                chars[i] ^= ((i % 5 == 0)? 83 :
                    ((i % 5 == 1)? 107 :
                        ((i % 5 == 2)? 13 :
                            ((i % 5 == 3)? 124 : 44))));
            }
            str = new String(chars).intern();
            switch (prev) {
                case 0: buf[1] = str; str = ""; state = 1; break;
                case 1: buf[2] = str; str = ""; state = 2; break;
                case 2: buf[3] = str; str = ""; state = 3; break;
                case 3: buf[4] = str; names = buf; setKey(a.a); break loop;
                default: buf[0] = str; str = ""; state = 0; break;
            }
        }
    }
}
