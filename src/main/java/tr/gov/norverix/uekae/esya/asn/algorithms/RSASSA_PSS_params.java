/*
 * Maps a SEQUENCE of four optional elements under explicit constructed context tags [0] to [3] to
 * Java fields: two algorithm identifiers, and two integers whose defaults are 20 and 1. decode
 * resets the fields to those defaults, reads each tag in order and checks that every element used
 * exactly the length its tag announced. encode writes the fields from last to first and leaves out
 * an integer equal to its default, so decoding the output gives back the default from an absent
 * element. print lists the fields with labels from the static names table.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class RSASSA_PSS_params
    extends Asn1Type
{
    private static final String[] names;
    private static final long serialVersionUID = 55L;

    public AlgorithmIdentifier hashAlgorithm;
    public AlgorithmIdentifier maskGenAlgorithm;
    /**
     * Holds 20 whenever the input has no [2] element, since init sets it before decoding.
     */
    public Asn1Integer saltLength;
    /**
     * Holds 1 whenever the input has no [3] element; encode omits it at that value.
     */
    public Asn1Integer trailerField;


// Constructors
    public RSASSA_PSS_params ()
    {
        init();
    }

    /**
     * Takes the objects as given and applies no defaults; a null integer passed here is skipped by
     * encode and print rather than treated as its default.
     */
    public RSASSA_PSS_params (
        AlgorithmIdentifier hashAlgorithm_,
        AlgorithmIdentifier maskGenAlgorithm_,
        Asn1Integer saltLength_,
        Asn1Integer trailerField_)
    {
        hashAlgorithm = hashAlgorithm_;
        maskGenAlgorithm = maskGenAlgorithm_;
        saltLength = saltLength_;
        trailerField = trailerField_;
    }

    /**
     * Wraps both longs in new Asn1Integer objects, so neither integer field is null after this
     * constructor.
     */
    public RSASSA_PSS_params (
        AlgorithmIdentifier hashAlgorithm_,
        AlgorithmIdentifier maskGenAlgorithm_,
        long saltLength_,
        long trailerField_)
    {
        hashAlgorithm = hashAlgorithm_;
        maskGenAlgorithm = maskGenAlgorithm_;
        saltLength = new Asn1Integer (saltLength_);
        trailerField = new Asn1Integer (trailerField_);
    }

    public void init ()
    {
        hashAlgorithm = null;
        maskGenAlgorithm = null;
        // These are the values decode keeps when an element is missing, and the values encode
        // compares against to decide whether to omit a field.
        saltLength = new Asn1Integer (20);
        trailerField = new Asn1Integer (1);
    }

    public void decode
        (Asn1BerDecodeBuffer buffer, boolean explicit, int len_)
        throws Asn1Exception, java.io.IOException
    {

        if (explicit) {
            try {
            	len_ = matchTag (buffer, com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE);
            } catch (Asn1Exception e) {
                throw e;
            }
        }

        init ();

        Asn1BerDecodeContext dc = new Asn1BerDecodeContext (buffer, len_);
        IntHolder lenHolder = new IntHolder();


        try {
            if (dc.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 0, lenHolder, true)) {
                // The buffer position is recorded so the bytes used by the inner decode can be
                // compared with the [0] length. For example, a length of 13 must consume exactly
                // 13 bytes, or Asn1InvalidLengthException is thrown. An indefinite length is
                // exempt because it gives no count to compare.
                int decodedBytes_ = buffer.getByteCount();

                hashAlgorithm = new AlgorithmIdentifier ();
                hashAlgorithm.decode (buffer, true, lenHolder.value);
                decodedBytes_ = buffer.getByteCount() - decodedBytes_;
                if (decodedBytes_ != lenHolder.value) {
                    if (lenHolder.value != Asn1Type.INDEFINITE_LENGTH) {
                        throw new Asn1InvalidLengthException();
                    }
                }
            }
        } catch (Asn1Exception e) {
            throw e;
        }


        try {
            if (dc.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 1, lenHolder, true)) {
                int decodedBytes_ = buffer.getByteCount();

                maskGenAlgorithm = new AlgorithmIdentifier ();
                maskGenAlgorithm.decode (buffer, true, lenHolder.value);
                decodedBytes_ = buffer.getByteCount() - decodedBytes_;
                if (decodedBytes_ != lenHolder.value) {
                    if (lenHolder.value != Asn1Type.INDEFINITE_LENGTH) {
                        throw new Asn1InvalidLengthException();
                    }
                }
            }
        } catch (Asn1Exception e) {
            throw e;
        }


        try {
            if (dc.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 2, lenHolder, true)) {
                int decodedBytes_ = buffer.getByteCount();

                // A fresh Asn1Integer replaces the default only when [2] is present. The inner
                // decode reads its own INTEGER tag because explicit is true.
                saltLength = new Asn1Integer ();
                saltLength.decode (buffer, true, lenHolder.value);
                decodedBytes_ = buffer.getByteCount() - decodedBytes_;
                if (decodedBytes_ != lenHolder.value) {
                    if (lenHolder.value != Asn1Type.INDEFINITE_LENGTH) {
                        throw new Asn1InvalidLengthException();
                    }
                }
            }
        } catch (Asn1Exception e) {
            throw e;
        }


        try {
            if (dc.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 3, lenHolder, true)) {
                int decodedBytes_ = buffer.getByteCount();

                trailerField = new Asn1Integer ();
                trailerField.decode (buffer, true, lenHolder.value);
                decodedBytes_ = buffer.getByteCount() - decodedBytes_;
                if (decodedBytes_ != lenHolder.value) {
                    if (lenHolder.value != Asn1Type.INDEFINITE_LENGTH) {
                        throw new Asn1InvalidLengthException();
                    }
                }
            }
        } catch (Asn1Exception e) {
            throw e;
        }


        // A leftover element with any of the four tags means the elements were out of order. For
        // example, [1] before [0] makes the [0] check miss, leaves [0] unread, and throws
        // Asn1SeqOrderException. Other tags pass without error.
        if (!dc.expired ()) {
            Asn1Tag peekTag_ = buffer.peekTag();


            try {
                if (peekTag_.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 0)) {
                    throw new Asn1SeqOrderException();
                }


                if (peekTag_.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 1)) {
                    throw new Asn1SeqOrderException();
                }


                if (peekTag_.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 2)) {
                    throw new Asn1SeqOrderException();
                }


                if (peekTag_.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 3)) {
                    throw new Asn1SeqOrderException();
                }

            } catch (Asn1Exception e) {
                throw e;
            }

        }

    }

    public int encode (Asn1BerEncodeBuffer buffer,  boolean explicit)
        throws Asn1Exception
    {
        int _bytes = 0, ret;

        if (trailerField != null) {
            try {
                // A trailerField equal to the default 1 is not written, so decoding the output
                // yields 1 again from init. Any other value is written under [3], with ret giving
                // the length of the context header.
                if (!trailerField.equals (1)) {
                    ret = 0;
                    ret += (trailerField.encode (buffer, true));
                    ret += (buffer.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 3, ret));
                    _bytes += ret;
                }
            } catch (Asn1Exception e) {
                throw e;
            }
        }

        if (saltLength != null) {
            try {
                // saltLength follows the same rule with default 20: for example, 32 is written as
                // an INTEGER inside [2], while 20 is left out.
                if (!saltLength.equals (20)) {
                    ret = 0;
                    ret += (saltLength.encode (buffer, true));
                    ret += (buffer.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 2, ret));
                    _bytes += ret;
                }
            } catch (Asn1Exception e) {
                throw e;
            }
        }

        // The identifiers have no default and are written whenever they are non-null. They come
        // after the integers because fields are emitted in reverse, so the output reads [0] to
        // [3].
        if (maskGenAlgorithm != null) {
            ret = 0;
            ret += (maskGenAlgorithm.encode (buffer, true));
            ret += (buffer.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 1, ret));
            _bytes += ret;
        }

        if (hashAlgorithm != null) {
            ret = 0;
            ret += (hashAlgorithm.encode (buffer, true));
            ret += (buffer.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 0, ret));
            _bytes += ret;
        }

        if (explicit) {
            // The header wraps only the fields actually written. With null identifiers and both
            // integers at their defaults, it wraps zero bytes.
            _bytes += (buffer.encodeTagAndLength (com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE, _bytes));
        }

        return _bytes;
    }

    public void print (java.io.PrintStream _out, String _varName, int _level)
    {

        indent (_out, _level);
        // names[4] heads the block, then names[2], [1], [3] and [0] label the hash algorithm, mask
        // generation algorithm, salt length and trailer field. After init or decode, both integers
        // are non-null, so their values, defaults included, are always printed.
        _out.println (_varName + names[4]);
        if (hashAlgorithm != null) {
            hashAlgorithm.print (_out, names[2], _level + 1);
        }

        if (maskGenAlgorithm != null) {
            maskGenAlgorithm.print (_out, names[1], _level + 1);
        }

        if (saltLength != null) {
            saltLength.print (_out, names[3], _level + 1);
        }

        if (trailerField != null) {
            trailerField.print (_out, names[0], _level + 1);
        }

        indent (_out, _level);
        _out.println ("");
    }


    // decodes the print labels and registers the key
    static {

        // Five passes fill names_cr[0] to [4]. Each pass transforms se with a key that repeats
        // every five characters, and the switch on i advances to the next slot. In case 3, the
        // break leaves only the switch, and the break that follows ends the loop.
        String[] names_cr = new String[5];int i=-1,i2=0;String se="";
        while(true){
	 char[] se_cr=se.toCharArray();for(int x=0,xyz=se_cr.length;x<xyz;x++){ se_cr[x] =(char)((int) se_cr[x] ^ (x % 5 == 0?95: x % 5 == 1?74: x % 5 == 2?110: x % 5 == 3?11: 77)) ;}se= new String ( se_cr ).intern();
	 switch(i){
			case -1: names_cr[i2] = se; se="";i=0;i2=1; continue;
	case 0: names_cr[i2] = se; se=""; i=1; i2=2; continue;
			case 1: names_cr[i2] = se; se=""; i=2; i2=3; continue;
			case 2: names_cr[i2] = se; se=""; i=3; i2=4; continue;
			case 3: names_cr[i2] = se;
 break;
	}break;
        }
        names =names_cr;
        setKey(b.a);

    }
}
