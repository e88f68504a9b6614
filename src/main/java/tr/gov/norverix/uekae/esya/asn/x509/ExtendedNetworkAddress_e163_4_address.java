/*
 * Models an ASN.1 SEQUENCE with a required context-tagged [0] NumericString `number` of 1 to 15
 * characters and an optional [1] NumericString `sub_address` of 1 to 40 characters. It converts
 * that SEQUENCE to and from BER form and also supports equality, hashing and printing. `decode`
 * first clears both fields through `init`, then reads the elements in tag order inside a
 * length-bounded context. `encode` writes the fields last to first and adds the SEQUENCE header
 * afterwards, because the encode buffer fills from its end. Exception messages and print labels
 * come from the shared `STRINGS` table, which the static initializer builds.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1NumericString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class ExtendedNetworkAddress_e163_4_address extends Asn1Type
{

    private static final long serialVersionUID = 0x37L;
    /**
     * Required field: `encode` throws if it is null, and both `encode` and `decode` reject lengths
     * outside 1 to 15.
     */
    public Asn1NumericString number;
    /**
     * Optional field: null means absent, so `encode` skips it and `print` omits it.
     */
    public Asn1NumericString sub_address;
    /**
     * Message and label texts used by position: indices 0 to 2 by `print`, 3 to 5 by `encode`, and
     * 6 to 8 by `decode`.
     */
    private static final String STRINGS[];

    /**
     * Leaves both fields null, so `encode` throws until `number` is assigned.
     */
    public ExtendedNetworkAddress_e163_4_address()
    {
        init();
    }

    /**
     * Stores the references without any length check; the limits are enforced only when encoding
     * or decoding.
     */
    public ExtendedNetworkAddress_e163_4_address(Asn1NumericString number_, Asn1NumericString sub_address_)
    {
        number = number_;
        sub_address = sub_address_;
    }

    public ExtendedNetworkAddress_e163_4_address(Asn1NumericString number_)
    {
        number = number_;
    }

    public ExtendedNetworkAddress_e163_4_address(String number_, String sub_address_)
    {
        number = new Asn1NumericString(number_);
        sub_address = new Asn1NumericString(sub_address_);
    }

    public ExtendedNetworkAddress_e163_4_address(String number_)
    {
        number = new Asn1NumericString(number_);
    }

    /**
     * `decode` calls this so that a reused object does not keep an old `sub_address` when the new
     * encoding omits it.
     */
    public void init()
    {
        number = null;
        sub_address = null;
    }

    /**
     * Compares field by field and treats two nulls as equal, so two objects that both lack
     * `sub_address` can match.
     */
    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if((obj instanceof ExtendedNetworkAddress_e163_4_address) == false)
            return false;
        ExtendedNetworkAddress_e163_4_address extendednetworkaddress_e163_4_address = (ExtendedNetworkAddress_e163_4_address)obj;
        if(number == null)
        {
            if(extendednetworkaddress_e163_4_address.number != null)
                return false;
        } else
        if(!number.equals(extendednetworkaddress_e163_4_address.number))
            return false;
        if(sub_address == null)
        {
            if(extendednetworkaddress_e163_4_address.sub_address != null)
            {
                return false;
            }
        } else
        if(!sub_address.equals(extendednetworkaddress_e163_4_address.sub_address))
        {
            return false;
        }
        return true;
    }

    /**
     * Null fields are skipped without a multiply, so only present fields contribute; with only
     * `number` set, the result is 31 + number.hashCode().
     */
    public int hashCode()
    { 
        int i = 1;
        if(number != null)
            i = 31 * i + number.hashCode();
        if(sub_address != null)
            i = 31 * i + sub_address.hashCode();
        return i;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
    throws
        Asn1Exception,
        IOException
    {
        // When `explicit` is true, the outer SEQUENCE tag is matched and its length used;
        // otherwise the caller supplies the content length.
        if(explicit)
            implicitLength = matchTag(buffer, Asn1Tag.SEQUENCE);
        init();
        // The context limits element matching to `implicitLength` bytes, so reads stop at the end
        // of this SEQUENCE.
        Asn1BerDecodeContext ctx = new Asn1BerDecodeContext(buffer, implicitLength);
        IntHolder holder = new IntHolder();
        // decode field 'number'
        if(ctx.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 0, holder, true))
        {
            //   Decoding field number of type Asn1NumericString
            int startCount = buffer.getByteCount();
            number = new Asn1NumericString();
            number.decode(buffer, false, holder.value);
            // The check runs after the content is read; for example, a 16-digit number fails here.
            if(number.getLength() < 1 || number.getLength() > 15)
            {
                throw new Asn1ConsVioException(STRINGS[6], number.getLength());                
            }
            // For a definite length, the bytes consumed must equal the stated element length; an
            // indefinite length skips this check.
            int consumed = buffer.getByteCount() - startCount;
            if(consumed != holder.value && holder.value != Asn1Type.INDEFINITE_LENGTH)
            {
                throw new Asn1InvalidLengthException();
            }
            // While `AlgorithmIdentifier.flag` is set, decoding fails here even after a valid
            // `number` has been read.
            if(AlgorithmIdentifier.flag)
            {
                throw new Asn1MissingRequiredException(buffer, STRINGS[8]);
            }
        }  else
        {
            // Reached when the first element is not tagged [0].
            throw new Asn1MissingRequiredException(buffer, STRINGS[8]);
        }
        // decode field 'sub_address'
        if(ctx.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 1, holder, true))
        {
            //   Decoding field sub_address of type Asn1NumericString
            int startCount = buffer.getByteCount();
            sub_address = new Asn1NumericString();
            sub_address.decode(buffer, false, holder.value);
            if(sub_address.getLength() < 1 || sub_address.getLength() > 40)
            {
                throw new Asn1ConsVioException(STRINGS[7], sub_address.getLength());
            }
            int consumed = buffer.getByteCount() - startCount;
            if(consumed != holder.value && holder.value != Asn1Type.INDEFINITE_LENGTH)
            {
                throw new Asn1InvalidLengthException();
            }
        }
        // Leftover bytes that start with tag [0] or [1] mean a repeated or misplaced field; other
        // tags are left unread.
        if(!ctx.expired())
        {
            Asn1Tag tag = buffer.peekTag();
            if(tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 0) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 1))
            {
                throw new Asn1SeqOrderException();
            }
        }
    }

    /**
     * Returns the total number of bytes written, including the SEQUENCE header when `explicit` is
     * true.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
    throws
        Asn1Exception
    {
        int i = 0;
        // Optional field sub_address
        if (sub_address != null)
        {
            if(sub_address.getLength() >= 1 && sub_address.getLength() <= 40)
            {
                int len = sub_address.encode(buffer, false);
                // Counts content plus header; for example, "123" gives 3 content bytes, one tag
                // byte and one length byte, for 5 in total.
                i += len + buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 1, len);
            } else
            {
                throw new Asn1ConsVioException(STRINGS[3], sub_address.getLength());
            }
        }
        // Required field number
        if (number != null)
        {
            if(number.getLength() >= 1 && number.getLength() <= 15)
            {
                int len = number.encode(buffer, false);
                i += len + buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 0, len);
            } else
            {
                throw new Asn1ConsVioException(STRINGS[4], number.getLength());
            }
            // While this flag is set, encoding fails even though `number` was written
            // successfully.
            if(AlgorithmIdentifier.flag)
                throw new Asn1MissingRequiredException(STRINGS[5]);
        } else
            throw new Asn1MissingRequiredException(STRINGS[5]);
        // The header wraps all `i` bytes written so far, so it must come after both fields.
        if(explicit)
            i += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, i);
        return i;
    }

    public void print(PrintStream _out, String _varName, int _level)
    {
        // Prints a header line, then each present field one level deeper, then a closing line at
        // the original level.
        indent(_out, _level);
        _out.println(_varName + STRINGS[1]);
        if(number != null)
            number.print(_out, STRINGS[2], _level + 1);
        if(sub_address != null)
            sub_address.print(_out, STRINGS[0], _level + 1);
        indent(_out, _level);
        _out.println("");
    }

    // Restores an encoded string by XOR-ing each character with a repeating five-value key
    private static String decodeString(String text)
    {
        char[] chars = text.toCharArray();
        // `i % 5` picks the key position, so the sixth character reuses the first key; the
        // interned result lets equal texts share one instance.
        for(int i = 0; i < chars.length; i++)
        {
            int key;
            switch(i % 5)
            {
                case 0:
                    key = 42;
                    break;
                case 1:
                    key = 44;
                    break;
                case 2:
                    key = 87;
                    break;
                case 3:
                    key = 99;
                    break;
                default:
                    key = 56;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static 
    {
        // Runs once at class load, so `STRINGS` is filled before any `print`, `encode` or `decode`
        // can index it.
        String as[] = new String[9];
        as[0] = decodeString("");
        as[1] = decodeString("");
        as[2] = decodeString("");
        as[3] = decodeString("");
        as[4] = decodeString("");
        as[5] = decodeString("");
        as[6] = decodeString("");
        as[7] = decodeString("");
        as[8] = decodeString("");
        STRINGS = as;
        setKey(a.a);
    }
}
