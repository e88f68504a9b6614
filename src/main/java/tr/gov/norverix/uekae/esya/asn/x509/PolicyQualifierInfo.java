/*
 * Pairs a qualifier identifier with a qualifier whose content type depends on that identifier.
 * Decoding requires the identifier and then keeps the next element whole, tag included, as an open
 * type without interpreting it. The identifier is not consulted, so any following element is
 * accepted. Encoding writes the qualifier and then the identifier, so the identifier comes first
 * in the output, and a missing one of either is an error.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Objects;

/**
 * PolicyQualifierInfo ::= SEQUENCE { policyQualifierId PolicyQualifierId,
 *      qualifier ANY DEFINED BY policyQualifierId } (RFC 5280): a CPSuri (IA5String) or a UserNotice.
 */
public class PolicyQualifierInfo extends Asn1Type {

    private static final long serialVersionUID = 55L;

    public Asn1ObjectIdentifier policyQualifierId;
    /**
     * Holds the complete encoded element, so its meaning is left to whoever reads
     * policyQualifierId.
     */
    public Asn1OpenType qualifier;

    public PolicyQualifierInfo() {
        init();
    }

    public PolicyQualifierInfo(Asn1ObjectIdentifier policyQualifierId_, Asn1OpenType qualifier_) {
        policyQualifierId = policyQualifierId_;
        qualifier = qualifier_;
    }

    public void init() {
        policyQualifierId = null;
        qualifier = null;
    }

    public boolean equals(Object o) {
        if (!(o instanceof PolicyQualifierInfo)) return false;
        PolicyQualifierInfo that = (PolicyQualifierInfo) o;
        return Objects.equals(policyQualifierId, that.policyQualifierId) && Objects.equals(qualifier, that.qualifier);
    }

    public int hashCode() {
        return Objects.hash(policyQualifierId, qualifier);
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        int len = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;
        // Cleared first so that fields from an earlier decode never remain.
        init();

        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, len);
        IntHolder elemLen = new IntHolder();

        if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 6, elemLen, false)) {
            policyQualifierId = new Asn1ObjectIdentifier();
            policyQualifierId.decode(buffer, true, elemLen.value);
        } else {
            throw new Asn1MissingRequiredException(buffer, "policyQualifierId");
        }

        // After the identifier there must be at least one more byte in this sequence's content;
        // otherwise the required qualifier is missing.
        if (context.expired())
            throw new Asn1MissingRequiredException(buffer, "qualifier");
        qualifier = new Asn1OpenType();
        // The open type reads whatever tag and length come next; unlike PolicyInformation, no
        // check for leftover elements follows.
        qualifier.decode(buffer, true, 0);
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        if (qualifier == null)
            throw new Asn1MissingRequiredException("qualifier");
        // The qualifier is written first because the buffer fills backward, which puts it after
        // the identifier in the output.
        int len = qualifier.encode(buffer, true);
        if (policyQualifierId == null)
            throw new Asn1MissingRequiredException("policyQualifierId");
        len += policyQualifierId.encode(buffer, true);

        if (explicit)
            len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
        return len;
    }

    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + " {");
        if (policyQualifierId != null) policyQualifierId.print(_out, "policyQualifierId", _level + 1);
        if (qualifier != null) qualifier.print(_out, "qualifier", _level + 1);
        indent(_out, _level);
        _out.println("}");
    }

    static {
        setKey(a.a);
    }
}
