/*
 * Holds the six optional components of a CommonRules ASN.1 SEQUENCE and converts them to and from
 * BER. decode reads context tags [0] through [5] in ascending order into the public fields,
 * leaving absent ones null, and encode writes the non-null fields back under the same tags. Each
 * component is explicitly tagged: its own encoding sits inside a constructed context tag, so both
 * directions call the component's codec with explicit set to true. print walks the fields using
 * labels built once in the static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;

/** Common Rules  */
public class CommonRules extends com.objsys.asn1j.runtime.Asn1Type {

    private static final long serialVersionUID = 55L;
    /**
     * Every component is optional; null means the element is absent, and encode and print skip it.
     */
    public SignerAndVerifierRules signerAndVeriferRules;
    public SigningCertTrustCondition signingCertTrustCondition;
    public TimestampTrustCondition timeStampTrustCondition;
    public AttributeTrustCondition attributeTrustCondition;
    public AlgorithmConstraintSet algorithmConstraintSet;
    public SignPolExtensions signPolExtensions;

    public CommonRules() {
        init();
    }

    /**
     * Stores the given components as they are; any may be null to leave that element out of the
     * encoding.
     */
    public CommonRules (

            SignerAndVerifierRules new_signerAndVeriferRules,
            SigningCertTrustCondition new_signingCertTrustCondition,
            TimestampTrustCondition new_timeStampTrustCondition,
            AttributeTrustCondition new_attributeTrustCondition,
            AlgorithmConstraintSet new_algorithmConstraintSet,
            SignPolExtensions new_signPolExtensions
    ) {

        signerAndVeriferRules = new_signerAndVeriferRules;
        signingCertTrustCondition = new_signingCertTrustCondition;
        timeStampTrustCondition = new_timeStampTrustCondition;
        attributeTrustCondition = new_attributeTrustCondition;
        algorithmConstraintSet = new_algorithmConstraintSet;
        signPolExtensions = new_signPolExtensions;
    }

    /**
     * Resets every component to null; decode calls it first so a reused instance keeps no value
     * from an earlier decode.
     */
    public void init() {
        signerAndVeriferRules = null;
        signingCertTrustCondition = null;
        timeStampTrustCondition = null;
        attributeTrustCondition = null;
        algorithmConstraintSet = null;
        signPolExtensions = null;
    }

