/*
 * Maps a BER SEQUENCE with a required status list first, then an optional revCerts list under
 * context tag [0] and an optional crls list under context tag [1]. decode reads the fields in that
 * order through one decode context limited to the outer length. After that, it rejects any
 * leftover element that carries one of the three field tags. encode writes crls, then revCerts,
 * then status, and then the outer SEQUENCE header, because the encode buffer is filled from its
 * end toward the front. print writes a header line and then each field that is present, one level
 * deeper. Each field class handles its own tags and lengths.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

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

public class RevRepContent extends Asn1Type {
    /**
     * Required: encode throws if this is null, and decode throws if its tag is not the first one
     * found.
     */
    public RevRepContent_status status;
    /**
     * Optional: null means the [0] element is left out of the encoding, and it stays null after
     * decoding input that has no [0].
     */
    public RevRepContent_revCerts revCerts;
    /**
     * Optional in the same way, under tag [1].
     */
    public RevRepContent_crls crls;

    public RevRepContent() {
        // All fields start out null, so status must be set before encode will succeed.
        init();
    }

    public RevRepContent(RevRepContent_status status, RevRepContent_revCerts revCerts, RevRepContent_crls crls) {
        this.status = status;
        this.revCerts = revCerts;
        this.crls = crls;
    }

    public RevRepContent(RevRepContent_status status) {
        // Leaves both optional fields null, so they are omitted when encoded.
        this.status = status;
    }

    public void init() {
        // decode calls this before reading, so a reused instance keeps no optional field from an
        // earlier decode.
        status = null;
        revCerts = null;
        crls = null;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        int length;
        Asn1BerDecodeContext context;
        IntHolder l = new IntHolder();

        try {
            // When explicit, the universal SEQUENCE tag is read and checked here and its content
            // length is returned. Otherwise the caller has already consumed the tag and passes the
            // length in.
            if (explicit) {
                length = matchTag(decodeBuffer, Asn1Tag.SEQUENCE);
            } else {
                length = implicitLength;
            }
        } catch (Asn1Exception encodedEx) {
            throw encodedEx;
        }

        init();
        // Limits the element reads below to length bytes; expired() becomes true once they are
        // used up.
        context = new Asn1BerDecodeContext(decodeBuffer, length);

        try {
            // Status must be first and must carry universal constructed tag 16, which is a
            // SEQUENCE. The final false only peeks at the tag, and l receives the content length.
            if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, l, false)) {
                status = new RevRepContent_status();
                // Passing true makes status read the tag that was only peeked above.
                status.decode(decodeBuffer, true, l.value);
            } else {
                throw new Asn1MissingRequiredException(decodeBuffer, strings[5]);
            }
        } catch (Asn1Exception encodedEx) {
            throw encodedEx;
        }

        try {
            // If the next tag is not [0], revCerts stays null and decoding moves straight on to
            // the crls check.
            if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, l, false)) {
                revCerts = new RevRepContent_revCerts();
                revCerts.decode(decodeBuffer, true, l.value);
            }
        } catch (Asn1Exception encodedEx) {
            throw encodedEx;
        }

        try {
            // The same optional check, for [1]; it is only tried after the [0] check, so the order
            // status, revCerts, crls is enforced.
            if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 1, l, false)) {
                crls = new RevRepContent_crls();
                crls.decode(decodeBuffer, true, l.value);
            }
        } catch (Asn1Exception encodedEx) {
            throw encodedEx;
        }

        // When bytes remain, a repeated or misplaced status, [0] or [1] element raises
        // Asn1SeqOrderException. Any other tag is left unread without an error.
        if (!context.expired()) {
            Asn1Tag asn1Tag = decodeBuffer.peekTag();
            try {
                if (asn1Tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16) || asn1Tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0) || asn1Tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1)) {
                    throw new Asn1SeqOrderException();
                }
            } catch (Asn1Exception tagNullEx) {
                throw tagNullEx;

            }
        }

    }


    @Override
    public int encode(Asn1BerEncodeBuffer encodeBuffer, boolean explicit) throws Asn1Exception {
        int totalEncodedLength = 0;


        // The last field is written first because the buffer grows backward, so the final byte
        // order is status, revCerts, crls.
        if (crls != null) {
            totalEncodedLength += crls.encode(encodeBuffer, true);
        }

        if (revCerts != null) {
            totalEncodedLength += revCerts.encode(encodeBuffer, true);
        }


        try {
            // Status is written last, so a missing status is reported only after any optional
            // fields have already been written to the buffer.
            if (status != null) {
                totalEncodedLength += status.encode(encodeBuffer, true);
            } else
                throw new Asn1MissingRequiredException(strings[0]);
        } catch (Asn1Exception encodedException) {
            throw encodedException;
        }

        if (explicit) {
            // The header length is added to the content length. For example, crls of 40 bytes,
            // revCerts of 20 and status of 10 give 70 bytes of content; a two-byte header
            // (short-form length) brings the return value to 72.
            totalEncodedLength += encodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalEncodedLength);
        }

        return totalEncodedLength;
    }

    @Override
    public void print(PrintStream out, String varName, int level) {
        try {
            indent(out, level);
            // The header line is printed at the caller's level, and each field present is then
            // printed at level + 1 under a name taken from strings.
            out.println(varName + strings[4]);
            if (status != null) {
                status.print(out, strings[2], level + 1);
            }
        } catch (Asn1MissingRequiredException missingEx) {
            throw missingEx;
        }

        try {
            if (revCerts != null) {
                revCerts.print(out, strings[3], level + 1);
            }
        } catch (Asn1MissingRequiredException missingEx) {
            throw missingEx;
        }

        try {
            if (crls != null) {
                crls.print(out, strings[1], level + 1);
            }
        } catch (Asn1MissingRequiredException missingEx) {
            throw missingEx;
        }

        indent(out, level);
        // Closes the block at the outer indent level.
        out.println("");
    }

    private static final long serialVersionUID = 55L;
    /**
     * Filled once in the static block and indexed by the messages and print names used above.
     */
    private static final String[] strings;

    static {
        String[] encoded = { "", "", "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            // XOR with a five-value key; an empty literal is left as it is
            while (pos < chars.length) {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 6;
                        break;
                    case 1:
                        key = 2;
                        break;
                    case 2:
                        key = 123;
                        break;
                    case 3:
                        key = 64;
                        break;
                    default:
                        key = 21;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            }
            // Interning lets equal texts share one instance.
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
        setKey(a.a);
    }
}
