/*
 * Holds one certificate policy: a required object identifier and an optional list of qualifiers.
 * Decoding requires the identifier first and then takes a following SEQUENCE as the qualifier
 * list, leaving the field null when none follows. Encoding writes the list only when it is set and
 * always requires the identifier. Both directions hand the list to
 * PolicyInformation_policyQualifiers, which also enforces at least one entry.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Objects;

/**
 * PolicyInformation ::= SEQUENCE { policyIdentifier CertPolicyId,
 *      policyQualifiers SEQUENCE SIZE (1..MAX) OF PolicyQualifierInfo OPTIONAL } (RFC 5280).
 */
public class PolicyInformation extends Asn1Type {

    private static final long serialVersionUID = 55L;

    public Asn1ObjectIdentifier policyIdentifier;
    public PolicyInformation_policyQualifiers policyQualifiers;

    public PolicyInformation() {
        init();
    }

    public PolicyInformation(Asn1ObjectIdentifier policyIdentifier_, PolicyInformation_policyQualifiers policyQualifiers_) {
        policyIdentifier = policyIdentifier_;
        policyQualifiers = policyQualifiers_;
    }

    /**
     * Builds the identifier from its arc numbers and leaves the qualifiers unset, so encoding
     * writes only the identifier.
     */
    public PolicyInformation(int[] policyIdentifier_) {
        policyIdentifier = new Asn1ObjectIdentifier(policyIdentifier_);
    }

    public void init() {
        policyIdentifier = null;
        policyQualifiers = null;
    }

    public boolean equals(Object o) {
        if (!(o instanceof PolicyInformation)) return false;
        PolicyInformation that = (PolicyInformation) o;
        return Objects.equals(policyIdentifier, that.policyIdentifier) && Objects.equals(policyQualifiers, that.policyQualifiers);
    }

    public int hashCode() {
        return Objects.hash(policyIdentifier, policyQualifiers);
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        int len = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;
        // Fields are cleared first so that an optional qualifier list from a previous decode
        // cannot survive into this one.
        init();

        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, len);
        IntHolder elemLen = new IntHolder();

        // Primitive universal tag 6 is OBJECT IDENTIFIER, and constructed 16 is SEQUENCE.
        if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 6, elemLen, false)) {
            policyIdentifier = new Asn1ObjectIdentifier();
            policyIdentifier.decode(buffer, true, elemLen.value);
        } else {
            throw new Asn1MissingRequiredException(buffer, "policyIdentifier");
        }

        // The qualifier list is optional: when the next element is not a SEQUENCE,
        // policyQualifiers stays null and decoding goes on.
        if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, elemLen, false)) {
            policyQualifiers = new PolicyInformation_policyQualifiers();
            policyQualifiers.decode(buffer, true, elemLen.value);
        }

        // Remaining bytes with an identifier or SEQUENCE tag mean a repeated or misplaced field
        // and are rejected; other trailing tags are left unread.
        if (!context.expired()) {
            Asn1Tag nextTag = buffer.peekTag();
            if (nextTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 6) || nextTag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16))
                throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0;
        // Encoded before the identifier because the buffer is filled backward, so the identifier
        // still comes first in the output.
        if (policyQualifiers != null)
            len += policyQualifiers.encode(buffer, true);
        if (policyIdentifier == null)
            throw new Asn1MissingRequiredException("policyIdentifier");
        len += policyIdentifier.encode(buffer, true);

        // With explicit true, the header length is the sum of both fields' encoded sizes.
        if (explicit)
            len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
        return len;
    }

    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + " {");
        if (policyIdentifier != null) policyIdentifier.print(_out, "policyIdentifier", _level + 1);
        if (policyQualifiers != null) policyQualifiers.print(_out, "policyQualifiers", _level + 1);
        indent(_out, _level);
        _out.println("}");
    }

    static {
        setKey(a.a);
    }
}
