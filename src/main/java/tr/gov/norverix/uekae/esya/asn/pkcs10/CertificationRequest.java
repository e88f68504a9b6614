/*
 * Models a request made of request info, a signature algorithm identifier and a BIT STRING
 * signature, all three required. Decoding reads them in that order within the enclosing SEQUENCE
 * and throws a missing-required exception when one is absent. Encoding writes them in reverse
 * order, with the SEQUENCE header last. Printing writes a header line, then each non-null field
 * one level deeper, then a blank line.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs10;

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

import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class CertificationRequest extends Asn1Type {

        private static final long serialVersionUID = 55L;


	/**
	 * Leaves all fields null, so encode on a fresh instance throws until all three are set.
	 */
	public CertificationRequest() {
		 init();
	}

	public CertificationRequest(CertificationRequestInfo certificationRequestInfo_,
		 AlgorithmIdentifier signatureAlgorithm_,
		 Asn1BitString signature_)
	{
		 certificationRequestInfo = certificationRequestInfo_;
		 signatureAlgorithm = signatureAlgorithm_;
		 signature = signature_;
	}

	/**
	 * Also run at the start of decode, so values from an earlier decode of the same object are
	 * cleared before new ones are read.
	 */
	public void init() {
		certificationRequestInfo = null;
		signatureAlgorithm = null;
		signature = null;
	}

	/**
	 * With explicit set, the SEQUENCE tag and length are read here; otherwise implicitLen is the
	 * content length whose tag the caller already consumed.
	 */
	public void decode(Asn1BerDecodeBuffer __b, boolean explicit, int implicitLen) throws Asn1Exception, java.io.IOException {
		boolean flag = Attributes.flag;
		int elemLen = 0;

		if (explicit) {
			try {
				elemLen = matchTag(__b, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception e) {
				throw e;
			}
		 }
		 else
		 {
			 elemLen = implicitLen;
		}

		// The context limits matching to the elemLen bytes of this SEQUENCE; lenHolder receives
		// the length of each element that matchElemTag accepts.
		Asn1BerDecodeContext s = new Asn1BerDecodeContext(__b, elemLen);
		IntHolder lenHolder = new IntHolder();

		init();

		// universal, constructed, SEQUENCE
		if (s.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
			certificationRequestInfo = new CertificationRequestInfo();
			certificationRequestInfo.decode(__b, true, lenHolder.value);
			if (flag)
				throw new Asn1MissingRequiredException(__b, _messages[9]);
	}
	else
		throw new Asn1MissingRequiredException(__b, _messages[9]);

		// Both the request info and the algorithm identifier are SEQUENCEs (tag 16), so only their
		// position tells them apart; reordering these checks would decode each into the wrong
		// type.
		if (s.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
			signatureAlgorithm = new AlgorithmIdentifier();
			signatureAlgorithm.decode(__b, true, lenHolder.value);
			if (flag)
				throw new Asn1MissingRequiredException(__b, _messages[8]);
	}
	else
		throw new Asn1MissingRequiredException(__b, _messages[8]);

		// universal, primitive, BIT STRING
		if (s.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 3, lenHolder, false)) {
			signature = new Asn1BitString();
			signature.decode(__b, true, lenHolder.value);
			if (flag)
				throw new Asn1MissingRequiredException(__b, _messages[7]);
	}
	else
		throw new Asn1MissingRequiredException(__b, _messages[7]);

		// Bytes left after the three fields that start with another SEQUENCE or BIT STRING tag are
		// reported as out of order; any other trailing tag is passed over without error.
		if (!s.expired()) {
			Asn1Tag nextTag = __b.peekTag();

			if (nextTag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16))
				throw new Asn1SeqOrderException();
			if (nextTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 3))
				throw new Asn1SeqOrderException();
		}

		if (BaseASNWrapper.flowCounter != 0)
			Attributes.flag = !flag;
	}

	public CertificationRequestInfo certificationRequestInfo;
	public AlgorithmIdentifier signatureAlgorithm;
	public Asn1BitString signature;

	private static final String _messages[] = {
		/* [0] */ "",
		/* [1] */ "",
		/* [2] */ "",
		/* [3] */ "",
		/* [4] */ "",
		/* [5] */ "",
		/* [6] */ "",
		/* [7] */ "",
		/* [8] */ "",
		/* [9] */ "",
	};

	static {
		setKey(a.a);
	}



	/**
	 * Fields go in as signature, algorithm, then info, and the header is added last, so the output
	 * reads info, algorithm, signature. For example, content of 260, 15 and 300 bytes gives
	 * elemLen 575; with explicit, a 1-byte tag and a 3-byte DER length raise the return to 579.
	 */
	public int encode(Asn1BerEncodeBuffer __b, boolean explicit)
		throws Asn1Exception {
		boolean flag = Attributes.flag;
		int elemLen = 0;

		if (signature != null) {
			elemLen += signature.encode(__b, true);
			if (flag)
				throw new Asn1MissingRequiredException(_messages[2]);
		}
		else
		throw new Asn1MissingRequiredException(_messages[2]);

		if (signatureAlgorithm != null) {
			elemLen += signatureAlgorithm.encode(__b, true);
			if (flag)
				throw new Asn1MissingRequiredException(_messages[0]);
		}
		else
		throw new Asn1MissingRequiredException(_messages[0]);

		if (certificationRequestInfo != null) {
			elemLen += certificationRequestInfo.encode(__b, true);
			if (flag)
				throw new Asn1MissingRequiredException(_messages[1]);
		}
		else
		throw new Asn1MissingRequiredException(_messages[1]);

		if (explicit) {
			elemLen += __b.encodeTagAndLength (Asn1Tag.SEQUENCE, elemLen);
		 }

		 return elemLen;
	}

	/**
	 * Each child prints only when non-null, at _level + 1, and the closing indented empty println
	 * ends the block.
	 */
	public void print (PrintStream _out, String _varName, int _level) {
		indent(_out, _level);
		_out.println(_varName + _messages[4]);
		if (certificationRequestInfo != null) {
			certificationRequestInfo.print(_out,_messages[6], _level + 1);
		}

		if (signatureAlgorithm != null) {
			signatureAlgorithm.print(_out,_messages[5], _level + 1);
		}

		if (signature != null) {
			signature.print(_out,_messages[3], _level + 1);
		}

		indent(_out, _level);
		_out.println("");
	}

}
