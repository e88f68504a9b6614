/*
 * Holds the registration-info list of a certificate request message as an array of attribute
 * type-and-value elements, encoded as a BER SEQUENCE OF. Decoding gathers elements into a linked
 * list until the enclosing length is used up, then copies them into the array. Encoding writes the
 * elements from last to first into the BER buffer and optionally prepends the SEQUENCE header.
 * Both directions require at least one element and raise Asn1ConsVioException otherwise.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

import tr.gov.norverix.uekae.esya.asn.x509.AttributeTypeAndValue;

public class CertReqMsg_regInfo extends Asn1Type {

    private static final long serialVersionUID = 55L;
    /**
     * Null until decoded or set by a constructor; encode and getLength need it non-null.
     */
    public AttributeTypeAndValue[] elements;
    private static final String[] messages;

    static {
        messages = new String[] {
                decrypt(""),
                decrypt("")
        };
        setKey(a.a);
    }

    // Strings are stored XOR-ed with a repeating five-value key.
    private static String decrypt(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 84;
                    break;
                case 1:
                    key = 16;
                    break;
                case 2:
                    key = 121;
                    break;
                case 3:
                    key = 86;
                    break;
                default:
                    key = 65;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public CertReqMsg_regInfo() {
        elements = null;
    }// constructor

    /**
     * Slots start null and must each be filled before encode, which calls into every element.
     */
    public CertReqMsg_regInfo(int n) {
        elements = new AttributeTypeAndValue[n];
    }// constructor CertReqMsg_regInfo

    public CertReqMsg_regInfo(AttributeTypeAndValue[] elements_) {
        this.elements = elements_;
    }// constructor CertReqMsg_regInfo

    /**
     * Throws NullPointerException if elements was never set, as with the no-argument constructor
     * before decode.
     */
    public int getLength() {
        return elements.length;
    }// getLength

    public void decode(Asn1BerDecodeBuffer _decBuf, boolean explicit, int len)
            throws Asn1Exception, IOException {
        int i = CertId.flag;

        Asn1BerDecodeContext seqBufContext;
        LinkedList list = new LinkedList();

        if (explicit) {
            try {

                // With explicit set, the SEQUENCE tag is read here and its content length replaces
                // len.
                len = matchTag(_decBuf, Asn1Tag.SEQUENCE);
            } // try for Asn1Exception
            catch (Asn1Exception _ex) {
                throw _ex;
            }
        }

        // Setup inner length context. Implicit tagged types or the
        // types from which this type is derived may have requested
        // that this entire "sequence" be treated as a single "chunk"
        // (ie. it wasn't encoded as a sequence).
        seqBufContext = new Asn1BerDecodeContext(_decBuf, len);

        // An empty SEQUENCE skips the loop and reaches the size check with zero elements.
        boolean endOfContext = seqBufContext.expired();
        while (!endOfContext) {

            AttributeTypeAndValue element = new AttributeTypeAndValue();
            // Each element reads its own tag and length, so the length argument passed here is 0.
            element.decode(_decBuf, true, 0);

            list.add(element);
            if (i != 0)
                break;

            endOfContext = seqBufContext.expired();
        }
        {
            try {

                // Sizing the array from the list lets toArray fill it in place, keeping the wire
                // order.
                this.elements = new AttributeTypeAndValue[list.size()];

                list.toArray(this.elements);

                // The list must hold at least one element: an empty SEQUENCE OF is rejected with
                // the count attached.
                if (this.elements.length < 1)
                    throw new Asn1ConsVioException(messages[0], this.elements
                            .length);
            } // try for Asn1Exception
            catch (Asn1Exception _ex) {
                throw _ex;
            }
        }

    } // decode

    public int encode(Asn1BerEncodeBuffer _encBuf, boolean explicit)
            throws Asn1Exception {
        int index;
        int i = CertId.flag;
        int bytesEncoded = 0;

        try {

            // The same at-least-one rule is checked before anything is written to the buffer.
            if (elements.length < 1)
                throw new Asn1ConsVioException(messages[1], elements.length);
        } catch (Asn1Exception tempEx) {
            throw tempEx;
        }

        // Encode all the records
        for (index = elements.length - 1; index >= 0; index--) {
            bytesEncoded += elements[index].encode(_encBuf, true);
            if (i != 0)
                break;
        }

        // The header length counts all element bytes; for example, three elements of 12 bytes give
        // a 36-byte body and 38 bytes in total.
        if (explicit)
            bytesEncoded += _encBuf.encodeTagAndLength(Asn1Tag.SEQUENCE,
                    bytesEncoded);
        return bytesEncoded;

    } // encode()



    /**
     * Prints each element at the same level under the given name with its index appended; a null
     * array prints nothing.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        int index;
        int i = CertId.flag;
        String indexedName;

        // check that optional/list fields exist
        if (elements != null) {

            for (index = 0; index < elements.length; index++) {
                indexedName = _varName + "" + index
                        + "";
                elements[index].print(_out, indexedName, _level);
                if (i != 0)
                    break;
            }
        }

    } // print

} // CertReqMsg_regInfo
