/*
 * Models an ASN.1 enumerated field whose only legal values are the integers 0 through 7, each held
 * as a shared instance built when the class loads. valueOf maps an int to its shared instance or
 * throws Asn1InvalidEnumException. The nested Decoder feeds valueOf the integer read from a BER
 * buffer, so decoding goes from buffer to int to shared instance. encode rejects any out-of-range
 * value before handing off to the inherited BER encoding, while print and toString take their text
 * from a static string table.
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
 * ASN.1 Enumerated type: ESYACAControlReqMsg_islemtipi.
 *
 */
public class ESYACAControlReqMsg_islemtipi extends Asn1Enumerated {

	private static final long serialVersionUID = 55L;

	/**
	 * These constants are the wire values; valueOf, encode and toString each switch on them, so
	 * adding a value means updating all three switches.
	 */
	public static final int _INITCA = 0;
	public static final int _STARTCA = 1;
	public static final int _STOPCA = 2;
	public static final int _STARTCRLSERVICE = 3;
	public static final int _STOPCRLSERVICE = 4;
	public static final int _GETSTATUS = 5;
	public static final int _ONAYLANDI = 6;
	public static final int _REDDEDILDI = 7;

	/**
	 * XOR-encoded strings used by print and toString.
	 */
	private static final String[] strings;

	/* Strings and the runtime key are set up before any instance is created. */
	static {
		// Slot 0 is the separator used by print, slot 3 is toString's fallback for unrecognised
		// values, and the other eight slots are per-value labels; each entry goes through
		// decodeString before being stored.
		String[] a = new String[10];
		a[0] = decodeString("");
		a[1] = decodeString("");
		a[2] = decodeString("");
		a[3] = decodeString("");
		a[4] = decodeString("");
		a[5] = decodeString("");
		a[6] = decodeString("");
		a[7] = decodeString("");
		a[8] = decodeString("");
		a[9] = decodeString("");
		strings = a;
		setKey(tr.gov.norverix.uekae.esya.asn.esya.a.a);
	}

	/**
	 * Each char is XORed with a key picked by its position modulo 5, so the keys repeat every five
	 * chars; for example, position 7 gives 7 % 5 = 2 and uses key 126. Applying the method twice
	 * returns the input.
	 */
	private static String decodeString(String s) {
		char[] c = s.toCharArray();
		for (int i = 0; i < c.length; i++) {
			int k;
			switch (i % 5) {
				case 0:
					k = 37;
					break;
				case 1:
					k = 31;
					break;
				case 2:
					k = 126;
					break;
				case 3:
					k = 63;
					break;
				default:
					k = 124;
					break;
			}
			c[i] = (char) (c[i] ^ k);
		}
		// Interning returns the pooled instance, so equal results share one String object.
		return new String(c).intern();
	}

	/**
	 * Because the constructor is protected, the accessors and valueOf hand out only the shared
	 * constants below, so == holds between instances obtained from them.
	 */
	protected ESYACAControlReqMsg_islemtipi(int value_) {
		super(value_);
	}

	protected static final ESYACAControlReqMsg_islemtipi _initCA = new ESYACAControlReqMsg_islemtipi(_INITCA);
	protected static final ESYACAControlReqMsg_islemtipi _startCA = new ESYACAControlReqMsg_islemtipi(_STARTCA);
	protected static final ESYACAControlReqMsg_islemtipi _stopCA = new ESYACAControlReqMsg_islemtipi(_STOPCA);
	protected static final ESYACAControlReqMsg_islemtipi _startCRLService = new ESYACAControlReqMsg_islemtipi(_STARTCRLSERVICE);
	protected static final ESYACAControlReqMsg_islemtipi _stopCRLService = new ESYACAControlReqMsg_islemtipi(_STOPCRLSERVICE);
	protected static final ESYACAControlReqMsg_islemtipi _getStatus = new ESYACAControlReqMsg_islemtipi(_GETSTATUS);
	protected static final ESYACAControlReqMsg_islemtipi _onaylandi = new ESYACAControlReqMsg_islemtipi(_ONAYLANDI);
	protected static final ESYACAControlReqMsg_islemtipi _reddedildi = new ESYACAControlReqMsg_islemtipi(_REDDEDILDI);

