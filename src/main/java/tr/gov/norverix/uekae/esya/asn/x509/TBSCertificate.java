package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * The type TBSCertificate.
 */
public class TBSCertificate extends Asn1Type {

    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = 55L;

    /**
     * version.
     */
    public Version version;

    /**
     * serialNumber.
     */
    public Asn1BigInteger serialNumber;

    /**
     * signature.
     */
    public AlgorithmIdentifier signature;

    /**
     * issuer.
     */
    public Name issuer;

    /**
     * validity.
     */
    public Validity validity;

    /**
     * subject.
     */
    public Name subject;

    /**
     * subjectPublicKeyInfo.
     */
    public SubjectPublicKeyInfo subjectPublicKeyInfo;

    /**
     * issuerUniqueID.
     */
    public Asn1BitString issuerUniqueID;

    /**
     * subjectUniqueID.
     */
    public Asn1BitString subjectUniqueID;

    /**
     * extensions.
     */
    public Extensions extensions;


    /**
     * Initialize this AsnType.
     * Sets the version to its default and the other components to null.
     */
    public TBSCertificate() {
        init();
    }

    /**
     * Create and initialize a new TBSCertificate
     *
     * @param version_             a new version.
     * @param serialNumber_        a new serialNumber.
     * @param signature_           a new signature.
     * @param issuer_              a new issuer.
     * @param validity_            a new validity.
     * @param subject_             a new subject.
     * @param subjectPublicKeyInfo_ a new subjectPublicKeyInfo.
     * @param issuerUniqueID_      a new issuerUniqueID.
     * @param subjectUniqueID_     a new subjectUniqueID.
     * @param extensions_          a new extensions.
     */
    public TBSCertificate(Version version_, Asn1BigInteger serialNumber_,
                          AlgorithmIdentifier signature_, Name issuer_, Validity validity_,
                          Name subject_, SubjectPublicKeyInfo subjectPublicKeyInfo_,
                          Asn1BitString issuerUniqueID_, Asn1BitString subjectUniqueID_,
                          Extensions extensions_) {
        this.version = version_;
        this.serialNumber = serialNumber_;
        this.signature = signature_;
        this.issuer = issuer_;
        this.validity = validity_;
        this.subject = subject_;
        this.subjectPublicKeyInfo = subjectPublicKeyInfo_;
        this.issuerUniqueID = issuerUniqueID_;
        this.subjectUniqueID = subjectUniqueID_;
        this.extensions = extensions_;
    }

    /**
     * Create and initialize a new Version 1 (default) TBSCertificate
     *
     * @param serialNumber_        a new serialNumber.
     * @param signature_           a new signature.
     * @param issuer_              a new issuer.
     * @param validity_            a new validity.
     * @param subject_             a new subject.
     * @param subjectPublicKeyInfo_ a new subjectPublicKeyInfo.
     */
    public TBSCertificate(Asn1BigInteger serialNumber_,
                          AlgorithmIdentifier signature_, Name issuer_, Validity validity_,
                          Name subject_, SubjectPublicKeyInfo subjectPublicKeyInfo_) {
        this.version = new Version(Version.v1);
        this.serialNumber = serialNumber_;
        this.signature = signature_;
        this.issuer = issuer_;
        this.validity = validity_;
        this.subject = subject_;
        this.subjectPublicKeyInfo = subjectPublicKeyInfo_;
    }

