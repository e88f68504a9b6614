/*
 * Represents a CMP key recovery response as an ASN.1 SEQUENCE and converts it to and from BER; the
 * SEQUENCE holds a required status and three optional parts. decode reads the elements in sequence
 * order, lets the optional ones be absent, and rejects any of this sequence's known tags that
 * appears after they have been passed. encode writes the elements last to first into the encode
 * buffer, then adds the SEQUENCE header when explicit is set. caCerts and keyPairHist are separate
 * types that handle their own context tags, while the [0] tag for newSigCert is written and
 * checked here. A static string table supplies exception messages and print labels.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class KeyRecRepContent
extends Asn1Type
{

	static final private long serialVersionUID = 55L;


	private static final String strings[];
	// The string table is stored XOR-scrambled and restored at class load.
	static 
	{
		// There are seven slots, one per pass of the loop below; string_index moves from -1 up to
		// 5, and case 5 fills the last slot and sets done.
		String descrambled[] = new String[7];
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
				// The XOR key depends on the character's position mod 5, so index 7 gives 7%5=2
				// and is XORed with 0x2a, while positions 4, 9 and so on fall to the default key.
				int c_index = k%5;
				switch(c_index)
				{
				default:
					c ^= 0x7a;
					break;
				case 0:
					c ^= 5;
					break;
				case 1:
					c ^= 0x5f;
					break;
				case 2:
					c ^= 0x2a;
					break;
				case 3:
					c ^= 0x31;
					break;
				}
				chars[k] = c;
				k++;
			}

			current_string = (new String(chars)).intern();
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
				string_index = 1;
				break;
			case 1:
				descrambled[2] = current_string;
				current_string = "";
				string_index = 2;
				break;
			case 2:
				descrambled[3] = current_string;
				current_string = "";
				string_index = 3;
				break;
			case 3:
				descrambled[4] = current_string;
				current_string = "";
				string_index = 4;
				break;
			case 4:
				descrambled[5] = current_string;
				current_string = "";
				string_index = 5;
				break;
			case 5:
				descrambled[6] = current_string;
				current_string = "";
				done = true;
				break;
			}
			encrypted_string = current_string;
		} while(!done);
		strings = descrambled;
		setKey(a.a);
	}


	public PKIStatusInfo status;
	public CMPCertificate newSigCert;
	public KeyRecRepContent_caCerts caCerts;
	public KeyRecRepContent_keyPairHist keyPairHist;
	

	/**
	 * Leaves every field null, so status must be assigned before encode is called.
	 */
	public KeyRecRepContent()
	{
		init();
	}


	public KeyRecRepContent(PKIStatusInfo status_, CMPCertificate newSigCert_, KeyRecRepContent_caCerts caCerts_, KeyRecRepContent_keyPairHist keyPairHist_)
	{
		status = status_;
		newSigCert = newSigCert_;
		caCerts = caCerts_;
		keyPairHist = keyPairHist_;
	}


	/**
	 * Sets only the required element; the optional ones keep their default null.
	 */
	public KeyRecRepContent(PKIStatusInfo status_)
	{
		status = status_;
	}


	public void init()
	{
		status = null;
		newSigCert = null;
		caCerts = null;
		keyPairHist = null;
	}


	public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int content_length)
	throws Asn1Exception, IOException
	{
		// With explicit set, the outer SEQUENCE tag is matched here and its length replaces
		// content_length; otherwise the caller has already consumed that header.
		if(explicit) {
			content_length = matchTag(buf, Asn1Tag.SEQUENCE);
		}
		// Clearing first means fields absent from this input do not keep values from an earlier
		// decode.
		init();
		Asn1BerDecodeContext seq_ctxt = new Asn1BerDecodeContext(buf, content_length);

		IntHolder elemLen = new IntHolder();
		// status must be the first element, a universal constructed tag 16 (a SEQUENCE); if it is
		// absent, decoding stops with an exception.
		if(seq_ctxt.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, elemLen, false)) 
		{
			status = new PKIStatusInfo();
			status.decode(buf, true, elemLen.value);
		} 
		else
		{
			throw new Asn1MissingRequiredException(buf, strings[1]);
		}

		if(seq_ctxt.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, elemLen, true)) 
		{
			// The bytes consumed by the certificate must equal the length of the [0] wrapper,
			// unless that wrapper used indefinite length.
			int before_read = buf.getByteCount();
			newSigCert = new CMPCertificate();
			newSigCert.decode(buf, true, elemLen.value);
			int length_read = buf.getByteCount() - before_read;
			if(length_read != elemLen.value && elemLen.value != Asn1Type.INDEFINITE_LENGTH) {
				throw new Asn1InvalidLengthException();
			}
		}

		// caCerts and keyPairHist are decoded with explicit true, so their own decode methods
		// match their [1] and [2] tags.
		if(seq_ctxt.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 1, elemLen, false)) 
		{
			caCerts = new KeyRecRepContent_caCerts();
			caCerts.decode(buf, true, elemLen.value);
		}

		if(seq_ctxt.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 2, elemLen, false)) 
		{
			keyPairHist = new KeyRecRepContent_keyPairHist();
			keyPairHist.decode(buf, true, elemLen.value);
		}

		// Leftover content is tolerated unless it starts with one of this sequence's own element
		// tags.
		if(!seq_ctxt.expired())
		{
			Asn1Tag next_tag = buf.peekTag();
			// A known element tag left over means the elements are out of order.
			if(next_tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16) ||
			   next_tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0) ||
			   next_tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1) ||
			   next_tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 2)) 
				throw new Asn1SeqOrderException();
		}
	}


	/**
	 * Elements are written last to first, the reverse of decode order, and each call returns the
	 * bytes it added; totalLen sums these so the SEQUENCE header can carry the content length.
	 */
	public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
	throws Asn1Exception
	{
		int totalLen = 0;
		if(keyPairHist != null) 
		{
			totalLen += keyPairHist.encode(buf, true);
		}
		if(caCerts != null) 
		{
			totalLen += caCerts.encode(buf, true);
		}
		if(newSigCert != null) 
		{
			int elemLen = newSigCert.encode(buf, true);
			totalLen += elemLen;
			// The [0] wrapper is sized by the certificate's own encoded length, and its header
			// bytes are added to the total.
			totalLen += buf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, elemLen);
		}
		if(status != null) 
		{
			totalLen += status.encode(buf, true);
		}
		else
		{
			// status is checked only after the optional elements have been written, so a missing
			// status throws with those bytes already in the buffer.
			throw new Asn1MissingRequiredException(strings[0]);
		}
		if(explicit)
		{
			totalLen += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLen);
		}
		return totalLen;
	}


	/**
	 * Prints the field name line, then each present element one level deeper with a label from the
	 * string table, and ends with an indented empty line.
	 */
	public void print(PrintStream ps, String fieldName, int level)
	{
		indent(ps, level);
		ps.println(fieldName + strings[3]);
		if(status != null) 
		{
			status.print(ps, strings[6], level + 1);
		}
		if(newSigCert != null) 
		{
			newSigCert.print(ps, strings[2], level + 1);
		}
		if(caCerts != null) 
		{
			caCerts.print(ps, strings[5], level + 1);
		}
		if(keyPairHist != null) 
		{
			keyPairHist.print(ps, strings[4], level + 1);
		}
		indent(ps, level);
		ps.println("");
	}

}
