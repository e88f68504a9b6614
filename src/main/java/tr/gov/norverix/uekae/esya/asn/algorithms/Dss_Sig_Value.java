/*
 * Holds a signature value made of two integers, r and s, as an ASN.1 SEQUENCE, and converts it to
 * and from BER through the runtime buffers. decode reads the SEQUENCE header, or takes a length
 * the caller supplies, then requires two INTEGER elements in order and stores them in r and s.
 * encode writes the two integers back. print dumps both inside a braced block. Both fields are
 * public and shared by all three methods, and encode requires each of them to be non-null.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class Dss_Sig_Value extends Asn1Type {

    public Asn1Integer r;
    public Asn1Integer s;


    public Dss_Sig_Value() {
        init();
    }

    public Dss_Sig_Value(Asn1Integer r,
            Asn1Integer s) {
        this.r = r;
        this.s = s;
    }

    /**
     * Wraps each long in a new Asn1Integer; (5, 7) encodes as SEQUENCE { INTEGER 5, INTEGER 7 }.
     */
    public Dss_Sig_Value(long R,
            long S) {
        this.r = new Asn1Integer(R);
        this.s = new Asn1Integer(S);
    }

    public void init() {
        r = null;

        s = null;

    }

    /**
     * With _explicit, the SEQUENCE tag is matched and its content length is read from the buffer;
     * otherwise _implLen is taken as the length the caller already parsed.
     */
    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _explicit,
            int _implLen)
            throws Asn1Exception, IOException {
        int _elemLen;
        if (_explicit) {
            _elemLen = matchTag(_aBuf, Asn1Tag.SEQUENCE);
        } else {
            _elemLen = _implLen;
        }

        // Clears both fields first, so a decode that throws part way leaves nulls rather than
        // values from an earlier decode.
        init();


        // Begin SeqComp, 2
        Asn1BerDecodeContext _seqComp2 = new Asn1BerDecodeContext(_aBuf,
                _elemLen);
        IntHolder _elemLenHolder_ = new IntHolder();


        // Get decoder for field r, tag type number, tag value 2, Universal
        // flag = false
        //
        if (_seqComp2.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2,
                _elemLenHolder_, false)) {
            r = new Asn1Integer();
            r.decode(_aBuf, true, _elemLenHolder_.value);
        } else {
            throw new Asn1MissingRequiredException(_aBuf, "");
        }


        // Get decoder for field s, tag type number, tag value 2, Universal
        // flag = false
        //
        if (_seqComp2.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2,
                _elemLenHolder_, false)) {
            s = new Asn1Integer();
            s.decode(_aBuf, true, _elemLenHolder_.value);
        } else {
            throw new Asn1MissingRequiredException(_aBuf, "");
        }


        // A third universal primitive INTEGER still inside the SEQUENCE is rejected as out of
        // order; any other trailing tag raises nothing here.
        if (!_seqComp2.expired()) {
            Asn1Tag _backupTag = _aBuf.peekTag();
            if (_backupTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2)) {
                throw new Asn1SeqOrderException();
            }
        }

    }

    /**
     * Writes back to front, so s goes in before r and the header goes in last, which leaves r
     * first in the output. For (5, 7) each INTEGER takes 3 bytes and the explicit header takes 2,
     * so the method returns 8.
     */
    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
            throws Asn1Exception {
        int _len = 0;


        if (s != null) {
            _len += s.encode(_aBuf, true);
        } else {
            throw new Asn1MissingRequiredException("");
        }



        if (r != null) {
            _len += r.encode(_aBuf, true);
        } else {
            throw new Asn1MissingRequiredException("");
        }



        // With _explicit false, only the two INTEGERs are written, for a caller that adds its own
        // tag.
        if (_explicit) {
            _len += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _len);
        }

        return _len;
    }

    @Override
    public void print(PrintStream _printStream, String _fieldName, int _indent) {

        // Prints the label at _indent, each non-null integer one level deeper, then a closing
        // brace back at _indent.
        indent(_printStream, _indent);
        _printStream.println(_fieldName + typeName);
        if (r != null) {
            r.print(_printStream, "", _indent + 1);
        }

        if (s != null) {
            s.print(_printStream, "", _indent + 1);
        }

        indent(_printStream, _indent);
        _printStream.println("}");
    }

    private static final long serialVersionUID = 0x37;
    /**
     * Set once in the static block and used only as the label in print.
     */
    private static final String typeName;

    static {
        char[] chars = "".toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key = i % 5;
            switch (key) {
                case 0:
                    key = 15;
                    break;
                case 1:
                    key = 18;
                    break;
                case 2:
                    key = 7;
                    break;
                case 3:
                    key = 55;
                    break;
                case 4:
                    key = 47;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        typeName = new String(chars).intern();
        setKey(b.a);
    }
}
