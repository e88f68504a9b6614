/*
 * Models RFC 3279 FieldID, the field of an elliptic curve: an OID naming the field type, plus an
 * open-type parameters value whose structure depends on that OID. decode reads the OID and then
 * takes the next element whole as raw parameters. encode writes the members in reverse order,
 * because the BER encode buffer builds the message from its end, and adds the SEQUENCE header only
 * when explicit is set. equals and hashCode compare both members.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Objects;

/**
 * FieldID ::= SEQUENCE { fieldType FIELD-ID.&id, parameters FIELD-ID.&Type } (RFC 3279): Prime-p for
 * prime-field, Characteristic-two for characteristic-two-field.
 */
public class FieldID extends Asn1Type {

    private static final long serialVersionUID = 55L;

    /**
     * Both members stay null until they are decoded or set, and encode rejects either one if it is
     * null.
     */
    public Asn1ObjectIdentifier fieldType;
    public Asn1OpenType parameters;

    public FieldID() {
        init();
    }

    public FieldID(Asn1ObjectIdentifier fieldType_, Asn1OpenType parameters_) {
        fieldType = fieldType_;
        parameters = parameters_;
    }

    /**
     * Both members are required, so init leaves them null rather than giving them defaults. decode
     * calls it first so that nothing from an earlier decode survives.
     */
    public void init() {
        fieldType = null;
        parameters = null;
    }

    public boolean equals(Object o) {
        if (!(o instanceof FieldID)) return false;
        FieldID that = (FieldID) o;
        return Objects.equals(fieldType, that.fieldType) && Objects.equals(parameters, that.parameters);
    }

    public int hashCode() {
        return Objects.hash(fieldType, parameters);
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        // With explicit set, the SEQUENCE tag is read and checked here. Otherwise the caller has
        // already read it and passes the content length.
        int len = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;
        init();

        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, len);
        IntHolder elemLen = new IntHolder();

        // fieldType must come first with the OBJECT IDENTIFIER tag (UNIV PRIM 6); anything else is
        // reported as a missing required field.
        if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 6, elemLen, false)) {
            fieldType = new Asn1ObjectIdentifier();
            fieldType.decode(buffer, true, elemLen.value);
        } else {
            throw new Asn1MissingRequiredException(buffer, "fieldType");
        }

        // If the sequence content ends right after the OID, parameters is missing.
        if (context.expired())
            throw new Asn1MissingRequiredException(buffer, "parameters");
        parameters = new Asn1OpenType();
        // The open type keeps the next complete element as it is; reading it according to
        // fieldType is left to the caller.
        parameters.decode(buffer, true, 0);
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        // Required-field checks run in encode order, so a missing parameters is reported before a
        // missing fieldType.
        if (parameters == null)
            throw new Asn1MissingRequiredException("parameters");
        int len = parameters.encode(buffer, true);
        if (fieldType == null)
            throw new Asn1MissingRequiredException("fieldType");
        len += fieldType.encode(buffer, true);

        // len counts only the content bytes up to here; with explicit set, the SEQUENCE tag and
        // length are written and added to the returned total.
        if (explicit)
            len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
        return len;
    }

    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + " {");
        if (fieldType != null) fieldType.print(_out, "fieldType", _level + 1);
        if (parameters != null) parameters.print(_out, "parameters", _level + 1);
        indent(_out, _level);
        _out.println("}");
    }

    static {
        // Passes b.a to setKey when the class loads.
        setKey(b.a);
    }
}
