/*
 * Round-trip tests for the signature policy ASN.1 types. policy() builds one policy through the
 * generated constructors, down to a trust point certificate read from the classpath. The first
 * test DER-encodes that policy, decodes the bytes into a fresh object and checks that re-encoding
 * gives the same bytes and that the field values match. The other tests check that SignerRules
 * leaves out its default fields and restores them on decode, and that wrong field counts, unknown
 * enumeration values and empty constrained lists are rejected with the matching runtime
 * exceptions.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1DerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1IA5String;
import com.objsys.asn1j.runtime.Asn1InvalidEnumException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTF8String;

import java.io.IOException;
import java.io.InputStream;

import org.junit.jupiter.api.Test;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;
import tr.gov.norverix.uekae.esya.asn.x509.Certificate;
import tr.gov.norverix.uekae.esya.asn.x509.DirectoryString;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralNames;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralSubtree;

/** trustpoint.der: a P-256 self-signed test CA certificate made with openssl req -x509. */
class SignaturePolicyTest {

    /**
     * Used twice: as the policy's own identifier and as the one acceptable certificate policy of
     * the trust point.
     */
    private static final int[] POLICY_OID = {1, 3, 6, 1, 4, 1, 99999, 7, 1};
    /**
     * The OID of SHA-256, given as the algorithm of the policy hash.
     */
    private static final int[] SHA256 = {2, 16, 840, 1, 101, 3, 4, 2, 1};
    private static final int[] EC_PUBLIC_KEY = {1, 2, 840, 10045, 2, 1};
    /**
     * The proof-of-origin commitment type OID, the one recognized commitment type in the rules.
     */
    private static final int[] PROOF_OF_ORIGIN = {1, 2, 840, 113549, 1, 9, 16, 6, 1};
    /**
     * The PKCS #9 signing-time attribute OID, the one attribute the signer rules mandate.
     */
    private static final int[] SIGNING_TIME = {1, 2, 840, 113549, 1, 9, 5};

    /**
     * Encodes value with DER rules and returns the bytes the buffer holds; DER output is unique
     * for a value, so byte equality can stand for value equality.
     */
    static byte[] der(Asn1Type value) {
        Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
        value.encode(buffer);
        return buffer.getMsgCopy();
    }

    static Certificate trustPoint() throws IOException {
        try (InputStream in = SignaturePolicyTest.class.getResourceAsStream("/signaturepolicies/trustpoint.der")) {
            Certificate certificate = new Certificate();
            certificate.decode(new Asn1DerDecodeBuffer(in.readAllBytes()));
            return certificate;
        }
    }

    static GeneralName uri(String uri) {
        return new GeneralName(GeneralName._UNIFORMRESOURCEIDENTIFIER, new Asn1IA5String(uri));
    }

