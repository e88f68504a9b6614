/*
 * Encodes and decodes a SEQUENCE made of an AlgorithmIdentifier followed by a BIT STRING public
 * key, both required. decode accepts the outer SEQUENCE header when explicit is true. It then
 * expects a universal constructed tag 16 and a universal primitive tag 3 in that order, and raises
 * Asn1MissingRequiredException if either is absent. encode writes the two components
 * last-to-first. Both paths also read CMSVersion.controlFlag after each component. print emits an
 * indented, labelled tree.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class OriginatorPublicKey extends Asn1Type {
    
	private static final long serialVersionUID = 55L;

	/**
	 * Required: decode fails without it, and encode throws when it is null.
	 */
	public AlgorithmIdentifier algorithm;
	public Asn1BitString publicKey;
	
	// Names used by print and error messages, stored XOR-masked
	private static final String[] strings;
	
	static {
		strings = new String[] {
				unmask(""), unmask(""), unmask(""), unmask(""),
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
				key = 68;
				break;
			case 1:
				key = 25;
				break;
			case 2:
				key = 114;
				break;
			case 3:
				key = 119;
				break;
			default:
				key = 107;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	/**
	 * Starts with both components null; encode rejects this state until both are set.
	 */
	public OriginatorPublicKey() {
		init();
	}

	public OriginatorPublicKey(
			AlgorithmIdentifier algorithm_ ,  
			Asn1BitString publicKey_ ) {

		algorithm = algorithm_; 
		publicKey = publicKey_; 
	}
	
	public void init() {
		algorithm = null;
		publicKey = null;
	}

	/**
	 * explicit says whether the outer SEQUENCE tag is in buf; when it is false, implicitLength
	 * supplies the content length.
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

		// Resets both fields so that a failed decode leaves no stale component from earlier input.
		init();
		context = new Asn1BerDecodeContext (buf, implicitLen);
		// Passing false only peeks at the tag, so algorithm.decode is called with explicit true
		// and reads the SEQUENCE header itself.
		if (context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) 
		{  // AlgorithmIdentifier
			algorithm = new AlgorithmIdentifier();
			algorithm.decode(buf, true, lenHolder.value);
			// The algorithm must be checked before the key is looked at, because the components
			// are positional and the key follows it.
			if (guard != 0) throw new Asn1MissingRequiredException(buf, strings[1]);
			if (context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 3, lenHolder, false)) 
			{  // Asn1BitString
				publicKey = new Asn1BitString();
				publicKey.decode(buf, true, lenHolder.value);
				if (guard != 0) throw new Asn1MissingRequiredException(buf, strings[0]);
			} else throw new Asn1MissingRequiredException(buf, strings[0]);
		} else throw new Asn1MissingRequiredException(buf, strings[1]);
		// Remaining bytes that start with either expected tag signal a duplicated component and
		// are rejected; other trailing tags are left unread.
		if (!context.expired())
		{
			Asn1Tag t = buf.peekTag();
			try {
				if (t.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)
					 || t.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 3))
				throw new Asn1SeqOrderException();
			} catch (Asn1Exception e) 
			{
				throw e;
			}
		}
		try {
			// Only an explicit indefinite-length outer SEQUENCE ends with end-of-contents octets
			// of its own.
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
	 * Returns the bytes written, with the SEQUENCE header added only when explicit is true.
	 */
	public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
	throws Asn1Exception
	{
		int sz = 0;
		// Any non-zero value makes the component be reported as missing
		int guard = CMSVersion.controlFlag;
		// The buffer fills from the end, so publicKey is written first and ends up after algorithm
		// in the output.
		if (publicKey != null)
		{
			sz += publicKey.encode(buf, true); 
			if (guard != 0) throw new Asn1MissingRequiredException(strings[5]);
			if (algorithm != null)
			{
				sz += algorithm.encode(buf, true); 
				if (guard != 0) throw new Asn1MissingRequiredException(strings[6]);
			} else throw new Asn1MissingRequiredException(strings[6]);
		} else throw new Asn1MissingRequiredException(strings[5]);
		// The header wraps both components' sizes summed in sz.
		if (explicit)
			sz += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, sz);
		return sz;
	}
	
    @Override
    public void print(PrintStream ps, String name, int level) {
    	try {
        indent(ps, level);
        ps.println(name + strings[3]);
        if (algorithm != null)
        	algorithm.print(ps, strings[2], level+1);
    	} catch (Asn1MissingRequiredException je) {
    		throw je;
    	}
    	try {
        if (publicKey != null)
        	publicKey.print(ps, strings[4], level+1);
    	} catch (Asn1MissingRequiredException je) {
    		throw je;
    	}
        indent(ps, level);
        ps.println("");

    }
	
}
