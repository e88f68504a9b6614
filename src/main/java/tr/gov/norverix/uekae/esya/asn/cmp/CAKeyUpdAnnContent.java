/*
 * Holds three required CMPCertificate values and converts them to and from BER as a SEQUENCE in
 * the order oldWithNew, newWithOld, newWithNew. decode reads them in that order and checks each
 * leading tag against the three tags CMPCertificate accepts before handing it over. encode writes
 * them last-first and then puts the SEQUENCE header in front. Error and print labels come from
 * STRINGS, which the static block fills through unmask when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class CAKeyUpdAnnContent extends Asn1Type
{
    private final static long serialVersionUID = 55L;
    public CMPCertificate oldWithNew;
    public CMPCertificate newWithOld;
    public CMPCertificate newWithNew;
    /**
     * Indexes 0 to 5 label decode failures, 6 to 8 encode failures and 9 to 12 print output.
     */
    private static final String[] STRINGS;

    // builds the masked string table
    static {
        String[] sa = new String[13];
        sa[0] = unmask("");
        sa[1] = unmask("");
        sa[2] = unmask("");
        sa[3] = unmask("");
        sa[4] = unmask("");
        sa[5] = unmask("");
        sa[6] = unmask("");
        sa[7] = unmask("");
        sa[8] = unmask("");
        sa[9] = unmask("");
        sa[10] = unmask("");
        sa[11] = unmask("");
        sa[12] = unmask("");
        STRINGS = sa;
        setKey(a.a);
    }

    /**
     * XORs each char with a key chosen by its index modulo 5, so the keys repeat every five chars;
     * for example index 7 gives 7 % 5 = 2 and key 30. The result is interned.
     */
    private static String unmask(String masked)
    {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int k;
            switch (i % 5) {
                case 0:
                    k = 76;
                    break;
                case 1:
                    k = 64;
                    break;
                case 2:
                    k = 30;
                    break;
                case 3:
                    k = 76;
                    break;
                default:
                    k = 65;
                    break;
            }
            chars[i] = (char) (chars[i] ^ k);
        }
        return new String(chars).intern();
    }

    public CAKeyUpdAnnContent() { init(); }

    public CAKeyUpdAnnContent(
        CMPCertificate oldWithNew_,
        CMPCertificate newWithOld_,
        CMPCertificate newWithNew_)
    {
        oldWithNew = oldWithNew_;
        newWithOld = newWithOld_;
        newWithNew = newWithNew_;
    }

    public void init()
    {
        oldWithNew = null;
        newWithOld = null;
        newWithNew = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException
    {
        boolean flag = PKIStatusInfo.flag;
        // With explicit, matchTag consumes the SEQUENCE tag and returns its content length;
        // otherwise the caller has already read the tag and passes the length in.
        int length = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;
        // Clearing first means a decode that throws partway keeps only the components read before
        // the failure.
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, length);
        IntHolder elemLen = new IntHolder();

        // The context counts down this SEQUENCE's content bytes, so running out before a required
        // component throws instead of reading past the SEQUENCE.
        if (context.expired())
            throw new Asn1MissingRequiredException(buffer, STRINGS[4]);
        Asn1Tag tag = buffer.peekTag();
        // peekTag leaves the tag in the buffer for CMPCertificate.decode; these three tags are the
        // only ones it maps to an alternative, so any other tag is reported here as a missing
        // component.
        if (!(tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16) || tag.equals(Asn1Tag.APPL, Asn1Tag.CONS, 33)
                || tag.equals(Asn1Tag.APPL, Asn1Tag.CONS, 34)))
            throw new Asn1MissingRequiredException(buffer, STRINGS[3]);
        oldWithNew = new CMPCertificate();
        // CMPCertificate.decode reads the tag and length itself and uses neither argument passed
        // here.
        oldWithNew.decode(buffer, true, elemLen.value);
        if (flag)
            throw new Asn1MissingRequiredException(buffer, STRINGS[3]);

        if (context.expired())
            throw new Asn1MissingRequiredException(buffer, STRINGS[5]);
        tag = buffer.peekTag();
        if (!(tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16) || tag.equals(Asn1Tag.APPL, Asn1Tag.CONS, 33)
                || tag.equals(Asn1Tag.APPL, Asn1Tag.CONS, 34)))
            throw new Asn1MissingRequiredException(buffer, STRINGS[1]);
        newWithOld = new CMPCertificate();
        newWithOld.decode(buffer, true, elemLen.value);
        if (flag)
            throw new Asn1MissingRequiredException(buffer, STRINGS[1]);

        if (context.expired())
            throw new Asn1MissingRequiredException(buffer, STRINGS[2]);
        tag = buffer.peekTag();
        if (!(tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16) || tag.equals(Asn1Tag.APPL, Asn1Tag.CONS, 33)
                || tag.equals(Asn1Tag.APPL, Asn1Tag.CONS, 34)))
            throw new Asn1MissingRequiredException(buffer, STRINGS[0]);
        newWithNew = new CMPCertificate();
        newWithNew.decode(buffer, true, elemLen.value);
        if (flag)
            throw new Asn1MissingRequiredException(buffer, STRINGS[0]);
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
            throws Asn1Exception
    {
        boolean flag = PKIStatusInfo.flag;
        int len = 0;

        // The encode buffer is filled back to front, so writing newWithNew first leaves the bytes
        // in the order oldWithNew, newWithOld, newWithNew that decode expects.
        if (newWithNew == null)
            throw new Asn1MissingRequiredException(STRINGS[6]);
        len += newWithNew.encode(buffer, true);
        if (flag)
            throw new Asn1MissingRequiredException(STRINGS[6]);

        if (newWithOld == null)
            throw new Asn1MissingRequiredException(STRINGS[7]);
        len += newWithOld.encode(buffer, true);
        if (flag)
            throw new Asn1MissingRequiredException(STRINGS[7]);

        if (oldWithNew == null)
            throw new Asn1MissingRequiredException(STRINGS[8]);
        len += oldWithNew.encode(buffer, true);
        if (flag)
            throw new Asn1MissingRequiredException(STRINGS[8]);

        // Contents of 300, 310 and 320 bytes give len 930, whose length takes the long form 0x82
        // plus two bytes, so tag and length add 4 and 934 is returned; without explicit the caller
        // supplies the tag.
        if (explicit) {
            len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
        }
        return len;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level)
    {
        // Null components are skipped, and the closing blank line is printed at the original
        // indent.
        indent(_out, _level);
        _out.println(_varName + STRINGS[12]);
        if (oldWithNew != null) {
            oldWithNew.print(_out, STRINGS[10], _level + 1);
        }
        if (newWithOld != null) {
            newWithOld.print(_out, STRINGS[9], _level + 1);
        }
        if (newWithNew != null) {
            newWithNew.print(_out, STRINGS[11], _level + 1);
        }
        indent(_out, _level);
        _out.println("");
    }
}
