/*
 * Holds a non-empty list of publication entries encoded as a BER SEQUENCE OF SinglePubInfo. Decode
 * reads entries until the enclosing length runs out, then copies them into the elements array.
 * Encode writes the array from last to first because the buffer fills from its end, so the output
 * keeps array order. Both decode and encode reject an empty list with a constraint-violation
 * error, while the no-argument constructor leaves elements null until one of them or a caller sets
 * it.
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
import java.util.List;

public class PKIPublicationInfo_pubInfos extends Asn1Type
{
    private static final long serialVersionUID = 55L;
    /**
     * Order is significant: it is kept through decode and encode, and print labels each entry with
     * its index.
     */
    public SinglePubInfo[] elements;

    public PKIPublicationInfo_pubInfos() {
        this.elements = null;
    }

    /**
     * Makes an array of numRecords null slots that the caller must fill before encoding, since
     * encode calls each element.
     */
    public PKIPublicationInfo_pubInfos(int numRecords) {
        this.elements = new SinglePubInfo[numRecords];
    }

    public PKIPublicationInfo_pubInfos(SinglePubInfo[] elements_) {
        this.elements = elements_;
    }

    /**
     * Number of entries, read straight from the array, so elements must be set first.
     */
    public int getLength() {
        return elements.length;
    }

    /**
     * When explicit is true, the SEQUENCE header is read here; otherwise implicitLen gives the
     * content length that bounds the loop.
     */
    public void decode(Asn1BerDecodeBuffer _decodeBuf, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        Asn1BerDecodeContext lv_ctx;

        if(explicit)
            implicitLen = matchTag (_decodeBuf, Asn1Tag.SEQUENCE);
        // A growable list collects entries, because their count is unknown until the content
        // length is used up.
        List _list = new LinkedList();

        lv_ctx = new Asn1BerDecodeContext(_decodeBuf, implicitLen);

        while (!lv_ctx.expired()) {
            SinglePubInfo element = new SinglePubInfo();
            {
                // Each entry reads its own tag and length (explicit true), so the 0 passed as
                // length is not used to bound it.
                element.decode(_decodeBuf, true, 0);
            }
            _list.add(element);
        }
        // For example, three decoded entries give a three-slot array in input order.
        elements = new SinglePubInfo[_list.size()];
        _list.toArray(elements);
        // The check comes after reading, so an empty SEQUENCE still decodes its header before the
        // size rule rejects it.
        if(elements.length < 1)
            throw new Asn1ConsVioException(strings[1], elements.length);

    }

    public int encode(Asn1BerEncodeBuffer _encodeBuf, boolean explicit) throws Asn1Exception {
        int _bytesEncoded = 0;
        int _totalBytes = 0;
        // Checked before anything is written, so an empty list leaves the buffer untouched.
        if(elements.length < 1)
            throw new Asn1ConsVioException(strings[0], elements.length);

        // Walking from the last index down to 0 places entries in array order in the finished
        // output, because each write lands before the previous one.
        for (int _count = elements.length - 1; _count >= 0; _count--) {
            _bytesEncoded = elements[_count].encode(_encodeBuf, true);
            _totalBytes += _bytesEncoded;
        }

        // The header length is the sum of all entry sizes; for example, entries of 10 and 12 bytes
        // give 22.
        if (explicit) {
            _totalBytes += _encodeBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalBytes);
        }
        return _totalBytes;
    }

    /**
     * Prints each entry at the same level, naming it after the variable name plus its index; a
     * null array prints nothing.
     */
    public void print(PrintStream _out, String _varName, int _level) {
        if (elements != null) {
            for (int _count = 0; _count < elements.length; _count++) {
                StringBuffer _vname = new StringBuffer(_varName);
                _vname.append("").append(_count).append("");
                elements[_count].print(_out, _vname.toString(), _level);
            }
        }
    }

    private static final String[] strings;

    static
    {
        // Error labels for encode and decode are built once at class load, before setKey runs.
        strings = new String[] { unmask(""), unmask("") };
        setKey(a.a);
    }

    // Masked string literals are XORed with a repeating five-value key.
    private static String unmask(String masked)
    {
        char[] cs = masked.toCharArray();
        for (int j = 0; j < cs.length; j++)
        {
            int key;
            switch (j % 5)
            {
                case 0:
                    key = 101;
                    break;
                case 1:
                    key = 2;
                    break;
                case 2:
                    key = 8;
                    break;
                case 3:
                    key = 67;
                    break;
                default:
                    key = 88;
                    break;
            }
            cs[j] = (char) (cs[j] ^ key);
        }
        // Interning makes equal results share one String instance.
        return new String(cs).intern();
    }

}
