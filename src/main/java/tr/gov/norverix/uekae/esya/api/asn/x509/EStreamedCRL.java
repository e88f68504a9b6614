/*
 * Writes a signed CRL to a stream as DER, pulling the revoked entries from a RevokedListFetcher
 * that is replayed more than once. The outer SEQUENCE header needs the total length before
 * anything is written. So streameYaz first measures every part, then hashes the TBS bytes and
 * signs their DigestInfo, and only then writes the header, the TBS, the signature algorithm and
 * the cached signature. The passes share state in fields: contentLength and revokedLength from the
 * measuring pass drive the digest and write passes, and signatureBytes carries the signature to
 * the final write.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerOutputStream;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.asn.cms.DigestInfo;
import tr.gov.norverix.uekae.esya.asn.util.UtilTime;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;
import tr.gov.norverix.uekae.esya.asn.x509.Extensions;
import tr.gov.norverix.uekae.esya.asn.x509.Name;
import tr.gov.norverix.uekae.esya.asn.x509.Time;
import tr.gov.norverix.uekae.esya.asn.x509.Version;

public class EStreamedCRL {
    //log and exception messages, indexed by use
    private static final String[] MESSAGES = {
            "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", ""
    };

    private static final Logger logger = LoggerFactory.getLogger(EStreamedCRL.class);

    /**
     * Set on each streameYaz call to wrap the caller's stream; every write helper goes through it.
     */
    private Asn1BerOutputStream outputStream = null;
    private Version version;
    private Name issuer;
    private Time thisUpdate;
    private Time nextUpdate;
    private Extensions extensions; //@Explicit[ 0 ] OPTIONAL
    private RevokedListFetcher revokedFetcher;

    private BaseSigner signer;
    private AlgorithmIdentifier signatureAlgorithm;
    /**
     * Content length of the TBSCertList SEQUENCE without its own tag and length octets; set by
     * computeTbsLength and reused by the digest and write passes.
     */
    private int contentLength = 0;
    /**
     * Content length of the revokedCertificates SEQUENCE without its header; zero means there are
     * no entries, and the field is then left out of the length, the digest and the output alike.
     */
    private int revokedLength = 0;
    /**
     * DER BIT STRING holding the signature, produced while measuring and written unchanged at the
     * end.
     */
    private byte[] signatureBytes = null;

    /**
     * Created fresh in streameYaz, fed the TBS bytes, and finalized by computeSignatureLength.
     */
    private MessageDigest messageDigest;
    private String digestAlgorithm;
    private EAlgorithmIdentifier digestAlgorithmId;

    /**
     * Each pass calls reset and then getNext until it returns null, and one streameYaz run makes
     * three passes (measure, digest, write); the lengths and signature match the output only if
     * every pass yields the same entries in the same order.
     */
    public static interface RevokedListFetcher {
        void reset() throws ESYAException;

        ERevokedCertificateElement getNext() throws ESYAException;
    }

    public EStreamedCRL(EVersion version, EName issuer, Calendar thisUpdate,
                        Calendar nextUpdate, EExtensions extensions,
                        RevokedListFetcher revokedFetcher,
                        BaseSigner signer, String digestAlgorithm,
                        EAlgorithmIdentifier digestAlgorithmId, EAlgorithmIdentifier signatureAlgorithm) {
        this.digestAlgorithm = digestAlgorithm;
        this.digestAlgorithmId = digestAlgorithmId;
        this.signatureAlgorithm = signatureAlgorithm.getObject();
        this.version = version.getObject();
        this.issuer = issuer.getObject();
        // Both dates are turned into ASN.1 Time values by UtilTime once, and those same values are
        // encoded in every pass.
        this.thisUpdate = UtilTime.calendarToTimeFor3280(thisUpdate);
        this.nextUpdate = UtilTime.calendarToTimeFor3280(nextUpdate);
        // A null extensions argument leaves the field null, which makes every extensions step add
        // zero bytes.
        this.extensions = extensions == null ? null : extensions.getObject();
        this.revokedFetcher = revokedFetcher;
        this.signer = signer;
    }

    public void streameYaz(java.io.OutputStream outputStream) throws ESYAException {
        this.outputStream = new Asn1BerOutputStream(outputStream);

        try {
            // The digest must exist before computeTotalLength, because measuring also hashes the
            // TBS and signs it.
            messageDigest = MessageDigest.getInstance(digestAlgorithm);
        } catch (Exception e) {
            logger.error(MESSAGES[12], e);
            throw new ESYAException(MESSAGES[3], e);
        }

        logger.debug(MESSAGES[9]);
        int totalLength;
        try {
            // After this call every byte count and the signature are fixed, since measuring
            // includes hashing and signing.
            totalLength = computeTotalLength();
        } catch (Exception e) {
            logger.error(MESSAGES[5], e);
            throw new ESYAException(MESSAGES[10], e);
        }

        logger.debug(MESSAGES[19]);
        // totalLength does not count this header itself; it is the TBS, signature algorithm and
        // signature encodings added together.
        try {
            //encode outer sequence tag and total length
            this.outputStream.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLength);
        } catch (IOException e) {
            logger.error(MESSAGES[0], e);
            throw new ESYAException(MESSAGES[11], e);
        }

        logger.debug(MESSAGES[1]);
        try {
            // Writes the same bytes that were hashed, so the signature computed earlier covers
            // exactly what goes out.
            writeTbsCertList();
        } catch (Exception e) {
            logger.error(MESSAGES[8], e);
            throw new ESYAException(MESSAGES[16], e);
        }

        logger.debug(MESSAGES[6]);
        try {
            //writes signature algorithm
            writeSignatureAlgorithm();
        } catch (Exception e) {
            logger.error(MESSAGES[4], e);
            throw new ESYAException(MESSAGES[2], e);
        }

        logger.debug(MESSAGES[15]);
        try {
            //write the already computed signature
            writeSignature();
        } catch (Exception e) {
            logger.error(MESSAGES[13], e);
            throw new ESYAException(MESSAGES[17], e);
        }

        logger.debug(MESSAGES[14]);
        try {
            //flush and close
            this.outputStream.close();
            // Here outputStream is the method parameter, which shadows the field, so this closes
            // the caller's stream after the wrapper.
            outputStream.close();
        } catch (java.io.IOException e) {
            logger.error(MESSAGES[20], e);
            throw new ESYAException(MESSAGES[7], e);
        }
        logger.debug(MESSAGES[18]);
    }

    /**
     * Order matters: computeTbsLength sets contentLength and revokedLength, which
     * digestTbsCertList needs, and the hash must be complete before computeSignatureLength
     * finalizes and signs it.
     */
    private int computeTotalLength() throws java.io.IOException, com.objsys.asn1j.runtime.Asn1Exception, ESYAException {
        int length = 0;

        length += computeTbsLength();

        digestTbsCertList();

        length += signatureAlgorithmLength();
        length += computeSignatureLength();
        return length;
    }

    private int computeTbsLength() throws Asn1Exception, ESYAException {
        // Sums the full encodings (tag, length and contents) of each field; the optional parts add
        // zero when absent.
        contentLength = encodedLengthOf(version)
                + encodedLengthOf(signatureAlgorithm)
                + encodedLengthOf(issuer)
                + encodedLengthOf(thisUpdate)
                + encodedLengthOf(nextUpdate)
                + computeRevokedLength()
                + computeExtensionsLength();

        //extra length for the tag and length header of the sequence
        Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
        // For example, a contentLength of 200 needs three header octets (0x30, 0x81, 0xC8), so 203
        // is returned; a contentLength of 100 needs two, giving 102.
        buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, contentLength);
        int seqLength = buffer.getMsgLength();

        return contentLength + seqLength;
    }

    /**
     * Hashes the TBS in the exact order and encoding that writeTbsCertList later writes, starting
     * with the header built from contentLength.
     */
    private void digestTbsCertList() throws Asn1Exception, ESYAException {
        digestSequenceHeader();

        updateDigest(version);
        updateDigest(signatureAlgorithm);
        updateDigest(issuer);
        updateDigest(thisUpdate);
        updateDigest(nextUpdate);

        digestRevokedCertificates();

        digestExtensions();
    }

    /**
     * Requires contentLength to have been set already by computeTbsLength.
     */
    private void digestSequenceHeader() {
        Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
        buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, contentLength);

        byte[] encodedBytes = buffer.getMsgCopy();
        messageDigest.update(encodedBytes, 0, encodedBytes.length);
    }

    private void writeTbsCertList() throws java.io.IOException, com.objsys.asn1j.runtime.Asn1Exception, ESYAException {
        //encode sequence tanımlayıcısı

        try {
            outputStream.encodeTag(Asn1Tag.SEQUENCE);
            // Lengths from 128 to 255 are written in long form as 0x81 followed by one length
            // octet, the same two octets the DER header took when measured in computeTbsLength;
            // other lengths go through encodeLength.
            if (contentLength > 127 && contentLength <= 255) {
                outputStream.write(0x81);
                outputStream.write(contentLength);
            } else {
                outputStream.encodeLength(contentLength);
            }

            writeElement(version);
            writeElement(signatureAlgorithm);
            writeElement(issuer);
            writeElement(thisUpdate);
            writeElement(nextUpdate);
            writeRevokedCertificates();
            writeExtensions();

        } catch (java.io.IOException e) {
            throw e;
        }
    }

    /**
     * Each entry is encoded here only to count bytes; the entries are encoded again for the digest
     * and for the write.
     */
    private int computeRevokedLength() throws Asn1Exception, ESYAException {
        revokedFetcher.reset();
        revokedLength = 0;
        ERevokedCertificateElement e;

        while ((e = revokedFetcher.getNext()) != null) {
            revokedLength += encodedLengthOf(e.getObject());
        }

        // With no entries, the optional revokedCertificates SEQUENCE is omitted rather than
        // written empty, so zero is returned with no header.
        if (revokedLength != 0) {
            //compute sequence tagAndLength
            Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
            buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, revokedLength);
            int seqLength = buffer.getMsgLength();
            return revokedLength + seqLength;
        } else {
            return revokedLength;
        }
    }

    private void digestRevokedCertificates() throws Asn1Exception, ESYAException {
        // Mirrors computeRevokedLength: hashes the SEQUENCE header, then replays the fetcher and
        // hashes each entry.
        if (revokedLength != 0) {
            //digest tag and length for sequence of
            Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
            buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, revokedLength);

            byte[] encodedBytes = buffer.getMsgCopy();
            messageDigest.update(encodedBytes, 0, encodedBytes.length);

            revokedFetcher.reset();
            ERevokedCertificateElement e;
            while ((e = revokedFetcher.getNext()) != null) {
                updateDigest(e.getObject());
            }
        }
    }

    private int computeExtensionsLength() throws Asn1Exception {
        if (extensions != null) {
            Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
            // Passing true includes the Extensions' own tag, and the [0] constructed context tag
            // is then added around it for the explicit [0] field; the returned size covers both
            // headers and the contents.
            int contentLength = extensions.encode(buffer, true);
            buffer.encodeTagAndLength(new Asn1Tag(Asn1Tag.CTXT, Asn1Tag.CONS, 0), contentLength);
            return buffer.getMsgCopy().length;
        } else {
            return 0;
        }
    }

    private void writeRevokedCertificates() throws java.io.IOException, com.objsys.asn1j.runtime.Asn1Exception, ESYAException {
        // Writes nothing when there are no entries, matching the zero length counted for them.
        if (revokedLength != 0) {
            outputStream.encodeTagAndLength(Asn1Tag.SEQUENCE, revokedLength);

            revokedFetcher.reset();
            ERevokedCertificateElement e;
            while ((e = revokedFetcher.getNext()) != null) {
                writeElement(e.getObject());
            }
        }
    }

    private void writeExtensions() throws java.io.IOException, com.objsys.asn1j.runtime.Asn1Exception {
        if (extensions != null) {
            Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
            // Same encoding as computeExtensionsLength and digestExtensions, so the bytes written
            // match those counted and hashed.
            int contentLength = extensions.encode(buffer, true);
            buffer.encodeTagAndLength(new Asn1Tag(Asn1Tag.CTXT, Asn1Tag.CONS, 0),
                    contentLength);
            byte[] encodedBytes = buffer.getMsgCopy();
            outputStream.write(encodedBytes);
        }
    }

    private void digestExtensions() throws Asn1Exception {
        if (extensions != null) {
            Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
            int contentLength = extensions.encode(buffer, true);
            buffer.encodeTagAndLength(new Asn1Tag(Asn1Tag.CTXT, Asn1Tag.CONS, 0),
                    contentLength);

            byte[] encodedBytes = buffer.getMsgCopy();
            messageDigest.update(encodedBytes, 0, encodedBytes.length);
        }
    }

    /**
     * Measures by encoding the element fully and keeping only the byte count.
     */
    private int encodedLengthOf(Asn1Type element) throws Asn1Exception {
        Asn1DerEncodeBuffer encodeBuffer = new Asn1DerEncodeBuffer();
        element.encode(encodeBuffer);
        return encodeBuffer.getMsgCopy().length;
    }

    private void updateDigest(Asn1Type element) throws Asn1Exception {
        byte[] encodedBytes = encodeToBytes(element);

        messageDigest.update(encodedBytes, 0, encodedBytes.length);
    }

    private void writeElement(Asn1Type element) throws IOException, Asn1Exception {
        byte[] encodedBytes = encodeToBytes(element);

        outputStream.write(encodedBytes);
    }

    /**
     * Shared by updateDigest and writeElement, so each field is hashed and written as the same DER
     * bytes.
     */
    private byte[] encodeToBytes(Asn1Type element) throws Asn1Exception {
        Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
        element.encode(buffer);
        return buffer.getMsgCopy();
    }

    /**
     * The same AlgorithmIdentifier also appears inside the TBS, so it is encoded twice in the
     * output.
     */
    private void writeSignatureAlgorithm() throws java.io.IOException, com.objsys.asn1j.runtime.Asn1Exception {
        Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
        signatureAlgorithm.encode(buffer);
        outputStream.write(buffer.getMsgCopy());
    }

    private int signatureAlgorithmLength() throws java.io.IOException, com.objsys.asn1j.runtime.Asn1Exception {
        Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
        signatureAlgorithm.encode(buffer);
        return buffer.getMsgCopy().length;
    }

    private int computeSignatureLength() throws java.io.IOException, Asn1Exception, ESYAException {
        // digest() finishes the hash over the TBS and resets the MessageDigest, so this must run
        // once, after digestTbsCertList.
        byte[] digestValue = messageDigest.digest();
        DigestInfo digestAndAlg = new DigestInfo(digestAlgorithmId.getObject(), digestValue);
        byte[] digestInfoBytes = encodeToBytes(digestAndAlg);

        // The signer receives the DER-encoded DigestInfo (digest algorithm identifier plus hash),
        // not the raw hash.
        byte[] sig = signer.sign(digestInfoBytes);

        // The bit count is the byte count times eight; for example, a 256-byte signature gives
        // 2048 bits, leaving no unused bits.
        Asn1BitString bitString = new Asn1BitString(sig.length << 3, sig);

        Asn1DerEncodeBuffer asn1DerEncodeBuffer = new Asn1DerEncodeBuffer();
        bitString.encode(asn1DerEncodeBuffer);

        // Cached because the signature's length is needed before anything is written, while its
        // bytes are written only at the end.
        signatureBytes = asn1DerEncodeBuffer.getMsgCopy();

        return signatureBytes.length;
    }

    private void writeSignature() throws com.objsys.asn1j.runtime.Asn1Exception, java.io.IOException {
        // Writes the signature made during computeTotalLength, so streameYaz must have measured
        // first.
        outputStream.write(signatureBytes);
    }
}
