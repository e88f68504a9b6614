/*
 * Encodes, decodes and prints in BER a CHOICE among an OCTET STRING, an OBJECT IDENTIFIER and a
 * UTF8String. decode selects the alternative from the universal tag (4, 6 or 12) of the next
 * element. encode dispatches on the choiceID stored by the constructor or the set_ methods.
 * getElemName maps that same choiceID to a print name from a table filled in the static
 * initializer.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTF8String;

public class IetfAttrSyntax_values_element extends Asn1Choice {
	private static final long serialVersionUID = 55L;

	public static final byte _OCTETS = 1;
	public static final byte _OID = 2;
	public static final byte _STRING = 3;

	/**
	 * Constructor for choice.
	 */
	public IetfAttrSyntax_values_element() {
	}

	/**
	 * Constructor for choice.
	 * @param id_ Choice ID of the element.
	 * @param e_ Element to be contained in the Choice element.
	 */
	public IetfAttrSyntax_values_element(byte id_, Asn1Type e_) {
		setElement(id_, e_);
	}

	/**
	 * Any choiceID other than the three alternatives, including one never set, gets the fallback
	 * name at index 2.
	 */
	public String getElemName() {
		switch (choiceID) {
			case _OCTETS:
				return strings[1];
			case _OID:
				return strings[3];
			case _STRING:
				return strings[4];
		}
		return strings[2];
	}

	public void set_octets(Asn1OctetString _v) {
		setElement(_OCTETS, _v);
	}

	public void set_oid(Asn1ObjectIdentifier _v) {
		setElement(_OID, _v);
	}

	public void set_string(Asn1UTF8String _v) {
		setElement(_STRING, _v);
	}


	public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, int _len) throws Asn1Exception, java.io.IOException {
		Asn1Tag _t = new Asn1Tag();
		int _l, _sl, _sn;
		boolean _e = IssuerSerial.controlFlag;

		// Marking before the header is read lets reset rewind to the tag, so the chosen
		// alternative decodes its own tag with explicit true.
		_b.mark(8);
		_l = _b.decodeTagAndLength(_t);
		// Counting starts after the header, so _sn measures content only; for 04 05 followed by
		// five bytes, _sl is start+2, decoding ends at start+7, and _sn is 5, which matches _l.
		_sl = _b.getByteCount();

		decoded: {
			if (_t.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4)) {
				_b.reset();
				Asn1OctetString _v = new Asn1OctetString();
				_v.decode(_b, true, _l);
				setElement(_OCTETS, _v);
				if (!_e) break decoded;
			}

			if (_t.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 6)) {
				_b.reset();
				Asn1ObjectIdentifier _v = new Asn1ObjectIdentifier();
				_v.decode(_b, true, _l);
				setElement(_OID, _v);
				if (!_e) break decoded;
			}

			if (_t.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 12)) {
				_b.reset();
				Asn1UTF8String _v = new Asn1UTF8String();
				_v.decode(_b, true, _l);
				setElement(_STRING, _v);
				if (!_e) break decoded;
			}

			// Reached when the tag matches none of the three alternatives, and the tag that was
			// read is reported.
			throw new Asn1InvalidChoiceOptionException(_b, _t);
		}

		_sn = _b.getByteCount() - _sl;
		if (_l != Asn1Type.INDEFINITE_LENGTH && _l != _sn) {
			throw new Asn1InvalidLengthException();
		}

	}

	/**
	 * Each alternative writes its own universal tag, since the CHOICE adds no tag; the cast must
	 * match the element type stored under choiceID.
	 */
	public int encode(Asn1BerEncodeBuffer _b, boolean explicit) throws Asn1Exception {
		boolean _e = IssuerSerial.controlFlag;
		int _i = 0;

		switch(choiceID) {
			case _OCTETS:
				_i += ((Asn1OctetString)getElement()).encode(_b, true);
				if (!_e) return _i;

			case _OID:
				_i += ((Asn1ObjectIdentifier)getElement()).encode(_b, true);
				if (!_e) return _i;

			case _STRING:
				_i += ((Asn1UTF8String)getElement()).encode(_b, true);
				if (!_e) return _i;
		}

		// Reached when choiceID names none of the three alternatives.
		throw new Asn1InvalidChoiceOptionException();
	}

	/**
	 * Prints a header line, then the held element under its alternative name one level deeper.
	 */
	public void print(java.io.PrintStream _o, String _s, int _level) {
		indent(_o, _level);

		_o.println(_s + strings[0]);

		if (element != null) {
			element.print(_o, getElemName(), _level + 1);
		}

		indent(_o, _level);
		_o.println("");
	}

	/**
	 * Index 0 follows the print header, indexes 1, 3 and 4 name the three alternatives, and index
	 * 2 is the fallback name.
	 */
	private static final String[] strings;

	// Fills the table of names used in printing, then registers the runtime key.
	static {
		final String[] parts = {"", "", "", "", ""};
		String[] target = parts;
		int index = 0;
		int nextState = -1;
		String source = "";
		fill: while (true) {
			int state = nextState;
			String text = new String(source);
			target[index] = (new String(text)).intern();
			switch (state) {
				case -1:
					target = parts;
					index = 1;
					source = "";
					nextState = 0;
					continue fill;
				case 0:
					target = parts;
					index = 2;
					source = "";
					nextState = 1;
					continue fill;
				case 1:
					target = parts;
					index = 3;
					source = "";
					nextState = 2;
					continue fill;
				case 2:
					target = parts;
					index = 4;
					source = "";
					nextState = 3;
					continue fill;
				case 3:
					strings = parts;
					setKey(KeyHolder.SecretKeyHolder);
					break fill;
			}
		}
	}
}
