/*
 * Models a time-stamp token's info record as an ASN.1 SEQUENCE of ten fields and converts it to
 * and from BER. Constructors or direct public field assignment fill the fields. decode resets them
 * through init and then reads the elements in a fixed order from a length-bounded context. encode
 * writes them from last to first into a buffer that grows backwards, adding the SEQUENCE header
 * only when asked. The same five fields are required on both paths, ordering carries an implicit
 * default of false that encode leaves out, and print dumps the non-null fields as an indented tree
 * labelled from the static strings table.
 */
package tr.gov.norverix.uekae.esya.asn.pkixtsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1Boolean;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.Extensions;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

public class TSTInfo extends Asn1Type {

    private static final long serialVersionUID = 55L;

    /**
     * Required; decoded from a universal INTEGER tag, the same tag that serialNumber and nonce
     * use, so only position tells them apart.
     */
    public TSTInfo_version version;

    public Asn1ObjectIdentifier policy;

    public MessageImprint messageImprint;

    public Asn1BigInteger serialNumber;

    public Asn1GeneralizedTime genTime;

    /**
     * Optional; shares the universal SEQUENCE tag with messageImprint and is recognised only
     * because messageImprint has already been consumed.
     */
    public Accuracy accuracy;

    /**
     * Set to false by init and by the short constructors, so it is non-null unless a caller passes
     * null; a false value is treated as absent when encoding.
     */
    public Asn1Boolean ordering;

    public Asn1BigInteger nonce;

    /**
     * Optional; carried inside context tag [0] rather than under its own tag.
     */
    public GeneralName tsa;

    /**
     * Optional; carried inside context tag [1].
     */
    public Extensions extensions;

    public TSTInfo() {
        init();
    }

    /**
     * Stores every argument as given, including nulls; a null ordering here is simply skipped by
     * encode and print.
     */
    public TSTInfo(TSTInfo_version version_,
                   Asn1ObjectIdentifier policy_,
                   MessageImprint messageImprint_,
                   Asn1BigInteger serialNumber_,
                   Asn1GeneralizedTime genTime_,
                   Accuracy accuracy_,
                   Asn1Boolean ordering_,
                   Asn1BigInteger nonce_,
                   GeneralName tsa_,
                   Extensions extensions_) {
        version = version_;
        policy = policy_;
        messageImprint = messageImprint_;
        serialNumber = serialNumber_;
        genTime = genTime_;
        accuracy = accuracy_;
        ordering = ordering_;
        nonce = nonce_;
        tsa = tsa_;
        extensions = extensions_;
    }

    /**
     * Fills only the five required fields and sets ordering to false so the object matches the
     * state init produces; the optional fields stay null.
     */
    public TSTInfo(TSTInfo_version version_,
                   Asn1ObjectIdentifier policy_,
                   MessageImprint messageImprint_,
                   Asn1BigInteger serialNumber_,
                   Asn1GeneralizedTime genTime_)
    {
        version = version_;
        policy = policy_;
        messageImprint = messageImprint_;
        serialNumber = serialNumber_;
        genTime = genTime_;
        ordering = new Asn1Boolean(false);
    }


    /**
     * Wraps plain values in their ASN.1 types, so policy arcs such as {1, 2, 3} become an object
     * identifier and the boolean becomes an Asn1Boolean.
     */
    public TSTInfo(long version_,
                   int[] policy_,
                   MessageImprint messageImprint_,
                   Asn1BigInteger serialNumber_,
                   String genTime_,
                   Accuracy accuracy_,
                   boolean ordering_,
                   Asn1BigInteger nonce_,
                   GeneralName tsa_,
                   Extensions extensions_) {
        version = new TSTInfo_version(version_);
        policy = new Asn1ObjectIdentifier(policy_);
        messageImprint = messageImprint_;
        serialNumber = serialNumber_;
        genTime = new Asn1GeneralizedTime(genTime_);
        accuracy = accuracy_;
        ordering = new Asn1Boolean(ordering_);
        nonce = nonce_;
        tsa = tsa_;
        extensions = extensions_;
    }