    /**
     * Builds every level of the policy with its constructors, filling most optional parts so that
     * the test can check each one after a round trip.
     */
    static SignaturePolicy policy() throws IOException {
        CertificateTrustTrees trees = new CertificateTrustTrees(new CertificateTrustPoint[] {
                new CertificateTrustPoint(trustPoint(), 2,
                        new AcceptablePolicySet(new Asn1ObjectIdentifier[] {new Asn1ObjectIdentifier(POLICY_OID)}),
                        null, new PolicyConstraints(0, 1))});
        CertRevReq revReq = new CertRevReq(new RevReq(EnuRevReq.ocspCheck()),
                new RevReq(EnuRevReq.clrCheck(), new SignPolExtensions(new SignPolExtn[] {
                        new SignPolExtn(new int[] {1, 3, 6, 1, 4, 1, 99999, 7, 2}, new byte[] {0x05, 0x00})})));

        // The reference and info requirements fullPath and signerOnly differ from the defaults
        // that the second test shows being restored, so both must be encoded and come back.
        SignerRules signerRules = new SignerRules(false,
                new CMSAttrs(new Asn1ObjectIdentifier[] {new Asn1ObjectIdentifier(SIGNING_TIME)}),
                new CMSAttrs(new Asn1ObjectIdentifier[0]), CertRefReq.fullPath(), CertInfoReq.signerOnly(), null);
        VerifierRules verifierRules = new VerifierRules(new CMSAttrs(new Asn1ObjectIdentifier[0]));

        NameConstraints tsaNames = new NameConstraints(
                new GeneralSubtrees(new GeneralSubtree[] {new GeneralSubtree(uri("tsa.example"), 0, 3)}), null);
        TimestampTrustCondition timestampTrust = new TimestampTrustCondition(trees, revReq, tsaNames,
                new DeltaTime(30, 15, 2, 1), new DeltaTime(0, 0, 0, 7));

        // Only the signer algorithm constraints are set: EC public keys of at least 256 bits; the
        // other four sets are left out.
        AlgorithmConstraintSet algorithms = new AlgorithmConstraintSet(
                new AlgorithmConstraints(new AlgAndLength[] {new AlgAndLength(EC_PUBLIC_KEY, 256, null)}),
                null, null, null, null);

        CommonRules commonRules = new CommonRules(new SignerAndVerifierRules(signerRules, verifierRules),
                new SigningCertTrustCondition(trees, revReq), timestampTrust, null, algorithms, null);

        SelectedCommitmentTypes_element proofOfOrigin = new SelectedCommitmentTypes_element();
        proofOfOrigin.set_recognizedCommitmentType(new CommitmentType(PROOF_OF_ORIGIN));
        SelectedCommitmentTypes_element empty = new SelectedCommitmentTypes_element();
        empty.set_empty();
        CommitmentRules commitmentRules = new CommitmentRules(new CommitmentRule[] {
                new CommitmentRule(new SelectedCommitmentTypes(new SelectedCommitmentTypes_element[] {proofOfOrigin, empty}))});

        SignatureValidationPolicy validation = new SignatureValidationPolicy(
                new SigningPeriod("20250101000000Z", "20300101000000Z"), commonRules, commitmentRules);

        DirectoryString field = new DirectoryString();
        field.set_utf8String(new Asn1UTF8String("test signatures"));
        SignPolicyInfo info = new SignPolicyInfo(POLICY_OID, "20250101000000Z",
                new GeneralNames(new GeneralName[] {uri("https://policy.example/")}), field, validation);
        return new SignaturePolicy(new AlgorithmIdentifier(SHA256), info, new byte[32]);
    }

    @Test
    void policyBuiltThroughConstructorsEncodesAndDecodesBackToEqualValues() throws Exception {
        SignaturePolicy policy = policy();
        // Encode, decode into an empty object and re-encode: equal bytes show that decoding lost
        // nothing that the encoder writes.
        byte[] bytes = der(policy);

        SignaturePolicy back = new SignaturePolicy();
        back.decode(new Asn1DerDecodeBuffer(bytes));
        assertArrayEquals(bytes, der(back));

        // Comparing whole ASN.1 objects with assertEquals relies on the generated types comparing
        // by value.
        assertEquals(policy.signPolicyHashAlg, back.signPolicyHashAlg);
        assertArrayEquals(policy.signPolicyHash.value, back.signPolicyHash.value);
        SignPolicyInfo info = back.signPolicyInfo;
        assertArrayEquals(POLICY_OID, info.signPolicyIdentifier.value);
        assertEquals("20250101000000Z", info.dateOfIssue.value);
        assertEquals(policy.signPolicyInfo.policyIssuerName, info.policyIssuerName);
        assertEquals(policy.signPolicyInfo.fieldOfApplication, info.fieldOfApplication);

        SignatureValidationPolicy validation = info.signatureValidationPolicy;
        assertEquals("20300101000000Z", validation.signingPeriod.notAfter.value);
        CommonRules common = validation.commonRules;
        SignerRules signerRules = common.signerAndVeriferRules.signerRules;
        assertEquals(false, signerRules.externalSignedData.value);
        assertArrayEquals(SIGNING_TIME, signerRules.mandatedSignedAttr.elements[0].value);
        assertEquals(CertRefReq.fullPath(), signerRules.mandatedCertificateRef);
        assertEquals(CertInfoReq.signerOnly(), signerRules.mandatedCertificateInfo);
        assertEquals(0, common.signerAndVeriferRules.verifierRules.mandatedUnsignedAttr.elements.length);

        // The trust point is read from the signing certificate condition; the timestamp condition
        // holds the same trees.
        CertificateTrustPoint point = common.signingCertTrustCondition.signerTrustTrees.elements[0];
        assertEquals(trustPoint(), point.trustpoint);
        assertEquals(2, point.pathLenConstraint.value);
        assertEquals(1, point.policyConstraints.inhibitPolicyMapping.value);
        CertRevReq revReq = common.signingCertTrustCondition.signerRevReq;
        assertEquals(EnuRevReq.ocspCheck(), revReq.endCertRevReq.enuRevReq);
        assertNull(revReq.endCertRevReq.exRevReq);
        assertEquals(EnuRevReq.clrCheck(), revReq.caCerts.enuRevReq);
        assertArrayEquals(new byte[] {0x05, 0x00}, revReq.caCerts.exRevReq.elements[0].extnValue.value);

        TimestampTrustCondition timestampTrust = common.timeStampTrustCondition;
        DeltaTime caution = timestampTrust.cautionPeriod;
        assertEquals(30, caution.deltaSeconds.value);
        assertEquals(15, caution.deltaMinutes.value);
        assertEquals(2, caution.deltaHours.value);
        assertEquals(1, caution.deltaDays.value);
        assertEquals(7, timestampTrust.signatureTimestampDelay.deltaDays.value);
        GeneralSubtree subtree = timestampTrust.ttsNameConstraints.permittedSubtrees.elements[0];
        assertEquals(uri("tsa.example"), subtree.base);
        assertEquals(3, subtree.maximum.value);
        assertNull(timestampTrust.ttsNameConstraints.excludedSubtrees);

        AlgAndLength algorithm = common.algorithmConstraintSet.signerAlgorithmConstraints.elements[0];
        assertArrayEquals(EC_PUBLIC_KEY, algorithm.algID.value);
        assertEquals(256, algorithm.minKeyLength.value);

        SelectedCommitmentTypes_element[] types = validation.commitmentRules.elements[0].selCommitmentTypes.elements;
        assertEquals(SelectedCommitmentTypes_element._RECOGNIZEDCOMMITMENTTYPE, types[0].getChoiceID());
        assertArrayEquals(PROOF_OF_ORIGIN, ((CommitmentType) types[0].getElement()).identifier.value);
        assertEquals(SelectedCommitmentTypes_element._EMPTY, types[1].getChoiceID());
    }

