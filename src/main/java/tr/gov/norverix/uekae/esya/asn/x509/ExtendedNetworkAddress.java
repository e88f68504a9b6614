/*
 * Holds one of two alternatives, selected by choiceID. Option 1 is a structure encoded as a
 * universal SEQUENCE with its own tag. Option 2 is a PresentationAddress carried under a
 * context-specific constructed tag [0] in place of its own tag. decode looks at the next tag to
 * pick the option and stores the decoded element with setElement, while encode switches on
 * choiceID to write the same tagging back; getElemName and print label the element from the names
 * table built in the static block.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.PrintStream;

public class ExtendedNetworkAddress extends Asn1Choice {
    private static final long serialVersionUID = 55L;

    public static final byte _E163_4_ADDRESS = 1;
    public static final byte _PSAP_ADDRESS = 2;

    public ExtendedNetworkAddress() {
    }

    public ExtendedNetworkAddress(
            byte choiceId_, Asn1Type element_) {
        setElement(choiceId_, element_);
    }

    /**
     * Option 1 maps to names[3], option 2 to names[1], and any other choiceID to names[2].
     */
    public String getElemName() {
		try {
			switch (choiceID) {
			case _E163_4_ADDRESS:
				return names[3];
			case _PSAP_ADDRESS:
				return names[1];
			}
			return names[2];
        } catch (Asn1InvalidChoiceOptionException ex) {
			throw ex;
		}
    }

    public void set_e163_4_address(ExtendedNetworkAddress_e163_4_address value) {
        setElement(_E163_4_ADDRESS, value);
    }

    public void set_psap_address(PresentationAddress value) {
        setElement(_PSAP_ADDRESS, value);
    }

    private static final String[] names;
    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implength)
			throws Asn1Exception, java.io.IOException {
		try {
        Asn1Tag tag_ = new Asn1Tag();
        // The mark lets the SEQUENCE branch rewind past the tag and length just read, so the
        // element can decode them itself.
        buf.mark(8);
        int len_ = buf.decodeTagAndLength(tag_);
        // This byte count is the starting point for the consumed-length check after the element is
        // decoded.
        int elemLen_ = buf.getByteCount();
        // Universal constructed tag 16 is SEQUENCE and selects option 1. Context tag [0] selects
        // option 2, and any other tag is not a valid option.
        if (tag_.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)) {
            buf.reset();
            ExtendedNetworkAddress_e163_4_address element_ =
                    new ExtendedNetworkAddress_e163_4_address();
            element_.decode(buf, true, len_);
            setElement(_E163_4_ADDRESS, element_);
        } else if (tag_.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0)) {
            PresentationAddress element_ = new PresentationAddress();
            // The [0] header has already been consumed and stands in for PresentationAddress's own
            // tag, so the element is decoded implicitly with the length len_ just read.
            element_.decode(buf, false, len_);
            setElement(_PSAP_ADDRESS, element_);
        } else {
            throw new Asn1InvalidChoiceOptionException(buf, tag_);
        }
        elemLen_ = buf.getByteCount() - elemLen_;
        // A definite length must equal the bytes the element consumed. With indefinite length the
        // element's decoding finds the end itself, so no comparison is made.
        if ((len_ != Asn1Type.INDEFINITE_LENGTH) && (len_ != elemLen_))
            throw new Asn1InvalidLengthException();
					} catch (Asn1Exception ex) {
        throw ex;
    }
	}

    public int encode(Asn1BerEncodeBuffer b, boolean explicit)
            throws Asn1Exception {
		try {
			int alen_ = 0;
        switch (choiceID) {
        case _E163_4_ADDRESS:
            alen_ += ((ExtendedNetworkAddress_e163_4_address) getElement()).encode(b, true);
            break;
        case _PSAP_ADDRESS:
            // The element is written without its own tag and then wrapped in the [0] constructed
            // header. Both lengths are summed to give the total returned to the caller.
            int _aLen_ = ((PresentationAddress) getElement()).encode(b, false);
            _aLen_ += b.encodeTagAndLength(Asn1Tag.CTXT,
                    Asn1Tag.CONS, 0, _aLen_);
            alen_ += _aLen_;
            break;
        // A choiceID other than 1 or 2 cannot be encoded.
        default:
            throw new Asn1InvalidChoiceOptionException();
        }
        return alen_;
					} catch (Asn1Exception ex) {
        throw ex;
    }
	}

    public void print(PrintStream _out, String _varName, int _level) {
       try {
        indent(_out, _level);
        // The variable name is printed with names[0] appended, and the element is printed one
        // level deeper under its option name.
        _out.println(_varName + names[0]);
        if (element != null) {
            element.print(_out, getElemName(), _level + 1);
        }
        indent(_out, _level);
        _out.println("");
					} catch (Asn1InvalidChoiceOptionException ex) {
        throw ex;
    }
    }

	// Strings are stored XOR-masked with a five-value key
	private static String unmask(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 19;
					break;
				case 1:
					key = 82;
					break;
				case 2:
					key = 108;
					break;
				case 3:
					key = 43;
					break;
				default:
					key = 3;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

static {
	String[] strings = new String[4];
	strings[0] = unmask("");
	strings[1] = unmask("");
	strings[2] = unmask("");
	strings[3] = unmask("");
	names = strings;
	setKey(a.a);
}

}
