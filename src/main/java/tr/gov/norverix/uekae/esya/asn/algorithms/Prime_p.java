/*
 * Wraps an ASN.1 big integer so it can be BER-decoded, BER-encoded and printed under a fixed
 * label. Decoding and encoding add nothing beyond the parent type. The label is built once in the
 * static initializer, before any print call.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1BigInteger;

public class Prime_p
    extends Asn1BigInteger
{
    private static final String label;
    private static final long serialVersionUID = 55L;


// Constructors
    public Prime_p ()
    {
        super();
    }

    public Prime_p (long value_)
    {
        super (value_);
    }

    public void decode
        (Asn1BerDecodeBuffer buffer, boolean explicit, int len_)
        throws Asn1Exception, java.io.IOException
    {

        super.decode(buffer, explicit, len_);


    }

    public int encode (Asn1BerEncodeBuffer buffer,  boolean explicit)
        throws Asn1Exception
    {
        int _bytes = 0;


        _bytes += super.encode (buffer, explicit);

        return _bytes;
    }

    public void print (java.io.PrintStream _out, String _varName, int _level)
    {

        indent(_out, _level);
        // Prints one line at the given indent: the caller's name, then the label built at class
        // load, then the value text from toString.
        _out.println (_varName + label + toString());

    }


    // decodes the print label and registers the key
    static {
        char[] label_cr = "".toCharArray();int xyz=label_cr.length,yzx=0;for(;xyz>yzx;yzx++){ label_cr[yzx] =(char)((int) label_cr[yzx] ^ (yzx % 5 == 0?14: yzx % 5 == 1?20: yzx % 5 == 2?83: yzx % 5 == 3?26: 93)) ;}label = new String ( label_cr ).intern();
        setKey(b.a);
    }
}
