package tr.gov.norverix.uekae.esya.asn.esya;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecoder;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Enumerated;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidEnumException;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

/**
 * This class corresponds to an enumeration. The class contains an integer
 * value. Enumerated values can be obtained from the predefined static final
 * fields in the class, or by using the {@link #valueOf} method. The
 * decoding rules in the class check that the decoded value is a known
 * enumeration value. If the value is unknown, the decoding rule throws an
 * Asn1InvalidEnumException.
 * <p/>
 * The predefined values are askiyaAl (0), askidanIndir (1) and iptal (2).
 *
 * @see Asn1Enumerated
 */

public class ESYASertifikaIptalTalep_islemTipi extends Asn1Enumerated {

    private static final long serialVersionUID = 55L;
    /**
     * This value corresponds to the ASN.1 enumeration {@code "askiyaAl"}.
     */
    public static final int _ASKIYAAL = 0;
    /**
     * This value corresponds to the ASN.1 enumeration {@code "askidanIndir"}.
     */
    public static final int _ASKIDANINDIR = 1;
    /**
     * This value corresponds to the ASN.1 enumeration {@code "iptal"}.
     */
    public static final int _IPTAL = 2;
    static {
        setKey(a.a);
    }
    /**
     * This class provides decoding rules for this generated class. The
     * decoding rules in this class check that the decoded value is a known
     * enumeration value.
     */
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
         * @throws IOException    An I/O error occurred while reading the
         *                        encoded data.
         */
        public Asn1Type decode (Asn1BerDecodeBuffer buffer, boolean explicit,
                                int implicitLength)
                throws Asn1Exception, IOException
        {
            return ESYASertifikaIptalTalep_islemTipi.valueOf
                    (buffer.decodeEnumValue (explicit, implicitLength));
        }
    }

    /**
     * This static final field contains the decoding rules for this class. The
     * decoding rules check that the decoded value is one of the predefined
     * values; if the value is unknown, the decoding rule throws an
     * Asn1InvalidEnumException.
     */
    public static final Decoder DECODER = new Decoder ();
    /**
     * This static final field corresponds to the ASN.1 enumeration value
     * {@code "askiyaAl" }.
     *
     * @see #askiyaAl()
     */
    protected static final ESYASertifikaIptalTalep_islemTipi _askiyaAl =
            new ESYASertifikaIptalTalep_islemTipi (_ASKIYAAL);
    /**
     * This static final field corresponds to the ASN.1 enumeration value
     * {@code "askidanIndir" }.
     *
     * @see #askidanIndir()
     */
    protected static final ESYASertifikaIptalTalep_islemTipi _askidanIndir =
            new ESYASertifikaIptalTalep_islemTipi (_ASKIDANINDIR);
    /**
     * This static final field corresponds to the ASN.1 enumeration value
     * {@code "iptal" }.
     *
     * @see #iptal()
     */
    protected static final ESYASertifikaIptalTalep_islemTipi _iptal =
            new ESYASertifikaIptalTalep_islemTipi (_IPTAL);

    /**
     * Accessor method that returns the value corresponding to the ASN.1
     * enumeration {@code "askiyaAl"}.
     * <p/>
     * This method is identical to the {@link #valueOf} method when the
     * parameter is the same.
     *
     * @return The enumerated value.
     * @see #valueOf
     */
    public static ESYASertifikaIptalTalep_islemTipi askiyaAl ()
    {
        return _askiyaAl;
    }

    /**
     * Accessor method that returns the value corresponding to the ASN.1
     * enumeration {@code "askidanIndir"}.
     * <p/>
     * This method is identical to the {@link #valueOf} method when the
     * parameter is the same.
     *
     * @return The enumerated value.
     * @see #valueOf
     */
    public static ESYASertifikaIptalTalep_islemTipi askidanIndir ()
    {
        return _askidanIndir;
    }

    /**
     * Accessor method that returns the value corresponding to the ASN.1
     * enumeration {@code "iptal"}.
     * <p/>
     * This method is identical to the {@link #valueOf} method when the
     * parameter is the same.
     *
     * @return The enumerated value.
     * @see #valueOf
     */
    public static ESYASertifikaIptalTalep_islemTipi iptal ()
    {
        return _iptal;
    }

    /**
     * Accessor method that returns the value corresponding to the value
     * specified.
     *
     * @param _value   The integer value corresponding to the required
     *                 enumeration value.
     * @return The enumeration value corresponding to <i>_value</i>.
     * @throws Asn1InvalidEnumException
     *                 The value specified is not one of the predefined
     *                 enumerated values.
     */
    public static ESYASertifikaIptalTalep_islemTipi valueOf (int _value)
            throws Asn1InvalidEnumException
    {
        try {
            switch (_value) {
                case ESYASertifikaIptalTalep_islemTipi._ASKIYAAL:
                    return ESYASertifikaIptalTalep_islemTipi.askiyaAl();
                case ESYASertifikaIptalTalep_islemTipi._ASKIDANINDIR:
                    return ESYASertifikaIptalTalep_islemTipi.askidanIndir();
                case ESYASertifikaIptalTalep_islemTipi._IPTAL:
                    return ESYASertifikaIptalTalep_islemTipi.iptal();
                default:
                    throw new Asn1InvalidEnumException (_value);
            }
        }
        catch (Asn1InvalidEnumException ex) {
            throw ex;
        }
    }

    /**
     * Constructor to initialise the enumeration constant to the supplied value.
     *
     * @param value_ The enumeration value that this instance is
     *               initialised with.
     */
    protected ESYASertifikaIptalTalep_islemTipi(int value_)
    {
        super (value_);
    }

    /**
     * Encodes the value. An Asn1InvalidEnumException is thrown if the value
     * is not one of the predefined values.
     *
     * @param buffer   The buffer to which the encoded data is written.
     * @param explicit If <en>true</en>, the tag and length of the universal
     *                 enumeration is encoded in the buffer; if <en>false</en>, only the value is
     *                 encoded.
     * @return The number of bytes encoded.
     * @throws Asn1Exception  If the value is not a predefined value.
     */
    @Override
    public int encode (Asn1BerEncodeBuffer buffer, boolean explicit)
            throws Asn1Exception
    {
        try {
            switch (value) {
                case _ASKIYAAL:
                case _ASKIDANINDIR:
                case _IPTAL:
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

    /**
     * Returns the underlying integer value that this instance was initialised with.
     *
     * @return The integer value.
     */
    public int getValue ()
    {
        return value;
    }

    /**
     * The overridden toString method is provided to return the string value
     * corresponding to the predefined values; other values get a fallback
     * label.
     *
     * @return The string representation of the enumerated value.
     */
    @Override
    public String toString ()
    {
        switch (value) {
            case _ASKIYAAL:
                return labels [1];
            case _ASKIDANINDIR:
                return labels [2];
            case _IPTAL:
                return labels [0];
            default:
                return labels [3];
        }
    }

    /**
     * Prints a formatted text representation of the type.
     *
     * @param _out     The stream to which the text representation
     *                 is written.
     * @param _varName A label identifying the value being printed.
     * @param _level   The indent level used to indent data values.
     */
    @Override
    public void print (PrintStream _out, String _varName, int _level)
    {
        indent (_out, _level);
        _out.println (_varName + labels [4] +  toString());
    }

    private static final String[] labels = {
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
        for (int i = 0; i < l_chars.length; ++i) {
            int l_choice;
            switch (i % 5) {
                case 0:
                    l_choice = 64;
                    break;
                case 1:
                    l_choice = 28;
                    break;
                case 2:
                    l_choice = 62;
                    break;
                case 3:
                    l_choice = 27;
                    break;
                default:
                    l_choice = 79;
                    break;
            }
            l_chars[i] = (char) (l_chars[i] ^ l_choice);
        }
        return new String(l_chars).intern();
    }
}
