/*
 * Decodes and encodes, under BER, a SET of one or more Attribute values, and prints the decoded
 * elements. decode reads into the public elements array, encode writes the array out, and print
 * lists it, so that array carries all the state between calls. Counts below one raise
 * Asn1ConsVioException, with decode using the first message and encode the second. The static
 * block sets up those messages once.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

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

import tr.gov.norverix.uekae.esya.asn.x509.Attribute;

public class UnsignedAttributes extends Asn1Type
{
    /**
     * Null until decode or a constructor assigns it; decode always replaces it with a new array
     * sized to the parsed count.
     */
    public Attribute elements[];

    public UnsignedAttributes() {
        elements = null;
    }

    /**
     * Create instance with <i>n</i> elements.
     * Elements are not initialized.
     */
    public UnsignedAttributes(int n) {
        elements = new Attribute[n];
    }

    public UnsignedAttributes(Attribute[] _v) {
        elements = _v;
    }

    private static final long serialVersionUID = 55L;

    public void decode(Asn1BerDecodeBuffer _b, boolean expl,
                       int implicitLength) throws Asn1Exception, IOException {
        Asn1BerDecodeContext _c;
        int lim;
        int seqByteCnt;
        LinkedList _v0;

        if (expl) {
            seqByteCnt = matchTag(_b, Asn1Tag.SET);
        }
        else {
            seqByteCnt = implicitLength;
        }
        _v0  = new LinkedList();
        _c = new Asn1BerDecodeContext(_b, seqByteCnt);
        while (!_c.expired()) {
            Attribute _v = new Attribute();
            _v.decode(_b, true, 0);
            _v0.add(_v);
        }
        // The list is copied into an array of exactly the parsed size, so elements.length equals
        // the number of attributes read.
        elements = new Attribute[_v0.size()];
        _v0.toArray(elements);
        lim = elements.length;
        if (lim < 1){
            throw new Asn1ConsVioException(messages[0],lim);
        }

        // an indefinite length is closed by an end-of-contents tag
        if (expl && seqByteCnt == Asn1Type.INDEFINITE_LENGTH) {
            matchTag(_b, Asn1Tag.EOC);
        }
    }

    public int encode(Asn1BerEncodeBuffer _b, boolean expl) throws Asn1Exception {
        int encLen=0;
        int seqOfCnt=0;

        // Encoding goes backwards because the header is written after the contents; with a buffer
        // filled from its end, the attributes come out in array order.
        for (seqOfCnt=elements.length-1, encLen=0; seqOfCnt >= 0; seqOfCnt--) {
            encLen += elements[seqOfCnt].encode(_b, true);
        }
        int lim = elements.length;
        if (lim < 1){
            throw new Asn1ConsVioException(messages[1],lim);
        }
        if (expl) {
            encLen += _b.encodeTagAndLength(Asn1Tag.SET, encLen);
        }
        return encLen;
    }

    @Override
    public void print(PrintStream _out, String _name, int _level) {
        // A null array prints nothing; each element is printed under the name with its index
        // appended.
        if (elements != null) {
            for (int seqOfCnt=0; seqOfCnt<elements.length; seqOfCnt++) {
                String _cname = _name + "" + seqOfCnt + "";
                (elements[seqOfCnt]).print(_out, _cname, _level);
            }
        }
    }

    private static final String messages[];

    static {
        messages = new String[] { unmask(""), unmask("") };
        setKey(tr.gov.norverix.uekae.esya.asn.cms.a.a);
    }

    // Strings are stored XOR-masked with a five-character repeating key
    private static String unmask(String s) {
        // Characters are XORed with five keys in turn, chosen by index modulo 5, and the resulting
        // string is interned.
        char ac[] = s.toCharArray();
        for (int i = 0; i < ac.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 87;
                    break;

                case 1:
                    key = 75;
                    break;

                case 2:
                    key = 40;
                    break;

                case 3:
                    key = 74;
                    break;

                default:
                    key = 53;
                    break;
            }
            ac[i] = (char) (ac[i] ^ key);
        }
        return new String(ac).intern();
    }
}
