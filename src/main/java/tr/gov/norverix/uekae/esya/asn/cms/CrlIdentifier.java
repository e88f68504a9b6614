/*
 * Reads and writes a BER-encoded SEQUENCE holding an issuer Name, a UTCTime issue time and an
 * optional INTEGER number, and prints it as an indented dump. decode reads the elements in that
 * order into the three public fields. encode writes them last to first into a buffer that grows
 * toward the front, then puts the SEQUENCE header before them. Labels for print and texts for
 * missing-field errors come from the messages table, which the static initializer builds when the
 * class loads.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTCTime;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.Name;

public class CrlIdentifier
	extends Asn1Type {

	private static final long serialVersionUID = 55;

	/**
	 * Required on encode: a null value makes encode throw Asn1MissingRequiredException with the
	 * first message entry.
	 */
	public Name crlissuer;

	public Asn1UTCTime crlIssuedTime;

	/**
	 * Optional. It stays null after decode when no INTEGER follows the time, and encode then
	 * leaves it out.
	 */
	public Asn1BigInteger crlNumber;


	public CrlIdentifier() {init();}

	public CrlIdentifier(Name crlissuer_,Asn1UTCTime crlIssuedTime_,Asn1BigInteger crlNumber_) {

		crlissuer = crlissuer_;
		crlIssuedTime = crlIssuedTime_;
		crlNumber = crlNumber_;
	}

	public CrlIdentifier(Name crlissuer_,Asn1UTCTime crlIssuedTime_) {

		crlissuer = crlissuer_;
		crlIssuedTime = crlIssuedTime_;
	}

	public CrlIdentifier(Name crlissuer_,String crlIssuedTime_,Asn1BigInteger crlNumber_) {

		crlissuer = crlissuer_;
		// The time is given as text and wrapped through Asn1UTCTime's string constructor.
		crlIssuedTime = new Asn1UTCTime (crlIssuedTime_);
		crlNumber = crlNumber_;
	}

	public CrlIdentifier(Name crlissuer_,String crlIssuedTime_) {

		crlissuer = crlissuer_;
		crlIssuedTime = new Asn1UTCTime (crlIssuedTime_);
	}

	public void init () {
		crlissuer = null;
		crlIssuedTime = null;
		crlNumber = null;
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLen)
		throws Asn1Exception, IOException{

	int implicitDone=CMSVersion.controlFlag;

		// With explicit set, the SEQUENCE tag is read here and its length is used. Otherwise the
		// caller has already consumed the tag and passes the content length.
		int len = (explicit) ?
			matchTag (buffer, com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE) :
			implicitLen;

		// Clearing first means an absent crlNumber ends up null instead of keeping a value from an
		// earlier decode on the same object.
		init ();

		Asn1BerDecodeContext context = new Asn1BerDecodeContext (buffer, len);
		IntHolder elemLen = new IntHolder();

		// Decode element: crlissuer - tag: (0, 32, 16)
		if (!context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.CONS, 16, elemLen, false)) {
			throw new Asn1MissingRequiredException (buffer, messages [6]);
			}
		crlissuer = new Name ();
		crlissuer.decode (buffer, true, elemLen.value);
		if (implicitDone != 0) {
			throw new Asn1MissingRequiredException (buffer, messages [6]);
			}

		// Decode element: crlIssuedTime - tag: (0, 0, 23)
		if (!context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 23, elemLen, false)) {
			throw new Asn1MissingRequiredException (buffer, messages [7]);
			}
		crlIssuedTime = new Asn1UTCTime (true);
		crlIssuedTime.decode (buffer, true, elemLen.value);
		if (implicitDone != 0) {
			throw new Asn1MissingRequiredException (buffer, messages [7]);
			}

		// Decode element: crlNumber - tag: (0, 0, 2)
		if (context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 2, elemLen, false)) {
			crlNumber = new Asn1BigInteger ();
			crlNumber.decode (buffer, true, elemLen.value);
			}

		// Check if we have used all of the element length
		if (context.expired ()) {
			return;
			}

		// An element of this sequence found here is out of order
		Asn1Tag tag = buffer.peekTag ();
		// Only a UTCTime or INTEGER tag counts as out of order. Any other leftover tag ends
		// decoding without an error.
		if (tag.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 23) ||
			tag.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 2) ) {
			throw new Asn1SeqOrderException ();
			}
	}

	/**
	 * Returns the number of bytes written. Example: a 13-character UTCTime takes 15 bytes (tag
	 * 0x17, length 13, value), a one-byte crlNumber takes 3, and a 20-byte Name takes 20, giving
	 * 38. With explicit set, the SEQUENCE header 0x30 0x26 adds 2 more, for 40.
	 */
	public int encode (Asn1BerEncodeBuffer buffer, boolean explicit)
		throws Asn1Exception {

	int implicitDone=CMSVersion.controlFlag;

	int __len = 0;

		// Fields go in reverse order because each encode call puts its bytes in front of what is
		// already in the buffer, so the element written first comes out last.
		if (crlNumber != null) {
			__len += crlNumber.encode (buffer, true);
			}

		if (crlIssuedTime != null) {
			__len += crlIssuedTime.encode (buffer, true);
			if (implicitDone != 0) {
				throw new Asn1MissingRequiredException (messages [1]);
				}
			}
		else {
			throw new Asn1MissingRequiredException (messages [1]);
			}

		if (crlissuer != null) {
			__len += crlissuer.encode (buffer, true);
			if (implicitDone != 0) {
				throw new Asn1MissingRequiredException (messages [0]);
				}
			}
		else {
			throw new Asn1MissingRequiredException (messages [0]);
			}

		if (explicit) {
			__len += buffer.encodeTagAndLength (com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE, __len);
			}

		return __len;
	}

	/**
	 * Prints the header line at _level and each non-null field one level deeper. Null fields are
	 * skipped rather than reported.
	 */
	@Override
	public void print (PrintStream _out, String _varName, int _level) {
		try
		{
			indent (_out, _level);
			_out.println (_varName + messages [4]);
			if (crlissuer != null)
				crlissuer.print (_out, messages [5], _level + 1);
		}
		catch (Asn1MissingRequiredException asn1e)
		{
			throw asn1e;
		}
		try
		{
			if (crlIssuedTime != null)
				crlIssuedTime.print (_out, messages [3], _level + 1);
		}
		catch (Asn1MissingRequiredException asn1e)
		{
			throw asn1e;
		}
		try
		{
			if (crlNumber != null)
				crlNumber.print (_out, messages [2], _level + 1);
		}
		catch (Asn1MissingRequiredException asn1e)
		{
			throw asn1e;
		}

		indent (_out, _level);
		_out.println ("");
	}

	private static final String[] messages;

	// Decodes the XOR-obfuscated message strings; an empty one is left as it is
	static {
		// Each loop pass XORs the current string with a key that repeats every five characters,
		// interns it and stores it in v[type]. The switch on the previous state then picks the
		// next slot, so slots 0 through 7 are filled in order, and the pass that fills slot 7
		// leaves the loop.
		String[] v = new String[8];
		int type = 0;
		String val = "";
		int state = -1;
		decoding:
		while (true) {
			int prev = state;
			char[] charArray = val.toCharArray();
			int n = charArray.length;
			int i = 0;
			while (i < n) {
				int c;
				switch (i % 5) {
					case 0: c = 120; break;
					case 1: c = 83; break;
					case 2: c = 58; break;
					case 3: c = 77; break;
					default: c = 48;
				}
				charArray[i] = (char) (charArray[i] ^ c);
				i++;
			}
			val = new String(charArray).intern();
			switch (prev) {
				case 0: v[type] = val; val = ""; type = 2; state = 1; continue;
				case 1: v[type] = val; val = ""; type = 3; state = 2; continue;
				case 2: v[type] = val; val = ""; type = 4; state = 3; continue;
				case 3: v[type] = val; val = ""; type = 5; state = 4; continue;
				case 4: v[type] = val; val = ""; type = 6; state = 5; continue;
				case 5: v[type] = val; val = ""; type = 7; state = 6; continue;
				case 6: v[type] = val; break decoding;
				default: v[type] = val; val = ""; type = 1; state = 0; continue;
			}
		}
		messages = v;
		setKey(a.a);
	}

}
