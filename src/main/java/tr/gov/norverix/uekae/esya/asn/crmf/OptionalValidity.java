/*
 * Holds an optional validity window of two optional times and converts it to and from BER as a
 * SEQUENCE whose members are context-tagged [0] and [1]. A null field means the member is absent:
 * decode leaves it null when its tag is not found, and encode skips it. Decode reads members in
 * tag order and rejects a leftover [0] or [1] as out of order. Encode writes the members in
 * reverse order, because the encode buffer fills from its end. Print writes an indented, nested
 * dump of whichever members are set.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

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

import tr.gov.norverix.uekae.esya.asn.x509.Time;

public class OptionalValidity extends Asn1Type
{
    private static final long serialVersionUID = 55L;
    /**
     * Null when the [0] member is absent; set only when decode finds that tag or a caller assigns
     * it.
     */
    public Time notBefore;
    public Time notAfter;

    /**
     * Leaves both members absent, so encoding this object alone gives an empty SEQUENCE.
     */
    public OptionalValidity() {
        this.init();
    }

    public OptionalValidity(Time notBefore_, Time notAfter_) {
        this.notBefore = notBefore_;
        this.notAfter = notAfter_;
    }

    public void init() {
        this.notBefore = null;
        this.notAfter = null;
    }

    /**
     * When explicit is true, the outer SEQUENCE tag is read here and its length replaces
     * implicitLen; otherwise the caller has already consumed the tag and implicitLen bounds the
     * content.
     */
    public void decode(Asn1BerDecodeBuffer _decodeBuf, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        if(explicit)
            implicitLen = matchTag (_decodeBuf, Asn1Tag.SEQUENCE);
        // Clears fields left by an earlier decode so that an absent member reads as null rather
        // than as a stale value.
        init();

        Asn1BerDecodeContext lv_ctx;
        lv_ctx = new Asn1BerDecodeContext(_decodeBuf, implicitLen);
        IntHolder lenHolder = new IntHolder();

        // The context tag is consumed here, so the Time inside is decoded with explicit false
        // within the length the tag declared.
        if (lv_ctx.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, lenHolder, true)) {
            int begin = _decodeBuf.getByteCount();
            notBefore = new Time();
            notBefore.decode(_decodeBuf, false, lenHolder.value);
            // Bytes actually consumed by the Time; for example, a [0] header declaring 15 bytes
            // while Time reads only 13 raises an invalid-length error, but an indefinite-length
            // header skips this check.
            int elemLen = _decodeBuf.getByteCount() - begin;
            if ((elemLen != lenHolder.value) && (lenHolder.value != Asn1Type.INDEFINITE_LENGTH))
                throw new Asn1InvalidLengthException();
        }

        if (lv_ctx.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 1, lenHolder, true)) {
            int begin = _decodeBuf.getByteCount();
            notAfter = new Time();
            notAfter.decode(_decodeBuf, false, lenHolder.value);
            int elemLen = _decodeBuf.getByteCount() - begin;
            if ((elemLen != lenHolder.value) && (lenHolder.value != Asn1Type.INDEFINITE_LENGTH))
                throw new Asn1InvalidLengthException();
        }

        // Bytes left in the SEQUENCE that start with [0] or [1] mean a repeated or misordered
        // member, since both slots have already been passed.
        if (lv_ctx.expired() == false) {
            Asn1Tag tag_ = _decodeBuf.peekTag();
            if (tag_.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0) || tag_.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1)) {
                throw new Asn1SeqOrderException();
            }
        }

    }

    /**
     * Returns the number of bytes written, built back to front: notAfter first, then notBefore, so
     * that the finished output has notBefore first.
     */
    public int encode(Asn1BerEncodeBuffer _encodeBuf, boolean explicit) throws Asn1Exception {
        int _bytesEncoded = 0;
        int _totalBytes = 0;

        if (notAfter != null) {
            _bytesEncoded = notAfter.encode(_encodeBuf, false);
            // Wraps the already-written Time in a [1] header sized from its byte count; for
            // example, 15 content bytes plus a 2-byte header gives 17.
            _bytesEncoded += _encodeBuf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 1, _bytesEncoded);
            _totalBytes += _bytesEncoded;
        }

        if (notBefore != null) {
            _bytesEncoded = notBefore.encode(_encodeBuf, false);
            _bytesEncoded += _encodeBuf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, _bytesEncoded);
            _totalBytes += _bytesEncoded;
        }

        // The SEQUENCE header can only be sized after both members are written, because its length
        // is the sum of their bytes.
        if (explicit) {
            _totalBytes += _encodeBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalBytes);
        }
        return _totalBytes;
    }

    /**
     * Nests each present member one indent level deeper and ends with an indented blank line;
     * absent members print nothing.
     */
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + strings[2]);
        if(notBefore != null)
        {
            notBefore.print(_out, strings[0], _level+1);
        }
        if(notAfter != null)
        {
            notAfter.print(_out, strings[1], _level+1);
        }

        indent(_out, _level);
        _out.println("");
    }

    private static final String[] strings;

    static
    {
        // Labels for print are built once at class load; setKey runs after them.
        strings = new String[] { unmask(""), unmask(""), unmask("") };
        setKey(a.a);
    }

    // Masked string literals are XORed with a repeating five-value key.
    private static String unmask(String masked)
    {
        char[] cs = masked.toCharArray();
        for (int j = 0; j < cs.length; j++)
        {
            int key;
            switch (j % 5)
            {
                case 0:
                    key = 14;
                    break;
                case 1:
                    key = 22;
                    break;
                case 2:
                    key = 70;
                    break;
                case 3:
                    key = 33;
                    break;
                default:
                    key = 21;
                    break;
            }
            cs[j] = (char) (cs[j] ^ key);
        }
        // Interning makes equal results share one String instance.
        return new String(cs).intern();
    }

}
