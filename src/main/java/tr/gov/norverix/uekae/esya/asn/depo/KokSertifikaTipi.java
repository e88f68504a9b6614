/*
 * Models a three-value ASN.1 enumeration (1, 2, 3) for BER, with one shared instance per value.
 * valueOf turns a decoded integer into the matching shared instance and rejects anything else. The
 * nested Decoder reads the integer from a buffer and hands it to valueOf. encode checks the value
 * again before writing it, and toString and print give each value its ASN.1 name.
 */
package tr.gov.norverix.uekae.esya.asn.depo;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecoder;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Enumerated;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidEnumException;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

// KokSertifikaTipi ::= ENUMERATED { kokSertifika(1), caprazSertifika(2), araSertifika(3) }
public class KokSertifikaTipi extends Asn1Enumerated {
	private static final long serialVersionUID = 55L;

	/** Shared by the depo classes: when set, a decoded or encoded component is reported as missing. */
	public static boolean controlFlag;

	public static final int _KOKSERTIFIKA = 1;
	public static final int _CAPRAZSERTIFIKA = 2;
	public static final int _ARASERTIFIKA = 3;

	/**
	 * There is one instance per legal value, and valueOf and the accessors hand these out. Two
	 * results for the same number are therefore the same object and can be compared with ==.
	 */
	protected static final KokSertifikaTipi _kokSertifika = new KokSertifikaTipi(_KOKSERTIFIKA);
	protected static final KokSertifikaTipi _caprazSertifika = new KokSertifikaTipi(_CAPRAZSERTIFIKA);
	protected static final KokSertifikaTipi _araSertifika = new KokSertifikaTipi(_ARASERTIFIKA);

	public static final Decoder DECODER = new Decoder();

	static {
		setKey(a.a);
	}

	/**
	 * The constructor is protected, so values come from the three shared instances or a subclass.
	 * It does not check the range; encode does that later.
	 */
	protected KokSertifikaTipi(int value_) {
		super(value_);
	}

	public static KokSertifikaTipi kokSertifika() {
		return _kokSertifika;
	}

	public static KokSertifikaTipi caprazSertifika() {
		return _caprazSertifika;
	}

	public static KokSertifikaTipi araSertifika() {
		return _araSertifika;
	}

	/**
	 * Maps 1, 2 and 3 to their shared instances. Any other number, such as 0 or 4, throws
	 * Asn1InvalidEnumException instead of returning null.
	 */
	public static KokSertifikaTipi valueOf(int _value)
			throws Asn1InvalidEnumException {
		switch (_value) {
		case _KOKSERTIFIKA:
			return kokSertifika();
		case _CAPRAZSERTIFIKA:
			return caprazSertifika();
		case _ARASERTIFIKA:
			return araSertifika();
		default:
			throw new Asn1InvalidEnumException(_value);
		}
	}

	@Override
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
			throws Asn1Exception {
		// A value outside 1..3 is refused here before anything is written, so the buffer never
		// receives a bad enumeration.
		if ((value == _KOKSERTIFIKA) || (value == _CAPRAZSERTIFIKA)
				|| (value == _ARASERTIFIKA)) {
			return super.encode(buffer, explicit);
		}
		throw new Asn1InvalidEnumException(value);
	}

	public int getValue() {
		return value;
	}

	@Override
	public String toString() {
		switch (value) {
		case _KOKSERTIFIKA:
			return "kokSertifika";
		case _CAPRAZSERTIFIKA:
			return "caprazSertifika";
		case _ARASERTIFIKA:
			return "araSertifika";
		default:
			return "UNDEFINED";
		}
	}

	@Override
	public void print(PrintStream _out, String _varName, int _level) {
		indent(_out, _level);
		_out.println(_varName + " = " + toString());
	}

	public static class Decoder implements Asn1BerDecoder {
		@Override
		public Asn1Type decode(Asn1BerDecodeBuffer buffer, boolean explicit,
				int implicitLength) throws Asn1Exception, IOException {
			return KokSertifikaTipi.valueOf(buffer.decodeEnumValue(explicit,
					implicitLength));
		}
	}
}
