/*
 * Models a BER-encoded enumerated value with four legal values, 0 through 3. Unlike the status
 * types, its four instances are built eagerly while the class initializes. That happens right
 * after the static block, because the instance fields follow it in the source. The nested Decoder
 * reads an integer and resolves it through valueOf, which rejects anything outside 0..3. encode
 * checks the same range before writing. toString and print look up their text in the names table.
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

public class ESYACAControlRepMsg_cevapislemtipi extends Asn1Enumerated {
	/**
	 * Fixes the serialization identifier instead of letting the JVM derive one from the class
	 * shape.
	 */
	private static final long serialVersionUID = 55L;

	public static final int _SIFRECOZME = 0;
	public static final int _SLOTSECPAROLAGIR = 1;
	public static final int _MESAJGOSTER = 2;
	public static final int _ONAYISTE = 3;
	
	// The runtime key has to be set before any instance is created.
	static {
		setKey(a.a);
	}
	
	/**
	 * Built once at class load, so the accessors below are plain returns with no null check.
	 */
	protected static final ESYACAControlRepMsg_cevapislemtipi _sifrecozme = new ESYACAControlRepMsg_cevapislemtipi(_SIFRECOZME);
	protected static final ESYACAControlRepMsg_cevapislemtipi _slotsecparolagir = new ESYACAControlRepMsg_cevapislemtipi(_SLOTSECPAROLAGIR);
	protected static final ESYACAControlRepMsg_cevapislemtipi _mesajGoster = new ESYACAControlRepMsg_cevapislemtipi(_MESAJGOSTER);
	protected static final ESYACAControlRepMsg_cevapislemtipi _onayIste = new ESYACAControlRepMsg_cevapislemtipi(_ONAYISTE);
	
	protected ESYACAControlRepMsg_cevapislemtipi(int value) {
		super(value);
	}
	
	public static ESYACAControlRepMsg_cevapislemtipi sifrecozme() {
		return _sifrecozme;
	}
	
	public static ESYACAControlRepMsg_cevapislemtipi slotsecparolagir() {
		return _slotsecparolagir;
	}
	
	public static ESYACAControlRepMsg_cevapislemtipi mesajGoster() {
		return _mesajGoster;
	}
	
	public static ESYACAControlRepMsg_cevapislemtipi onayIste() {
		return _onayIste;
	}
	
	/**
	 * For example, 2 returns mesajGoster(), while 4 falls out of the switch and throws
	 * Asn1InvalidEnumException.
	 */
	public static ESYACAControlRepMsg_cevapislemtipi valueOf(int _value) throws Asn1InvalidEnumException {
		try {
			switch (_value) {
				case _SIFRECOZME:      return sifrecozme();
				case _SLOTSECPAROLAGIR: return slotsecparolagir();
				case _MESAJGOSTER:      return mesajGoster();
				case _ONAYISTE:         return onayIste();
			}
			throw new Asn1InvalidEnumException(_value);
		}
		catch (Asn1InvalidEnumException ex) {
			throw ex;
		}
	}
	
	/**
	 * Only values 0..3 reach super.encode. Anything else throws before a byte is written.
	 */
	public int encode(Asn1BerEncodeBuffer _b,
	boolean explicit) throws Asn1Exception {
		try {
			switch (value) {
				case _SIFRECOZME :
				case _SLOTSECPAROLAGIR :
				case _MESAJGOSTER :
				case _ONAYISTE :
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
	 * The mapping is 0 to names[5], 1 to names[2], 2 to names[4], 3 to names[3], and any other
	 * value to names[1]. names[0] is left for print.
	 */
	public String toString() {
		try {
			switch (value) {
				case _SIFRECOZME:         return names[5];
				case _SLOTSECPAROLAGIR:   return names[2];
				case _MESAJGOSTER:        return names[4];
				case _ONAYISTE:           return names[3];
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
	 * Six entries, each unmasked by decode during class initialization, and indexed only by
	 * toString and print.
	 */
	private static final String names[] = {
		decode(""),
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
			// The mask cycles with period five. For example, index 6 gives 6 % 5 = 1 and mask 67,
			// and index 4 takes the default branch with mask 3.
			switch (i % 5) {
				case 0: mask = 36; break;
				case 1: mask = 67; break;
				case 2: mask = 56; break;
				case 3: mask = 44; break;
				default: mask = 3; break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		// Interning makes equal decoded texts share a single pooled String.
		return new String(chars).intern();
	}

	public static final Decoder DECODER = new Decoder();

	/**
	 * A stateless decoder that returns the same shared constants as the accessors, because it
	 * calls valueOf.
	 */
	public static class Decoder implements Asn1BerDecoder {
		public Asn1Type decode(Asn1BerDecodeBuffer _b,
		boolean explicit, int len) throws Asn1Exception, IOException {
			return ESYACAControlRepMsg_cevapislemtipi.valueOf(_b.decodeEnumValue(explicit, len));
		}
	}
}
