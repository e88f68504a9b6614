/*
 * Holds a list of AlgAndLength items and converts it to and from a BER SEQUENCE OF. decode reads
 * items until the enclosing length is used up, encode writes them in reverse so they appear in
 * order, and print lists each element with an index suffix. Each loop also stops early whenever
 * SignPolExtensions.guardFlag is set.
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

public class AlgorithmConstraints extends Asn1Type {

	private static final long serialVersionUID = 55L;
	/**
	 * array of AlgAndLength
	 */
	public AlgAndLength[] elements;

	static {
		setKey(a.a);
	}

	public AlgorithmConstraints() {
		elements = null;
	}

	/**
	 * Creates numRecords null slots. Every slot must be filled before encode, since encode calls
	 * encode on each element.
	 */
	public AlgorithmConstraints(int numRecords) {
		elements = new AlgAndLength[numRecords];
	}

	public AlgorithmConstraints(AlgAndLength[] elements_) {
		elements = elements_;
	}

	/**
	 * Reads elements.length, so the array must be non-null; the no-argument constructor leaves it
	 * null.
	 */
	public int getLength() {
		return elements.length;
	}

	public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int implicitLength)
		 throws Asn1Exception, IOException {
		int decodeLength;
		if (explicit) {
			try {
				decodeLength = matchTag(_b, Asn1Tag.SEQUENCE);
			}
			catch (Asn1Exception e) {
				throw e;
			}
		} else {
			decodeLength = implicitLength;
		}
		java.util.List items = new LinkedList();

		Asn1BerDecodeContext xContext = new Asn1BerDecodeContext(_b, decodeLength);
		// itemLength stays 0. Each item is decoded with explicit true and reads its own tag and
		// length, so this value is not used.
		int itemLength = 0;
		while(true) {
			if (xContext.expired()) break;
			AlgAndLength listItem = new AlgAndLength();
			listItem.decode(_b, true, itemLength);
			items.add(listItem);
			// When guardFlag is true, the loop ends after the first item even if bytes remain.
			if (SignPolExtensions.guardFlag)
				break;
		}

		// Items are gathered in a list because their count is only known once the context expires.
		// An empty sequence gives a zero-length array, not null.
		elements = new AlgAndLength[items.size()];
		items.toArray(elements);
	}

	public int encode(Asn1BerEncodeBuffer _b, boolean explicit)
		 throws Asn1Exception {
		int _totalBytesEncoded = 0;
		int _i;
		// With three elements this writes index 2, then 1, then 0, so the output reads 0, 1, 2.
		for (_i = elements.length - 1; _i >= 0; --_i) {
			_totalBytesEncoded += elements[_i].encode(_b, true);
			if (SignPolExtensions.guardFlag)
				break;
		}
		if (explicit) {
			_totalBytesEncoded += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalBytesEncoded);
		}
		return _totalBytesEncoded;
	}

	@Override
	public void print(PrintStream _out, String _varName, int _level) {

		int _i;

		if (elements != null) {
			for (_i = 0; _i < elements.length; _i++) {
				// Example: _varName "x" gives "x[0]", "x[1]", and so on. Elements print at the
				// caller's level, without extra indent.
				String _elemName = _varName + "[" + _i + "]";
				elements[_i].print(_out, _elemName, _level);
				if (SignPolExtensions.guardFlag)
					break;
			}
		}
	}

}
