/*
 * Represents one CHOICE between an empty NULL marker and a CommitmentType, kept in the Asn1Choice
 * base as a choice id plus an element. decode picks the alternative by peeking at the next tag,
 * and encode writes the stored element with its own tag, since the choice adds no tag of its own.
 * The id set through setElement drives getElemName, encode and print, so an object with neither
 * alternative set cannot be encoded.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1Null;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

/**
 * CHOICE {
 *  empty NULL,
 *  recognizedCommitmentType CommitmentType }
 */
public class SelectedCommitmentTypes_element extends Asn1Choice {

	private static final long serialVersionUID = 55L;

	/**
	 * Ids for the two alternatives; any other id makes encode throw and getElemName return
	 * UNDEFINED.
	 */
	public static final byte _EMPTY = 1;
	public static final byte _RECOGNIZEDCOMMITMENTTYPE = 2;

	static {
		setKey(a.a);
	}

	/**
	 * Leaves the choice unset until a setter or decode runs.
	 */
	public SelectedCommitmentTypes_element() {
	}

	public SelectedCommitmentTypes_element(byte id_, Asn1Type e_) {
		setElement(id_, e_);
	}

	public String getElemName() {
		switch (choiceID) {
			case _EMPTY:
				return "empty";
			case _RECOGNIZEDCOMMITMENTTYPE:
				return "recognizedCommitmentType";
		}
		return "UNDEFINED";
	}

	public void set_empty() {
		// Uses the shared NULL_VALUE instance instead of creating a new Asn1Null.
		setElement(_EMPTY, Asn1Null.NULL_VALUE);
	}

	public void set_recognizedCommitmentType(CommitmentType _v) {
		setElement(_RECOGNIZEDCOMMITMENTTYPE, _v);
	}

	public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, int _len) throws Asn1Exception, IOException {
		// Peeks instead of reading, so the chosen element's own decode still finds and matches the
		// tag.
		Asn1Tag _t = _b.peekTag();

		// Universal primitive tag 5 is NULL, which selects the empty alternative.
		if (_t.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 5)) {
			Asn1Null _v = new Asn1Null();
			_v.decode(_b, true, 0);
			setElement(_EMPTY, _v);
		}
		else if (_t.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)) {
			// Universal constructed tag 16 is SEQUENCE, which selects CommitmentType.
			CommitmentType _v = new CommitmentType();
			_v.decode(_b, true, 0);
			setElement(_RECOGNIZEDCOMMITMENTTYPE, _v);
		}
		else {
			// Any other tag fails, since the choice has only these two alternatives.
			throw new Asn1InvalidChoiceOptionException(_b, _t);
		}
	}

	public int encode(Asn1BerEncodeBuffer _b, boolean explicit) throws Asn1Exception {
		// Both alternatives encode the same way, always with their own tag; the explicit flag is
		// not used.
		switch (choiceID) {
			case _EMPTY:
			case _RECOGNIZEDCOMMITMENTTYPE:
				return getElement().encode(_b, true);
		}
		// Reached only when neither alternative has been set.
		throw new Asn1InvalidChoiceOptionException();
	}

	public void print(PrintStream _o, String _s, int _level) {
		indent(_o, _level);
		_o.println(_s + " {");
		if (element != null) {
			element.print(_o, getElemName(), _level + 1);
		}
		indent(_o, _level);
		_o.println("}");
	}
}
