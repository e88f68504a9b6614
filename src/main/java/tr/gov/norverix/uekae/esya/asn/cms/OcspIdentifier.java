/*
 * Holds a two-field ASN.1 SEQUENCE (an OCSP responder identifier followed by a GeneralizedTime)
 * and converts it to and from BER with the ASN1C runtime. decode reads the components in order and
 * throws Asn1MissingRequiredException for any that is missing. encode writes them back and rejects
 * null fields, and print dumps them indented. All three take their message texts from the static
 * strings table, which is filled when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;

import tr.gov.norverix.uekae.esya.asn.ocsp.ResponderID;

public class OcspIdentifier extends Asn1Type {

	private static final long serialVersionUID = 55L;
	/**
	 * Required; decode creates it only when the next tag is context-specific constructed 1 or 2.
	 */
	public ResponderID ocspResponderID;
	/**
	 * Required; decode reads it only from universal primitive tag 24 (GeneralizedTime), and it
	 * must follow the responder.
	 */
	public Asn1GeneralizedTime producedAt;

	public OcspIdentifier() {
		init();
	}

	public OcspIdentifier(ResponderID ocspResponderID_, Asn1GeneralizedTime producedAt_) {
		ocspResponderID = ocspResponderID_;
		producedAt = producedAt_;
	}

	/**
	 * Hands the text to the Asn1GeneralizedTime constructor, so any format rules for the time
	 * string belong to that class.
	 */
	public OcspIdentifier(ResponderID ocspResponderID_, String producedAt_) {
		ocspResponderID = ocspResponderID_;
		producedAt = new Asn1GeneralizedTime(producedAt_);
	}

	public void init() {
		ocspResponderID = null;
		producedAt = null;
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {

		int len;

		try {
			// With explicit true the SEQUENCE tag and length are read here; otherwise the caller
			// supplies the content length already read.
			if (explicit) {
				len = matchTag(buffer, Asn1Tag.SEQUENCE);
			}
			else
				len = implicitLength;
		}
		catch (Asn1Exception ex) {
			throw ex;
		}

		// Clearing first ensures that nothing from an earlier decode on this object survives.
		init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, len);
		com.objsys.asn1j.runtime.IntHolder elemLen = new com.objsys.asn1j.runtime.IntHolder();

		// An empty body means the responder is missing, which is reported with message slot 3.
		if (context.expired())
			throw new Asn1MissingRequiredException(buffer, strings[3]);
		Asn1Tag tag = buffer.peekTag();
		try {
			// ResponderID is decoded with explicit true and reads the context tag itself; elemLen
			// has not been filled yet at this point.
			if ((tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1)) || (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 2))) {
				ocspResponderID = new ResponderID();
				ocspResponderID.decode(buffer, true, elemLen.value);
			}
		} catch (Asn1Exception ex) {
			throw ex;
		}

		if (ocspResponderID == null)
			throw new Asn1MissingRequiredException(buffer, strings[4]);

		try
		{
			// Only an element tagged 24 is read here; without one, producedAt stays null and the
			// check below throws with slot 5.
			if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 24, elemLen, false)) {
				producedAt = new Asn1GeneralizedTime(true);
				producedAt.decode(buffer, true, elemLen.value);
			}
		}
		catch (Asn1Exception ex) {
			throw ex;
		}

		if (producedAt == null)
			throw new Asn1MissingRequiredException(buffer, strings[5]);

		// A second GeneralizedTime after the pair counts as an ordering error; other trailing
		// elements are left unread.
		if (!context.expired()) {
			Asn1Tag tag2 = buffer.peekTag();
			try {
				if (tag2.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 24))
					throw new Asn1SeqOrderException();
			}
			catch (Asn1Exception ex) {
				throw ex;
			}
		}
	}
	
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {

		int _enclen = 0;

		// The buffer fills back to front, so producedAt goes in before the responder. For example,
		// a 17-byte time plus a 20-byte responder give 37, and explicit adds 2 bytes for the
		// SEQUENCE tag and short length, returning 39.
		if (producedAt != null)
			_enclen += producedAt.encode(buffer, true);
		else
			throw new Asn1MissingRequiredException(strings[6]);

		if (ocspResponderID != null)
			_enclen += ocspResponderID.encode(buffer, true);
		else
			throw new Asn1MissingRequiredException(strings[7]);

		if (explicit)
			_enclen += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, _enclen);

		return _enclen;
	}


	/**
	 * Prints a heading line, then each non-null component one level deeper, then a blank line at
	 * the outer indent.
	 */
	public void print (java.io.PrintStream _out, String _varName, int _level) {
		try
		{
			indent (_out, _level);
			_out.println (_varName + this.strings[1]);

			if (ocspResponderID != null) {
				ocspResponderID.print (_out, this.strings[2], _level + 1);
			}
		}
		catch (Asn1MissingRequiredException ex) {
			throw ex;
		}

		try
		{
			if (producedAt != null) {
				producedAt.print (_out, this.strings[0], _level + 1);
			}
		}
		catch (Asn1MissingRequiredException ex) {
			throw ex;
		}
		indent (_out, _level);
		_out.println ("");
	}	
	
	/**************************************************************
	 ** Decodes the XOR-obfuscated strings used in error messages
	 ** and print output, then sets the runtime key.
	 **************************************************************/
	private static final String[] strings;

	static {
		// Eight slots: print uses 0 to 2, decode uses 3 to 5, and encode uses 6 and 7.
		String[] s = new String[8];
		strings = s;
		 // Starting at -1 sends the first pass to the default branch, which fills slot 0; each
		 // case then advances pos by one until slot 7 is filled.
		 int pos = -1;
		 String nextArray = "";

		loop: while (true)
		{
			char[] stringChars = nextArray.toCharArray();
			int len = stringChars.length;

			for (int i = 0; i < len; i++) {
				int j = stringChars[i];
				int k;
				
				// The key cycles through 13, 94, 21, 78 and 4 by position; for example, character
				// 6 uses 6 % 5 = 1 and so key 94.
				switch (i % 5) {
					case 0:
						k =		13;
						break;
					
					case 1:
						k =		94;
						break;
					
					case 2:
						k =		21;
						break;
					
					case 3:
						k =		78;
						break;
					
					default:
						k =		4;
						break;
				}
				
				stringChars[i] = ((char)(j ^ k));
			}

			// Interning makes each slot hold the shared canonical instance of its text.
			String translatedString = new String(stringChars).intern();
			switch (pos) {
				case 0:
				strings[1] = translatedString; nextArray = ""; pos = 1; break;
				case 1:
				strings[2] = translatedString; nextArray = ""; pos = 2; break;
				case 2:
				strings[3] = translatedString; nextArray = ""; pos = 3; break;
				case 3:
				strings[4] = translatedString; nextArray = ""; pos = 4; break;
				case 4:
				strings[5] = translatedString; nextArray = ""; pos = 5; break;
				case 5:
				strings[6] = translatedString; nextArray = ""; pos = 6; break;
				case 6:
				strings[7] = translatedString;
				// setKey runs exactly once, after the final slot has been assigned, and then the
				// loop exits.
				setKey (a.a);
				break loop;
						
				default:
				strings[0] = translatedString; nextArray = ""; pos = 0; break;
			}		
		}	
	}
}
