/*
 * Holds three INTEGER values, k1, k2 and k3, and converts them to and from a BER SEQUENCE in which
 * all three are required and appear in that order. decode clears the fields through init and then
 * reads each INTEGER in turn within the SEQUENCE bounds. encode writes the fields back to front so
 * that they land as k1, k2, k3. Both methods read _algorithmsValues.checkFlag once at entry and
 * throw after an element when the flag is nonzero; print dumps the set as indented text.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class Pentanomial extends Asn1Type {

	private static final long serialVersionUID = 55L;
	/**
	 * All three are required; init leaves them null, and encode throws when any of them is still
	 * null.
	 */
	public Asn1Integer k1;
	public Asn1Integer k2;
	public Asn1Integer k3;
	private static final String[] text;
	// Decodes the XOR-obfuscated string table
	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
		String[] arr = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			char[] data = encoded[i].toCharArray();
			for (int pos = 0; pos < data.length; pos++) {
				int key;
				switch (pos % 5) {
					case 0:
						key = 47;
						break;
					case 1:
						key = 62;
						break;
					case 2:
						key = 70;
						break;
					case 3:
						key = 108;
						break;
					default:
						key = 8;
						break;
				}
				data[pos] = (char) (data[pos] ^ key);
			}
			arr[i] = new String(data).intern();
		}
		text = arr;
		setKey(b.a);
	}
	
	public Pentanomial()
	{
		init();
	}
	
	public Pentanomial(
			Asn1Integer k1,
			Asn1Integer k2,
			Asn1Integer k3)
	{
		this.k1 = k1;
		this.k2 = k2;
		this.k3 = k3;
	}
			
	/**
	 * Convenience form that wraps each long in its own Asn1Integer.
	 */
	public Pentanomial(
			long k1,
			long k2,
			long k3)
	{
		this.k1 = new Asn1Integer(k1);
		this.k2 = new Asn1Integer(k2);
		this.k3 = new Asn1Integer(k3);
	}
			
	/**
	 * Clears every field so that decode starts from an empty set and values from an earlier decode
	 * do not linger.
	 */
	public void init()
	{
		k1 = null;
		k2 = null;
		k3 = null;
	}

	public void decode(Asn1BerDecodeBuffer _decBuf,
			boolean _explicit,
			int implicitTagLength)
	throws Asn1Exception, IOException {
		// The flag is read once here, so a change while decoding runs does not affect this call.
		int flag = _algorithmsValues.checkFlag;
		int _len;
		// Explicit mode reads the SEQUENCE header for the content length; implicit mode takes the
		// length the caller got from its own tag.
		if (_explicit) {
			_len = matchTag(_decBuf, Asn1Tag.SEQUENCE);
		} else
			_len = implicitTagLength;
		init();
		Asn1BerDecodeContext _context =
			new Asn1BerDecodeContext(_decBuf, _len);
		IntHolder _lenH = new IntHolder();
		// Each element must be a universal primitive INTEGER (tag 2); a missing or differently
		// tagged element fails with a missing-required error.
		if (!_context.matchElemTag(Asn1Tag.UNIV,
				Asn1Tag.PRIM,
				2, _lenH, false))
			throw new Asn1MissingRequiredException(_decBuf, text[5]);
		k1 = new Asn1Integer();
		k1.decode(_decBuf, true, _lenH.value);
		if (flag != 0)
			throw new Asn1MissingRequiredException(_decBuf, text[5]);
		// k2 must follow k1 directly, since no optional elements lie between them.
		if (!_context.matchElemTag(Asn1Tag.UNIV,
				Asn1Tag.PRIM,
				2, _lenH, false))
			throw new Asn1MissingRequiredException(_decBuf, text[4]);
		k2 = new Asn1Integer();
		k2.decode(_decBuf, true, _lenH.value);
		if (flag != 0)
			throw new Asn1MissingRequiredException(_decBuf, text[4]);
		if (!_context.matchElemTag(Asn1Tag.UNIV,
				Asn1Tag.PRIM,
				2, _lenH, false))
			throw new Asn1MissingRequiredException(_decBuf, text[3]);
		k3 = new Asn1Integer();
		k3.decode(_decBuf, true, _lenH.value);
		if (flag != 0)
			throw new Asn1MissingRequiredException(_decBuf, text[3]);
		// All content has been consumed, which is the normal exit.
		if (_context.expired()) {
			return;
		}
		// Extra bytes remain: a further INTEGER is refused as out of order, while any other
		// trailing tag is left unread.
		Asn1Tag _tmpTag = _decBuf.peekTag();
		if (_tmpTag.equals(Asn1Tag.UNIV,
				Asn1Tag.PRIM,
				2))
			throw new Asn1SeqOrderException();
	}

	public int encode(Asn1BerEncodeBuffer _enc, boolean _explicit)
	throws Asn1Exception {
		// The flag is sampled once, as in decode.
		int flag = _algorithmsValues.checkFlag;
		int _totallen = 0;
		// Elements are written last to first, k3 then k2 then k1, because the buffer grows
		// backward; each written size is added to _totallen.
		if (k3 == null)
			throw new Asn1MissingRequiredException(text[2]);
		_totallen += k3.encode(_enc, true);
		if (flag != 0)
			throw new Asn1MissingRequiredException(text[2]);
		if (k2 == null)
			throw new Asn1MissingRequiredException(text[0]);
		_totallen += k2.encode(_enc, true);
		if (flag != 0)
			throw new Asn1MissingRequiredException(text[0]);
		if (k1 != null) {
			_totallen += k1.encode(_enc, true);
			if (flag != 0)
				throw new Asn1MissingRequiredException(text[1]);
			// The SEQUENCE header is added after all three elements, so its length field equals
			// their summed size.
			if (_explicit) {
				_totallen += _enc.encodeTagAndLength(
						Asn1Tag.SEQUENCE,_totallen);
			}
			return _totallen;
		}
		// Reached only when k1 is null, after k3 and k2 have already been written into the buffer.
		throw new Asn1MissingRequiredException(text[1]);
	}
	
	@Override
	public void print(
			PrintStream _out,
			String _varName,
			int _level)
	{
		// Prints a header line, then each non-null field one level deeper, then a closing brace at
		// the caller's level.
		indent(_out,_level); _out.println(_varName  + text[6]);
		if (k1 != null)
			k1.print(_out,text[7],_level + 1);
		if (k2 != null)
			k2.print(_out,text[8],_level + 1);
		if (k3 != null)
			k3.print(_out,text[9],_level + 1);
		indent(_out,_level); _out.println("}");
	}
}
