/*
 * Represents a signed attribute certificate as a three-element ASN.1 SEQUENCE: the certificate
 * info, the signature algorithm and a BIT STRING signature. decode resets the fields, then reads
 * the three elements in that fixed order within the bounds of the sequence, failing if any is
 * absent. encode writes them in reverse order and then prepends the SEQUENCE header when explicit.
 * A required field that is null makes encode throw. print and the missing-field errors take their
 * text from the labels table built in the static block.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class AttributeCertificateV1 extends Asn1Type {

    private static final long serialVersionUID = 55L;

    /**
     * The three public fields may be set directly; encode requires all of them to be non-null.
     */
    public AttributeCertificateInfoV1 acInfo;
    public AlgorithmIdentifier signatureAlgorithm;
    public Asn1BitString signature;

    public AttributeCertificateV1() {
        init();
    }

    /**
     * Stores the given references directly and skips init, so a null argument stays null until
     * encode rejects it.
     */
    public AttributeCertificateV1(
            final AttributeCertificateInfoV1 acInfo_,
            final AlgorithmIdentifier signatureAlgorithm_,
            final Asn1BitString signature_) {
        acInfo = acInfo_;
        signatureAlgorithm = signatureAlgorithm_;
        signature = signature_;
    }

    /**
     * Initialize/reset all fields to default value.
     */
    public void init() {
        // Called before each decode, so a decode that fails partway leaves the fields set so far
        // and nulls after them, never values from an earlier decode.
        acInfo = null;
        signatureAlgorithm = null;
        signature = null;
    }

    @Override
    public void decode(
            final Asn1BerDecodeBuffer _decBuf,
            final boolean _explicit,
            final int _tagLen)
            throws Asn1Exception, IOException {
        int _bytesLeft;
        // With explicit tagging the SEQUENCE tag is read here; otherwise the caller has already
        // read it and passes the content length.
        if (_explicit) {
            try {
                _bytesLeft = matchTag(_decBuf, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception _ex) {
                throw _ex;
            }
        } else {
            _bytesLeft = _tagLen;
        }

        init();

        // The context limits the element reads below to the _bytesLeft bytes of this sequence.
        Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_decBuf, _bytesLeft);


        IntHolder _lenH = new IntHolder();


        // Universal constructed tag 16 is SEQUENCE; _lenH receives the element's length, and the
        // element then decodes its own tag because true is passed.
        if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, _lenH, false)) {
            acInfo =  new AttributeCertificateInfoV1();
            acInfo.decode(_decBuf, true, _lenH.value);
        } else {
            throw new Asn1MissingRequiredException(_decBuf, labels[1]);
        }


        // Same SEQUENCE tag as acInfo; order alone tells the two apart, so the first sequence is
        // always taken as acInfo.
        if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, _lenH, false)) {
            signatureAlgorithm =  new AlgorithmIdentifier();
            signatureAlgorithm.decode(_decBuf, true, _lenH.value);
        } else {
            throw new Asn1MissingRequiredException(_decBuf, labels[0]);
        }


        // Universal primitive tag 3 is BIT STRING.
        if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 3, _lenH, false)) {
            signature = new Asn1BitString();
            signature.decode(_decBuf, true, _lenH.value);
        } else {
            throw new Asn1MissingRequiredException(_decBuf, labels[2]);
        }


        // If bytes remain after the signature, a further SEQUENCE or BIT STRING means elements out
        // of order or repeated and is rejected; any other trailing tag passes this check.
        if (!_context.expired()) {
            Asn1Tag _tag = _decBuf.peekTag();
            try {
                if ((_tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)) || (_tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 3))) {
                    throw new Asn1SeqOrderException();
                }
            } catch (Asn1Exception _ex) {
                throw _ex;
            }

        }
    }

    @Override
    public int encode(
            final Asn1BerEncodeBuffer _encBuf,
            final boolean _explicit)
            throws Asn1Exception {
        // Elements are encoded last to first, so each lands ahead of the one encoded before it and
        // the output reads acInfo, algorithm, signature.
        int _totalBytes = 0;


        if (signature != null) {
            _totalBytes += signature.encode(_encBuf, true);
        } else {
            throw new Asn1MissingRequiredException(labels[3]);
        }


        if (signatureAlgorithm != null) {
            _totalBytes += signatureAlgorithm.encode(_encBuf, true);
        } else {
            throw new Asn1MissingRequiredException(labels[5]);
        }


        if (acInfo != null) {
            _totalBytes += acInfo.encode(_encBuf, true);
        } else {
            throw new Asn1MissingRequiredException(labels[4]);
        }

        // For example, parts of 200, 15 and 130 bytes sum to 345 (0x159), which needs the
        // long-form length 0x82 0x01 0x59; with the 0x30 tag the header is 4 bytes and encode
        // returns 349.
        if (_explicit) {
            _totalBytes += _encBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalBytes);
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
            // Prints a heading, then each non-null field one level deeper, then a closing line at
            // the heading's level; null fields are skipped, not reported.
            _out.println(_varName + labels[9]);
            if (acInfo != null) {
                acInfo.print(_out, labels[8], _level + 1);
            }
        } catch (Asn1MissingRequiredException _ex) {
            throw _ex;
        }

        try {

            if (signatureAlgorithm != null) {
                signatureAlgorithm.print(_out, labels[7], _level + 1);
            }

        } catch (Asn1MissingRequiredException _ex) {
            throw _ex;
        }

        try {

            if (signature != null) {
                signature.print(_out, labels[6], _level + 1);
            }

        } catch (Asn1MissingRequiredException _ex) {
            throw _ex;
        }

        indent(_out, _level);
        _out.println("");
    }

    /**
     * Filled once by the static block: decode uses slots 0 to 2, encode slots 3 to 5 and print
     * slots 6 to 9.
     */
    private static final String[] labels;

    static {
        // Labels are kept XOR-encoded and decoded once when the class is loaded.
        labels = new String[10];

        char[] data;
        int len, i;

        data = "".toCharArray();
        len = data.length;

        // Each character is XORed with one of five key values chosen by its position modulo 5.
        for (i = 0; i < len; i++) {
            switch (i % 5) {
                case 0:
                    data[i] ^= 0x21;
                    break;
                case 1:
                    data[i] ^= 0x28;
                    break;
                case 2:
                    data[i] ^= 0x45;
                    break;
                case 3:
                    data[i] ^= 0x6c;
                    break;
                default:
                    data[i] ^= 0x2a;
            }
        }

        labels[0] = new String(data).intern();

        data = "".toCharArray();
        len = data.length;

        for (i = 0; i < len; i++) {
            switch (i % 5) {
                case 0:
                    data[i] ^= 0x21;
                    break;
                case 1:
                    data[i] ^= 0x28;
                    break;
                case 2:
                    data[i] ^= 0x45;
                    break;
                case 3:
                    data[i] ^= 0x6c;
                    break;
                default:
                    data[i] ^= 0x2a;
            }
        }

        labels[1] = new String(data).intern();

        data = "".toCharArray();
        len = data.length;

        for (i = 0; i < len; i++) {
            switch (i % 5) {
                case 0:
                    data[i] ^= 0x21;
                    break;
                case 1:
                    data[i] ^= 0x28;
                    break;
                case 2:
                    data[i] ^= 0x45;
                    break;
                case 3:
                    data[i] ^= 0x6c;
                    break;
                default:
                    data[i] ^= 0x2a;
            }
        }

        labels[2] = new String(data).intern();

        data = "".toCharArray();
        len = data.length;

        for (i = 0; i < len; i++) {
            switch (i % 5) {
                case 0:
                    data[i] ^= 0x21;
                    break;
                case 1:
                    data[i] ^= 0x28;
                    break;
                case 2:
                    data[i] ^= 0x45;
                    break;
                case 3:
                    data[i] ^= 0x6c;
                    break;
                default:
                    data[i] ^= 0x2a;
            }
        }

        labels[3] = new String(data).intern();

        data = "".toCharArray();
        len = data.length;

        for (i = 0; i < len; i++) {
            switch (i % 5) {
                case 0:
                    data[i] ^= 0x21;
                    break;
                case 1:
                    data[i] ^= 0x28;
                    break;
                case 2:
                    data[i] ^= 0x45;
                    break;
                case 3:
                    data[i] ^= 0x6c;
                    break;
                default:
                    data[i] ^= 0x2a;
            }
        }

        labels[4] = new String(data).intern();

        data = "".toCharArray();
        len = data.length;

        for (i = 0; i < len; i++) {
            switch (i % 5) {
                case 0:
                    data[i] ^= 0x21;
                    break;
                case 1:
                    data[i] ^= 0x28;
                    break;
                case 2:
                    data[i] ^= 0x45;
                    break;
                case 3:
                    data[i] ^= 0x6c;
                    break;
                default:
                    data[i] ^= 0x2a;
            }
        }

        labels[5] = new String(data).intern();

        data = "".toCharArray();
        len = data.length;

        for (i = 0; i < len; i++) {
            switch (i % 5) {
                case 0:
                    data[i] ^= 0x21;
                    break;
                case 1:
                    data[i] ^= 0x28;
                    break;
                case 2:
                    data[i] ^= 0x45;
                    break;
                case 3:
                    data[i] ^= 0x6c;
                    break;
                default:
                    data[i] ^= 0x2a;
            }
        }

        labels[6] = new String(data).intern();

        data = "".toCharArray();
        len = data.length;

        for (i = 0; i < len; i++) {
            switch (i % 5) {
                case 0:
                    data[i] ^= 0x21;
                    break;
                case 1:
                    data[i] ^= 0x28;
                    break;
                case 2:
                    data[i] ^= 0x45;
                    break;
                case 3:
                    data[i] ^= 0x6c;
                    break;
                default:
                    data[i] ^= 0x2a;
            }
        }

        labels[7] = new String(data).intern();

        data = "".toCharArray();
        len = data.length;

        for (i = 0; i < len; i++) {
            switch (i % 5) {
                case 0:
                    data[i] ^= 0x21;
                    break;
                case 1:
                    data[i] ^= 0x28;
                    break;
                case 2:
                    data[i] ^= 0x45;
                    break;
                case 3:
                    data[i] ^= 0x6c;
                    break;
                default:
                    data[i] ^= 0x2a;
            }
        }

        labels[8] = new String(data).intern();

        data = "".toCharArray();
        len = data.length;

        for (i = 0; i < len; i++) {
            switch (i % 5) {
                case 0:
                    data[i] ^= 0x21;
                    break;
                case 1:
                    data[i] ^= 0x28;
                    break;
                case 2:
                    data[i] ^= 0x45;
                    break;
                case 3:
                    data[i] ^= 0x6c;
                    break;
                default:
                    data[i] ^= 0x2a;
            }
        }

        labels[9] = new String(data).intern();

        // Runs only after all ten labels slots have been filled.
        setKey(KeyHolder.SecretKeyHolder);
    }
}
