/*
 * Encodes, decodes and prints, in BER, an ASN.1 SEQUENCE that holds an optional GeneralNames under
 * context tag [0] and a required SEQUENCE OF values. decode reads the fields in the order they
 * appear, through a decode context bounded by the content length. encode writes them last to first
 * and then the outer tag, because the BER encode buffer fills from the end backward. The
 * no-argument constructor and decode both clear the fields through init. print and the error
 * messages take their names from a table filled in the static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import tr.gov.norverix.uekae.esya.asn.x509.GeneralNames;

public class IetfAttrSyntax extends Asn1Type {
	private static final long serialVersionUID = 55L;

	public GeneralNames policyAuthority;
	public _SeqOfIetfAttrSyntax_values_element values;

	public IetfAttrSyntax() {
		init();
	}

	/**
	 * Constructor for sequence. Only the required field is initialized.
	 * @param values_ ASN.1 _SeqOfIetfAttrSyntax_values_element.
	 */
	public IetfAttrSyntax(_SeqOfIetfAttrSyntax_values_element values_) {
		values = values_;
	}

	/**
	 * Constructor for sequence. All fields are initialized.
	 * @param policyAuthority_ ASN.1 GeneralNames.
	 * @param values_ ASN.1 _SeqOfIetfAttrSyntax_values_element.
	 */
	public IetfAttrSyntax(GeneralNames policyAuthority_, _SeqOfIetfAttrSyntax_values_element values_) {
		policyAuthority = policyAuthority_;
		values = values_;
	}

	public void init() {
		policyAuthority = null;
		values = null;
	}

	/**
	 * With _explicit set, the outer SEQUENCE tag is matched and its length replaces _len;
	 * otherwise the caller's _len is taken as the content length.
	 */
	public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, int _len) throws Asn1Exception, java.io.IOException {
		IntHolder l = new IntHolder();
		Asn1BerDecodeContext _c;

		if (_explicit) {
			_len = matchTag(_b, Asn1Tag.SEQUENCE);
		}

		{
			// Clearing first keeps a reused object from holding a policyAuthority from an earlier
			// decode when [0] is absent from this input.
			init();
			_c = new Asn1BerDecodeContext(_b, _len);

			if (_c.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, l, true)) {
				int _en, _sn;

				{

					_en = _b.getByteCount();
					policyAuthority = new GeneralNames();
					// The [0] tag replaces the GeneralNames tag, so the content is decoded with
					// explicit false and the length read from [0].
					policyAuthority.decode(_b, false, l.value);
					_sn = _b.getByteCount() - _en;

					// For example, if [0] announced 20 bytes but GeneralNames consumed 18, the
					// lengths differ and decoding fails; an indefinite length skips this check.
					if ((_sn != l.value) && l.value != Asn1Type.INDEFINITE_LENGTH) {
						throw new Asn1InvalidLengthException();
					}
				}

			}

			if (_c.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, l, false)) {
				values = new _SeqOfIetfAttrSyntax_values_element();
				values.decode(_b, true, l.value);

				if (IssuerSerial.controlFlag) {
					throw new Asn1MissingRequiredException(_b, strings[0]);
				}
			} else
				throw new Asn1MissingRequiredException(_b, strings[0]);

			// Bytes left in the context that begin with either field's tag mean that a field was
			// repeated or came out of order.
			if (!_c.expired()) {
				Asn1Tag _t;

				_t = _b.peekTag();
				if (_t.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0) ||
				    _t.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)) {
					/* a field out of order */

					throw new Asn1SeqOrderException();
				}
			}
		}
	}


	/**
	 * Returns the total number of bytes written, counting all tag and length headers.
	 */
	public int encode(Asn1BerEncodeBuffer _b, boolean _explicit) throws Asn1Exception {
		int _i, _l;

		_i = 0;

		if (values != null) {
			_i += values.encode(_b, true);
		} else
			throw new Asn1MissingRequiredException(strings[4]);

		if (IssuerSerial.controlFlag) {
			throw new Asn1MissingRequiredException(strings[4]);
		}

		if (policyAuthority != null) {
			_l = policyAuthority.encode(_b, false);
			// The bare GeneralNames content is wrapped in a constructed [0] header; for example,
			// 30 content bytes plus a 2-byte header add 32.
			_i += (_l + _b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, _l));
		}

		if (_explicit) {
			// The SEQUENCE header covers every byte written above it.
			_i += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _i);
		}

		return _i;
	}


	/**
	 * Prints a header line, then each present field one level deeper, skipping null fields.
	 */
	public void print(java.io.PrintStream _o, String _s, int _level) {
		indent(_o, _level);
		_o.println(_s + strings[3]);

		if (policyAuthority != null) {
			policyAuthority.print(_o, strings[2], _level + 1);
		}

		if (values != null) {
			values.print(_o, strings[1], _level + 1);
		}

		indent(_o, _level);
		_o.println("");
	}

	/**
	 * Indexes 0 and 4 name the values field in missing-field errors, 1 and 2 label the fields in
	 * print, and 3 follows the print header.
	 */
	private static final String[] strings;

	// Fills the table of names used in printing and error messages, then registers the runtime key.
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
