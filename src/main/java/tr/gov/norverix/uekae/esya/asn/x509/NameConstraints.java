/*
 * Maps a BER SEQUENCE holding two optional subtree lists, tagged [0] and [1], to and from the two
 * public fields. decode first clears both fields with init, then reads [0] before [1], checking
 * each one's length. encode writes them in reverse order, because the encode buffer is filled from
 * the end, so [0] still comes first in the output. A null field is skipped on encode and stays
 * null after decode when its tag is absent, and equals and hashCode treat null as a value of its
 * own.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class NameConstraints
	extends Asn1Type {

	/**
	 * Optional [0] element; null means absent, both after decode and for encode.
	 */
	public GeneralSubtrees permittedSubtrees;
	public GeneralSubtrees excludedSubtrees;

	public NameConstraints() {
		init();
	}

	public NameConstraints(GeneralSubtrees permittedSubtrees, GeneralSubtrees excludedSubtrees) {
		this.permittedSubtrees = permittedSubtrees;
		this.excludedSubtrees = excludedSubtrees;
	}

	public void init() {
            permittedSubtrees=null;
            excludedSubtrees=null;
	}

	public boolean equals(final Object obj) {
		if(this == obj) {
			return true;
		}
		if(!(obj instanceof NameConstraints)) {
			return false;
		}
		final NameConstraints other = (NameConstraints) obj;
		if(permittedSubtrees == null) {
			if(other.permittedSubtrees != null) {
				return false;
			}
		}else if(!permittedSubtrees.equals(other.permittedSubtrees)) {
			return false;
		}
		if(excludedSubtrees == null) {
			if(other.excludedSubtrees != null) {
				return false;
			}
		}else if(!excludedSubtrees.equals(other.excludedSubtrees)) {
			return false;
		}

		return true;
	}

	/**
	 * Starts at 1 and folds in each non-null field with multiplier 31, so with both fields null
	 * the result is 1, and with only permittedSubtrees set to hash h it is 31 + h.
	 */
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		if(permittedSubtrees != null) {
			result = PRIME * result + permittedSubtrees.hashCode();
		}
		if(excludedSubtrees != null) {
			result = PRIME * result + excludedSubtrees.hashCode();
		}
		return result;
	}

	/**
	 * With explicit true, the outer SEQUENCE tag and length are still in the buffer, and matchTag
	 * consumes them to get the content length; otherwise the caller has already read them and
	 * passes implicitLength.
	 */
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
		throws Asn1Exception, IOException {
		int l0Len = implicitLength;
		if (explicit) {
		    l0Len = matchTag(buffer, Asn1Tag.SEQUENCE);
		}

		// Clearing first means a reused object keeps nothing from an earlier decode when a tag is
		// missing this time.
		init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, l0Len);
		IntHolder lenHolder = new IntHolder();
		int startCount;
		// Only when the next tag is [0] is the element read, with lenHolder getting its declared
		// content length; otherwise permittedSubtrees stays null.
		if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, lenHolder, true)) {
		    startCount = buffer.getByteCount();
		    permittedSubtrees = new GeneralSubtrees();
		    permittedSubtrees.decode(buffer, false, lenHolder.value);
		    // Bytes consumed by the nested decode must equal the declared length; for example, a
		    // declared length of 12 must advance getByteCount by exactly 12. An indefinite length
		    // is exempt because its end is marked inside the content.
		    if (!(buffer.getByteCount() - startCount == lenHolder.value || lenHolder.value == Asn1Type.INDEFINITE_LENGTH)) {
		        throw new Asn1InvalidLengthException();
		    }
		}

		if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 1, lenHolder, true)) {
		    startCount = buffer.getByteCount();
		    excludedSubtrees = new GeneralSubtrees();
		    excludedSubtrees.decode(buffer, false, lenHolder.value);
		    if (!(buffer.getByteCount() - startCount == lenHolder.value || lenHolder.value == Asn1Type.INDEFINITE_LENGTH)) {
		        throw new Asn1InvalidLengthException();
		    }
		}

		// Leftover content that starts again with [0] or [1] means a repeated or out-of-order
		// element, so it is rejected; other leftover tags are not checked here.
		if (!context.expired()) {
		    Asn1Tag nextElemTag = buffer.peekTag();
		    if (nextElemTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0) || nextElemTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1)) {
		        throw new Asn1SeqOrderException();
		    }
		}

	}

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
		throws Asn1Exception {
		int l0BytesEncoded = 0;

		// [1] is written before [0], and each element's tag and length are written after its
		// content and counted in the total.
		if(excludedSubtrees != null) {
			int l1BytesEncoded = excludedSubtrees.encode(buffer, false);
			l0BytesEncoded+= l1BytesEncoded + buffer.encodeTagAndLength( Asn1Tag.CTXT, Asn1Tag.CONS, 1, l1BytesEncoded);
		}

		if(permittedSubtrees != null) {
			int l1BytesEncoded = permittedSubtrees.encode(buffer, false);
			l0BytesEncoded+= l1BytesEncoded + buffer.encodeTagAndLength( Asn1Tag.CTXT, Asn1Tag.CONS, 0, l1BytesEncoded);
		}

		// The SEQUENCE header covers every byte counted so far; with explicit false the caller
		// supplies its own tag.
		if (explicit) {
			l0BytesEncoded += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, l0BytesEncoded);
		}
		return l0BytesEncoded;
	}

	/**
	 * strings[2] follows the variable name on the opening line, present fields print one level
	 * deeper under strings[0] and strings[1], and an indented empty line closes the block.
	 */
	public void print(PrintStream _out, String _varName, int _level) {
		indent(_out, _level);
		_out.println(_varName + strings[2]);
		if(permittedSubtrees != null) {
			permittedSubtrees.print(_out, strings[0], _level+1);
		}
		if(excludedSubtrees != null) {
			excludedSubtrees.print(_out, strings[1], _level+1);
		}
		indent(_out, _level);
		_out.println("");
	}

    private static final long serialVersionUID = 55L;


    /**
     * Labels indexed by print, built once when the class loads.
     */
    private static final String strings[];

    static {

        String s[] = new String[3];
        // each stored string is masked with this repeating five-character XOR key
        String key = "\074\002\053\060\005";
        String s1 = "";
        s1 = "";
        for (int i = 0; i < s1.length(); i++)
            s1 = s1.substring(0, i) + (char)(s1.charAt(i) ^ key.charAt(i % 5)) + s1.substring(i + 1);
        s[0] = s1.intern();
        s1 = "";
        for (int i = 0; i < s1.length(); i++)
            s1 = s1.substring(0, i) + (char)(s1.charAt(i) ^ key.charAt(i % 5)) + s1.substring(i + 1);
        s[1] = s1.intern();
        s1 = "";
        for (int i = 0; i < s1.length(); i++)
            s1 = s1.substring(0, i) + (char)(s1.charAt(i) ^ key.charAt(i % 5)) + s1.substring(i + 1);
        s[2] = s1.intern();
        strings = s;
            setKey(a.a);
    }
}
