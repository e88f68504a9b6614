/*
 * Encodes and decodes an ASN.1 SEQUENCE with an optional [0] GeneralNames roleAuthority and a
 * required [1] GeneralName roleName, both carried as context-specific constructed fields. Decoding
 * first resets both fields with init, then matches each tag in order and checks that each field
 * consumed exactly its declared length unless that length was indefinite. A missing roleName
 * raises Asn1MissingRequiredException, and a leftover [0] or [1] tag after the fields raises
 * Asn1SeqOrderException. Encoding runs in reverse order, writing roleName before roleAuthority
 * into the backward-filling BER buffer, and fails at once if roleName is null. print lists each
 * present field under a header line.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralNames;

public class RoleSyntax extends Asn1Type {
    public GeneralNames roleAuthority;
    public GeneralName roleName;

    public RoleSyntax() {
        init();
    }

    public RoleSyntax(GeneralNames _roleAuthority, GeneralName _roleName) {
        roleAuthority = _roleAuthority;
        roleName = _roleName;
    }

    /**
     * Leaves roleAuthority null, which encode treats as absent and skips.
     */
    public RoleSyntax(GeneralName _roleName) {
        roleName = _roleName;
    }

    /**
     * Called at the start of decode so that a roleAuthority from an earlier decode does not
     * survive when the new input has no [0] field.
     */
    public void init() {
        roleAuthority = null;
        roleName = null;
    }

    public void decode(Asn1BerDecodeBuffer decBuf, boolean explicit, int expectedLen) throws Asn1Exception,
            IOException {
        if (explicit) {
            expectedLen = matchTag(decBuf, Asn1Tag.SEQUENCE);
        }
        init();
        Asn1BerDecodeContext seqDecCtx = new Asn1BerDecodeContext(decBuf, expectedLen);
        IntHolder elemLen = new IntHolder();
        // Optional field: if the next tag is not [0], roleAuthority stays null and decoding moves
        // straight on to [1].
        if (seqDecCtx.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, elemLen, true)) {
            // The byte counts taken before and after decoding give the bytes actually consumed,
            // e.g. a declared length of 12 with only 10 bytes read throws
            // Asn1InvalidLengthException.
            int _start_pos0 = decBuf.getByteCount();
            roleAuthority = new GeneralNames();
            // Decoded with explicit false because the [0] tag already matched stands in for the
            // type's own tag.
            roleAuthority.decode(decBuf, false, elemLen.value);
            int _anyLen0 = decBuf.getByteCount() - _start_pos0;
            if (_anyLen0 != elemLen.value && elemLen.value != Asn1Type.INDEFINITE_LENGTH)
                throw new Asn1InvalidLengthException();
        }
        if (seqDecCtx.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 1, elemLen, true)) {
            int _start_pos1 = decBuf.getByteCount();
            roleName = new GeneralName();
            roleName.decode(decBuf, false, elemLen.value);
            int _anyLen1 = decBuf.getByteCount() - _start_pos1;
            if (_anyLen1 != elemLen.value && elemLen.value != Asn1Type.INDEFINITE_LENGTH)
                throw new Asn1InvalidLengthException();
        } else {
            // roleName is required, so decoding stops here when the next element is not tagged
            // [1].
            throw new Asn1MissingRequiredException(decBuf, strings[4]);
        }

        if (IssuerSerial.controlFlag)
            throw new Asn1MissingRequiredException(decBuf, strings[4]);
        // Bytes left in the sequence are allowed only if they do not start with a repeated [0] or
        // [1] tag; any other trailing element is not consumed here.
        if (!seqDecCtx.expired()) {
            Asn1Tag _subIdTag = decBuf.peekTag();
            if (_subIdTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0) || _subIdTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1)) {
                throw new Asn1SeqOrderException();
            }
        }

    }

    public int encode(Asn1BerEncodeBuffer encBuf, boolean explicit) throws Asn1Exception {
        int len = 0;
        // Fields are encoded last to first because the buffer grows backwards, so roleName [1] is
        // written before roleAuthority [0].
        if (roleName != null) {
            int _seqlen0 = roleName.encode(encBuf, false);
            // The content length comes first from the field's own encoding, then the [1] tag and
            // length are added in front of it, and both sizes are added to len.
            len += _seqlen0 + encBuf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 1, _seqlen0);
        } else {
            throw new Asn1MissingRequiredException(strings[0]);
        }
        if (IssuerSerial.controlFlag)
            throw new Asn1MissingRequiredException(strings[0]);
        if (roleAuthority != null) {
            int _seqlen0 = roleAuthority.encode(encBuf, false);
            len += _seqlen0 + encBuf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, _seqlen0);
        }
        // With explicit false, no SEQUENCE header is written, leaving an enclosing type to add its
        // own tag.
        if (explicit) {
            len += encBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
        }
        return len;
    }

    private static final String[] strings;

    static {
        strings = new String[] {
                unscramble(""),
                unscramble(""),
                unscramble(""),
                unscramble(""),
                unscramble("")
        };
        setKey(KeyHolder.SecretKeyHolder);
    }

    // Reverses the XOR scrambling applied to the string constants.
    private static String unscramble(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 77;
                    break;
                case 1:
                    mask = 27;
                    break;
                case 2:
                    mask = 47;
                    break;
                case 3:
                    mask = 104;
                    break;
                default:
                    mask = 21;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * Prints a header line, then each non-null field one indent level deeper, then an indented
     * blank line to close the block.
     */
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + strings[3]);
        if (roleAuthority != null) {
            roleAuthority.print(_out, strings[1], _level + 1);
        }

        if (roleName != null) {
            roleName.print(_out, strings[2], _level + 1);
        }

        indent(_out, _level);
        _out.println();
    }

    private static final long serialVersionUID = 55L;
}
