package tr.gov.norverix.uekae.esya.asn.esya;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.PrintStream;
import java.util.LinkedList;

public class ESYASertifikaIptalTalep_kartSeriNo extends Asn1Type {

    private static final long serialVersionUID = 55L;
    static {
        setKey(a.a);
    }
    /**
     * The array containing the value for this type.
     */
    public Asn1OctetString[] elements;

    /**
     * Basic constructor. The value is initialised to <en>null</en> when the
     * constructor is used.
     */
    public ESYASertifikaIptalTalep_kartSeriNo ()
    {
        elements = null;
    }

    /**
     * Constructor that initialises the data with space to hold the number of
     * records specified by <i>numRecords</i>.
     */
    public ESYASertifikaIptalTalep_kartSeriNo (int numRecords)
    {
        elements = new Asn1OctetString[numRecords];
    }

    /**
     * Constructor that initialises the data to that specified by the
     * parameter <i>elements_</i>.
     */
    public ESYASertifikaIptalTalep_kartSeriNo (Asn1OctetString[] elements_)
    {
        elements = elements_;
    }

    /**
     * Accessor method that returns the number of records currently
     * occupied by data in the elements array.
     * <p/>
     * This method does not check any array reference data and should be
     * used with caution.
     *
     * @return The number of records occupied in the array.
     */
    public int getLength ()
    {
        return elements.length;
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
            LinkedList vec = new LinkedList();
            Asn1BerDecodeContext	ctxt =
                    new Asn1BerDecodeContext (_decodeBuffer, len);
            int elem = 0;

            while (!ctxt.expired()) {
                Asn1OctetString val = new Asn1OctetString();
                val.decode (_decodeBuffer, true, elem);
                vec.add(val);
                if (thirtyOne)
                    break;
            }
            elements = new Asn1OctetString[vec.size()];
            vec.toArray(elements);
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
        boolean twentyNine = ESYAYeniSertifikaDurumu_durum.flag;
        int len = 0;

        try {
            for (int elem = elements.length - 1; elem >= 0; --elem) {
                len += elements[elem].encode (_encodeBuffer, true);

                if (twentyNine)
                    break;
            }

            if (explicit)
                len += _encodeBuffer.encodeTagAndLength (Asn1Tag.SEQUENCE, len);
        }
        catch (Asn1Exception ex) {
            throw ex;
        }

        return len;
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
        boolean shortCircuit = ESYAYeniSertifikaDurumu_durum.flag;
        if (elements != null) {
            for (int i = 0; i < elements.length; ++i) {
                String varName1 = _varName + "[" + i + "]";
                elements[i].print (_out, varName1, _level);

                if (shortCircuit)
                    break;
            }
        }
    }
}
