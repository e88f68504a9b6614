/*
 * Represents the AttCertIssuer CHOICE of an attribute certificate: v1Form as plain GeneralNames,
 * or v2Form as V2Form under the context tag [0]. decode reads one tag and length, picks the
 * alternative from the tag, hands it the content length with explicit=false, then checks that
 * exactly that many bytes were consumed. encode mirrors this: GeneralNames writes its own SEQUENCE
 * header, while for V2Form the content is written first and the [0] constructed header is added
 * after it. A static initializer passes KeyHolder.SecretKeyHolder to setKey.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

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

import tr.gov.norverix.uekae.esya.asn.x509.GeneralNames;

/*
 *     AttCertIssuer ::= CHOICE {
 *         v1Form   GeneralNames,
 *         v2Form   [0] V2Form }
 */
public class AttCertIssuer extends Asn1Choice {

    private static final long serialVersionUID = 55L;

    /**
     * These are the choice ids kept in choiceID; set_v1Form and set_v2Form store them together
     * with the element.
     */
    public static final byte _V1FORM = 1;
    public static final byte _V2FORM = 2;

    static {
        setKey(KeyHolder.SecretKeyHolder);
    }

    public AttCertIssuer() {
    }

    public AttCertIssuer(byte choiceId_, Asn1Type element_) {
        setElement(choiceId_, element_);
    }

    @Override
    public String getElemName() {
        switch (choiceID) {
            case _V1FORM:
                return "v1Form";
            case _V2FORM:
                return "v2Form";
            default:
                return "UNDEFINED";
        }
    }

    public void set_v1Form(GeneralNames value) {
        setElement(_V1FORM, value);
    }

    public void set_v2Form(V2Form value) {
        setElement(_V2FORM, value);
    }

    @Override
    public void decode(Asn1BerDecodeBuffer _decBuf, boolean _explicit, int implicitLength)
            throws Asn1Exception, IOException {
        Asn1Tag _tag = new Asn1Tag();
        _decBuf.mark(8);
        // The tag and length are consumed here, so each alternative below decodes only the
        // content, with explicit=false and _bytesLeft as its length.
        int _bytesLeft = _decBuf.decodeTagAndLength(_tag);
        int startCount = _decBuf.getByteCount();

        // UNIV CONS 16 is the SEQUENCE tag that GeneralNames carries untagged. Context [0]
        // constructed selects v2Form, whose implicit tag takes the place of V2Form's SEQUENCE
        // header.
        if (_tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)) {
            GeneralNames _v1Form = new GeneralNames();
            _v1Form.decode(_decBuf, false, _bytesLeft);
            setElement(_V1FORM, _v1Form);
        } else if (_tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0)) {
            V2Form _v2Form = new V2Form();
            _v2Form.decode(_decBuf, false, _bytesLeft);
            setElement(_V2FORM, _v2Form);
        } else {
            // Any other tag matches neither alternative.
            throw new Asn1InvalidChoiceOptionException(_decBuf, _tag);
        }

        // With a definite length, for example 20 declared bytes, the alternative must have read
        // exactly 20 content bytes or Asn1InvalidLengthException is thrown. An indefinite length
        // skips the check.
        int _consumed = _decBuf.getByteCount() - startCount;
        if (_bytesLeft != Asn1Type.INDEFINITE_LENGTH && _bytesLeft != _consumed) {
            throw new Asn1InvalidLengthException();
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer _encBuf, boolean _explicit) throws Asn1Exception {
        switch (choiceID) {
            case _V1FORM:
                // v1Form is encoded with its own SEQUENCE tag; the choice's _explicit flag is not
                // used.
                return ((GeneralNames) getElement()).encode(_encBuf, true);
            case _V2FORM:
                // Only the V2Form content is written first, and then the [0] constructed header
                // with its length. The sum is returned: for example, 30 content bytes plus a
                // 2-byte header gives 32.
                int _length = ((V2Form) getElement()).encode(_encBuf, false);
                return _length + _encBuf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, _length);
            default:
                // With no alternative set, encoding fails.
                throw new Asn1InvalidChoiceOptionException();
        }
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
