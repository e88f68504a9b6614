/*
 * Represents an algorithm identifier: a BER SEQUENCE holding a required object identifier followed
 * by an optional parameters element of any type. decode fills the two public fields in that order
 * and encode writes them back, while equals and hashCode treat null fields as values. The static
 * flag, also read by AdministrationDomainName, makes decode and encode throw
 * Asn1MissingRequiredException even when the identifier is present.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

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

public class AlgorithmIdentifier extends Asn1Type
{

    private static final long serialVersionUID = 55L;


    /**
     * Only this constructor calls init; the others set just the fields they are given, and
     * parameters stays null when not passed.
     */
    public AlgorithmIdentifier ()
    {
        init();
    }


    public AlgorithmIdentifier (Asn1ObjectIdentifier algorithm_,
                                Asn1OpenType parameters_)
    {
        algorithm = algorithm_;
        parameters = parameters_;
    }
    public AlgorithmIdentifier (Asn1ObjectIdentifier algorithm_)
    {
        algorithm = algorithm_;
    }

    /**
     * Builds the identifier from its arc numbers, so new int[]{1, 2, 840} becomes the object
     * identifier 1.2.840.
     */
    public AlgorithmIdentifier (int[] algo,
                                Asn1OpenType parameters_)
    {
        algorithm = new Asn1ObjectIdentifier(algo);
        parameters = parameters_;
    }
    public AlgorithmIdentifier (int[] algo)
    {
        algorithm = new Asn1ObjectIdentifier(algo);
    }
    public Asn1ObjectIdentifier algorithm;
    public Asn1OpenType parameters;
    // when set, decoding and encoding fail as if the algorithm were missing
    public static boolean flag = false;
    public void init()
    {
        algorithm = null;
        parameters = null;

    }

    /**
     * Two identifiers are equal when each field is equal or null on both sides, so a missing
     * parameters element never equals a present one.
     */
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof AlgorithmIdentifier)) return false;

        AlgorithmIdentifier that = (AlgorithmIdentifier) o;
        try {

            if (algorithm != null ? !algorithm.equals(that.algorithm) : that.algorithm != null) return false;
            if (parameters != null ? !parameters.equals(that.parameters) : that.parameters != null) return false;
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }

        return true;
    }

    /**
     * Starts at 1 and folds in each non-null field times 31: with only the algorithm hash a set,
     * the result is 31 + a, and with parameters hash p as well it is 31 * (31 + a) + p.
     */
    public int hashCode()
    {
        int result = 1;
        if (algorithm != null) {
            result = 31 * result + algorithm.hashCode();
        }
        if (parameters != null) {
            result = 31 * result + parameters.hashCode();
        }

        return result;
    }


    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
        throws Asn1Exception, IOException
    {
        int len;

        try {
            len = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE): implicitLength;
        } catch (Asn1Exception ex) {
            throw ex;
        }
        // Clears both fields so a reused object keeps no parameters from an earlier decode.
        init();

        // The context bounds the following reads to the len bytes of the SEQUENCE; expired reports
        // when those bytes are used up.
        Asn1BerDecodeContext context= new Asn1BerDecodeContext(buffer, len);
        IntHolder elemLen=new IntHolder();

        try {
            // Universal primitive tag 6 is OBJECT IDENTIFIER; if the first element carries any
            // other tag, the sequence is rejected as missing a required component.
            if (context.matchElemTag(Asn1Tag.UNIV,Asn1Tag.PRIM,6,elemLen,false)) {

                algorithm = new Asn1ObjectIdentifier();
                try {
                    algorithm.decode(buffer, true, elemLen.value);
                } catch (Asn1Exception ex) {
                    throw ex;
                }
                if (flag)
                    throw new Asn1MissingRequiredException(buffer, strings[3]);

            } else {
                throw new Asn1MissingRequiredException(buffer, strings[3]);
            }
            try {
                // The next element after the identifier, whatever its tag, is read whole as the
                // parameters.
                if (!context.expired()) {
                    parameters = new Asn1OpenType();
                    parameters.decode(buffer, true, 0);
                }
            } catch (Asn1Exception ex) {
                throw ex;
            }

            // A further object identifier after the parameters means the elements are out of
            // order, and decode throws Asn1SeqOrderException.
            if (!context.expired()){
                Asn1Tag nextTag = buffer.peekTag();

                try {
                    if (nextTag.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 6))
                        throw new Asn1SeqOrderException();
                } catch (Asn1Exception ex) {
                    throw ex;
                }
            }

        } catch (Asn1Exception ex) {
            throw ex;
        }

    }


    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
        throws Asn1Exception
    {
        int totallen = 0;

        // The encode buffer fills from the end, so parameters are written first and end up after
        // the algorithm, in the order decode reads them.
        if (parameters != null)
            totallen += parameters.encode(buffer, true);

        try {
            if (algorithm != null)
                totallen += algorithm.encode(buffer, true);
            else {
                throw new Asn1MissingRequiredException(strings[4]);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }
        if(flag){
            throw new Asn1MissingRequiredException(strings[4]);
        }

        if (explicit)
            totallen += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totallen);

        return totallen;
    }


    /**
     * Prints the name line, then each present field one level deeper under its label, then an
     * indented blank line.
     */
    public void print(PrintStream _out, String _varName, int _level)
    {
        try {
            indent(_out, _level); _out.println(_varName + strings[2]);
            if (algorithm != null)
                algorithm.print(_out, strings[1], _level+1)
            ;
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        try {
            if (parameters != null)
                parameters.print(_out, strings[0], _level+1)
            ;
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }

        indent(_out, _level); _out.println("");

    }

    private static final String[] strings={a.a(a.a("V`=s*App(D<z"), 16), a.a(a.a("V`=q\"@p8s=u"), -5), a.a(a.a("[jpr"), 111), a.a(a.a("Vu{1#m>\u007f#i!x=Zw!"), 29), a.a(a.a("1Ef$\u007fH\"+f/wq"), 117)};

    static {
        setKey(a.a);
    }




}
