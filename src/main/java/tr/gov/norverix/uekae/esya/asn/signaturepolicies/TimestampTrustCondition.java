/*
 * Holds the trust conditions for a time-stamping authority as five optional ASN.1 members and
 * converts them to and from BER using the runtime library's buffers. decode reads a SEQUENCE whose
 * members carry context tags [0] to [4] in ascending order, and each nested type decodes itself.
 * It rejects a known tag that turns up after its slot. encode writes the members in reverse
 * because the encode buffer fills from the back, and print writes an indented dump using labels
 * built once by the static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class TimestampTrustCondition extends Asn1Type {
    /**
     * Labels for print, filled by the static block when the class is loaded; print picks each
     * member's label by a fixed slot index.
     */
    private static final String[] names;

    public CertificateTrustTrees ttsCertificateTrustTrees;
    public CertRevReq ttsRevReq;
    public NameConstraints ttsNameConstraints;
    public DeltaTime cautionPeriod;
    public DeltaTime signatureTimestampDelay;

    /**
     * Leaves every member absent, so encoding a fresh instance writes only a zero-length SEQUENCE
     * header when explicit, or nothing otherwise.
     */
    public TimestampTrustCondition() {
        init();
    }

    /**
     * Stores the given references as they are; pass null for any member that should be left out of
     * the encoding.
     */
    public TimestampTrustCondition(CertificateTrustTrees ttsCertificateTrustTrees_, CertRevReq ttsRevReq_, NameConstraints ttsNameConstraints_, DeltaTime cautionPeriod_, DeltaTime signatureTimestampDelay_) {
        ttsCertificateTrustTrees = ttsCertificateTrustTrees_;
        ttsRevReq = ttsRevReq_;
        ttsNameConstraints = ttsNameConstraints_;
        cautionPeriod = cautionPeriod_;
        signatureTimestampDelay = signatureTimestampDelay_;
    }

    /**
     * decode calls this first, so a member missing from the input cannot keep a value from an
     * earlier decode of the same object.
     */
    public void init() {
        ttsCertificateTrustTrees = null;
        ttsRevReq = null;
        ttsNameConstraints = null;
        cautionPeriod = null;
        signatureTimestampDelay = null;
    }

    /**
     * When explicit is true, the outer SEQUENCE tag is matched here and its length replaces
     * implicitLength; when false, the caller has already read the tag and passes the content
     * length.
     */
    public void decode(Asn1BerDecodeBuffer b, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        Asn1BerDecodeContext con;
        Asn1Tag t;
        int decodedLen;
        int startPos;

        if (explicit) {
            try {
                implicitLength = matchTag(b, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception e) {
                throw e;
            }
        }
        init();
        // The context limits matching to the SEQUENCE content, so matchElemTag reports no match
        // once that length is used up rather than reading past it.
        con = new Asn1BerDecodeContext(b,implicitLength);
        IntHolder lenHolder = new IntHolder();
        // Each block runs only if the next tag matches its own number, so members are accepted
        // only in order [0] to [4]. A skipped number simply stays null.
        if (con.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0x0,lenHolder, true))
        {
            startPos = b.getByteCount();
            ttsCertificateTrustTrees = new CertificateTrustTrees();
            ttsCertificateTrustTrees.decode(b, true, lenHolder.value);
            decodedLen = b.getByteCount() - startPos;
            try {
                // The nested value must fill exactly the length in its wrapping tag: with a length
                // of 12, consuming 12 bytes lets decoding go on, while consuming 10 fails. An
                // indefinite length has no byte count to compare, so it is exempt.
                if (decodedLen != lenHolder.value)
                {
                    if (lenHolder.value != Asn1Type.INDEFINITE_LENGTH)
                    throw new Asn1InvalidLengthException();
                }
            } catch (Asn1Exception e1) {
                throw e1;
            }
        }
        if (con.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0x01,lenHolder, true))
        {
            startPos = b.getByteCount();
            ttsRevReq = new CertRevReq();
            ttsRevReq.decode(b, true, lenHolder.value);
            decodedLen = b.getByteCount() - startPos;
            try {
                if (decodedLen != lenHolder.value)
                {
                    if (lenHolder.value != Asn1Type.INDEFINITE_LENGTH)
                    throw new Asn1InvalidLengthException();
                }
            } catch (Asn1Exception e1) {
                throw e1;
            }
        }
        if (con.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0x02,lenHolder, true))
        {
            startPos = b.getByteCount();
            ttsNameConstraints = new NameConstraints();
            ttsNameConstraints.decode(b, true, lenHolder.value);
            decodedLen = b.getByteCount() - startPos;
            try {
                if (decodedLen != lenHolder.value)
                {
                    if (lenHolder.value != Asn1Type.INDEFINITE_LENGTH)
                    throw new Asn1InvalidLengthException();
                }
            } catch (Asn1Exception e1) {
                throw e1;
            }
        }
        // [3] and [4] both hold a DeltaTime and are told apart only by their tag number.
        if (con.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0x03,lenHolder, true))
        {
            startPos = b.getByteCount();
            cautionPeriod = new DeltaTime();
            cautionPeriod.decode(b, true, lenHolder.value);
            decodedLen = b.getByteCount() - startPos;
            try {
                if (decodedLen != lenHolder.value)
                {
                    if (lenHolder.value != Asn1Type.INDEFINITE_LENGTH)
                    throw new Asn1InvalidLengthException();
                }
            } catch (Asn1Exception e1) {
                throw e1;
            }
        }
        if (con.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0x04,lenHolder, true))
        {
            startPos = b.getByteCount();
            signatureTimestampDelay = new DeltaTime();
            signatureTimestampDelay.decode(b, true, lenHolder.value);
            decodedLen = b.getByteCount() - startPos;
            try {
                if (decodedLen != lenHolder.value)
                {
                    if (lenHolder.value != Asn1Type.INDEFINITE_LENGTH)
                    throw new Asn1InvalidLengthException();
                }
            } catch (Asn1Exception e1) {
                throw e1;
            }
        }
        // If content is left and its tag is one of [0] to [4], a member came out of order, for
        // example [1] after [3], and decoding fails. Any other tag is left unread.
        if (!con.expired())
        {
            t = b.peekTag();
            try {
                if (t.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0x00) ||
                    t.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0x01) ||
                    t.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0x02) ||
                    t.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0x03) ||
                    t.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0x04))
                    throw new Asn1SeqOrderException();
            } catch (Asn1Exception e) {
                throw e;
            }
        }
    }

    /**
     * Returns the total bytes written. The buffer fills from the end toward the start, so members
     * go in reverse tag order and each tag and length follows its content, leaving the finished
     * bytes in order [0] to [4].
     */
    public int encode(Asn1BerEncodeBuffer b, boolean explicit) throws Asn1Exception {
        int totlen = 0;
        int len;

        if (signatureTimestampDelay != null)
        {
            len = signatureTimestampDelay.encode(b, true);
            totlen += len;
            // For a 5-byte DeltaTime encoding, the 2-byte [4] tag and length bring this member's
            // share of totlen to 7.
            totlen += b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 4, len);
        }
        if (cautionPeriod != null)
        {
            len = cautionPeriod.encode(b, true);
            totlen += len;
            totlen += b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 3, len);
        }
        if (ttsNameConstraints != null)
        {
            len = ttsNameConstraints.encode(b, true);
            totlen += len;
            totlen += b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 2, len);
        }
        if (ttsRevReq != null)
        {
            len = ttsRevReq.encode(b, true);
            totlen += len;
            totlen += b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 1, len);
        }
        if (ttsCertificateTrustTrees != null)
        {
            len = ttsCertificateTrustTrees.encode(b, true);
            totlen += len;
            totlen += b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, len);
        }
        if (explicit)
        {
            // The SEQUENCE header covers everything written above; with only that 7-byte member,
            // it encodes length 7 and adds 2 bytes, for a total of 9.
            totlen += b.encodeTagAndLength(Asn1Tag.SEQUENCE, totlen);
        }
        return totlen;
    }

    /**
     * Prints a header line at the given indent, then each present member one level deeper; absent
     * members print nothing, and an indented blank line closes the block.
     */
    @Override
    public void print(PrintStream _out, String tag, int indent) {
        try {
            indent(_out, indent);
            _out.println(tag + names[1]);
            if (ttsCertificateTrustTrees != null)
            ttsCertificateTrustTrees.print(_out,
            names[2],indent+1);
        } catch (Asn1InvalidLengthException e) {
            throw e;
        }
        try {
            if (ttsRevReq != null)
            ttsRevReq.print(_out,
            names[4],indent+1);
        } catch (Asn1InvalidLengthException e) {
            throw e;
        }
        try {
            if (ttsNameConstraints != null)
            ttsNameConstraints.print(_out,
            names[0],indent+1);
        } catch (Asn1InvalidLengthException e) {
            throw e;
        }
        try {
            if (cautionPeriod != null)
            cautionPeriod.print(_out,
            names[3],indent+1);
        } catch (Asn1InvalidLengthException e) {
            throw e;
        }
        try {
            if (signatureTimestampDelay != null)
            signatureTimestampDelay.print(_out,
            names[5],indent+1);
        } catch (Asn1InvalidLengthException e) {
            throw e;
        }
        indent(_out, indent);
        _out.println("");
    }
    private static final long serialVersionUID = 55L;
    // Decodes the element name strings used when printing
    static {
        String[] buf = new String[6];
        String str = "";
        char[] chars;
        int len, i;
        // State -1 sends the first pass to the default branch. Each later pass stores its string
        // in the slot chosen by the previous state, and the pass after state 4 publishes the
        // array, so the loop body runs six times.
        int state = -1;
        loop: for (;;) {
            int prev = state;
            chars = str.toCharArray();
            len = chars.length;
            // Each character is XORed with one of five values picked by its index modulo 5; for
            // example, index 7 gives remainder 2 and so uses 74.
            for (i = 0; i < len; ++i) {
                chars[i] ^= ((i % 5 == 0)? 113 :
                    ((i % 5 == 1)? 17 :
                        ((i % 5 == 2)? 74 :
                            ((i % 5 == 3)? 26 : 70))));
            }
            // Interning makes equal label strings share one instance.
            str = new String(chars).intern();
            switch (prev) {
                case 0: buf[1] = str; str = ""; state = 1; break;
                case 1: buf[2] = str; str = ""; state = 2; break;
                case 2: buf[3] = str; str = ""; state = 3; break;
                case 3: buf[4] = str; str = ""; state = 4; break;
                case 4: buf[5] = str; names = buf; setKey(a.a); break loop;
                default: buf[0] = str; str = ""; state = 0; break;
            }
        }
    }
}
