/*
 * Holds one extension as an ASN.1 SEQUENCE of an object identifier, an optional boolean critical
 * flag and an octet string value, and converts it to and from BER. Decoding first resets the
 * fields with init. It then reads the three elements in order through a context bounded by the
 * outer length, and fails if the identifier or the value is missing. Encoding writes backwards
 * into the buffer, so the value is written first and the identifier last. A critical flag equal to
 * false is left out, matching the default that init and the two-value constructors set.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Boolean;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * ASN.1 Universal Class SEQUENCE.
 */
public class Extension extends Asn1Type {


    private static final long serialVersionUID = 55L;

    public Asn1ObjectIdentifier extnID;

    /**
     * Defaults to false in init and in the two-argument constructors, and decode keeps that
     * default when the encoding has no BOOLEAN element.
     */
    public Asn1Boolean critical;

    public Asn1OctetString extnValue;

    /**
     * Constructor.
     */
    public Extension() {
        // Leaves extnID and extnValue null, so encode throws until both are assigned.
        init();
    }

    /**
     * Stores the given objects as they are; a null critical is accepted, and encode and print then
     * skip it.
     */
    public Extension(Asn1ObjectIdentifier extnID_, Asn1Boolean critical_, Asn1OctetString extnValue_) {
        extnID = extnID_;
        critical = critical_;
        extnValue = extnValue_;
    }

    public Extension(Asn1ObjectIdentifier extnID_, Asn1OctetString extnValue_) {
        extnID = extnID_;
        critical = new Asn1Boolean(false);
        extnValue = extnValue_;
    }


    /**
     * Wraps the raw arrays in new ASN.1 objects, so callers can build an extension from plain
     * arcs, a flag and the value bytes.
     */
    public Extension(int[] extnID_, boolean critical_, byte[] extnValue_) {

        extnID = new Asn1ObjectIdentifier(extnID_);
        critical = new Asn1Boolean(critical_);
        extnValue = new Asn1OctetString(extnValue_);
    }

    public Extension(int[] extnID_, byte[] extnValue_) {

        extnID = new Asn1ObjectIdentifier(extnID_);
        critical = new Asn1Boolean(false);
        extnValue = new Asn1OctetString(extnValue_);
    }




    public void init() {
        extnID = null;
        critical = new Asn1Boolean(false);
        extnValue = null;
    }


    public boolean equals(Object pVal) {
        if (this == pVal) {
            return true;
        }
        if (!(pVal instanceof Extension)) {
            return false;
        }
        Extension compareVal = (Extension) pVal;
        // A null field matches only a null field, so two instances from the no-argument
        // constructor compare equal.
        if (extnID == null) {
            if (compareVal.extnID != null) {
                return false;
            }
        } else if (!extnID.equals(compareVal.extnID)) {
            return false;
        }
        if (critical == null) {
            if (compareVal.critical != null) {
                return false;
            }
        } else if (!critical.equals(compareVal.critical)) {
            return false;
        }
        if (extnValue == null) {
            return compareVal.extnValue == null;
        }
        return extnValue.equals(compareVal.extnValue);
    }


    public int hashCode() {
        // Folds in only non-null fields with factor 31, so equal objects hash alike; with all
        // three null the result stays 1.
        int result = 1;
        if (extnID != null) {
            result = 31 * result + extnID.hashCode();
        }
        if (critical != null) {
            result = 31 * result + critical.hashCode();
        }
        if (extnValue != null) {
            result = 31 * result + extnValue.hashCode();
        }
        return result;
    }


