/*
 * Models a BER-encoded SEQUENCE of ten optional fields, each carried under its own
 * context-specific tag from [0] to [9], and moves it between bytes and Java objects with the asn1j
 * runtime. decode reads the fields in tag order, filling a field only when its tag comes next, and
 * rejects a known tag that shows up late. encode writes the fields last-to-first, placing each tag
 * and length after its content, so the buffer is built from the back toward the front. A null
 * field means absent: encode skips it and print leaves it out. print takes its field labels from a
 * static table built once when the class loads, and decode may bump a counter shared through
 * BaseASNWrapper.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;
import tr.gov.norverix.uekae.esya.asn.x509.Extensions;
import tr.gov.norverix.uekae.esya.asn.x509.Name;
import tr.gov.norverix.uekae.esya.asn.x509.SubjectPublicKeyInfo;
import tr.gov.norverix.uekae.esya.asn.x509.Version;

public class CertTemplate extends Asn1Type {
    private static final long serialVersionUID = 55L;
    /**
     * Decoded from primitive tag [0]; the remaining fields follow the same pattern with tags [1]
     * to [9] in declaration order, marked primitive or constructed as decode and encode show.
     */
    public Version version;
    public Asn1BigInteger serialNumber;
    public AlgorithmIdentifier signingAlg;
    public Name issuer;
    public OptionalValidity validity;
    public Name subject;
    public SubjectPublicKeyInfo publicKey;
    public Asn1BitString issuerUID;
    public Asn1BitString subjectUID;
    public Extensions extensions;


    public CertTemplate() {
        init();
    }

    /**
     * Stores the given references as they are, with no checks; any argument may be null to leave
     * that field out of the encoding.
     */
    public CertTemplate(Version version_, Asn1BigInteger serialNumber_, AlgorithmIdentifier signingAlg_, Name issuer_, OptionalValidity validity_, Name subject_, SubjectPublicKeyInfo publicKey_, Asn1BitString issuerUID_, Asn1BitString subjectUID_, Extensions extensions_) {
        version = version_;
        serialNumber = serialNumber_;
        signingAlg = signingAlg_;
        issuer = issuer_;
        validity = validity_;
        subject = subject_;
        publicKey = publicKey_;
        issuerUID = issuerUID_;
        subjectUID = subjectUID_;
        extensions = extensions_;
    }

    /**
     * Same as the other full constructor, but builds the Version from a plain number.
     */
    public CertTemplate(long version_, Asn1BigInteger serialNumber_, AlgorithmIdentifier signingAlg_, Name issuer_, OptionalValidity validity_, Name subject_, SubjectPublicKeyInfo publicKey_, Asn1BitString issuerUID_, Asn1BitString subjectUID_, Extensions extensions_) {
        version = new Version(version_);
        serialNumber = serialNumber_;
        signingAlg = signingAlg_;
        issuer = issuer_;
        validity = validity_;
        subject = subject_;
        publicKey = publicKey_;
        issuerUID = issuerUID_;
        subjectUID = subjectUID_;
        extensions = extensions_;
    }

    /**
     * decode calls this first, so a reused instance never keeps a field from an earlier decode
     * that the new input leaves out.
     */
    public void init() {
        version = null;
        serialNumber = null;
        signingAlg = null;
        issuer = null;
        validity = null;
        subject = null;
        publicKey = null;
        issuerUID = null;
        subjectUID = null;
        extensions = null;
    }

    /**
     * With explicit true, the outer SEQUENCE tag is read here and its length replaces
     * expectedLength; with false, the caller has already read the tag and expectedLength must be
     * the content length.
     */
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int expectedLength) throws Asn1Exception, IOException {
        // Read before any decoding, and acted on only if decoding finishes without an exception.
        int flowFlag = CertId.flag;
        try {
            if (explicit) {
                expectedLength = matchTag(buffer, Asn1Tag.SEQUENCE);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }

        init();
        // The context bounds all element matching to expectedLength bytes, so fields past the end
        // of this SEQUENCE are never read as its own.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, expectedLength);
        IntHolder lenHolder = new IntHolder();

        // On a match, the tag and length are consumed and the content length is left in lenHolder;
        // on no match, nothing is consumed and the field stays null.
        if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 0, lenHolder, true)) {
            int start = buffer.getByteCount();
            version = new Version();
            version.decode(buffer, false, lenHolder.value);
            try {
                // The nested decoder must use exactly the declared length; for example, a [0]
                // element declaring 3 bytes whose content consumes 2 fails here, unless the length
                // was indefinite.
                if ((buffer.getByteCount() - start != lenHolder.value) && (lenHolder.value != Asn1Type.INDEFINITE_LENGTH)) {
                    throw new Asn1InvalidLengthException();
                }
            } catch (Asn1Exception ex) {
                throw ex;
            }
        }

        try {
            // The primitive fields [1], [7] and [8] are decoded directly at the declared length,
            // with no consumed-bytes check afterwards.
            if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 1, lenHolder, true)) {
                serialNumber = new Asn1BigInteger();
                serialNumber.decode(buffer, false, lenHolder.value);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }

        // Constructed fields [2] to [6] and [9] repeat the version pattern: note the start offset,
        // decode the nested type implicitly, then compare bytes used with the declared length.
        if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 2, lenHolder, true)) {
            int start = buffer.getByteCount();
            signingAlg = new AlgorithmIdentifier();
            signingAlg.decode(buffer, false, lenHolder.value);
            try {
                if ((buffer.getByteCount() - start != lenHolder.value) && (lenHolder.value != Asn1Type.INDEFINITE_LENGTH)) {
                    throw new Asn1InvalidLengthException();
                }
            } catch (Asn1Exception ex) {
                throw ex;
            }
        }

        if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 3, lenHolder, true)) {
            int start = buffer.getByteCount();
            issuer = new Name();
            issuer.decode(buffer, false, lenHolder.value);
            try {
                if ((buffer.getByteCount() - start != lenHolder.value) && (lenHolder.value != Asn1Type.INDEFINITE_LENGTH)) {
                    throw new Asn1InvalidLengthException();
                }
            } catch (Asn1Exception ex) {
                throw ex;
            }
        }

        if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 4, lenHolder, true)) {
            int start = buffer.getByteCount();
            validity = new OptionalValidity();
            validity.decode(buffer, false, lenHolder.value);
            try {
                if ((buffer.getByteCount() - start != lenHolder.value) && (lenHolder.value != Asn1Type.INDEFINITE_LENGTH)) {
                    throw new Asn1InvalidLengthException();
                }
            } catch (Asn1Exception ex) {
                throw ex;
            }
        }

        if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 5, lenHolder, true)) {
            int start = buffer.getByteCount();
            subject = new Name();
            subject.decode(buffer, false, lenHolder.value);
            try {
                if ((buffer.getByteCount() - start != lenHolder.value) && (lenHolder.value != Asn1Type.INDEFINITE_LENGTH)) {
                    throw new Asn1InvalidLengthException();
                }
            } catch (Asn1Exception ex) {
                throw ex;
            }
        }

        if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 6, lenHolder, true)) {
            int start = buffer.getByteCount();
            publicKey = new SubjectPublicKeyInfo();
            publicKey.decode(buffer, false, lenHolder.value);
            try {
                if ((buffer.getByteCount() - start != lenHolder.value) && (lenHolder.value != Asn1Type.INDEFINITE_LENGTH)) {
                    throw new Asn1InvalidLengthException();
                }
            } catch (Asn1Exception ex) {
                throw ex;
            }
        }

        try {
            if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 7, lenHolder, true)) {
                issuerUID = new Asn1BitString();
                issuerUID.decode(buffer, false, lenHolder.value);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }

        try {
            if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 8, lenHolder, true)) {
                subjectUID = new Asn1BitString();
                subjectUID.decode(buffer, false, lenHolder.value);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }

        if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 9, lenHolder, true)) {
            int start = buffer.getByteCount();
            extensions = new Extensions();
            extensions.decode(buffer, false, lenHolder.value);
            try {
                if ((buffer.getByteCount() - start != lenHolder.value) && (lenHolder.value != Asn1Type.INDEFINITE_LENGTH)) {
                    throw new Asn1InvalidLengthException();
                }
            } catch (Asn1Exception ex) {
                throw ex;
            }
        }
        // Runs only when bytes are left in this SEQUENCE. For example, input ordered [3] then [0]
        // decodes [3], passes over every later slot, and then finds [0] here. A leftover tag
        // outside [0] to [9] is not rejected and stays unread.
        if (!context.expired()) {
            Asn1Tag tag = buffer.peekTag();
            try {
                // a known element left over at this point appeared out of order
                if (tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 0) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 1) || tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 2) || tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 3) || tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 4) || tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 5) || tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 6) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 7) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 8) || (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 9))) {
                    throw new Asn1SeqOrderException();
                }
            } catch (Asn1Exception ex) {
                throw ex;
            }
        }
        // The shared counter is read, incremented and written back in three separate steps.
        if (flowFlag != 0) {
            int counter = BaseASNWrapper.flowCounter;
            counter++;
            BaseASNWrapper.flowCounter = counter;
        }
    }

    /**
     * Returns the number of bytes written, including the SEQUENCE header when explicit is true.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int totalLen = 0;
        // Content is written before its tag and length, and the highest tag first, so the bytes
        // come out in ascending tag order.
        if (null != extensions) {
            int elemLen = extensions.encode(buffer, false);
            // Each field adds content plus header; for example, 3 content bytes under a short-form
            // header of 2 bytes add 5 to totalLen.
            totalLen += (elemLen + buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 9, elemLen));
        }


        if (null != subjectUID) {
            int elemLen = subjectUID.encode(buffer, false);
            totalLen += (elemLen + buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 8, elemLen));
        }


        if (null != issuerUID) {
            int elemLen = issuerUID.encode(buffer, false);
            totalLen += (elemLen + buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 7, elemLen));
        }


        if (null != publicKey) {
            int elemLen = publicKey.encode(buffer, false);
            totalLen += (elemLen + buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 6, elemLen));
        }


        if (null != subject) {
            int elemLen = subject.encode(buffer, false);
            totalLen += (elemLen + buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 5, elemLen));
        }


        if (null != validity) {
            int elemLen = validity.encode(buffer, false);
            totalLen += (elemLen + buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 4, elemLen));
        }


        if (null != issuer) {
            int elemLen = issuer.encode(buffer, false);
            totalLen += (elemLen + buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 3, elemLen));
        }


        if (null != signingAlg) {
            int elemLen = signingAlg.encode(buffer, false);
            totalLen += (elemLen + buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 2, elemLen));
        }


        if (null != serialNumber) {
            int elemLen = serialNumber.encode(buffer, false);
            totalLen += (elemLen + buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 1, elemLen));
        }


        if (null != version) {
            int elemLen = version.encode(buffer, false);
            totalLen += (elemLen + buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 0, elemLen));
        }


        // totalLen now holds all field bytes, which become the SEQUENCE content length; the header
        // is added on top, so the result covers the whole element.
        if (explicit) {
            totalLen += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLen);
        }
        return totalLen;
    }

    /**
     * Prints the label for this type, then each non-null field one indent level deeper in
     * declaration order, and ends with an indented empty line.
     */
    @Override
    public void print(PrintStream out, String fieldName, int indentLevel) {
        try {
            indent(out, indentLevel);
            // Label indexes do not follow field order; each call picks its own slot in
            // printLabels, and all 11 slots from 0 to 10 are used.
            out.println(fieldName + printLabels[5]);
            if (version != null) {
                version.print(out, printLabels[4], indentLevel + 1);
            }
        } catch (Asn1InvalidLengthException e) {
            throw e;
        }
        try {
            if (serialNumber != null) {
                serialNumber.print(out, printLabels[9], indentLevel + 1);
            }
        } catch (Asn1InvalidLengthException e) {
            throw e;
        }
        try {
            if (signingAlg != null) {
                signingAlg.print(out, printLabels[7], indentLevel + 1);
            }
        } catch (Asn1InvalidLengthException e) {
            throw e;
        }
        try {
            if (issuer != null) {
                issuer.print(out, printLabels[10], indentLevel + 1);
            }
        } catch (Asn1InvalidLengthException e) {
            throw e;
        }
        try {
            if (validity != null) {
                validity.print(out, printLabels[3], indentLevel + 1);
            }
        } catch (Asn1InvalidLengthException e) {
            throw e;
        }
        try {
            if (subject != null) {
                subject.print(out, printLabels[2], indentLevel + 1);
            }
        } catch (Asn1InvalidLengthException e) {
            throw e;
        }
        try {
            if (publicKey != null) {
                publicKey.print(out, printLabels[0], indentLevel + 1);
            }
        } catch (Asn1InvalidLengthException e) {
            throw e;
        }
        try {
            if (issuerUID != null) {
                issuerUID.print(out, printLabels[1], indentLevel + 1);
            }
        } catch (Asn1InvalidLengthException e) {
            throw e;
        }
        try {
            if (subjectUID != null) {
                subjectUID.print(out, printLabels[8], indentLevel + 1);
            }
        } catch (Asn1InvalidLengthException e) {
            throw e;
        }
        try {
            if (extensions != null) {
                extensions.print(out, printLabels[6], indentLevel + 1);
            }
        } catch (Asn1InvalidLengthException e) {
            throw e;
        }
        indent(out, indentLevel);
        out.println("");
    }

    /**
     * Set once in the static initializer and only read afterwards.
     */
    private static final String printLabels[];

    static {
        // The table has 11 entries, one per index print uses.
        String as[] = {
            "", "", "", "", "", "", "", "", "", "", ""
        };
        String labels[] = new String[as.length];
        for (int i = 0; i < as.length; i++) {
            // Each entry is unmasked once at class load, so print does no decoding per call.
            labels[i] = unmaskLabel(as[i]);
        }

        printLabels = labels;
        setKey(a.a);
    }

    // labels are stored XOR-masked with a repeating five-value key
    private static String unmaskLabel(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 44;
                    break;
                case 1:
                    mask = 71;
                    break;
                case 2:
                    mask = 70;
                    break;
                case 3:
                    mask = 121;
                    break;
                default:
                    mask = 92;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        // Interning makes equal labels share a single String instance.
        return new String(chars).intern();
    }
}