    /**
     * Create and initialize a new TBSCertificate with the given version value
     *
     * @param version_             version value. 0 will be version 1, 2 will be version 3
     * @param serialNumber_        a new serialNumber.
     * @param signature_           a new signature.
     * @param issuer_              a new issuer.
     * @param validity_            a new validity.
     * @param subject_             a new subject.
     * @param subjectPublicKeyInfo_ a new subjectPublicKeyInfo.
     * @param issuerUniqueID_      a new issuerUniqueID.
     * @param subjectUniqueID_     a new subjectUniqueID.
     * @param extensions_          a new extensions.
     */
    public TBSCertificate(long version_, Asn1BigInteger serialNumber_,
                          AlgorithmIdentifier signature_, Name issuer_, Validity validity_,
                          Name subject_, SubjectPublicKeyInfo subjectPublicKeyInfo_,
                          Asn1BitString issuerUniqueID_, Asn1BitString subjectUniqueID_,
                          Extensions extensions_) {
        this.version = new Version(version_);
        this.serialNumber = serialNumber_;
        this.signature = signature_;
        this.issuer = issuer_;
        this.validity = validity_;
        this.subject = subject_;
        this.subjectPublicKeyInfo = subjectPublicKeyInfo_;
        this.issuerUniqueID = issuerUniqueID_;
        this.subjectUniqueID = subjectUniqueID_;
        this.extensions = extensions_;
    }

    /**
     * Create and initialize this AsnType.
     * Sets the version to its default and the other components to null.
     */
    public void init() {
        version = new Version(Version.v1);
        serialNumber = null;
        signature = null;
        issuer = null;
        validity = null;
        subject = null;
        subjectPublicKeyInfo = null;
        issuerUniqueID = null;
        subjectUniqueID = null;
        extensions = null;
    }

    /**
     * The equals method compares the specified
     * object with this object for equality.
     * It returns true if the objects are equal,
     * and false otherwise.
     *
     * @param obj the object with which to compare this one.
     * @return <code>true</code> or <code>false</code>.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof TBSCertificate))
            return false;

        TBSCertificate rhs = (TBSCertificate) obj;

        if (version == null) {
            if (rhs.version != null)
                return false;
        } else if (!version.equals(rhs.version))
            return false;
        if (serialNumber == null) {
            if (rhs.serialNumber != null)
                return false;
        } else if (!serialNumber.equals(rhs.serialNumber))
            return false;
        if (signature == null) {
            if (rhs.signature != null)
                return false;
        } else if (!signature.equals(rhs.signature))
            return false;
        if (issuer == null) {
            if (rhs.issuer != null)
                return false;
        } else if (!issuer.equals(rhs.issuer))
            return false;
        if (validity == null) {
            if (rhs.validity != null)
                return false;
        } else if (!validity.equals(rhs.validity))
            return false;
        if (subject == null) {
            if (rhs.subject != null)
                return false;
        } else if (!subject.equals(rhs.subject))
            return false;
        if (subjectPublicKeyInfo == null) {
            if (rhs.subjectPublicKeyInfo != null)
                return false;
        } else if (!subjectPublicKeyInfo.equals(rhs.subjectPublicKeyInfo))
            return false;
        if (issuerUniqueID == null) {
            if (rhs.issuerUniqueID != null)
                return false;
        } else if (!issuerUniqueID.equals(rhs.issuerUniqueID))
            return false;
        if (subjectUniqueID == null) {
            if (rhs.subjectUniqueID != null)
                return false;
        } else if (!subjectUniqueID.equals(rhs.subjectUniqueID))
            return false;
        if (extensions == null) {
            if (rhs.extensions != null)
                return false;
        } else if (!extensions.equals(rhs.extensions))
            return false;

        return true;
    }

    /**
     * The hashCode method returns a hash code for this object.
     *
     * @return hash code value.
     */
    @Override
    public int hashCode() {
        int result = 1;
        if (version != null)
            result = 31 * result + version.hashCode();
        if (serialNumber != null)
            result = 31 * result + serialNumber.hashCode();
        if (signature != null)
            result = 31 * result + signature.hashCode();
        if (issuer != null)
            result = 31 * result + issuer.hashCode();
        if (validity != null)
            result = 31 * result + validity.hashCode();
        if (subject != null)
            result = 31 * result + subject.hashCode();
        if (subjectPublicKeyInfo != null)
            result = 31 * result + subjectPublicKeyInfo.hashCode();
        if (issuerUniqueID != null)
            result = 31 * result + issuerUniqueID.hashCode();
        if (subjectUniqueID != null)
            result = 31 * result + subjectUniqueID.hashCode();
        if (extensions != null)
            result = 31 * result + extensions.hashCode();

        return result;
    }

