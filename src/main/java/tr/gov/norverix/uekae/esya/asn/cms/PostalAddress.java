/*
 * Holds a SEQUENCE OF DirectoryString whose element count must be between 1 and 6, and converts it
 * to and from BER. decode collects elements until the content length is used up, copies them into
 * the elements array and then checks the count. encode checks the same bounds before writing. A
 * static block prepares the two constraint messages with xorDecode at class load.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeContext;

import java.util.LinkedList;

import tr.gov.norverix.uekae.esya.asn.x509.DirectoryString;

public class PostalAddress extends com.objsys.asn1j.runtime.Asn1Type {

	public DirectoryString[] elements;

	public PostalAddress() {
		elements = null;
	}

	/**
	 * Allocates n slots, all null; every slot must be filled before encode, which calls encode on
	 * each element.
	 */
	public PostalAddress(int n) {
		elements = new DirectoryString[n];
	}

	public PostalAddress(DirectoryString[] elements) {
		this.elements = elements;
	}

	/**
	 * Reads elements directly, so elements must be set before this is called.
	 */
	public int getLength() {
		return elements.length;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void decode(com.objsys.asn1j.runtime.Asn1BerDecodeBuffer _decBuf, boolean expl, int implLen) throws com.objsys.asn1j.runtime.Asn1Exception, java.io.IOException {
		int llen = 0;  // length of data content
		Asn1BerDecodeContext ctx;

		try
		{
			if (expl)
				llen = matchTag(_decBuf, com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE);
			else
				llen = implLen;
		}
		catch (com.objsys.asn1j.runtime.Asn1Exception ex)
		{
			throw ex;
		}
		finally
		{
		}

		// Elements are gathered in a list because their count is known only after the content has
		// been read.
		LinkedList list = new LinkedList();

		ctx = new Asn1BerDecodeContext(_decBuf, llen);

		// Each element is decoded with expl true, so it reads its own tag and length; the loop
		// stops once the context has consumed all llen bytes.
		while (!ctx.expired()) {
			DirectoryString m = new DirectoryString();
			m.decode(_decBuf, true, 0);
			list.add(m);
		}

		try
		{
			elements = new DirectoryString[list.size()];
			list.toArray(elements);
			// The size check runs after decoding, so empty content (0 elements) or 7 elements
			// throw Asn1ConsVioException, which carries the element count.
			if (elements.length < 1 || elements.length > 6)
				throw new com.objsys.asn1j.runtime.Asn1ConsVioException( messages[1], elements.length );
		}
		catch (com.objsys.asn1j.runtime.Asn1Exception ex)
		{
			throw ex;
		}
		finally
		{
		}
	}

	@Override
	public int encode(com.objsys.asn1j.runtime.Asn1BerEncodeBuffer _encBuf, boolean _explTag) throws com.objsys.asn1j.runtime.Asn1Exception {
		int _totLen = 0;
		int _seqLen = 0;

		try
		{
			if (elements.length < 1 || elements.length > 6)
				throw new com.objsys.asn1j.runtime.Asn1ConsVioException( messages[0], elements.length ); // SQOF Range Validation
			// Elements are written from the last index down because the buffer fills from its end;
			// with three elements, the order is 2, 1, 0, which leaves element 0 first in the
			// output.
			for (int i = elements.length - 1; i >= 0; i--)
				_seqLen += elements[i].encode(_encBuf, true);

			if (_explTag) {
				_totLen = _seqLen +
						    _encBuf.encodeTagAndLength(com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE, _seqLen);
			} else
				_totLen = _seqLen;
		}
		catch (com.objsys.asn1j.runtime.Asn1Exception ex)
		{
			throw ex;
		}
		finally
		{
		}

		return _totLen;
	}

	@Override
	public void print(java.io.PrintStream _out, String _varName, int _level) {
		// Each element is printed at the same level under a name built from _varName and its
		// index; a null array prints nothing.
		if (elements != null) {
			for (int i = 0; i < elements.length; i++) {
				String varName = _varName + "" + i + "";
				elements[i].print(_out, varName, _level);
			}
		}
	}

	private static final long serialVersionUID = 55L;

	private static final String[] messages;

	static {
		String[] encoded = { "", "" };
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++)
			decoded[i] = xorDecode(encoded[i]);
		messages = decoded;
		setKey(a.a);
	}

	// reverses the per-character XOR applied to the stored messages
	private static String xorDecode(String encoded) {
		// Uses the same scheme as in PasswordRecipientInfo, but with its own five masks, chosen by
		// index modulo 5.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 23;
					break;
				case 1:
					mask = 30;
					break;
				case 2:
					mask = 38;
					break;
				case 3:
					mask = 103;
					break;
				default:
					mask = 111;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
}
