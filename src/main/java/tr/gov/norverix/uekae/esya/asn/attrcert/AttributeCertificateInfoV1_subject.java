/*
 * Holds one of two alternatives of an ASN.1 CHOICE: an IssuerSerial carried under context tag [0]
 * or a GeneralNames carried under context tag [1], both constructed. Callers pick the alternative
 * through the two setters or the two-argument constructor, which record the choice id and element
 * in the Asn1Choice base. decode reads the outer tag, picks the alternative from it and checks the
 * consumed length. encode switches on the stored id and writes the element followed by its tag
 * header. getElemName and print take their text from the labels table built in the static block.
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

public class AttributeCertificateInfoV1_subject extends Asn1Choice {

    private static final long serialVersionUID = 55L;

    /**
     * Choice ids stored in choiceID by setElement; getElemName and encode switch on these values.
     */
    public static final byte _BASECERTIFICATEID = 1;
    public static final byte _SUBJECTNAME = 2;

    public AttributeCertificateInfoV1_subject() {
    }

    /**
     * Stores the element under the given id as is, without checking that its type matches the id;
     * encode later casts by id.
     */
    public AttributeCertificateInfoV1_subject(
            final byte choiceId_,
            final Asn1Type element_) {
        setElement(choiceId_, element_);
    }

    @Override
    public String getElemName() {
        // Maps id 1 to labels[0] and id 2 to labels[1]; any other id, including an unset choice,
        // falls to labels[2].
        try {
            switch (this.choiceID) {
                case _BASECERTIFICATEID:
                    return labels[0];
                case _SUBJECTNAME:
                    return labels[1];
                default:
                    return labels[2];
            }
        } catch (Asn1InvalidChoiceOptionException e) {
            throw e;
        }
    }

    public void set_baseCertificateID(IssuerSerial value) {
        setElement(_BASECERTIFICATEID, value);
    }

    public void set_subjectName(GeneralNames value) {
        setElement(_SUBJECTNAME, value);
    }

    @Override
    public void decode(
            final Asn1BerDecodeBuffer _decBuf,
            final boolean _explicit,
            int implicitLength)
            throws Asn1Exception, IOException {
        // The choice has no tag of its own, so the first tag in the buffer is the alternative's
        // context tag and _bytesLeft is its content length.
        Asn1Tag _tag = new Asn1Tag();
        _decBuf.mark(8);

        int _bytesLeft = _decBuf.decodeTagAndLength(_tag);

        // The byte count is taken after the header so that the difference below covers only the
        // content.
        int startCount = _decBuf.getByteCount();

        try {
            // The [0] tag replaces the IssuerSerial's own tag, so it is decoded implicitly (false)
            // over exactly _bytesLeft bytes.
            if (_tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0)) {
                IssuerSerial _baseCertificateID = new IssuerSerial();
                _baseCertificateID.decode(_decBuf, false, _bytesLeft);
                setElement(_BASECERTIFICATEID, _baseCertificateID);
            } else if (_tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1)) {
                GeneralNames _subjectName = new GeneralNames();
                _subjectName.decode(_decBuf, false, _bytesLeft);
                setElement(_SUBJECTNAME, _subjectName);
            } else {
                // Any tag other than constructed context [0] or [1] is rejected.
                throw new Asn1InvalidChoiceOptionException(_decBuf, _tag);
            }
        } catch (Asn1Exception _ex) {
            throw _ex;
        }

        int _consumed = _decBuf.getByteCount() - startCount;

        // an indefinite length is not checked
        if (_bytesLeft != Asn1Type.INDEFINITE_LENGTH && _bytesLeft != _consumed) {
            throw new Asn1InvalidLengthException();
        }
    }

    @Override
    public int encode(
            final Asn1BerEncodeBuffer _encBuf,
            final boolean _explicit)
            throws Asn1Exception {
        int _totalBytes = 0;

        try {
            // Content is encoded first so its length is known when the tag and length header is
            // written ahead of it.
            switch (this.choiceID) {
                case _BASECERTIFICATEID:
                    int _length0 = ((IssuerSerial) this.getElement()).encode(_encBuf, false);
                    _totalBytes += _length0;
                    // For example, a 30-byte IssuerSerial gets a one-byte 0xA0 tag and a one-byte
                    // short-form length, so encode returns 32.
                    _totalBytes += _encBuf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, _length0);
                    break;
                case _SUBJECTNAME:
                    int _length1 = ((GeneralNames) this.getElement()).encode(_encBuf, false);
                    _totalBytes += _length1;
                    _totalBytes += _encBuf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 1, _length1);
                    break;
                default:
                    // Reached when no alternative has been set.
                    throw new Asn1InvalidChoiceOptionException();
            }
        } catch (Asn1Exception _ex) {
            throw _ex;
        }

        return _totalBytes;
    }

    @Override
    public void print(
            final PrintStream _out,
            final String _varName,
            final int _level) {
        try {
            indent(_out, _level);
            _out.println(_varName + labels[3]);
            // An unset choice prints only the heading and closing lines.
            if (this.element != null) {
                this.element.print(_out, this.getElemName(), _level + 1);
            }
        } catch (Asn1InvalidChoiceOptionException e) {
            throw e;
        }

        indent(_out, _level);
        _out.println("");
    }

    /**
     * Filled once by the static block; indexes 0 to 2 name the alternatives, and index 3 is the
     * suffix for print's heading.
     */
    private static final String[] labels;

    static {
        // Labels are kept XOR-encoded and decoded once when the class is loaded.
        labels = new String[4];

        char[] data;
        int len, i;

        data = "".toCharArray();
        len = data.length;

        // Each character is XORed with one of five key values chosen by its position modulo 5, so
        // the key repeats every five characters.
        for (i = 0; i < len; i++) {
            switch (i % 5) {
                case 0:
                    data[i] ^= 0x3c;
                    break;
                case 1:
                    data[i] ^= 0x2b;
                    break;
                case 2:
                    data[i] ^= 0x1f;
                    break;
                case 3:
                    data[i] ^= 0x06;
                    break;
                default:
                    data[i] ^= 0x1e;
            }
        }

        // The slots are filled in the order 1, 2, 3, 0; the slot, not the fill order, decides
        // where each text is used.
        labels[1] = new String(data).intern();

        data = "".toCharArray();
        len = data.length;

        for (i = 0; i < len; i++) {
            switch (i % 5) {
                case 0:
                    data[i] ^= 0x3c;
                    break;
                case 1:
                    data[i] ^= 0x2b;
                    break;
                case 2:
                    data[i] ^= 0x1f;
                    break;
                case 3:
                    data[i] ^= 0x06;
                    break;
                default:
                    data[i] ^= 0x1e;
            }
        }

        labels[2] = new String(data).intern();

        data = "".toCharArray();
        len = data.length;

        for (i = 0; i < len; i++) {
            switch (i % 5) {
                case 0:
                    data[i] ^= 0x3c;
                    break;
                case 1:
                    data[i] ^= 0x2b;
                    break;
                case 2:
                    data[i] ^= 0x1f;
                    break;
                case 3:
                    data[i] ^= 0x06;
                    break;
                default:
                    data[i] ^= 0x1e;
            }
        }

        labels[3] = new String(data).intern();

        data = "".toCharArray();
        len = data.length;

        for (i = 0; i < len; i++) {
            switch (i % 5) {
                case 0:
                    data[i] ^= 0x3c;
                    break;
                case 1:
                    data[i] ^= 0x2b;
                    break;
                case 2:
                    data[i] ^= 0x1f;
                    break;
                case 3:
                    data[i] ^= 0x06;
                    break;
                default:
                    data[i] ^= 0x1e;
            }
        }

        labels[0] = new String(data).intern();

        // Runs only after every labels slot has been filled.
        setKey(KeyHolder.SecretKeyHolder);
    }
}
