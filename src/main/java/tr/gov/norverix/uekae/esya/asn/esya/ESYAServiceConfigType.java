package tr.gov.norverix.uekae.esya.asn.esya;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.PrintStream;

public class ESYAServiceConfigType extends Asn1Type {

    private static final long serialVersionUID = 55L;
    static {
        setKey(a.a);
    }

    public ESYAServiceConfigType_configType configType = null;

    public ESYAServiceConfigType ()
    {
        init();
    }

    public ESYAServiceConfigType (ESYAServiceConfigType_configType configType_)
    {
        configType = configType_;
    }

    /**
     * Sets all the object references to null.
     */
    public void init ()
    {
        configType = null;
    }

    /**
     * This method identifies and decodes the BER encoded ASN.1 element
     * contained in the decode buffer passed as a parameter.
     *
     * @param _decodeBuffer
     *                The decode buffer that contains the BER encoded data
     *                to be decoded.
     * @param explicit
     *                <en>true</en> indicates the element being decoded has
     *                an explicit tag; <en>false</en> indicates the tag is
     *                implicit.
     * @param implicitLength
     *                The length of the implicitly tagged element, used when
     *                <i>explicit</i> is <en>false</en>.
     * @throws Asn1Exception
     *                Indicates that an error occurred while decoding.
     */
    public void decode (Asn1BerDecodeBuffer _decodeBuffer,
                        boolean explicit, int implicitLength
    )
            throws Asn1Exception, java.io.IOException
    {
        boolean thirtyOne = ESYAYeniSertifikaDurumu_durum.flag;
        try {
            int len = (explicit) ? matchTag(_decodeBuffer, Asn1Tag.SEQUENCE) : implicitLength;

            init();

            Asn1BerDecodeContext ctxt = new Asn1BerDecodeContext (_decodeBuffer, len);
            IntHolder lenHolder = new IntHolder ();

            //  configType
            if (ctxt.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 0xA, lenHolder, false)){

                int value = _decodeBuffer.decodeEnumValue (ESYAServiceConfigType_configType.TAG, true, lenHolder.value);
                configType = ESYAServiceConfigType_configType.valueOf (value);
                if (!thirtyOne) {
                    if (!ctxt.expired())
                    {
                        Asn1Tag peekTag = _decodeBuffer.peekTag();
                        if (peekTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 0xA))
                            throw new Asn1SeqOrderException ();
                    }
                    return;
                }
            } throw new Asn1MissingRequiredException (_decodeBuffer, labels [3]);
        }
        catch (Asn1Exception ex) {
            throw ex;
        }
    }

    /**
     * Encodes the contents of this class into the buffer supplied.
     *
     * @param _encodeBuffer
     *                The buffer to which the data is encoded.
     * @param explicit
     *                When <en>true</en> the SEQUENCE tag and length are
     *                encoded as well; otherwise only the content is
     *                encoded.
     * @return The total number of bytes encoded into the buffer.
     * @throws Asn1Exception
     *                Indicates that an error occurred while encoding
     */
    public int encode (Asn1BerEncodeBuffer _encodeBuffer, boolean explicit)
            throws Asn1Exception
    {
        int len = 0;

        try {
            if (configType != null) {
                len += configType.encode (_encodeBuffer, true);

                if (!ESYAYeniSertifikaDurumu_durum.flag) {
                    if (explicit) len += _encodeBuffer.encodeTagAndLength (Asn1Tag.SEQUENCE, len);
                    return len;
                }
            } throw new Asn1MissingRequiredException (labels [0]);
        }
        catch (Asn1Exception ex) {
            throw ex;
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
        _out.println (_varName + labels [2]);

        if (configType != null)
            configType.print (_out, labels [1], _level + 1);

        indent (_out, _level);
        _out.println ("");
    }

    private static final String[] labels = {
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
                    l_choice = 19;
                    break;
                case 1:
                    l_choice = 52;
                    break;
                case 2:
                    l_choice = 117;
                    break;
                case 3:
                    l_choice = 63;
                    break;
                default:
                    l_choice = 96;
                    break;
            }
            l_chars[i] = (char) (l_chars[i] ^ l_choice);
        }
        return new String(l_chars).intern();
    }
}
