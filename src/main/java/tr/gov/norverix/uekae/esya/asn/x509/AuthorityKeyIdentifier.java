/*
 * Encodes and decodes, in ASN.1 BER, a SEQUENCE of three optional fields under implicit context
 * tags: [0] key identifier octets, [1] a constructed GeneralNames issuer and [2] a serial number
 * integer. Each field is null when absent. decode resets the fields, matches each tag in ascending
 * order and rejects a known tag left over after that pass. encode writes the fields in reverse
 * order into a buffer filled from its end. equals and hashCode compare the same three fields and
 * treat null as a value of its own.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class AuthorityKeyIdentifier extends Asn1Type
{
    private static final long serialVersionUID = 55L;

    /**
     * Null means absent; when present it is written under context tag [0] in place of the OCTET
     * STRING tag.
     */
    public Asn1OctetString keyIdentifier;
    public GeneralNames authorityCertIssuer;
    public Asn1BigInteger authorityCertSerialNumber;

    private static final String [] labels;
    static {
        // XOR-decodes the field labels used by print
        String [] a=new String[4];
        for(int k=0;k<a.length;k++){
            char b1[]="".toCharArray();
            for(int i=0;i<b1.length;i++){
                char c=b1[i];
                switch(i%5){
                case 0:c=(char)(c^'t');break;
                case 1:c=(char)(c^'X');break;
                case 2:c=(char)(c^'W');break;
                case 3:c=(char)(c^' ');break;
                default:
                    c=(char)(c^'E');
                }
                b1[i]=c;
            }
            a[k]=new String(b1).intern();
        }
        labels=a;
        setKey(tr.gov.norverix.uekae.esya.asn.x509.a.a);
    }

    /**
     * With every field null, an explicit encode yields only the SEQUENCE header with length zero,
     * two bytes in all.
     */
    public AuthorityKeyIdentifier()
    {
        init();
    }

    public AuthorityKeyIdentifier(
        Asn1OctetString keyIdentifier_,
        GeneralNames authorityCertIssuer_,
        Asn1BigInteger authorityCertSerialNumber_)
    {
        keyIdentifier = keyIdentifier_;
        authorityCertIssuer = authorityCertIssuer_;
        authorityCertSerialNumber = authorityCertSerialNumber_;
    }

    public AuthorityKeyIdentifier(
        byte [] keyIdentifier_,
        GeneralNames authorityCertIssuer_,
        Asn1BigInteger authorityCertSerialNumber_)
    {
        keyIdentifier = new Asn1OctetString (keyIdentifier_);
        authorityCertIssuer = authorityCertIssuer_;
        authorityCertSerialNumber = authorityCertSerialNumber_;
    }

    /**
     * decode calls this before reading, so a field from an earlier decode does not survive when
     * the new input leaves it out.
     */
    public void init()
    {
        keyIdentifier = null;
        authorityCertIssuer = null;
        authorityCertSerialNumber = null;
    }

    /**
     * Two nulls match and null against non-null differs; the loop body runs once and break leads
     * to the true result.
     */
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuthorityKeyIdentifier)) {
            return false;
        }
        AuthorityKeyIdentifier value =
            (AuthorityKeyIdentifier) obj;
        for (;;) {
            if (keyIdentifier == null) {
                if (value.keyIdentifier != null) {
                    return false;
                }
            } else if (!keyIdentifier.equals(value.keyIdentifier)) {
                return false;
            }
            if (authorityCertIssuer == null) {
                if (value.authorityCertIssuer != null) {
                    return false;
                }
            } else if (!authorityCertIssuer.equals(value.authorityCertIssuer)) {
                return false;
            }
            if (authorityCertSerialNumber == null) {
                if (value.authorityCertSerialNumber != null) {
                    return false;
                }
            } else if (!authorityCertSerialNumber.equals(value.authorityCertSerialNumber)) {
                return false;
            }
            break;
        }
        return true;
    }

    /**
     * Null fields are skipped rather than counted as zero, so an instance with no fields hashes to
     * 1 and one with only a key identifier to 31 + that identifier's hash.
     */
    public int hashCode() {
        final int PRIME = 31;
        int result = 1;
        if (keyIdentifier != null) {
            result = PRIME * result + keyIdentifier.hashCode();
        }
        if (authorityCertIssuer != null) {
            result = PRIME * result + authorityCertIssuer.hashCode();
        }
        if (authorityCertSerialNumber != null) {
            result = PRIME * result + authorityCertSerialNumber.hashCode();
        }
        return result;
    }

    /**
     * With explicit true the SEQUENCE tag is read and its length bounds the content; otherwise
     * implLength is the content length already taken from an outer tag.
     */
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLength)
        throws Asn1Exception, IOException 
    {
        int decodedLength = implLength;

        if (explicit) {
            decodedLength = matchTag(buffer, Asn1Tag.SEQUENCE);
        }

        init();

        // The context limits tag matching to this sequence's content; a match consumes the tag and
        // length and puts the content length in elmtLen.
        Asn1BerDecodeContext subBc =
            new Asn1BerDecodeContext (buffer, decodedLength);
        IntHolder elmtLen = new IntHolder();

        // Each field is decoded with explicit false because its context tag, already consumed,
        // replaces the type's own tag.
        if (subBc.matchElemTag(Asn1Tag.CTXT,Asn1Tag.PRIM,0,elmtLen, true)) {
            keyIdentifier = new Asn1OctetString();
            keyIdentifier.decode (buffer, false, elmtLen.value);
        }
        if (subBc.matchElemTag(Asn1Tag.CTXT,Asn1Tag.CONS,1,elmtLen, true)) 
        {
            // Bytes consumed by GeneralNames are counted and compared to the declared length; an
            // indefinite length has no count to check, so a mismatch is accepted only then.
            int elm2Start = buffer.getByteCount();
            authorityCertIssuer = new GeneralNames();
            authorityCertIssuer.decode (buffer, false, elmtLen.value);
            int actualLength = buffer.getByteCount() - elm2Start;

            if (actualLength != elmtLen.value) {
                if (elmtLen.value == Asn1Type.INDEFINITE_LENGTH) {
                    /* indefinite length is accepted without a length check */
                } else {
                    throw new Asn1InvalidLengthException(); 
                }                                            
            }
        }
        if (subBc.matchElemTag(Asn1Tag.CTXT,Asn1Tag.PRIM,2,elmtLen, true)) {
            authorityCertSerialNumber = new Asn1BigInteger();
            authorityCertSerialNumber.decode (buffer, false, elmtLen.value);
        }
        // A field tag still waiting here is out of order or repeated: for input [2] then [0], the
        // [0] check misses, [2] is decoded, and the remaining [0] throws.
        if (!subBc.expired()) {
            Asn1Tag T = buffer.peekTag ();
            if (T.equals (Asn1Tag.CTXT,Asn1Tag.PRIM,0)
                || T.equals (Asn1Tag.CTXT,Asn1Tag.CONS,1)
                || T.equals (Asn1Tag.CTXT,Asn1Tag.PRIM,2)) {
                throw new Asn1SeqOrderException(); 
            }
        }
    }

    /**
     * The buffer grows toward its start, so content goes in before its tag and length and the last
     * field is written first. Example: a 20-byte key identifier alone gives 20 + 1 tag + 1 length
     * = 22 bytes, and 24 with the explicit SEQUENCE header.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
        throws Asn1Exception 
    {
        /* calculate length */
        int bytesEncoded = 0;

        if (authorityCertSerialNumber != null) {
            int len = authorityCertSerialNumber.encode (buffer, false);
            len += buffer.encodeTagAndLength (
                Asn1Tag.CTXT, Asn1Tag.PRIM, 2, 
                len);
            bytesEncoded += len;
        }

        if (authorityCertIssuer != null) {
            int len = authorityCertIssuer.encode (buffer, false);
            len += buffer.encodeTagAndLength (
                Asn1Tag.CTXT, Asn1Tag.CONS, 1, 
                len);
            bytesEncoded += len;
        }

        if (keyIdentifier != null) {
            int len = keyIdentifier.encode (buffer, false);
            len += buffer.encodeTagAndLength (
                Asn1Tag.CTXT, Asn1Tag.PRIM, 0, 
                len);
            bytesEncoded += len;
        }
        // The SEQUENCE header covers the summed lengths of all fields written above.
        if (explicit) {
            bytesEncoded += buffer.encodeTagAndLength (Asn1Tag.SEQUENCE, bytesEncoded);
        }

        return bytesEncoded;
    }

    /**
     * Prints a header line, each present field one level deeper, then a closing line at this
     * level.
     */
    public void print(PrintStream _out, String _varName, int _level)
    {
        indent(_out, _level);
        _out.println(_varName + labels[3] );
        if (keyIdentifier != null) {
            keyIdentifier.print (_out, labels[1], _level + 1);
        }
        if (authorityCertIssuer != null) {
            authorityCertIssuer.print (_out, labels[0], _level + 1);
        }
        if (authorityCertSerialNumber != null) {
            authorityCertSerialNumber.print (_out, labels[2], _level + 1);
        }
        indent(_out, _level);
        _out.println("");
    }
}
