/*
 * Holds a list of policy information entries as an array and converts it to and from a BER
 * SEQUENCE OF that must contain at least one entry. decode reads entries until the enclosing
 * length is used up, gathers them in a linked list and then copies them into a new array. encode
 * writes the entries last to first so the buffer ends up in forward order. Both directions check
 * the minimum size and throw a constraint violation for an empty list. equals compares entries
 * position by position, and hashCode combines the non-null ones in order.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class CertificatePolicies extends Asn1Type
{
    private static final long serialVersionUID = 55L;
    /**
     * May be null after the empty constructor. getLength and encode read elements.length and
     * therefore need a non-null array.
     */
    public PolicyInformation[] elements;
    
    /* #####################################################################
                        Static block for message strings 
    ###################################################################### */

    private static final String[] strings;

    static {
        // literals are kept XOR-masked and unmasked once at class load
        String[] masked = { "", "" };
        strings = new String[masked.length];
        for (int i = 0; i < masked.length; i++) {
            strings[i] = unmask(masked[i]);
        }
        setKey(a.a);
    }

    /** Reverses the repeating five-value XOR mask of a stored literal */
    private static String unmask(String s)
    {
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length; i++) {
            int k;
            switch (i % 5) {
                case 0: k = 62; break;
                case 1: k = 42; break;
                case 2: k = 84; break;
                case 3: k = 44; break;
                default: k = 41; break;
            }
            c[i] = (char) (c[i] ^ k);
        }
        return new String(c).intern();
    }

    /* #####################################################################
                        Constructors 
    ###################################################################### */
		
    /** Empty constructor */
    public CertificatePolicies()
        {    elements = null; }

    /**
     * Creates n null slots that must all be filled before encoding, since encode calls each
     * element's encode.
     */
    public CertificatePolicies(int n)
    { 
            elements = new PolicyInformation[n];
    }

    /**
     * Keeps the caller's array itself, so later changes to that array show through this object.
     */
    public CertificatePolicies(PolicyInformation[] elements_)
        {    elements = elements_; }

    /* #####################################################################
                        Logical Functions 
    ###################################################################### */

    /** Returns number of elements */
    public int getLength()
    { 
        return elements.length; 
    }

    /** Determines if two objects are logically equal */
    @Override
    public boolean equals(Object obj)
    {
        if ( this == obj )
            return true;

        if ( !(obj instanceof CertificatePolicies) )
            return false;

        // A null array equals only another null array. Otherwise the lengths must match, and each
        // pair of entries must be either both null or equal.
        PolicyInformation[] oval =
            ((CertificatePolicies) obj).elements;

        if ( elements == null && oval != null )
            return false;

        if ( elements != null && oval == null )
            return false;

        if ( elements == null && oval == null )
            return true;

        if ( elements.length != oval.length )
            return false;

        for ( int i = 0; i < elements.length; i++ ) {
            if ( elements[i] == null && oval[i] != null )
                return false;
            if ( elements[i] != null && oval[i] == null )
                return false;
            if ( elements[i] != null && oval[i] != null )
                {
                    if ( !elements[i].equals(oval[i]) )
                        return false;
                }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;

        // Null entries are skipped rather than counted, so {x, null} and {x} hash alike though
        // they are not equal, which still keeps equal objects hashing the same. For example, one
        // entry hashing to 4 gives 31 * 1 + 4 = 35.
        if ( elements != null ) {
            for ( int i = 0; i < elements.length; i++ ) {
                if ( elements[i] != null )
                    result = 31 * result + elements[i].hashCode();
            }
        }
        return result;
    }

    /* #####################################################################
                        BER Functions 
    ###################################################################### */

    public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, int _len )
            throws Asn1Exception, IOException
    {
        int l =    !_explicit ? _len : matchTag(_b, Asn1Tag.SEQUENCE);
        // Entries are collected in a list first because their count is unknown until the SEQUENCE
        // content runs out.
        java.util.List _vec = new LinkedList();
        Asn1BerDecodeContext _c = new Asn1BerDecodeContext(_b, l);
        while (!_c.expired()) {
            PolicyInformation _elem0= new PolicyInformation();
            // The entry is asked to read its own tag and length (explicit true), so the 0 passed
            // as length is not the entry's size.
            _elem0.decode(_b, true, 0);
            _vec.add(_elem0);
        }
        elements = new PolicyInformation[_vec.size()];
        _vec.toArray(elements);
        // An empty SEQUENCE decodes to a zero-length array and is then rejected with its size, 0.
        // elements is left set to that empty array.
        if (elements.length < 1) {
            throw new Asn1ConsVioException(strings[0], elements.length);
        }
    }

    /** BER encodes this class */
    public int encode(Asn1BerEncodeBuffer _b, boolean explicit ) 
            throws Asn1Exception
    {
        int totalLen = 0;
        // Walking from the last index down matches the backward-filling buffer, so entry 0 ends up
        // first in the output.
        for (int i = elements.length - 1; i >= 0; i--) {
            totalLen += elements[i].encode(_b, true);
        }
        // With zero entries the loop writes nothing, and this check throws before any outer tag is
        // added.
        if (elements.length < 1) {
            throw new Asn1ConsVioException(strings[1], elements.length);
        }
        if (explicit) {
            totalLen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLen);
        }
        return totalLen;
    }

    /* #####################################################################
                        PRINT Function 
    ###################################################################### */

    @Override
    public void print(PrintStream _out, String _varName, int _level )
    {
        if (elements != null) {
            for (int i = 0; i < elements.length; i++) {
                // Each entry is printed at the same level under the given name plus its index, so
                // the name "cp" gives "cp0", "cp1". No header line is printed for the list itself.
                String _elem_name = _varName + "" + i + "";
                elements[i].print(_out, _elem_name, _level);
            }
        }
    }
}
