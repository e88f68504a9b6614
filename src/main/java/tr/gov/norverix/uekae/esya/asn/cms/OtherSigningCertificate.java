/*
 * Holds an ASN.1 SEQUENCE made of a required list of certificate identifiers and an optional list
 * of policy information, with BER decode, encode and print. Both lists carry the same universal
 * SEQUENCE tag, so decode tells them apart only by position: the first is certs, a second is
 * policies. encode writes policies before certs and then prepends the outer SEQUENCE header over
 * their summed length.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class OtherSigningCertificate extends Asn1Type {

	private static final long serialVersionUID = 55L;
	public _SeqOfOtherCertID certs;
	/**
	 * Optional; null means the policies list is absent and encode leaves it out.
	 */
	public _SeqOfPolicyInformation policies;

	public OtherSigningCertificate() {
		init();
	}

	public OtherSigningCertificate(_SeqOfOtherCertID certs_, _SeqOfPolicyInformation policies_) {
		certs = certs_;
		policies = policies_;
	}

	/**
	 * Leaves policies null, so the encoding carries only the certificate list.
	 */
	public OtherSigningCertificate(_SeqOfOtherCertID certs_) {
		certs = certs_;
	}

	public void init() {
		certs = null;
		policies = null;
	}

	/**
	 * With explicit true the outer SEQUENCE tag is read here; otherwise implicitLength is the
	 * content length given by the caller.
	 */
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
		if (explicit)
			implicitLength = matchTag(buffer, Asn1Tag.SEQUENCE);
		init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLength);
		IntHolder holder = new IntHolder();
		// The certificate list must come first as a universal constructed tag 16 (SEQUENCE);
		// holder receives its length.
		if (!context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, holder, false))
			throw new Asn1MissingRequiredException(buffer, strings[4]);
		certs = new _SeqOfOtherCertID();
		certs.decode(buffer, true, holder.value);
		// A second SEQUENCE element, if present, is taken as the policies list; otherwise policies
		// stays null.
		if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, holder, false)) {
			policies = new _SeqOfPolicyInformation();
			policies.decode(buffer, true, holder.value);
		}
		// A third SEQUENCE element is rejected as out of order; other trailing tags raise nothing
		// here.
		if (!context.expired()) {
			Asn1Tag tag = buffer.peekTag();
			if (tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16))
				throw new Asn1SeqOrderException();
		}
		return;
	}

	/**
	 * Returns the bytes written; policies is skipped when null, while a null certs throws.
	 */
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
		int len = 0;
		if (policies != null)
			len += policies.encode(buffer, true);
		if (certs != null)
			len += certs.encode(buffer, true);
		else
			throw new Asn1MissingRequiredException(strings[0]);
		if (explicit)
			len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
		return len;
	}

	public void print(PrintStream _out, String _varName, int _level) {
		indent(_out, _level);
		_out.println(_varName + strings[3]);
		if (certs != null)
			certs.print(_out, strings[2], _level + 1);
		if (policies != null)
			policies.print(_out, strings[1], _level + 1);
		indent(_out, _level);
		_out.println("");
	}

	private static final String strings[];
	// string table, each entry masked with a five-character cycling XOR key
	static {
		String encoded[] = { "", "", "", "", "" };
		char key[] = { 13, 63, 52, 113, 51 };
		String decoded[] = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char chars[] = encoded[n].toCharArray();
			for (int j = 0; j < chars.length; j++)
				chars[j] = (char) (chars[j] ^ key[j % 5]);
			decoded[n] = new String(chars).intern();
		}
		strings = decoded;
		setKey(a.a);
	}
}
