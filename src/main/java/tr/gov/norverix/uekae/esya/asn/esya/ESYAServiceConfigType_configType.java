/*
 * Models an ASN.1 enumerated type whose only legal integer values are 0 to 3, each backed by one
 * shared instance built when the class loads. The nested Decoder reads a BER enumerated value and
 * hands it to valueOf, so decoding yields one of the shared instances or fails on an unknown
 * number. encode checks the value again before delegating to Asn1Enumerated, and toString and
 * print take their text from a labels table filled by localInit.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecoder;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Enumerated;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidEnumException;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.PrintStream;

public class ESYAServiceConfigType_configType extends Asn1Enumerated {

    private static final long serialVersionUID = 55L;
    /**
     * These four codes are what valueOf, encode and toString switch on, so a new code needs a case
     * in all three plus its own shared instance.
     */
    public static final int _UNDEFINED_ = 0;
    public static final int _ESYA = 1;
    public static final int _MOBIL = 2;
    public static final int _EKK = 3;
    static {
        setKey(a.a);
    }
    public static class Decoder implements Asn1BerDecoder {
        /**
         * Default decoding rules for the generated class.
         *
         * @param buffer          The buffer containing the encoded data.
         * @param explicit        <en>true</en> indicates that the element is
         *                        explicitly tagged; <en>false</en> indicates that it is implicitly
         *                        tagged.
         * @param implicitLength  If an implicit tag was read before the
         *                        call to this method, this parameter contains the length of the
         *                        implicitly tagged data item as found in the tag; otherwise, this
         *                        parameter contains zero (0).
         * @throws Asn1Exception  The type or value of the encoded data does not
         *                        match that defined by the generated class.
         * @throws java.io.IOException    An I/O error occurred while reading the
         *                        encoded data.
         */
        public Asn1Type decode (Asn1BerDecodeBuffer buffer, boolean explicit,
                                int implicitLength)
                throws Asn1Exception, java.io.IOException
        {
            // Reading the raw number first and then going through valueOf makes an out-of-range
            // number, such as 5, surface as Asn1InvalidEnumException rather than as a new
            // instance.
            return ESYAServiceConfigType_configType.valueOf
                    (buffer.decodeEnumValue (explicit, implicitLength));
        }
    }

    /**
     * The decoder holds no state, so one instance serves every caller.
     */
    public static final Decoder DECODER = new Decoder ();
    /**
     * Values obtained through valueOf or the accessors are always these same objects.
     */
    protected static final ESYAServiceConfigType_configType _undefined_ =
            new ESYAServiceConfigType_configType (_UNDEFINED_);
    protected static final ESYAServiceConfigType_configType _esya =
            new ESYAServiceConfigType_configType (_ESYA);
    protected static final ESYAServiceConfigType_configType _mobil =
            new ESYAServiceConfigType_configType (_MOBIL);
    protected static final ESYAServiceConfigType_configType _ekk =
            new ESYAServiceConfigType_configType (_EKK);

    public static ESYAServiceConfigType_configType undefined_ ()
    {
        return _undefined_;
    }

    public static ESYAServiceConfigType_configType esya ()
    {
        return _esya;
    }

    public static ESYAServiceConfigType_configType mobil ()
    {
        return _mobil;
    }

    public static ESYAServiceConfigType_configType ekk ()
    {
        return _ekk;
    }

    /**
     * For example, valueOf(2) returns the instance from mobil(), while valueOf(4) or valueOf(-1)
     * reaches the default branch and throws.
     */
    public static ESYAServiceConfigType_configType valueOf (int _value)
            throws Asn1InvalidEnumException
    {
        try {
            switch (_value) {
                case ESYAServiceConfigType_configType._UNDEFINED_:
                    return ESYAServiceConfigType_configType.undefined_();
                case ESYAServiceConfigType_configType._ESYA:
                    return ESYAServiceConfigType_configType.esya();
                case ESYAServiceConfigType_configType._MOBIL:
                    return ESYAServiceConfigType_configType.mobil();
                case ESYAServiceConfigType_configType._EKK:
                    return ESYAServiceConfigType_configType.ekk();
                default:
                    throw new Asn1InvalidEnumException (_value);
            }
        }
        catch (Asn1InvalidEnumException ex) {
            throw ex;
        }
    }

    /**
     * Protected, so outside this class and its subclasses values come only from the shared
     * constants.
     */
    protected ESYAServiceConfigType_configType(int value_)
    {
        super (value_);
    }

    @Override
    public int encode (Asn1BerEncodeBuffer buffer, boolean explicit)
            throws Asn1Exception
    {
        try {
            // Rejects any value outside 0 to 3 before anything is written to the buffer, so an
            // instance a subclass builds with, say, 9 cannot be encoded.
            switch (value) {
                case _UNDEFINED_:
                case _ESYA:
                case _MOBIL:
                case _EKK:
                    break;
                default:
                    throw new Asn1InvalidEnumException(value);
            }
        }
        catch (Asn1Exception ex) {
            throw ex;
        }
        return super.encode (buffer, explicit);
    }

    @Override
    public String toString ()
    {
        // Codes map to label slots out of order: 0 uses slot 2, 1 uses slot 5, 2 uses slot 1, 3
        // uses slot 4, and any other value falls back to slot 3, so this method never throws.
        switch (value) {
            case _UNDEFINED_:
                return labels [2];
            case _ESYA:
                return labels [5];
            case _MOBIL:
                return labels [1];
            case _EKK:
                return labels [4];
            default:
                return labels [3];
        }
    }

    @Override
    public void print (PrintStream _out, String _varName, int _level)
    {
        indent (_out, _level);
        // Writes the indent, the caller's name, the separator from slot 0 and the text from
        // toString as one line.
        _out.println (_varName + labels [0] +  toString());
    }

    /**
     * Java runs static initialisers in textual order, so this table is still null while the shared
     * instances above are being built.
     */
    private static final String[] labels = {
            localInit (""),
            localInit (""),
            localInit (""),
            localInit (""),
            localInit (""),
            localInit (""),
    };

    /**
     * Decodes an obfuscated label by XOR-ing each character with a
     * repeating five-value key.
     */
    private static String localInit (String a_str) {
        char[] l_chars = a_str.toCharArray ();
        // The key position is the character index mod 5; for example, index 7 uses position 2,
        // which is 109.
        for (int i = 0; i < l_chars.length; ++i) {
            int l_choice;
            switch (i % 5) {
                case 0:
                    l_choice = 66;
                    break;
                case 1:
                    l_choice = 42;
                    break;
                case 2:
                    l_choice = 109;
                    break;
                case 3:
                    l_choice = 69;
                    break;
                default:
                    l_choice = 74;
                    break;
            }
            l_chars[i] = (char) (l_chars[i] ^ l_choice);
        }
        // Interning makes equal results share one String instance.
        return new String(l_chars).intern();
    }
}
