/*
 * Holds a BER SEQUENCE of three optional elements, each carried under its own context-specific
 * constructed tag [0], [1] or [2] that takes the place of the inner type's own tag, and converts
 * it to and from bytes. decode matches the tags in order and lets IssuerSerial, GeneralNames and
 * ObjectDigestInfo decode only their contents. It then checks that each one consumed exactly its
 * declared length. encode writes the elements from [2] down to [0], wraps each in its context tag,
 * and adds the SEQUENCE header last. print lists the non-null fields with labels from the static
 * decodedStrings table.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.GeneralNames;

public class Holder extends Asn1Type {
    private static final long serialVersionUID = 55L;
    /**
     * Any of the three fields may be null; the encoded or decoded value then simply lacks that
     * element.
     */
    public IssuerSerial baseCertificateID;

    public GeneralNames entityName;

    public ObjectDigestInfo objectDigestInfo;

    /**
     * Leaves all fields null; encoding this with explicit true yields only the two bytes 30 00.
     */
    public Holder() {
        init();
    }

    public Holder(IssuerSerial baseCertificateID_, GeneralNames entityName_, ObjectDigestInfo objectDigestInfo_) {
        baseCertificateID = baseCertificateID_;
        entityName = entityName_;
        objectDigestInfo = objectDigestInfo_;
    }

    /**
     * Called at the start of decode so that a reused object keeps nothing from earlier input.
     */
    public void init() {
        baseCertificateID = null;

        entityName = null;

        objectDigestInfo = null;

    }

    public void decode(Asn1BerDecodeBuffer berbuf, boolean explicit, int berLength)
        throws Asn1Exception, IOException {

        if (explicit) {
            try {
                berLength = matchTag(berbuf, Asn1Tag.SEQUENCE);
            }
            catch (Asn1Exception ex) {
                throw ex;
            }
        }

        // First holds the buffer's byte count before an inner decode, then the number of bytes
        // that decode consumed.
        int elemLen;
        
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(berbuf, berLength);
        IntHolder lenHolder = new IntHolder();
        // For context tag [0], the inner value is decoded with explicit false, because this tag
        // stands in place of its own.
        if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, lenHolder, true)) {
            elemLen = berbuf.getByteCount();
            baseCertificateID = new IssuerSerial();
            baseCertificateID.decode(berbuf, false, lenHolder.value);
            elemLen = berbuf.getByteCount() - elemLen;
            // A definite length must match the bytes consumed exactly: a [0] declaring 20 bytes
            // whose content decodes in 18 throws Asn1InvalidLengthException, while an indefinite
            // length skips the check.
            if ((elemLen != lenHolder.value) && (lenHolder.value != Asn1Type.INDEFINITE_LENGTH))
                throw new Asn1InvalidLengthException();
        }
        // [1] carries the entity name and gets the same length check as [0].
        if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 1, lenHolder, true)) {
            elemLen = berbuf.getByteCount();
            entityName = new GeneralNames();
            entityName.decode(berbuf, false, lenHolder.value);
            elemLen = berbuf.getByteCount() - elemLen;
            if ((elemLen != lenHolder.value) && (lenHolder.value != Asn1Type.INDEFINITE_LENGTH))
                throw new Asn1InvalidLengthException();
        }
        // [2] carries the object digest info, with the same length check.
        if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 2, lenHolder, true)) {
            elemLen = berbuf.getByteCount();
            objectDigestInfo = new ObjectDigestInfo();
            objectDigestInfo.decode(berbuf, false, lenHolder.value);
            elemLen = berbuf.getByteCount() - elemLen;
            if ((elemLen != lenHolder.value) && (lenHolder.value != Asn1Type.INDEFINITE_LENGTH))
                throw new Asn1InvalidLengthException();
        }

        // Nothing is left in the sequence, so decoding is finished.
        if(context.expired())
            return;

        // A leftover [0], [1] or [2] means an element appeared after one that should follow it,
        // which is an ordering error; any other tag ends decoding without being read.
        Asn1Tag tag = berbuf.peekTag();

        try {if (!tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0)&&
                 !tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1)&&
                 !tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 2))
            return;

        throw new Asn1SeqOrderException();

    }    catch (Asn1Exception ex) {
            throw ex;
        }

    }

    /**
     * Returns the bytes written. Each element is encoded bare, and its context tag and length are
     * then added to its size; a 10-byte IssuerSerial body becomes A0 0A plus the body, 12 bytes in
     * all.
     */
    public int encode(Asn1BerEncodeBuffer berbuf, boolean explicit)
        throws Asn1Exception {
        int encodeLength = 0;

        int elemLen;

        if (objectDigestInfo != null) {
            elemLen = objectDigestInfo.encode(berbuf, false);
            elemLen += berbuf.encodeTagAndLength(
                Asn1Tag.CTXT, Asn1Tag.CONS, 2, elemLen);
            encodeLength += elemLen;
        }

        if (entityName != null) {
            elemLen = entityName.encode(berbuf, false);
            elemLen += berbuf.encodeTagAndLength(
                Asn1Tag.CTXT, Asn1Tag.CONS, 1, elemLen);
            encodeLength += elemLen;
        }

        if (baseCertificateID != null) {
            elemLen = baseCertificateID.encode(berbuf, false);
            elemLen += berbuf.encodeTagAndLength(
                Asn1Tag.CTXT, Asn1Tag.CONS, 0, elemLen);
            encodeLength += elemLen;
        }

        // The SEQUENCE header's length is the sum of all the wrapped elements.
        if (explicit) {
            encodeLength += berbuf.encodeTagAndLength(
                Asn1Tag.SEQUENCE, encodeLength);
        }
        return encodeLength;
    }

    @Override
    public void print(final PrintStream _out, final String _varName, final int _level) {
        try {
            indent(_out, _level);
            _out.println(_varName + decodedStrings[1]);
            if (baseCertificateID != null) baseCertificateID.print(_out, decodedStrings[0], _level + 1);
            if (entityName != null) entityName.print(_out, decodedStrings[3], _level + 1);
            if (objectDigestInfo != null) objectDigestInfo.print(_out, decodedStrings[2], _level + 1);
            indent(_out, _level);
            _out.println("");
        }catch(Asn1InvalidLengthException ex){
            throw ex;
        }
    }

    /**
     * Print labels looked up by index: 1 for the holder line, and 0, 3 and 2 for the three fields.
     */
    private static final String[] decodedStrings;
    static {
        // XOR-decodes the string table used for printing
        String[] encoded = { "", "", "", "" };
        String[] strs = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 0x78;
                        break;
                    case 1:
                        key = 0x4e;
                        break;
                    case 2:
                        key = 0x44;
                        break;
                    case 3:
                        key = 0x63;
                        break;
                    default:
                        key = 0x26;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            strs[index] = new String(chars).intern();
        }
        decodedStrings = strs;
        setKey(tr.gov.norverix.uekae.esya.asn.attrcert.KeyHolder.SecretKeyHolder);
    }
}
