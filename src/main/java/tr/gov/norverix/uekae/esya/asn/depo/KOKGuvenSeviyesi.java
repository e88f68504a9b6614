/*
 * Represents an ASN.1 ENUMERATED with three allowed values, 1, 2 and 3, each backed by a single
 * shared instance. valueOf and the nested Decoder map a raw number to that shared instance, so
 * decoded values can be compared by identity with kanuni(), kurumsal() and kisisel(), and any
 * other number raises Asn1InvalidEnumException. encode rejects values outside the three, and
 * toString and print take their labels from a string table. The static initializer fills that
 * table and then creates the three instances and DECODER, so none of them exists until it
 * finishes.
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

public class KOKGuvenSeviyesi extends Asn1Enumerated {
	private static final long serialVersionUID = 55L;

	/**
	 * The raw enumerated numbers; they are what is written on the wire and what valueOf accepts.
	 */
	public static final int _KANUNI = 1;
	public static final int _KURUMSAL = 2;
	public static final int _KISISEL = 3;

	/**
	 * Shared instances assigned once at the end of the static initializer and returned by the
	 * accessors and valueOf.
	 */
	protected static final KOKGuvenSeviyesi _kanuni;
	protected static final KOKGuvenSeviyesi _kurumsal;
	protected static final KOKGuvenSeviyesi _kisisel;

	/**
	 * Stateless decoder that turns a BER enumerated value into one of the shared instances.
	 */
	public static final Decoder DECODER;
	private static final String[] lookupStrings;

	// Decodes the XOR-masked string table, then registers the runtime key
	// and creates the enumeration instances
	static {
		// Five slots, filled in index order from 0 to 4 by the same chunk-and-mode loop.
		String[] decoded = new String[5];
		String[] target = decoded;
		int slot = 0;
		String chunk = "";
		int nextMode = -1;

		l1: while (true) {
			int mode = nextMode;
			char[] chars = chunk.toCharArray();
			int len = chars.length;
			int index = 0;
			int end = len;
			char[] bufferChars = chars;
			int pending;
			if (len == 1) {
				pending = 0;
			} else {
				pending = 1;
			}

			while (true) {
				if (pending == 0) {
					char[] work = bufferChars;
					int pos = index;
					while (true) {
						char ch = work[pos];
						int key;
						switch (index % 5) {
						case 0:
							key = 80;
							break;
						case 1:
							key = 40;
							break;
						case 2:
							key = 48;
							break;
						case 3:
							key = 111;
							break;
						default:
							key = 78;
							break;
						}
						work[pos] = (char) (ch ^ key);
						index++;
						if ((end = end) != 0) {
							break;
						}

						work = bufferChars;
						pos = end;
					}

					pending = 1;
					continue;
				}

				if ((end = end) <= index) {
					String result = new String(bufferChars).intern();
					int pos = end;
					// Mode -1 goes to default and fills slot 0, modes 0 to 2 fill slots 1 to 3,
					// and mode 3 fills slot 4 and finishes.
					switch (mode) {
					case 0:
						target[slot] = result;
						target = decoded;
						slot = 2;
						chunk = "";
						nextMode = 1;
						continue l1;
					case 1:
						target[slot] = result;
						target = decoded;
						slot = 3;
						chunk = "";
						nextMode = 2;
						continue l1;
					case 2:
						target[slot] = result;
						target = decoded;
						slot = 4;
						chunk = "";
						nextMode = 3;
						continue l1;
					case 3:
						target[slot] = result;
						lookupStrings = decoded;
						setKey(a.a);

						// Created only after the table is in place and setKey has run, and these
						// static finals get their only assignment here.
						_kanuni = new KOKGuvenSeviyesi(_KANUNI);
						_kurumsal = new KOKGuvenSeviyesi(_KURUMSAL);
						_kisisel = new KOKGuvenSeviyesi(_KISISEL);

						DECODER = new Decoder();

						break l1;
					default:
						target[slot] = result;
						target = decoded;
						slot = 1;
						chunk = "";
						nextMode = 0;
						continue l1;
					}
				}

				pending = 0;
			}
		}
	}

	/**
	 * No range check is done here; subclasses can build other values, and encode is what rejects
	 * them.
	 */
	protected KOKGuvenSeviyesi(int value_) {
		super(value_);
	}

	public static KOKGuvenSeviyesi kanuni() {
		return _kanuni;
	}

	public static KOKGuvenSeviyesi kurumsal() {
		return _kurumsal;
	}

	public static KOKGuvenSeviyesi kisisel() {
		return _kisisel;
	}

	/**
	 * Returns a shared instance, never a new one; for example, valueOf(2) gives the same object as
	 * kurumsal(), and valueOf(0) throws.
	 */
	public static KOKGuvenSeviyesi valueOf(int _value)
			throws Asn1InvalidEnumException {
		try {
			switch (_value) {
			case _KANUNI:
				return kanuni();
			case _KURUMSAL:
				return kurumsal();
			case _KISISEL:
				return kisisel();
			default:
				throw new Asn1InvalidEnumException(_value);
			}
		} catch (Asn1InvalidEnumException check) {
			throw check;
		}
	}

	@Override
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
			throws Asn1Exception {
		try {
			// Only 1, 2 and 3 are written; any other value throws before anything reaches the
			// buffer.
			if ((value == _KANUNI) || (value == _KURUMSAL)
					|| (value == _KISISEL)) {
				return super.encode(buffer, explicit);
			}

			throw new Asn1InvalidEnumException(value);
		} catch (Asn1Exception ex) {
			throw ex;
		}
	}

	/**
	 * The raw number, without any range check.
	 */
	public int getValue() {
		return value;
	}

	@Override
	public String toString() {
		try {
			// Each known value maps to its own table entry, and any other value falls back to
			// entry 3 instead of throwing.
			switch (value) {
			case _KANUNI:
				return lookupStrings[4];
			case _KURUMSAL:
				return lookupStrings[2];
			case _KISISEL:
				return lookupStrings[1];
			default:
				return lookupStrings[3];
			}
		} catch (Asn1InvalidEnumException check) {
			throw check;
		}
	}

	@Override
	public void print(PrintStream _out, String _varName, int _level) {
		indent(_out, _level);
		// Prints a single line: the variable name, the table's separator entry and the label from
		// toString.
		_out.println(_varName + lookupStrings[0] + toString());
	}

	public static class Decoder implements Asn1BerDecoder {
		@Override
		public Asn1Type decode(Asn1BerDecodeBuffer buffer, boolean explicit,
				int implicitLength) throws Asn1Exception, IOException {
			// The enumerated number is read with the given tagging and length, and valueOf then
			// rejects anything outside 1 to 3.
			return KOKGuvenSeviyesi.valueOf(buffer.decodeEnumValue(explicit,
					implicitLength));
		}
	}
}
