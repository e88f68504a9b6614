/*
 * Holds a hash algorithm identifier and a hash value as a two-field ASN.1 SEQUENCE and converts it
 * to and from BER. decode reads the algorithm first and then the OCTET STRING, and fails if either
 * is missing. encode writes the same fields in reverse order, because the encode buffer is filled
 * from its end, and then prepends the SEQUENCE header when asked to. print writes an indented
 * dump. Label and error text for all three methods comes from the static strings table.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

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

public class ESYASDOHash extends Asn1Type {

    private static final long serialVersionUID = 55L;
    /**
     * Both fields are required, and null means unset. encode throws on a null field, while print
     * silently skips it.
     */
    public AlgorithmIdentifier hashAlgorithm;
    public Asn1OctetString hashValue;

    public ESYASDOHash(){
        init();
    }

    /**
     * Stores the two given references as they are, without checking for null.
     */
    public ESYASDOHash(AlgorithmIdentifier hashAlgorithm_, Asn1OctetString hashValue_) {
        this.hashAlgorithm = hashAlgorithm_;
        this.hashValue = hashValue_;
    }

    /**
     * Wraps the raw bytes in an Asn1OctetString so that encode can write them as a primitive OCTET
     * STRING.
     */
    public ESYASDOHash(AlgorithmIdentifier hashAlgorithm_ , byte[] hashValue_) {
        this.hashAlgorithm = hashAlgorithm_;
        this.hashValue = new Asn1OctetString(hashValue_);
    }

    /**
     * decode calls this before reading, so a reused object never keeps a field from an earlier
     * decode. If decode fails partway, only the fields read so far are set.
     */
    public void init() {
        hashAlgorithm = null;
        hashValue = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLen)
            throws Asn1Exception, IOException {
        int seqLen;

        try {
            // When explicit, the SEQUENCE tag and length are still in the buffer and matchTag
            // consumes them to get the content length. Otherwise the caller has already read the
            // header and passes that length as implLen.
            if (explicit) {
                seqLen = matchTag(buffer, Asn1Tag.SEQUENCE);
            } else {
                seqLen = implLen;
            }
        } catch (Asn1Exception ex){
            throw ex;
        }

        init();
        // The context is bounded by seqLen, so the element matches below look only inside this
        // SEQUENCE's contents, and expired() reports when those bytes are used up.
        Asn1BerDecodeContext con = new Asn1BerDecodeContext(buffer, seqLen);

        IntHolder lenHolder = new IntHolder();

        try{
            // Universal constructed tag 16 is SEQUENCE, the form AlgorithmIdentifier takes.
            // lenHolder receives the element length that its decode needs.
            if (con.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
                hashAlgorithm = new AlgorithmIdentifier();
                hashAlgorithm.decode(buffer, true, lenHolder.value);
            } else {
                throw new Asn1MissingRequiredException(buffer, strings[6]);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }

        try{
            // Universal primitive tag 4 is OCTET STRING. It must follow the algorithm, because the
            // two fields are matched strictly in order.
            if (con.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 4, lenHolder, false)) {
                hashValue = new Asn1OctetString();
                hashValue.decode(buffer, true, lenHolder.value);
            } else {
                throw new Asn1MissingRequiredException(buffer, strings[5]);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }

        // If content bytes remain, a repeat of either field's tag is reported as a sequence-order
        // error. Any other trailing tag is left unread and decode returns normally.
        if (!con.expired()) {
            Asn1Tag tag;
            tag = buffer.peekTag();
            try {
                if (tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16) ||
                    tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4)) {
                    throw new Asn1SeqOrderException();
                }

            } catch (Asn1Exception ex){
                throw ex;
            }
        }

    }

    /**
     * Returns the number of bytes written. For example, a 20-byte hash takes 22 bytes as an OCTET
     * STRING; with a 13-byte algorithm the content is 35 bytes, and explicit mode adds a 2-byte
     * header, for 37 in all.
     */
    public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
            throws Asn1Exception {

        int _totLen = 0;

        // hashValue is written first because the buffer grows backwards, so it ends up after the
        // algorithm in the output.
        if (hashValue != null) {
            _totLen += hashValue.encode(_b, true);
        } else {
            throw new Asn1MissingRequiredException(strings[3]);
        }

        if (hashAlgorithm != null) {
            _totLen += hashAlgorithm.encode(_b, true);
        } else {
            throw new Asn1MissingRequiredException(strings[4]);
        }

        // The header length is the content total gathered so far, which is why the header must be
        // written last.
        if (_explicit) {
            _totLen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _totLen);
        }

        return _totLen;

    }

    @Override
    public void print(PrintStream _ps, String var, int level) {

        try {
            indent(_ps, level);
            _ps.println(var + strings[1]);
            if (hashAlgorithm != null) {
                hashAlgorithm.print(_ps, strings[0], level + 1);
            }
        } catch (Asn1MissingRequiredException ex) {

            throw ex;
        }


        try {
            if (hashValue != null) {
                hashValue.print(_ps, strings[2], level + 1);
            }
        } catch (Asn1MissingRequiredException ex) {

            throw ex;
        }


        // Ends the dump with an indented empty line.
        indent(_ps, level);
        _ps.println("");

    }
    /**
     * Indexes 0–2 are print labels, 3–4 are encode error texts and 5–6 are decode error texts.
     */
    private static final String[] strings;

    // Decodes the obfuscated string table.
    static {
        // Each pass XORs the characters of castString with a key chosen by position, interns the
        // result and stores it at index cipher. The passes fill slots 0 to 6 in order.
        String[] stringsTmp = new String[7];
        int cipher = 0;
        String castString = "";
        char castChar[];
        decrypt:
        for (int n = -1; ; n++) {
            castChar = castString.toCharArray();

            int m;
            for (m = 0; m < castChar.length;
                 m++) {
                int key;
                // The key cycles every five characters, so character 7 uses the same key as
                // character 2.
                switch (m % 5) {
                case 0:
                    key = 0x49;
                    break;
                case 1:
                    key = 0x36;
                    break;
                case 2:
                    key = 0x48;
                    break;
                case 3:
                    key = 0x77;
                    break;
                default:
                    key = 0x22;
                }
                char temp = castChar[m];
                castChar[m] = (
                        char) (temp ^ key);
            }

            String res = new String(castChar).intern();

            // The first pass has n = -1 and falls to the tail below, which stores slot 0 and
            // resets n to 0; the loop increment then makes it 1. Each case k then stores slot k
            // and advances cipher to k + 1.
            switch (n) {
            case 1:
                stringsTmp[cipher] = res;
                cipher=2;
                castString="";
                n=1;
                continue;
            case 2:
                stringsTmp[cipher] = res;
                cipher=3;
                castString="";
                n=2;
                continue;
            case 3:
                stringsTmp[cipher] = res;
                cipher=4;
                castString="";
                n=3;
                continue;
            case 4:
                stringsTmp[cipher] = res;
                cipher=5;
                castString="";
                n=4;
                continue;
            case 5:
                stringsTmp[cipher] = res;
                cipher=6;
                castString="";
                n=5;
                continue;
            case 6:
                stringsTmp[cipher] = res;
                // strings is assigned only after the last slot is stored, so it is never seen
                // partly filled.
                strings = stringsTmp;
                setKey(a.a);
                break decrypt;
            }

            stringsTmp[cipher] = res;
            cipher = 1;
            castString = "";
            n = 0;

        }
    }


}
