/*
 * Pairs the signer's rules with the verifier's rules as a BER SEQUENCE of two nested SEQUENCEs.
 * decode clears both fields and then, inside a context bounded by the outer length, gives the
 * first nested SEQUENCE to signerRules and the second to verifierRules. encode writes
 * verifierRules first because the buffer fills from the back, then signerRules, then the header.
 * Both fields are required, and decode and encode each throw when one is missing.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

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

/**
 * ASN definition:
 * <pre>
 * SignerAndVerifierRules ::= SEQUENCE {
 *  signerRules SignerRules,
 *  verifierRules VerifierRules }
 * </pre>
 */
public class SignerAndVerifierRules extends Asn1Type {

	private static final long serialVersionUID = 55L;

	public SignerRules signerRules;
	public VerifierRules verifierRules;

	static {
		setKey(a.a);
	}

	public SignerAndVerifierRules() {
		init();
	}

	/**
	 * Stores both references as given; a null here is accepted but makes encode throw.
	 */
	public SignerAndVerifierRules(SignerRules signerRules, VerifierRules verifierRules) {
		this.signerRules = signerRules;
		this.verifierRules = verifierRules;
	}

	public void init() {
		signerRules = null;
		verifierRules = null;
	}

	public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int length) throws Asn1Exception, IOException {
		IntHolder lenHolder = new IntHolder();

		if (explicit) {
			// Explicit decoding reads the outer SEQUENCE tag and takes its content length.
			length = matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
		}

		init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(asn1BerDecodeBuffer, length);

		// Both members carry universal constructed tag 16, so only position tells them apart: the
		// first match becomes the signer rules.
		if (!context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
			throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, "signerRules");
		}
		signerRules = new SignerRules();
		signerRules.decode(asn1BerDecodeBuffer, true, lenHolder.value);

		// The second SEQUENCE becomes the verifier rules, so input with only one nested SEQUENCE
		// fails here.
		if (!context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
			throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, "verifierRules");
		}
		verifierRules = new VerifierRules();
		verifierRules.decode(asn1BerDecodeBuffer, true, lenHolder.value);

		// A third nested SEQUENCE left in the content is rejected as out of order.
		if (!context.expired()) {
			Asn1Tag tag = asn1BerDecodeBuffer.peekTag();
			if (tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)) throw new Asn1SeqOrderException();
		}
	}

	public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception {
		int total = 0;

		// Checked and encoded first because the back-filled buffer then puts it after signerRules
		// on the wire.
		if (verifierRules == null) {
			throw new Asn1MissingRequiredException("verifierRules");
		}
		total += verifierRules.encode(asn1BerEncodeBuffer, true);

		if (signerRules == null) {
			throw new Asn1MissingRequiredException("signerRules");
		}
		total += signerRules.encode(asn1BerEncodeBuffer, true);

		if (explicit) {
			// total now covers both nested sequences, their own headers included, which is the
			// outer content length.
			total += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, total);
		}
		return total;
	}

	@Override
	public void print(PrintStream printStream, String label, int level) {
		indent(printStream, level);
		printStream.println(label + " {");
		// Prints only the members that are set, one level deeper than the braces.
		if (signerRules != null) {
			signerRules.print(printStream, "signerRules", level + 1);
		}
		if (verifierRules != null) {
			verifierRules.print(printStream, "verifierRules", level + 1);
		}
		indent(printStream, level);
		printStream.println("}");
	}
}
