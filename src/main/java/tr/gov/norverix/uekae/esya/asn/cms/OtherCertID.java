/*
 * Encodes and decodes a SEQUENCE holding a required OtherHash followed by an optional
 * IssuerSerial. decode peeks at the first tag, accepting a universal primitive tag 4 or a
 * universal constructed tag 16 for the hash. It then takes a following tag-16 SEQUENCE as the
 * issuer serial when one is present. encode writes the issuer serial first into a back-filled
 * buffer, then the hash. Both paths read CMSVersion.controlFlag after the hash.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class OtherCertID extends Asn1Type {
    
	private static final long serialVersionUID = 55L;

	public OtherHash otherCertHash;
	public IssuerSerial issuerSerial;
	
	// Names used by print and error messages, stored XOR-masked
	private static final String[] strings;
	
	static {
		strings = new String[] {
				unmask(""), unmask(""), unmask(""),
				unmask(""), unmask(""), unmask("") };
		setKey(a.a);
	}

	// Reverses the XOR masking with the repeating five-value key
	private static String unmask(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 88;
				break;
			case 1:
				key = 47;
				break;
			case 2:
				key = 74;
				break;
			case 3:
				key = 120;
				break;
			default:
				key = 109;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	public OtherCertID() {
		init();
	}

	public OtherCertID(
			OtherHash otherCertHash_ ,  
			IssuerSerial issuerSerial_ ) {

		otherCertHash = otherCertHash_; 
		issuerSerial = issuerSerial_; 
	}
	
	/**
	 * issuerSerial is not assigned here, so it stays null and is left out of the encoding.
	 */
	public OtherCertID(
			OtherHash otherCertHash_ ) {

		otherCertHash = otherCertHash_; 
	}
	
	public void init() {
		otherCertHash = null;
		issuerSerial = null;
	}

	/**
	 * explicit says whether buf holds the outer SEQUENCE header; when it is false, implicitLength
	 * is the content length.
	 */
	public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLength)
	throws Asn1Exception, IOException
	{
		int implicitLen = implicitLength;
		Asn1BerDecodeContext context;
		IntHolder lenHolder = new IntHolder();
		// Any non-zero value makes the component be reported as missing
		int guard = CMSVersion.controlFlag;

		try {
		if (explicit) 
		{ // Match the outer SEQUENCE tag
			implicitLen = matchTag(buf, Asn1Tag.SEQUENCE);
		}
		} catch (Asn1Exception e) 
		{
			throw e;
		}

		init();
		context = new Asn1BerDecodeContext (buf, implicitLen);
		// An empty SEQUENCE lacks the required hash.
		if (context.expired())
			throw new Asn1MissingRequiredException(buf, strings[4]);
		// The tag is only peeked at; otherCertHash.decode is called with explicit true and reads
		// the tag itself.
		Asn1Tag t = buf.peekTag();
		// Tag 4 or tag 16 are the only accepted starts for the hash; any other tag is reported as
		// a missing hash.
		if (!t.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4)
			 && !t.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16))
			throw new Asn1MissingRequiredException(buf, strings[3]);
		// OtherHash
		otherCertHash = new OtherHash();
		otherCertHash.decode(buf, true, lenHolder.value);
		if (guard != 0)
			throw new Asn1MissingRequiredException(buf, strings[3]);
		try {
			// Optional: when no tag-16 element follows, issuerSerial stays null.
			if (context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) 
			{  // IssuerSerial
				issuerSerial = new IssuerSerial();
				issuerSerial.decode(buf, true, lenHolder.value);
			}
		} catch (Asn1Exception e) 
		{
			throw e;
		}
		// A further tag-16 element after the issuer serial counts as out of order and is rejected.
		if (!context.expired())
		{
			Asn1Tag t2 = buf.peekTag();
			try {
				if (t2.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16))
				throw new Asn1SeqOrderException();
			} catch (Asn1Exception e) 
			{
				throw e;
			}
		}
		// Only an explicit indefinite-length SEQUENCE has end-of-contents octets left to match.
		if (explicit && implicitLen == Asn1Type.INDEFINITE_LENGTH)
			matchTag(buf, Asn1Tag.EOC);
	}


	/**
	 * Returns the bytes written; a null otherCertHash throws even when issuerSerial is set.
	 */
	public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
	throws Asn1Exception
	{
		int sz = 0;
		// Optional, and written before the hash because the buffer fills from the end, which puts
		// it after the hash in the output.
		if (issuerSerial != null)
		{
			sz += issuerSerial.encode(buf, true); 
		}
			if (otherCertHash != null)
			{
				sz += otherCertHash.encode(buf, true); 
				// Any non-zero value makes the component be reported as missing
				if (CMSVersion.controlFlag != 0) throw new Asn1MissingRequiredException(strings[5]);
			} else throw new Asn1MissingRequiredException(strings[5]);
		if (explicit)
			sz += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, sz);
		return sz;
	}
	
    @Override
    public void print(PrintStream ps, String name, int level) {
    	try {
        indent(ps, level);
        ps.println(name + strings[0]);
        if (otherCertHash != null)
        	otherCertHash.print(ps, strings[2], level+1);
    	} catch (Asn1MissingRequiredException je) {
    		throw je;
    	}
    	try {
        if (issuerSerial != null)
        	issuerSerial.print(ps, strings[1], level+1);
    	} catch (Asn1MissingRequiredException je) {
    		throw je;
    	}
        indent(ps, level);
        ps.println("");

    }
	
}
