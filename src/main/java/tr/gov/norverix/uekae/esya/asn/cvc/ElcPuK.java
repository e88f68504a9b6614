/*
 * Holds an elliptic-curve public key as nine optional octet-string elements under
 * application-class constructed tag 73, and converts it to and from BER with the ASN.1 runtime.
 * decode reads the elements in a fixed tag order into the public fields and requires only q.
 * encode writes the non-null fields from last to first, the reverse of the order decode reads
 * them. Both methods read the shared static NonSelfDescCVCwithHeader.skipChecks: when it is set,
 * encode throws and decode throws right after q. decode may also invert that flag on exit when
 * BaseASNWrapper.flowCounter is nonzero.
 */
package tr.gov.norverix.uekae.esya.asn.cvc;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;

public class ElcPuK extends com.objsys.asn1j.runtime.Asn1Type {

    private static final long serialVersionUID = 55L;

    /**
     * Outer header for the whole key. It is matched by decode and written by encode only when the
     * explicit argument is true; otherwise the caller supplies or handles the header.
     */
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.APPL, Asn1Tag.CONS, 73);

    static {
        // Runtime key for the ASN.1 library
        setKey(a.a);
    }

    /**
     * oid is read and written under universal primitive tag 6. The following fields use context
     * primitive tags 0 through 7 in declaration order, so q is tag 6 and h is tag 7. Any field may
     * stay null except q, which both decode and encode require.
     */
    public com.objsys.asn1j.runtime.Asn1OctetString oid = null;
    public com.objsys.asn1j.runtime.Asn1OctetString algRef = null;
    public com.objsys.asn1j.runtime.Asn1OctetString p = null;
    public com.objsys.asn1j.runtime.Asn1OctetString a_2 = null;
    public com.objsys.asn1j.runtime.Asn1OctetString b = null;
    public com.objsys.asn1j.runtime.Asn1OctetString g = null;
    public com.objsys.asn1j.runtime.Asn1OctetString n = null;
    public com.objsys.asn1j.runtime.Asn1OctetString q = null;
    public com.objsys.asn1j.runtime.Asn1OctetString h = null;

    /**
     * Fields start null either way; the call to init only repeats that explicitly.
     */
    public ElcPuK() {
        /* Initialize all elements to NULL */
        init();
    }

    /**
     * Stores the given objects as they are, nulls included; a null element is simply skipped by
     * encode and print.
     */
    public ElcPuK(
            com.objsys.asn1j.runtime.Asn1OctetString oid_,
            com.objsys.asn1j.runtime.Asn1OctetString algRef_,
            com.objsys.asn1j.runtime.Asn1OctetString p_,
            com.objsys.asn1j.runtime.Asn1OctetString curveA_,
            com.objsys.asn1j.runtime.Asn1OctetString curveB_,
            com.objsys.asn1j.runtime.Asn1OctetString g_,
            com.objsys.asn1j.runtime.Asn1OctetString n_,
            com.objsys.asn1j.runtime.Asn1OctetString q_,
            com.objsys.asn1j.runtime.Asn1OctetString h_) {
        oid = oid_;
        algRef = algRef_;
        p = p_;
        a_2 = curveA_;
        b = curveB_;
        g = g_;
        n = n_;
        q = q_;
        h = h_;
    }


    /**
     * Only q is set and the other eight fields stay null, so with skipChecks false encode emits
     * just the tag 6 element, plus the outer tag 73 header when explicit.
     */
    public ElcPuK(com.objsys.asn1j.runtime.Asn1OctetString q_) {
        q = q_;

    }


    /**
     * Each array is wrapped in its own Asn1OctetString, so every element is non-null and all nine
     * are encoded.
     */
    public ElcPuK(
            byte[] oid_,
            byte[] algRef_,
            byte[] p_,
            byte[] curveA_,
            byte[] curveB_,
            byte[] g_,
            byte[] n_,
            byte[] q_,
            byte[] h_) {
        oid = new com.objsys.asn1j.runtime.Asn1OctetString(oid_);
        algRef = new com.objsys.asn1j.runtime.Asn1OctetString(algRef_);
        p = new com.objsys.asn1j.runtime.Asn1OctetString(p_);
        a_2 = new com.objsys.asn1j.runtime.Asn1OctetString(curveA_);
        b = new com.objsys.asn1j.runtime.Asn1OctetString(curveB_);
        g = new com.objsys.asn1j.runtime.Asn1OctetString(g_);
        n = new com.objsys.asn1j.runtime.Asn1OctetString(n_);
        q = new com.objsys.asn1j.runtime.Asn1OctetString(q_);
        h = new com.objsys.asn1j.runtime.Asn1OctetString(h_);
    }


    public ElcPuK(
            byte[] q_) {


        q = new com.objsys.asn1j.runtime.Asn1OctetString(q_);

    }

    /**
     * decode calls this before reading, so an optional element absent from the input ends up null
     * instead of keeping a value from an earlier decode.
     */
    public void init() {
        oid = null;
        algRef = null;
        p = null;
        a_2 = null;
        b = null;
        g = null;
        n = null;
        q = null;
        h = null;
    }

    /**
     * Reads the elements in order oid, algRef, p, a_2, b, g, n, q, h. Each one is taken only if
     * the next tag matches, so any subset may be missing except q. Throws
     * Asn1MissingRequiredException if q is absent or skipChecks was set on entry,
     * Asn1InvalidLengthException on a length mismatch, and Asn1SeqOrderException if a known tag
     * appears out of order.
     */
    public void decode(Asn1BerDecodeBuffer _aBuf, boolean explicit, int implicitLen)
            throws com.objsys.asn1j.runtime.Asn1Exception, IOException {

        // Captured once on entry, so the check after q and the final assignment both use the entry
        // value even if another decode changes the static field meanwhile.
        boolean flag = NonSelfDescCVCwithHeader.skipChecks;
        int msgLen;
        try {
            // With explicit true, the outer tag 73 is consumed and its length becomes the bound;
            // otherwise the caller's implicitLen is used.
            msgLen = explicit ? matchTag(_aBuf, TAG) : implicitLen;
        } catch (com.objsys.asn1j.runtime.Asn1Exception ex) {
            throw ex;
        }
        init();

        // The context limits element matching to msgLen bytes, so expired() later reports whether
        // the whole body was consumed.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(_aBuf, msgLen);
        IntHolder elemLen = new IntHolder();

        try {
            // oid
            if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 6, elemLen, true)) {


                // Byte counts taken before and after the value are compared with the declared
                // length. For example, a declared length of 32 passes only if exactly 32 bytes
                // were consumed, unless the length is indefinite.
                int valueLenStart = _aBuf.getByteCount();

                oid = new com.objsys.asn1j.runtime.Asn1OctetString();
                oid.decode(_aBuf, false, elemLen.value);



                int valueLenEnd = _aBuf.getByteCount();
                if ((valueLenEnd - valueLenStart) != elemLen.value && elemLen.value != Asn1Type.INDEFINITE_LENGTH) {
                    throw new com.objsys.asn1j.runtime.Asn1InvalidLengthException();
                }

            }


            // algRef
            if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 0, elemLen, true)) {


                int valueLenStart = _aBuf.getByteCount();

                algRef = new com.objsys.asn1j.runtime.Asn1OctetString();
                algRef.decode(_aBuf, false, elemLen.value);



                int valueLenEnd = _aBuf.getByteCount();
                if ((valueLenEnd - valueLenStart) != elemLen.value && elemLen.value != Asn1Type.INDEFINITE_LENGTH) {
                    throw new com.objsys.asn1j.runtime.Asn1InvalidLengthException();
                }

            }


            // p
            if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 1, elemLen, true)) {


                int valueLenStart = _aBuf.getByteCount();

                p = new com.objsys.asn1j.runtime.Asn1OctetString();
                p.decode(_aBuf, false, elemLen.value);



                int valueLenEnd = _aBuf.getByteCount();
                if ((valueLenEnd - valueLenStart) != elemLen.value && elemLen.value != Asn1Type.INDEFINITE_LENGTH) {
                    throw new com.objsys.asn1j.runtime.Asn1InvalidLengthException();
                }

            }


            // a_2
            if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 2, elemLen, true)) {


                int valueLenStart = _aBuf.getByteCount();

                a_2 = new com.objsys.asn1j.runtime.Asn1OctetString();
                a_2.decode(_aBuf, false, elemLen.value);



                int valueLenEnd = _aBuf.getByteCount();
                if ((valueLenEnd - valueLenStart) != elemLen.value && elemLen.value != Asn1Type.INDEFINITE_LENGTH) {
                    throw new com.objsys.asn1j.runtime.Asn1InvalidLengthException();
                }

            }


            // b
            if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 3, elemLen, true)) {


                int valueLenStart = _aBuf.getByteCount();

                b = new com.objsys.asn1j.runtime.Asn1OctetString();
                b.decode(_aBuf, false, elemLen.value);



                int valueLenEnd = _aBuf.getByteCount();
                if ((valueLenEnd - valueLenStart) != elemLen.value && elemLen.value != Asn1Type.INDEFINITE_LENGTH) {
                    throw new com.objsys.asn1j.runtime.Asn1InvalidLengthException();
                }

            }


            // g
            if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 4, elemLen, true)) {


                int valueLenStart = _aBuf.getByteCount();

                g = new com.objsys.asn1j.runtime.Asn1OctetString();
                g.decode(_aBuf, false, elemLen.value);



                int valueLenEnd = _aBuf.getByteCount();
                if ((valueLenEnd - valueLenStart) != elemLen.value && elemLen.value != Asn1Type.INDEFINITE_LENGTH) {
                    throw new com.objsys.asn1j.runtime.Asn1InvalidLengthException();
                }

            }


            // n
            if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 5, elemLen, true)) {


                int valueLenStart = _aBuf.getByteCount();

                n = new com.objsys.asn1j.runtime.Asn1OctetString();
                n.decode(_aBuf, false, elemLen.value);



                int valueLenEnd = _aBuf.getByteCount();
                if ((valueLenEnd - valueLenStart) != elemLen.value && elemLen.value != Asn1Type.INDEFINITE_LENGTH) {
                    throw new com.objsys.asn1j.runtime.Asn1InvalidLengthException();
                }

            }


            // q
            if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 6, elemLen, true)) {


                int valueLenStart = _aBuf.getByteCount();

                // q is the one required element; without tag 6 here the else branch rejects the
                // input.
                q = new com.objsys.asn1j.runtime.Asn1OctetString();
                q.decode(_aBuf, false, elemLen.value);



                int valueLenEnd = _aBuf.getByteCount();
                if ((valueLenEnd - valueLenStart) != elemLen.value && elemLen.value != Asn1Type.INDEFINITE_LENGTH) {
                    throw new com.objsys.asn1j.runtime.Asn1InvalidLengthException();
                }


            }
            else {
                throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(_aBuf, "");
            }

            // When skipChecks was set on entry, decoding fails after q has been read, so h is
            // never reached and the fields decoded so far remain set.
            if (flag) {
                throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(_aBuf, "");
            }

            // h
            if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 7, elemLen, true)) {


                int valueLenStart = _aBuf.getByteCount();

                h = new com.objsys.asn1j.runtime.Asn1OctetString();
                h.decode(_aBuf, false, elemLen.value);



                int valueLenEnd = _aBuf.getByteCount();
                if ((valueLenEnd - valueLenStart) != elemLen.value && elemLen.value != Asn1Type.INDEFINITE_LENGTH) {
                    throw new com.objsys.asn1j.runtime.Asn1InvalidLengthException();
                }

            }

            // Leftover bytes are only an error when the next tag is one of this type's own element
            // tags. Any other tag is left unread without an exception.
            if (!context.expired()) {
                // The specified seq element was found but
                // not all data has been read.  Out of seq order error.
                Asn1Tag tag = _aBuf.peekTag();

                if (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 6) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 0) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 1) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 2) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 3) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 4) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 5) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 6) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 7)) {
                    throw new Asn1SeqOrderException();
                }
            }

            // An explicit outer header with indefinite length is closed by an end-of-contents
            // marker, which must be consumed here.
            if (explicit && msgLen == Asn1Type.INDEFINITE_LENGTH) {
                matchTag(_aBuf, Asn1Tag.EOC);
            }
        }
        catch (com.objsys.asn1j.runtime.Asn1Exception ex) {
            throw ex;
        }
        // On a successful decode with a nonzero flowCounter, the flag is set to the opposite of
        // its entry value. For example, false on entry leaves it true, so the next ElcPuK decode
        // or encode fails while it stays set.
        if (BaseASNWrapper.flowCounter != 0) {
            NonSelfDescCVCwithHeader.skipChecks = !flag;
        }

    }

    /**
     * Writes h first and oid last, the reverse of the decode order. It returns the total bytes
     * written, including each element's tag and length and the outer header when explicit.
     */
    public int encode(Asn1BerEncodeBuffer _aBuf, boolean explicit)
            throws com.objsys.asn1j.runtime.Asn1Exception {

        int dataLen = 0;

        // h is optional and is written before the q check, so it is already in the buffer if the
        // method then throws.
        if (h != null) {
            int valueLenH = h.encode(_aBuf, false);
            dataLen += valueLenH + _aBuf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 7, valueLenH);

        }

        // Each element's value is encoded first and its tag and length afterwards. dataLen sums
        // both, e.g. a 65-byte q adds 65 plus its tag-and-length byte count.
        if (q != null) {
            int valueLenQ = q.encode(_aBuf, false);
            dataLen += valueLenQ + _aBuf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 6, valueLenQ);

            // With skipChecks set, nothing after q is written and the method throws even though q
            // is present.
            if (!NonSelfDescCVCwithHeader.skipChecks) {
                if (n != null) {
                    int valueLenN = n.encode(_aBuf, false);
                    dataLen += valueLenN + _aBuf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 5, valueLenN);

                }

                if (g != null) {
                    int valueLenG = g.encode(_aBuf, false);
                    dataLen += valueLenG + _aBuf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 4, valueLenG);

                }

                if (b != null) {
                    int valueLenB = b.encode(_aBuf, false);
                    dataLen += valueLenB + _aBuf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 3, valueLenB);

                }

                if (a_2 != null) {
                    int valueLenA = a_2.encode(_aBuf, false);
                    dataLen += valueLenA + _aBuf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 2, valueLenA);

                }

                if (p != null) {
                    int valueLenP = p.encode(_aBuf, false);
                    dataLen += valueLenP + _aBuf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 1, valueLenP);

                }

                if (algRef != null) {
                    int valueLenAlgRef = algRef.encode(_aBuf, false);
                    dataLen += valueLenAlgRef + _aBuf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 0, valueLenAlgRef);

                }

                if (oid != null) {
                    int valueLenOid = oid.encode(_aBuf, false);
                    dataLen += valueLenOid + _aBuf.encodeTagAndLength(Asn1Tag.UNIV, Asn1Tag.PRIM, 6, valueLenOid);

                }

                // dataLen at this point covers all element bytes, which become the length in the
                // outer tag 73 header.
                if (explicit) {
                    dataLen += _aBuf.encodeTagAndLength(TAG, dataLen);
                }
            }
            else { throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException("");}
        }
        else { throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException("");}
        // The result is 0 only if nothing was written, which cannot happen here because q is
        // always encoded when the method returns.
        return dataLen;
    }

    /**
     * Every label is empty, so print shows the caller's id followed by unlabeled element values.
     */
    private static final String _printNames[] =
            new String[]{"", "", ""};

    /**
     * Prints the caller's id, then each non-null field one indent level deeper in declaration
     * order, then a blank line at the original indent.
     */
    public void print(java.io.PrintStream _aOut, String _aId, int _aIndent) {
        try {
            indent(_aOut, _aIndent);
            _aOut.println(_aId + _printNames[1]);
            if (oid != null) {
              oid.print(_aOut, _printNames[0], _aIndent + 1);
            }
            if (algRef != null) {
              algRef.print(_aOut, _printNames[2], _aIndent + 1);
            }
            if (p != null) {
              p.print(_aOut, "", _aIndent + 1);
            }
            if (a_2 != null) {
              a_2.print(_aOut, "", _aIndent + 1);
            }
            if (b != null) {
              b.print(_aOut, "", _aIndent + 1);
            }
            if (g != null) {
              g.print(_aOut, "", _aIndent + 1);
            }
            if (n != null) {
              n.print(_aOut, "", _aIndent + 1);
            }
            if (q != null) {
              q.print(_aOut, "", _aIndent + 1);
            }
            if (h != null) {
              h.print(_aOut, "", _aIndent + 1);
            }
            indent(_aOut, _aIndent);
            _aOut.println("");
        }
        catch (com.objsys.asn1j.runtime.Asn1InvalidLengthException e) {
            throw e;
        }
    }

}
