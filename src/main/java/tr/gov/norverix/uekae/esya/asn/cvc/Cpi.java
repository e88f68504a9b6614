/*
 * Models a value that must be exactly one octet long, sent as a primitive element under
 * application tag 41. decode reads that tag and its content, then rejects any other length with a
 * constraint-violation error. encode runs the same length check before it writes anything, so a
 * wrong-sized value never reaches the buffer. Error texts are unmasked once, when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.cvc;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1ValueParseException;

import java.io.IOException;

public class Cpi extends Asn1OctetString {

    private static final long serialVersionUID = 55;

    /**
     * Error texts, unmasked once at class load; encode throws index 0 and decode throws index 1.
     */
    private static final String[] messages = {
            unmask(""),
            unmask("")
    };

    /**
     * Tag number 41 is above 30, so BER writes it in the two-octet high-tag form 0x5F 0x29.
     */
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.APPL, Asn1Tag.PRIM, 41);

    static {
        setKey(a.a);
    }


    public Cpi() {
        super();
    }


    public Cpi (byte[] value_) {
        super(value_);
    }


	public Cpi(byte[] value_, int start_, int len_) {
		super(value_, start_, len_);
	}


	public Cpi(String value_) throws Asn1ValueParseException {
		super(value_);
	}


	/**
	 * matchTag consumes the tag and length octets and returns the content length; super.decode
	 * then reads that many octets before the one-octet check runs.
	 */
	public void decode(Asn1BerDecodeBuffer pBuf, boolean explicit, int implTaglen) throws Asn1Exception, IOException {
		int l = matchTag(pBuf, TAG);
		try {
			super.decode(pBuf,false,l);
			if (getLength() != 1)
				throw new Asn1ConsVioException(messages[1], getLength());
		} catch (Asn1Exception e) {
			throw e;
		}
		return;
	}


	/**
	 * Worked example: one content octet, plus length octet 0x01, plus two tag octets, gives a
	 * returned total of 4.
	 */
	public int encode(Asn1BerEncodeBuffer pBuf, boolean explicit) throws Asn1Exception {
		int totalCount = 0;
		try {
			if (getLength() != 1)
				throw new Asn1ConsVioException(messages[0], getLength());
		} catch (Asn1Exception e) {
			throw e;
		}
		// The content is written before its header, so totalCount here is the content length that
		// the header must declare.
		totalCount += super.encode(pBuf,false);
		totalCount += pBuf.encodeTagAndLength(TAG, totalCount);

		return totalCount;
	}


    // Message strings are stored XOR-masked with a rolling five-value key.
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Each char is XORed with a key picked by its index mod 5; for example index 5 gives 5
            // % 5 = 0 and key 49. Applying it again restores the text.
            switch (i % 5) {
                case 0:
                    key = 49;
                    break;
                case 1:
                    key = 70;
                    break;
                case 2:
                    key = 114;
                    break;
                case 3:
                    key = 65;
                    break;
                default:
                    key = 94;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }


}
