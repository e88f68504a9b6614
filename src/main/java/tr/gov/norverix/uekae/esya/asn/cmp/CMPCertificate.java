/*
 * Holds one of three certificate forms and picks the alternative from the leading BER tag: a
 * Certificate, a PassportCVCerticate or a NonSelfDescCVCwithHeader. decode reads the tag and
 * length, rewinds, and lets the chosen class decode the whole element. It then checks the bytes
 * consumed against the length. encode dispatches on choiceID and casts the stored element to its
 * class. Labels for getElemName and print come from STRINGS, filled by the static block through
 * unmask.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.cvc.NonSelfDescCVCwithHeader;
import tr.gov.norverix.uekae.esya.asn.cvc.SelfDescCVC;
import tr.gov.norverix.uekae.esya.asn.passport.PassportCVCerticate;
import tr.gov.norverix.uekae.esya.asn.x509.Certificate;

public class CMPCertificate extends Asn1Choice
{
    private final static long serialVersionUID = 55L;
    private static final String[] STRINGS;

    public CMPCertificate() {}

    public CMPCertificate(
        byte choiceId_,
        Asn1Type element_)
    {
        setElement(choiceId_, element_);
    }

    /**
     * choiceID holds one of these; getElemName, the setters and encode share them, and any other
     * value, including an unset choice, gives STRINGS[1] in getElemName and an exception in
     * encode.
     */
    public static final byte _X509V3PKCERT = 1;
    public static final byte _SELFDESCCVC = 2;
    public static final byte _NONSELFDESCCVCWITHHEADER = 3;

    public String getElemName()
    {
        switch (choiceID) {
            case _X509V3PKCERT:	return STRINGS[4];
            case _SELFDESCCVC: return STRINGS[3];
            case _NONSELFDESCCVCWITHHEADER:	return STRINGS[2];
        }
        return STRINGS[1];
    }

    public void set_x509v3PKCert(Certificate value)
    {
        setElement(_X509V3PKCERT, value);
    }

    public void set_selfDescCVC(SelfDescCVC value)
    {
        setElement(_SELFDESCCVC, value);
    }

    public void set_nonSelfDescCVCwithHeader(NonSelfDescCVCwithHeader value)
    {
        setElement(_NONSELFDESCCVCWITHHEADER, value);
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException
    {
        boolean flag = PKIStatusInfo.flag;
        Asn1Tag tag = new Asn1Tag();
        // The mark lets reset() rewind over the tag and length just read, so each alternative
        // reads its own tag again when decoded with explicit true.
        buffer.mark(8);
        int len = buffer.decodeTagAndLength(tag);
        // Taken after the header, as the base for checking that the alternative consumed exactly
        // len bytes.
        int startCount = buffer.getByteCount();

        decoded : {
            // Universal constructed tag 16 is a SEQUENCE and is decoded as a Certificate.
            if (tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)) {
                buffer.reset();
                Certificate certificate = new Certificate();
                certificate.decode(buffer, true, len);
                setElement(_X509V3PKCERT, certificate);
                if (!flag) break decoded;
            }
            // Tag 33 is decoded as a PassportCVCerticate but stored under _SELFDESCCVC, so
            // getElement() may hold that class or a SelfDescCVC set through set_selfDescCVC.
            if (tag.equals(Asn1Tag.APPL, Asn1Tag.CONS, 33)) {
                buffer.reset();
                PassportCVCerticate passportCertificate = new PassportCVCerticate();
                passportCertificate.decode(buffer, true, len);
                setElement(_SELFDESCCVC, passportCertificate);
                if (!flag) break decoded;
            }
            if (tag.equals(Asn1Tag.APPL, Asn1Tag.CONS, 34)) {
                buffer.reset();
                NonSelfDescCVCwithHeader withHeader = new NonSelfDescCVCwithHeader();
                withHeader.decode(buffer, true, len);
                setElement(_NONSELFDESCCVCWITHHEADER, withHeader);
                if (!flag) break decoded;
            }
            // Reached whenever no branch leaves the block, which includes every tag outside the
            // three above.
            throw new Asn1InvalidChoiceOptionException(buffer, tag);
        }

        int consumed = buffer.getByteCount() - startCount;
        // With a definite length of 120, the byte count must be exactly 120 past startCount or
        // decode throws; an indefinite length skips the check.
        if (len != Asn1Type.INDEFINITE_LENGTH && len != consumed) throw new Asn1InvalidLengthException();
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
            throws Asn1Exception
    {
        boolean flag = PKIStatusInfo.flag;
        int len = 0;
        // A CHOICE has no tag of its own, so the chosen element's encoding, tag included, is the
        // whole result.
        switch (choiceID) {
            case _X509V3PKCERT:
                // The cast throws ClassCastException if the element stored under this ID is of
                // another class.
                len += ((Certificate) getElement()).encode(buffer, true);
                if (!flag) return len;
                // fall through
            case _SELFDESCCVC:
                len += getElement().encode(buffer, true); // a decoded PassportCVCerticate or a set SelfDescCVC
                if (!flag) return len;
                // fall through
            case _NONSELFDESCCVCWITHHEADER:
                len += ((NonSelfDescCVCwithHeader) getElement()).encode(buffer, true);
                if (!flag) return len;
                // fall through
            default:
                throw new Asn1InvalidChoiceOptionException();
        }
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level)
    {
        indent(_out, _level);
        _out.println(_varName + STRINGS[0]);
        // A choice without an element prints only its name line and the closing blank line.
        if (element != null) {
            element.print(_out, getElemName(), _level + 1);
        }
        indent(_out, _level);
        _out.println("");
    }

    // builds the masked string table
    static {
        String[] sa = new String[5];
        sa[0] = unmask("");
        sa[1] = unmask("");
        sa[2] = unmask("");
        sa[3] = unmask("");
        sa[4] = unmask("");
        STRINGS = sa;
        setKey(a.a);
    }

    /**
     * Same scheme as CAKeyUpdAnnContent.unmask but with the keys 13, 17, 65, 96 and 124 by index
     * modulo 5; for example index 9 gives 9 % 5 = 4 and key 124.
     */
    private static String unmask(String masked)
    {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int k;
            switch (i % 5) {
                case 0:
                    k = 13;
                    break;
                case 1:
                    k = 17;
                    break;
                case 2:
                    k = 65;
                    break;
                case 3:
                    k = 96;
                    break;
                default:
                    k = 124;
                    break;
            }
            chars[i] = (char) (chars[i] ^ k);
        }
        return new String(chars).intern();
    }
}
