/*
 * Represents an ASN.1 SEQUENCE with two optional parts, a NoticeReference and a DisplayText, and
 * converts it to and from BER. decode clears both fields through init and then fills whichever
 * parts are present, in their fixed order; encode writes only the non-null ones. A null field
 * means the part is absent, and print writes a labelled block with each present part one level
 * deeper.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class UserNotice extends Asn1Type {
    private static final long serialVersionUID = 55L;

    public NoticeReference noticeRef;
    public DisplayText explicitText;

    private static final String strings[];

    // Builds the scrambled string table, then registers the runtime key.
    static {
        String as[] = new String[3];
        as[0] = unscramble("");
        as[1] = unscramble("");
        as[2] = unscramble("");
        strings = as;
        setKey(a.a);
    }

    private static String unscramble(String s) {
        char ac[] = s.toCharArray();
        for (int j = 0; j < ac.length; j++) {
            ac[j] = (char) (ac[j] ^ ((j % 5 != 0) ? ((j % 5 != 1) ? ((j % 5 != 2) ? ((j % 5 != 3) ? 7 : 122) : 26) : 15) : 32));
        }
        return (new String(ac)).intern();
    }

    public UserNotice() {
        init();
    }

    /**
     * Either argument may be null, which leaves that part out of the encoding.
     */
    public UserNotice(NoticeReference noticeRef, DisplayText explicitText) {
        this.noticeRef = noticeRef;
        this.explicitText = explicitText;
    }

    public void init() {
        noticeRef = null;
        explicitText = null;
    }

    public boolean equals(Object _that) {
        if (this == _that)
            return true;
        if (!(_that instanceof UserNotice))
            return false;
        UserNotice that;
        that = (UserNotice) _that;
        // Two missing parts match; a present part is compared with its own equals, which receives
        // the other side's value even when that value is null.
        if (noticeRef == null && that.noticeRef != null)
            return false;
        if (noticeRef != null && !noticeRef.equals(that.noticeRef))
            return false;
        if (explicitText == null && that.explicitText != null) {
            return false;
        }
        if (explicitText == null)
            return true;
        if (!explicitText.equals(that.explicitText))
            return false;
        return true;
    }

    public int hashCode() {
        int result = 1;
        if (noticeRef != null)
            result = 31 * result + noticeRef.hashCode();
        if (explicitText != null)
            result = 31 * result + explicitText.hashCode();
        return result;
    }

    public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, int _implicitLen) throws Asn1Exception, IOException {
        int len;
        if (_explicit)
            try {
                len = matchTag(_b, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception _x) {
                throw _x;
            }
        else
            len = _implicitLen;
        // init runs after the tag is read, so a reused object keeps no part from an earlier
        // decode.
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(_b, len);
        IntHolder lenHolder = new IntHolder();
        try {
            // A universal constructed tag 16 (SEQUENCE) at the start marks the optional
            // NoticeReference, and lenHolder receives its length on a match; with any other tag
            // the field stays null.
            if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
                noticeRef = new NoticeReference();
                noticeRef.decode(_b, true, lenHolder.value);
            }
        } catch (Asn1Exception _x) {
            throw _x;
        }
        if (!context.expired()) {
            Asn1Tag tagHolder = _b.peekTag();
            try {
                // Universal tags 12, 22, 26 and 30 are UTF8String, IA5String, VisibleString and
                // BMPString; any other tag leaves explicitText null.
                if (tagHolder.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 12) || tagHolder.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 22) || tagHolder.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 26) || tagHolder.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 30)) {
                    explicitText = new DisplayText();
                    explicitText.decode(_b, true, lenHolder.value);
                }
            } catch (Asn1Exception _x) {
                throw _x;
            }
        }
        // A SEQUENCE tag still present after both optional parts is out of order, so decoding
        // fails instead of skipping it.
        if (!context.expired()) {
            Asn1Tag tagHolder = _b.peekTag();
            try {
                if (tagHolder.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16))
                    throw new Asn1SeqOrderException();
            } catch (Asn1Exception _x) {
                throw _x;
            }
        }
    }

    public int encode(Asn1BerEncodeBuffer _b, boolean _explicit) throws Asn1Exception {
        int totlen = 0;
        // Fields are written in reverse with the header last, so the output reads noticeRef then
        // explicitText; with both fields null and _explicit true, only a zero-length SEQUENCE
        // header is written.
        if (explicitText != null)
            totlen += explicitText.encode(_b, true);
        if (noticeRef != null)
            totlen += noticeRef.encode(_b, true);
        if (_explicit)
            totlen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, totlen);
        return totlen;
    }

    public void print(PrintStream _out, String _varName, int _level) {
        // The opening line joins _varName with a label from the string table; children print at
        // _level + 1, and an indented empty line ends the block.
        indent(_out, _level);
        _out.println((new StringBuilder()).append(_varName).append(strings[2]).toString());
        if (noticeRef != null)
            noticeRef.print(_out, strings[1], _level + 1);
        if (explicitText != null)
            explicitText.print(_out, strings[0], _level + 1);
        indent(_out, _level);
        _out.println("");
    }
}
