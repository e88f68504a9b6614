/*
 * Reads and writes a non-empty SET OF Attribute in BER. Decoding gathers each element inside the
 * SET's length into elements and rejects an empty result. Encoding first renders each element into
 * its own DER buffer, then sorts those byte strings and finally copies them to the caller's buffer
 * behind one SET header. Printing emits each element under the given name plus its position.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedList;

import tr.gov.norverix.uekae.esya.asn.x509.Attribute;

public class AuthAttributes extends Asn1Type {

	//
	// Constants
	//

	private static final long serialVersionUID = 55L;

	//
	// Public Constructors
	//

	public AuthAttributes() { elements = null; }
	/**
	 * Creates numRecords empty slots; they remain null until assigned.
	 */
	public AuthAttributes (int numRecords) {
		elements = new Attribute[numRecords];
	}

	/**
	 * Construct and initialize a SET OF
	 */
	public AuthAttributes
		(Attribute[] elements_) {

		elements = elements_;
	}

	//
	// Public Methods
	//

	// Decode
	public void decode (Asn1BerDecodeBuffer _b, boolean _explicit, int _implicitLength) throws Asn1Exception, IOException
	{
		LinkedList vList = new LinkedList();
		boolean stop = CMSVersion.controlFlag != 0;
		try {
			int _len;
			if (_explicit) {
				_len = matchTag (_b, Asn1Tag.SET);
			} else {
				_len = _implicitLength;
			}
			Asn1BerDecodeContext context = new Asn1BerDecodeContext (_b, _len);
			// Elements are read until the declared SET length is consumed; each inner decode
			// matches the element's own tag.
			while ( ! context.expired()) {
				Attribute _v = new Attribute ();
				_v.decode (_b, true, 0);
				vList.add (_v);
				if (stop) {
					break;
				}
			}

			elements = new Attribute[vList.size()];
			vList.toArray (elements);
			// A SET with no elements breaks the at-least-one rule; elements is already assigned
			// the empty array before this throws.
			if (elements.length < 1) {
				throw new Asn1ConsVioException (messages[1], elements.length);
			}
		} catch (Asn1Exception _e) {
			throw _e;
		}
	}

	// Encode
	public int encode (Asn1BerEncodeBuffer _b, boolean _explicit) throws Asn1Exception {

		int _totalLen = 0;
		boolean stop = CMSVersion.controlFlag != 0;
		try {
			if (elements.length < 1) {
				throw new Asn1ConsVioException (messages[0], elements.length);
			}

			Asn1BerEncodeBuffer _userBuffer = _b; // Reference to the buffer given by the caller

			// Initialize SET OF encoding
			 _b = new Asn1DerEncodeBuffer ();
			Asn1OctetString[] encodings = new Asn1OctetString[elements.length];

			// Encode set elements into individual DER-style buffer
			for (int _i = elements.length - 1; _i >= 0; --_i) {
				int _seqLen = 0;
				_seqLen += elements[_i].encode (_b, true);
				encodings[_i] = new Asn1OctetString (_b.getMsgCopy());
				_b.reset();
				_totalLen += _seqLen;
				if (stop) {
					break;
				}
			}

			// Restore the caller's buffer
			_b = _userBuffer;

			// Sort encodings according to DER
			Arrays.sort(encodings);

			// Copy to user's buffer
			for (int _i = elements.length - 1; _i >= 0; --_i) {
				encodings[_i].encode (_b, false);
				if (stop) {
					break;
				}
			}
			// The summed element lengths in _totalLen form the SET length, and the SET tag and
			// length bytes are added to the returned count.
			if (_explicit) {
				_totalLen += _b.encodeTagAndLength (Asn1Tag.SET, _totalLen);
			}
		} catch (Asn1Exception _e) {
			throw _e;
		}

		return (_totalLen);
	}

	// Print
	@Override
	public void print(PrintStream _out, String _varName, int _level) {

		boolean stop = CMSVersion.controlFlag != 0;
		if (elements != null) {
			for (int _i = 0; _i < elements.length; ++_i) {
				String _id = new String (_varName + "");
				_id += _i;
				_id += "";
				elements[_i].print(_out, _id, _level);
				if (stop) {
					break;
				}
			}
		}
	}

	//
	// Private Constants
	//

	private static final String[] messages = { "", "" };
	static {
		setKey (a.a);
	}

	//
	// Public Variables
	//

	public Attribute[] elements;
}
