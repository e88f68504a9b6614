/*
 * Holds a list of choice elements, each a NULL placeholder or a commitment type, encoded as a BER
 * SEQUENCE OF. decode reads SelectedCommitmentTypes_element entries until the bounded content runs
 * out and stores them in elements. encode writes them last to first into the back-filled buffer,
 * then the SEQUENCE header. No size limit applies, so an empty sequence decodes to a zero-length
 * array and encodes as a two-byte header alone.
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
 * SelectedCommitmentTypes ::= SEQUENCE OF CHOICE {
 *  empty NULL,
 *  recognizedCommitmentType CommitmentType }
 */
public class SelectedCommitmentTypes extends Asn1Type {

	private static final long serialVersionUID = 55L;

	public SelectedCommitmentTypes_element[] elements;

	static {
		setKey(a.a);
	}

	public SelectedCommitmentTypes() {
		elements = null;
	}

	public SelectedCommitmentTypes(int numRecords) {
		// Slots start null and must all be set before encode or print.
		elements = new SelectedCommitmentTypes_element[numRecords];
	}

	public SelectedCommitmentTypes(SelectedCommitmentTypes_element[] elements_) {
		elements = elements_;
	}

	public int getLength() {
		// Needs elements set; the no-argument constructor leaves it null.
		return elements.length;
	}

	public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int implicitLength)
		 throws Asn1Exception, IOException {
		int decodeLength = explicit ? matchTag(_b, Asn1Tag.SEQUENCE) : implicitLength;
		java.util.List<SelectedCommitmentTypes_element> items = new LinkedList<SelectedCommitmentTypes_element>();
		Asn1BerDecodeContext xContext = new Asn1BerDecodeContext(_b, decodeLength);
		while (!xContext.expired()) {
			SelectedCommitmentTypes_element listItem = new SelectedCommitmentTypes_element();
			// Each element picks its alternative from its own tag, so no length is handed down.
			listItem.decode(_b, true, 0);
			items.add(listItem);
		}
		elements = new SelectedCommitmentTypes_element[items.size()];
		items.toArray(elements);
	}

	public int encode(Asn1BerEncodeBuffer _b, boolean explicit)
		 throws Asn1Exception {
		int _totalBytesEncoded = 0;
		// Reverse order because the buffer fills from the back; for an empty array the loop is
		// skipped and the total stays 0.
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
				// Entries print at the caller's level with indexed labels, and nothing prints when
				// elements is null.
				elements[_i].print(_out, _varName + "[" + _i + "]", _level);
			}
		}
	}
}
