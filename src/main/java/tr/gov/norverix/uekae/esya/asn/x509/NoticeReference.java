/*
 * Maps a BER SEQUENCE of two required elements, an organization text followed by a nested SEQUENCE
 * of notice numbers, to and from the two public fields. decode resets the fields, then requires
 * the organization under one of four universal string tags and the numbers under a universal
 * SEQUENCE tag. It throws a missing-element error naming the absent part. encode rejects a null
 * field with the same kind of error and writes the numbers before the organization, since the
 * encode buffer fills from the end. equals and hashCode use both fields, with null handled as a
 * value.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class NoticeReference
	extends Asn1Type {

	/**
	 * Required; decode accepts it only under universal tag 12, 22, 26 or 30.
	 */
	public DisplayText organization;
	/**
	 * Required; carried as a universal SEQUENCE, tag 16.
	 */
	public NoticeReference_noticeNumbers noticeNumbers;

	public NoticeReference() {
		init();
	}

	public NoticeReference(DisplayText organization, NoticeReference_noticeNumbers noticeNumbers) {
		this.organization = organization;
		this.noticeNumbers = noticeNumbers;
	}

	public void init() {
            organization=null;
            noticeNumbers=null;
	}

	public boolean equals(final Object obj) {
		if(this == obj) {
			return true;
		}
		if(!(obj instanceof NoticeReference)) {
			return false;
		}
		final NoticeReference other = (NoticeReference) obj;
		if(organization == null) {
			if(other.organization != null) {
				return false;
			}
		}else if(!organization.equals(other.organization)) {
			return false;
		}
		if(noticeNumbers == null) {
			if(other.noticeNumbers != null) {
				return false;
			}
		}else if(!noticeNumbers.equals(other.noticeNumbers)) {
			return false;
		}
		return true;
	}

	/**
	 * Starts at 1 and folds in each non-null field with multiplier 31; for example, only
	 * organization set with hash h gives 31 + h.
	 */
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		if(organization != null) {
			result = PRIME * result + organization.hashCode();
		}
		if(noticeNumbers != null) {
			result = PRIME * result + noticeNumbers.hashCode();
		}

		return result;
	}

	/**
	 * With explicit true, matchTag consumes the outer SEQUENCE header and yields the content
	 * length; otherwise implicitLength is that length.
	 */
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
		throws Asn1Exception, IOException {
		int l0Len = implicitLength;
		if (explicit) {l0Len = matchTag(buffer, Asn1Tag.SEQUENCE);}

		init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, l0Len);
		IntHolder lenHolder = new IntHolder();
		// Empty content and a first element with another tag both end decoding, reported with the
		// different labels strings[5] and strings[6].
		if (!context.expired()) {
		    Asn1Tag nextElemTag = buffer.peekTag();
		    // The organization is a choice, so its tag is only peeked here; DisplayText.decode is
		    // called with explicit true so that it reads the tag itself and picks the alternative.
		    if (nextElemTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 12) || (nextElemTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 22) || (nextElemTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 26) || nextElemTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 30)))) {
		        organization = new DisplayText();
		        organization.decode(buffer, true, lenHolder.value);
		    } else {
		        throw new Asn1MissingRequiredException(buffer, strings[6]);
		    }
		} else {
		    throw new Asn1MissingRequiredException(buffer, strings[5]);
		}

    	// The last argument is false so that the SEQUENCE tag stays in the buffer for
    	// noticeNumbers.decode, which reads it again because it is called with explicit true.
    	if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
            noticeNumbers = new NoticeReference_noticeNumbers();
            noticeNumbers.decode(buffer, true, lenHolder.value);
        } else {
            throw new Asn1MissingRequiredException(buffer, strings[7]);
        }

		// A second SEQUENCE after the numbers would be a repeated element, so it is rejected as
		// out of order.
		if (!context.expired()) {
		    Asn1Tag nextElemTag = buffer.peekTag();
		    if (nextElemTag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)) {
		        throw new Asn1SeqOrderException();
		    }
		}

	}

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
		throws Asn1Exception {
		int l0BytesEncoded = 0;
		// The numbers are encoded first so that the organization ends up first in the output; a
		// null value raises a missing-element error labelled strings[1].
		if(noticeNumbers!=null)
			l0BytesEncoded += noticeNumbers.encode(buffer, true);
		else
			throw new Asn1MissingRequiredException(strings[1]);


		// A null organization raises a missing-element error labelled strings[0].
		if(organization!=null)
			l0BytesEncoded += organization.encode(buffer, true);
		else
			throw new Asn1MissingRequiredException(strings[0]);


		// The SEQUENCE header covers both elements; with explicit false the caller adds its own
		// tag.
		if (explicit) l0BytesEncoded += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, l0BytesEncoded);
		return l0BytesEncoded;
	}

	/**
	 * The opening line uses strings[2], and the children print one level deeper, organization
	 * under strings[4] and the numbers under strings[3].
	 */
	public void print(PrintStream _out, String _varName, int _level) {
		indent(_out, _level);
		_out.println(_varName + strings[2]);
		if(organization != null) {
			organization.print(_out, strings[4], _level+1);
		}

		if(noticeNumbers != null) {
			noticeNumbers.print(_out, strings[3], _level+1);
		}

		indent(_out, _level);
		_out.println("");
	}

    private static final long serialVersionUID = 55L;


    /**
     * Labels for print and for the missing-element errors, indices 0 to 7, built once when the
     * class loads.
     */
    private static final String strings[];

    static {

        String s[] = new String[8];
        // each stored string is masked with this repeating five-character XOR key
        String key = "\144\126\035\134\072";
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
        s1 = "";
        for (int i = 0; i < s1.length(); i++)
            s1 = s1.substring(0, i) + (char)(s1.charAt(i) ^ key.charAt(i % 5)) + s1.substring(i + 1);
        s[3] = s1.intern();
        s1 = "";
        for (int i = 0; i < s1.length(); i++)
            s1 = s1.substring(0, i) + (char)(s1.charAt(i) ^ key.charAt(i % 5)) + s1.substring(i + 1);
        s[4] = s1.intern();
        s1 = "";
        for (int i = 0; i < s1.length(); i++)
            s1 = s1.substring(0, i) + (char)(s1.charAt(i) ^ key.charAt(i % 5)) + s1.substring(i + 1);
        s[5] = s1.intern();
        s1 = "";
        for (int i = 0; i < s1.length(); i++)
            s1 = s1.substring(0, i) + (char)(s1.charAt(i) ^ key.charAt(i % 5)) + s1.substring(i + 1);
        s[6] = s1.intern();
        s1 = "";
        for (int i = 0; i < s1.length(); i++)
            s1 = s1.substring(0, i) + (char)(s1.charAt(i) ^ key.charAt(i % 5)) + s1.substring(i + 1);
        s[7] = s1.intern();
        strings = s;
            setKey(a.a);
    }


}