    /**
     * When explicit is true the outer SEQUENCE tag is read here and its length used; otherwise the
     * caller has already consumed the tag and a_expectedLen must give the content length.
     */
    public void decode(com.objsys.asn1j.runtime.Asn1BerDecodeBuffer berDecodeBuffer, boolean explicit, int a_expectedLen)
            throws com.objsys.asn1j.runtime.Asn1Exception, IOException {

        int bytesDecoded = 0;
        int explicitLen = 0;
        int startPos = 0;

        if (explicit) {
            try {
                // matchTag consumes the universal SEQUENCE tag and its length and throws an
                // Asn1Exception if another tag comes first; the catch only rethrows it.
                explicitLen = super.matchTag(berDecodeBuffer,com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE);
            } catch (com.objsys.asn1j.runtime.Asn1Exception e) {
                throw e;
            }

        } else {
            explicitLen = a_expectedLen;
        }

        init();
        // The context limits matching to explicitLen bytes, so a tag belonging to whatever follows
        // this SEQUENCE is not taken as one of its components.
        Asn1BerDecodeContext ctxt1 = new Asn1BerDecodeContext(berDecodeBuffer,explicitLen);

        IntHolder elemLen = new IntHolder();
        // Each while(true) block runs at most once and break just leaves it. matchElemTag consumes
        // the tag and length only when they match, storing the content length in elemLen, so an
        // absent element leaves the buffer untouched and the next tag is tried.
        while(true) {
            if (ctxt1.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, elemLen, true)) {
                startPos = berDecodeBuffer.getByteCount();
                signerAndVeriferRules = new SignerAndVerifierRules();
                signerAndVeriferRules.decode(berDecodeBuffer, true, elemLen.value);
                bytesDecoded = berDecodeBuffer.getByteCount();
                bytesDecoded -= startPos;
                // Checks that the component consumed exactly the bytes its length announced; with
                // an indefinite length the component's decode found the end itself, so no
                // comparison is made. For example, a [0] element of length 20 whose decode reads
                // only 18 bytes fails here.
                if ((bytesDecoded != elemLen.value) && (elemLen.value != Asn1Type.INDEFINITE_LENGTH)) {

                    throw new Asn1InvalidLengthException();
                }
                break;
            }
            break;
        }
        while(true) {
            if (ctxt1.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 1, elemLen, true)) {
                startPos = berDecodeBuffer.getByteCount();
                signingCertTrustCondition = new SigningCertTrustCondition();
                signingCertTrustCondition.decode(berDecodeBuffer, true, elemLen.value);
                bytesDecoded = berDecodeBuffer.getByteCount();
                bytesDecoded -= startPos;
                if ((bytesDecoded != elemLen.value) && (elemLen.value != Asn1Type.INDEFINITE_LENGTH)) {

                    throw new Asn1InvalidLengthException();
                }
                break;
            }
            break;
        }
        while(true) {
            if (ctxt1.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 2, elemLen, true)) {
                startPos = berDecodeBuffer.getByteCount();
                timeStampTrustCondition = new TimestampTrustCondition();
                timeStampTrustCondition.decode(berDecodeBuffer, true, elemLen.value);
                bytesDecoded = berDecodeBuffer.getByteCount();
                bytesDecoded -= startPos;
                if ((bytesDecoded != elemLen.value) && (elemLen.value != Asn1Type.INDEFINITE_LENGTH)) {

                    throw new Asn1InvalidLengthException();
                }
                break;
            }
            break;
        }
        while(true) {
            if (ctxt1.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 3, elemLen, true)) {
                startPos = berDecodeBuffer.getByteCount();
                attributeTrustCondition = new AttributeTrustCondition();
                attributeTrustCondition.decode(berDecodeBuffer, true, elemLen.value);
                bytesDecoded = berDecodeBuffer.getByteCount();
                bytesDecoded -= startPos;
                if ((bytesDecoded != elemLen.value) && (elemLen.value != Asn1Type.INDEFINITE_LENGTH)) {

                    throw new Asn1InvalidLengthException();
                }
                break;
            }
            break;
        }
        while(true) {
            if (ctxt1.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 4, elemLen, true)) {
                startPos = berDecodeBuffer.getByteCount();
                algorithmConstraintSet = new AlgorithmConstraintSet();
                algorithmConstraintSet.decode(berDecodeBuffer, true, elemLen.value);
                bytesDecoded = berDecodeBuffer.getByteCount();
                bytesDecoded -= startPos;
                if ((bytesDecoded != elemLen.value) && (elemLen.value != Asn1Type.INDEFINITE_LENGTH)) {

                    throw new Asn1InvalidLengthException();
                }
                break;
            }
            break;
        }
        while(true) {
            if (ctxt1.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 5, elemLen, true)) {
                startPos = berDecodeBuffer.getByteCount();
                signPolExtensions = new SignPolExtensions();
                signPolExtensions.decode(berDecodeBuffer, true, elemLen.value);
                bytesDecoded = berDecodeBuffer.getByteCount();
                bytesDecoded -= startPos;
                if ((bytesDecoded != elemLen.value) && (elemLen.value != Asn1Type.INDEFINITE_LENGTH)) {

                    throw new Asn1InvalidLengthException();
                }
                break;
            }
            break;
        }
        // Tags are tried only in ascending order, so a component that arrived out of order is
        // still unread at this point. If bytes remain and the next tag is one of [0]..[5], say [1]
        // after [3], it is reported as a sequence order error rather than ignored; any other
        // leftover tag is not checked here.
        if (!ctxt1.expired()) {
            Asn1Tag next_tag;

            next_tag = berDecodeBuffer.peekTag();
            if (next_tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0) ||
                next_tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1) ||
                next_tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 2) ||
                next_tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 3) ||
                next_tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 4) ||
                next_tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 5)) {
                throw new Asn1SeqOrderException();
            }
        }
    }

    /**
     * Returns the total bytes written for this value, including the SEQUENCE tag and length only
     * when explicit is true.
     */
    public int encode(com.objsys.asn1j.runtime.Asn1BerEncodeBuffer berEncBuf,
                      boolean explicit)
            throws com.objsys.asn1j.runtime.Asn1Exception {
        int size = 0;

        // Fields go from tag [5] down to [0] because the BER encode buffer is filled from its end
        // toward its start; each content is written before its own tag and length, and the
        // finished output reads in ascending tag order.
        if (signPolExtensions != null) {
            int contentLen = signPolExtensions.encode(berEncBuf, true);
            int tagAndLenSize = berEncBuf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 5, contentLen);
            // For instance, if only signingCertTrustCondition is set and its encoding takes 10
            // bytes, the [1] tag and short length add 2 and size becomes 12; an explicit SEQUENCE
            // header then adds 2 more, giving 14.
            size += contentLen + tagAndLenSize;
        }
        if (algorithmConstraintSet != null) {
            int contentLen = algorithmConstraintSet.encode(berEncBuf, true);
            int tagAndLenSize = berEncBuf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 4, contentLen);
            size += contentLen + tagAndLenSize;
        }
        if (attributeTrustCondition != null) {
            int contentLen = attributeTrustCondition.encode(berEncBuf, true);
            int tagAndLenSize = berEncBuf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 3, contentLen);
            size += contentLen + tagAndLenSize;
        }
        if (timeStampTrustCondition != null) {
            int contentLen = timeStampTrustCondition.encode(berEncBuf, true);
            int tagAndLenSize = berEncBuf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 2, contentLen);
            size += contentLen + tagAndLenSize;
        }
        if (signingCertTrustCondition != null) {
            int contentLen = signingCertTrustCondition.encode(berEncBuf, true);
            int tagAndLenSize = berEncBuf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 1, contentLen);
            size += contentLen + tagAndLenSize;
        }
        if (signerAndVeriferRules != null) {
            int contentLen = signerAndVeriferRules.encode(berEncBuf, true);
            int tagAndLenSize = berEncBuf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, contentLen);
            size += contentLen + tagAndLenSize;
        }
        if (explicit) {
            // At this point size is the content length that the SEQUENCE header announces.
            size += berEncBuf.encodeTagAndLength(com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE, size);
        }
        return size;
    }

    /**
     * Text used by print: index 0 follows the value name on the header line and the other six name
     * the components.
     */
    private static final String[] labels;

