/*
 * Models an ASN.1 SEQUENCE of a required OCTET STRING hash and an optional issuer-serial SEQUENCE,
 * with BER decode, encode and print. decode reads the two components in order into the public
 * fields and rejects a repeated or out-of-order component. It also consumes the end-of-contents
 * marker of an indefinite-length outer sequence. encode writes the components in reverse order
 * because the encode buffer fills from its end, and adds the outer SEQUENCE header last when
 * explicit is true. Names for printing and error reports come from a labels table built when the
 * class loads.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.PrintStream;

/**
 * Class for ESSCertID ASN.1 type
 */
public class ESSCertID extends Asn1Type {

    /**
     * Required; encoded with its own universal OCTET STRING tag and no context wrapper.
     */
    public Asn1OctetString certHash;
    /**
     * Optional; null leaves it out of the encoding.
     */
    public IssuerSerial issuerSerial;

    public ESSCertID () {
        init ();
    }

    public ESSCertID(Asn1OctetString certHash_, IssuerSerial issuerSerial_) {
        certHash = certHash_;
        issuerSerial = issuerSerial_;
    }

    /**
     * Leaves issuerSerial null, so encode writes only the hash.
     */
    public ESSCertID(Asn1OctetString certHash_) {
        certHash = certHash_;
    }

    public ESSCertID(byte[] certHash_, IssuerSerial issuerSerial_) {
        certHash = new Asn1OctetString(certHash_);
        issuerSerial = issuerSerial_;
    }

    public ESSCertID(byte[] certHash_) {
        certHash = new Asn1OctetString(certHash_);
    }

    /**
     * decode calls this before reading, so a message without issuerSerial does not keep one from a
     * previous decode.
     */
    public void init () {
        certHash = null;
        issuerSerial = null;
    }

    /**
     * Decode method
     * @param     elemLen     length of the element to decode, might not be used
    */
    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int elemLen) throws Asn1Exception, java.io.IOException
                             {

        int len;

        // With explicit true, the SEQUENCE tag is matched here and its length is used; otherwise
        // elemLen is the content length already read by the caller.
        if(explicit) {
            try {
                len = matchTag(buf, Asn1Tag.SEQUENCE);
            }
            catch (Asn1Exception ex) {
                throw ex;
            }
        }
        else
            len = elemLen;

        init ();

        Asn1BerDecodeContext subCtxt = new Asn1BerDecodeContext(buf, len);
        IntHolder lenHolder = new IntHolder();


        //Decode first component
        try {
            // The hash is required, so a missing universal primitive tag 4 here raises
            // Asn1MissingRequiredException.
            if (subCtxt.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM,
                            4, lenHolder, false)) {
                certHash = new Asn1OctetString();
                certHash.decode(buf, true, lenHolder.value);
                if (CMSVersion.controlFlag != 0) throw new Asn1MissingRequiredException(buf, labels[4]);
            }
            else
                throw new Asn1MissingRequiredException(buf, labels[4]);
        }
        catch (Asn1Exception ex) {
            throw ex;
        }

        //Decode second component
        try {
            // issuerSerial is optional: if the next tag is not a SEQUENCE, the field stays null.
            if (subCtxt.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS,
                            16, lenHolder, false)) {
                issuerSerial = new IssuerSerial();
                issuerSerial.decode(buf, true, lenHolder.value);

            }
        }
        catch (Asn1Exception ex) {
            throw ex;
        }

        // Leftover content that starts with either component tag means a repeated or misordered
        // component, which raises Asn1SeqOrderException.
        if (!subCtxt.expired()) {
            //Check sequence order
            Asn1Tag tag = buf.peekTag();

            if (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM,
                            4) ||

                tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS,
                            16))
                throw new Asn1SeqOrderException();

        }

        // An indefinite-length outer sequence ends with an end-of-contents marker, which must be
        // read here so the buffer is positioned after this element.
        if (explicit && len == Asn1Type.INDEFINITE_LENGTH)
            try {
                matchTag (buf, Asn1Tag.EOC);
            }
            catch (Asn1Exception ex) {
                throw ex;
            }

        return;
    }

    /**
     * Encode method
    */
    public int encode(Asn1BerEncodeBuffer buf, boolean explicit) throws Asn1Exception {

        // The buffer fills from end to start, so issuerSerial is written before certHash. For a
        // 20-byte hash with no issuerSerial, certHash adds 22 bytes and an explicit SEQUENCE
        // header adds 2 more, so encode returns 24.
        int len = 0;

        //Encode the second component
        if (issuerSerial != null) {
            len += issuerSerial.encode(buf, true);

        }

        //Encode the first component
        if (certHash != null) {
            len += certHash.encode(buf, true);
            if (CMSVersion.controlFlag != 0) throw new Asn1MissingRequiredException(labels[0]);
        }
        else {
            throw new Asn1MissingRequiredException(labels[0]);

        }

        if (explicit) {
            len += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
        }

        return len;
    }

    /**
     * Print method
    */
    public void print(PrintStream outStream, String name, int level) {

        //Print the sequence name
        indent(outStream, level);
        // Prints the heading, then each non-null component one level deeper; the catch blocks only
        // rethrow.
        outStream.println(name + labels [3]);

        //Print the components of the sequence
        try {
            if (certHash != null) {
                certHash.print(outStream, labels [2], level + 1);
            }
        }
        catch(Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if (issuerSerial != null) {
                issuerSerial.print(outStream, labels [1], level + 1);
            }
        }
        catch(Asn1MissingRequiredException e) {
            throw e;
        }

        indent(outStream, level);
        outStream.println("");


    }

    // Each label is stored XOR-masked with a five-value repeating key
    private static String decodeLabel(String encoded) {
        // Each character is XORed with one of five masks picked by its position modulo 5, and the
        // result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 89;
                    break;
                case 1:
                    mask = 106;
                    break;
                case 2:
                    mask = 124;
                    break;
                case 3:
                    mask = 69;
                    break;
                default:
                    mask = 123;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * Built at class load. encode reports index 0, print uses 1 to 3, and decode reports 4 when
     * the hash is missing.
     */
    private static final String [] labels = {
        decodeLabel(""),
        decodeLabel(""),
        decodeLabel(""),
        decodeLabel(""),
        decodeLabel("")
    };
    static { setKey(a.a); }


    private static final long serialVersionUID = 55;

}
