/*
 * Holds a start and an end GeneralizedTime and converts them to and from a BER SEQUENCE using the
 * objsys runtime. decode reads the start time, then the end time, and rejects a third
 * GeneralizedTime after them. encode writes the end time first, because the buffer fills from the
 * back, so both paths give start-then-end on the wire. The static block builds the labels table
 * once; its entries name the missing element in exceptions and title the print output.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class AttCertValidityPeriod extends Asn1Type {
    private static final long serialVersionUID = 55L;
    public Asn1GeneralizedTime notBeforeTime;
    public Asn1GeneralizedTime notAfterTime;
    /**
     * Seven entries filled by the static block; decode, encode and print each pick entries by
     * fixed index.
     */
    private static final String[] labels;

    static {
        // XOR-decodes the label strings
        String[] encoded = {"", "", "", "", "", "", ""};
        String[] decoded = new String[7];
        // Each string is processed on its own, so the key cycle restarts at position zero for
        // every entry.
        for (int index = 0; index < decoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            while (pos < chars.length) {
                char key;
                // The key repeats every five characters, so the character at position 7 uses the
                // case 2 key.
                switch (pos % 5) {
                    case 0:
                        key = 'C';
                        break;

                    case 1:
                        key = '\036';
                        break;

                    case 2:
                        key = 'F';
                        break;

                    case 3:
                        key = '\n';
                        break;

                    default:
                        key = 'A';
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            }
            decoded[index] = (new String(chars)).intern();
        }
        labels = decoded;
        setKey(KeyHolder.SecretKeyHolder);
    }

    /**
     * Leaves both times null, so encode throws Asn1MissingRequiredException until both are
     * assigned.
     */
    public AttCertValidityPeriod() {
        init();
    }

    public AttCertValidityPeriod(Asn1GeneralizedTime notBeforeTime_, Asn1GeneralizedTime notAfterTime_) {
        notBeforeTime = notBeforeTime_;
        notAfterTime = notAfterTime_;
    }

    public AttCertValidityPeriod(String notBeforeTime_, String notAfterTime_){
        notBeforeTime = new Asn1GeneralizedTime(notBeforeTime_);
        notAfterTime = new Asn1GeneralizedTime(notAfterTime_);
    }

    /**
     * Decode calls this before reading, so times from an earlier decode do not carry over.
     */
    public void init() {
        notBeforeTime = null;
        notAfterTime = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        int _total_length = implicitLength;

        // With explicit tagging, the outer SEQUENCE tag is read here and its length replaces
        // implicitLength; otherwise the caller's length bounds the content.
        if (explicit)
            try {
                _total_length = matchTag(buffer, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception e) {
                throw e;
            }
        init();
        Asn1BerDecodeContext _context = new Asn1BerDecodeContext(buffer, _total_length);
        IntHolder val = new IntHolder();
        // Tag 24 is the universal tag for GeneralizedTime; if the first element is absent or has
        // another tag, the start time is reported missing.
        if (!_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 24, val, false))
            throw new Asn1MissingRequiredException(buffer, labels[1]);
        notBeforeTime = new Asn1GeneralizedTime(true);
        try {
            notBeforeTime.decode(buffer, true, val.value);
        } catch (Asn1Exception e) {
            throw e;
        }
        if (IssuerSerial.controlFlag) {
            throw new Asn1MissingRequiredException(buffer, labels[1]);
        }
        // The second element must also be a GeneralizedTime and is taken as the end time.
        if (!_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 24, val, false))
            throw new Asn1MissingRequiredException(buffer, labels[0]);
        notAfterTime = new Asn1GeneralizedTime(true);
        try {
            notAfterTime.decode(buffer, true, val.value);
        } catch (Asn1Exception e) {
            throw e;
        }
        if (IssuerSerial.controlFlag) {
            throw new Asn1MissingRequiredException(buffer, labels[0]);
        }
        // If content remains after both times and the next tag is another GeneralizedTime, it is
        // out of sequence; any other trailing tag is left unread.
        if (!_context.expired()) {
            Asn1Tag tag = buffer.peekTag();
            try {
                if (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 24))
                    throw new Asn1SeqOrderException();
            } catch (Asn1Exception e) {
                throw e;
            }
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int size = 0;
        int i = 0;
        // Each time must be non-null, and the exception carries the label of the absent one.
        if (notAfterTime == null)
            throw new Asn1MissingRequiredException(labels[6]);
        // For two 17-byte times, size reaches 34 after both encode calls.
        i = notAfterTime.encode(buffer, true);
        size += i;
        if (IssuerSerial.controlFlag)
            throw new Asn1MissingRequiredException(labels[6]);
        if (notBeforeTime == null)
            throw new Asn1MissingRequiredException(labels[5]);
        i = notBeforeTime.encode(buffer, true);
        size += i;
        if (IssuerSerial.controlFlag) {
            throw new Asn1MissingRequiredException(labels[5]);
        }
        // The SEQUENCE header is added only when explicit; for 34 content bytes it adds 2 bytes,
        // so the method returns 36.
        if (explicit)
            size += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, size);
        return size;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println((new StringBuilder()).append(_varName).append(labels[2]).toString());
        // Null times are skipped, so a partly filled period still prints; each child is indented
        // one level deeper.
        if (notBeforeTime != null)
            notBeforeTime.print(_out, labels[4], _level + 1);
        if (notAfterTime != null)
            notAfterTime.print(_out, labels[3], _level + 1);
        indent(_out, _level);
        _out.println("");
    }
}
