package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class DigestInfo extends Asn1Type {
    private static final String[] strings;

    static {
        String[] stringsLocal = new String[7];
        String temp = "";
        int index = 0;
        int code = -1;
        while (true) {
            char[] charArray = temp.toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                charArray[i] ^= "\u0013\u000fT\nl".charAt(i % 5);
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
                    temp = "";
                    code = 1;
                    index = 1;
                    stringsLocal[index] = cString;
                    break;
                case 1:
                    temp = "";
                    code = 2;
                    index = 2;
                    stringsLocal[index] = cString;
                    break;
                case 2:
                    temp = "";
                    code = 3;
                    index = 3;
                    stringsLocal[index] = cString;
                    break;
                case 3:
                    temp = "";
                    code = 4;
                    index = 4;
                    stringsLocal[index] = cString;
                    break;
                case 4:
                    temp = "";
                    code = 5;
                    index = 5;
                    stringsLocal[index] = cString;
                    break;
                case 5:
                    index = 6;
                    stringsLocal[index] = cString;
                    break;

            }
            if (index != 6) {
                continue;
            }
            strings = stringsLocal;
            setKey(a.a);
            break;
        }
    }

    private static final long serialVersionUID = 55L;
    public AlgorithmIdentifier digestAlgorithm;
    public Asn1OctetString digest;

    public DigestInfo() {
        init();
    }

    public DigestInfo(AlgorithmIdentifier digestAlgorithm_, Asn1OctetString digest_) {
        digestAlgorithm = digestAlgorithm_;
        digest = digest_;
    }

    public DigestInfo(AlgorithmIdentifier digestAlgorithm_, byte[] _digest) {
        digestAlgorithm = digestAlgorithm_;
        digest = new Asn1OctetString(_digest);
    }

    public void init() {
        digestAlgorithm = null;
        digest = null;
    }

    public void decode(Asn1BerDecodeBuffer _decodeBuffer, boolean explicit, int implicitLength)
            throws com.objsys.asn1j.runtime.Asn1Exception, IOException {
        int len = explicit ? matchTag(_decodeBuffer, Asn1Tag.SEQUENCE) : implicitLength;
        Asn1Tag elemId;
        init();
        IntHolder lenHolder = new IntHolder();
        Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_decodeBuffer, len);

        try {
            if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
                digestAlgorithm = new AlgorithmIdentifier();
                digestAlgorithm.decode(_decodeBuffer, true, lenHolder.value);
            } else throw new Asn1MissingRequiredException(_decodeBuffer, strings[4]);
        } catch (Asn1Exception asn1e) {
            throw asn1e;
        }

        try {
            if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 4, lenHolder, false)) {
                digest = new Asn1OctetString();
                digest.decode(_decodeBuffer, true, lenHolder.value);
            } else throw new Asn1MissingRequiredException(_decodeBuffer, strings[3]);
        } catch (Asn1Exception asn1e) {
            throw asn1e;
        }
        if (!_context.expired()) {
            elemId = _decodeBuffer.peekTag();
            try {
                if (elemId.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16) ||
                        elemId.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4))
                    throw new Asn1SeqOrderException();
            } catch (Asn1Exception asn1e) {
                throw asn1e;
            }
        }
        // an indefinite-length encoding is closed by an end-of-contents tag
        if (explicit && len == Asn1Type.INDEFINITE_LENGTH) {
            matchTag(_decodeBuffer, Asn1Tag.EOC);
        }
    }

    public int encode(Asn1BerEncodeBuffer _encodeBuffer, boolean explicit)
            throws com.objsys.asn1j.runtime.Asn1Exception {
        int seqlen = 0;

        if (digest != null) {
            seqlen += digest.encode(_encodeBuffer, true);
        } else throw new Asn1MissingRequiredException(strings[6]);
        if (digestAlgorithm != null) {
            seqlen += digestAlgorithm.encode(_encodeBuffer, true);
        } else throw new Asn1MissingRequiredException(strings[5]);
        if (explicit) {
            seqlen += _encodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, seqlen);
        }
        return seqlen;

    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {

        indent(_out, _level);
        _out.println(_varName + strings[2]);

        {
            try {
                if (digestAlgorithm != null) digestAlgorithm.print(_out, strings[0], _level + 1);
            } catch (Asn1MissingRequiredException e) {
                throw e;
            }
        }

        {
            try {
                if (digest != null) digest.print(_out, strings[1], _level + 1);
            } catch (Asn1MissingRequiredException e) {
                throw e;
            }
        }

        indent(_out, _level);
        _out.println("");

    }

}
