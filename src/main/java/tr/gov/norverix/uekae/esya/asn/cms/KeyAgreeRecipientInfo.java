/*
 * Holds one key-agreement recipient entry of a CMS message and converts it to and from BER. decode
 * reads five elements in this order: version, originator, optional ukm, key-encryption algorithm,
 * then recipient encrypted keys. encode writes them in the reverse order because the BER encode
 * buffer fills from the end backwards. Both methods work on the same public fields, and decode
 * clears them through init before filling them. print walks those fields to dump a readable tree,
 * and the static string table supplies the labels used in exceptions and printed output.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class KeyAgreeRecipientInfo extends Asn1Type
{

    private static final long serialVersionUID = 55L;

    public CMSVersion version;
    public OriginatorIdentifierOrKey originator;
    /**
     * Optional user keying material; null means the [1] element is absent, and encode then writes
     * nothing for it.
     */
    public Asn1OctetString ukm;
    public AlgorithmIdentifier keyEncryptionAlgorithm;
    public RecipientEncryptedKeys recipientEncryptedKeys;

    public KeyAgreeRecipientInfo ()
    {
        init ();
    }

    public KeyAgreeRecipientInfo (CMSVersion version_, OriginatorIdentifierOrKey originator_, Asn1OctetString ukm_, AlgorithmIdentifier keyEncryptionAlgorithm_, RecipientEncryptedKeys recipientEncryptedKeys_)
    {

        version = version_;
        originator = originator_;
        ukm = ukm_;
        keyEncryptionAlgorithm = keyEncryptionAlgorithm_;
        recipientEncryptedKeys = recipientEncryptedKeys_;
    }

    /**
     * Leaves ukm null, so the optional [1] element is left out when this object is encoded.
     */
    public KeyAgreeRecipientInfo (CMSVersion version_, OriginatorIdentifierOrKey originator_, AlgorithmIdentifier keyEncryptionAlgorithm_, RecipientEncryptedKeys recipientEncryptedKeys_)
    {

        version = version_;
        originator = originator_;
        keyEncryptionAlgorithm = keyEncryptionAlgorithm_;
        recipientEncryptedKeys = recipientEncryptedKeys_;
    }

    /**
     * Wraps plain values: the long becomes a CMSVersion and the byte array becomes an
     * Asn1OctetString.
     */
    public KeyAgreeRecipientInfo (long version_, OriginatorIdentifierOrKey originator_, byte [] ukm_, AlgorithmIdentifier keyEncryptionAlgorithm_, RecipientEncryptedKeys recipientEncryptedKeys_)
    {

        version = new CMSVersion (version_);
        originator = originator_;
        ukm = new Asn1OctetString (ukm_);
        keyEncryptionAlgorithm = keyEncryptionAlgorithm_;
        recipientEncryptedKeys = recipientEncryptedKeys_;
    }

    public KeyAgreeRecipientInfo (long version_, OriginatorIdentifierOrKey originator_, AlgorithmIdentifier keyEncryptionAlgorithm_, RecipientEncryptedKeys recipientEncryptedKeys_)
    {

        version = new CMSVersion (version_);
        originator = originator_;
        keyEncryptionAlgorithm = keyEncryptionAlgorithm_;
        recipientEncryptedKeys = recipientEncryptedKeys_;
    }

    /**
     * Clears every field so a reused object keeps nothing from an earlier decode; decode calls it
     * before reading any element.
     */
    public void init ()
    {
        version = null;
        originator = null;
        ukm = null;
        keyEncryptionAlgorithm = null;
        recipientEncryptedKeys = null;
    }

    /**
     * With explicit true, the outer SEQUENCE tag and length are read here; otherwise expectedLen
     * must already hold the content length read by the caller.
     */
    public void decode (Asn1BerDecodeBuffer _b, boolean explicit, int expectedLen)
            throws Asn1Exception, IOException
    {
        int consumed;
        int startCount;
        Asn1BerDecodeContext context;
        IntHolder lenHolder = new IntHolder ();

        if (explicit) {
            expectedLen = matchTag (_b, Asn1Tag.SEQUENCE);
        }
        init ();
        // The context limits element matching to the content length of this sequence, so reading
        // stops at its end.
        context = new Asn1BerDecodeContext (_b, expectedLen);

        // version is a universal primitive INTEGER (tag 2) and is required; without it decoding
        // fails at once.
        if (context.matchElemTag (Asn1Tag.UNIV ,Asn1Tag.PRIM ,2 ,lenHolder ,false)) {
            version = new CMSVersion ();
            version.decode(_b, true, lenHolder.value);
        }
        else {
            throw new Asn1MissingRequiredException (_b, strings[10]);
        }
        // originator sits inside an explicit [0] constructed wrapper. The inner choice is decoded
        // with its own tag, then the bytes consumed are checked against the wrapper length: a
        // wrapper length of 20 with 18 bytes consumed throws. For indefinite length the check is
        // skipped and an end-of-contents marker is read instead.
        if (context.matchElemTag (Asn1Tag.CTXT ,Asn1Tag.CONS ,0 ,lenHolder ,true)) {
            startCount = _b.getByteCount ();
            originator = new OriginatorIdentifierOrKey ();
            originator.decode(_b, true, lenHolder.value);
            consumed = _b.getByteCount () - startCount;
            if ((consumed != lenHolder.value) && (lenHolder.value != Asn1Type.INDEFINITE_LENGTH)) {
                throw new Asn1InvalidLengthException ();
            }
            if (lenHolder.value == Asn1Type.INDEFINITE_LENGTH) {
                matchTag (_b, Asn1Tag.EOC);
            }
        }
        else {
            throw new Asn1MissingRequiredException (_b, strings[12]);
        }
        // ukm is optional; when no [1] tag follows, it stays null from init.
        if (context.matchElemTag (Asn1Tag.CTXT ,Asn1Tag.CONS ,1 ,lenHolder ,true)) {
            ukm = new Asn1OctetString ();
            ukm.decode(_b, true, lenHolder.value);
            if (lenHolder.value == Asn1Type.INDEFINITE_LENGTH) {
                matchTag (_b, Asn1Tag.EOC);
            }
        }
        // Both remaining elements start with a universal SEQUENCE tag (16), so only their position
        // tells them apart: the first match is the algorithm and the second is the encrypted keys.
        if (context.matchElemTag (Asn1Tag.UNIV ,Asn1Tag.CONS ,16 ,lenHolder ,false)) {
            keyEncryptionAlgorithm = new AlgorithmIdentifier ();
            keyEncryptionAlgorithm.decode(_b, true, lenHolder.value);
        }
        else {
            throw new Asn1MissingRequiredException (_b, strings[13]);
        }
        if (context.matchElemTag (Asn1Tag.UNIV ,Asn1Tag.CONS ,16 ,lenHolder ,false)) {
            recipientEncryptedKeys = new RecipientEncryptedKeys ();
            recipientEncryptedKeys.decode(_b, true, lenHolder.value);
        }
        else {
            throw new Asn1MissingRequiredException (_b, strings[11]);
        }
        // If content remains and its next tag is one of this sequence's own element tags, the
        // elements arrived out of order and an error is raised; other tags are left unread.
        if (context.expired () == false) {
            Asn1Tag tag;
            tag = _b.peekTag ();
            if ((tag.equals (Asn1Tag.UNIV ,Asn1Tag.PRIM ,2)) || (tag.equals (Asn1Tag.CTXT ,Asn1Tag.CONS ,0)) || (tag.equals (Asn1Tag.CTXT ,Asn1Tag.CONS ,1)) || (tag.equals (Asn1Tag.UNIV ,Asn1Tag.CONS ,16))) {
                throw new Asn1SeqOrderException ();
            }
        }
        // An explicit outer sequence of indefinite length ends with an end-of-contents marker that
        // must be consumed here.
        if (explicit && (expectedLen == Asn1Type.INDEFINITE_LENGTH)) {
            matchTag (_b, Asn1Tag.EOC);
        }
    }

    /**
     * Returns the total number of bytes written. Fields go in last-to-first, so the finished bytes
     * read in declaration order. A null required field throws.
     */
    public int encode (Asn1BerEncodeBuffer _b, boolean explicit)
            throws Asn1Exception
    {
        int encodeLength;
        encodeLength = 0;
        if (null != recipientEncryptedKeys) {
            encodeLength += recipientEncryptedKeys.encode(_b, true);
        }
        else {
            throw new Asn1MissingRequiredException (strings[0]);
        }
        if (null != keyEncryptionAlgorithm) {
            encodeLength += keyEncryptionAlgorithm.encode(_b, true);
        }
        else {
            throw new Asn1MissingRequiredException (strings[3]);
        }
        if (null != ukm) {
            {
                int size = ukm.encode(_b, true);
                // The [1] wrapper's tag and length are written after the inner octet string, so
                // they end up in front of it. A 10-byte inner encoding gains 2 bytes (0xA1 0x0A),
                // adding 12 in total.
                encodeLength += size + _b.encodeTagAndLength (Asn1Tag.CTXT ,Asn1Tag.CONS ,1 ,size);
            }
        }
        if (null != originator) {
            {
                int size = originator.encode(_b, true);
                // Same explicit wrapping as ukm but with tag [0]; unlike ukm, originator is
                // required.
                encodeLength += size + _b.encodeTagAndLength (Asn1Tag.CTXT ,Asn1Tag.CONS ,0 ,size);
            }
        }
        else {
            throw new Asn1MissingRequiredException (strings[2]);
        }
        if (null != version) {
            encodeLength += version.encode(_b, true);
        }
        else {
            throw new Asn1MissingRequiredException (strings[1]);
        }
        if (explicit) {
            // The outer tag and length cover the sum of everything written above. With 50 content
            // bytes this adds 0x30 0x32 and returns 52.
            encodeLength += _b.encodeTagAndLength (Asn1Tag.SEQUENCE, encodeLength);
        }
        return encodeLength;
    }

    @Override
    public void print (PrintStream _out, String _varName, int _level)
    {
        // Prints the variable name at the current indent, then each non-null field one level
        // deeper; null fields produce no line.
        indent (_out, _level);
        _out.println (_varName + strings[6]);
        if (version != null)
            {
                version.print (_out, strings[8], _level + 1);
            }
        if (originator != null)
            {
                originator.print (_out, strings[5], _level + 1);
            }
        if (ukm != null)
            {
                ukm.print (_out, strings[7], _level + 1);
            }
        if (keyEncryptionAlgorithm != null)
            {
                keyEncryptionAlgorithm.print (_out, strings[4], _level + 1);
            }
        if (recipientEncryptedKeys != null)
            {
                recipientEncryptedKeys.print (_out, strings[9], _level + 1);
            }
        indent (_out, _level);
        _out.println ("");
    }

    /**
     * Labels indexed by position: print uses entries 4 to 9 as field names and suffix, and the
     * missing-field exceptions use 0 to 3 when encoding and 10 to 13 when decoding.
     */
    private static final String[] strings = new String[14];
    static {
        // Encoded string table; each character is XOR-ed with a key picked by its position
        String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
        for (int i = 0; i < encoded.length; i++) {
            char[] cs = encoded[i].toCharArray ();
            for (int k = 0; k < cs.length; k++) {
                int mask;
                switch (k % 5) {
                    case 0 :
                        mask = 0x58;
                        break;
                    case 1 :
                        mask = 0x1f;
                        break;
                    case 2 :
                        mask = 0x6c;
                        break;
                    case 3 :
                        mask = 4;
                        break;
                    default :
                        mask = 0x14;
                }
                cs[k] = (char) (cs[k] ^ mask);
            }
            // Interning makes equal labels share one String instance.
            strings[i] = new String (cs).intern ();
        }
        setKey (a.a);
    }
}
