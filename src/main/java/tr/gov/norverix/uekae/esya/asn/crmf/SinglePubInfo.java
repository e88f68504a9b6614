/*
 * Models an ASN.1 SEQUENCE with a required INTEGER publication method and an optional GeneralName
 * location, and provides BER decode, BER encode and an indented text dump. Decoding clears both
 * fields through init, reads the INTEGER, and then reads a GeneralName only when the next tag is
 * one of its context alternatives. Encoding writes the fields in reverse because the encode buffer
 * fills from the end. The strings table, filled once at class load, supplies the error messages
 * and print labels.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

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

import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

public class SinglePubInfo extends Asn1Type {
	public SinglePubInfo_pubMethod pubMethod;
	public GeneralName pubLocation;
	private static final long serialVersionUID = 55L;
	/**
	 * Holds five entries: indexes 0 and 4 name the missing field in decode and encode errors, and
	 * indexes 1 to 3 label print output.
	 */
	private static final String[] strings;

	// Unmasks the string constants one by one into the strings table.
	static {
		String[] decoded = new String[5];
		String[] target = decoded;
		int index = 0;
		String encoded = "";
		int step = -1;

		// Each pass takes one masked literal, unmasks its characters in place, interns the result
		// and stores it at the current index. step then picks the next slot, so slots 0, 1, 2, 3
		// and 4 are filled in order before the array is published.
		outer:
		while(true) {
			int currentStep = step;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int remaining = length;
			boolean masked;
			if(length == 1) {
				masked = false;
			} else {
				masked = true;
			}

			while(true) {
				if(!masked) {
					char[] buf = chars;
					int at = pos;

					while(true) {
						char c = buf[at];
						int mask;
						// The XOR key repeats every five character positions.
						switch(pos % 5) {
						case 0:
							mask = 13;
							break;
						case 1:
							mask = 39;
							break;
						case 2:
							mask = 14;
							break;
						case 3:
							mask = 47;
							break;
						default:
							mask = 29;
						}

						buf[at] = (char)(c ^ mask);
						++pos;
						if(remaining != 0) {
							break;
						}

						buf = chars;
						at = remaining;
					}

					masked = true;
					continue;
				}

				if(remaining <= pos) {
					String value = (new String(chars)).intern();
					switch(currentStep) {
					case 0:
						target[index] = value;
						target = decoded;
						index = 2;
						encoded = "";
						step = 1;
						continue outer;
					case 1:
						target[index] = value;
						target = decoded;
						index = 3;
						encoded = "";
						step = 2;
						continue outer;
					case 2:
						target[index] = value;
						target = decoded;
						index = 4;
						encoded = "";
						step = 3;
						continue outer;
					case 3:
						target[index] = value;
						// strings is assigned only after slot 4 is filled.
						strings = decoded;
						setKey(a.a);
						break outer;
					default:
						target[index] = value;
						target = decoded;
						index = 1;
						encoded = "";
						step = 0;
						continue outer;
					}
				}

				masked = false;
			}
		}
	}

	/**
	 * Leaves both fields null, ready for decode.
	 */
	public SinglePubInfo() {
		this.init();
	}

	public SinglePubInfo(SinglePubInfo_pubMethod pubMethod_, GeneralName pubLocation_) {
		this.pubMethod = pubMethod_;
		this.pubLocation = pubLocation_;
	}

	/**
	 * pubLocation stays null, so encode omits it.
	 */
	public SinglePubInfo(SinglePubInfo_pubMethod pubMethod_) {
		this.pubMethod = pubMethod_;
	}

	/**
	 * Wraps the raw number without a range check, so values outside the four named constants are
	 * kept.
	 */
	public SinglePubInfo(long pubMethod_, GeneralName pubLocation_) {
		this.pubMethod = new SinglePubInfo_pubMethod(pubMethod_);
		this.pubLocation = pubLocation_;
	}

	public SinglePubInfo(long pubMethod_) {
		this.pubMethod = new SinglePubInfo_pubMethod(pubMethod_);
	}

	public void init() {
		this.pubMethod = null;
		this.pubLocation = null;
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
		try {
			// With explicit true, the outer SEQUENCE tag is matched and its content length
			// replaces implicitLength; otherwise the caller has already consumed the tag.
			if(explicit) {
				implicitLength = this.matchTag(buffer, Asn1Tag.SEQUENCE);
			}
		} catch (Asn1Exception e) {
			throw e;
		}

		// Resets both fields so a reused object does not keep a location from an earlier decode.
		this.init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLength);
		IntHolder elemLength = new IntHolder();

		try {
			// The first element must be a universal primitive INTEGER (tag 2); anything else
			// raises a missing-required error naming strings[0].
			if(!context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, elemLength, false)) {
				throw new Asn1MissingRequiredException(buffer, strings[0]);
			}
			this.pubMethod = new SinglePubInfo_pubMethod();
			this.pubMethod.decode(buffer, true, elemLength.value);
			// A nonzero CertId.flag after decoding is also reported as the INTEGER missing.
			if(CertId.flag != 0) {
				throw new Asn1MissingRequiredException(buffer, strings[0]);
			}
		} catch (Asn1Exception e) {
			throw e;
		}

		// Once implicitLength bytes are used, the context is expired, so a SEQUENCE holding only
		// the INTEGER ends here with pubLocation null.
		if(!context.expired()) {
			Asn1Tag tag = buffer.peekTag();

			try {
				// The nine context tags [0] through [8] are the GeneralName alternatives; any
				// other tag leaves pubLocation null without error.
				if(tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 1) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 2) || tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 3) || tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 4) || tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 5) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 6) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 7) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 8)) {
					this.pubLocation = new GeneralName();
					this.pubLocation.decode(buffer, true, elemLength.value);
				}
			} catch (Asn1Exception e) {
				throw e;
			}
		}

		if(!context.expired()) {
			Asn1Tag tag = buffer.peekTag();

			try {
				// Another INTEGER after the fields means the elements arrived out of order.
				if(tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2)) {
					throw new Asn1SeqOrderException();
				}
			} catch (Asn1Exception e) {
				throw e;
			}
		}

	}

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
		int length = 0;
		// The buffer is filled back to front, so the optional location goes in first and ends up
		// after the INTEGER in the output; length sums each part's byte count.
		if(this.pubLocation != null) {
			length += this.pubLocation.encode(buffer, true);
		}

		try {
			// A null pubMethod cannot be encoded and raises a missing-required error with
			// strings[4].
			if(this.pubMethod == null) {
				throw new Asn1MissingRequiredException(strings[4]);
			}

			length += this.pubMethod.encode(buffer, true);
			if(CertId.flag != 0) {
				throw new Asn1MissingRequiredException(strings[4]);
			}
			if(explicit) {
				// The header comes last and covers the summed content: for example, an INTEGER of
				// 1 (3 bytes) plus a 10-byte location gives content length 13 before the header
				// bytes.
				length += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, length);
			}
		} catch (Asn1Exception e) {
			throw e;
		}

		return length;
	}

	@Override
	public void print(PrintStream _out, String _varName, int _level) {
		// Prints the name with strings[3], then each non-null field one level deeper, then a
		// closing line at the original indentation.
		this.indent(_out, _level);
		_out.println(_varName + strings[3]);
		if(this.pubMethod != null) {
			this.pubMethod.print(_out, strings[1], _level + 1);
		}
		if(this.pubLocation != null) {
			this.pubLocation.print(_out, strings[2], _level + 1);
		}
		this.indent(_out, _level);
		_out.println("");
	}
}