    /**
     * Decode.
     *
     * @param _b        the decode buffer
     * @param _explicit whether the SEQUENCE tag is present
     * @param _len      the implicit length, used when the tag is absent
     * @throws com.objsys.asn1j.runtime.Asn1Exception if the data cannot be decoded
     * @throws java.io.IOException                    the io exception
     */
    public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, int _len)
            throws Asn1Exception, IOException {

        int decodeLength = _len;
        if (_explicit) {
            decodeLength = matchTag(_b, Asn1Tag.SEQUENCE);
        }

        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(_b, decodeLength);
        IntHolder lenHolder = new IntHolder();

        if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, lenHolder, true)) {
            int startCount = _b.getByteCount();
            version = new Version();
            version.decode(_b, true, lenHolder.value);
            int actualLength = _b.getByteCount() - startCount;
            if (actualLength != lenHolder.value && lenHolder.value != Asn1Type.INDEFINITE_LENGTH) {
                throw new Asn1InvalidLengthException();
            }
        }


        if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, lenHolder, false)) {
            serialNumber = new Asn1BigInteger();
            serialNumber.decode(_b, true, lenHolder.value);
        } else {
            throw new Asn1MissingRequiredException(_b, strings[19]);
        }
        if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
            signature = new AlgorithmIdentifier();
            signature.decode(_b, true, lenHolder.value);
        } else {
            throw new Asn1MissingRequiredException(_b, strings[22]);
        }
        if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
            issuer = new Name();
            issuer.decode(_b, true, lenHolder.value);
        } else {
            throw new Asn1MissingRequiredException(_b, strings[17]);
        }
        if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
            validity = new Validity();
            validity.decode(_b, true, lenHolder.value);
        } else {
            throw new Asn1MissingRequiredException(_b, strings[20]);
        }
        if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
            subject = new Name();
            subject.decode(_b, true, lenHolder.value);
        } else {
            throw new Asn1MissingRequiredException(_b, strings[18]);
        }
        if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
            subjectPublicKeyInfo = new SubjectPublicKeyInfo();
            subjectPublicKeyInfo.decode(_b, true, lenHolder.value);
        } else {
            throw new Asn1MissingRequiredException(_b, strings[21]);
        }
        if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 1, lenHolder, true)) {
            issuerUniqueID = new Asn1BitString();
            issuerUniqueID.decode(_b, false, lenHolder.value);
        }
        if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 2, lenHolder, true)) {
            subjectUniqueID = new Asn1BitString();
            subjectUniqueID.decode(_b, false, lenHolder.value);
        }

        if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 3, lenHolder, true)) {
            int startCount = _b.getByteCount();
            extensions = new Extensions();
            extensions.decode(_b, true, lenHolder.value);
            int actualLength = _b.getByteCount() - startCount;
            if (actualLength != lenHolder.value && lenHolder.value != Asn1Type.INDEFINITE_LENGTH) {
                throw new Asn1InvalidLengthException();
            }
        }

        // A known component tag after the last decoded one means the elements were out of order
        if (!context.expired()) {
            Asn1Tag nextAfterExtension = _b.peekTag();
            if (nextAfterExtension.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0)
                    || nextAfterExtension.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2)
                    || nextAfterExtension.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)
                    || nextAfterExtension.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 1)
                    || nextAfterExtension.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 2)
                    || nextAfterExtension.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 3)) {
                throw new Asn1SeqOrderException();
            }
        }
    }

    /**
     * Encodes this TBSCertificate; returns the number of bytes written.
     *
     * @param _b        the encode buffer
     * @param _explicit whether to add the SEQUENCE tag
     * @return the encoded length
     * @throws com.objsys.asn1j.runtime.Asn1Exception if a required component is missing
     */
    public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
            throws Asn1Exception {
        int encodeLength = 0;

        if (extensions != null) {
            encodeLength = encodeLength
                    + extensions.encode(_b, true);
            encodeLength = encodeLength
                    + _b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 3, encodeLength);
        }


        if (subjectUniqueID != null) {
            int newLength = subjectUniqueID.encode(_b, false);
            encodeLength = encodeLength + newLength;
            encodeLength = encodeLength
                    + _b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 2, newLength);
        }

        if (issuerUniqueID != null) {
            int newLength = issuerUniqueID.encode(_b, false);
            encodeLength = encodeLength + newLength;
            encodeLength = encodeLength
                    + _b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 1, newLength);
        }


        if (subjectPublicKeyInfo != null) {
            encodeLength = encodeLength + subjectPublicKeyInfo.encode(_b, true);
        } else {
            throw new Asn1MissingRequiredException(strings[4]);
        }

        if (subject != null) {
            encodeLength = encodeLength + subject.encode(_b, true);
        } else {
            throw new Asn1MissingRequiredException(strings[3]);
        }

        if (validity != null) {
            encodeLength = encodeLength + validity.encode(_b, true);
        } else {
            throw new Asn1MissingRequiredException(strings[5]);
        }

        if (issuer != null) {
            encodeLength = encodeLength + issuer.encode(_b, true);
        } else {
            throw new Asn1MissingRequiredException(strings[2]);
        }

        if (signature != null) {
            encodeLength = encodeLength + signature.encode(_b, true);
        } else {
            throw new Asn1MissingRequiredException(strings[0]);
        }

        if (serialNumber != null) {
            encodeLength = encodeLength + serialNumber.encode(_b, true);
        } else {
            throw new Asn1MissingRequiredException(strings[1]);
        }
        if (version != null && !version.equals(Version.v1)) {
            int newLength = version.encode(_b, true);
            encodeLength = encodeLength + newLength;
            encodeLength = encodeLength
                    + _b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, newLength);
        }


        if (_explicit) {
            encodeLength = encodeLength
                    + _b.encodeTagAndLength(Asn1Tag.SEQUENCE, encodeLength);
        }

        return encodeLength;
    }

    /**
     * Print.
     *
     * @param _out     the output stream
     * @param _varName the variable name
     * @param _level   the indent level
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + strings[14]);

        if (version != null) {
            version.print(_out, strings[7], _level + 1);
        }

        if (serialNumber != null) {
            serialNumber.print(_out, strings[12], _level + 1);
        }

        if (signature != null) {
            signature.print(_out, strings[11], _level + 1);
        }

        if (issuer != null) {
            issuer.print(_out, strings[16], _level + 1);
        }

        if (validity != null) {
            validity.print(_out, strings[15], _level + 1);
        }

        if (subject != null) {
            subject.print(_out, strings[13], _level + 1);
        }

        if (subjectPublicKeyInfo != null) {
            subjectPublicKeyInfo.print(_out, strings[6], _level + 1);
        }

        if (issuerUniqueID != null) {
            issuerUniqueID.print(_out, strings[10], _level + 1);
        }

        if (subjectUniqueID != null) {
            subjectUniqueID.print(_out, strings[8], _level + 1);
        }

        if (extensions != null) {
            extensions.print(_out, strings[9], _level + 1);
        }

        indent(_out, _level);
        _out.println("");
    }


    /**
     * The print labels and missing-component messages.
     */
    private static final String[] strings;

    static {
        strings = new String[] {
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt(""),
                decrypt("")
        };
        setKey(a.a);
    }

    /**
     * Restores an encoded string by XOR-ing each character with a five-value rolling key.
     */
    private static String decrypt(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 109;
                    break;
                case 1:
                    key = 88;
                    break;
                case 2:
                    key = 75;
                    break;
                case 3:
                    key = 8;
                    break;
                default:
                    key = 1;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
