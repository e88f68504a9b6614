/*
 * Holds three required ENUMERATED values as one BER SEQUENCE and converts it to and from a buffer.
 * decode clears the fields, then reads the three enumerations in fixed order and turns each
 * integer into its field type through valueOf. encode writes them back in reverse because the
 * encode buffer fills from the end. Both directions require all three fields, while print shows
 * only the ones that are set.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Enumerated;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * ESYACAStatus ::= SEQUENCE {
 *   initializationStatus       ENUMERATED { notInitialized(0), initialized(1) },
 *   certificationServiceStatus ENUMERATED { notStarted(0), started(1), stopped(2) },
 *   crlServiceStatus           ENUMERATED { notStarted(0), started(1), stopped(2) } }
 */
public class ESYACAStatus extends Asn1Type {

	private static final long serialVersionUID = 55L;
	public ESYACAStatus_initializationStatus initializationStatus;
	public ESYACAStatus_certificationServiceStatus certificationServiceStatus;
	public ESYACAStatus_crlServiceStatus crlServiceStatus;

	static {
		setKey(a.a);
	}

	public ESYACAStatus() {
		init();
	}

	public ESYACAStatus(ESYACAStatus_initializationStatus initializationStatus_,
			ESYACAStatus_certificationServiceStatus certificationServiceStatus_,
			ESYACAStatus_crlServiceStatus crlServiceStatus_) {
		initializationStatus = initializationStatus_;
		certificationServiceStatus = certificationServiceStatus_;
		crlServiceStatus = crlServiceStatus_;
	}

	public void init() {
		initializationStatus = null;
		certificationServiceStatus = null;
		crlServiceStatus = null;
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
			throws Asn1Exception, IOException {
		// With explicit true, the SEQUENCE tag is read here and its length is used. Otherwise the
		// caller has already read the tag and passes the content length in implicitLength.
		int len = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

		// Clearing first means that when a decode fails, any field not yet reached is null rather
		// than keeping a value from an earlier decode.
		init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, len);
		IntHolder lenHolder = new IntHolder();

		// Tag 10 is the universal ENUMERATED tag. Each field must appear in this order, and a
		// missing one stops decoding with Asn1MissingRequiredException naming that field.
		if (!context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 10, lenHolder, false)) {
			throw new Asn1MissingRequiredException(buffer, "initializationStatus");
		}
		initializationStatus = ESYACAStatus_initializationStatus.valueOf(
				buffer.decodeEnumValue(Asn1Enumerated.TAG, true, lenHolder.value));

		if (!context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 10, lenHolder, false)) {
			throw new Asn1MissingRequiredException(buffer, "certificationServiceStatus");
		}
		certificationServiceStatus = ESYACAStatus_certificationServiceStatus.valueOf(
				buffer.decodeEnumValue(Asn1Enumerated.TAG, true, lenHolder.value));

		if (!context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 10, lenHolder, false)) {
			throw new Asn1MissingRequiredException(buffer, "crlServiceStatus");
		}
		crlServiceStatus = ESYACAStatus_crlServiceStatus.valueOf(
				buffer.decodeEnumValue(Asn1Enumerated.TAG, true, lenHolder.value));

		// An indefinite-length SEQUENCE ends with an end-of-contents marker. It is consumed here
		// only when this method also read the opening tag.
		if (explicit && len == Asn1Type.INDEFINITE_LENGTH) {
			matchTag(buffer, Asn1Tag.EOC);
		}
	}

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
		// All three fields are required, so encode fails before writing anything if one is null.
		if (initializationStatus == null || certificationServiceStatus == null || crlServiceStatus == null) {
			throw new Asn1MissingRequiredException("ESYACAStatus");
		}
		// The buffer is written backwards, so the last field goes first and len sums all three
		// before the SEQUENCE header is added.
		int len = crlServiceStatus.encode(buffer, true);
		len += certificationServiceStatus.encode(buffer, true);
		len += initializationStatus.encode(buffer, true);
		if (explicit) {
			len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
		}
		return len;
	}

	@Override
	public void print(PrintStream out, String varName, int level) {
		indent(out, level);
		out.println(varName + " {");
		if (initializationStatus != null) {
			initializationStatus.print(out, "initializationStatus", level + 1);
		}
		if (certificationServiceStatus != null) {
			certificationServiceStatus.print(out, "certificationServiceStatus", level + 1);
		}
		if (crlServiceStatus != null) {
			crlServiceStatus.print(out, "crlServiceStatus", level + 1);
		}
		indent(out, level);
		out.println("}");
	}
}
