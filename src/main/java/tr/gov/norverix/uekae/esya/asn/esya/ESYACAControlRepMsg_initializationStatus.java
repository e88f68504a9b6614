/*
 * Holds whether the server has been initialized, as a two-valued BER ASN.1 enumeration. Its two
 * instances are created lazily on the first call to notinitialized() or initialized(), and
 * valueOf, used by the nested Decoder, maps decoded integers onto them. encode refuses other
 * values, and toString and print render the value through a label table.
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
 * Sunucunun başlatılıp başlatılmadığını bildiren yapıdır.
 *
 */
public class ESYACAControlRepMsg_initializationStatus extends Asn1Enumerated {

	public static final int _NOTINITIALIZED = 0;
	public static final int _INITIALIZED = 1;
	/**
	 * These fields are not final: each stays null until its accessor first runs, after which that
	 * accessor keeps returning the stored object.
	 */
	protected static ESYACAControlRepMsg_initializationStatus _notinitialized;
	protected static ESYACAControlRepMsg_initializationStatus _initialized;

	protected ESYACAControlRepMsg_initializationStatus(int value_) {
		super(value_);
	}

	public static ESYACAControlRepMsg_initializationStatus notinitialized() {
		try {
			// The first call creates the instance and later calls reuse it, so repeated valueOf(0)
			// calls hand back the stored object.
			if (_notinitialized == null) {
				_notinitialized = new ESYACAControlRepMsg_initializationStatus(
						_NOTINITIALIZED);
			}
		} catch (Asn1InvalidEnumException e) {
			throw e;
		}

		return _notinitialized;
	}

	public static ESYACAControlRepMsg_initializationStatus initialized() {
		try {
			if (_initialized == null) {
				_initialized = new ESYACAControlRepMsg_initializationStatus(
						_INITIALIZED);
			}
		} catch (Asn1InvalidEnumException e) {
			throw e;
		}

		return _initialized;
	}

	/**
	 * For example, 1 returns initialized(), while 2 raises Asn1InvalidEnumException.
	 */
	public static ESYACAControlRepMsg_initializationStatus valueOf(int _value) throws Asn1InvalidEnumException {
		try {
			switch (_value) {
			case _NOTINITIALIZED:
				return notinitialized();
			case _INITIALIZED:
				return initialized();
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
			// Refuses any value other than 0 and 1, such as one passed to the protected
			// constructor by a subclass, before the runtime writes the bytes.
			if (value != _NOTINITIALIZED && value != _INITIALIZED) {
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

			// Decoded integers go through valueOf, so an unknown code fails here.
			return valueOf(dec.decodeEnumValue(explicit, tlen));
		}
	}

	public static final Decoder DECODER = new Decoder();

	private static final String[] texts = { unmask(""), unmask(""),
			unmask(""), unmask("") };

	/** Strings are stored XOR-masked with a five-step key; this removes the mask. */
	private static String unmask(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 49;
				break;
			case 1:
				mask = 126;
				break;
			case 2:
				mask = 124;
				break;
			case 3:
				mask = 14;
				break;
			default:
				mask = 73;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	public String toString() {
		try {
			// Code 0 maps to texts[2] and 1 maps to texts[1]; any other value returns texts[0]
			// without throwing.
			switch (value) {
			case _NOTINITIALIZED:
				return texts[2];
			case _INITIALIZED:
				return texts[1];
			default:
				return texts[0];
			}
		} catch (Asn1InvalidEnumException e) {
			throw e;
		}
	}

	public void print(PrintStream _out, String _varName, int _level) {
		indent(_out, _level);
		// Prints the variable name, the texts[3] label and the value's text on one indented line.
		_out.println(_varName + texts[3] + toString());
	}
}
