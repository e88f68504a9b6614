/*
 * Encodes and decodes, in BER, a SEQUENCE of two required implicitly tagged octet strings: context
 * tag [0] holds publicKeyHash and tag [1] holds imza. decode reads the fields in order and checks
 * each one's length, encode writes them from last to first and adds the SEQUENCE header, and print
 * dumps them as an indented tree. Error and print labels come from the string table filled by the
 * static initializer. Both codec methods read KokSertifikaTipi.controlFlag once at entry, and when
 * it is set they throw after handling the first element.
 */
package tr.gov.norverix.uekae.esya.asn.depo;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class DepoASNRawImza extends Asn1Type
{
	public Asn1OctetString publicKeyHash;
	public Asn1OctetString imza;
	
	static {
		// String table; each entry is XOR-decoded with a repeating five-value key
		String[] strings = new String[7];
		int state = -1;
		String encoded = "";
		int index = 0;
		while(true) {
			// Seven passes run: states 0 to 5 store a string and advance the index, and the
			// seventh pass falls out of the switch, fills slot 6 and ends the loop.
			++state;
			final char[] chars = encoded.toCharArray();
			for(int pos = 0; pos < chars.length; ++pos) {
				int key;
				switch(pos % 5){
				case 0: key = 21;
				break;
				case 1: key = 67;
				break;
				case 2: key = 34;
				break;
				case 3: key = 10;
				break;
				default: key = 39;
				}
				chars[pos] = (char)(chars[pos] ^ key);
			}
			String plain = new String(chars);
			switch(state){
			case 0: 
				strings[index] = plain.intern();
				index = 1;
				encoded = "";
				continue;
			case 1: 
				strings[index] = plain.intern();
				index = 2;
				encoded = "";
				continue;
			case 2: 
				strings[index] = plain.intern();
				index = 3;
				encoded = "";
				continue;
			case 3: 
				strings[index] = plain.intern();
				index = 4;
				encoded = "";
				continue;
			case 4: 
				strings[index] = plain.intern();
				index = 5;
				encoded = "";
				continue;
			case 5: 
				strings[index] = plain.intern();
				index = 6;
				encoded = "";
				continue;
			}
			strings[index] = plain.intern();
			break;
		}
		// Slots 0 and 1 name the missing field in encode, slots 2 and 3 do so in decode, and slots
		// 4 to 6 are the print header suffix and the two field labels.
		decoded = strings;
		setKey(a.a);
	}
	
	
	/**
	 * Leaves both fields null, so encode throws until both are assigned.
	 */
	public DepoASNRawImza() {
		init();
	}
	
	public DepoASNRawImza(Asn1OctetString publicKeyHash, Asn1OctetString imza)
	{
		this.publicKeyHash = publicKeyHash;
		this.imza = imza;
	}
	
	/**
	 * Wraps the given arrays as the field values.
	 */
	public DepoASNRawImza(byte[] publicKeyHash, byte[] imza) {
		this.publicKeyHash = new Asn1OctetString(publicKeyHash);
		this.imza = new Asn1OctetString(imza);
	}
	
	public void init() {
		publicKeyHash = null;
		imza = null;		
	}
	
	private static final long serialVersionUID = 55L;
	private static final String decoded[];
	public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer,boolean explicit,int implicitLength) throws Asn1Exception, IOException
	{
		boolean controlFlag = KokSertifikaTipi.controlFlag;

		if(explicit) {
			// matchTag consumes the SEQUENCE header, and the content length it returns then bounds
			// the decode context.
			implicitLength = super.matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
		}
		init();

		IntHolder intHolder = new IntHolder();
		Asn1BerDecodeContext asn1BerDecodeContext = new Asn1BerDecodeContext(asn1BerDecodeBuffer, implicitLength);
		if(asn1BerDecodeContext.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 0, intHolder, true)) {
			int startPos = asn1BerDecodeBuffer.getByteCount();
			publicKeyHash = new Asn1OctetString();
			publicKeyHash.decode(asn1BerDecodeBuffer, false, intHolder.value);
			int lengthRead = asn1BerDecodeBuffer.getByteCount() - startPos;
			// The bytes consumed must equal the declared length unless the length is indefinite;
			// for example, a declared 20 with 19 bytes read throws.
			if(lengthRead != intHolder.value && intHolder.value != Asn1Type.INDEFINITE_LENGTH)
				throw new Asn1InvalidLengthException();
		} else {
			throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, decoded[2]);
		}

		if (controlFlag) {
			throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, decoded[2]);
		}

		if(asn1BerDecodeContext.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 1, intHolder, true)) {
			int startPos = asn1BerDecodeBuffer.getByteCount();
			imza = new Asn1OctetString();
			imza.decode(asn1BerDecodeBuffer, false, intHolder.value);
			int lengthRead = asn1BerDecodeBuffer.getByteCount() - startPos;
			if(lengthRead != intHolder.value && intHolder.value != Asn1Type.INDEFINITE_LENGTH)
				throw new Asn1InvalidLengthException();
		} else {
			throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, decoded[3]);
		}

		if (controlFlag) {
			throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, decoded[3]);
		}

		// Leftover content that begins with tag [0] or [1] is a repeated field and is rejected;
		// any other trailing tag is left unread.
		if(!asn1BerDecodeContext.expired())
		{
			Asn1Tag tag = asn1BerDecodeBuffer.peekTag();
			if(tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 0) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 1))
				throw new Asn1SeqOrderException();
		}
		return;
	}

	public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer,boolean explicit) throws Asn1Exception
	{
		boolean controlFlag = KokSertifikaTipi.controlFlag;
		// Fields are encoded last first, which fits a buffer built from its end. For example, a
		// 64-byte imza gives 64 + 2 = 66 bytes, and a 32-byte hash gives 32 + 2, for a total of
		// 100. An explicit SEQUENCE header then adds 2 more, returning 102.
		if(imza != null) {
			int	imzaLen = imza.encode(asn1BerEncodeBuffer, false);
			int	imzaTlvLen = imzaLen +
				asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 1, imzaLen);
			if (controlFlag) {
				throw new Asn1MissingRequiredException(decoded[1]);
			}

			if(publicKeyHash != null) {
				int	len = publicKeyHash.encode(asn1BerEncodeBuffer, false);
				// The compound assignment keeps len at the hash content length while the [0]
				// header is written, so that header carries 32 and not the running total.
				len += imzaTlvLen +
					asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 0, len);
				if (controlFlag) {
					throw new Asn1MissingRequiredException(decoded[0]);
				}
				if (explicit)
					len += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
				return len;
			} else {
				throw new Asn1MissingRequiredException(decoded[0]);
			}
		} else {
			throw new Asn1MissingRequiredException(decoded[1]);
		}
	}

	/**
	 * Prints a header line, then each non-null field one level deeper, then a blank line at the
	 * starting indent.
	 */
	public void print(PrintStream printstream, String varName, int level)
	{
		indent(printstream, level);
		printstream.println(varName + decoded[4]);
		if(publicKeyHash != null)
			publicKeyHash.print(printstream, decoded[5], level + 1);
		if(imza != null)
            imza.print(printstream, decoded[6], level + 1);
        indent(printstream, level);
        printstream.println("");
	}
}
