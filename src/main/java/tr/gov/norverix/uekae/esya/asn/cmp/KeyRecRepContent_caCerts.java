/*
 * Holds the caCerts part of a key recovery response, which is a [1]-tagged SEQUENCE of one or more
 * CMPCertificate values. decode collects certificates until the sequence content is used up, then
 * requires at least one. encode checks the same bound before writing anything, writes the
 * certificates last to first, then adds the SEQUENCE header and, when explicit is set, the [1]
 * header. print shows each certificate under the field name with its index appended.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class KeyRecRepContent_caCerts
extends Asn1Type
{
  /**
   * This context-specific constructed tag [1] wraps the inner SEQUENCE.
   */
  public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.CTXT, Asn1Tag.CONS, 1);

	static final private long serialVersionUID = 55L;


	private static final String strings[];
	// The string table is stored XOR-scrambled and restored at class load.
	static 
	{
		String descrambled[] = new String[2];
		String current_string = "";
		int string_index = -1;
		String encrypted_string = "";
		boolean done = false;
		do
		{
			char chars[] = encrypted_string.toCharArray();
			int k;
			k = 0;
			for(int i=chars.length; k<i; )
			{
				char c = chars[k];
				// The key is chosen by the character's position mod 5, as in the other string
				// tables but with different keys; for example, position 4 uses the default key
				// 0x7d.
				int c_index = k%5;
				switch(c_index)
				{
				default:
					c ^= 0x7d;
					break;
				case 0:
					c ^= 0x32;
					break;
				case 1:
					c ^= 0x3a;
					break;
				case 2:
					c ^= 0x51;
					break;
				case 3:
					c ^= 0x4e;
					break;
				}
				chars[k] = c;
				k++;
			}

			current_string = (new String(chars)).intern();
			// Two slots are filled: the first pass writes slot 0, and the second writes slot 1 and
			// sets done.
			switch(string_index)
			{
			case -1: 
				descrambled[0] = current_string;
				current_string = "";
				string_index = 0;
				break;
			case 0:
				descrambled[1] = current_string;
				current_string = "";
				done = true;
				break;
			}
			encrypted_string = current_string;
		} while(!done);
		strings = descrambled;
		setKey(a.a);
	}


	public CMPCertificate elements[];
	

	public KeyRecRepContent_caCerts()
	{
		elements = null;
	}


	/**
	 * Allocates n null slots, and each must be filled before encode, which calls encode on every
	 * slot.
	 */
	public KeyRecRepContent_caCerts(int n)
	{
		elements = new CMPCertificate[n];
	}


	public KeyRecRepContent_caCerts(CMPCertificate elements[])
	{
		this.elements = elements;
	}


	/**
	 * Throws NullPointerException if elements was never set, as after the no-argument constructor.
	 */
	public int getLength()
	{
		return elements.length;
	}


	public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int content_length)
	throws Asn1Exception, IOException
	{
		if(explicit) {
			content_length = matchTag(buf, TAG);
		}
		// The inner SEQUENCE header is matched whatever explicit is, and its length bounds the
		// loop below.
		content_length = matchTag(buf, Asn1Tag.SEQUENCE);
		LinkedList temp_vector = new LinkedList();
		Asn1BerDecodeContext seq_ctxt = new Asn1BerDecodeContext(buf, content_length);

		int n = 0;
		// Each certificate is decoded with explicit true, so it matches its own tag; the loop ends
		// when the sequence context reports its content consumed.
		while(!seq_ctxt.expired())
		{
			CMPCertificate element = new CMPCertificate();
			element.decode(buf, true, n);
			temp_vector.add(element);
		}
		elements = new CMPCertificate[temp_vector.size()];
		temp_vector.toArray(elements);
		// An empty sequence, such as [1] wrapping a SEQUENCE of length 0, fails here, with
		// elements already set to the empty array.
		if(elements.length < 1) {
			throw new Asn1ConsVioException(strings[1], elements.length);
		}
	}


	public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
	throws Asn1Exception
	{
		int totalLen = 0;
		if(elements.length < 1) {
			throw new Asn1ConsVioException(strings[0], elements.length);
		}
		for(int i = elements.length - 1; i >= 0; i--) 
		{
			totalLen += elements[i].encode(buf, true);
		}
		// The SEQUENCE length covers all certificates; for two certificates of 300 and 400 bytes,
		// the header carries 700, and totalLen also grows by the header's own size.
		totalLen += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLen);
		if(explicit)
		{
			totalLen += buf.encodeTagAndLength(TAG, totalLen);
		}
		return totalLen;
	}


	public void print(PrintStream ps, String fieldName, int level)
	{
		if(elements != null) 
		{
			for(int i = 0; i < elements.length; i++) 
			{
				// Each certificate is printed at the container's level, named by the field name
				// and its index.
				String newFieldName = fieldName + "" + i + "";
				elements[i].print(ps, newFieldName, level);
			}

		}
	}

}
