/*
 * Reads, writes and prints the BER form of an attribute certificate's information SEQUENCE. The
 * SEQUENCE holds seven required fields followed by an optional issuer unique ID and optional
 * extensions. decode fills the public fields front to back from the buffer. encode walks the same
 * fields back to front, because the ASN.1 BER encode buffer fills from its end, and then adds the
 * SEQUENCE header. Both methods read the flag held by IssuerSerial once at the start and throw
 * after each required field while it is set. decode also counts that case in
 * BaseASNWrapper.flowCounter.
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

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;
import tr.gov.norverix.uekae.esya.asn.x509.Extensions;

public class AttributeCertificateInfo extends Asn1Type {
    /**
     * Required: encode throws when this or any other field down to attributes is null.
     */
    public AttCertVersion version;
    public Holder holder;
    public AttCertIssuer issuer;
    public AlgorithmIdentifier signature;
    public Asn1BigInteger serialNumber;
    public AttCertValidityPeriod attrCertValidityPeriod;
    public _SeqOfAttribute attributes;
    /**
     * Optional, as are extensions: null means absent, so encode writes nothing for it and decode
     * leaves it null when its tag is not next.
     */
    public Asn1BitString issuerUniqueID;
    public Extensions extensions;
    private static final long serialVersionUID = 55L;
    /**
     * Labels for missing-field errors and print output. decode uses indexes 0 to 7, print uses 8
     * to 17 and encode uses 18 to 24, which covers all 25 entries.
     */
    private static final String[] names;

    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", ""
        };
        // Built one to one with encoded, so names[i] always comes from encoded[i].
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            // Each character is XOR-decoded with the repeating key 106, 20, 76, 108, 74
            for (int pos = 0; pos < chars.length; pos++) {
                int key;
                // Picks the key by position modulo 5, so the key repeats every five characters;
                // for example, position 7 gives 7 % 5 = 2 and key 76.
                switch (pos % 5) {
                    case 0:
                        key = 106;
                        break;
                    case 1:
                        key = 20;
                        break;
                    case 2:
                        key = 76;
                        break;
                    case 3:
                        key = 108;
                        break;
                    default:
                        key = 74;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
            }
            // Interning makes equal decoded labels share one String instance.
            decoded[index] = new String(chars).intern();
        }
        names = decoded;
        setKey(KeyHolder.SecretKeyHolder);
    }

    /**
     * All fields start null, so encode on a bare instance skips both optional fields and then
     * throws at attributes, the first required field it checks.
     */
    public AttributeCertificateInfo() {
        init();
    }

    public AttributeCertificateInfo(AttCertVersion version_, Holder holder_, AttCertIssuer issuer_,
                                    AlgorithmIdentifier signature_, Asn1BigInteger serialNumber_,
                                    AttCertValidityPeriod attrCertValidityPeriod_, _SeqOfAttribute attributes_,
                                    Asn1BitString issuerUniqueID_, Extensions extensions_) {
        version = version_;
        holder = holder_;
        issuer = issuer_;
        signature = signature_;
        serialNumber = serialNumber_;
        attrCertValidityPeriod = attrCertValidityPeriod_;
        attributes = attributes_;
        issuerUniqueID = issuerUniqueID_;
        extensions = extensions_;
    }

    /**
     * Leaves issuerUniqueID and extensions null, so encode omits them.
     */
    public AttributeCertificateInfo(AttCertVersion version_, Holder holder_, AttCertIssuer issuer_,
                                    AlgorithmIdentifier signature_, Asn1BigInteger serialNumber_,
                                    AttCertValidityPeriod attrCertValidityPeriod_, _SeqOfAttribute attributes_) {
        version = version_;
        holder = holder_;
        issuer = issuer_;
        signature = signature_;
        serialNumber = serialNumber_;
        attrCertValidityPeriod = attrCertValidityPeriod_;
        attributes = attributes_;
    }

    /**
     * Wraps a plain long version in an AttCertVersion; otherwise it assigns the same fields as the
     * full constructor.
     */
    public AttributeCertificateInfo(long version_, Holder holder,
                                    AttCertIssuer issuer, AlgorithmIdentifier algorithmIdentifier, Asn1BigInteger serialNo,
                                    AttCertValidityPeriod validityPeriod, _SeqOfAttribute seqofAttribute,
                                    Asn1BitString UID, Extensions extensions) {
        version = new AttCertVersion(version_);
        this.holder = holder;
        this.issuer = issuer;
        signature = algorithmIdentifier;
        serialNumber = serialNo;
        attrCertValidityPeriod = validityPeriod;
        attributes = seqofAttribute;
        issuerUniqueID = UID;
        this.extensions = extensions;
    }

    public AttributeCertificateInfo(long version_, Holder holder,
                                    AttCertIssuer issuer, AlgorithmIdentifier algorithmIdentifier, Asn1BigInteger serialNo,
                                    AttCertValidityPeriod validityPeriod, _SeqOfAttribute seqofAttribute) {
        version = new AttCertVersion(version_);
        this.holder = holder;
        this.issuer = issuer;
        signature = algorithmIdentifier;
        serialNumber = serialNo;
        attrCertValidityPeriod = validityPeriod;
        attributes = seqofAttribute;
    }

    public void init() {
        version = null;
        holder = null;
        issuer = null;
        signature = null;
        serialNumber = null;
        attrCertValidityPeriod = null;
        attributes = null;
        issuerUniqueID = null;
        extensions = null;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        // Control flag shared with IssuerSerial
        boolean flag;
        // Read once, so a change to the shared flag while decoding does not affect this call.
        flag = IssuerSerial.controlFlag;
        try {
            if (explicit) {
                // With explicit tagging, the outer SEQUENCE tag is consumed here and its content
                // length replaces implicitLength. Otherwise the caller's length bounds the
                // contents.
                implicitLength = matchTag(buffer, Asn1Tag.SEQUENCE);
            }
        } catch (Asn1Exception e) {
            throw e;
        }
        // Clears every field first, so optional fields missing from this encoding do not keep
        // values from an earlier decode of the same object.
        init();
        // The context tracks how much of the SEQUENCE content is left, so each matchElemTag call
        // only looks inside this element.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLength);
        IntHolder elemLength = new IntHolder();
        // The version must come first as a universal primitive INTEGER (tag 2). elemLength
        // receives its content length for the decode call that follows.
        if (!context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, elemLength, false)) {
            throw new Asn1MissingRequiredException(buffer, names[7]);
        }
        version = new AttCertVersion();
        version.decode(buffer, true, elemLength.value);
        if (flag) {
            // Only this first flag check bumps the shared counter before it throws.
            BaseASNWrapper.flowCounter = BaseASNWrapper.flowCounter + 1;
            throw new Asn1MissingRequiredException(buffer, names[7]);
        }
        if (!context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, elemLength, false)) {
            throw new Asn1MissingRequiredException(buffer, names[1]);
        }
        holder = new Holder();
        holder.decode(buffer, true, elemLength.value);
        if (flag) {
            throw new Asn1MissingRequiredException(buffer, names[1]);
        }
        // Stops with a missing-field error when the content ends after holder, before peekTag
        // could read beyond this element.
        if (context.expired()) {
            throw new Asn1MissingRequiredException(buffer, names[0]);
        }
        Asn1Tag asn1tag = buffer.peekTag();
        // The issuer may start with either a universal SEQUENCE or a context [0] constructed tag.
        // peekTag does not consume the tag, so the issuer's own decode reads it.
        if (!asn1tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16) && !asn1tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0)) {
            throw new Asn1MissingRequiredException(buffer, names[2]);
        }
        issuer = new AttCertIssuer();
        issuer.decode(buffer, true, elemLength.value);
        if (flag) {
            throw new Asn1MissingRequiredException(buffer, names[2]);
        }
        if (!context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, elemLength, false)) {
            throw new Asn1MissingRequiredException(buffer, names[5]);
        }
        signature = new AlgorithmIdentifier();
        signature.decode(buffer, true, elemLength.value);
        if (flag) {
            throw new Asn1MissingRequiredException(buffer, names[5]);
        }
        if (!context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, elemLength, false)) {
            throw new Asn1MissingRequiredException(buffer, names[4]);
        }
        serialNumber = new Asn1BigInteger();
        serialNumber.decode(buffer, true, elemLength.value);
        if (flag) {
            throw new Asn1MissingRequiredException(buffer, names[4]);
        }
        if (!context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, elemLength, false)) {
            throw new Asn1MissingRequiredException(buffer, names[6]);
        }
        attrCertValidityPeriod = new AttCertValidityPeriod();
        attrCertValidityPeriod.decode(buffer, true, elemLength.value);
        if (flag) {
            throw new Asn1MissingRequiredException(buffer, names[6]);
        }
        // The seventh required field is a universal SEQUENCE holding the attributes.
        if (!context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, elemLength, false)) {
            throw new Asn1MissingRequiredException(buffer, names[3]);
        }
        attributes = new _SeqOfAttribute();
        attributes.decode(buffer, true, elemLength.value);
        if (flag) {
            throw new Asn1MissingRequiredException(buffer, names[3]);
        }
        // A BIT STRING (tag 3) here is the optional issuer unique ID. When the next tag differs,
        // nothing is consumed and the field stays null.
        if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 3, elemLength, false)) {
            issuerUniqueID = new Asn1BitString();
            issuerUniqueID.decode(buffer, true, elemLength.value);
        }
        // Any SEQUENCE after the attributes is taken as extensions. This works because the
        // attributes SEQUENCE has already been consumed.
        if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, elemLength, false)) {
            extensions = new Extensions();
            extensions.decode(buffer, true, elemLength.value);
        }
        if (context.expired()) {
            return;
        }
        Asn1Tag asn1tag1 = buffer.peekTag();
        // Leftover INTEGER, SEQUENCE or BIT STRING elements mean a known field is out of place, so
        // decode throws. For example, an INTEGER after the extensions fails here. Any other
        // trailing tag is left unread and decode returns normally.
        if (asn1tag1.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2) || asn1tag1.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16) || asn1tag1.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 3)) {
            throw new Asn1SeqOrderException();
        }
        return;
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
            throws Asn1Exception {
        // Control flag shared with IssuerSerial
        boolean flag;
        int i;
        flag = IssuerSerial.controlFlag;
        // i sums the byte counts returned by each child encode, giving the total content length.
        i = 0;
        // The last field is encoded first, because the buffer grows backward and the final bytes
        // must read front to back in decode order.
        if (extensions != null) {
            i += extensions.encode(buffer, true);
        }
        if (issuerUniqueID != null) {
            i += issuerUniqueID.encode(buffer, true);
        }
        // A required field that is null throws before anything for it is written. Optional fields
        // written earlier stay in the buffer.
        if (attributes == null) {
            throw new Asn1MissingRequiredException(names[23]);
        }
        i += attributes.encode(buffer, true);
        if (flag) {
            throw new Asn1MissingRequiredException(names[23]);
        }
        if (attrCertValidityPeriod == null) {
            throw new Asn1MissingRequiredException(names[21]);
        }
        i += attrCertValidityPeriod.encode(buffer, true);
        if (flag) {
            throw new Asn1MissingRequiredException(names[21]);
        }
        if (serialNumber == null) {
            throw new Asn1MissingRequiredException(names[22]);
        }
        i += serialNumber.encode(buffer, true);
        if (flag) {
            throw new Asn1MissingRequiredException(names[22]);
        }
        if (signature == null) {
            throw new Asn1MissingRequiredException(names[24]);
        }
        i += signature.encode(buffer, true);
        if (flag) {
            throw new Asn1MissingRequiredException(names[24]);
        }
        if (issuer == null) {
            throw new Asn1MissingRequiredException(names[19]);
        }
        i += issuer.encode(buffer, true);
        if (flag) {
            throw new Asn1MissingRequiredException(names[19]);
        }
        if (holder == null) {
            throw new Asn1MissingRequiredException(names[18]);
        }
        i += holder.encode(buffer, true);
        if (flag) {
            throw new Asn1MissingRequiredException(names[18]);
        }
        if (version == null) {
            throw new Asn1MissingRequiredException(names[20]);
        }
        i += version.encode(buffer, true);
        if (flag) {
            throw new Asn1MissingRequiredException(names[20]);
        }
        if (explicit) {
            // Adds the SEQUENCE tag and length in front of the contents. For example, 200 content
            // bytes need a 3-byte header (tag plus long-form length 0x81 0xC8), so 203 is
            // returned.
            i += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, i);
        }
        // When explicit is false, only the content length is returned and the caller supplies the
        // tag.
        return i;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        try {
            indent(_out, _level);
            // Prints the variable name with its label, then each non-null field one level deeper,
            // in decode order.
            _out.println(_varName + names[16]);
            if (version != null) {
                version.print(_out, names[14], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (holder != null) {
                holder.print(_out, names[13], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (issuer != null) {
                issuer.print(_out, names[8], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (signature != null) {
                signature.print(_out, names[15], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (serialNumber != null) {
                serialNumber.print(_out, names[10], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (attrCertValidityPeriod != null) {
                attrCertValidityPeriod.print(_out, names[17], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (attributes != null) {
                attributes.print(_out, names[12], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (issuerUniqueID != null) {
                issuerUniqueID.print(_out, names[11], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (extensions != null) {
                extensions.print(_out, names[9], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        // Ends the block with a line at the caller's indent level.
        indent(_out, _level);
        _out.println("");
    }
}
