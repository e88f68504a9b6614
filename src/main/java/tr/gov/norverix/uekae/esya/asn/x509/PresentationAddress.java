/*
 * Maps an ASN.1 SEQUENCE of three optional octet-string selectors and a required address list to
 * Java fields, and converts it to and from BER. decode reads the optional context tags [0], [1]
 * and [2] in that order, then demands [3]. encode writes the same components back to front and
 * wraps each selector in its own constructed context tag. equals and hashCode compare the four
 * public fields, treating null as a value of its own, and print writes them as an indented tree. A
 * static table of seven strings, built once at class load, supplies the labels passed to print and
 * the names given to missing-field errors.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * The Java class corresponding to the ASN.1 type PresentationAddress.
 */
public class PresentationAddress extends Asn1Type {
	/**
	 * Leaves every component null, so encode fails until nAddresses is set.
	 */
	public PresentationAddress() {
		init();
	}
	/**
	 * Stores the given objects as they are, nulls included; a null selector is simply omitted when
	 * encoding.
	 */
	public PresentationAddress(Asn1OctetString pSelector_, Asn1OctetString sSelector_, Asn1OctetString tSelector_, PresentationAddress_nAddresses nAddresses_) {
		this.pSelector = pSelector_;
		this.sSelector = sSelector_;
		this.tSelector = tSelector_;
		this.nAddresses = nAddresses_;
	}
	/**
	 * Builds an address with only the required component; all three selectors stay null and are
	 * not encoded.
	 */
	public PresentationAddress(PresentationAddress_nAddresses nAddresses_) {
		this.nAddresses = nAddresses_;
	}
	/**
	 * Always wraps each array in a new octet string, so all three selectors are present and each
	 * is encoded with its context tag.
	 */
	public PresentationAddress(byte[] pSelector_, byte[] sSelector_, byte[] tSelector_, PresentationAddress_nAddresses nAddresses_) {
		this.pSelector = new Asn1OctetString(pSelector_);
		this.sSelector = new Asn1OctetString(sSelector_);
		this.tSelector = new Asn1OctetString(tSelector_);
		this.nAddresses = nAddresses_;
	}
	/**
	 * decode calls this before reading, so an object reused for several decodes keeps no component
	 * from an earlier message.
	 */
	public void init() {
		pSelector = null;
		sSelector = null;
		tSelector = null;
		nAddresses = null;
	}
	/**
	 * Two addresses are equal when each of the four components is either null on both sides or
	 * equal by its own equals.
	 */
	public boolean equals(Object obj) {
		try {
			if (this == obj) return true;
		} catch (Asn1InvalidLengthException asn1InvalidLengthException) {
			throw asn1InvalidLengthException;
		}
		PresentationAddress rhs;
		try {
			if (!(obj instanceof PresentationAddress)) return false;
		} catch (Asn1InvalidLengthException asn1InvalidLengthException) {
			throw asn1InvalidLengthException;
		}
		rhs = (PresentationAddress)obj;
		try {
			if (pSelector == null) {
				if (rhs.pSelector != null) return false;
			} else {
				if (!pSelector.equals(rhs.pSelector)) return false;
			}
		} catch (Asn1InvalidLengthException asn1InvalidLengthException) {
			throw asn1InvalidLengthException;
		}
		try {
			if (sSelector == null) {
				if (rhs.sSelector != null) return false;
			} else {
				if (!sSelector.equals(rhs.sSelector)) return false;
			}
		} catch (Asn1InvalidLengthException asn1InvalidLengthException) {
			throw asn1InvalidLengthException;
		}
		try {
			if (tSelector == null) {
				if (rhs.tSelector != null) return false;
			} else {
				if (!tSelector.equals(rhs.tSelector)) return false;
			}
		} catch (Asn1InvalidLengthException asn1InvalidLengthException) {
			throw asn1InvalidLengthException;
		}
		try {
			if (nAddresses == null) {
				if (rhs.nAddresses != null) return false;
			} else {
				if (!nAddresses.equals(rhs.nAddresses)) return false;
			}
		} catch (Asn1InvalidLengthException asn1InvalidLengthException) {
			throw asn1InvalidLengthException;
		}

		return true;
	}
	/**
	 * Combines only the non-null components with the usual multiply-by-31 scheme starting at 1; an
	 * address holding only nAddresses with hash h yields 31 + h. Equal objects share the same null
	 * pattern and component hashes, so this agrees with equals.
	 */
	public int hashCode() {
		int hash = 1;
		if (pSelector != null) hash = 31 * hash + pSelector.hashCode();
		if (sSelector != null) hash = 31 * hash + sSelector.hashCode();
		if (tSelector != null) hash = 31 * hash + tSelector.hashCode();
		if (nAddresses != null) hash = 31 * hash + nAddresses.hashCode();
		return hash;
	}
	public void decode(Asn1BerDecodeBuffer _buf, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
		int    startCount, len;

		// With explicit set, the outer SEQUENCE tag is read from the buffer and its length is
		// used; otherwise the caller has already consumed the tag and passes the length in.
		try {
			if (explicit) {
				len = matchTag(_buf, Asn1Tag.SEQUENCE);
			} else {
				len = implicitLength;
			}
		} 
		catch (Asn1Exception e) { throw e; }
		init();
		// The context limits matching to the len bytes of this sequence, so the optional-tag
		// checks below never read into a following element.
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(_buf, len);
		IntHolder implicitTagLength = new IntHolder();
		// An optional [0] tag is consumed only if it comes next; the octet string inside carries
		// its own universal tag, so it is decoded with explicit set.
		if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, implicitTagLength, true)) {
			startCount = _buf.getByteCount();
			pSelector = new Asn1OctetString();
			pSelector.decode(_buf, true, implicitTagLength.value);
			try {
				// The bytes consumed must equal the length in the [0] header, except when that
				// header used the indefinite form, whose length cannot be compared this way.
				if (!((_buf.getByteCount() - startCount) == implicitTagLength.value)) {
					if (!(implicitTagLength.value == Asn1Type.INDEFINITE_LENGTH)) throw new Asn1InvalidLengthException();
				}
			} catch (Asn1Exception asn1Exception) {
				throw asn1Exception;
			}
		}
		// Same pattern as [0], for [1]; because tags are tried in order, a [1] that appears before
		// [0] is not picked up here.
		if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 1, implicitTagLength, true)) {
			startCount = _buf.getByteCount();
			sSelector = new Asn1OctetString();
			sSelector.decode(_buf, true, implicitTagLength.value);
			try {
				if (!((_buf.getByteCount() - startCount) == implicitTagLength.value)) {
					if (!(implicitTagLength.value == Asn1Type.INDEFINITE_LENGTH)) throw new Asn1InvalidLengthException();
				}
			} catch (Asn1Exception asn1Exception1) {
				throw asn1Exception1;
			}
		}
		if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 2, implicitTagLength, true)) {
			startCount = _buf.getByteCount();
			tSelector = new Asn1OctetString();
			tSelector.decode(_buf, true, implicitTagLength.value);
			try {
				if (!((_buf.getByteCount() - startCount) == implicitTagLength.value)) {
					if (!(implicitTagLength.value == Asn1Type.INDEFINITE_LENGTH)) throw new Asn1InvalidLengthException();
				}
			} catch (Asn1Exception asn1Exception2) {
				throw asn1Exception2;
			}
		}
		try {
			// [3] is required: if it does not come next, decoding stops with a missing-required
			// error naming strings[0].
			if (!context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 3, implicitTagLength, false)) throw new Asn1MissingRequiredException(_buf, strings[0]);
			nAddresses = new PresentationAddress_nAddresses();
			nAddresses.decode(_buf, true, implicitTagLength.value);
			if (AlgorithmIdentifier.flag) throw new Asn1MissingRequiredException(_buf, strings[0]);
		} catch (Asn1Exception asn1Exception3) {
			throw asn1Exception3;
		}
		try {
			// A fully consumed sequence ends decoding normally.
			if (context.expired()) return;
		} catch (Asn1Exception asn1Exception4) {
			throw asn1Exception4;
		}
		// When bytes remain, a known tag [0] to [3] here means a component came out of order or
		// twice, which is rejected; any other tag is left unread in the buffer.
		Asn1Tag _t = _buf.peekTag();
		try {
			if (((_t.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0)) ||
				  (_t.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1)) ||
				  (_t.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 2)) ||
				  (_t.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 3)))) throw new Asn1SeqOrderException();
			return;
		} catch (Asn1Exception asn1Exception5) {
			throw asn1Exception5;
		}
	}
	public int encode(Asn1BerEncodeBuffer _buf, boolean explicit) throws Asn1Exception {
		// _aal accumulates the total number of bytes written for this value.
		int 	_aal = 0;
		try {
			// nAddresses is the only required component, and encoding refuses to proceed without
			// it.
			if (nAddresses == null) throw new Asn1MissingRequiredException(strings[6]);
		} catch (Asn1Exception asn1Exception) {
			throw asn1Exception;
		}
		// Components are written last to first, nAddresses before tSelector, sSelector and
		// pSelector, which matches a buffer filled from the end, so the bytes come out in [0] to
		// [3] order.
		_aal += nAddresses.encode(_buf, true);
		try {
			if (AlgorithmIdentifier.flag) throw new Asn1MissingRequiredException(strings[6]);
		} catch (Asn1Exception asn1Exception1) {
			throw asn1Exception1;
		}
		if (tSelector != null) {
			// The inner octet string is written first so its size is known for the [2] header; a
			// 3-byte selector takes 5 bytes as a string and the header adds 2, giving 7.
			int __aal = 0;
			__aal += tSelector.encode(_buf, true);
			_aal += __aal +
				_buf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 2, __aal);
		}
		if (sSelector != null) {
			int __aal = 0;
			__aal += sSelector.encode(_buf, true);
			_aal += __aal +
				_buf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 1, __aal);
		}
		if (pSelector != null) {
			int __aal = 0;
			__aal += pSelector.encode(_buf, true);
			_aal += __aal +
				_buf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, __aal);
		}
		// The SEQUENCE header goes in front only when explicit is set; its length covers all
		// component bytes counted so far.
		if (explicit)
			_aal += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, _aal);
		return _aal;
	}
	/**
	 * Prints the header line, then each present component one level deeper; absent components are
	 * skipped rather than printed as empty.
	 */
	public void print(PrintStream _out, String _varName, int _level) {
		try {
			indent(_out, _level);
			_out.println(_varName + strings[2]);
			if (pSelector != null) {
				pSelector.print(_out, strings[3], _level + 1);
			}
		} catch (Asn1InvalidLengthException asn1InvalidLengthException) {
			throw asn1InvalidLengthException;
		}
		try {
			if (sSelector != null) {
				sSelector.print(_out, strings[5], _level + 1);
			}
		} catch (Asn1InvalidLengthException asn1InvalidLengthException1) {
			throw asn1InvalidLengthException1;
		}
		try {
			if (tSelector != null) {
				tSelector.print(_out, strings[4], _level + 1);
			}
		} catch (Asn1InvalidLengthException asn1InvalidLengthException2) {
			throw asn1InvalidLengthException2;
		}
		try {
			if (nAddresses != null) {
				nAddresses.print(_out, strings[1], _level + 1);
			}
		} catch (Asn1InvalidLengthException asn1InvalidLengthException3) {
			throw asn1InvalidLengthException3;
		}
		indent(_out, _level);
		// Closing line at the header's level.
		_out.println("");
	}
	/**
	 * The three selectors are optional and stay null when absent from the input.
	 */
	public Asn1OctetString pSelector;
	public Asn1OctetString sSelector;
	public Asn1OctetString tSelector;
	/**
	 * Required component; it must be set before encode is called.
	 */
	public PresentationAddress_nAddresses nAddresses;
	private final static long serialVersionUID = 55L;
	private static final String[] strings;
	static {
		// Seven entries, indexed 0 to 6 by decode, encode and print.
		String[] string = new String[7];
		String[] encoded = { "", "", "", "", "", "", "" };
		for (int slot = 0; slot < encoded.length; slot++) {
			char[] chars = encoded[slot].toCharArray();
			int index = 0;
			// Each character is XORed with a key cycling through five values
			while (index < chars.length) {
				int key;
				switch (index % 5) {
				case 0: key = 120; break;
				case 1: key = 86; break;
				case 2: key = 62; break;
				case 3: key = 36; break;
				default: key = 11;
				}
				chars[index] = (char)(chars[index] ^ key);
				index++;
			}
			// Interned, so equal entries share one instance.
			string[slot] = new String(chars).intern();
		}
		strings = string;
		setKey(a.a);
	}
}
