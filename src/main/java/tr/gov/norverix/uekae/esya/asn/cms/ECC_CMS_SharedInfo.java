/*
 * Models an ASN.1 SEQUENCE of an algorithm identifier and two octet strings, and converts it to
 * and from BER with the ASN.1 runtime. decode reads the identifier, an optional context-tagged [0]
 * octet string and a required [2] octet string, in that order, into the public fields. encode
 * writes them back in reverse order because the encode buffer fills from its end. print dumps the
 * non-null fields as an indented tree. Names used in printing and in error reports come from the
 * labels table, which is built once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.PrintStream;

/**
 * Class for the ECC_CMS_SharedInfo ASN.1 type
 */
public class ECC_CMS_SharedInfo extends Asn1Type {

    /**
     * Required first component, matched on a universal constructed tag 16 (SEQUENCE); a null value
     * makes encode throw Asn1MissingRequiredException.
     */
    public tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier keyInfo;
    /**
     * Optional second component, wrapped in an explicit context tag [0]; null means the element is
     * left out of the encoding.
     */
    public Asn1OctetString entityUInfo;
    /**
     * Required third component, wrapped in an explicit context tag [2]; a null value makes encode
     * throw.
     */
    public Asn1OctetString suppPubInfo;

    /**
     * Leaves every field null, ready for decode or for setting fields before encode.
     */
    public ECC_CMS_SharedInfo () {
        init ();
    }

    public ECC_CMS_SharedInfo(tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier keyInfo_, Asn1OctetString entityUInfo_, Asn1OctetString suppPubInfo_) {
        keyInfo = keyInfo_;
        entityUInfo = entityUInfo_;
        suppPubInfo = suppPubInfo_;
    }

    /**
     * Leaves entityUInfo null, so encode omits the [0] element.
     */
    public ECC_CMS_SharedInfo(tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier keyInfo_, Asn1OctetString suppPubInfo_) {
        keyInfo = keyInfo_;
        suppPubInfo = suppPubInfo_;
    }

    /**
     * Wraps the raw byte arrays in octet-string objects.
     */
    public ECC_CMS_SharedInfo(tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier keyInfo_, byte[] entityUInfo_, byte[] suppPubInfo_) {
        keyInfo = keyInfo_;
        entityUInfo = new Asn1OctetString(entityUInfo_);
        suppPubInfo = new Asn1OctetString(suppPubInfo_);
    }

    public ECC_CMS_SharedInfo(tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier keyInfo_, byte[] suppPubInfo_) {
        keyInfo = keyInfo_;
        suppPubInfo = new Asn1OctetString(suppPubInfo_);
    }

    /**
     * decode calls this first, so values from an earlier decode cannot survive into a message that
     * lacks them.
     */
    public void init () {
        keyInfo = null;
        entityUInfo = null;
        suppPubInfo = null;
    }

