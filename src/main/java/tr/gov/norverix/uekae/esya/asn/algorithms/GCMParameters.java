/*
 * Holds a GCM parameter set, made of a nonce octet string and an integer tag length, and converts
 * it to and from BER as a SEQUENCE. decode resets the fields through init, reads the required
 * nonce, and then reads the optional length, which stays 12 when absent and must lie in 12 to 16.
 * encode writes the same fields and leaves out a length of 12. Both directions consult the shared
 * _algorithmsValues.checkFlag, and print dumps the fields as indented text.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class GCMParameters extends Asn1Type {

	private static final long serialVersionUID = 55L;
	/**
	 * Required element; encode throws while it is null.
	 */
	public Asn1OctetString aes_nonce;
	/**
	 * Tag length; 12 is the default, and only values from 12 to 16 pass decode and encode.
	 */
	public Asn1Integer aes_ICVlen;
	private static final String[] text;
	// Decodes the XOR-obfuscated string table
	static {
		String[] encoded = { "", "", "", "", "", "", "" };
		String[] arr = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			char[] data = encoded[i].toCharArray();
			for (int pos = 0; pos < data.length; pos++) {
				int key;
				switch (pos % 5) {
					case 0:
						key = 114;
						break;
					case 1:
						key = 105;
						break;
					case 2:
						key = 24;
						break;
					case 3:
						key = 61;
						break;
					default:
						key = 48;
						break;
				}
				data[pos] = (char) (data[pos] ^ key);
			}
			arr[i] = new String(data).intern();
		}
		text = arr;
		setKey(b.a);
	}
	
	public GCMParameters()
	{
		init();
	}
	
	/**
	 * Sets the tag length to the default 12, the same value decode yields when the INTEGER is
	 * absent.
	 */
	public GCMParameters(
			Asn1OctetString aes_nonce)
	{
		this.aes_nonce = aes_nonce;
		aes_ICVlen = new Asn1Integer(12);
	}
			
	public GCMParameters(
			byte[] aes_nonce)
	{
		this.aes_nonce = new Asn1OctetString(aes_nonce);
		aes_ICVlen = new Asn1Integer(12);
	}

	public GCMParameters(
			Asn1OctetString aes_nonce,
			Asn1Integer aes_ICVlen)
	{
		this.aes_nonce = aes_nonce;
		this.aes_ICVlen = aes_ICVlen;
	}
			
	/**
	 * The long is wrapped as given; a value outside 12 to 16 is only rejected when encode runs.
	 */
	public GCMParameters(
			byte[] aes_nonce,
			long aes_ICVlen)
	{
		this.aes_nonce = new Asn1OctetString(aes_nonce);
		this.aes_ICVlen = new Asn1Integer(aes_ICVlen);
	}

	/**
	 * Restores the starting state for decode, with no nonce yet and a length of 12, so a SEQUENCE
	 * without an INTEGER still reads as 12.
	 */
	public void init()
	{
		aes_nonce = null;
		aes_ICVlen = new Asn1Integer(12);
	}

	public void decode(Asn1BerDecodeBuffer _decBuf,
			boolean _explicit,
			int implicitTagLength)
	throws Asn1Exception, IOException {
		int _len;
		// With an explicit tag, the SEQUENCE header is read here to get the content length;
		// otherwise the caller has already consumed an implicit tag and passes in its length.
		if (_explicit) {
			_len = matchTag(_decBuf, Asn1Tag.SEQUENCE);
		} else
			_len = implicitTagLength;
		init();
		// The context limits element matching to the _len content bytes, so the optional-field
		// checks stop at the end of this SEQUENCE.
		Asn1BerDecodeContext _context =
			new Asn1BerDecodeContext(_decBuf, _len);
		IntHolder _lenH = new IntHolder();
		// Universal primitive tag 4 is OCTET STRING; the nonce must come first, so any other
		// leading element fails.
		if (!_context.matchElemTag(Asn1Tag.UNIV,
				Asn1Tag.PRIM,
				4, _lenH, false))
			throw new Asn1MissingRequiredException(_decBuf, text[1]);
		aes_nonce = new Asn1OctetString();
		aes_nonce.decode(_decBuf, true, _lenH.value);
		if (_algorithmsValues.checkFlag != 0)
			throw new Asn1MissingRequiredException(_decBuf, text[1]);
		// Universal primitive tag 2 is INTEGER; when it is missing, the length keeps the 12 set by
		// init.
		if (_context.matchElemTag(Asn1Tag.UNIV,
				Asn1Tag.PRIM,
				2, _lenH, false)) {
			aes_ICVlen = new Asn1Integer();
			aes_ICVlen.decode(_decBuf, true, _lenH.value);
			// Only 12 through 16 are accepted; for example, a decoded 17 falls to the final branch
			// and raises a constraint violation that carries 17.
			if (aes_ICVlen.value == 12) {
			}
			else if (aes_ICVlen.value == 13) {
			}
			else if (aes_ICVlen.value == 14) {
			}
			else if (aes_ICVlen.value == 15) {
			}
			else if (aes_ICVlen.value == 16) {
			}
			else {
				throw new Asn1ConsVioException(text[0], aes_ICVlen.value);
			}
		}
		// Normal end: every content byte of the SEQUENCE has been used.
		if (_context.expired()) {
			return;
		}
		// Bytes remain. If the next element is another OCTET STRING or INTEGER, the fields are out
		// of order and the call throws; any other tag returns without being read.
		Asn1Tag _tmpTag = _decBuf.peekTag();
		if (_tmpTag.equals(Asn1Tag.UNIV,
				Asn1Tag.PRIM,
				4) ||
				_tmpTag.equals(Asn1Tag.UNIV,
				Asn1Tag.PRIM,
				2))
			throw new Asn1SeqOrderException();
	}

	public int encode(Asn1BerEncodeBuffer _enc, boolean _explicit)
	throws Asn1Exception {
		int _totallen = 0;
		// The default length of 12 is not encoded
		if ((aes_ICVlen != null) &&
				!(aes_ICVlen.equals(12))) {
			// Uses the same 12 to 16 range as decode, so an out-of-range value is refused before
			// its bytes are written.
			if (aes_ICVlen.value == 12) {
			}
			else if (aes_ICVlen.value == 13) {
			}
			else if (aes_ICVlen.value == 14) {
			}
			else if (aes_ICVlen.value == 15) {
			}
			else if (aes_ICVlen.value == 16) {
			}
			else {
				throw new Asn1ConsVioException(text[2], aes_ICVlen.value);
			}
			// The length is written before the nonce because the buffer fills from the end, so the
			// nonce written next comes first in the output.
			_totallen += aes_ICVlen.encode(_enc, true);
		}
		if (aes_nonce != null) {
			_totallen += aes_nonce.encode(_enc, true);
			if (_algorithmsValues.checkFlag != 0)
				throw new Asn1MissingRequiredException(text[3]);
			// The SEQUENCE tag and length go in last and cover _totallen, the summed size of the
			// elements; the returned total includes this header.
			if (_explicit) {
				_totallen += _enc.encodeTagAndLength(
						Asn1Tag.SEQUENCE,_totallen);
			}
			return _totallen;
		}
		// Reached only when the nonce is null; by then a non-default length may already be in the
		// buffer.
		throw new Asn1MissingRequiredException(text[3]);
	}
	
	@Override
	public void print(
			PrintStream _out,
			String _varName,
			int _level)
	{
		// Prints a header line, then each non-null field one level deeper, then a final line at
		// the caller's level.
		indent(_out,_level); _out.println(_varName  + text[6]);
		if (aes_nonce != null)
			aes_nonce.print(_out,text[5],_level + 1);
		if (aes_ICVlen != null)
			aes_ICVlen.print(_out,text[4],_level + 1);
		indent(_out,_level); _out.println("");
	}
}
