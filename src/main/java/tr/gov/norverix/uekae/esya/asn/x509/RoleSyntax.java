/*
 * Models the RoleSyntax SEQUENCE, an optional role authority and a required role name, and
 * converts it to and from BER with the asn1j runtime. decode reads context tag [0] and then [1]
 * from a decode buffer and checks each field's consumed byte count against its stated length.
 * encode writes roleName before roleAuthority and adds the SEQUENCE header last, because the
 * encode buffer fills from the end. A static initializer fills a private string table, used for
 * exception messages and print labels, before any instance is used. equals and hashCode compare
 * both fields and treat null as a value.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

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

/**
 *
 *       RoleSyntax ::= SEQUENCE {
 *            roleAuthority   [0] GeneralNames OPTIONAL,
 *            roleName        [1] GeneralName
 *            }
 *
 */

public class RoleSyntax extends Asn1Type {

    private static final long serialVersionUID = 55L;

    private static final String[] stringTable;

    // Decodes the XOR-masked string table, then registers the runtime key
    static {
        // The table has five slots, and each pass of the outer loop below fills the next one.
        String[] strings0 = new String[5];
        String[] strings1 = strings0;
        int count = 0;
        String string = "";
        int start = -1;
        outer:
        do {
            // origStart keeps the slot index of this pass and later picks which case stores the
            // result and where the next pass starts.
            int origStart = start;
            char[] chars = string.toCharArray();
            int length = chars.length;
            int i = 0;
            int j = length;
            char[] array = chars;
            if (length == 1) {
                length = 0;
            } else {
                length = 1;
            }
            // The inner loop alternates on length: 0 runs an XOR pass over the characters, and 1
            // checks whether every character has been handled.
            do {
                if (length == 0) {
                    char value;
                    int mask;
                    chars = array;
                    length = i;
                    do {
                        value = chars[length];
                        // The mask depends on the character position modulo 5, so it repeats a
                        // cycle of five values along the string.
                        switch (i % 5) {
                            case 0:
                                mask = 127;
                                break;
                            case 1:
                                mask = 36;
                                break;
                            case 2:
                                mask = 117;
                                break;
                            case 3:
                                mask = 118;
                                break;
                            default:
                                mask = 33;
                                break;
                        }
                        chars[length] = (char) (value ^ mask);
                        i++;
                        if (j != 0)
                            break;
                        chars = array;
                        length = j;
                    } while (true);
                    length = 1;
                } else {
                    // Once i reaches j the whole array has been handled, so it is interned, stored
                    // in slot count, and the next slot is set up.
                    if (j <= i) {
                        String intern = new String(array).intern();
                        switch (origStart) {
                            default:
                                strings1[count] = intern;
                                strings1 = strings0;
                                count = 1;
                                string = "";
                                start = 0;
                                continue outer;
                            case 0:
                                strings1[count] = intern;
                                strings1 = strings0;
                                count = 2;
                                string = "";
                                start = 1;
                                continue outer;
                            case 1:
                                strings1[count] = intern;
                                strings1 = strings0;
                                count = 3;
                                string = "";
                                start = 2;
                                continue outer;
                            case 2:
                                strings1[count] = intern;
                                strings1 = strings0;
                                count = 4;
                                string = "";
                                start = 3;
                                continue outer;
                            // The fifth entry ends the loop, publishes the table and calls setKey,
                            // so both happen once per class load.
                            case 3:
                                strings1[count] = intern;
                                stringTable = strings0;
                                setKey(a.a);
                                break outer;
                        }
                    }
                    length = 0;
                }
            } while (true);

        } while (true);
    }


    /**
     * Both fields start null, so roleName must be assigned before encode, which rejects a missing
     * role name.
     */
    public RoleSyntax() {
        init();
    }

    /**
     * roleAuthority may be passed as null, which leaves the optional [0] field out of the
     * encoding.
     */
    public RoleSyntax(GeneralNames roleAuthority, GeneralName roleName) {
        this.roleAuthority = roleAuthority;
        this.roleName = roleName;
    }

    public RoleSyntax(GeneralName roleName) {
        this.roleName = roleName;
    }


    public void init() {
        roleAuthority = null;
        roleName = null;
    }

