/*
 * Holds one entry of a revocation list as an ASN.1 SEQUENCE: an INTEGER serial, a time that must
 * be UTCTime or GeneralizedTime, and an optional SEQUENCE of extensions. decode clears the fields,
 * then reads the components in order, requiring the first two. encode writes them last to first
 * and can add the SEQUENCE tag and length only once the content length is known. A static label
 * table, filled once at class load, supplies the names used in exceptions and print output.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class TBSCertList_revokedCertificates_element extends Asn1Type {


	private static final long serialVersionUID = 55L;

	public Asn1BigInteger userCertificate;

	public Time revocationDate;

	public Extensions crlEntryExtensions;


	/**
	 * Leaves every field null, so encode throws until userCertificate and revocationDate are set.
	 */
	public TBSCertList_revokedCertificates_element() {
		init();
	}

	public TBSCertList_revokedCertificates_element(
			Asn1BigInteger userCertificate_,
			Time revocationDate_,
			Extensions crlEntryExtensions_
	) {
		userCertificate = userCertificate_;
		revocationDate = revocationDate_;
		crlEntryExtensions = crlEntryExtensions_;
	}

	/**
	 * crlEntryExtensions stays at its default null, so encode leaves the extensions out.
	 */
	public TBSCertList_revokedCertificates_element(
			Asn1BigInteger userCertificate_,
			Time revocationDate_
	) {
		userCertificate = userCertificate_;
		revocationDate = revocationDate_;
	}

	public void init() {
		userCertificate = null;
		revocationDate = null;
		crlEntryExtensions = null;
	}


	/**
	 * Compares field by field, treating two null fields as equal, so two freshly constructed
	 * entries are equal.
	 */
	@Override
	public boolean equals(Object obj) {

		if (this == obj)
			return true;

		if (!(obj instanceof TBSCertList_revokedCertificates_element))
			return false;

		TBSCertList_revokedCertificates_element other = (TBSCertList_revokedCertificates_element) obj;

		if (userCertificate == null) {
			if (other.userCertificate != null)
				return false;
		}
		else if (!userCertificate.equals(other.userCertificate))
			return false;

		if (revocationDate == null) {
			if (other.revocationDate != null)
				return false;
		}
		else if (!revocationDate.equals(other.revocationDate))
			return false;

		if (crlEntryExtensions == null) {
			if (other.crlEntryExtensions != null)
				return false;
		}
		else if (!crlEntryExtensions.equals(other.crlEntryExtensions))
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Null fields are skipped, not hashed as 0, so equal objects still hash alike; with only
		// userCertificate set to hash h, the result is 31 + h.
		int result = 1;
		if (userCertificate != null) {
			result = 31 * result + userCertificate.hashCode();
		}
		if (revocationDate != null) {
			result = 31 * result + revocationDate.hashCode();
		}
		if (crlEntryExtensions != null) {
			result = 31 * result + crlEntryExtensions.hashCode();
		}
		return result;
	}


	public void decode(Asn1BerDecodeBuffer __b, boolean __explicit, int __length) throws Asn1Exception, IOException {

		if (__explicit) {
			// With an explicit tag, the outer tag must be SEQUENCE, and its length replaces the
			// one the caller passed.
			__length = matchTag(__b, Asn1Tag.SEQUENCE);
		}
		// Clears the fields first, so a reused object cannot keep extensions from an earlier
		// decode when this input has none.
		init();

/*   Decode parts */

		Asn1BerDecodeContext __bc = new Asn1BerDecodeContext(__b, __length);
		IntHolder elemLen = new IntHolder();
		// The first component must carry universal primitive tag 2 (INTEGER), or decoding fails as
		// a missing required field.
		if (__bc.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, elemLen, false)){
			userCertificate = new Asn1BigInteger();
			userCertificate.decode(__b, true, elemLen.value);
		}
		else throw new Asn1MissingRequiredException(__b, labels[4]);

		// If the content ends right after the integer, the time is reported missing; otherwise the
		// next tag must be 23 or 24.
		if (!__bc.expired()) {
			Asn1Tag optionalTag_ = __b.peekTag();
			if (optionalTag_.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 23) ||
					optionalTag_.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 24)){
				revocationDate = new Time();
				revocationDate.decode(__b, true, elemLen.value);
			}
			else throw new Asn1MissingRequiredException(__b, labels[5]);
		}
		else throw new Asn1MissingRequiredException(__b, labels[6]);

		// Only a universal constructed tag 16 (SEQUENCE) here is read as extensions; otherwise the
		// field stays null.
		if (__bc.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, elemLen, false)){
			crlEntryExtensions = new Extensions();
			crlEntryExtensions.decode(__b, true, elemLen.value);
		}

		// Leftover content that starts with INTEGER or SEQUENCE means a component is out of order;
		// other trailing tags end decoding without error.
		if (!__bc.expired()) {
			Asn1Tag tagMatch_ = __b.peekTag();
			if (tagMatch_.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2) ||
					tagMatch_.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)){
				throw new Asn1SeqOrderException();
			}

		}

		return ;
	}


	public int encode(Asn1BerEncodeBuffer __b, boolean __explicit) throws Asn1Exception {

/*   Encode the components in reverse order */

		int	__length = 0;

		// Extensions go into the buffer first because components are written in reverse; a null
		// value simply adds nothing.
		if (crlEntryExtensions != null) {
			__length += crlEntryExtensions.encode(__b, true);
		}

		if (revocationDate != null) {
			__length += revocationDate.encode(__b, true);
		}
		else throw new Asn1MissingRequiredException(labels[7]);

		if (userCertificate != null) {
			__length += userCertificate.encode(__b, true);
		}
		else throw new Asn1MissingRequiredException(labels[8]);

		// The tag and length wrap the summed component lengths, and the returned count includes
		// them.
		if (__explicit) {
			__length += __b.encodeTagAndLength(Asn1Tag.SEQUENCE, __length);
		}

		return __length;
	}


	/**
	 * Prints a header line, then each non-null field one level deeper, then an indented closing
	 * line.
	 */
	public void print(PrintStream _out, String _varName, int _level) {
		indent(_out, _level);
		_out.println(_varName + labels[0]);

		if (userCertificate != null) {
			userCertificate.print(_out, labels[1], _level + 1);
		}

		if (revocationDate != null) {
			revocationDate.print(_out, labels[3], _level + 1);
		}

		if (crlEntryExtensions != null) {
			crlEntryExtensions.print(_out, labels[2], _level + 1);
		}

		indent(_out, _level);
		_out.println("");
	}

	/**
	 * Nine entries, indexed directly by decode, encode and print; the static block fills them at
	 * class load before any of those can run.
	 */
	private static final String labels[] = new String[9];

	static {
		__init0();
		setKey(a.a);
	}

	private static void __init0(){
		__init0a();
		__init0b();
		__init0c();
	}

	private static void __init0a(){
		labels[0]  = decodeLabel("");
		labels[1]  = decodeLabel("");
		labels[2]  = decodeLabel("");
	}

	private static void __init0b(){
		labels[3]  = decodeLabel("");
		labels[4]  = decodeLabel("");
		labels[5]  = decodeLabel("");
	}

	private static void __init0c(){
		labels[6]  = decodeLabel("");
		labels[7]  = decodeLabel("");
		labels[8]  = decodeLabel("");
	}

	/* Reverses the XOR masking applied to the stored labels */
	private static String decodeLabel(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 16;
					break;
				case 1:
					mask = 50;
					break;
				case 2:
					mask = 125;
					break;
				case 3:
					mask = 25;
					break;
				default:
					mask = 32;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

}
