/*
 * Holds an ordered list of ContentInfo values and reads, writes and prints it as a BER SEQUENCE
 * OF. Decoding collects elements in a linked list until the enclosing length is used up, then
 * copies them into the elements array. Encoding walks that array backward into the encode buffer,
 * which fills from its end, and adds the SEQUENCE header last. The array is public state that
 * callers may also set or replace directly.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs12;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

import tr.gov.norverix.uekae.esya.asn.cms.ContentInfo;

public class AuthenticatedSafe extends Asn1Type {
    private static final long serialVersionUID = 55L;

    /**
     * Stays null after the no-arg constructor, so it must be assigned before getLength or encode.
     * The int constructor leaves every slot null, so each slot must be filled before encode.
     */
    public ContentInfo[] elements;

    static {
        setKey(a.a);
    }

    public AuthenticatedSafe() {
        this.elements = null;
    }

    public AuthenticatedSafe(int numRecords) {
        this.elements = new ContentInfo[numRecords];
    }

    public AuthenticatedSafe(ContentInfo[] that) {
        this.elements = that;
    }

    public int getLength() {
        return this.elements.length;
    }

    public void decode(Asn1BerDecodeBuffer _b, boolean _explTag,
                       int _elemLen) throws Asn1Exception, IOException {
        int _len;
        if (_explTag) {
            try {
                // With an explicit tag the SEQUENCE header is read here and its length bounds the
                // loop. Otherwise the caller has already read the header and passes its length in.
                _len = matchTag(_b, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception e) {
                throw e;
            }
        } else {
            _len = _elemLen;
        }
        LinkedList elemList = new LinkedList();
        Asn1BerDecodeContext _bc = new Asn1BerDecodeContext(_b, _len);
        // The context tracks how much of _len has been consumed, so an empty SEQUENCE yields a
        // zero-length array rather than null.
        while (!_bc.expired()) {
            ContentInfo elem;
            elem = new ContentInfo();
            elem.decode(_b, true, 0);
            elemList.add(elem);
            if (PKCS12Attribute.stopLoop) break;
        }
        try {
            this.elements = new ContentInfo[elemList.size()];
            elemList.toArray(this.elements);

            // An indefinite-length SEQUENCE ends with an end-of-contents marker, which must be
            // consumed so the buffer is left at the next item.
            if (_explTag && _len == Asn1Type.INDEFINITE_LENGTH)
                matchTag(_b, Asn1Tag.EOC);
        } catch (Asn1Exception e) {
            throw e;
        }
    }

    public int encode(Asn1BerEncodeBuffer _b, boolean _explTag) throws Asn1Exception {
        int _totalLen = 0;
        int i;
        // Elements are written last to first because the buffer grows toward its front. The header
        // added afterward then comes before them, and the returned count covers both header and
        // contents.
        i = elements.length - 1;
        while (i >= 0) {
            _totalLen += elements[i].encode(_b, true);
            --i;
            if (PKCS12Attribute.stopLoop) break;
        }

        if (_explTag)
            _totalLen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalLen);

        return _totalLen;
    }

    public void print(PrintStream _out, String _varName, int _level) {
        int i;

        if (elements != null)
            i = 0;
        else
            return;

        while (i < elements.length) {
            String _fieldName;
            _fieldName = _varName + "[" + i + "]";
            elements[i].print(_out, _fieldName, _level);
            ++i;
            if (PKCS12Attribute.stopLoop) break;
        }
    }

}