    public TSTInfo(long version_,
                   int[] policy_,
                   MessageImprint messageImprint_,
                   Asn1BigInteger serialNumber_,
                   String genTime_){
        version = new TSTInfo_version(version_);
        policy = new Asn1ObjectIdentifier(policy_);
        messageImprint = messageImprint_;
        serialNumber = serialNumber_;
        genTime = new Asn1GeneralizedTime(genTime_);
        ordering = new Asn1Boolean(false);
    }

    /**
     * decode calls this before reading, so no field from an earlier decode survives into the new
     * result.
     */
    public void init() {
        version = null;
        policy = null;
        messageImprint = null;
        serialNumber = null;
        genTime = null;
        accuracy = null;        
        ordering = new Asn1Boolean(false);
        nonce = null;
        tsa = null;
        extensions = null;
    }

    /**
     * Reads the required elements in order, each throwing Asn1MissingRequiredException if its tag
     * is not next, then tries each optional element, leaving it at its init value when its tag
     * does not match.
     */
    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        int content_length = implicitLen;
        if (explicit) {
            try {                
                // With explicit set, the outer SEQUENCE tag and its length are read here and that
                // length replaces implicitLen as the content bound.
                content_length = matchTag(buf, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception ex) {
                throw ex;
            } catch (IOException ex) {
                throw ex;
            }
        }
        init();
        // Limits tag matching to content_length bytes, so the optional-element checks stop at the
        // end of this sequence instead of reading into whatever follows it.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buf, content_length);
        IntHolder elemLen = new IntHolder();
        try {            
            // A missing element is reported with an entry from the strings table as its name,
            // chosen per element.
            if (context.matchElemTag(Asn1Tag.UNIV,Asn1Tag.PRIM,2,elemLen, false)) {
                version = new TSTInfo_version();
                version.decode(buf, true, elemLen.value);
            } else {
                throw new Asn1MissingRequiredException(buf, strings[3]);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        } catch (IOException ex) {
            throw ex;
        }
        
        try {
            if (context.matchElemTag(Asn1Tag.UNIV,Asn1Tag.PRIM,6,elemLen, false)) 
            {
                policy = new Asn1ObjectIdentifier();
                policy.decode(buf, true, elemLen.value);
            } else {
                throw new Asn1MissingRequiredException(buf, strings[1]);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        } catch (IOException ex) {
            throw ex;
        }
        
        try {
            // messageImprint and accuracy both use tag 16; because this check runs first, the
            // first SEQUENCE after policy always becomes messageImprint.
            if (context.matchElemTag(Asn1Tag.UNIV,Asn1Tag.CONS,16,elemLen, false)) {
                messageImprint = new MessageImprint();
                messageImprint.decode(buf, true, elemLen.value);
            } else {
                throw new Asn1MissingRequiredException(buf, strings[0]);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        } catch (IOException ex) {
            throw ex;
        }
        
        try {
            // The second INTEGER in the stream lands here; after version, policy and
            // messageImprint, an INTEGER is taken as the serial number, not the nonce.
            if (context.matchElemTag(Asn1Tag.UNIV,Asn1Tag.PRIM,2,elemLen, false)) {
                serialNumber = new Asn1BigInteger();
                serialNumber.decode(buf, true, elemLen.value);
            } else {
                throw new Asn1MissingRequiredException(buf, strings[2]);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        } catch (IOException ex) {
            throw ex;
        }
        
        try {
            if (context.matchElemTag(Asn1Tag.UNIV,Asn1Tag.PRIM,24,elemLen, false)) {
                genTime = new Asn1GeneralizedTime(true);
                genTime.decode(buf, true, elemLen.value);
            } else {
                throw new Asn1MissingRequiredException(buf, strings[4]);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        } catch (IOException ex) {
            throw ex;
        }
        
        try {
            // Optional: when the next tag is not a SEQUENCE, accuracy stays null and no error is
            // raised.
            if (context.matchElemTag(Asn1Tag.UNIV,Asn1Tag.CONS,16,elemLen, false))
            {
                accuracy = new Accuracy();
                accuracy.decode(buf, true, elemLen.value);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        } catch (IOException ex) {
            throw ex;
        }
        
        try {
            // When no BOOLEAN follows, ordering keeps the false value set by init.
            if (context.matchElemTag(Asn1Tag.UNIV,Asn1Tag.PRIM,1,elemLen, false)) 
            {
                ordering = new Asn1Boolean();
                ordering.decode(buf, true, elemLen.value);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        } catch (IOException ex) {
            throw ex;
        }
        
        try {
            if (context.matchElemTag(Asn1Tag.UNIV,Asn1Tag.PRIM,2,elemLen, false)) 
            {
                nonce = new Asn1BigInteger();
                nonce.decode(buf, true, elemLen.value);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        } catch (IOException ex) {
            throw ex;
        }
        
        // The [0] wrapper is matched here and the inner GeneralName is decoded without its own
        // explicit tag, bounded by the wrapper's length.
        if (context.matchElemTag(Asn1Tag.CTXT,Asn1Tag.CONS,0,elemLen, true)) {
            int len_ = buf.getByteCount();
            tsa = new GeneralName();
            tsa.decode(buf, false, elemLen.value);
            // Bytes consumed by the inner decode must equal the wrapper length; for example, a
            // count of 100 before and 122 after gives 22, which must match an elemLen of 22 unless
            // the length was indefinite.
            len_ = buf.getByteCount() - len_;
            if ((len_ != elemLen.value) && (elemLen.value != Asn1Type.INDEFINITE_LENGTH))
                throw new Asn1InvalidLengthException();
        }
        
        // Same wrapper-and-length check as tsa, using context tag [1] for extensions.
        if (context.matchElemTag(Asn1Tag.CTXT,Asn1Tag.CONS,1,elemLen, true)) {
            int len_ = buf.getByteCount();
            extensions = new Extensions();
            extensions.decode(buf, false, elemLen.value);
            len_ = buf.getByteCount() - len_;
            if ((len_ != elemLen.value) && (elemLen.value != Asn1Type.INDEFINITE_LENGTH))
                throw new Asn1InvalidLengthException();
        }
        
        // If bytes remain, a next tag that belongs to one of this sequence's elements is accepted
        // without error; any other tag raises Asn1SeqOrderException.
        if (!context.expired()) {
            Asn1Tag tag = buf.peekTag();
            if (tag.equals(Asn1Tag.UNIV,Asn1Tag.PRIM,2) ||
                    tag.equals(Asn1Tag.UNIV,Asn1Tag.PRIM,6) ||
                    tag.equals(Asn1Tag.UNIV,Asn1Tag.CONS,16) ||
                    tag.equals(Asn1Tag.UNIV,Asn1Tag.PRIM,24) ||
                    tag.equals(Asn1Tag.UNIV,Asn1Tag.PRIM,1) ||
                    tag.equals(Asn1Tag.CTXT,Asn1Tag.CONS,0) ||
                    tag.equals(Asn1Tag.CTXT,Asn1Tag.CONS,1)) {
                ; // inorder sequence elements
            } else throw new Asn1SeqOrderException();
        }
    }

    /**
     * Returns the number of bytes written; fields are encoded from last to first because the
     * buffer fills from the end, which yields the declared order when read forwards.
     */
    public int encode(Asn1BerEncodeBuffer buf, boolean explicit) throws Asn1Exception {
        int totalLen = 0;
        int dataLen;
        
        if (extensions != null) {
            dataLen = extensions.encode(buf, false);
            // The [1] header wraps the extensions content; e.g. 20 content bytes get a two-byte
            // tag-and-length header, adding 22 to totalLen.
            totalLen += dataLen + buf.encodeTagAndLength(Asn1Tag.CTXT,Asn1Tag.CONS,1,dataLen);
        }
        
        if (tsa != null) {
            dataLen = tsa.encode(buf, false);
            totalLen += dataLen + buf.encodeTagAndLength(Asn1Tag.CTXT,Asn1Tag.CONS,0,dataLen);
        }
        
        if (nonce != null) {
            totalLen += nonce.encode(buf, true);
        }
        
        // Only a true ordering is written, so a false value and an absent one give identical
        // output.
        if ((ordering != null) && !ordering.equals(false)) {
            totalLen += ordering.encode(buf, true);
        }
        
        if (accuracy != null) {
            totalLen += accuracy.encode(buf, true);
        }
        
        // Required fields are checked only as their turn comes, so when one is missing the
        // optional fields after it have already been written to buf before the exception.
        if (genTime != null) {
            totalLen += genTime.encode(buf, true);
        } else {
            throw new Asn1MissingRequiredException(strings[8]);
        }
        
        if (serialNumber != null) {
            totalLen += serialNumber.encode(buf, true);
        } else {
            throw new Asn1MissingRequiredException(strings[6]);
        }
        
        if (messageImprint != null) {
            totalLen += messageImprint.encode(buf, true);
        } else {
            throw new Asn1MissingRequiredException(strings[5]);
        }
        
        if (policy != null) {
            totalLen += policy.encode(buf, true);
        } else {
            throw new Asn1MissingRequiredException(strings[7]);
        }
        
        if (version != null) {
            totalLen += version.encode(buf, true);
        } else {
            throw new Asn1MissingRequiredException(strings[9]);
        }
        
        // Adds the SEQUENCE header over everything written; e.g. totalLen 150 needs a long-form
        // length of two bytes plus one tag byte, so the method returns 153.
        if (explicit) {
            totalLen += buf.encodeTagAndLength (Asn1Tag.SEQUENCE, totalLen);
        }
        
        return totalLen;
    }

    @Override
    public void print(PrintStream out, String varName, int level) {
        try {        
            indent(out, level);
            out.println(varName + strings[15]);

            if (version != null) {
                version.print(out, strings[10], level+1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {        
            if (policy != null) {
                policy.print(out, strings[20], level+1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {        
            if (messageImprint != null) {
                messageImprint.print(out, strings[11], level+1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {        
            if (serialNumber != null) {
                serialNumber.print(out, strings[14], level+1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {        
            if (genTime != null) {
                genTime.print(out, strings[18], level+1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {        
            if (accuracy != null) {
                accuracy.print(out, strings[13], level+1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {        
            if (ordering != null) {
                ordering.print(out, strings[17], level+1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {        
            if (nonce != null) {
                nonce.print(out, strings[19], level+1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {        
            if (tsa != null) {
                tsa.print(out, strings[12], level+1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {        
            if (extensions != null) {
                extensions.print(out, strings[16], level+1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        // Ends the block with an indented empty line.
        indent(out, level);
        out.println("");
    }

    /**
     * Shared table of 21 labels and element names, indexed by decode, encode and print for
     * exception messages and printed field names.
     */
    private static final String[] strings;
    static {
        // XOR-encoded element names and messages, decoded once at class load
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", ""
        };
        String[] ss = new String[21];
        for (int n = 0; n < ss.length; n++) {
            char[] cs = encoded[n].toCharArray();
            // The key applied to each character depends on its position modulo 5, so positions 0,
            // 5 and 10 all use the same key value.
            for (int ii=0; ii<cs.length; ii++) cs[ii] ^= (char)(ii % 5 == 0 ? 0x4b : ii % 5 == 1 ? 0x6e : ii % 5 == 2 ? 0x20 : ii % 5 == 3 ? 0x07 : 0x1b);
            // Interning makes equal decoded strings share one instance.
            ss[n] = new String(cs).intern();
        }
        strings = ss;
    }
}
