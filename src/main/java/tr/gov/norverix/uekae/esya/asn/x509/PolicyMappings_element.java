/*
 * Models one mapping pair of two required object identifiers, an issuer-domain policy and a
 * subject-domain policy, and converts it to and from BER as a SEQUENCE. decode first clears both
 * fields, then expects two OBJECT IDENTIFIER elements in that order. encode writes them in
 * reverse, so the output reads issuer then subject. equals and hashCode compare the two fields
 * with null treated as a value, and print writes the pair as an indented block.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class PolicyMappings_element extends Asn1Type {

	private static final long serialVersionUID = 55L;

	/**
	 * First OID in the encoded SEQUENCE; it is null until set or decoded, and encode refuses to
	 * run while it is null.
	 */
	public Asn1ObjectIdentifier issuerDomainPolicy;

	/**
	 * Second OID in the encoded SEQUENCE, under the same null rule.
	 */
	public Asn1ObjectIdentifier subjectDomainPolicy;

	private static final String[] stringTable;

	// Decodes the XOR-masked string table, then hands the runtime key to setKey
	static {
		String table[] = new String[7];
		int index = 0;
		String encoded = "";
		int state = -1;
		decoding: do {
			char chars[] = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int end = length;
			char current[] = chars;
			for (boolean first = length == 1; first || end > pos; first = false) {
				char buf[] = current;
				int at = pos;
				for (;;) {
					char c = buf[at];
					int mask;
					switch (pos % 5) {
					default:
						mask = 21;
						break;

					case 0:
						mask = 56;
						break;

					case 1:
						mask = 21;
						break;

					case 2:
						mask = 72;
						break;

					case 3:
						mask = 122;
						break;
					}
					buf[at] = (char) (c ^ mask);
					pos++;
					if (end != 0)
						break;
					at = end;
				}
				current = buf;
			}
			String decoded = new String(current);
			switch (state) {
			default:
				encoded = decoded.intern();
				state = 0;
				table[index] = encoded;
				index = 1;
				encoded = "";
				break;

			case 0:
				encoded = decoded.intern();
				state = 1;
				table[index] = encoded;
				index = 2;
				encoded = "";
				break;

			case 1:
				encoded = decoded.intern();
				state = 2;
				table[index] = encoded;
				index = 3;
				encoded = "";
				break;

			case 2:
				encoded = decoded.intern();
				state = 3;
				table[index] = encoded;
				index = 4;
				encoded = "";
				break;

			case 3:
				encoded = decoded.intern();
				state = 4;
				table[index] = encoded;
				index = 5;
				encoded = "";
				break;

			case 4:
				encoded = decoded.intern();
				state = 5;
				table[index] = encoded;
				index = 6;
				encoded = "";
				break;

			case 5:
				table[index] = decoded.intern();
				break decoding;
			}
		} while (true);
		stringTable = table;
		setKey(a.a);
	}

	/**
	 * Leaves both fields null, so the object must be filled by decode or by assignment before
	 * encode.
	 */
	public PolicyMappings_element() {
		init();
	}

	public PolicyMappings_element(Asn1ObjectIdentifier issuerDomainPolicy_,
			Asn1ObjectIdentifier subjectDomainPolicy_) {
		issuerDomainPolicy = issuerDomainPolicy_;
		subjectDomainPolicy = subjectDomainPolicy_;
	}

	/**
	 * Builds each OID from an array of its arc values, for example {1, 2, 3}.
	 */
	public PolicyMappings_element(int issuerDomainPolicy_[], int subjectDomainPolicy_[]) {
		issuerDomainPolicy = new Asn1ObjectIdentifier(issuerDomainPolicy_);
		subjectDomainPolicy = new Asn1ObjectIdentifier(subjectDomainPolicy_);
	}

	/**
	 * Called by decode before reading, so no value from an earlier decode survives a failed one.
	 */
	public void init() {
		issuerDomainPolicy = null;
		subjectDomainPolicy = null;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof PolicyMappings_element))
			return false;
		PolicyMappings_element other = (PolicyMappings_element) obj;
		// A null field matches only a null field; otherwise the OID's own equals decides.
		if (issuerDomainPolicy == null) {
			if (other.issuerDomainPolicy != null)
				return false;
		} else if (!issuerDomainPolicy
				.equals(other.issuerDomainPolicy))
			return false;
		if (subjectDomainPolicy == null) {
			if (other.subjectDomainPolicy != null)
				return false;
		} else if (!subjectDomainPolicy
				.equals(other.subjectDomainPolicy))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Uses the same fold as the list type: for field hashes 4 and 9 the result is
		// 31*(31*1+4)+9 = 1094. A null field is skipped, not counted as zero, so a null issuer
		// with subject hash 9 gives 40.
		int i = 1;
		if (issuerDomainPolicy != null)
			i = 31 * i + issuerDomainPolicy.hashCode();
		if (subjectDomainPolicy != null)
			i = 31 * i + subjectDomainPolicy.hashCode();
		return i;
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit,
			int implicitLength) throws Asn1Exception, IOException {
		boolean breakLoops = AlgorithmIdentifier.flag;
		int length;
		try {
			// explicit means the outer SEQUENCE tag is still in the buffer; otherwise
			// implicitLength is the content length the caller has already read.
			if (explicit)
				length = matchTag(buffer, Asn1Tag.SEQUENCE);
			else
				length = implicitLength;
			init();
			Asn1BerDecodeContext context = new Asn1BerDecodeContext(
					buffer, length);
			IntHolder holder = new IntHolder();
			// Matches universal primitive tag 6, the OBJECT IDENTIFIER tag; on a match, holder
			// receives the element's length, which is then passed to the OID decoder.
			if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 6,
					holder, false)) {
				issuerDomainPolicy = new Asn1ObjectIdentifier();
				issuerDomainPolicy.decode(buffer, true,
						holder.value);
			} else {
				throw new Asn1MissingRequiredException(buffer,
						stringTable[6]);
			}
			if (breakLoops)
				throw new Asn1MissingRequiredException(buffer,
						stringTable[6]);
			// The second element must also be an OID; if it is missing, a required-field error is
			// raised with a different message entry than in the issuer case.
			if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 6,
					holder, false)) {
				subjectDomainPolicy = new Asn1ObjectIdentifier();
				subjectDomainPolicy.decode(buffer, true,
						holder.value);
			} else {
				throw new Asn1MissingRequiredException(buffer,
						stringTable[5]);
			}
			if (breakLoops)
				throw new Asn1MissingRequiredException(buffer,
						stringTable[5]);
			// Leftover content is tolerated unless it starts with a third OID, which is reported
			// as a sequence-order error instead of being ignored.
			if (!context.expired()) {
				Asn1Tag tag = buffer.peekTag();
				if (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 6))
					throw new Asn1SeqOrderException();
			}
		} catch (Asn1Exception e) {
			throw e;
		}
	}

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
			throws Asn1Exception {
		boolean breakLoops = AlgorithmIdentifier.flag;
		int i = 0;
		// Subject is written before issuer because the buffer grows backward, so the final bytes
		// read issuer then subject, matching decode.
		if (subjectDomainPolicy != null) {
			i += subjectDomainPolicy.encode(buffer, true);
			if (breakLoops)
				throw new Asn1MissingRequiredException(stringTable[3]);
		} else {
			throw new Asn1MissingRequiredException(stringTable[3]);
		}
		if (issuerDomainPolicy != null) {
			i += issuerDomainPolicy.encode(buffer, true);
			if (breakLoops)
				throw new Asn1MissingRequiredException(stringTable[4]);
		} else {
			throw new Asn1MissingRequiredException(stringTable[4]);
		}
		// The SEQUENCE tag and length wrap the sum of both OID encodings only when explicit is
		// set; the return value is the total byte count.
		if (explicit)
			i += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, i);
		return i;
	}

	@Override
	public void print(PrintStream _out, String _varName, int _level) {
		// Prints a header line, then each non-null field one level deeper, then a closing line at
		// the original level.
		indent(_out, _level);
		_out.println((new StringBuilder()).append(_varName).append(
				stringTable[0]).toString());
		if (issuerDomainPolicy != null)
			issuerDomainPolicy.print(_out, stringTable[2], _level + 1);
		if (subjectDomainPolicy != null)
			subjectDomainPolicy.print(_out, stringTable[1], _level + 1);
		indent(_out, _level);
		_out.println((new StringBuilder()).append("").append("")
				.toString());
	}

}
