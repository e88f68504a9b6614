/*
 * Holds the return code of a CA control reply as a BER ASN.1 enumeration restricted to three
 * values. Three shared instances are built once in the static initializer and handed out by the
 * accessors and by valueOf, which the nested Decoder uses for decoded integers. encode rejects
 * other values before delegating to the runtime, and toString and print render the value through a
 * label table.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecoder;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Enumerated;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidEnumException;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Return code of an ESYA CA control reply. The enumerated values are:
 *  <br/><b>_SUCCESS</b> - the request succeeded,
 *  <br/><b>_FAILURE</b> - the request failed,
 *  <br/><b>_NEEDMOREINFO</b> - more information is needed to complete the request.
 *
 */
public class ESYACAControlRepMsg_donuskodu extends Asn1Enumerated {

	private static final long serialVersionUID = 55L;
	public static final int _SUCCESS = 0;
	public static final int _FAILURE = 1;
	public static final int _NEEDMOREINFO = 2;
	/**
	 * These are assigned once in the static initializer, so each accessor always returns the same
	 * object.
	 */
	protected static final ESYACAControlRepMsg_donuskodu _success;
	protected static final ESYACAControlRepMsg_donuskodu _failure;
	protected static final ESYACAControlRepMsg_donuskodu _needmoreinfo;

	protected ESYACAControlRepMsg_donuskodu(int value_) {
		super(value_);
	}

	public static ESYACAControlRepMsg_donuskodu success() {
		return _success;
	}

	public static ESYACAControlRepMsg_donuskodu failure() {
		return _failure;
	}

	public static ESYACAControlRepMsg_donuskodu needmoreinfo() {
		return _needmoreinfo;
	}

	/**
	 * For example, 2 returns the needmoreinfo() instance, while 3 or -1 raises
	 * Asn1InvalidEnumException.
	 */
	public static ESYACAControlRepMsg_donuskodu valueOf(int _value) throws Asn1InvalidEnumException {
		try {
			switch (_value) {
			case _SUCCESS:
				return success();
			case _FAILURE:
				return failure();
			case _NEEDMOREINFO:
				return needmoreinfo();
			default:
				throw new Asn1InvalidEnumException(_value);
			}
		} catch (Asn1InvalidEnumException e) {
			throw e;
		}
	}

	public int encode(Asn1BerEncodeBuffer enc, boolean explicit)
			throws Asn1Exception {
		try {
			// An instance made through the protected constructor with some other value is refused
			// here, so only 0, 1 or 2 reach the output.
			if (value != _SUCCESS && value != _FAILURE && value != _NEEDMOREINFO) {
				throw new Asn1InvalidEnumException(value);
			}
		} catch (Asn1Exception e) {
			throw e;
		}

		return super.encode(enc, explicit);
	}

	public static class Decoder implements Asn1BerDecoder {
		public Asn1Type decode(Asn1BerDecodeBuffer dec, boolean explicit,
				int tlen) throws Asn1Exception, IOException {

			// Unknown codes fail in valueOf instead of producing a new instance.
			return valueOf(dec.decodeEnumValue(explicit, tlen));
		}
	}

	public static final Decoder DECODER = new Decoder();

	private static final String[] texts = { unmask(""), unmask(""), unmask(""),
			unmask(""), unmask("") };

	/** Strings are stored XOR-masked with a five-step key; this removes the mask. */
	private static String unmask(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 56;
				break;
			case 1:
				mask = 50;
				break;
			case 2:
				mask = 74;
				break;
			case 3:
				mask = 44;
				break;
			default:
				mask = 88;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	public String toString() {
		try {
			// Code 0 picks texts[0], 1 picks texts[2] and 2 picks texts[1]; any other value falls
			// back to texts[3] rather than throwing.
			switch (value) {
			case _SUCCESS:
				return texts[0];
			case _FAILURE:
				return texts[2];
			case _NEEDMOREINFO:
				return texts[1];
			default:
				return texts[3];
			}
		} catch (Asn1InvalidEnumException e) {
			throw e;
		}
	}

	public void print(PrintStream _out, String _varName, int _level) {
		indent(_out, _level);
		// Writes one indented line: the variable name, the texts[4] label, then the text from
		// toString.
		_out.println(_varName + texts[4] + toString());
	}

	static {
		setKey(a.a);

		// This runs after the texts table is initialized, since static initializers execute in
		// textual order.
		_success = new ESYACAControlRepMsg_donuskodu(_SUCCESS);

		_failure = new ESYACAControlRepMsg_donuskodu(_FAILURE);

		_needmoreinfo = new ESYACAControlRepMsg_donuskodu(_NEEDMOREINFO);

	}
}