    @Test
    void signerRulesLeaveTheirDefaultsOutAndRestoreThemOnDecode() throws Exception {
        // The two-argument constructor leaves out the external signed data flag and the
        // certificate reference and info requirements.
        SignerRules rules = new SignerRules(new CMSAttrs(new Asn1ObjectIdentifier[0]), new CMSAttrs(new Asn1ObjectIdentifier[0]));
        byte[] bytes = der(rules);
        // A DER SEQUENCE of length 4 holding only two empty SEQUENCEs: the two CMSAttrs are
        // written, and the defaulted and absent fields take no bytes at all.
        assertArrayEquals(new byte[] {0x30, 0x04, 0x30, 0x00, 0x30, 0x00}, bytes);

        SignerRules back = new SignerRules();
        back.decode(new Asn1DerDecodeBuffer(bytes));
        // The decoder fills in the omitted fields with their defaults, signerOnly and none, while
        // the flag, which has no default, stays null.
        assertEquals(CertRefReq.signerOnly(), back.mandatedCertificateRef);
        assertEquals(CertInfoReq.none(), back.mandatedCertificateInfo);
        assertNull(back.externalSignedData);
    }

    @Test
    void malformedPartsAreRejected() {
        // A SEQUENCE of three INTEGERs 1, 2, 3, one field short of the four that DeltaTime takes,
        // so decoding stops on a missing required field.
        byte[] threeFields = {0x30, 0x09, 0x02, 0x01, 0x01, 0x02, 0x01, 0x02, 0x02, 0x01, 0x03};
        assertThrows(Asn1MissingRequiredException.class,
                () -> new DeltaTime().decode(new Asn1DerDecodeBuffer(threeFields)));

        // A SEQUENCE holding an ENUMERATED of value 6, which EnuRevReq does not define.
        byte[] enuRevReq6 = {0x30, 0x03, 0x0A, 0x01, 0x06};
        assertThrows(Asn1InvalidEnumException.class,
                () -> new RevReq().decode(new Asn1DerDecodeBuffer(enuRevReq6)));

        // The failure comes from encoding, not construction: an empty list breaks the SIZE
        // (1..MAX) rule of GeneralSubtrees.
        assertThrows(Asn1ConsVioException.class, () -> der(new GeneralSubtrees(new GeneralSubtree[0])));
    }
}
