/*
 * Holds a BER SEQUENCE of four fields and converts it to and from BER. The fields are an optional
 * integer path length, two optional AttrSpec lists under context tags [0] and [1], and a boolean
 * that defaults to true. decode fills the fields in sequence order from a decode buffer, encode
 * writes them into an encode buffer and returns the byte count, and print dumps them as an
 * indented tree. All three share the static fieldNames table, built once at class load through
 * deCode, for labels and constraint-violation messages.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Boolean;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class AAControls extends Asn1Type {
	private static final long serialVersionUID = 55L;

	public Asn1Integer pathLenConstraint;
	public AttrSpec permittedAttrs;
	public AttrSpec excludedAttrs;
	public Asn1Boolean permitUnSpecified;

	public AAControls () {
		init();
	}
	public AAControls ( Asn1Integer pathLenConstraint_, AttrSpec permittedAttrs_, AttrSpec excludedAttrs_, Asn1Boolean permitUnSpecified_ ) {
		pathLenConstraint = pathLenConstraint_;
		permittedAttrs = permittedAttrs_;
		excludedAttrs = excludedAttrs_;
		permitUnSpecified = permitUnSpecified_;
	}

	/**
	 * Wraps the primitive arguments in ASN.1 objects; the AttrSpec arguments are stored as given
	 * and may be null to leave them absent.
	 */
	public AAControls(long pathLenConstraint_, AttrSpec permittedAttrs_, AttrSpec excludedAttrs_, boolean permitUnSpecified_) {
		pathLenConstraint = new Asn1Integer(pathLenConstraint_);
		permittedAttrs = permittedAttrs_;
		excludedAttrs = excludedAttrs_;
		permitUnSpecified = new Asn1Boolean(permitUnSpecified_);
	}

	/**
	 * Resets to the state of an empty encoding: optional fields absent and permitUnSpecified at
	 * its default of true.
	 */
	public void init () {
		pathLenConstraint = null;
		permittedAttrs = null;
		excludedAttrs = null;
		permitUnSpecified = new Asn1Boolean(true);
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
	throws Asn1Exception, IOException
	{
		int len = 0;
		// With explicit tagging the SEQUENCE header is read here and supplies the content length;
		// otherwise the caller has already consumed the tag and passes its length.
		if (explicit) {
			try {
				len = matchTag(buffer, Asn1Tag.SEQUENCE);}
			catch (Asn1Exception ex) {
				throw ex;
			}
		}
		else len = implicitLength;

		// Cleared before reading so fields missing from the input keep their absent or default
		// values instead of earlier contents.
		init();
		// The context stops element matching once len content bytes have been read.
		Asn1BerDecodeContext dbc = new Asn1BerDecodeContext(buffer, len);

		IntHolder section = new IntHolder();

		try {
			if ( dbc.matchElemTag( Asn1Tag.UNIV, Asn1Tag.PRIM, 0x02, section, false ) ) {
				pathLenConstraint = new Asn1Integer();
				pathLenConstraint.decode ( buffer, true, section.value );
				// A negative path length is rejected as a constraint violation.
				if (pathLenConstraint.value < 0)
					throw new Asn1ConsVioException(fieldNames[5],pathLenConstraint.value);
			}

			if ( dbc.matchElemTag( Asn1Tag.CONTEXT_CLASS, Asn1Tag.CONS, 0x00, section, true )) {
				int save_pos = buffer.getByteCount();
				permittedAttrs = new AttrSpec();
				permittedAttrs.decode ( buffer, false, section.value );

				// The [0] tag is implicit, so AttrSpec reads only contents; the bytes it consumed
				// must equal the declared length unless that length is indefinite.
				int elm_len = buffer.getByteCount() - save_pos;
				if ( elm_len != section.value ) {
					if ( section.value != Asn1Type.INDEFINITE_LENGTH) {
						throw new Asn1InvalidLengthException();
					}
				}
			}

			if ( dbc.matchElemTag( Asn1Tag.CONTEXT_CLASS, Asn1Tag.CONS, 0x01, section, true )) {
				int save_pos = buffer.getByteCount();
				excludedAttrs = new AttrSpec();
				excludedAttrs.decode ( buffer, false, section.value );

				int elm_len = buffer.getByteCount() - save_pos;
				if ( elm_len != section.value ) {
					if ( section.value != Asn1Type.INDEFINITE_LENGTH) {
						throw new Asn1InvalidLengthException();
					}
				}
			}

			if ( dbc.matchElemTag( Asn1Tag.UNIV, Asn1Tag.PRIM, 0x01, section, false ) ) {
				permitUnSpecified = new Asn1Boolean();
				permitUnSpecified.decode ( buffer, true, section.value );
			}


		} 
		catch(Asn1Exception ex){
			throw ex;
		}

		// Leftover content is an error only when its tag is one of this sequence's own tags,
		// meaning a field came out of order: a BOOLEAN followed by an INTEGER matches the BOOLEAN
		// but leaves the INTEGER, which throws. Unknown trailing tags are left unread.
		if ( ! dbc.expired () ) {
			Asn1Tag tag = buffer.peekTag ();
			try {
				if ( ! ( ( tag.equals( Asn1Tag.UNIV, Asn1Tag.PRIM, 0x02 )) ||
						( tag.equals( Asn1Tag.CONTEXT_CLASS, Asn1Tag.CONS, 0x00 )) ||
						( tag.equals( Asn1Tag.CONTEXT_CLASS, Asn1Tag.CONS, 0x01 )) ||
						( tag.equals( Asn1Tag.UNIV, Asn1Tag.PRIM, 0x01 ) ) ) )
					throw new Asn1SeqOrderException();
			} catch (Asn1Exception ex) {
				throw ex;
			} 
		}

	}

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
	throws Asn1Exception
	{
		int total_len = 0;
		int seq_len = 0;
		try {
			// Fields are encoded last to first because the encode buffer is filled from the end
			// backward. permitUnSpecified is written only when it differs from its default true,
			// so a default value yields no bytes.
			if ( ( permitUnSpecified != null ) && (! permitUnSpecified.equals(true)) ) {
				seq_len = permitUnSpecified.encode ( buffer, true );
				total_len += seq_len;
			}

			if ( excludedAttrs != null ) {
				seq_len = excludedAttrs.encode ( buffer, false );
				// AttrSpec writes only its contents, so the [1] header is added around seq_len
				// bytes.
				total_len += seq_len +
				buffer.encodeTagAndLength (
						Asn1Tag.CONTEXT_CLASS,
						Asn1Tag.CONS,
						0x01,
						seq_len );
			}

			if ( permittedAttrs != null ) {
				seq_len = permittedAttrs.encode ( buffer, false );
				total_len += seq_len +
				buffer.encodeTagAndLength (
						Asn1Tag.CONTEXT_CLASS,
						Asn1Tag.CONS,
						0x00,
						seq_len );
			}

			if ( pathLenConstraint != null ) {
				if (pathLenConstraint.value < 0)
					throw new Asn1ConsVioException(fieldNames[6],pathLenConstraint.value);
				seq_len = pathLenConstraint.encode ( buffer, true );
				total_len += seq_len;
			}

		}
		catch(Asn1Exception ex){
			throw ex;
		}


		// For pathLenConstraint 3 alone, INTEGER 02 01 03 gives 3 bytes, and the SEQUENCE header
		// 30 03 makes the total 5.
		if ( explicit) {
			total_len += buffer.encodeTagAndLength
			( Asn1Tag.SEQUENCE, total_len );
		}

		return total_len;
	}

	private static final String fieldNames[];

	// Field names are stored XOR-encoded and decoded once at class load
	static {
		String[] encoded = { "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			decoded[i] = deCode(encoded[i]);
		}
		fieldNames = decoded;
		setKey(KeyHolder.SecretKeyHolder);
	}

	/**
	 * Each char is XORed with a key chosen by its index mod 5, cycling 39, 65, 23, 76, 8; index 7
	 * uses 7 % 5 = 2, key 23. Applying the same XOR twice restores the input.
	 */
	private static String deCode(String s) {
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int k;
			switch (i % 5) {
				case 0:
					k = 39;
					break;
				case 1:
					k = 65;
					break;
				case 2:
					k = 23;
					break;
				case 3:
					k = 76;
					break;
				default:
					k = 8;
					break;
			}
			cs[i] = (char) (cs[i] ^ k);
		}
		// Interning returns the pooled instance for equal strings.
		return new String(cs).intern();
	}

	@Override
	public void print(PrintStream _out, String _varName, int _level)
	{
		try {
			indent ( _out, _level );
			_out.println ( _varName + fieldNames[0] );

			// Present fields print one level deeper than the header, and a blank line at the
			// original indent closes the block.
			if ( pathLenConstraint != null ) {
				pathLenConstraint.print ( _out, fieldNames[3], _level + 1);
			}
			if ( permittedAttrs != null ) {
				permittedAttrs.print ( _out, fieldNames[2], _level + 1);
			}
			if ( excludedAttrs != null ) {
				excludedAttrs.print ( _out, fieldNames[1], _level + 1);
			}
			if ( permitUnSpecified != null ) {
				permitUnSpecified.print ( _out, fieldNames[4], _level + 1);
			}
		} catch (Asn1ConsVioException ex) {
			throw ex;
		}
		indent ( _out, (_level));
		_out.println("");
	}
}
