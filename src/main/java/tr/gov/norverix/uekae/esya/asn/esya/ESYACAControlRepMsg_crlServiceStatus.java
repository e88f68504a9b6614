/*
 * Models a BER-encoded enumerated status with three legal values, 0, 1 and 2. Each value has one
 * shared instance, created on the first call to its accessor. The nested Decoder turns the integer
 * read by decodeEnumValue into an instance through valueOf, and any other number throws
 * Asn1InvalidEnumException. encode repeats the range check before the base class writes the value.
 * toString and print take their text from the names table, which is filled when the class loads.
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

public class ESYACAControlRepMsg_crlServiceStatus extends Asn1Enumerated {
	public static final int _NOTSTARTED = 0;
	public static final int _STARTED = 1;
	public static final int _STOPPED = 2;
	
	/**
	 * Each field is null until its accessor first runs, and the accessor reuses that object
	 * afterwards.
	 */
	protected static ESYACAControlRepMsg_crlServiceStatus _notstarted = null;
	protected static ESYACAControlRepMsg_crlServiceStatus _started = null;
	protected static ESYACAControlRepMsg_crlServiceStatus _stopped = null;
	
	protected ESYACAControlRepMsg_crlServiceStatus(int value) {
		super(value);
	}
	
	public static ESYACAControlRepMsg_crlServiceStatus notstarted() {
		try {
			if (_notstarted == null)
				_notstarted = new ESYACAControlRepMsg_crlServiceStatus(_NOTSTARTED);
			return _notstarted;
		}
		catch (Asn1InvalidEnumException ex) {
			throw ex;
		}
	}
	
	public static ESYACAControlRepMsg_crlServiceStatus started() {
		try {
			if (_started == null)
				_started = new ESYACAControlRepMsg_crlServiceStatus(_STARTED);
			return _started;
		}
		catch (Asn1InvalidEnumException ex) {
			throw ex;
		}
	}
	
	public static ESYACAControlRepMsg_crlServiceStatus stopped() {
		try {
			if (_stopped == null)
				_stopped = new ESYACAControlRepMsg_crlServiceStatus(_STOPPED);
			return _stopped;
		}
		catch (Asn1InvalidEnumException ex) {
			throw ex;
		}
	}
	
	/**
	 * For example, 0 returns notstarted(), while 5 falls through the switch and throws.
	 */
	public static ESYACAControlRepMsg_crlServiceStatus valueOf(int _value) throws Asn1InvalidEnumException {
		try {
			switch (_value) {
				case _NOTSTARTED: return notstarted();
				case _STARTED:    return started();
				case _STOPPED:    return stopped();
			}
			throw new Asn1InvalidEnumException(_value);
		}
		catch (Asn1InvalidEnumException ex) {
			throw ex;
		}
	}
	
	/**
	 * Throws for any value other than 0, 1 or 2, so only those three can be written to the buffer.
	 */
	public int encode(Asn1BerEncodeBuffer _b,
	boolean explicit) throws Asn1Exception {
		try {
			switch (value) {
				case _NOTSTARTED :
				case _STARTED :
				case _STOPPED :
					break;

				default:
					throw new Asn1InvalidEnumException(value);
			}
			return super.encode (_b, explicit);
		}
		catch (Asn1Exception ex) {
			throw ex;
		}
	}
	
	/**
	 * The mapping is 0 to names[4], 1 to names[2], 2 to names[3], and any other value to names[1].
	 * names[0] is left for print.
	 */
	public String toString() {
		try {
			switch (value) {
				case _NOTSTARTED: return names[4];
				case _STARTED:    return names[2];
				case _STOPPED:    return names[3];
				default: return names[1];
			}
		}
		catch (Asn1InvalidEnumException ex) {
			throw ex;
		}
	}
	
	/**
	 * Indents to _level, then prints the variable name, names[0] and the toString text on a single
	 * line.
	 */
	public void print(PrintStream _out,
	String _varName, int _level) {
		indent(_out, _level);
		_out.println(_varName + names[0] + toString());
	}
	
	/**
	 * Unmasked by decode while the class initializes. The positions are fixed by toString and
	 * print, so reordering the entries changes the output.
	 */
	private static final String[] names = {
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
	};

	// Strings are stored XOR-masked and unmasked when the class is loaded.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			// The mask repeats every five characters. For example, index 3 gets 52, and index 8
			// gives 8 % 5 = 3, so it gets 52 again.
			switch (i % 5) {
				case 0: mask = 94; break;
				case 1: mask = 83; break;
				case 2: mask = 80; break;
				case 3: mask = 52; break;
				default: mask = 93; break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	/**
	 * A shared decoder with no state. Because it goes through valueOf, decoded values reuse the
	 * accessor instances.
	 */
	public static final Decoder DECODER = new Decoder();

	public static class Decoder implements Asn1BerDecoder {
		public Asn1Type decode(Asn1BerDecodeBuffer _b,
		boolean explicit, int len) throws Asn1Exception, IOException {
			return ESYACAControlRepMsg_crlServiceStatus.valueOf(_b.decodeEnumValue(explicit, len));
		}
	}
}
