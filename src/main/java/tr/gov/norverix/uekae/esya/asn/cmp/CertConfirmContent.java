/*
 * Converts an array of CertStatus entries to and from a BER SEQUENCE OF. Decoding reads entries
 * until the enclosing content is used up, encoding writes them back under an optional SEQUENCE
 * header, and print shows each entry under its index.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.util.LinkedList;

public class CertConfirmContent extends Asn1Type
{
	private static final long serialVersionUID = 55L;
	
    static {
        setKey(a.a);
    }
	
	public CertStatus[] elements;
	
	public CertConfirmContent ()
	{
		this.elements = null;
	}
	
	/**
	 * Slots start out null, so each must be filled before encode or print, which both call every
	 * element.
	 */
	public CertConfirmContent (int numRecords)
	{
		this.elements = new CertStatus [numRecords];
	}
	
	public CertConfirmContent (CertStatus[] elements)
	{
		this.elements = elements;
	}
	
	public int getLength ()
	{
		return this.elements.length;
	}
	
	public void decode (Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
	  throws com.objsys.asn1j.runtime.Asn1Exception, java.io.IOException
    {
		boolean b = PKIStatusInfo.flag;
		int  len = implicitLength;
		
		if (explicit)
		{
			try {
				// With explicit set, the SEQUENCE tag is read here and its content length replaces
				// implicitLength.
				len = super.matchTag(buffer, Asn1Tag.SEQUENCE);
			}
			catch (Asn1Exception e) {
				throw e;
			}
		}
		
		LinkedList list = new LinkedList();
		Asn1BerDecodeContext bctx = new Asn1BerDecodeContext(buffer, len);
		
		int length_ii = 0;
		while (!bctx.expired())
		{
			CertStatus aptr_ii = new CertStatus();
			// Explicit is true, so each entry is read from its own tag and length.
			aptr_ii.decode(buffer, true, length_ii);
			list.add(aptr_ii);
			
			if (b)
				break;
		}
		
		elements = new CertStatus[list.size()];
		list.toArray(elements);
    }
	
	public int encode (Asn1BerEncodeBuffer buffer, boolean explicit)
	  throws com.objsys.asn1j.runtime.Asn1Exception
	{
		boolean b = PKIStatusInfo.flag;
		int totalLen = 0;
		
		// Encoded in reverse because the buffer is written backwards, so the first entry still
		// ends up first in the output.
		for (int ii = elements.length - 1; ii >= 0; ii--)
		{
			totalLen += elements[ii].encode(buffer, true);
			
			if (b)
				break;
		}
		
		if (explicit)
			totalLen += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLen);
		
		return totalLen;
	}
	
	@Override
	public void print (java.io.PrintStream out, String varName, int level)
	{
		boolean b = PKIStatusInfo.flag;
		
		if (elements == null) return;
		
		for (int i = 0; i < elements.length; i++)
		{
			String name = varName + "[" + i + "]";
			elements[i].print(out, name, level);
			
			if (b)
				break;
		}
	}
}