    /**
     * Decode method
     * @param     elemLen     length of the element to decode, might not be used
    */
    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int elemLen) throws Asn1Exception, java.io.IOException
                             {

        // With explicit true, the outer SEQUENCE tag is read from buf and its length is used;
        // otherwise the caller has already consumed the tag and passes the content length in
        // elemLen.
        int len;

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

        // The sub-context limits component matching to len bytes, so expired() later tells whether
        // any content remains.
        Asn1BerDecodeContext subCtxt = new Asn1BerDecodeContext(buf, len);
        IntHolder lenHolder = new IntHolder();
        int localLen;


        //Decode first component
        try {
            // keyInfo is required, so a missing SEQUENCE tag at this point raises
            // Asn1MissingRequiredException.
            if (subCtxt.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS,
                            16, lenHolder, false)) {
                keyInfo = new tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier();
                keyInfo.decode(buf, true, lenHolder.value);
                if (CMSVersion.controlFlag != 0) throw new Asn1MissingRequiredException(buf, labels[7]);
            }
            else
                throw new Asn1MissingRequiredException(buf, labels[7]);
        }
        catch (Asn1Exception ex) {
            throw ex;
        }

        //Decode second component
        try {
            if (subCtxt.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS,
                            0, lenHolder, true)) {

                // The bytes consumed by the inner octet string must equal the [0] length unless
                // that length is indefinite. For example, a [0] length of 6 holding a 4-byte value
                // needs exactly 6 bytes read: tag, length and 4 content bytes.
                localLen = buf.getByteCount();
                entityUInfo = new Asn1OctetString();
                entityUInfo.decode(buf, true, lenHolder.value);
                localLen = buf.getByteCount() - localLen;

                if (!(localLen == lenHolder.value) &&
                    (lenHolder.value != Asn1Type.INDEFINITE_LENGTH)) {
                    throw new Asn1InvalidLengthException();
                }
            }
        }
        catch (Asn1Exception ex) {
            throw ex;
        }

        //Decode third component
        try {
            // Unlike [0], the [2] element is required, so a missing tag raises
            // Asn1MissingRequiredException; its length is checked the same way.
            if (subCtxt.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS,
                            2, lenHolder, true)) {

                localLen = buf.getByteCount();
                suppPubInfo = new Asn1OctetString();
                suppPubInfo.decode(buf, true, lenHolder.value);
                localLen = buf.getByteCount() - localLen;

                if (!(localLen == lenHolder.value) &&
                    (lenHolder.value != Asn1Type.INDEFINITE_LENGTH)) {
                    throw new Asn1InvalidLengthException();
                }

                if (CMSVersion.controlFlag != 0) throw new Asn1MissingRequiredException(buf, labels[6]);
            }
            else
                throw new Asn1MissingRequiredException(buf, labels[6]);
        }
        catch (Asn1Exception ex) {
            throw ex;
        }

        // If bytes remain and the next tag matches any of the three component tags, a component is
        // repeated or out of order, so Asn1SeqOrderException is thrown; any other tag is left
        // unread.
        if (!subCtxt.expired()) {
            //Check sequence order
            Asn1Tag tag = buf.peekTag();

            if (tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS,
                            16)) {
                  throw new Asn1SeqOrderException();
            }

            if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS,
                            0)) {
                  throw new Asn1SeqOrderException();
            }

            if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS,
                            2)) {
                  throw new Asn1SeqOrderException();
            }

        }

        return;
    }

    /**
     * Encode method
    */
    public int encode(Asn1BerEncodeBuffer buf, boolean explicit) throws Asn1Exception {

        // The encode buffer fills from its end toward its start, so components are written last to
        // first and the outer tag last; len sums every byte written.
        int len = 0;

        //Encode the third component
        if (suppPubInfo != null) {
            int suppPubInfoLen = suppPubInfo.encode(buf, true);

            // Adds the [2] wrapper's tag and length around the octet string. A 4-byte value gives
            // 6 inner bytes plus 2 wrapper bytes, adding 8 to len.
            len += suppPubInfoLen + buf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 2, suppPubInfoLen);
            if (CMSVersion.controlFlag != 0) throw new Asn1MissingRequiredException(labels[4]);
        }
        else {
            throw new Asn1MissingRequiredException(labels[4]);

        }

        //Encode the second component
        if (entityUInfo != null) {
            // Skipped when null because the component is optional.
            int entityUInfoLen = entityUInfo.encode(buf, true);

            len += entityUInfoLen + buf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, entityUInfoLen);
        }

        //Encode the first component
        if (keyInfo != null) {
            // keyInfo writes its own SEQUENCE tag, so no wrapper is added here.
            len += keyInfo.encode(buf, true);
            if (CMSVersion.controlFlag != 0) throw new Asn1MissingRequiredException(labels[5]);
        }
        else {
            throw new Asn1MissingRequiredException(labels[5]);

        }

        // With explicit true, the SEQUENCE tag and total length go in front, and the returned len
        // counts them too.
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
        // Prints the sequence heading, then each non-null component one level deeper; the catch
        // blocks only rethrow.
        outStream.println(name + labels [1]);

        //Print the components of the sequence
        try {
            if (keyInfo != null) {
                keyInfo.print(outStream, labels [2], level + 1);
            }
        }
        catch(Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if (entityUInfo != null) {
                entityUInfo.print(outStream, labels [0], level + 1);
            }
        }
        catch(Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if (suppPubInfo != null) {
                suppPubInfo.print(outStream, labels [3], level + 1);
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
        // XORs each character with one of five masks chosen by position modulo 5, then interns the
        // result so equal labels share one pooled instance.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 81;
                    break;
                case 1:
                    mask = 102;
                    break;
                case 2:
                    mask = 56;
                    break;
                case 3:
                    mask = 41;
                    break;
                default:
                    mask = 87;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * Built once at class load. print uses indices 0 to 3, and encode (4, 5) and decode (6, 7) use
     * the rest when reporting a missing component.
     */
    private static final String [] labels = {
        decodeLabel(""),
        decodeLabel(""),
        decodeLabel(""),
        decodeLabel(""),
        decodeLabel(""),
        decodeLabel(""),
        decodeLabel(""),
        decodeLabel("")
    };
    static { setKey(a.a); }


    private static final long serialVersionUID = 55;

}
