/*
 * Encodes and decodes a BER/DER structure under the application-class constructed tag 33, which
 * holds a certificate body followed by an octet-string signature, and prints it as an indented
 * tree. Decoding reads the body and then the signature, in sequence order. Encoding writes them in
 * the opposite order because the encode buffer is filled from the end. Both directions read the
 * shared PassportCVCertificateBody.controlFlag and report a missing required element when it is
 * nonzero. Message and label texts come from the strings table built once in the static
 * initializer.
 */
package tr.gov.norverix.uekae.esya.asn.passport;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class PassportCVCerticate extends Asn1Type {
    private static final long serialVersionUID = 55L;
    /**
     * Outer tag, application class, constructed, number 33; it is checked or written only when
     * explicit tagging is requested.
     */
    public static final Asn1Tag TAG;
    /**
     * Required on encode; decoded from the element tagged application constructed 78.
     */
    public PassportCVCertificateBody certificateBody;
    /**
     * Required on encode; written under application primitive tag 55, with the octet string's own
     * universal tag left out.
     */
    public Asn1OctetString signature;
    /**
     * Texts indexed by use: 0 and 1 for encode errors, 2 and 3 for decode errors, 4 to 6 for print
     * labels.
     */
    private static final String[] strings;

    /**
     * Leaves both fields null, so encode throws until they are set.
     */
    public PassportCVCerticate() {
        this.init();
    }

    public PassportCVCerticate(PassportCVCertificateBody certificateBody_, Asn1OctetString signature_) {
        this.certificateBody = certificateBody_;
        this.signature = signature_;
    }

    /**
     * Wraps the raw signature bytes in a new Asn1OctetString.
     */
    public PassportCVCerticate(PassportCVCertificateBody certificateBody_, byte[] signature_) {
        this.certificateBody = certificateBody_;
        this.signature = new Asn1OctetString(signature_);
    }

    public void init() {
        this.certificateBody = null;
        this.signature = null;
    }

    /**
     * With explicit true, reads and checks the outer tag to get the content length; otherwise
     * implicitLength is taken as that length.
     */
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        // The shared static is copied once, so a change to it during this call has no effect here.
        int flowFlag = PassportCVCertificateBody.controlFlag;

        int totLen;
        try {
            if (explicit) {
                totLen = this.matchTag(buffer, TAG);
            } else {
                totLen = implicitLength;
            }
        } catch (Asn1Exception e) {
            throw e;
        }

        // Clearing both fields first keeps values from an earlier decode from surviving into this
        // one.
        this.init();
        // Bounds the element checks to totLen bytes so expired() can tell when the content is used
        // up.
        Asn1BerDecodeContext lcxt = new Asn1BerDecodeContext(buffer, totLen);
        IntHolder lenHolder = new IntHolder();

        try {
            if (!lcxt.matchElemTag(Asn1Tag.APPL, Asn1Tag.CONS, 78, lenHolder, false)) {
                throw new Asn1MissingRequiredException(buffer, strings[3]);
            }

            this.certificateBody = new PassportCVCertificateBody();
            this.certificateBody.decode(buffer, true, lenHolder.value);
            // a set shared flag makes decoding report the element as missing
            if (flowFlag != 0) {
                throw new Asn1MissingRequiredException(buffer, strings[3]);
            }

            if (!lcxt.matchElemTag(Asn1Tag.APPL, Asn1Tag.PRIM, 55, lenHolder, true)) {
                throw new Asn1MissingRequiredException(buffer, strings[2]);
            }

            // Byte counts before and after are compared with the declared length: for example, a
            // declared 64 with 63 consumed raises Asn1InvalidLengthException, while an indefinite
            // length skips the check.
            int startPos = buffer.getByteCount();
            this.signature = new Asn1OctetString();
            this.signature.decode(buffer, false, lenHolder.value);
            int decodedLen = buffer.getByteCount() - startPos;

            try {
                if (decodedLen != lenHolder.value && lenHolder.value != Asn1Type.INDEFINITE_LENGTH) {
                    throw new Asn1InvalidLengthException();
                }
            } catch (Asn1Exception e) {
                throw e;
            }

            if (flowFlag != 0) {
                throw new Asn1MissingRequiredException(buffer, strings[2]);
            }

            // Extra bytes inside the structure are tolerated unless the next tag repeats one of
            // the two member tags, which is reported as an order error.
            if (!lcxt.expired()) {
                Asn1Tag varNextTag = buffer.peekTag();

                try {
                    if (varNextTag.equals(Asn1Tag.APPL, Asn1Tag.CONS, 78) || varNextTag.equals(Asn1Tag.APPL, Asn1Tag.PRIM, 55)) {
                        throw new Asn1SeqOrderException();
                    }
                } catch (Asn1Exception e) {
                    throw e;
                }
            }

            try {
                // An explicit outer tag with indefinite length ends with an end-of-contents
                // marker, which must be consumed here.
                if (explicit && totLen == Asn1Type.INDEFINITE_LENGTH) {
                    this.matchTag(buffer, Asn1Tag.EOC);
                }

            } catch (Asn1Exception e) {
                throw e;
            }
        } catch (Asn1Exception e) {
            throw e;
        }
    }

    /**
     * Returns the total number of bytes written; a null signature or body throws
     * Asn1MissingRequiredException with the matching message.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int flowFlag = PassportCVCertificateBody.controlFlag;
        try {
            int vLen;
            if (this.signature == null) {
                throw new Asn1MissingRequiredException(strings[0]);
            } else {
                // Signature contents go in first, then its tag and length over vLen, because the
                // buffer grows backward and the body must end up in front of the signature.
                vLen = 0;
                vLen += this.signature.encode(buffer, false);
                vLen += buffer.encodeTagAndLength(Asn1Tag.APPL, Asn1Tag.PRIM, 55, vLen);
                if (flowFlag != 0) {
                    throw new Asn1MissingRequiredException(strings[0]);
                }
                if (this.certificateBody == null) {
                    throw new Asn1MissingRequiredException(strings[1]);
                } else {
                    vLen += this.certificateBody.encode(buffer, true);
                    if (flowFlag != 0) {
                        throw new Asn1MissingRequiredException(strings[1]);
                    }
                    // The outer length covers both members: a 200-byte body and a 66-byte tagged
                    // signature give vLen 266 before the outer header is added.
                    if (explicit) {
                        vLen += buffer.encodeTagAndLength(TAG, vLen);
                    }

                    return vLen;
                }
            }
        } catch (Asn1Exception e) {
            throw e;
        }
    }

    /**
     * Prints the variable name with a label, then each non-null member one level deeper, then an
     * indented blank line that closes the block.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        try {
            this.indent(_out, _level);
            _out.println(_varName + strings[5]);
            if (this.certificateBody != null) {
                this.certificateBody.print(_out, strings[6], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if (this.signature != null) {
                this.signature.print(_out, strings[4], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        this.indent(_out, _level);
        _out.println("");
    }

	static {
		// each literal is XOR-decoded with a repeating five-value key
		String[] encoded = {"", "", "", "", "", "", ""};
		String[] decoded = new String[encoded.length];
		for(int n = 0; n < encoded.length; n++){
			char[] s = encoded[n].toCharArray();
			for(int i = 0; i < s.length; i++){
				  int k;
				  // The key value follows the character index modulo 5; for instance, index 7
				  // gives 7 % 5 = 2 and so XOR value 6.
				  switch(i % 5)
				  {
				    case 0: k = 106; break;
				    case 1: k = 58; break;
				    case 2: k = 6; break;
				    case 3: k = 77; break;

				    default: k = 18; break;

				  }
				  s[i] = (char) (s[i] ^ k);
			}
			// Interned, so equal decoded texts share one instance.
			decoded[n] = (new String(s)).intern();
		}
	strings = decoded;
		// TAG is assigned after the strings table; setKey then receives the byte array held by
		// PassportCvcKeys.
		TAG = new Asn1Tag(Asn1Tag.APPL, Asn1Tag.CONS, 33);
		setKey(PassportCvcKeys.key);
	}
}
