/*
 * Round-trips the qualified certificate statement types through DER. The types covered are a
 * QCStatement carrying a MonetaryValue as an open type, monetary values with alphabetic and
 * numeric currency codes, and BiometricData with and without a source URI. The helpers encode into
 * a fresh DER buffer and decode from one. Each round trip checks the fields and, where stated,
 * that re-encoding gives the same bytes. Values out of range must raise Asn1ConsVioException, on
 * encoding and, for the predefined biometric type, on decoding too.
 */
package tr.gov.norverix.uekae.esya.asn.PKIXqualified;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1DerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1IA5String;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1Type;

import org.junit.jupiter.api.Test;

import tr.gov.norverix.uekae.esya.asn.etsiqc.Iso4217CurrencyCode;
import tr.gov.norverix.uekae.esya.asn.etsiqc.MonetaryValue;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

class QualifiedStatementsTest {

    /** id-etsi-qcs-QcLimitValue (ETSI TS 101 862) */
    private static final int[] QC_LIMIT_VALUE = {0, 4, 0, 1862, 1, 2};
    /**
     * Arcs of id-sha256, 2.16.840.1.101.3.4.2.1.
     */
    private static final int[] SHA256 = {2, 16, 840, 1, 101, 3, 4, 2, 1};

    /**
     * Encodes one value into a fresh DER buffer and returns its bytes. An Asn1ConsVioException
     * from a range check passes straight out, which the range tests rely on.
     */
    static byte[] encode(Asn1Type value) {
        Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
        value.encode(buffer);
        return buffer.getMsgCopy();
    }

    /**
     * Decodes into the given instance and returns it, so a call written as decode(new X(), bytes)
     * already has the right type.
     */
    static <T extends Asn1Type> T decode(T value, byte[] der) throws Exception {
        value.decode(new Asn1DerDecodeBuffer(der));
        return value;
    }

    @Test
    void qcStatementWithMonetaryValueTravelsBack() throws Exception {
        Iso4217CurrencyCode euro = new Iso4217CurrencyCode();
        euro.set_alphabetic(new Asn1PrintableString("EUR"));
        // Amount 15000 and exponent 2 are stored as two separate INTEGERs, as the asserts below
        // check.
        MonetaryValue limit = new MonetaryValue(euro, 15000, 2);
        // The statement info is an open type, so the MonetaryValue is encoded first and its bytes
        // are wrapped unchanged.
        QCStatement statement = new QCStatement(QC_LIMIT_VALUE, new Asn1OpenType(encode(limit)));

        byte[] encoded = encode(statement);
        QCStatement decoded = decode(new QCStatement(), encoded);
        assertEquals(new Asn1ObjectIdentifier(QC_LIMIT_VALUE), decoded.statementId);

        // statementInfo.value holds the raw bytes of the open type, which decode again as a
        // MonetaryValue.
        MonetaryValue value = decode(new MonetaryValue(), decoded.statementInfo.value);
        assertEquals(euro, value.currency);
        assertEquals(new Asn1Integer(15000), value.amount);
        assertEquals(new Asn1Integer(2), value.exponent);
        // Equal bytes show the open type is written back exactly as it was read.
        assertArrayEquals(encoded, encode(decoded));
    }

    @Test
    void numericCurrencyCodeTravelsBackAndStaysInRange() throws Exception {
        Iso4217CurrencyCode lira = new Iso4217CurrencyCode();
        // 949 fits the numeric range, while 1000 below, with a fourth digit, does not.
        lira.set_numeric(new Asn1Integer(949));
        MonetaryValue decoded = decode(new MonetaryValue(), encode(new MonetaryValue(lira, 100, 0)));
        assertEquals(Iso4217CurrencyCode._NUMERIC, decoded.currency.getChoiceID());
        assertEquals(lira, decoded.currency);

        Iso4217CurrencyCode tooLarge = new Iso4217CurrencyCode();
        tooLarge.set_numeric(new Asn1Integer(1000));
        assertThrows(Asn1ConsVioException.class, () -> encode(tooLarge));
        Iso4217CurrencyCode tooLong = new Iso4217CurrencyCode();
        // Three letters encode, but four are refused.
        tooLong.set_alphabetic(new Asn1PrintableString("EURO"));
        assertThrows(Asn1ConsVioException.class, () -> encode(tooLong));
    }

    @Test
    void biometricDataTravelsBack() throws Exception {
        TypeOfBiometricData picture = new TypeOfBiometricData();
        picture.set_predefinedBiometricType(new PredefinedBiometricType(PredefinedBiometricType.picture));
        // A 32-byte hash, the SHA-256 size, with one nonzero byte so a dropped or shifted value
        // would show.
        byte[] hash = new byte[32];
        hash[0] = 0x5A;
        BiometricData data = new BiometricData(picture, new AlgorithmIdentifier(SHA256), hash,
                "http://example.test/photo.jpg");

        byte[] encoded = encode(data);
        BiometricData decoded = decode(new BiometricData(), encoded);
        assertEquals(picture, decoded.typeOfBiometricData);
        assertEquals(new Asn1ObjectIdentifier(SHA256), decoded.hashAlgorithm.algorithm);
        assertArrayEquals(hash, decoded.biometricDataHash.value);
        assertEquals(new Asn1IA5String("http://example.test/photo.jpg"), decoded.sourceDataUri);
        assertArrayEquals(encoded, encode(decoded));
    }

    @Test
    void biometricTypeGivenByOidTravelsBackWithoutSourceUri() throws Exception {
        TypeOfBiometricData byOid = new TypeOfBiometricData();
        byOid.set_biometricDataOid(new Asn1ObjectIdentifier(new int[] {1, 3, 6, 1, 4, 1, 99999, 1}));
        // The three-argument constructor leaves sourceDataUri out, and it must decode back as
        // null.
        BiometricData data = new BiometricData(byOid, new AlgorithmIdentifier(SHA256), new byte[32]);

        BiometricData decoded = decode(new BiometricData(), encode(data));
        assertEquals(TypeOfBiometricData._BIOMETRICDATAOID, decoded.typeOfBiometricData.getChoiceID());
        assertEquals(byOid, decoded.typeOfBiometricData);
        assertEquals(null, decoded.sourceDataUri);
    }

    @Test
    void predefinedBiometricTypeOutsideItsValuesIsRefused() {
        TypeOfBiometricData unknown = new TypeOfBiometricData();
        // 2 is outside the values PredefinedBiometricType allows, so encoding fails.
        unknown.set_predefinedBiometricType(new PredefinedBiometricType(2));
        assertThrows(Asn1ConsVioException.class, () -> encode(unknown));
        // INTEGER 2 where a PredefinedBiometricType is read
        assertThrows(Asn1ConsVioException.class,
                () -> decode(new TypeOfBiometricData(), new byte[] {0x02, 0x01, 0x02}));
    }
}
