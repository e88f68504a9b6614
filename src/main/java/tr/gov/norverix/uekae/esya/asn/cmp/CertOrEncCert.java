/*
 * Holds a two-way CHOICE of either a CMPCertificate or an EncryptedValue, each wrapped in an
 * explicit constructed context tag, [0] or [1]. choiceID and the stored element, set through
 * setElement or the typed setters, drive encode, getElemName and print. Decode reads the outer tag
 * and length first, picks the alternative by tag number, lets that element decode its own inner
 * tag, and then checks that exactly the announced byte count was used.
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

import tr.gov.norverix.uekae.esya.asn.crmf.EncryptedValue;

public class CertOrEncCert extends Asn1Choice {
    private static final long serialVersionUID = 55L;

    static {
        setKey(a.a);
    }

    public static final byte _CERTIFICATE = 1;
    public static final byte _ENCRYPTEDCERT = 2;

    /**
     * Texts for the two alternative names, an unknown-choice fallback, and the print suffix, in
     * that order.
     */
    private static final String messages[] = new String[4];

    static {
        messages[0] = xorDecode("");
        messages[1] = xorDecode("");
        messages[2] = xorDecode("");
        messages[3] = xorDecode("");
    }

    // Reverses the XOR scrambling of the stored string literals
    private static String xorDecode(String s) {
        // Each character is XORed with a key chosen by its position modulo five, so the key
        // pattern repeats every five characters, and applying the same pattern again restores the
        // input.
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            int k;
            switch (i % 5) {
            case 0: k = 95; break;
            case 1: k = 4; break;
            case 2: k = 101; break;
            case 3: k = 103; break;
            default: k = 125; break;
            }
            cs[i] = (char) (cs[i] ^ k);
        }
        return new String(cs).intern();
    }

    public CertOrEncCert() {
    }

    /**
     * choiceID_ should be _CERTIFICATE or _ENCRYPTEDCERT with a matching element type, because
     * encode casts the element according to choiceID.
     */
    public CertOrEncCert(byte choiceID_, Asn1Type element_) {
        setElement(choiceID_, element_);
    }

    public String getElemName() {
        switch (choiceID) {
        case _CERTIFICATE: return messages[0];
        case _ENCRYPTEDCERT: return messages[1];
        default: return messages[2];
        }
    }

    public void set_certificate (CMPCertificate certificate) {
        setElement(_CERTIFICATE, certificate);
    }

    public void set_encryptedCert (EncryptedValue encryptedValue) {
        setElement(_ENCRYPTEDCERT, encryptedValue);
    }

    public void decode (Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws com.objsys.asn1j.runtime.Asn1Exception, java.io.IOException {
        boolean b = PKIStatusInfo.flag;
        int len;
        Asn1Type element;

        Asn1Tag _tag = new Asn1Tag();
        buffer.mark(8);
        len = buffer.decodeTagAndLength(_tag);
        // Byte count after the outer header; subtracting it after decoding gives the bytes the
        // chosen element used.
        int _ll = buffer.getByteCount();

        boolean decoded_00 = false;

        {
            if (_tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0)) {
                element = new CMPCertificate();
                try {
                    // The element decodes with explicit true, so it reads its own inner tag inside
                    // the [0] wrapper.
                    element.decode(buffer, true, len);
                    setElement(_CERTIFICATE, element);
                    decoded_00 = true;
                } catch (Asn1Exception e) {
                    throw e;
                }

                if (b)
                    decoded_00 = false;
            }
        }

        if (!decoded_00) {
            int ii = 1;
            if (_tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, ii)) {
                element = new EncryptedValue();
                try {
                    element.decode(buffer, true, len);
                    setElement(_ENCRYPTEDCERT, element);
                    decoded_00 = true;
                } catch (Asn1Exception e) {
                    throw e;
                }

                if (b)
                    decoded_00 = false;
            }
            if (!decoded_00 && ii == 1) {
                try {
                    // Any tag other than constructed [0] or [1] is rejected as an unknown
                    // alternative.
                    throw new Asn1InvalidChoiceOptionException(buffer, _tag);
                } catch (Asn1Exception e) {
                    throw e;
                }
            }
        }

        int _ll_diff = buffer.getByteCount() - _ll;

        try {
            // Indefinite-length wrappers skip this check. Otherwise the element must fill the
            // wrapper exactly: a [1] header announcing 200 bytes around a 198-byte EncryptedValue
            // raises Asn1InvalidLengthException.
            if (len != Asn1Type.INDEFINITE_LENGTH)
                if (len != _ll_diff)
                    throw new Asn1InvalidLengthException();
        } catch (Asn1Exception e) {
            throw e;
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
            throws com.objsys.asn1j.runtime.Asn1Exception {
        boolean b = PKIStatusInfo.flag;
        int totalLen = 0;

        // explicit is ignored here. The alternative is always wrapped in its context tag, which is
        // written after its contents because the buffer fills from the end.
        switch (choiceID) {
        case _CERTIFICATE:
            totalLen += ((CMPCertificate)getElement()).encode(buffer, true);
            totalLen += buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, totalLen);
            if (!b)
                break;
        case _ENCRYPTEDCERT:
            totalLen += ((EncryptedValue)getElement()).encode(buffer, true);
            totalLen += buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 1, totalLen);
            if (!b)
                break;
        // Reached when choiceID names neither alternative.
        default:
            try {
                throw new Asn1InvalidChoiceOptionException();
            } catch (Asn1Exception e) {
                throw e;
            }
        }

        return totalLen;
    }

    @Override
    public void print(java.io.PrintStream _out, java.lang.String _varName, int _level) {
        // Prints the variable name with the suffix, then the element one level deeper under its
        // alternative's name, then a closing line at the original indent.
        indent(_out, _level);
        String elemName = getElemName();
        _out.println(_varName + messages[3]);
        if (element != null)
            element.print(_out, elemName, _level+1);
        indent(_out, _level); _out.println("");
    }
}
