/*
 * Represents a signed OCSP basic response as a BER SEQUENCE of response data, signature algorithm,
 * signature bits and an optional certificate list under context tag [0]. decode reads the three
 * required parts in order and fails with a missing-element error naming the absent part. It then
 * reads the optional [0] block and rejects a known tag left over after them. encode writes the
 * same parts in reverse onto a backward-growing buffer and closes with the SEQUENCE header, while
 * a static block builds the names table used by error messages and print.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class BasicOCSPResponse extends Asn1Type {
    private static final long serialVersionUID = 55L;

    public ResponseData tbsResponseData;
    public AlgorithmIdentifier signatureAlgorithm;
    public Asn1BitString signature;

    /**
     * Optional; null means the [0] block is absent, and encode then skips it.
     */
    public _SeqOfCertificate certs;

    /**
     * Eleven labels filled by the static block; decode reads indexes 8 to 10, encode 0 to 2, and
     * print 3 to 7.
     */
    private static final String[] names;

    // Decodes the XOR-masked element names used in messages and printing
    static {
        String[] values = new String[11];
        String current = "";

        // The counter starts at -1, so the first pass lands in the default case and fills
        // values[0]; each case then stores into the next slot and advances i, and case 9 fills
        // values[10], publishes the table and leaves the loop.
        for (int i = -1; ; ) {
            int strCount = i;

            char[] chars = current.toCharArray();
            int index = 0, mod = chars.length;
            char currentChar;
            while (index < mod) {
                // Each character is XORed with one of five keys picked by its position modulo 5,
                // so positions 0 and 5 share a key; applying the same keys again restores the
                // input.
                int xKey = index % 5;
                currentChar = chars[index];
                switch (xKey) {
                    case 0:
                        currentChar = (char) (currentChar ^ 63);
                        break;
                    case 1:
                        currentChar = (char) (currentChar ^ 27);
                        break;
                    case 2:
                        currentChar = (char) (currentChar ^ 37);
                        break;
                    case 3:
                        currentChar = (char) (currentChar ^ 49);
                        break;
                    default:
                        currentChar = (char) (currentChar ^ 100);
                }
                chars[index] = currentChar;
                index++;
            }
            // Interning makes equal label texts share one String instance.
            String methodCallResult = new String(chars).intern();

            switch (strCount) {
                case 0:
                    values[1] = methodCallResult;
                    current = "";
                    i = 1;
                    continue;
                case 1:
                    values[2] = methodCallResult;
                    current = "";
                    i = 2;
                    continue;
                case 2:
                    values[3] = methodCallResult;
                    current = "";
                    i = 3;
                    continue;
                case 3:
                    values[4] = methodCallResult;
                    current = "";
                    i = 4;
                    continue;
                case 4:
                    values[5] = methodCallResult;
                    current = "";
                    i = 5;
                    continue;
                case 5:
                    values[6] = methodCallResult;
                    current = "";
                    i = 6;
                    continue;
                case 6:
                    values[7] = methodCallResult;
                    current = "";
                    i = 7;
                    continue;
                case 7:
                    values[8] = methodCallResult;
                    current = "";
                    i = 8;
                    continue;
                case 8:
                    values[9] = methodCallResult;
                    current = "";
                    i = 9;
                    continue;
                case 9:
                    values[10] = methodCallResult;

                    // names is assigned only here, after all eleven slots are set, and setKey runs
                    // only once the table exists.
                    names = values;
                    setKey(a.a);
                    break;

                default:
                    values[0] = methodCallResult;
                    current = "";
                    i = 0;
                    continue;
            }
            // Reached only from case 9, whose inner break exits just the switch, not the loop.
            break;
        }
    }

    public BasicOCSPResponse() {
        init();
    }

    public BasicOCSPResponse(ResponseData xtbsResponseData, AlgorithmIdentifier xsignatureAlgorithm, Asn1BitString xsignature, _SeqOfCertificate xcerts) {
        tbsResponseData = xtbsResponseData;
        signatureAlgorithm = xsignatureAlgorithm;
        signature = xsignature;
        certs = xcerts;
    }

    /**
     * Leaves certs null, so the encoded response carries no [0] certificate block.
     */
    public BasicOCSPResponse(ResponseData xtbsResponseData, AlgorithmIdentifier xsignatureAlgorithm, Asn1BitString xsignature) {
        tbsResponseData = xtbsResponseData;
        signatureAlgorithm = xsignatureAlgorithm;
        signature = xsignature;
    }

    public void init() {
        tbsResponseData = null;
        signatureAlgorithm = null;
        signature = null;
        certs = null;
    }

    public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {

        int length, i = _ocspValues.controlFlag;
        try {
            if (explicit)
                length = super.matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
            else
                length = implicitLength;
        } catch (Asn1Exception x) {
            throw x;
        }
        // Clears fields left from an earlier decode, so that a missing part shows up as null
        // rather than as an old value.
        init();

        Asn1BerDecodeContext context = new Asn1BerDecodeContext(asn1BerDecodeBuffer, length);
        IntHolder elemLen = new IntHolder();
        try {
            // Universal constructed tag 16 is the SEQUENCE tag; if it does not match,
            // tbsResponseData stays null and the check below reports the missing element.
            if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, elemLen, false)) {
                tbsResponseData = new ResponseData();
                tbsResponseData.decode(asn1BerDecodeBuffer, true, elemLen.value);
            }
        } catch (Asn1Exception x) {
            throw x;
        }
        if (tbsResponseData == null || i != 0)
            throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, names[10]);

        try {
            if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, elemLen, false)) {
                signatureAlgorithm = new AlgorithmIdentifier();
                signatureAlgorithm.decode(asn1BerDecodeBuffer, true, elemLen.value);
            }
        } catch (Asn1Exception x) {
            throw x;
        }
        if (signatureAlgorithm == null || i != 0)
            throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, names[9]);

        try {
            // Universal primitive tag 3 is the BIT STRING that holds the signature.
            if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 3, elemLen, false)) {
                signature = new Asn1BitString();
                signature.decode(asn1BerDecodeBuffer, true, elemLen.value);
            }
        } catch (Asn1Exception x) {
            throw x;
        }
        if (signature == null || i != 0)
            throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, names[8]);

        // The certificate list is an explicit [0] wrapper around a SEQUENCE, so the inner decode
        // reads its own SEQUENCE header inside it.
        if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, elemLen, true)) {
            int startPos = asn1BerDecodeBuffer.getByteCount();
            certs = new _SeqOfCertificate();
            certs.decode(asn1BerDecodeBuffer, true, elemLen.value);
            // Compares the bytes the inner decode consumed with the length the [0] tag declared; a
            // mismatch is a length error, except for indefinite length, where no declared value
            // exists to compare.
            int actualLen = asn1BerDecodeBuffer.getByteCount() - startPos;
            if (actualLen != elemLen.value && elemLen.value != Asn1Type.INDEFINITE_LENGTH)
                throw new Asn1InvalidLengthException();
        }

        // Bytes left in the sequence are peeked, not consumed: a tag of an element already handled
        // means elements were out of order or repeated, while any other tag passes without error.
        if (!context.expired()) {
            Asn1Tag tag = asn1BerDecodeBuffer.peekTag();

            if (tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16) ||
                    tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 3) ||
                    tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0))
                throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception {

        int tlvByteCount = 0;

        int i = _ocspValues.controlFlag;

        // Encoding runs back to front, so the optional certs go first: the inner SEQUENCE is
        // written, then the [0] tag and a length equal to its byte count.
        if (certs != null) {
            int tlByteCount = certs.encode(asn1BerEncodeBuffer, true);
            tlByteCount += asn1BerEncodeBuffer
                    .encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, tlByteCount);
            tlvByteCount += tlByteCount;
        }

        // Each required field is checked for null before encoding, so a partly built object fails
        // with an error naming the field instead of a NullPointerException.
        if (signature == null)
            throw new Asn1MissingRequiredException(names[1]);
        tlvByteCount += signature.encode(asn1BerEncodeBuffer, true);
        if (i != 0)
            throw new Asn1MissingRequiredException(names[1]);

        if (signatureAlgorithm == null)
            throw new Asn1MissingRequiredException(names[0]);
        tlvByteCount += signatureAlgorithm.encode(asn1BerEncodeBuffer, true);
        if (i != 0)
            throw new Asn1MissingRequiredException(names[0]);

        if (tbsResponseData == null)
            throw new Asn1MissingRequiredException(names[2]);
        tlvByteCount += tbsResponseData.encode(asn1BerEncodeBuffer, true);
        if (i != 0)
            throw new Asn1MissingRequiredException(names[2]);

        // tlvByteCount now covers all parts, which is exactly the content length the SEQUENCE
        // header needs.
        if (explicit)
            tlvByteCount += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, tlvByteCount);
        return tlvByteCount;
    }

    /**
     * Prints a label line, then each non-null part one level deeper, then a blank line at the
     * original depth; absent parts are skipped without notice.
     */
    public void print(PrintStream out, String tap, int treeDepth) {
        indent(out, treeDepth);
        out.println(tap + names[6]);
        if (tbsResponseData != null) {
            tbsResponseData.print(out, names[5], treeDepth + 1);
        }
        if (signatureAlgorithm != null) {
            signatureAlgorithm.print(out, names[3], treeDepth + 1);
        }
        if (signature != null) {
            signature.print(out, names[4], treeDepth + 1);
        }
        if (certs != null) {
            certs.print(out, names[7], treeDepth + 1);
        }

        indent(out, treeDepth);
        out.println("");
    }
}
