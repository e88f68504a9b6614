/*
 * Holds the optional certificate set and revocation info of a CMS originator-info SEQUENCE and
 * converts it to and from BER. decode reads the outer SEQUENCE header when explicit is true. It
 * then looks for the context-tagged constructed [0] and [1] elements in that order and checks each
 * one against its declared length. encode writes them back last-to-first into a buffer that fills
 * from the end. print writes an indented tree using the labels in strings. A null field means that
 * element is absent.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class OriginatorInfo extends Asn1Type {
    
	private static final long serialVersionUID = 55L;

	public CertificateSet certs;
	public RevocationInfoChoices crls;
	
	// Names used by print, stored XOR-masked
	private static final String[] strings;
	
	static {
		strings = new String[] { unmask(""), unmask(""), unmask("") };
		setKey(a.a);
	}

	// Reverses the XOR masking with the repeating five-value key
	private static String unmask(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			if (i % 5 == 0)
				key = 97;
			else
			if (i % 5 == 1)
				key = 106;
			else
			if (i % 5 == 2)
				key = 31;
			else
			if (i % 5 == 3)
				key = 27;
			else
				key = 47;
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	/**
	 * Starts with both components absent.
	 */
	public OriginatorInfo() {
		init();
	}

	/**
	 * Stores the given references as they are; either may be null to leave that component out of
	 * the encoding.
	 */
	public OriginatorInfo(
			CertificateSet certs_ ,  
			RevocationInfoChoices crls_ ) {

		certs = certs_; 
		crls = crls_; 
	}
	
	public void init() {
		certs = null;
		crls = null;
	}

	/**
	 * explicit says whether buf holds the outer SEQUENCE tag and length; when it is false,
	 * implicitLength is the content length taken from an enclosing tag.
	 */
	public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLength)
	throws Asn1Exception, IOException
	{
		int implicitLen = implicitLength, startCount = 0;
		Asn1BerDecodeContext context;
		IntHolder lenHolder = new IntHolder();
		int consumed=0;

		try {
		if (explicit) 
		{ // Match the outer SEQUENCE tag
			implicitLen = matchTag(buf, Asn1Tag.SEQUENCE);
		}
		} catch (Asn1Exception e) 
		{
			throw e;
		}

		// Clears earlier values so that a reused object keeps no component this input omits.
		init();
		// The context tracks how many of the implicitLen content bytes remain, so that no more
		// matches are made once the SEQUENCE is used up.
		context = new Asn1BerDecodeContext (buf, implicitLen);
		// Passing true consumes the [0] tag and length, so certs.decode is called with explicit
		// false and the content length from lenHolder.
		if (context.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 0, lenHolder, true)) 
		{  // CertificateSet
			startCount = buf.getByteCount();
			certs = new CertificateSet();
			certs.decode(buf, false, lenHolder.value);
			// The byte counts before and after give the bytes actually read. For example, a header
			// declaring 20 bytes of which 18 are consumed raises Asn1InvalidLengthException, while
			// an indefinite length instead requires end-of-contents octets.
			consumed = buf.getByteCount()- startCount;
			try {
				if ((consumed != lenHolder.value) && (lenHolder.value != Asn1Type.INDEFINITE_LENGTH)) throw new Asn1InvalidLengthException();
				if (lenHolder.value == Asn1Type.INDEFINITE_LENGTH) matchTag(buf, Asn1Tag.EOC);
			} catch (Asn1Exception e) 
			{
				throw e;
			}
		}
		// Handled the same way as [0]; [1] may appear with or without [0] before it.
		if (context.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 1, lenHolder, true)) 
		{  // RevocationInfoChoices
			startCount = buf.getByteCount();
			crls = new RevocationInfoChoices();
			crls.decode(buf, false, lenHolder.value);
			consumed = buf.getByteCount()- startCount;
			try {
				if ((consumed != lenHolder.value) && (lenHolder.value != Asn1Type.INDEFINITE_LENGTH)) throw new Asn1InvalidLengthException();
				if (lenHolder.value == Asn1Type.INDEFINITE_LENGTH) matchTag(buf, Asn1Tag.EOC);
			} catch (Asn1Exception e) 
			{
				throw e;
			}
		}
		// Leftover bytes starting with [0] or [1] mean a repeated or out-of-order component, so
		// they are rejected; other trailing tags are left unread.
		if (!context.expired())
		{
			Asn1Tag t = buf.peekTag();
			try {
				if (t.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0)
					 || t.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1))
				throw new Asn1SeqOrderException();
			} catch (Asn1Exception e) 
			{
				throw e;
			}
		}
		try {
			// Only an explicit outer SEQUENCE with indefinite length has its own end-of-contents
			// octets to consume here.
			if (explicit && (implicitLen == Asn1Type.INDEFINITE_LENGTH))
			{ // Check and decode the end-of-contents octets
				matchTag(buf, Asn1Tag.EOC);
			}
		} catch (Asn1Exception e) 
		{
				throw e;
		}
	}


	/**
	 * Returns the total bytes written, including the SEQUENCE header when explicit is true.
	 */
	public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
	throws Asn1Exception
	{
		int sz = 0;
		// The buffer fills from the end, so [1] is written before [0], and each tag and length
		// goes in after the content whose length it needs.
		if (crls != null)
		{
			int length = 0;
			length = crls.encode(buf, false);
			sz += length;
			sz += buf.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 01, length);
		}
		if (certs != null)
		{
			int length = 0;
			length = certs.encode(buf, false);
			sz += length;
			sz += buf.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 00, length);
		}
		if (explicit)
			sz += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, sz);
		return sz;
	}
	
    @Override
    public void print(PrintStream ps, String name, int level) {
    	try {
        indent(ps, level);
        ps.println(name + strings[0]);
        if (certs != null)
        	certs.print(ps, strings[2], level+1);
    	} catch (Asn1InvalidLengthException je) {
    		throw je;
    	}
    	try {
        if (crls != null)
        	crls.print(ps, strings[1], level+1);
    	} catch (Asn1InvalidLengthException je) {
    		throw je;
    	}
        indent(ps, level);
        ps.println("");

    }
	
}
