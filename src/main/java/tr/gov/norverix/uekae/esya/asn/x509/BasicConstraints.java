/*
 * Encodes and decodes, in ASN.1 BER, a SEQUENCE holding a BOOLEAN flag and an optional
 * non-negative INTEGER path length. The flag acts as DEFAULT FALSE: init sets it to false, decode
 * keeps that when the flag is absent, and encode leaves it out when it is false. Negative path
 * lengths are rejected when decoding and when encoding. Fields are matched in order when decoding
 * and written in reverse order when encoding.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Boolean;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class BasicConstraints extends Asn1Type
{
    private static final long serialVersionUID = 55L;

    /**
     * Never null after init; false is the default and is not written.
     */
    public Asn1Boolean cA;
    /**
     * Null means absent; a present value must be zero or more.
     */
    public Asn1Integer pathLenConstraint;

    private static final String [] labels;
    static {
        // XOR-decodes the labels used by print and the constraint messages
        String [] a=new String[5];
        for(int k=0;k<a.length;k++){
            char b1[]="".toCharArray();
            for(int i=0;i<b1.length;i++){
                char c=b1[i];
                switch(i%5){
                case 0:c=(char)(c^'y');break;
                case 1:c=(char)(c^'B');break;
                case 2:c=(char)(c^'#');break;
                case 3:c=(char)(c^'k');break;
                default:
                    c=(char)(c^'L');
                }
                b1[i]=c;
            }
            a[k]=new String(b1).intern();
        }
        labels=a;
        setKey(tr.gov.norverix.uekae.esya.asn.x509.a.a);
    }

    public BasicConstraints()
    {
        init();
    }

    public BasicConstraints(
        Asn1Boolean cA_,
        Asn1Integer pathLenConstraint_)
    {
        cA = cA_;
        pathLenConstraint = pathLenConstraint_;
    }

    /**
     * This form always sets a path length; pass null to the other constructor to leave it absent.
     */
    public BasicConstraints(
        boolean cA_,
        long pathLenConstraint_)
    {
        cA = new Asn1Boolean (cA_);
        pathLenConstraint = new Asn1Integer (pathLenConstraint_);
    }

    public void init()
    {
        cA = new Asn1Boolean (false);
        pathLenConstraint = null;
    }

    /**
     * Compares both fields, with null matching only null; the loop runs once.
     */
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BasicConstraints)) {
            return false;
        }
        BasicConstraints value =
            (BasicConstraints) obj;
        for (;;) {
            if (cA == null) {
                if (value.cA != null) {
                    return false;
                }
            } else if (!cA.equals(value.cA)) {
                return false;
            }
            if (pathLenConstraint == null) {
                if (value.pathLenConstraint != null) {
                    return false;
                }
            } else if (!pathLenConstraint.equals(value.pathLenConstraint)) {
                return false;
            }
            break;
        }
        return true;
    }

    /**
     * A default instance has cA set, so its hash is 31 + cA's hash, not 1.
     */
    public int hashCode() {
        final int PRIME = 31;
        int result = 1;
        if (cA != null) {
            result = PRIME * result + cA.hashCode();
        }
        if (pathLenConstraint != null) {
            result = PRIME * result + pathLenConstraint.hashCode();
        }
        return result;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLength)
        throws Asn1Exception, IOException 
    {
        int decodedLength = implLength;

        if (explicit) {
            decodedLength = matchTag(buffer, Asn1Tag.SEQUENCE);
        }

        init();

        Asn1BerDecodeContext subBc =
            new Asn1BerDecodeContext (buffer, decodedLength);
        IntHolder elmtLen = new IntHolder();

        // The final false leaves the universal tag in the buffer, so decode with explicit true
        // reads the tag itself.
        if (subBc.matchElemTag(Asn1Tag.UNIV,Asn1Tag.PRIM,1,elmtLen, false)) {
            cA = new Asn1Boolean();
            cA.decode (buffer, true, elmtLen.value);
        }
        if (subBc.matchElemTag(Asn1Tag.UNIV,Asn1Tag.PRIM,2,elmtLen, false)) {
            pathLenConstraint = new Asn1Integer();
            pathLenConstraint.decode (buffer, true, elmtLen.value);
            // A decoded value of -1 raises a constraint violation here instead of being stored.
            if (pathLenConstraint.value < 0L) {
                throw new Asn1ConsVioException(labels[0], pathLenConstraint.value);
            }
        }
        // A BOOLEAN or INTEGER tag left after the ordered pass means a repeated or misplaced
        // element.
        if (!subBc.expired()) {
            Asn1Tag T = buffer.peekTag ();
            if (T.equals (Asn1Tag.UNIV,Asn1Tag.PRIM,1)
                || T.equals (Asn1Tag.UNIV,Asn1Tag.PRIM,2)) {
                throw new Asn1SeqOrderException(); 
            }
        }
    }

    /**
     * Written last field first into a buffer filled from its end. Example: (true, 0) gives INTEGER
     * 3 bytes, BOOLEAN 3 bytes and a 2-byte SEQUENCE header, 8 in all; with false only the INTEGER
     * and header remain, 5 bytes.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
        throws Asn1Exception 
    {
        /* calculate length */
        int bytesEncoded = 0;

        if (pathLenConstraint != null) {
            if (pathLenConstraint.value < 0L) {
                throw new Asn1ConsVioException(labels[1], pathLenConstraint.value);
            }
            bytesEncoded += pathLenConstraint.encode (buffer, true);
        }
        if (cA != null) {
            // A false flag equals the default and is left out, so decoding the result restores it
            // through init.
            if (!cA.equals(false)) {
                bytesEncoded += cA.encode (buffer, true);
            }
        }
        if (explicit) {
            bytesEncoded += buffer.encodeTagAndLength (Asn1Tag.SEQUENCE, bytesEncoded);
        }

        return bytesEncoded;
    }

    /**
     * Prints a header line and each present field one level deeper, then a closing line.
     */
    public void print(PrintStream _out, String _varName, int _level)
    {
        indent(_out, _level);
        _out.println(_varName + labels[4] );
        if (cA != null) {
            cA.print (_out, labels[3], _level + 1);
        }
        if (pathLenConstraint != null) {
            pathLenConstraint.print (_out, labels[2], _level + 1);
        }
        indent(_out, _level);
        _out.println("");
    }
}
