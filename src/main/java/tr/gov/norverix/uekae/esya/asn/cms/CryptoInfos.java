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

public class CryptoInfos extends Asn1Type {
    private static final String[] strings;

    static {
        String[] stringsLocal = new String[2];
        String temp = "";
        int index = 0;
        int code = -1;
        while (true) {
            char[] charArray = temp.toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                charArray[i] ^= "P\r0^\u0003".charAt(i % 5);
            }
            String cString = new String(charArray).intern();
            switch (code) {
                case -1:
                    temp = "";
                    code = 0;
                    index = 0;
                    stringsLocal[index] = cString;
                    break;
                case 0:
                    index = 1;
                    stringsLocal[index] = cString;
                    break;

            }
            if (index != 1) {
                continue;
            }
            strings = stringsLocal;
            setKey(a.a);
            break;
        }
    }

    private static final long serialVersionUID = 55L;
    public Attribute[] elements;

    public CryptoInfos() {
        elements = null;
    }

    public CryptoInfos(int _numRecords) {
        elements = new Attribute[_numRecords];
    }

    public CryptoInfos(Attribute[] elements_) {
        this.elements = elements_;
    }

    public int getLength() {
        return elements.length;
    }

    public void decode(Asn1BerDecodeBuffer _decodeBuffer, boolean explicit, int implicitLength)
            throws com.objsys.asn1j.runtime.Asn1Exception, IOException {
        int len = explicit ? matchTag(_decodeBuffer, Asn1Tag.SEQUENCE) : implicitLength;
        LinkedList<Attribute> v = new LinkedList<Attribute>();

        Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_decodeBuffer, len);
        while (true) {
            if (_context.expired())
                break;
            Attribute elem = new Attribute();
            elem.decode(_decodeBuffer, true, 0);
            v.add(elem);
        }
        if (explicit && len == Asn1Type.INDEFINITE_LENGTH) {
            matchTag(_decodeBuffer, Asn1Tag.EOC);
        }

        try {
            elements = new Attribute[v.size()];

            v.toArray(elements);

            int _numRecords = elements.length;
            if (_numRecords < 1) throw new Asn1ConsVioException(strings[1], _numRecords);

        } catch (Asn1Exception asn1e) {
            throw asn1e;
        }
    }

    public int encode(Asn1BerEncodeBuffer _encodeBuffer, boolean explicit)
            throws com.objsys.asn1j.runtime.Asn1Exception {
        int seqlen = 0;
        int _numElements = this.elements.length;
        try {
            if (_numElements < 1) throw new Asn1ConsVioException(strings[0], _numElements);
        } catch (Asn1Exception asn1e) {
            throw asn1e;
        }
        for (int i_ = this.elements.length - 1; i_ >= 0; i_--) {
            seqlen += this.elements[i_].encode(_encodeBuffer, true);
        }
        if (explicit) {
            seqlen += _encodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, seqlen);
        }
        return seqlen;

    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        if (elements != null) {

            for (int i = 0; i < elements.length; i += 1) {
                String _tmpVarName;
                _tmpVarName = _varName + "";
                _tmpVarName += i;
                _tmpVarName += "";
                elements[i].print(_out, _tmpVarName, _level);
            }
        }

    }

}
