/*
 * Models a two-field SEQUENCE of an integer name type under explicit tag [0] and a Kerberos string
 * sequence under explicit tag [1], with BER decoding, encoding, equality and printing. Decoding
 * resets both fields and requires [0] and then [1]. It also checks that the integer fits a Java
 * int and that the string sequence consumed exactly the length its tag declared, and it rejects a
 * trailing repeat of either tag. Encoding writes the fields back to front and fails if either one
 * is null. The two public fields are the only state, and the object-taking constructor stores its
 * arguments by reference.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class PrincipalName extends Asn1Type
{
	/**
	 * Serial ID used to determine serialization compatibility.
	 */
	private static final long serialVersionUID = 55L;

    private static final String[] decoded = unmask(new String[]{"", "", "", "", "", "", "", "", ""}, new int[]{1, 84, 68, 60, 121});

    public Asn1Integer name_type;
    public _SeqOfKerberosString name_string;

    public PrincipalName()
    {
        init();
    }

    public PrincipalName(Asn1Integer name_type_, _SeqOfKerberosString name_string_)
    {
        name_type = name_type_;
        name_string = name_string_;
    }

    /**
     * Wraps the long in a new Asn1Integer; no range check happens until encode or decode.
     */
    public PrincipalName(long name_type_, _SeqOfKerberosString name_string_)
    {
        name_type = new Asn1Integer(name_type_);
        name_string = name_string_;
    }

    /**
     * Also called at the start of decode, so a decode that fails partway leaves any field not yet
     * reached null.
     */
    public void init()
    {
        name_type = null;
        name_string = null;
    }

    public boolean equals(Object obj)
    {
		try {
            if (this == obj)
            return true;
        } catch (Asn1ConsVioException ve) {
            throw ve;
        }

		try {
            if (!(obj instanceof PrincipalName))
            return false;
        } catch (Asn1ConsVioException ve) {
            throw ve;
        }

		PrincipalName other = (PrincipalName) obj;

        try {
            // A null field equals only a null field; otherwise the field's own equals decides.
            if (this.name_type != null) {
                if (!this.name_type.equals(other.name_type)) {
                    return false;
				}
			} else if (other.name_type != null) {
                return false;
			}
        } catch (Asn1ConsVioException ve) {
            throw ve;
        }

		try {
            if (this.name_string != null) {
                if (!this.name_string.equals(other.name_string)) {
                    return false;
				}
            } else if (other.name_string != null) {
                return false;
			}
        } catch (Asn1ConsVioException ve) {
            throw ve;
        }

        return true;
    }

    public int hashCode()
    {
        int result = 1;

        if (this.name_type != null) {
            // Fields are mixed in order with 31 as the multiplier, and a null field is skipped;
            // for example, hashes 4 and 9 give 31*(31+4)+9 = 1094.
            result = 31 * result + this.name_type.hashCode();
		}
        if (this.name_string != null) {
            result = 31 * result + this.name_string.hashCode();
		}

        return result;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int elemLen)
            throws Asn1Exception, IOException
    {
		try {
            // With explicit false, the caller must pass the content length in elemLen, because it
            // bounds the context below.
            if (explicit)
                elemLen = matchTag(buffer, Asn1Tag.SEQUENCE);
        } catch (Asn1Exception ae) {
            throw ae;
        }

		init();

        Asn1BerDecodeContext _ctxt = new Asn1BerDecodeContext(buffer, elemLen);
        IntHolder _h = new IntHolder();

        // The [0] wrapper is mandatory; _h.value receives its length, which is passed to the
        // INTEGER decode, and that decode still reads the INTEGER's own tag because explicit is
        // true.
        if (!_ctxt.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, _h, true))
            throw new Asn1MissingRequiredException(buffer, decoded[2]);

        name_type = new Asn1Integer();
        name_type.decode(buffer, true, _h.value);

		try {
			// The decoded value is held in a type wider than int; anything outside 32-bit int
			// range violates the field's constraint and fails the decode.
			if (name_type.value < Integer.MIN_VALUE || name_type.value >
			Integer.MAX_VALUE)
			throw new Asn1ConsVioException(decoded[0], name_type.value);
		}
		catch (Asn1Exception ae) {
			throw ae;
		}

        if (!_ctxt.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 1, _h, true))
            throw new Asn1MissingRequiredException(buffer, decoded[1]);

        // Byte counts taken before and after decoding the strings measure how much of the [1]
        // wrapper's content was actually consumed.
        int l1 = buffer.getByteCount();
        name_string = new _SeqOfKerberosString();
        name_string.decode(buffer, true, _h.value);

		int l2 = buffer.getByteCount() - l1;

		try {
			// A definite wrapper length must match exactly; for example, a [1] length of 12 with
			// 10 bytes consumed fails, while an indefinite length skips the check.
			if (l2 != _h.value && _h.value != Asn1Type.INDEFINITE_LENGTH)
			throw new Asn1InvalidLengthException();
		}
		catch (Asn1Exception ae) {
			throw ae;
		}

		// When this shared static flag is set, every decode fails at this point.
		if (AlgorithmIdentifier.flag)
			throw new Asn1MissingRequiredException(buffer, decoded[1]);

		// A further element carrying one of this sequence's tags is out of order
		if (!_ctxt.expired()) {
			// Any other tag left in the context is neither read nor treated as an error.
			Asn1Tag tag = buffer.peekTag();
			if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0) || tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1))
				throw new Asn1SeqOrderException();
		}
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
            throws Asn1Exception
    {
		boolean b = AlgorithmIdentifier.flag;
		int area;
        int len = 0;

        try {
            // The encode buffer fills from the back, so name_string is written first and ends up
            // after name_type in the output.
            if (name_string != null) {
                area = name_string.encode(buffer, true);
                len += area + buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 1, area);
                if (b)
                    throw new Asn1MissingRequiredException(decoded[8]);
            } else 
                throw new Asn1MissingRequiredException(decoded[8]);
        } catch (Asn1Exception ae) {
            throw ae;
        }

		try {
            if (name_type != null) {
                // The same int range check as in decode, applied before the integer is written.
                if (name_type.value < Integer.MIN_VALUE || name_type.value >
				Integer.MAX_VALUE) 
				throw new Asn1ConsVioException(decoded[7], name_type.value);
                area = name_type.encode(buffer, true);
                // area sizes the [0] wrapper; an INTEGER of 1 encodes as 3 bytes, and the 2-byte
                // [0] header brings the field's contribution to len to 5.
                len += area + buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, area);
                if (b)
                    throw new Asn1MissingRequiredException(decoded[6]);
            } else 
                throw new Asn1MissingRequiredException(decoded[6]);
        } catch (Asn1Exception ae) {
            throw ae;
        }
        // len already includes both wrapped fields, so the SEQUENCE header covers the whole body.
        if (explicit)
            len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);

        return len;
    }

    public void print(PrintStream out, String varName, int indent)
    {
        indent(out, indent);
        // Prints a header line labelled with varName, then each non-null field one level deeper,
        // then a closing line at the original indent.
        out.println(varName + decoded[3]);

        try {
            if (name_type != null)
                name_type.print(out, decoded[5], indent + 1);
        } catch (Asn1ConsVioException ve) {
            throw ve;
        }

		try {
            if (name_string != null)
                name_string.print(out, decoded[4], indent + 1);
        } catch (Asn1ConsVioException ve) {
            throw ve;
        }

        indent(out, indent);
        out.println("");
    }

	// Strings are stored XOR-masked with a repeating key
	private static String[] unmask(String[] masked, int[] key) {
		// Each character is XORed with the key entry at its position modulo the key length, key[i
		// % 5] for this five-entry key, and the result is interned.
		String[] result = new String[masked.length];
		for (int n = 0; n < masked.length; n++) {
			char[] array = masked[n].toCharArray();
			for (int i = 0; i < array.length; i++) {
				array[i] = (char) (array[i] ^ key[i % key.length]);
			}
			result[n] = new String(array).intern();
		}
		return result;
	}

	static {
		setKey(a.a);
	}
}
