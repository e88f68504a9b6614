/*
 * Models the CMP message body, a CHOICE among 27 options, each carried under its own explicit
 * context tag [0] to [26]. choiceID is the context tag number plus one, which ties together the
 * _IR.._POLLREP constants, the names table and newElement. Decode maps the tag to a fresh element,
 * decodes it and stores it. Encode writes the element and wraps it in tag choiceID minus one. rann
 * and pollReq are kept as open types that hold their whole encoding.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1Null;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.crmf.CertReqMessages;
import tr.gov.norverix.uekae.esya.asn.pkcs10.CertificationRequest;

/**
 * PKIBody ::= CHOICE {       -- RFC 4210, explicit tags [0]..[26]
 *    ir [0] CertReqMessages, ip [1] CertRepMessage, cr [2] CertReqMessages, cp [3] CertRepMessage,
 *    p10cr [4] CertificationRequest, popdecc [5] POPODecKeyChallContent,
 *    popdecr [6] POPODecKeyRespContent, kur [7] CertReqMessages, kup [8] CertRepMessage,
 *    krr [9] CertReqMessages, krp [10] KeyRecRepContent, rr [11] RevReqContent,
 *    rp [12] RevRepContent, ccr [13] CertReqMessages, ccp [14] CertRepMessage,
 *    ckuann [15] CAKeyUpdAnnContent, cann [16] CertAnnContent, rann [17] RevAnnContent,
 *    crlann [18] CRLAnnContent, pkiconf [19] PKIConfirmContent, nested [20] NestedMessageContent,
 *    genm [21] GenMsgContent, genp [22] GenRepContent, error [23] ErrorMsgContent,
 *    certConf [24] CertConfirmContent, pollReq [25] PollReqContent, pollRep [26] PollRepContent
 * }
 * rann and pollReq have no class in this package: they are held as open types
 * (their whole encoding).
 */
public class PKIBody extends Asn1Choice {
    private static final long serialVersionUID = 55L;

    static {
        setKey(a.a);
    }

    public static final byte _IR = 1;
    public static final byte _IP = 2;
    public static final byte _CR = 3;
    public static final byte _CP = 4;
    public static final byte _P10CR = 5;
    public static final byte _POPDECC = 6;
    public static final byte _POPDECR = 7;
    public static final byte _KUR = 8;
    public static final byte _KUP = 9;
    public static final byte _KRR = 10;
    public static final byte _KRP = 11;
    public static final byte _RR = 12;
    public static final byte _RP = 13;
    public static final byte _CCR = 14;
    public static final byte _CCP = 15;
    public static final byte _CKUANN = 16;
    public static final byte _CANN = 17;
    public static final byte _RANN = 18;
    public static final byte _CRLANN = 19;
    public static final byte _PKICONF = 20;
    public static final byte _NESTED = 21;
    public static final byte _GENM = 22;
    public static final byte _GENP = 23;
    public static final byte _ERROR = 24;
    public static final byte _CERTCONF = 25;
    public static final byte _POLLREQ = 26;
    public static final byte _POLLREP = 27;

    /**
     * Indexed by choiceID minus one, so names[0] is "ir" for _IR = 1 and names[26] is "pollRep"
     * for _POLLREP = 27.
     */
    private static final String[] names = { "ir", "ip", "cr", "cp", "p10cr", "popdecc", "popdecr",
            "kur", "kup", "krr", "krp", "rr", "rp", "ccr", "ccp", "ckuann", "cann", "rann", "crlann",
            "pkiconf", "nested", "genm", "genp", "error", "certConf", "pollReq", "pollRep" };

    public PKIBody() {
    }

    public PKIBody(byte choiceID_, Asn1Type element_) {
        setElement(choiceID_, element_);
    }

    public String getElemName() {
        // A choiceID outside 1 to 27, such as 0 or 28, yields "UNDEFINED" instead of an
        // out-of-range index.
        return choiceID >= _IR && choiceID <= names.length ? names[choiceID - 1] : "UNDEFINED";
    }

    /** A new element of the type that the option with this context tag number holds. */
    private static Asn1Type newElement(int tagNumber) {
        // Several tag numbers share one class. ir, cr, kur, krr and ccr (tags 0, 2, 7, 9, 13) all
        // hold CertReqMessages, and ip, cp, kup and ccp (tags 1, 3, 8, 14) hold CertRepMessage.
        // Unknown numbers return null so the caller can reject them.
        switch (tagNumber) {
            case 0: case 2: case 7: case 9: case 13: return new CertReqMessages();
            case 1: case 3: case 8: case 14: return new CertRepMessage();
            case 5: return new POPODecKeyChallContent();
            case 6: return new POPODecKeyRespContent();
            case 10: return new KeyRecRepContent();
            case 11: return new RevReqContent();
            case 12: return new RevRepContent();
            case 15: return new CAKeyUpdAnnContent();
            case 16: return new CMPCertificate();
            case 18: return new CRLAnnContent();
            case 19: return new Asn1Null();
            case 20: return new PKIMessages();
            case 21: return new GenMsgContent();
            case 22: return new GenRepContent();
            case 23: return new ErrorMsgContent();
            case 24: return new CertConfirmContent();
            case 26: return new PollRepContent();
            case 4: return new CertificationRequest();
            case 17: case 25: return new Asn1OpenType();
            default: return null;
        }
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        // The outer context tag and its length are read here whatever explicit and implicitLength
        // say; start marks where the option's content begins, so its length can be checked
        // afterwards.
        Asn1Tag tag = new Asn1Tag();
        int len = buffer.decodeTagAndLength(tag);
        int start = buffer.getByteCount();

        // Only a constructed context-specific tag can select an option; a universal or primitive
        // tag, or a number above 26, leaves element null and raises
        // Asn1InvalidChoiceOptionException.
        Asn1Type element = tag.mClass == Asn1Tag.CTXT && tag.mForm == Asn1Tag.CONS
                ? newElement(tag.mIDCode) : null;
        if (element == null) {
            throw new Asn1InvalidChoiceOptionException(buffer, tag);
        }
        element.decode(buffer, true, len);
        // Tag [21] (genm) becomes choiceID 22, which is _GENM.
        setElement(tag.mIDCode + 1, element);

        // An indefinite outer length ends with an end-of-contents marker that must be consumed. A
        // definite length must equal the bytes the element actually used, so len 10 with 12 bytes
        // read fails.
        if (len == Asn1Type.INDEFINITE_LENGTH) {
            matchTag(buffer, Asn1Tag.EOC);
        } else if (len != buffer.getByteCount() - start) {
            throw new Asn1InvalidLengthException();
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        // Rejects an unset element or a choiceID outside _IR.._POLLREP before anything is written.
        if (choiceID < _IR || choiceID > _POLLREP || element == null) {
            throw new Asn1InvalidChoiceOptionException();
        }
        // The element goes in first because the buffer fills backwards. Its byte count then
        // becomes the length in the context tag header, and the sum of both is returned.
        int len = element.encode(buffer, true);
        return len + buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, choiceID - 1, len);
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + " {");
        if (element != null) {
            element.print(_out, getElemName(), _level + 1);
        }
        indent(_out, _level);
        _out.println("}");
    }
}
