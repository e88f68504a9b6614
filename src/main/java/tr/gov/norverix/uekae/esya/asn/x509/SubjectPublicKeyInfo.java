/*
 * Models a SEQUENCE of an AlgorithmIdentifier followed by a bit string, with BER decode and
 * encode, equality and printing. decode first clears both fields through init. It then requires a
 * constructed universal tag 16 followed by a primitive universal tag 3, in that order, and throws
 * a missing-required error for whichever is absent. encode writes the key and then the algorithm,
 * the reverse of their order on the wire, before the optional SEQUENCE header, and it refuses a
 * null field. equals and hashCode work field by field.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

public class SubjectPublicKeyInfo extends Asn1Type {

    private static final long serialVersionUID = 55L;
    public AlgorithmIdentifier algorithm;
    public com.objsys.asn1j.runtime.Asn1BitString subjectPublicKey;
    /**
     * Output of unmask: entries 0 and 1 name the missing fields on decode, 2 and 3 on encode, and
     * 4 to 6 are print labels.
     */
    private static final String[] STRINGS;

    static {
        // Strings are stored masked and unmasked once at class load
        STRINGS = new String[] {
                unmask(""), unmask(""), unmask(""), unmask(""),
                unmask(""), unmask(""), unmask("") };
        setKey(a.a);
    }

    /**
     * Same XOR over a five-key cycle as the sibling class but with different keys; char 5 wraps
     * back to the case 0 key, 21.
     */
    private static String unmask(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int k;
            switch (i % 5) {
                case 0:
                    k = 21;
                    break;
                case 1:
                    k = 60;
                    break;
                case 2:
                    k = 123;
                    break;
                case 3:
                    k = 64;
                    break;
                default:
                    k = 115;
                    break;
            }
            chars[i] = (char) (chars[i] ^ k);
        }
        return new String(chars).intern();
    }

    public SubjectPublicKeyInfo () {
        init();
    }

    /**
     * Stores the given references as they are; both may be null, which encode later rejects.
     */
    public SubjectPublicKeyInfo (AlgorithmIdentifier algorithm, com.objsys.asn1j.runtime.Asn1BitString subjectPublicKey) {
        this.algorithm = algorithm;
        this.subjectPublicKey = subjectPublicKey;
    }

    public void init() {
        algorithm = null;
        subjectPublicKey = null;
    }

    public boolean equals(Object obj) {
        if( this == obj )
            return true;

        if( !(obj instanceof SubjectPublicKeyInfo) )
            return false;

        SubjectPublicKeyInfo that = (SubjectPublicKeyInfo) obj;
        AlgorithmIdentifier thisalgorithm = this.algorithm;
        AlgorithmIdentifier thatalgorithm = that.algorithm;
        // A null field equals only a null field; otherwise the field's own equals decides.
        if (thisalgorithm == null) {
            if (thatalgorithm != null)
                return false;
        } else {
            if (!thisalgorithm.equals(thatalgorithm))
                return false;
        }
        com.objsys.asn1j.runtime.Asn1BitString thissubjectPublicKey = this.subjectPublicKey;
        com.objsys.asn1j.runtime.Asn1BitString thatsubjectPublicKey = that.subjectPublicKey;
        if (thissubjectPublicKey == null) {
            if (thatsubjectPublicKey != null)
                return false;
        } else {
            if (!thissubjectPublicKey.equals(thatsubjectPublicKey))
                return false;
        }
        return true;
    }

    /**
     * A null field leaves the score unchanged, so an object with only algorithm set (hash h)
     * scores 31 + h.
     */
    public int hashCode() {
        int score = 1;
        if (algorithm != null)
            score = score*31+algorithm.hashCode();
        if (subjectPublicKey != null)
            score = score*31+subjectPublicKey.hashCode();
        return score;
    }

    public void decode(Asn1BerDecodeBuffer _decB, boolean _explicit, int _implicitLen)
            throws Asn1Exception, java.io.IOException {
        Asn1BerDecodeContext _dc = null;
        int _seqLen;
        if (_explicit) {
            _seqLen = matchTag(_decB, Asn1Tag.SEQUENCE);
        } else {
            _seqLen = _implicitLen;
        }
        // If the bit string turns out to be missing, the exception leaves algorithm set from this
        // decode and subjectPublicKey null, never values from an earlier decode.
        init();
        _dc = new Asn1BerDecodeContext(_decB, _seqLen);
        IntHolder lenHolder = new IntHolder();
        // matchElemTag checks the next tag within the sequence bounds and puts the element's
        // length in lenHolder, which is then passed to the field's decode.
        if (_dc.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
            algorithm = new AlgorithmIdentifier();
            algorithm.decode(_decB, true, lenHolder.value);
            if (_dc.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 3, lenHolder, false)) {
                subjectPublicKey = new com.objsys.asn1j.runtime.Asn1BitString();
                subjectPublicKey.decode(_decB, true, lenHolder.value);
                // Trailing content is tolerated, but if the next tag is another SEQUENCE or BIT
                // STRING it is taken as a field out of order and rejected, for example an
                // algorithm repeated after the key.
                if (!_dc.expired()) {
                    Asn1Tag tempTag = _decB.peekTag();
                    if(tempTag.equals(Asn1Tag.UNIV,Asn1Tag.CONS,16) || tempTag.equals(Asn1Tag.UNIV,Asn1Tag.PRIM,3)) {
                      throw new Asn1SeqOrderException();
                    }
                }
            } else {
                throw new Asn1MissingRequiredException(_decB, STRINGS[0]);
            }
        } else {
            throw new Asn1MissingRequiredException(_decB, STRINGS[1]);
        }
    }

    public int encode(Asn1BerEncodeBuffer _enB, boolean _explicit) throws Asn1Exception {
        int _seqSize = 0;

        // The key goes first because the buffer fills from the end, which leaves the algorithm
        // ahead of the key in the finished encoding.
        if (subjectPublicKey != null) {
            _seqSize += subjectPublicKey.encode(_enB, true);
        }
        else {
            throw new Asn1MissingRequiredException(STRINGS[3]);
        }
        if (algorithm != null) {
            _seqSize += algorithm.encode(_enB, true);
        }
        else {
            throw new Asn1MissingRequiredException(STRINGS[2]);
        }
        // The returned count covers the contents and, in explicit mode, the header as well.
        if (_explicit) {
            _seqSize += _enB.encodeTagAndLength(Asn1Tag.SEQUENCE, _seqSize);
        }
        return _seqSize;
    }

    public void print(java.io.PrintStream _out, String _varName, int _level) {
        // Prints the name with a label, then each non-null field one level deeper, then a closing
        // empty line at the caller's level.
        indent(_out, _level);
        _out.println(_varName + STRINGS[6]);
        if (algorithm != null)
          algorithm.print(_out, STRINGS[5], _level+1);
        if (subjectPublicKey != null)
          subjectPublicKey.print(_out, STRINGS[4], _level+1);
        indent(_out, _level);
        _out.println("");

    }

}
