/*
 * Holds an optional CRL reference made of a URL, a CRL number and a generalized time, and converts
 * it to and from BER as a SEQUENCE whose members each sit inside a constructed context tag [0],
 * [1] or [2]. Any member may be null, meaning absent: encode skips null members and decode leaves
 * a member null when its tag is missing. encode writes members in reverse because each write lands
 * in front of the previous one, while decode reads them in ascending tag order, so both sides
 * agree on the wire order URL, number, time. print writes the present members as an indented tree.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1IA5String;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class CrlID
        extends Asn1Type
{
    private static final long serialVersionUID = 55L;
    /**
     * Each of the three public members is optional; null means the element is left out of the
     * encoding and is skipped by print.
     */
    public Asn1IA5String crlUrl;
    public Asn1Integer crlNum;
    public Asn1GeneralizedTime crlTime;
    private static final String[] names;

    static {
        names = new String[]{unmask(""), unmask(""), unmask(""), unmask("")};
        setKey(a.a);
    }

    /**
     * Starts with every member absent, so encoding a fresh instance yields an empty SEQUENCE, just
     * a tag and zero length when explicit is true.
     */
    public CrlID() {
        init();
    }

    public CrlID(Asn1IA5String crlUrl_, Asn1Integer crlNum_, Asn1GeneralizedTime crlTime_) {
        crlUrl = crlUrl_;
        crlNum = crlNum_;
        crlTime = crlTime_;
    }

    /**
     * Wraps plain Java values, so all three members end up present; this form cannot express an
     * absent member.
     */
    public CrlID(String crlUrl_, long crlNum_, String crlTime_) {
        crlUrl = new Asn1IA5String(crlUrl_);
        crlNum = new Asn1Integer(crlNum_);
        crlTime = new Asn1GeneralizedTime(crlTime_);
    }

    public void init() {
        crlUrl = null;
        crlNum = null;
        crlTime = null;
    }

    /**
     * With _explicit true the SEQUENCE tag and length are read here; with false the caller has
     * already consumed the tag and passes the content length as implicitLength.
     */
    public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, int implicitLength) throws Asn1Exception, IOException {
        int _l1 = 0;
        try {
            _l1 = (_explicit) ? matchTag(_b, Asn1Tag.SEQUENCE) : implicitLength;
        } catch (Asn1Exception ex) {

            throw ex;
        }

        // Clears the members first so a reused object does not keep values from an earlier decode
        // when the new input omits them.
        init();
        // The context bounds the reads to the _l1 content bytes, so the tag matches and the
        // expired check below apply within this SEQUENCE only.
        Asn1BerDecodeContext _c = new Asn1BerDecodeContext(_b, _l1);
        IntHolder _l = new IntHolder();

        int _s, _e;

        try {
            // Members are tried in tag order; when the next tag is not the expected one, the
            // member stays null and the following member is tried.
            if (_c.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, _l, true)) {
                /* Compute buffer position for both explicit and implicit tagging. */
                _s = _b.getByteCount();
                crlUrl = new Asn1IA5String();
                crlUrl.decode(_b, true, _l.value);
                // The inner value, tag included, must fill the wrapper exactly: for a [0] of
                // length 7 holding an IA5 tag, a length byte of 5 and five characters, 1 + 1 + 5 =
                // 7 bytes are consumed and the check passes, while consuming 6 would throw. An
                // indefinite-length wrapper declares no byte count, so it is exempt.
                _e = _b.getByteCount() - _s;
                if (_e != _l.value && _l.value != Asn1Type.INDEFINITE_LENGTH) {
                    throw new Asn1InvalidLengthException();
                }
            }
        } catch (Asn1Exception ex) {

            throw ex;
        }


        try {
            if (_c.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 1, _l, true)) {
                /* Compute buffer position for both explicit and implicit tagging. */
                _s = _b.getByteCount();
                crlNum = new Asn1Integer();
                crlNum.decode(_b, true, _l.value);
                _e = _b.getByteCount() - _s;
                if (_e != _l.value && _l.value != Asn1Type.INDEFINITE_LENGTH) {
                    throw new Asn1InvalidLengthException();
                }
            }
        } catch (Asn1Exception ex) {

            throw ex;
        }


        try {
            if (_c.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 2, _l, true)) {
                /* Compute buffer position for both explicit and implicit tagging. */
                _s = _b.getByteCount();
                crlTime = new Asn1GeneralizedTime(true);
                crlTime.decode(_b, true, _l.value);
                _e = _b.getByteCount() - _s;
                if (_e != _l.value && _l.value != Asn1Type.INDEFINITE_LENGTH) {
                    throw new Asn1InvalidLengthException();
                }
            }
        } catch (Asn1Exception ex) {

            throw ex;
        }


        // Bytes left after the three members are inspected: a further [0], [1] or [2] means a
        // repeated or out-of-order member and is rejected, while any other tag is not rejected
        // here.
        if (!_c.expired()) {
            Asn1Tag _tag = _b.peekTag();

            try {
                if (_tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0) || _tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS,
                        1) || _tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 2)) {
                    throw new Asn1SeqOrderException();
                }
            } catch (Asn1Exception ex) {

                throw ex;
            }
        }

    }

    /**
     * Returns the number of bytes written, which includes the outer SEQUENCE header only when
     * explicit is true.
     */
    public int encode(Asn1BerEncodeBuffer _b, boolean explicit) throws Asn1Exception {
        int _totalBytes = 0;
        int _bytes;
        // crlTime goes first so that it ends up last; each value is written with its own tag, then
        // wrapped in a [n] header whose length is that value's byte count.
        if (crlTime != null) {
            _bytes = crlTime.encode(_b, true);
            _totalBytes += _bytes;
            _totalBytes += _b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 2, _bytes);
        }
        if (crlNum != null) {
            _bytes = crlNum.encode(_b, true);
            _totalBytes += _bytes;
            _totalBytes += _b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 1, _bytes);
        }
        if (crlUrl != null) {
            _bytes = crlUrl.encode(_b, true);
            _totalBytes += _bytes;
            _totalBytes += _b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, _bytes);
        }

        if (explicit) {
            // The SEQUENCE length is the sum of all wrapped members already counted in
            // _totalBytes.
            _totalBytes += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalBytes);
        }
        return _totalBytes;
    }

    /**
     * Prints a header line for _varName, then each present member one indent level deeper, then a
     * closing line at the original level.
     */
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + names[0]);
        if (crlUrl != null) {
            crlUrl.print(_out, names[3], _level + 1);
        }


        if (crlNum != null) {
            crlNum.print(_out, names[1], _level + 1);
        }


        if (crlTime != null) {
            crlTime.print(_out, names[2], _level + 1);
        }


        indent(_out, _level);
        _out.println("");
    }

    /* Restores a masked literal by XOR with a repeating five-value key. */
    private static String unmask(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int k;
            switch (i % 5) {
                case 0:
                    k = 30;
                    break;
                case 1:
                    k = 63;
                    break;
                case 2:
                    k = 18;
                    break;
                case 3:
                    k = 97;
                    break;
                default:
                    k = 27;
            }
            chars[i] = (char) (chars[i] ^ k);
        }
        return new String(chars).intern();
    }
}
