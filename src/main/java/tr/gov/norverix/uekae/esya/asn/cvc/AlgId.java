/*
 * Reads and writes an octet string under a fixed universal primitive tag 6. decode matches that
 * tag when explicit and then lets the octet-string base class read only the content bytes. encode
 * writes the content first and the tag and length after it, because the buffer fills back to
 * front. Unlike the other reference types in this package, it places no limit on length.
 */
package tr.gov.norverix.uekae.esya.asn.cvc;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;

import java.io.IOException;

/** Algorithm identifier ::= [UNIVERSAL 6] IMPLICIT OCTET STRING: the content octets of an OBJECT IDENTIFIER */
public class AlgId extends Asn1OctetString {

    private static final long serialVersionUID = 55;

    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 6);

    static {
        setKey(a.a);
    }


    public AlgId() {
        super();
    }


    public AlgId(byte[] value_) {
        super(value_);
    }


	public void decode(Asn1BerDecodeBuffer pBuf, boolean explicit, int implTaglen) throws Asn1Exception, IOException {
		// When explicit is false, the caller has already consumed the tag and passes the content
		// length in implTaglen.
		int l = explicit ? matchTag(pBuf, TAG) : implTaglen;
		super.decode(pBuf,false,l);
	}


	public int encode(Asn1BerEncodeBuffer pBuf, boolean explicit) throws Asn1Exception {
		int totalCount = 0;
		totalCount += super.encode(pBuf,false);
		if (explicit)
			totalCount += pBuf.encodeTagAndLength(TAG, totalCount);

		return totalCount;
	}
}