	public static ESYACAControlReqMsg_islemtipi initCA() {
		return _initCA;
	}
	public static ESYACAControlReqMsg_islemtipi startCA() {
		return _startCA;
	}
	public static ESYACAControlReqMsg_islemtipi stopCA() {
		return _stopCA;
	}
	public static ESYACAControlReqMsg_islemtipi startCRLService() {
		return _startCRLService;
	}
	public static ESYACAControlReqMsg_islemtipi stopCRLService() {
		return _stopCRLService;
	}
	public static ESYACAControlReqMsg_islemtipi getStatus() {
		return _getStatus;
	}
	public static ESYACAControlReqMsg_islemtipi onaylandi() {
		return _onaylandi;
	}
	public static ESYACAControlReqMsg_islemtipi reddedildi() {
		return _reddedildi;
	}

	/**
	 * Returns the ESYACAControlReqMsg_islemtipi instance corresponding to the specified int value.
	 * @throws Asn1InvalidEnumException if the specified value is not a recognized value
	 * for this type.
	 */
	public static ESYACAControlReqMsg_islemtipi valueOf(int _value) throws Asn1InvalidEnumException {
		// For example, valueOf(5) returns the same object as getStatus(), while valueOf(8) or
		// valueOf(-1) matches no case and reaches the throw.
		switch (_value) {
			case _INITCA:
				return initCA();
			case _STARTCA:
				return startCA();
			case _STOPCA:
				return stopCA();
			case _STARTCRLSERVICE:
				return startCRLService();
			case _STOPCRLSERVICE:
				return stopCRLService();
			case _GETSTATUS:
				return getStatus();
			case _ONAYLANDI:
				return onaylandi();
			case _REDDEDILDI:
				return reddedildi();
		}

		throw new Asn1InvalidEnumException(_value);
	}

	/**
	 * Encodes this object to the specified ASN.1 BER encode buffer.
	 */
	public int encode(Asn1BerEncodeBuffer _buf, boolean explicit) throws Asn1Exception {

		/* Check enumerated value is valid */
		switch(value) {
			case _INITCA:
			case _STARTCA:
			case _STOPCA:
			case _STARTCRLSERVICE:
			case _STOPCRLSERVICE:
			case _GETSTATUS:
			case _ONAYLANDI:
			case _REDDEDILDI:
				break;
			default:
				throw new Asn1InvalidEnumException(value);
		}

		// This line is reached only for values 0 through 7, and the tag and content octets come
		// from the inherited Asn1Enumerated encoding.
		return super.encode(_buf, explicit);
	}

	public static class Decoder implements Asn1BerDecoder {
		public Asn1Type decode(Asn1BerDecodeBuffer _buf, boolean explicit, int explen) throws Asn1Exception, IOException {
			// decodeEnumValue reads the integer using the explicit and explen arguments, and
			// valueOf then throws for unknown values, so a decode never yields an instance outside
			// the eight constants.
			return valueOf(_buf.decodeEnumValue(explicit, explen));
		}
	}

	/**
	 * Decoder holds no state, so this one instance can be shared by every caller.
	 */
	public static final Decoder DECODER = new Decoder();

	public void print(PrintStream _out, String _varName, int _level) {
		indent(_out, _level);
		// The variable name, separator slot 0 and the value's label are written on one line after
		// the level-based indentation.
		_out.println(_varName + strings[0] + toString());
	}

	public String toString() {
		// Each legal value has its own slot; for example, value 1 returns strings[9]. Unlike
		// encode, any other value returns slot 3 instead of throwing.
		switch(value) {
			case _INITCA: return strings[5];
			case _STARTCA: return strings[9];
			case _STOPCA: return strings[8];
			case _STARTCRLSERVICE: return strings[2];
			case _STOPCRLSERVICE: return strings[1];
			case _GETSTATUS: return strings[4];
			case _ONAYLANDI: return strings[6];
			case _REDDEDILDI: return strings[7];
			default: return strings[3];
		}
	}
}