    public void decode(Asn1BerDecodeBuffer pBuffer, boolean explicit, int pTagLen)
            throws Asn1Exception, IOException {

        if (explicit) {
            try {
                // With explicit tagging the outer SEQUENCE tag is consumed here, and its length
                // replaces pTagLen for the context below.
                pTagLen = matchTag(pBuffer, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception e) {
                throw e;
            }
        }

        // Resetting before reading means a missing BOOLEAN leaves false, not a flag left over from
        // an earlier decode.
        init();
        Asn1BerDecodeContext lContext = new Asn1BerDecodeContext(pBuffer, pTagLen);
        IntHolder lLenHolder = new IntHolder();
        try {
            if (lContext.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM,
                    6, lLenHolder, false)) {
                extnID = new Asn1ObjectIdentifier();
                extnID.decode(pBuffer, true, lLenHolder.value);
            } else {
                throw new Asn1MissingRequiredException(pBuffer, texts[7]);
            }

        } catch (Asn1Exception e) {
            throw e;
        }
        try {
            // The BOOLEAN is optional: if the next tag differs, the match returns false and
            // decoding moves on to the value.
            if (lContext.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM,
                    1, lLenHolder, false)) {
                critical = new Asn1Boolean();
                critical.decode(pBuffer, true, lLenHolder.value);
            }
        } catch (Asn1Exception e) {
            throw e;
        }
        try {
            if (lContext.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM,
                    4, lLenHolder, false)) {
                extnValue = new Asn1OctetString();
                extnValue.decode(pBuffer, true, lLenHolder.value);
            } else {
                throw new Asn1MissingRequiredException(pBuffer, texts[6]);
            }
        } catch (Asn1Exception e) {
            throw e;
        }
        // The context is expired once all pTagLen bytes are consumed; otherwise the next tag is
        // inspected.
        if (lContext.expired()) {
            return;
        }
        Asn1Tag lTag = pBuffer.peekTag();
        try {
            // Another identifier, boolean or octet string after the value means a repeated or
            // misordered element; any other tag is left unread.
            if ((lTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 6)) ||
                    (lTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 1)) ||
                    (lTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4))) {
                throw new Asn1SeqOrderException();
            }
        } catch (Asn1Exception e) {
            throw e;
        }
    }

    public int encode(Asn1BerEncodeBuffer pBuffer, boolean explicit) throws Asn1Exception {
        int lLen = 0;
        // BER encode buffers fill from the end, so elements are encoded in reverse order and their
        // lengths are summed into lLen.
        if (extnValue != null) {
            lLen += extnValue.encode(pBuffer, true);
        } else {
            throw new Asn1MissingRequiredException(texts[0]);
        }
        if (critical != null) {
            // A false flag is not written, so decoding that output yields false again through
            // init.
            if (!critical.equals(false)) {
                lLen += critical.encode(pBuffer, true);
            }
        }
        if (extnID != null) {
            lLen += extnID.encode(pBuffer, true);
        } else {
            throw new Asn1MissingRequiredException(texts[1]);
        }
        if (explicit) {
            // The header covers the lLen bytes already written, and its own size is added to the
            // returned total.
            lLen += pBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, lLen);
        }
        return lLen;
    }


    /**
     * Prints the name line, then each non-null field one level deeper, then an empty line at the
     * original indent.
     */
    public void print(PrintStream pOut, String pVarName, int pIndentLevel) {
        indent(pOut, pIndentLevel);
        pOut.println(pVarName + texts[5]);
        if (extnID != null) {
            extnID.print(pOut, texts[3], pIndentLevel + 1);
        }
        if (critical != null) {
            critical.print(pOut, texts[2], pIndentLevel + 1);
        }
        if (extnValue != null) {
            extnValue.print(pOut, texts[4], pIndentLevel + 1);
        }

        indent(pOut, pIndentLevel);
        pOut.println("");
    }

    private static final String[] texts;

    static {
        // The message strings are stored XOR-masked with a repeating five-value mask.
        int[] mask = {58, 110, 25, 106, 87};
        String[] masked = {"", "", "", "", "", "", "", ""};
        texts = new String[masked.length];
        for (int k = 0; k < masked.length; k++) {
            char[] chars = masked[k].toCharArray();
            // Character j uses mask[j % 5], so position 7 is combined with mask[2].
            for (int j = 0; j < chars.length; j++) {
                chars[j] = (char) (chars[j] ^ mask[j % 5]);
            }
            texts[k] = new String(chars).intern();
        }
        setKey(a.a);
    }
}
/**
 * Encoder/decoder for ASN.1 SEQUENCE class Extension
 *
 */
