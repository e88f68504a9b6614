/*
 * Codes an octet string under primitive application tag 32 and requires exactly 12 content bytes.
 * decode verifies the size after reading, and encode verifies it before writing. With explicit
 * true, the tag and length follow the content in the back-to-front buffer.
 */
package tr.gov.norverix.uekae.esya.asn.cvc;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;

import java.io.IOException;

/** Certificate Holder Reference (CHR) ::= [APPLICATION 32] IMPLICIT OCTET STRING (SIZE (12)) */
public class Chr extends Asn1OctetString {

    private static final long serialVersionUID = 55;

    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.APPL, Asn1Tag.PRIM, 32);

    static {
        setKey(a.a);
    }


    public Chr() {
        super();
    }


    public Chr(byte[] value_) {
        super(value_);
    }


	public void decode(Asn1BerDecodeBuffer pBuf, boolean explicit, int implTaglen) throws Asn1Exception, IOException {
		int l = explicit ? matchTag(pBuf, TAG) : implTaglen;
		super.decode(pBuf,false,l);
		// The size is checked after the content is consumed, so an 11-byte value leaves the buffer
		// past its end and throws Asn1ConsVioException with 11.
		if (getLength() != 12)
			throw new Asn1ConsVioException("Chr.value", getLength());
	}


	public int encode(Asn1BerEncodeBuffer pBuf, boolean explicit) throws Asn1Exception {
		int totalCount = 0;
		// An empty or unset value is rejected here with Asn1ConsVioException before any bytes are
		// written.
		if (getLength() != 12)
			throw new Asn1ConsVioException("Chr.value", getLength());
		totalCount += super.encode(pBuf,false);
		if (explicit)
			totalCount += pBuf.encodeTagAndLength(TAG, totalCount);

		return totalCount;
	}
}
