/*
 * Holds the body of a version-1 attribute certificate, a SEQUENCE of nine members, and converts it
 * to and from BER. decode walks the members in schema order with a decode context bounded by the
 * sequence length. It decodes each optional member only when its tag comes next and throws
 * Asn1MissingRequiredException when a required member is absent. encode writes the members last to
 * first, skips absent optional members, and adds the SEQUENCE header when explicit is set. The
 * public fields are null when absent, except version, which init sets to v1.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;
import tr.gov.norverix.uekae.esya.asn.x509.Extensions;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralNames;

/*
 *     AttributeCertificateInfoV1 ::= SEQUENCE {
 *         version AttCertVersionV1 DEFAULT v1,
 *         subject CHOICE {
 *             baseCertificateID [0] IssuerSerial,
 *             subjectName [1] GeneralNames },
 *         issuer GeneralNames,
 *         signature AlgorithmIdentifier,
 *         serialNumber CertificateSerialNumber,
 *         attCertValidityPeriod AttCertValidityPeriod,
 *         attributes SEQUENCE OF Attribute,
 *         issuerUniqueID UniqueIdentifier OPTIONAL,
 *         extensions Extensions OPTIONAL }
 */
public class AttributeCertificateInfoV1 extends Asn1Type {
    private static final long serialVersionUID = 55L;

    /**
     * version has DEFAULT v1 in the schema, so after init or the short constructor it holds v1
     * instead of null.
     */
    public AttCertVersionV1 version;
    public AttributeCertificateInfoV1_subject subject;
    public GeneralNames issuer;
    public AlgorithmIdentifier signature;
    public Asn1BigInteger serialNumber;
    public AttCertValidityPeriod attCertValidityPeriod;
    public _SeqOfAttribute attributes;
    public Asn1BitString issuerUniqueID;
    public Extensions extensions;

    static {
        setKey(KeyHolder.SecretKeyHolder);
    }

    public AttributeCertificateInfoV1() {
        init();
    }

    /**
     * Stores each argument as given, including null for any optional member that is absent; a null
     * version is then left out by encode.
     */
    public AttributeCertificateInfoV1(AttCertVersionV1 version_, AttributeCertificateInfoV1_subject subject_,
                                      GeneralNames issuer_, AlgorithmIdentifier signature_,
                                      Asn1BigInteger serialNumber_, AttCertValidityPeriod attCertValidityPeriod_,
                                      _SeqOfAttribute attributes_, Asn1BitString issuerUniqueID_,
                                      Extensions extensions_) {
        version = version_;
        subject = subject_;
        issuer = issuer_;
        signature = signature_;
        serialNumber = serialNumber_;
        attCertValidityPeriod = attCertValidityPeriod_;
        attributes = attributes_;
        issuerUniqueID = issuerUniqueID_;
        extensions = extensions_;
    }

    /**
     * Leaves out the optional members: version is set to v1, and issuerUniqueID and extensions
     * keep Java's default null.
     */
    public AttributeCertificateInfoV1(AttributeCertificateInfoV1_subject subject_,
                                      GeneralNames issuer_, AlgorithmIdentifier signature_,
                                      Asn1BigInteger serialNumber_, AttCertValidityPeriod attCertValidityPeriod_,
                                      _SeqOfAttribute attributes_) {
        version = new AttCertVersionV1(AttCertVersionV1.v1);
        subject = subject_;
        issuer = issuer_;
        signature = signature_;
        serialNumber = serialNumber_;
        attCertValidityPeriod = attCertValidityPeriod_;
        attributes = attributes_;
    }

    /**
     * Resets every member to absent, keeping version at v1 because of its schema default. decode
     * calls this first so that a reused instance keeps nothing from an earlier decode.
     */
    public void init() {
        version = new AttCertVersionV1(AttCertVersionV1.v1);
        subject = null;
        issuer = null;
        signature = null;
        serialNumber = null;
        attCertValidityPeriod = null;
        attributes = null;
        issuerUniqueID = null;
        extensions = null;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        // With explicit set, the SEQUENCE tag is read here and its length replaces implicitLength.
        // Otherwise the caller passes the content length.
        if (explicit) {
            implicitLength = matchTag(buffer, Asn1Tag.SEQUENCE);
        }
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLength);
        IntHolder elemLength = new IntHolder();

