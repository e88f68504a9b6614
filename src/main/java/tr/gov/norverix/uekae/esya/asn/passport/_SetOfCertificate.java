/*
 * Encodes, decodes and prints a SET OF X.509 Certificate values held in the elements array.
 * Decoding reads certificates one after another until the enclosing length is used up, collecting
 * them in a list before copying them to the array. Encoding first DER-encodes each certificate on
 * its own, sorts those encodings, and then writes them into the caller's buffer. The universal SET
 * tag is added only when explicit is true. When the shared PassportCVCertificateBody.controlFlag
 * is nonzero, each loop stops after its first pass.
 */
package tr.gov.norverix.uekae.esya.asn.passport;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedList;

import tr.gov.norverix.uekae.esya.asn.x509.Certificate;

public class _SetOfCertificate extends Asn1Type {
    private static final long serialVersionUID = 55L;
    /**
     * Null after the no-argument constructor; encode needs it non-null because it reads
     * elements.length.
     */
    public Certificate[] elements;
    private static final String[] strings;

    public _SetOfCertificate() {
        this.elements = null;
    }

    /**
     * Allocates numRecords slots that start out null; each must be filled before encode or print,
     * which call methods on every element.
     */
    public _SetOfCertificate(int numRecords) {
        this.elements = new Certificate[numRecords];
    }

    public _SetOfCertificate(Certificate[] elements_) {
        this.elements = elements_;
    }

    /**
     * Decodes Certificates, each with its own explicit tag, until totLen bytes are consumed; an
     * empty set yields a zero-length array, not null.
     */
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        int flowFlag = PassportCVCertificateBody.controlFlag;

        int totLen;
        try {
            if (explicit) {
                totLen = this.matchTag(buffer, Asn1Tag.SET);
            } else {
                totLen = implicitLength;
            }
        } catch (Asn1Exception e) {
            throw e;
        }

        LinkedList varElements = new LinkedList();
        Asn1BerDecodeContext lcxt = new Asn1BerDecodeContext(buffer, totLen);

        int varI = 0;
        while(!lcxt.expired()) {
            // Events go to the buffer context's dispatcher around each element, with names from
            // the strings table.
            buffer.getContext().eventDispatcher.startElement(strings[2], varI++);
            Certificate varElem = new Certificate();
            varElem.decode(buffer, true, 0);
            buffer.getContext().eventDispatcher.endElement(strings[3], varI);
            varElements.add(varElem);
            if (flowFlag != 0) {
                break;
            }
        }

        // The list grows without a known count, then is copied into an array of exact size.
        this.elements = new Certificate[varElements.size()];
        varElements.toArray(this.elements);
    }

    /**
     * Returns the length of the element encodings, plus the SET header when explicit is true.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int flowFlag = PassportCVCertificateBody.controlFlag;
        int totLen = 0;
        // A separate DER buffer isolates each certificate's bytes so they can be sorted as whole
        // encodings.
        Asn1BerEncodeBuffer buffer1 = new Asn1DerEncodeBuffer();
        Asn1OctetString[] octetStrObjectArray = new Asn1OctetString[this.elements.length];

        int varI;
        for(varI = this.elements.length - 1; varI >= 0; --varI) {
            buffer1.getContext().eventDispatcher.startElement(strings[1] + varI + "", -1);
            totLen += this.elements[varI].encode(buffer1, true);
            buffer1.getContext().eventDispatcher.endElement(strings[0] + varI + "", -1);
            // The copy is taken before reset, since reset discards the contents to make room for
            // the next element.
            octetStrObjectArray[varI] = new Asn1OctetString(buffer1.getMsgCopy());
            buffer1.reset();
            if (flowFlag != 0) {
                break;
            }
        }

        // DER requires the SET OF components in sorted order
        Arrays.sort(octetStrObjectArray);

        // Written from the last sorted entry to the first because the encode buffer fills from the
        // end, so the smallest encoding ends up first in the output.
        for(varI = this.elements.length - 1; varI >= 0; --varI) {
            // Encoded without a tag, so only the certificate's own bytes are copied; totLen
            // already counted them in the first loop.
            octetStrObjectArray[varI].encode(buffer, false);
            if (flowFlag != 0) {
                break;
            }
        }

        // For example, certificates of 900 and 1000 bytes give totLen 1900, and the SET tag and
        // length bytes are added on top.
        if (explicit) {
            totLen += buffer.encodeTagAndLength(Asn1Tag.SET, totLen);
        }

        return totLen;
    }

    /**
     * Prints each element under the given name followed by its index, so the name cert gives
     * cert0, cert1 and so on, all at the same level.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        int flowFlag = PassportCVCertificateBody.controlFlag;
        if (this.elements != null) {
            for(int varI = 0; varI < this.elements.length; ++varI) {
                String var = _varName + "" + varI + "";
                this.elements[varI].print(_out, var, _level);
                if (flowFlag != 0) {
                    break;
                }
            }
        }

    }

	static {
		// each literal is XOR-decoded with a repeating five-value key
		String[] encoded = {"", "", "", ""};
		String[] decoded = new String[encoded.length];
		for(int n = 0; n < encoded.length; n++){
			char[] s = encoded[n].toCharArray();
			for(int i = 0; i < s.length; i++){
				  int k;
				  // Same scheme as the strings table in PassportCVCerticate but with key values
				  // 106, 22, 60, 84, 61; index 3, for example, uses 84.
				  switch(i % 5)
				  {
				    case 0: k = 106; break;
				    case 1: k = 22; break;
				    case 2: k = 60; break;
				    case 3: k = 84; break;

				    default: k = 61; break;

				  }
				  s[i] = (char) (s[i] ^ k);
			}
			decoded[n] = (new String(s)).intern();
		}
	strings = decoded;
		// Passes the PassportCvcKeys array, the same one PassportCVCerticate uses.
		setKey(PassportCvcKeys.key);
	}
}
