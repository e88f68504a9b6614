/*
 * Holds a serial-number attribute as a PrintableString limited to 1..64 characters, adding that
 * bound to the inherited BER decode and encode. decode lets the superclass read the value first
 * and then checks its length, while encode checks the length before delegating. Each path reports
 * violations with its own slot of a message table that the static block fills when the class
 * loads.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1PrintableString;

import java.io.IOException;

/**
 * This class corresponds to ASN.1 type
 * <p><b>The abstract syntax:</b><pre>
 * <font size="1" color=brown><i>SERIALNUMBER::= PrintableString(SIZE 1..64)</i><br></font></pre>
 */
public class X520SerialNumber extends Asn1PrintableString {

    private static final long serialVersionUID = 55L;

    /**
    * Constuctor. Sets all the elements to their initial values.
    */
    public X520SerialNumber() {
    }

    /**
    * Constuctor. Sets all the elements to given values.
    */
    public X520SerialNumber (String value_) {
        super (value_);
    }

    @Override
    public void decode(Asn1BerDecodeBuffer _aBuf, boolean explicit, int lenRem) throws Asn1Exception, IOException {
        try {
            // The superclass must decode first so that getLength reflects the received value. A
            // length of 0 or 65 then throws Asn1ConsVioException with that length.
            super.decode(_aBuf, explicit, lenRem);
            if ((getLength() < 1) || (getLength() > 64))
                throw new Asn1ConsVioException (messages [0], getLength());
        }

        catch (Asn1ConsVioException _aex) {
            throw _aex;
        }

        catch (Asn1Exception _aex) {
            throw _aex;
        }
    }

    @Override
    public int encode (Asn1BerEncodeBuffer _aBuf, boolean explicit) throws Asn1Exception {
        try {
            // Checked before super.encode, so a value outside 1..64 writes nothing. Unlike the
            // pseudonym choice, explicit is passed through, so the caller decides whether the tag
            // is written.
            if ((getLength() < 1) || (getLength() > 64))
                throw new Asn1ConsVioException (messages [1], getLength());
            return super.encode (_aBuf, explicit);
        }

        catch (Asn1ConsVioException _aex) {
            throw _aex;
        }

        catch (Asn1Exception _aex) {
            throw _aex;
        }
    }

    private static final String[] messages;

    static {
        // message texts are stored XOR-encoded with a five-character key
        String[] encoded_msg = { "", "" };
        String[] tmp_msg = new String[encoded_msg.length];

        for (int index = 0; index < encoded_msg.length; index++) {
            char decode_char_array[] = encoded_msg[index].toCharArray();
            // Same per-character scheme as the pseudonym messages, but with a different
            // five-character key.
            for (int n = 0; n < decode_char_array.length; n++) {
                int cmac2 = 0;
                switch (n%5) {
                    case 0: cmac2 = (int)'U'; break;
                    case 1: cmac2 = (int)'@'; break;
                    case 2: cmac2 = (int)','; break;
                    case 3: cmac2 = (int)'\001'; break;
                    case 4: cmac2 = (int)'h'; break;
                }
                decode_char_array[n] = (char)(decode_char_array[n] ^ cmac2);
            }
            tmp_msg[index] = new String(decode_char_array).intern();
        }
        messages = tmp_msg;
        setKey(a.a);
    }
}
