/*
 * Holds an RSA public key as two octet strings, a modulus and a 4-byte exponent, and converts
 * between that form, BigInteger pairs and java.security RSAPublicKey. The BigInteger and
 * RSAPublicKey constructors pass two's-complement bytes through setModulus and setExponent, which
 * normalise their lengths. getAsPublicKey reverses this by restoring a positive sign before asking
 * the RSA KeyFactory for a key. getTagLen assembles only the tag and length headers of the key
 * structure for the current sizes.
 */
package tr.gov.norverix.uekae.esya.api.asn.cvc;

import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.cvc.RsaPuK;

public class ERsaPuK extends BaseASNWrapper<RsaPuK> {

    public ERsaPuK(byte[] aEncodedRsaPuk) throws ESYAException {
        super(aEncodedRsaPuk, new RsaPuK());
    }

    public ERsaPuK() {
        super(new RsaPuK());
    }

    public ERsaPuK(BigInteger aModulus, BigInteger aExponent) throws ESYAException {
        super(new RsaPuK());
        // toByteArray yields two's-complement bytes, so a 2048-bit modulus with its top bit set
        // comes out as 257 bytes with a leading 00, which setModulus strips.
        byte[] modulus = aModulus.toByteArray();
        byte[] publicExp = aExponent.toByteArray();
        setModulus(modulus);
        try {
            setExponent(publicExp);
        } catch (ESYAException tue) {
            throw tue;
        }
    }

    public ERsaPuK(RSAPublicKey rsaPublicKey) throws ESYAException {
        this(rsaPublicKey.getModulus(), rsaPublicKey.getPublicExponent());
    }

    public void setModulus(byte[] modulus) throws ESYAException {
        // Accepts lengths that are a multiple of 32 or one more than one: 256 bytes are stored as
        // given, 257 lose their first byte, and 255 is rejected with the length in the message.
        int mod32RemainderValue = modulus.length % 32;
        try {
            if (mod32RemainderValue == 0) {
                getObject().modulus = new Asn1OctetString(modulus);
            } else if (mod32RemainderValue == 1) {
                // drop the leading sign byte
                byte[] newModulus = new byte[modulus.length - 1];
                try {
                    System.arraycopy(modulus, 1, newModulus, 0, newModulus.length);
                    getObject().modulus = new Asn1OctetString(newModulus);
                } catch (ESYAException tue) {
                    throw tue;
                }
            } else {
                throw new ESYAException(errorPrefixes[1] + modulus.length);
            }
        } catch (ESYAException tue) {
            throw tue;
        }
    }

    public void setExponent(byte[] exponent) throws ESYAException {
        // The array starts zeroed, so the usual exponent 65537, encoded as 01 00 01, is stored as
        // 00 01 00 01.
        byte[] result = new byte[4];

        try {
            // An exponent whose byte form needs more than 4 bytes is rejected, with its length
            // appended to the message.
            if (exponent.length > 4) {
                throw new ESYAException(errorPrefixes[0] + exponent.length);
            }
        } catch (ESYAException tue) {
            throw tue;
        }

        try {
            if (exponent.length < 4) { // left-pad with zeros to 4 bytes
                System.arraycopy(exponent, 0, result, result.length - exponent.length, exponent.length);
                getObject().exponent = new Asn1OctetString(result);
            } else {
                getObject().exponent = new Asn1OctetString(exponent);
            }
        } catch (ESYAException tue) {
            throw tue;
        }
    }

    /**
     * Returns null until a modulus has been set.
     */
    public byte[] getModulus() {
        if (getObject().modulus == null)
            return null;
        else
            return getObject().modulus.value;
    }

    public RSAPublicKey getAsPublicKey() throws InvalidKeyException {
        BigInteger modulusInt;

        // The stored modulus has no sign byte, so its first bit may be set; a modulus must already
        // be present.
        byte[] modulusBytes = getObject().modulus.value;
        byte[] unsignedModulus;
        try {
            // A set top bit would make BigInteger read the bytes as negative, so 00 is prepended:
            // a modulus starting C3 becomes 00 C3 and stays positive.
            if ((modulusBytes[0] & 0x80) != 0) { //MSB is 1
                unsignedModulus = new byte[modulusBytes.length + 1];
                System.arraycopy(modulusBytes, 0, unsignedModulus, 1, modulusBytes.length);
                unsignedModulus[0] = 0;
                modulusInt = new BigInteger(unsignedModulus);
            } else {
                modulusInt = new BigInteger(modulusBytes);
            }

            // Leading zero padding added by setExponent does not change the value read here.
            BigInteger exponentInt = new BigInteger(getExponent());
            return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(modulusInt, exponentInt));
        } catch (NoSuchAlgorithmException | InvalidKeySpecException tue) {
            // A missing RSA provider and a rejected key spec both surface as InvalidKeyException,
            // with the cause kept.
            throw new InvalidKeyException(tue);
        }
    }

    public byte[] getExponent() {
        if (getObject().exponent == null)
            return null;
        else
            return getObject().exponent.value;
    }

    public byte[] getTagLen() {
        Asn1BerEncodeBuffer encodeBuffer1 = new Asn1BerEncodeBuffer();
        // Modulus header, context class, primitive, tag 1: a 256-byte modulus needs the long
        // length form, giving 81 82 01 00.
        encodeBuffer1.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 1, getModulus().length);

        Asn1BerEncodeBuffer encodeBuffer2 = new Asn1BerEncodeBuffer();
        // Exponent header, context class, primitive, tag 2: the 4-byte exponent gives 82 04.
        encodeBuffer2.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 2, getExponent().length);

        Asn1BerEncodeBuffer encodeBuffer3 = new Asn1BerEncodeBuffer();
        // Outer header, application class, constructed, tag 73 in high-tag form 7F 49, whose
        // length is the sum of the two inner header sizes only.
        encodeBuffer3.encodeTagAndLength(Asn1Tag.APPL, Asn1Tag.CONS, 73, encodeBuffer1.getMsgLength() + encodeBuffer2.getMsgLength());

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // Writes the outer header first, then the modulus and exponent headers, so a 256-byte
        // modulus gives 7F 49 06 81 82 01 00 82 04.
        try {
            encodeBuffer3.write(baos);
            encodeBuffer1.write(baos);
            encodeBuffer2.write(baos);

            return baos.toByteArray();

        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                baos.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // Reached only when writing to the stream throws IOException, after the stack trace is
        // printed.
        return null;
    }

    private static final String[] errorPrefixes;

    // decodes the stored message texts; an empty text decodes to an empty one
    static {
        String[] deobfuscated = new String[2];
        String[] encoded = {"", ""};
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int length = chars.length;
            int index = 0;
            while (index < length) {
                chars[index] = (char) (chars[index] ^ (index % 5 != 0 ? index % 5 != 1 ? index % 5 != 2 ? index % 5 != 3 ? 119 : 16 : 72 : 78 : 4));
                index++;
            }
            deobfuscated[n] = new String(chars).intern();
        }
        errorPrefixes = deobfuscated;
    }
}
