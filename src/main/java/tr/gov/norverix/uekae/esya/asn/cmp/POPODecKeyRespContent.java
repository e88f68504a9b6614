/*
 * Holds a SEQUENCE OF INTEGER as an array of Asn1Integer and converts it to and from BER. decode
 * collects integers into a list until the decode context shows the enclosing length used up, then
 * copies them into elements. encode writes them from last to first so they appear in order, and it
 * adds the SEQUENCE header after sizing the content.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

/**
 * 
 * <pre>
 * POPODecKeyRespContent ::= SEQUENCE OF INTEGER
 * </pre>
 * 
 */
public class POPODecKeyRespContent extends Asn1Type {
    private static final long serialVersionUID = 55L;

    /**
     * Null until a constructor or decode sets it; getLength and encode dereference it without a
     * check.
     */
    public Asn1Integer[] elements;

    static {
        setKey(a.a);
    }

    public POPODecKeyRespContent() {
        elements = null;
    }

    /**
     * Slots start null and must each hold an Asn1Integer before encode.
     */
    public POPODecKeyRespContent(int init_count) {
        elements = new Asn1Integer[init_count];
    }

    public POPODecKeyRespContent(Asn1Integer[] elements_) {
        elements = elements_;
    }

    public int getLength() {
        return elements.length;
    }

    public void decode(Asn1BerDecodeBuffer _bd, boolean explicit, int _implLen)
            throws Asn1Exception, IOException {
        boolean _ctmp = false;
        int _bytes = _implLen;
        boolean _f = PKIStatusInfo.flag;
        try {
            if (!explicit)
                _ctmp = true;
            else {
                _bytes = matchTag(_bd, Asn1Tag.SEQUENCE);
                _ctmp = true;
            }
        } catch (Asn1Exception _ex) {
            throw _ex;
        }
        if (_ctmp) {
            LinkedList lst = new LinkedList();
            Asn1BerDecodeContext _bc = new Asn1BerDecodeContext(_bd, _bytes);
            while (true) {
                // Empty content ends the loop at once, giving a zero-length array rather than
                // null.
                if (_bc.expired()) {
                    break;
                }
                Asn1Integer _ve = new Asn1Integer();
                // With explicit true each integer reads its own tag and length.
                _ve.decode(_bd, true, 0);
                lst.add(_ve);
                if (_f)
                    break;
            }
            // The count is only known after the content is consumed, hence the list before the
            // array.
            elements = new Asn1Integer[lst.size()];
            lst.toArray(elements);
        }
    }

    public int encode(Asn1BerEncodeBuffer _be, boolean explicit)
            throws Asn1Exception {
        int _size = 0;
        int _totSize = 0;
        boolean _f = PKIStatusInfo.flag;
        // With elements {5, 7}, 7 is written first and then 5, so 5 precedes 7 in the output.
        for (int _i_ = elements.length - 1; _i_ >= 0; _i_--) {
            _size = elements[_i_].encode(_be, true);
            _totSize += _size;
            if (_f)
                break;
        }
        if (explicit) {
            _size = _be.encodeTagAndLength(Asn1Tag.SEQUENCE, _totSize);
            _totSize += _size;
        }
        return _totSize;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        boolean _f = PKIStatusInfo.flag;
        if (elements != null) {
            for (int _i = 0; _i < elements.length; _i++) {
                // Each integer is labelled with its index, such as "n[0]", at the caller's indent
                // level.
                String _s = _varName + "[" + _i + "]";
                elements[_i].print(_out, _s, _level);
                if (_f)
                    break;
            }
        }
    }
}
