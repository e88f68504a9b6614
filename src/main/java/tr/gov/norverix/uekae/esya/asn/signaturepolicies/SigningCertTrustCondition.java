/*
 * Reads and writes a two-field BER SEQUENCE that holds a trust-tree value followed by a
 * revocation-requirement value; both fields are required. decode fills the public fields from a
 * buffer in that order, encode writes them back, and print dumps them as an indented tree. A
 * static table of seven strings, filled once when the class loads, supplies the texts used in
 * exceptions and in printed labels.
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
 * SigningCertTrustCondition ::= SEQUENCE {
 *  signerTrustTrees CertificateTrustTrees,
 *  signerRevReq CertRevReq }
 * </pre>
 */
public class SigningCertTrustCondition extends Asn1Type {

	private static final long serialVersionUID = 55L;

	public CertificateTrustTrees signerTrustTrees;
	public CertRevReq signerRevReq;

	private static final String[] strings;

	static {
		// Each pass XORs every character of the current source string with keyAt of its position,
		// interns the result and stores it. The state in j picks the next slot: starting from -1,
		// the default branch fills slot 0, then states 0 to 4 fill slots 1 to 5, and state 5 fills
		// slot 6 and leaves the loop.
		String[] ds = new String[7];
		int i = 0;
		String s = "";
		int j = -1;

		loop:
		for (;;) {
			int k = j;

			char[] cs = s.toCharArray();
			int l  = cs.length;
			int m = 0;

			if (l == 1) {
				// a one-char literal: body executed once
				for (;;) {
					cs[m] = (char)(cs[m] ^ keyAt(m));
					m++;
					if (l != 0) break;
					l = m;
				}
			}

			while (l > m) {
				cs[m] = (char)(cs[m] ^ keyAt(m));
				m++;
			}

			String s2 = new String(cs).intern();

			switch (k) {
				case 0:
					ds[i] = s2;
					i = 2;
					s = "";
					j = 1;
					break;
				case 1:
					ds[i] = s2;
					i = 3;
					s = "";
					j = 2;
					break;
				case 2:
					ds[i] = s2;
					i = 4;
					s = "";
					j = 3;
					break;
				case 3:
					ds[i] = s2;
					i = 5;
					s = "";
					j = 4;
					break;
				case 4:
					ds[i] = s2;
					i = 6;
					s = "";
					j = 5;
					break;
				case 5:
					ds[i] = s2;
					break loop;
				default:
					ds[i] = s2;
					i = 1;
					s = "";
					j = 0;
					break;
			}
		}

		strings = ds;
		setKey(a.a);
	}

	// XOR key for the character at the given position of an encoded string
	private static int keyAt(int index) {
		// Keys repeat every five positions, so position 7 uses 7 % 5 = 2 and gets 72; callers
		// count up from zero, so the index is never negative.
		switch (index % 5) {
			case 0:
				return 107;
			case 1:
				return 56;
			case 2:
				return 72;
			case 3:
				return 12;
			default:
				return 4;
		}
	}

	public SigningCertTrustCondition() {
		init();
	}

	/**
	 * The references are stored as given, with no null check; encode later throws if either one is
	 * still null.
	 */
	public SigningCertTrustCondition(CertificateTrustTrees signerTrustTrees, CertRevReq signerRevReq) {
		this.signerTrustTrees = signerTrustTrees;
		this.signerRevReq = signerRevReq;
	}

	public void init() {
		signerTrustTrees = null;
		signerRevReq = null;
	}

	public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int length) throws Asn1Exception, IOException {
		boolean isMatched;
		Asn1BerDecodeContext context;
		IntHolder lenHolder = new IntHolder();

		// The flag is read once on entry, and each time a field has been decoded the method throws
		// if the flag was set.
		boolean flag = SignPolExtensions.guardFlag;
		if (explicit) {
			// With explicit set, the outer SEQUENCE tag is consumed here, and its length replaces
			// the caller's length.
			length = matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
		}

		// Clearing first means a decode that fails partway leaves only the fields read so far set.
		init();
		context = new Asn1BerDecodeContext(asn1BerDecodeBuffer, length);

		// Both fields carry the universal constructed tag 16 (SEQUENCE), so only their order tells
		// them apart.
		isMatched = context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false);
		if (!isMatched) {
			throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, strings[3]);
		}
		signerTrustTrees = new CertificateTrustTrees();
		signerTrustTrees.decode(asn1BerDecodeBuffer, true, lenHolder.value);
		if (flag) {
			throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, strings[3]);
		}

		isMatched = context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false);
		if (!isMatched) {
			throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, strings[4]);
		}
		signerRevReq = new CertRevReq();
		signerRevReq.decode(asn1BerDecodeBuffer, true, lenHolder.value);
		if (flag) {
			throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, strings[4]);
		}

		// If bytes remain inside the bounded length and the next tag is another SEQUENCE, the
		// extra element is reported as out of order; other trailing tags are not rejected here.
		if (!context.expired()) {
			Asn1Tag   tag = asn1BerDecodeBuffer.peekTag();
			if (tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)) throw new Asn1SeqOrderException();
		}
	}

	public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception {
		int total = 0;

		boolean flag = SignPolExtensions.guardFlag;
		// A BER encode buffer fills from the end backwards, so the last field is written first;
		// the output then reads signerTrustTrees followed by signerRevReq.
		if (signerRevReq == null) {
			throw new Asn1MissingRequiredException(strings[6]);
		}
		total += signerRevReq.encode(asn1BerEncodeBuffer, true);
		if (flag) {
			throw new Asn1MissingRequiredException(strings[6]);
		}

		if (signerTrustTrees == null) {
			throw new Asn1MissingRequiredException(strings[5]);
		}
		total += signerTrustTrees.encode(asn1BerEncodeBuffer, true);
		if (flag) {
			throw new Asn1MissingRequiredException(strings[5]);
		}

		if (explicit) {
			// For inner encodings of 10 and 20 bytes, total is 30, and a one-byte tag plus a
			// one-byte short-form length make the result 32.
			total += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, total);
		}
		return total;
	}

	@Override
	public void print(PrintStream printStream, String label, int level) {
		indent(printStream, level);
		// Nested fields print one level deeper, and a field that is null is skipped.
		printStream.println(label + strings[2]);
		if (signerTrustTrees != null) {
			signerTrustTrees.print(printStream, strings[1], level + 1);
		}

		if (signerRevReq != null) {
			signerRevReq.print(printStream, strings[0], level + 1);
		}

		indent(printStream, level);
		printStream.println("");
	}

}