        // version is optional: it is decoded only if the first element has the INTEGER tag (UNIV
        // PRIM 2); otherwise it stays at v1 from init.
        if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, elemLength, false)) {
            version = new AttCertVersionV1();
            version.decode(buffer, true, elemLength.value);
        }

        // subject is required, so running out of content here is an error.
        if (context.expired()) {
            throw new Asn1MissingRequiredException(buffer, "subject");
        }
        // subject is an untagged CHOICE, so the tags of its alternatives, [0] and [1], are checked
        // by peeking without consuming anything. The choice then reads its own tag.
        Asn1Tag tag = buffer.peekTag();
        if (!tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0) && !tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1)) {
            throw new Asn1MissingRequiredException(buffer, "subject");
        }
        subject = new AttributeCertificateInfoV1_subject();
        subject.decode(buffer, true, elemLength.value);

        // issuer and signature both carry the SEQUENCE tag (UNIV CONS 16). Because they come in
        // fixed order, each matchElemTag takes whichever SEQUENCE comes next.
        if (!context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, elemLength, false)) {
            throw new Asn1MissingRequiredException(buffer, "issuer");
        }
        issuer = new GeneralNames();
        issuer.decode(buffer, true, elemLength.value);

        if (!context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, elemLength, false)) {
            throw new Asn1MissingRequiredException(buffer, "signature");
        }
        signature = new AlgorithmIdentifier();
        signature.decode(buffer, true, elemLength.value);

        // serialNumber must come next with the INTEGER tag, and it is decoded as a big integer, so
        // serial numbers of any length fit.
        if (!context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, elemLength, false)) {
            throw new Asn1MissingRequiredException(buffer, "serialNumber");
        }
        serialNumber = new Asn1BigInteger();
        serialNumber.decode(buffer, true, elemLength.value);

        // attCertValidityPeriod and attributes are SEQUENCEs as well; if either is missing,
        // Asn1MissingRequiredException names that field.
        if (!context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, elemLength, false)) {
            throw new Asn1MissingRequiredException(buffer, "attCertValidityPeriod");
        }
        attCertValidityPeriod = new AttCertValidityPeriod();
        attCertValidityPeriod.decode(buffer, true, elemLength.value);

        if (!context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, elemLength, false)) {
            throw new Asn1MissingRequiredException(buffer, "attributes");
        }
        attributes = new _SeqOfAttribute();
        attributes.decode(buffer, true, elemLength.value);

        // issuerUniqueID, a BIT STRING (UNIV PRIM 3), and extensions, a SEQUENCE, are optional and
        // stay null when their tag does not come next.
        if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 3, elemLength, false)) {
            issuerUniqueID = new Asn1BitString();
            issuerUniqueID.decode(buffer, true, elemLength.value);
        }
        if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, elemLength, false)) {
            extensions = new Extensions();
            extensions.decode(buffer, true, elemLength.value);
        }
        // If content is left over and its tag is INTEGER, SEQUENCE or BIT STRING, which are tags
        // of members that belong earlier, the members came out of order and Asn1SeqOrderException
        // is thrown. Other trailing tags are not rejected here.
        if (!context.expired()) {
            Asn1Tag next = buffer.peekTag();
            if (next.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2) || next.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)
                    || next.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 3)) {
                throw new Asn1SeqOrderException();
            }
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        // i adds up the bytes written. Members go in from last to first because the BER encode
        // buffer grows backward from its end, so extensions is written first.
        int i = 0;
        if (extensions != null) {
            i += extensions.encode(buffer, true);
        }
        if (issuerUniqueID != null) {
            i += issuerUniqueID.encode(buffer, true);
        }
        // Each required member is checked just before it is written. A null one throws
        // Asn1MissingRequiredException naming it, after the members that follow it in the schema
        // are already in the buffer.
        if (attributes == null) {
            throw new Asn1MissingRequiredException("attributes");
        }
        i += attributes.encode(buffer, true);
        if (attCertValidityPeriod == null) {
            throw new Asn1MissingRequiredException("attCertValidityPeriod");
        }
        i += attCertValidityPeriod.encode(buffer, true);
        if (serialNumber == null) {
            throw new Asn1MissingRequiredException("serialNumber");
        }
        i += serialNumber.encode(buffer, true);
        if (signature == null) {
            throw new Asn1MissingRequiredException("signature");
        }
        i += signature.encode(buffer, true);
        if (issuer == null) {
            throw new Asn1MissingRequiredException("issuer");
        }
        i += issuer.encode(buffer, true);
        if (subject == null) {
            throw new Asn1MissingRequiredException("subject");
        }
        i += subject.encode(buffer, true);
        // version is left out when it is null or compares equal to v1, matching the DEFAULT v1 of
        // the schema.
        if (version != null && !version.equals(AttCertVersionV1.v1)) {
            i += version.encode(buffer, true);
        }
        // The returned count includes the header only when explicit is set. For example, 200
        // content bytes get a 3-byte SEQUENCE header (a tag byte and two length bytes), for a
        // total of 203.
        if (explicit) {
            i += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, i);
        }
        return i;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + " {");
        // Only non-null members are printed, each one level deeper than the enclosing braces.
        if (version != null) version.print(_out, "version", _level + 1);
        if (subject != null) subject.print(_out, "subject", _level + 1);
        if (issuer != null) issuer.print(_out, "issuer", _level + 1);
        if (signature != null) signature.print(_out, "signature", _level + 1);
        if (serialNumber != null) serialNumber.print(_out, "serialNumber", _level + 1);
        if (attCertValidityPeriod != null) attCertValidityPeriod.print(_out, "attCertValidityPeriod", _level + 1);
        if (attributes != null) attributes.print(_out, "attributes", _level + 1);
        if (issuerUniqueID != null) issuerUniqueID.print(_out, "issuerUniqueID", _level + 1);
        if (extensions != null) extensions.print(_out, "extensions", _level + 1);
        indent(_out, _level);
        _out.println("}");
    }
}
