/*
 * Holds a list of SignPolExtn entries as a BER SEQUENCE OF. decode reads entries until the bounded
 * content is used up, gathering them in a linked list before copying them into elements. encode
 * writes the entries last to first into the back-filled buffer and then the SEQUENCE header. No
 * size rule applies, so zero entries decode to an empty array and encode as the header alone.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

/**
 * SignPolExtensions ::= SEQUENCE OF SignPolExtn
 */
public class SignPolExtensions extends Asn1Type {

	private static final long serialVersionUID = 55L;

	/** Stays false: the paths it guards in this package are never taken. */
	public static boolean guardFlag;

	public SignPolExtn[] elements;

	static {
		setKey(a.a);
	}

	public SignPolExtensions() {
		elements = null;
	}

	public SignPolExtensions(int numRecords) {
		// Slots start null and each must be filled before encode.
		elements = new SignPolExtn[numRecords];
	}

	public SignPolExtensions(SignPolExtn[] elements_) {
		elements = elements_;
	}

	public int getLength() {
		// Needs elements set; the no-argument constructor leaves it null.
		return elements.length;
	}

	public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int implicitLength)
		 throws Asn1Exception, IOException {
		int decodeLength = explicit ? matchTag(_b, Asn1Tag.SEQUENCE) : implicitLength;
		java.util.List<SignPolExtn> items = new LinkedList<SignPolExtn>();
		Asn1BerDecodeContext xContext = new Asn1BerDecodeContext(_b, decodeLength);
		while (!xContext.expired()) {
			SignPolExtn listItem = new SignPolExtn();
			// Each SignPolExtn matches its own SEQUENCE tag, so no length is handed down.
			listItem.decode(_b, true, 0);
			items.add(listItem);
		}
		elements = new SignPolExtn[items.size()];
		items.toArray(elements);
	}

	public int encode(Asn1BerEncodeBuffer _b, boolean explicit)
		 throws Asn1Exception {
		int _totalBytesEncoded = 0;
		// The reverse walk keeps the array order on the wire because the buffer is written from
		// the back.
		for (int _i = elements.length - 1; _i >= 0; --_i) {
			_totalBytesEncoded += elements[_i].encode(_b, true);
		}
		if (explicit) {
			_totalBytesEncoded += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalBytesEncoded);
		}
		return _totalBytesEncoded;
	}

	@Override
	public void print(PrintStream _out, String _varName, int _level) {
		if (elements != null) {
			for (int _i = 0; _i < elements.length; _i++) {
				elements[_i].print(_out, _varName + "[" + _i + "]", _level);
			}
		}
	}
}
