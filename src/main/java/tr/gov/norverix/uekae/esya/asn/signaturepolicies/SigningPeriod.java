/*
 * Reads and writes a BER SEQUENCE made of a required GeneralizedTime followed by an optional one.
 * decode fills notBefore and then, if present, notAfter; encode writes them back in the same wire
 * order; print dumps them as an indented tree. A static table of five strings, built once when the
 * class loads, supplies the texts used in exceptions and printed labels.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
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
 *  SigningPeriod ::= SEQUENCE {
 *  notBefore GeneralizedTime,
 *  notAfter GeneralizedTime OPTIONAL }
 * </pre>
 */
public class SigningPeriod extends Asn1Type {

	private static final long serialVersionUID = 55L;

	public Asn1GeneralizedTime notBefore;
	public Asn1GeneralizedTime notAfter;

	private static final String[] strings;

	static {
		// The loop fills slots 0 to 4 in order: state -1 fills slot 0 through the default branch,
		// states 0 to 2 fill slots 1 to 3, and state 3 fills slot 4 and stops. Each entry is the
		// source string with every character XORed by keyAt of its position.
		String[] ds = new String[5];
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
		// The cycle length is five, so position 6 maps to 6 % 5 = 1 and gets 63.
		switch (index % 5) {
			case 0:
				return 125;
			case 1:
				return 63;
			case 2:
				return 4;
			case 3:
				return 68;
			default:
				return 54;
		}
	}

	public SigningPeriod() {
		init();
	}

	public SigningPeriod(Asn1GeneralizedTime notBefore, Asn1GeneralizedTime notAfter) {
		this.notBefore = notBefore;
		this.notAfter = notAfter;
	}
	
	/**
	 * notAfter stays null here, so encode leaves it out and print skips it.
	 */
	public SigningPeriod(Asn1GeneralizedTime notBefore) {
		this.notBefore = notBefore;
	}

	public SigningPeriod(String notBefore, String notAfter) {
		this.notBefore = new Asn1GeneralizedTime(notBefore);
		this.notAfter = new Asn1GeneralizedTime(notAfter);
	}

	public SigningPeriod(String notBefore) {
		this.notBefore = new Asn1GeneralizedTime(notBefore);
	}

	public void init() {
		notBefore = null;
		notAfter = null;
	}

	public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int length) throws Asn1Exception, IOException {
		Asn1BerDecodeContext context;
		IntHolder lenHolder = new IntHolder();

		// Read once on entry; if set, the method throws after notBefore has been decoded.
		boolean flag = SignPolExtensions.guardFlag;
		if (explicit) {
			length = matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
		}

		init();
		context = new Asn1BerDecodeContext(asn1BerDecodeBuffer, length);

		// Both times use the universal primitive tag 24, so the first match is always taken as
		// notBefore.
		if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 24, lenHolder, false)) {
			notBefore = new Asn1GeneralizedTime(true);
			notBefore.decode(asn1BerDecodeBuffer, true, lenHolder.value);
		} else throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, strings[4]);

		if (flag) {
			throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, strings[4]);
		}

		// When no second time follows, notAfter keeps the null set by init.
		if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 24, lenHolder, false)) {
			notAfter = new Asn1GeneralizedTime(true);
			notAfter.decode(asn1BerDecodeBuffer, true, lenHolder.value);
		}

		// A third GeneralizedTime left within the sequence is reported as out of order.
		if (!context.expired()) {
			Asn1Tag   tag = asn1BerDecodeBuffer.peekTag();
			if (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 24)) throw new Asn1SeqOrderException();
		}
	}

	public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception {
		int total = 0;

		boolean flag = SignPolExtensions.guardFlag;
		// The buffer is written backwards, so the optional notAfter goes first and lands after
		// notBefore in the output. When notBefore is null, the exception is thrown after
		// notAfter's bytes are already in the buffer.
		if (notAfter != null) {
			total += notAfter.encode(asn1BerEncodeBuffer, true);
		}

		if (notBefore != null) {
			total += notBefore.encode(asn1BerEncodeBuffer, true);
		} else throw new Asn1MissingRequiredException(strings[3]);

		if (flag) {
			throw new Asn1MissingRequiredException(strings[3]);
		}

		if (explicit) {
			// The outer header covers only the bytes written by this call; for a 17-byte notBefore
			// alone, total is 17 before the header is added.
			total += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, total);
		}
		return total;
	}

	@Override
	public void print(PrintStream printStream, String label, int level) {
		indent(printStream, level);
		// Labels for the nested times come from the same table, and a time that is null is not
		// printed.
		printStream.println(label + strings[1]);
		if (notBefore != null) {
			notBefore.print(printStream, strings[0], level + 1);
		}

		if (notAfter != null) {
			notAfter.print(printStream, strings[2], level + 1);
		}

		indent(printStream, level);
		printStream.println("");
	}

}