    public GeneralNames roleAuthority;
    public GeneralName roleName;

    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof RoleSyntax))
            return false;

        RoleSyntax other = (RoleSyntax) obj;

        if (roleAuthority == null) {
            if (other.roleAuthority != null)
                return false;
        } else if (!roleAuthority.equals(other.roleAuthority))
            return false;
        if (roleName == null) {
            if (other.roleName != null)
                return false;
        } else if (!roleName.equals(other.roleName))
            return false;

        return true;
    }

    /**
     * Null fields are skipped instead of mixed in: with only roleName set, the result is 31 * 1 +
     * roleName.hashCode().
     */
    public int hashCode() {
        final int PRIME = 31;
        int result = 1;
        if (roleAuthority != null)
            result = PRIME * result + roleAuthority.hashCode();
        if (roleName != null)
            result = PRIME * result + roleName.hashCode();
        return result;
    }



    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        // In explicit mode matchTag consumes the outer SEQUENCE tag and returns its content
        // length, which then bounds the fields.
        if (explicit) {
            implicitLength = matchTag(buf, Asn1Tag.SEQUENCE);
        }

        // Clearing first keeps an object that is decoded again from holding an old roleAuthority
        // when the new input has no [0] field.
        init();

        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buf, implicitLength);
        IntHolder lenHolder = new IntHolder();
        // With the final argument true the [0] tag is consumed only when it is present, and
        // lenHolder receives its content length.
        if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, lenHolder, true)) {
            int startCount = buf.getByteCount();
            this.roleAuthority = new GeneralNames();
            this.roleAuthority.decode(buf, false, lenHolder.value);
            // If the [0] header claims 20 bytes but GeneralNames reads 18, consumed is 18 and
            // decoding fails; an indefinite length skips this check.
            int consumed = buf.getByteCount() - startCount;
            if (consumed != lenHolder.value && lenHolder.value != Asn1Type.INDEFINITE_LENGTH)
                throw new Asn1InvalidLengthException();
        }
        // roleName is required, so a missing [1] tag is reported through
        // Asn1MissingRequiredException.
        if (!context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 1, lenHolder, true))
            throw new Asn1MissingRequiredException(buf, stringTable[1]);
        int startCount = buf.getByteCount();
        this.roleName = new GeneralName();
        this.roleName.decode(buf, false, lenHolder.value);
        int consumed = buf.getByteCount() - startCount;
        if (consumed != lenHolder.value && lenHolder.value != Asn1Type.INDEFINITE_LENGTH)
            throw new Asn1InvalidLengthException();
        if (AlgorithmIdentifier.flag)
            throw new Asn1MissingRequiredException(buf, stringTable[1]);
        // An expired context means every content byte has been read, which is the normal exit.
        if (context.expired())
            return;
        // Leftover content that starts with [0] or [1] is a repeated or out-of-order field and
        // raises a sequence-order error; any other tag is left unread.
        Asn1Tag nxtTag = buf.peekTag();
        if (nxtTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0))
            throw new Asn1SeqOrderException();
        if (nxtTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1))
            throw new Asn1SeqOrderException();
    }

    public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
            throws Asn1Exception {
        // The check runs before anything is written, so a missing roleName leaves the buffer
        // untouched.
        if (this.roleName == null)
            throw new Asn1MissingRequiredException(stringTable[0]);
        int size = 0;
        // The name is written without its own outer tag, then wrapped in constructed [1]: 12
        // content bytes plus a 2-byte tag and length give size 14.
        int size0 = this.roleName.encode(buf, false);
        size += size0;
        size += buf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 1, size0);
        if (AlgorithmIdentifier.flag)
            throw new Asn1MissingRequiredException(stringTable[0]);
        if (this.roleAuthority != null) {
            size0 = this.roleAuthority.encode(buf, false);
            size += size0;
            size += buf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, size0);
        }
        // The SEQUENCE header covers the total of both fields and is added only in explicit mode.
        if (explicit) {
            size += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, size);
        }
        return size;
    }

    /**
     * Prints the variable name with a label, then each present field one level deeper; absent
     * fields are skipped.
     */
    public void print(PrintStream ps, String varName, int nestLevel) {
        String var_sv = varName;
        indent(ps, nestLevel);
        ps.println(var_sv + stringTable[3]);
        if (this.roleAuthority != null) {
            this.roleAuthority.print(ps, stringTable[4], nestLevel + 1);
        }
        if (this.roleName != null) {
            this.roleName.print(ps, stringTable[2], nestLevel + 1);
        }
        indent(ps, nestLevel);
        ps.println("");
    }
}
