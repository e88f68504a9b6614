/*
 * Maps a BER-encoded SEQUENCE of exactly three required INTEGERs onto the public fields p, q and
 * g, and back. decode reads them in that order within the sequence length and throws if any is
 * missing. encode checks that all three are non-null and writes them in reverse before the
 * SEQUENCE header. print writes the fields as an indented block closed by a brace line.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class Dss_Parms extends Asn1Type {

    public Dss_Parms() {
        init();
    }

    /**
     * Stores the given objects as they are; any null argument makes a later encode throw
     * Asn1MissingRequiredException.
     */
    public Dss_Parms(Asn1Integer p_, Asn1Integer q_, Asn1Integer g_) {
        p = p_;
        q = q_;
        g = g_;
    }

    /**
     * Wraps each long in a new Asn1Integer, which limits values to the signed 64-bit range.
     */
    public Dss_Parms(long p_, long q_, long g_) {
        p = new Asn1Integer(p_);
        q = new Asn1Integer(q_);
        g = new Asn1Integer(g_);
    }

    public void init() {
        p = null;
        q = null;
        g = null;
    }

    /**
     * With _explicit false the caller has already read the SEQUENCE tag and passes the content
     * length. init runs first, so a failed decode keeps no values from an earlier call.
     */
    public void decode(Asn1BerDecodeBuffer _buf, boolean _explicit, int _expectedLen) throws Asn1Exception, IOException {
        int _seqLen;

        if (_explicit)
            _seqLen = matchTag(_buf, Asn1Tag.SEQUENCE);
        else
            _seqLen = _expectedLen;
        init();
        Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_buf, _seqLen);
        IntHolder _lenHolder = new IntHolder();

        // Each element must carry the universal primitive INTEGER tag, number 2, in the order p,
        // q, g. A missing or differently tagged element ends decoding with an exception.
        if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, _lenHolder, false)) {
            p = new Asn1Integer();
            p.decode(_buf, true, _lenHolder.value);
        } else throw new Asn1MissingRequiredException(_buf, "");

        if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, _lenHolder, false)) {
            q = new Asn1Integer();
            q.decode(_buf, true, _lenHolder.value);
        } else throw new Asn1MissingRequiredException(_buf, "");

        if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, _lenHolder, false)) {
            g = new Asn1Integer();
            g.decode(_buf, true, _lenHolder.value);
        } else throw new Asn1MissingRequiredException(_buf, "");

        // A fourth INTEGER left before the sequence ends is reported as a sequence-order error;
        // leftover data with any other tag is not rejected here.
        if (!_context.expired()) {
            Asn1Tag _tag = _buf.peekTag();

            if (false
                    || _tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2)
                    ) {
                throw new Asn1SeqOrderException();
            }
        }
    }

    /**
     * Writes g, then q, then p, because the buffer is filled from its end. For example, INTEGERs
     * of 2, 2 and 3 bytes give 7 content bytes, and with _explicit true the 2-byte SEQUENCE header
     * brings the total to 9.
     */
    public int encode(Asn1BerEncodeBuffer _buf, boolean _explicit) throws Asn1Exception {
        int _bytesEncoded = 0;

        if (g != null) {
            _bytesEncoded += g.encode(_buf, true);
        } else throw new Asn1MissingRequiredException("");

        if (q != null) {
            _bytesEncoded += q.encode(_buf, true);
        } else throw new Asn1MissingRequiredException("");

        if (p != null) {
            _bytesEncoded += p.encode(_buf, true);
        } else throw new Asn1MissingRequiredException("");
        if (_explicit) {
            _bytesEncoded += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, _bytesEncoded);
        }
        return _bytesEncoded;
    }

    private static final long serialVersionUID = 55L;
    public Asn1Integer p;
    public Asn1Integer q;
    public Asn1Integer g;

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        // Null fields are skipped rather than reported, so print works on an instance that is only
        // partly filled.
        indent(_out, _level);
        _out.println(_varName + text);
        try {
            if (p != null) {
                p.print(_out, "", _level + 1);
            }
        } catch (Asn1MissingRequiredException _e) {
            throw _e;
        }
        try {
            if (q != null) {
                q.print(_out, "", _level + 1);
            }
        } catch (Asn1MissingRequiredException _e) {
            throw _e;
        }
        try {
            if (g != null) {
                g.print(_out, "", _level + 1);
            }
        } catch (Asn1MissingRequiredException _e) {
            throw _e;
        }
        indent(_out, _level);
        _out.println("}");
    }

    /**
     * Label printed after the variable name on the header line, built once when the class loads.
     */
    private static final String text = unmask("");

    static {
        setKey(b.a);
    }

    // Restores a masked literal by XOR-ing each char with a repeating five-value sequence.
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 34;
                    break;
                case 1:
                    mask = 26;
                    break;
                case 2:
                    mask = 120;
                    break;
                case 3:
                    mask = 71;
                    break;
                default:
                    mask = 110;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

}
