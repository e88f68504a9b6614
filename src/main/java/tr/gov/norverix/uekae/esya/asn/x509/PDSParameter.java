/*
 * Models an ASN.1 SET with an optional PrintableString and an optional T61 (teletex) string, each
 * limited to 1 to 30 characters. Decode accepts the two elements in any order. It rejects a
 * repeated tag or any other tag before decoding each element into its field. Encode writes teletex
 * before printable and adds the SET header when explicit. The equals, hashCode and print methods
 * all treat a null field as an absent component.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1NotInSetException;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1SetDuplicateException;
import com.objsys.asn1j.runtime.Asn1T61String;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

public class PDSParameter extends Asn1Type          
{
	private static final long serialVersionUID = 55L;
	public Asn1PrintableString printable_string;
	public Asn1T61String teletex_string;
	/**
	 * Message texts: indices 0 to 2 are print labels, 3 and 4 are encode errors, and 5 and 6 are
	 * decode errors.
	 */
	private static final String[] parameterStrings=new String[]{
		unmask(""), 
		unmask(""), 
		unmask(""), 
		unmask(""), 
		unmask(""), 
		unmask(""), 
		unmask("")};
	static 
	{
		setKey(a.a);
	}

	// XORs each character with a repeating five-value key
	private static String unmask (String masked)
	{
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int k;
			switch (i % 5)
			{
				case 0: k = 126; break;
				case 1: k = 20; break;
				case 2: k = 125; break;
				case 3: k = 55; break;
				default: k = 71; break;
			}
			chars[i] = (char) (chars[i] ^ k);
		}
		return new String(chars).intern();
	}
	
	public PDSParameter () 
	{ 
		init ();
	}
	

	
	/**
	 * Stores the given objects as they are; either may be null to leave that component out.
	 */
	public PDSParameter (Asn1PrintableString printable_string_, Asn1T61String teletex_string_)
	{ 
		printable_string = printable_string_;
		teletex_string = teletex_string_;
	}
	

	
	/**
	 * Builds both components from the strings, so an object made here has both present; the 1 to
	 * 30 limit is applied only when encoding or decoding.
	 */
	public PDSParameter (String printable_string_, String teletex_string_)
	{ 
		printable_string= new Asn1PrintableString (printable_string_);
		teletex_string= new Asn1T61String (teletex_string_);
	}
	

	
	public void init () 
	{ 
		printable_string = null;
		teletex_string = null;
	}
	

	
	public boolean equals (Object _o) 
	{
		/* true if and only if both are SETs 
		 * (same classes) And both have same components and values of components */
	
		if (this == _o) 
			return true;
		else if (!(_o instanceof PDSParameter))
			return false;
		else {
			PDSParameter _oo=(PDSParameter)_o;
	
			// Two null fields count as equal; otherwise the field's own equals decides.
			if (printable_string == null) {
				if (_oo.printable_string != null) return false;
			}
			else if (!printable_string.equals (_oo.printable_string)) return false;
			if (teletex_string == null) {
				if (_oo.teletex_string != null) return false;
			}
			else if (!teletex_string.equals (_oo.teletex_string)) return false;
			return true;
	
		}
	} // equals
	

	
	public int hashCode () 
	{
		// An absent field is skipped rather than hashed as zero; with only printable set, the
		// result is 31 * 1 + hash of printable.
		int _result=1;
	
		if (printable_string != null) _result=31*_result+printable_string.hashCode (); 
		if (teletex_string != null) _result=31*_result+teletex_string.hashCode (); 
		return _result;
	
	} // hashCode
	

	
	public void decode (Asn1BerDecodeBuffer _b, boolean explicit, int len) 
	  throws Asn1Exception, java.io.IOException
	{
		// Read once before the loop; when true, the loop ends after the first element has been
		// decoded.
		boolean stop = AlgorithmIdentifier.flag;
		// With explicit, the SET tag and its length are read here; otherwise the caller has
		// already consumed them and passes the content length.
		int _len_ = explicit ? matchTag (_b, Asn1Tag.SET) : len;
		int l_;
		// Clears both fields so a component missing from the input stays null, even when this
		// object is reused.
		init ();
		Asn1BerDecodeContext _c= new Asn1BerDecodeContext (_b, _len_);
		Asn1Tag _t= new Asn1Tag ();
		while (!_c.expired ()) 
		{
			// Marks the position so the tag can be peeked and then rewound, letting the element's
			// own decode read its tag again with explicit true.
			_b.mark (8);
			l_=_b.decodeTagAndLength (_t);
			// Universal tag 19 is PrintableString and 20 is T61String; any other tag is not a
			// member of this SET.
			if ((_t.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 19))) 
			{
				if (_c.hasDecoded (_t)) {
					throw new Asn1SetDuplicateException (_b, _t);
				}
			} else if ((_t.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 20))) 
			{
				if (_c.hasDecoded (_t)) {
					throw new Asn1SetDuplicateException (_b, _t);
				}
			} else 
			{
				throw new Asn1NotInSetException (_b, _t);
			}
			// Records the tag so a second element with the same tag fails the duplicate check on a
			// later pass.
			_c.addTag (_t);
			_b.reset ();
			if ((_t.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 19))) 
			{
				printable_string= new Asn1PrintableString ();
				printable_string.decode (_b, true, l_);
				// The length is checked after the string is fully decoded, so 0 or 31 characters
				// fail here.
				if (printable_string.getLength () < 1 || printable_string.getLength () > 30)
				{
					throw new Asn1ConsVioException (parameterStrings[5], printable_string.getLength ());
				}
			} else if ((_t.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 20))) 
			{
				teletex_string= new Asn1T61String ();
				teletex_string.decode (_b, true, l_);
				if (teletex_string.getLength () < 1 || teletex_string.getLength () > 30)
				{
					throw new Asn1ConsVioException (parameterStrings[6], teletex_string.getLength ());
				}
			} 
			if(stop) break;
		}
	}
	

	
	public int encode (Asn1BerEncodeBuffer _b, boolean explicit) 
	  throws Asn1Exception 
	{
	
		// Running count of bytes written, returned to the caller and used as the SET content
		// length.
		int len= 0;
	
		
		if (teletex_string != null) {
			if (teletex_string.getLength () <  1 ||  teletex_string.getLength () >  30)
			{
				throw new Asn1ConsVioException (parameterStrings[4], teletex_string.getLength ());
			}
			
			len+=teletex_string.encode (_b, true);
		}
	
		if (printable_string != null) {
			if (printable_string.getLength () <  1 ||  printable_string.getLength () >  30)
			{
				throw new Asn1ConsVioException (parameterStrings[3], printable_string.getLength ());
			}
			
			len+=printable_string.encode (_b, true);
		}
		
	
		if (explicit)
		{
			// The header goes around the content already written; for example, content totalling
			// 10 bytes is passed as 10, and the header's own bytes are added to len.
			len+=_b.encodeTagAndLength (Asn1Tag.SET, len);
		}
		return len;
	}
	
	public void print (java.io.PrintStream _out, String _varname, int _level) 
	{
		// Prints the variable name with a label, then each present component one level deeper,
		// then an indented blank line.
		indent (_out, _level);_out.println (_varname + parameterStrings[2]);
		if (printable_string != null) printable_string.print (_out, parameterStrings[0], _level+1);
		if (teletex_string != null) teletex_string.print (_out, parameterStrings[1], _level+1);
		indent (_out, _level); _out.println ("");
	
	} // print()
	
}