static {
    // Print labels are stored XOR-masked and unmasked once at class load.
    String[] encoded = {"", "", "", "", "", "", ""};
    // Seven entries, one for each index print uses; each result is interned so equal labels share
    // one instance.
    String[] strings = new String[7];

    for (int idx = 0; idx < strings.length; idx++) {
        char[] buf = encoded[idx].toCharArray();
        // The mask cycles through five seed values by position, so character k is combined with
        // the seed chosen by k % 5.
        for (int bufIdx = 0; bufIdx < buf.length; bufIdx++) {
            int seed;
            switch (bufIdx % 5) {
                case 0:
                    seed = 97;
                    break;
                case 1:
                    seed = 18;
                    break;
                case 2:
                    seed = 13;
                    break;
                case 3:
                    seed = 74;
                    break;
                default:
                    seed = 115;
                    break;
            }
            buf[bufIdx] = (char) (buf[bufIdx] ^ seed);
        }
        strings[idx] = new String(buf).intern();
    }

    labels = strings;
    setKey(a.a);
}


    /**
     * Prints the value name with the header label at level lvl, then each non-null component one
     * level deeper, then a closing line at the original indent. Label indices do not follow field
     * order: the timestamp condition uses labels[6] and the attribute condition labels[2].
     */
    @Override
    public void print(java.io.PrintStream ps, String valName, int lvl) {
        indent(ps, lvl);
        ps.println(valName + labels[0]);
        if (signerAndVeriferRules != null) {
            signerAndVeriferRules.print(ps, labels[1], lvl + 1);
        }
        if (signingCertTrustCondition != null) {
            signingCertTrustCondition.print(ps, labels[3], lvl + 1);
        }
        if (timeStampTrustCondition != null) {
            timeStampTrustCondition.print(ps, labels[6], lvl + 1);
        }
        if (attributeTrustCondition != null) {
            attributeTrustCondition.print(ps, labels[2], lvl + 1);
        }
        if (algorithmConstraintSet != null) {
            algorithmConstraintSet.print(ps, labels[4], lvl + 1);
        }
        if (signPolExtensions != null) {
            signPolExtensions.print(ps, labels[5], lvl + 1);
        }
        indent(ps, lvl);
        ps.println("");
    }
}
