/*
 * Holds a CMS EncryptionInfo SEQUENCE of an object identifier and an undecoded open-type value,
 * and converts it to and from BER. decode reads the identifier, then takes the next whole element
 * as the value; encode writes both in reverse into the buffer and wraps them in a SEQUENCE header.
 * Both read the shared CMSVersion.controlFlag before any work. Error and print labels come from
 * the messages table, which the static initializer fills once at class load.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/*ASN.1 Line
EncryptionInfo ::=
SEQUENCE
{
   encryptionInfoType ENCRYPTION-INFO.&id({EncryptionInfoSet}),
   encryptionInfoValue ENCRYPTION-INFO.&Type( {EncryptionInfoSet}
                       { @encryptionInfoType } )
}	*/
public class EncryptionInfo extends Asn1Type
{

	private static final long serialVersionUID = 0x37L;
	/**
	 * Required first component; encode fails when it is null.
	 */
	public Asn1ObjectIdentifier encryptionInfoType;
	/**
	 * Kept as raw encoded bytes; its content is not checked against encryptionInfoType here.
	 */
	public Asn1OpenType encryptionInfoValue;

	public EncryptionInfo()
	{
		init();
	}

	public EncryptionInfo(Asn1ObjectIdentifier encryptionInfoType_, Asn1OpenType encryptionInfoValue_)
	{
		encryptionInfoType = encryptionInfoType_;
		encryptionInfoValue = encryptionInfoValue_;
	}

	/**
	 * Builds the identifier from its arcs, e.g. {1, 2, 3}.
	 */
	public EncryptionInfo(int encryptionInfoType_[], Asn1OpenType encryptionInfoValue_)
	{
		encryptionInfoType = new Asn1ObjectIdentifier(encryptionInfoType_);
		encryptionInfoValue = encryptionInfoValue_;
	}

	public void init()
	{
		encryptionInfoType = null;
		encryptionInfoValue = null;
	}

	@Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
		throws Asn1Exception, IOException
	{
		// a non-zero flag makes every path end in a missing-required error
		int	flowFlag = CMSVersion.controlFlag;
		// With explicit false the caller has already consumed the SEQUENCE tag and passes its
		// content length in.
		int len = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;
		// Clears both fields so values from an earlier decode cannot survive a failed one.
		init();
		// Bounds component matching to the len bytes of this SEQUENCE, so expired() reports when
		// they are used up.
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(
			buffer, len);
		IntHolder lenHolder = new IntHolder();
		// Universal primitive tag 6 is OBJECT IDENTIFIER; lenHolder receives its content length,
		// and a mismatch falls through to the final error.
		if(context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM,
			6, lenHolder, false))
		{
			this.encryptionInfoType = new Asn1ObjectIdentifier();
			this.encryptionInfoType.decode(buffer, true, lenHolder.value);
			if(flowFlag == 0)
			{
				// The value is required, so the sequence ending right after the identifier is an
				// error.
				if(context.expired())
					throw new Asn1MissingRequiredException( buffer );
				this.encryptionInfoValue = new Asn1OpenType();
				// Length 0 makes the open type take the next complete element, tag and length
				// included.
				this.encryptionInfoValue.decode(buffer, true, 0);
				if(flowFlag != 0)
					throw new Asn1MissingRequiredException( buffer );
				// A further identifier after the value is reported as out of order rather than
				// skipped.
				if(!context.expired())
				{
					Asn1Tag tag_ = buffer.peekTag();
					if(tag_.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 6))
						throw new Asn1SeqOrderException();
				}
				// An indefinite-length SEQUENCE ends with an end-of-contents marker that must be
				// consumed to leave the buffer after this value.
				if(explicit && len == Asn1Type.INDEFINITE_LENGTH)
					matchTag(buffer, Asn1Tag.EOC);
				return;
			}
		}
		throw new Asn1MissingRequiredException( buffer, messages[5] );
	}

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
		throws Asn1Exception
	{
		int	flowFlag = CMSVersion.controlFlag;
		int len = 0;
		// The buffer fills from the end, so the value is written before the identifier to come out
		// after it; len sums both, e.g. 12 + 5 = 17 before the header.
		if(this.encryptionInfoValue != null)
		{
			len += this.encryptionInfoValue.encode(buffer, true);
			if(flowFlag == 0)
			{
				if(this.encryptionInfoType != null)
				{
					len += this.encryptionInfoType.encode(buffer, true);
					if(flowFlag == 0)
					{
						if(explicit)
							len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
						return len;
					}
				}
				throw new Asn1MissingRequiredException(messages[4]);
			}
		}
		throw new Asn1MissingRequiredException(messages[3]);
	}

	@Override
    public void print(PrintStream out, String varName, int level)
	{
		indent(out, level);
		// messages[0] follows the variable name as a heading; absent fields are skipped and
		// present ones print one level deeper.
		out.println((new StringBuilder()).append(varName).append(messages[0]).toString());
		if(this.encryptionInfoType != null)
			this.encryptionInfoType.print(out, messages[1], level + 1);
		if(this.encryptionInfoValue != null)
			this.encryptionInfoValue.print(out, messages[2], level + 1);
		indent(out, level);
		out.println("");
	}

	private static final String messages[];

	static 
	{
		// Six slots; messages[1] to messages[5] serve as print labels and error texts.
		String decoded[] = new String[6];
		String target[] = decoded;
		int index = 0;
		String encoded = "";
		byte nextState = -1;
	    outer:
	    do
	    {
	        // state starts at -1, handled by the default branch, which stores index 0; states 0 to
	        // 4 then store indices 1 to 5, so each slot is filled once in order.
	        int state = nextState;
	        char chars[] = encoded.toCharArray();
	        int length = chars.length;
	        int pos = 0;
	        while (pos < length)
	        {
	            char ch = chars[pos];
	            char mask;
	            // Each character is XORed with one of five masks chosen by its position modulo 5.
	            switch(pos % 5)
	            {
	            case 0: // '\0'
	                mask = 'C';
	                break;

	            case 1: // '\001'
	                mask = 'N';
	                break;

	            case 2: // '\002'
	                mask = '\021';
	                break;

	            case 3: // '\003'
	                mask = '\020';
	                break;

	            default:
	                mask = '\031';
	                break;
	            }
	            chars[pos] = (char)(ch ^ mask);
	            pos++;
	        }
	        String value = (new String(chars)).intern();
	        switch(state)
	        {
	        case 0: // '\0'
	            target[index] = value;
	            target = decoded;
	            index = 2;
	            encoded = "";
	            nextState = 1;
	            break;

	        case 1: // '\001'
	            target[index] = value;
	            target = decoded;
	            index = 3;
	            encoded = "";
	            nextState = 2;
	            break;

	        case 2: // '\002'
	            target[index] = value;
	            target = decoded;
	            index = 4;
	            encoded = "";
	            nextState = 3;
	            break;

	        case 3: // '\003'
	            target[index] = value;
	            target = decoded;
	            index = 5;
	            encoded = "";
	            nextState = 4;
	            break;

	        case 4: // '\004'
	            target[index] = value;
	            // The table is published only after all six entries are stored, and setKey(a.a)
	            // runs once here.
	            messages = decoded;
	            setKey(a.a);
	            break outer;

	        default:
	            target[index] = value;
	            target = decoded;
	            index = 1;
	            encoded = "";
	            nextState = 0;
	            break;
	        }
	    } while(true);
	}
}
