/*
 * Reads and writes a BER SEQUENCE of up to three optional parts, each wrapped in its own
 * constructed context tag [0], [1] or [2]: a CRL list, an OCSP list and other revocation
 * references. decode tests each tag in order, hands the wrapped bytes to that part's own decode
 * and checks that exactly the wrapper's length was used. encode writes the parts in reverse,
 * putting the wrapper header before each one. print dumps the non-null parts with labels from the
 * messages table that the static initializer builds.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class CrlOcspRef
    extends Asn1Type {

    private static final long serialVersionUID = 55;

    /**
     * Carried under [0]. It is null when absent on decode, and encode then leaves it out; the
     * other two fields follow the same rule under [1] and [2].
     */
    public CRLListID crlids;

    public OcspListID ocspids;

    public OtherRevRefs otherRev;


    public CrlOcspRef() {init();}

    public CrlOcspRef(CRLListID crlids_,OcspListID ocspids_,OtherRevRefs otherRev_) {

        crlids = crlids_;
        ocspids = ocspids_;
        otherRev = otherRev_;
    }

    public void init () {
        crlids = null;
        ocspids = null;
        otherRev = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLen)
        throws Asn1Exception, IOException{

        int len = (explicit) ?
            matchTag (buffer, Asn1Tag.SEQUENCE) :
            implicitLen;

        // Resetting all three fields first means a part absent from the input ends up null, not
        // holding a value from an earlier decode.
        init ();

        Asn1BerDecodeContext context = new Asn1BerDecodeContext (buffer, len);
        IntHolder elemLen = new IntHolder();

        // Decode element: crlids - tag: (128, 32, 0)
        if (context.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 0, elemLen, true)) {
            // The byte counter is read before and after the inner decode to measure what it
            // consumed. Example: a [0] wrapper declaring 10 bytes passes only if the count rises
            // by exactly 10, and 9 or 11 raises Asn1InvalidLengthException. An indefinite-length
            // wrapper skips that check and must instead end with an end-of-contents tag.
            int bytesDecoded = buffer.getByteCount ();
            crlids = new CRLListID ();
            crlids.decode (buffer, true, elemLen.value);

            bytesDecoded = buffer.getByteCount () - bytesDecoded;
            if ((bytesDecoded != elemLen.value) && (elemLen.value != Asn1Type.INDEFINITE_LENGTH))
                throw new Asn1InvalidLengthException ();
            if (elemLen.value == Asn1Type.INDEFINITE_LENGTH)
                matchTag (buffer, Asn1Tag.EOC);
            }

        // Decode element: ocspids - tag: (128, 32, 1)
        if (context.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 1, elemLen, true)) {
            int bytesDecoded = buffer.getByteCount ();
            ocspids = new OcspListID ();
            ocspids.decode (buffer, true, elemLen.value);

            bytesDecoded = buffer.getByteCount () - bytesDecoded;
            if ((bytesDecoded != elemLen.value) && (elemLen.value != Asn1Type.INDEFINITE_LENGTH))
                throw new Asn1InvalidLengthException ();
            if (elemLen.value == Asn1Type.INDEFINITE_LENGTH)
                matchTag (buffer, Asn1Tag.EOC);
            }

        // Decode element: otherRev - tag: (128, 32, 2)
        if (context.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 2, elemLen, true)) {
            int bytesDecoded = buffer.getByteCount ();
            otherRev = new OtherRevRefs ();
            otherRev.decode (buffer, true, elemLen.value);

            bytesDecoded = buffer.getByteCount () - bytesDecoded;
            if ((bytesDecoded != elemLen.value) && (elemLen.value != Asn1Type.INDEFINITE_LENGTH))
                throw new Asn1InvalidLengthException ();
            if (elemLen.value == Asn1Type.INDEFINITE_LENGTH)
                matchTag (buffer, Asn1Tag.EOC);
            }

        // Check if we have used all of the element length
        if (context.expired ()) {
            // An outer SEQUENCE of indefinite length ends with its own end-of-contents tag. It is
            // read here only when this method read the SEQUENCE header itself.
            if (explicit && len == Asn1Type.INDEFINITE_LENGTH)
                matchTag (buffer, Asn1Tag.EOC);
            return;
            }

        // An element of this sequence found here is out of order
        Asn1Tag tag = buffer.peekTag ();
        // Only a repeated [0], [1] or [2] tag after the parts already read is an order error. Any
        // other tag falls through to the return.
        if (tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 0) ||
            tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 1) ||
            tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 2) ) {
            throw new Asn1SeqOrderException ();
            }
            return;
    }

    /**
     * Returns the number of bytes written. Example: crlids encoding to 12 bytes gets the two-byte
     * header 0xA0 0x0C in front, for 14. If it is the only part, explicit adds 0x30 0x0E, for a
     * total of 16.
     */
    public int encode (Asn1BerEncodeBuffer buffer, boolean explicit)
        throws Asn1Exception {

        int __len = 0;

        // otherRev is written first because each write goes in front of the previous one, so it
        // ends up last, after [0] and [1].
        if (otherRev != null) {
            int __saveLen = otherRev.encode (buffer, true);
            __len += __saveLen;

            // The wrapper length is the inner element's full encoding, its own tag and length
            // included, saved before this header is added.
            __len += buffer.encodeTagAndLength (Asn1Tag.CTXT,
                                             Asn1Tag.CONS,
                                             2, __saveLen);
            }

        if (ocspids != null) {
            int __saveLen = ocspids.encode (buffer, true);
            __len += __saveLen;

            __len += buffer.encodeTagAndLength (Asn1Tag.CTXT,
                                             Asn1Tag.CONS,
                                             1, __saveLen);
            }

        if (crlids != null) {
            int __saveLen = crlids.encode (buffer, true);
            __len += __saveLen;

            __len += buffer.encodeTagAndLength (Asn1Tag.CTXT,
                                             Asn1Tag.CONS,
                                             0, __saveLen);
            }

        if (explicit) {
            __len += buffer.encodeTagAndLength (Asn1Tag.SEQUENCE, __len);
            }

        return __len;
    }

    @Override
    public void print (PrintStream _out, String _varName, int _level) {
        // The catch blocks rethrow the same exception unchanged, so a failure while printing one
        // child stops the rest of the dump.
        try
        {
            indent (_out, _level);
            _out.println (_varName + messages [3]);
            if (crlids != null)
                crlids.print (_out, messages [1], _level + 1);
        }
        catch (Asn1InvalidLengthException asn1e)
        {
            throw asn1e;
        }
        try
        {
            if (ocspids != null)
                ocspids.print (_out, messages [0], _level + 1);
        }
        catch (Asn1InvalidLengthException asn1e)
        {
            throw asn1e;
        }
        try
        {
            if (otherRev != null)
                otherRev.print (_out, messages [2], _level + 1);
        }
        catch (Asn1InvalidLengthException asn1e)
        {
            throw asn1e;
        }

        indent (_out, _level);
        _out.println ("");
    }

    private static final String[] messages;

    // Decodes the XOR-obfuscated message strings; an empty one is left as it is
    static {
        // Same scheme as the other message tables but with its own five-value key. The passes fill
        // slots 0 through 3 in order and leave the loop after slot 3.
        String[] v = new String[4];
        int type = 0;
        String val = "";
        int state = -1;
        decoding:
        while (true) {
            int prev = state;
            char[] charArray = val.toCharArray();
            int n = charArray.length;
            int i = 0;
            while (i < n) {
                int c;
                switch (i % 5) {
                    case 0: c = 35; break;
                    case 1: c = 62; break;
                    case 2: c = 47; break;
                    case 3: c = 115; break;
                    default: c = 114;
                }
                charArray[i] = (char) (charArray[i] ^ c);
                i++;
            }
            val = new String(charArray).intern();
            switch (prev) {
                case 0: v[type] = val; val = ""; type = 2; state = 1; continue;
                case 1: v[type] = val; val = ""; type = 3; state = 2; continue;
                case 2: v[type] = val; break decoding;
                default: v[type] = val; val = ""; type = 1; state = 0; continue;
            }
        }
        messages = v;
        setKey(a.a);
    }

}
