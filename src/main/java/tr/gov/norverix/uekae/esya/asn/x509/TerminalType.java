/*
 * Holds an ASN.1 INTEGER restricted to 0 through 256. The range is checked both after BER decoding
 * and before BER encoding, and print writes the value under an indented label. Named constants
 * give terminal codes 3 to 8. The messages for the range errors and the print label come from a
 * small string table built once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;

import java.io.IOException;
import java.io.PrintStream;

public class TerminalType extends Asn1Integer
{
    private static final long serialVersionUID = 55L;
    public static final int telex = 3;
    public static final int teletex = 4;
    public static final int g3_facsimile = 5;
    public static final int g4_facsimile = 6;
    public static final int ia5_terminal = 7;
    public static final int videotex = 8;
    /**
     * Filled in the static block: index 0 is the print label, 1 the decode error message and 2 the
     * encode error message.
     */
    private static final String[] strings;

    static
    {
        strings = new String[] {decrypt(""), decrypt(""), decrypt("")};
        setKey(a.a);
    }

    // Undoes the XOR obfuscation of the string table
    private static String decrypt(String s)
    {
        char[] chars = s.toCharArray();
        for(int index = 0; index < chars.length; index++)
        {
            int key;
            // The key cycles with period five over character positions, so position 7 uses key 50.
            // Applying XOR with the same key twice restores a character, so this mapping is its
            // own inverse.
            switch(index % 5)
            {
                case 0:
                    key = 105;
                    break;
                case 1:
                    key = 7;
                    break;
                case 2:
                    key = 50;
                    break;
                case 3:
                    key = 20;
                    break;
                default:
                    key = 110;
                    break;
            }
            chars[index] = (char)(chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    public TerminalType()
    {
    }

    public TerminalType(long value_)
    {
        super(value_);
    }

    public void decode(Asn1BerDecodeBuffer berDecodeBuffer, boolean explicit, int implicitLength)
        throws Asn1Exception, IOException
    {
        try
        {
            super.decode(berDecodeBuffer, explicit, implicitLength);
            // Checked after super.decode has set value. The bounds are inclusive, so 256 passes,
            // while 257 or -1 raise a constraint violation that carries the decoded value.
            if(value < 0L || value > 256L)
                throw new Asn1ConsVioException(strings[1], value);
        }
        catch(Asn1Exception _ex)
        {
            throw _ex;
        }
    }

    public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit)
        throws Asn1Exception
    {
        try
        {
            // Validated before anything is written, so an out-of-range value never reaches the
            // encode buffer.
            if(value < 0L || value > 256L)
                throw new Asn1ConsVioException(strings[2], value);
            return super.encode(asn1BerEncodeBuffer, explicit);
        }
        catch(Asn1Exception _ex)
        {
            throw _ex;
        }
    }

    public void print(PrintStream printstream, String varName, int level)
    {
        indent(printstream, level);
        printstream.println(varName + strings[0] + toString());
    }

}
