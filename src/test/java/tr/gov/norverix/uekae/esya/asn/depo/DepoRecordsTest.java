/*
 * Builds root-certificate store records around the certificate read from /depo/root.der, encodes
 * them, decodes the bytes back and checks each field plus byte-identical re-encoding. A record is
 * a choice between a certificate to add, with a type and a trust level, and a certificate to
 * delete, with serial, issuer and subject taken from the JDK's parse of the same certificate. A
 * signed record wraps an add record together with a key hash and a signature. The last test
 * patches single bytes of an encoding to reach the enumeration and choice checks.
 */
package tr.gov.norverix.uekae.esya.asn.depo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1DerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidEnumException;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.jupiter.api.Test;

import tr.gov.norverix.uekae.esya.asn.x509.Name;

class DepoRecordsTest {

    static byte[] root() throws Exception {
        try (InputStream in = DepoRecordsTest.class.getResourceAsStream("/depo/root.der")) {
            return in.readAllBytes();
        }
    }

    /**
     * Encodes with the type's default tagging and returns a copy of the finished bytes.
     */
    static byte[] encode(Asn1Type value) {
        Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
        value.encode(buffer);
        return buffer.getMsgCopy();
    }

    static <T extends Asn1Type> T decode(T value, byte[] der) throws Exception {
        value.decode(new Asn1DerDecodeBuffer(der));
        return value;
    }

    /**
     * Fixed type and trust level, so the tests can compare the decoded enumerations by identity.
     */
    private static DepoASNKokSertifika rootToAdd(byte[] certificate) {
        DepoASNKokSertifika record = new DepoASNKokSertifika();
        record.set_eklenecekSertifika(new DepoASNEklenecekKokSertifika(certificate,
                KokSertifikaTipi.caprazSertifika(), KOKGuvenSeviyesi.kurumsal()));
        return record;
    }

    @Test
    void rootToAddTravelsBackWithItsType() throws Exception {
        byte[] certificate = root();
        byte[] encoded = encode(rootToAdd(certificate));

        DepoASNKokSertifika decoded = decode(new DepoASNKokSertifika(), encoded);
        assertEquals(DepoASNKokSertifika._EKLENECEKSERTIFIKA, decoded.getChoiceID());
        DepoASNEklenecekKokSertifika added = (DepoASNEklenecekKokSertifika) decoded.getElement();
        assertArrayEquals(certificate, added.kokSertifikaValue.value);
        // assertSame requires decoding to return the shared instances from the static factories,
        // not new objects with equal values.
        assertSame(KokSertifikaTipi.caprazSertifika(), added.kokSertifikaTipi);
        assertSame(KOKGuvenSeviyesi.kurumsal(), added.kokGuvenSeviyesi);
        assertArrayEquals(encoded, encode(decoded));
    }

    @Test
    void rootToDeleteTravelsBack() throws Exception {
        byte[] certificate = root();
        X509Certificate jdk = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(certificate));
        // The principals' encodings are DER Names, so they decode straight into the generated Name
        // type.
        Name issuer = decode(new Name(), jdk.getIssuerX500Principal().getEncoded());
        Name subject = decode(new Name(), jdk.getSubjectX500Principal().getEncoded());
        DepoASNKokSertifika record = new DepoASNKokSertifika();
        record.set_silinecekSertifika(new DepoASNSilinecekKokSertifika(certificate,
                new Asn1BigInteger(jdk.getSerialNumber()), issuer, subject));

        byte[] encoded = encode(record);
        DepoASNKokSertifika decoded = decode(new DepoASNKokSertifika(), encoded);
        assertEquals(DepoASNKokSertifika._SILINECEKSERTIFIKA, decoded.getChoiceID());
        DepoASNSilinecekKokSertifika deleted = (DepoASNSilinecekKokSertifika) decoded.getElement();
        assertArrayEquals(certificate, deleted.kokSertifikaValue.value);
        assertEquals(jdk.getSerialNumber(), deleted.kokSerialNumber.value);
        // the names come back as the certificate holds them
        assertArrayEquals(jdk.getIssuerX500Principal().getEncoded(), encode(deleted.kokIssuerName));
        assertArrayEquals(jdk.getSubjectX500Principal().getEncoded(), encode(deleted.kokSubjectName));
        assertArrayEquals(encoded, encode(decoded));
    }

    @Test
    void signedRecordTravelsBack() throws Exception {
        // Fixed sizes with one marked byte at the start of the hash and one at the end of the
        // signature, so a swapped, truncated or shifted field fails the comparisons.
        byte[] keyHash = new byte[20];
        byte[] signature = new byte[64];
        keyHash[0] = 1;
        signature[63] = 2;
        DepoASNImza signed = new DepoASNImza(rootToAdd(root()), new DepoASNRawImza(keyHash, signature));

        byte[] encoded = encode(signed);
        DepoASNImza decoded = decode(new DepoASNImza(), encoded);
        assertEquals(DepoASNKokSertifika._EKLENECEKSERTIFIKA, decoded.imzalanan.getChoiceID());
        assertArrayEquals(keyHash, decoded.imza.publicKeyHash.value);
        assertArrayEquals(signature, decoded.imza.imza.value);
        assertArrayEquals(encoded, encode(decoded));
    }

    @Test
    void unknownTypeAndUnknownOptionAreRefused() throws Exception {
        // A one-byte certificate keeps the encoding short and its layout fixed, which the byte
        // offsets below rely on.
        byte[] encoded = encode(rootToAdd(new byte[] {1}));
        // A0 09 80 01 01 81 01 <tipi> 82 01 <seviye>
        byte[] badType = encoded.clone();
        // Counting back from the end: the level byte is at length-1, its length at -2 and tag 82
        // at -3, so length-4 is the type byte, and 9 is not a value of that enumeration.
        badType[encoded.length - 4] = 9;
        assertThrows(Asn1InvalidEnumException.class, () -> decode(new DepoASNKokSertifika(), badType));

        byte[] badOption = encoded.clone();
        // Replacing the outer A0 tag with A2 leaves the content intact but names a choice option
        // the type does not have.
        badOption[0] = (byte) 0xA2;
        assertThrows(Asn1InvalidChoiceOptionException.class, () -> decode(new DepoASNKokSertifika(), badOption));
    }
}
