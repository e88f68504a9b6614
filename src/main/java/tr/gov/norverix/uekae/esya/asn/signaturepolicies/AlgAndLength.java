/*
 * Maps a BER SEQUENCE of an object identifier, an optional INTEGER and an optional
 * SignPolExtensions onto three public fields. decode matches the elements by tag in that fixed
 * order, and encode writes them in reverse because the buffer fills backward. print writes an
 * indented dump of the present fields. Field labels and exception messages come from _names, which
 * a masking routine fills when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class AlgAndLength extends Asn1Type {
    private static final long serialVersionUID = 55L;

    public Asn1ObjectIdentifier algID;

    public Asn1Integer minKeyLength;

    public SignPolExtensions signPolExtensions;

    public AlgAndLength () {
        init();
    }

    /**
     * Any argument may be null; encode then omits the two optional fields but throws if algID is
     * null.
     */
    public AlgAndLength (Asn1ObjectIdentifier algID, Asn1Integer minKeyLength, SignPolExtensions signPolExtensions) {
        this.algID = algID;
        this.minKeyLength = minKeyLength;
        this.signPolExtensions = signPolExtensions;
    }

    /**
     * The other two fields stay null, so encode writes a SEQUENCE holding only the identifier.
     */
    public AlgAndLength (Asn1ObjectIdentifier algID) {
        this.algID = algID;
    }

    public AlgAndLength (int[] algID, long minKeyLength, SignPolExtensions signPolExtensions) {
        this.algID = new Asn1ObjectIdentifier (algID);
        this.minKeyLength = new Asn1Integer (minKeyLength);
        this.signPolExtensions = signPolExtensions;
    }

    public AlgAndLength (int[] algID) {
        this.algID = new Asn1ObjectIdentifier (algID);
    }

    public void init() {
        algID = null;
        minKeyLength = null;
        signPolExtensions = null;
    }

    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implLen)
    throws Asn1Exception, IOException {

        int msgLen;
        Asn1Tag tag;

        if (explicit) {
            try {
                msgLen = matchTag(buf, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception ase) {
                throw ase;
            }
        }
        else {
            msgLen = implLen;
        }

        // Clearing first keeps optional fields absent from this message null instead of carrying
        // values from an earlier decode.
        init();
        Asn1BerDecodeContext ctxt = new Asn1BerDecodeContext(buf, msgLen);
        IntHolder lenHolder = new IntHolder();
        try {
            // UNIV PRIM 6 is OBJECT IDENTIFIER; algID is required, so any other first element
            // fails the decode.
            if (ctxt.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 6, lenHolder, false)) {
                algID = new Asn1ObjectIdentifier();
                algID.decode(buf, true, lenHolder.value);
            }
            else {
                throw new Asn1MissingRequiredException(buf, _names[5]);
            }
        } catch (Asn1Exception ase) {
            throw ase;
        }

        try {
            // UNIV PRIM 2 is INTEGER; if the next tag differs the field stays null and matching
            // moves on to the extensions.
            if (ctxt.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, lenHolder, false)) {
                minKeyLength = new Asn1Integer();
                minKeyLength.decode(buf, true, lenHolder.value);
            }
        } catch (Asn1Exception ase) {
            throw ase;
        }

        try {
            // UNIV CONS 16 is SEQUENCE, the optional extensions element.
            if (ctxt.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
                signPolExtensions = new SignPolExtensions();
                signPolExtensions.decode(buf, true, lenHolder.value);
            }
        } catch (Asn1Exception ase) {
            throw ase;
        }

        // If content remains and its next tag is one of the three field tags, an element is
        // repeated or out of order and the decode throws; any other tag ends decoding without
        // error.
        if(!ctxt.expired()) {
            tag = buf.peekTag();
            try {
                if (!(tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 6)) &&
                    !(tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2)) &&
                    !(tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16))) {
                    return;
                }
            } catch (Asn1Exception ase) {
                throw ase;
            }

            throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
    throws Asn1Exception {
        int dataLength = 0;

        // Written last field first so the bytes read algID, minKeyLength, signPolExtensions; the
        // returned length sums the content plus, when explicit, the outer tag and length.
        if (signPolExtensions != null) {
            dataLength += signPolExtensions.encode(buf, true);
        }

        if (minKeyLength != null) {
            dataLength += minKeyLength.encode(buf, true);
        }

        if (algID != null) {
            dataLength += algID.encode(buf, true);
        }
        else {
            // A missing algID throws before any outer tag is written.
            throw new Asn1MissingRequiredException(_names[4]);
        }

        if (explicit) {
            dataLength += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, dataLength);
        }
        return dataLength;
    }

    @Override
    public void print(PrintStream _out, String varName, int level) {

        try {
            // Prints a header line, then each present field one level deeper, then a closing line
            // at the starting indent; absent optional fields are skipped.
            indent(_out, level);
            _out.println(varName + _names[1]);
            if (algID != null) {
                algID.print(_out, _names[0], level + 1);
            }
        } catch (Asn1MissingRequiredException asme) {
            throw asme;
        }

        try {
            if (minKeyLength != null) {
                minKeyLength.print(_out, _names[2], level + 1);
            }
        } catch (Asn1MissingRequiredException asme) {
            throw asme;
        }

        try {
            if (signPolExtensions != null) {
                signPolExtensions.print(_out, _names[3], level + 1);
            }
        } catch (Asn1MissingRequiredException asme) {
            throw asme;
        }

        indent(_out, level);
        _out.println("");
    }

    /** Reverses the XOR masking applied to the stored string literals. */
    private static String unmask(String masked) {
        // Each character is XORed with a mask picked by its position modulo 5, so the pattern
        // repeats every five characters, and the result is interned.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 96;
                    break;
                case 1:
                    mask = 74;
                    break;
                case 2:
                    mask = 107;
                    break;
                case 3:
                    mask = 74;
                    break;
                default:
                    mask = 5;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * Labels for print and for the missing-field exceptions, unmasked once during class
     * initialization.
     */
    private static final String _names[] = {
        unmask(""),
        unmask(""),
        unmask(""),
        unmask(""),
        unmask(""),
        unmask("")
    };

    static {
        setKey(a.a);
    }
}
