/*
 * Maps a two-part SEQUENCE to and from BER: an object identifier followed by a universal
 * constructed SET (tag 17) of values. decode reads both components in order into public fields.
 * encode writes them back and throws if either is missing. print shows them as an indented tree.
 * Exception messages and print labels come from a static string table that is built once when the
 * class loads.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * ASN.1 SEQUENCE type.
 */
public class Attribute extends Asn1Type {
    
    public Attribute() {
        init();
    }
    
    /**
     * Keeps the given references as they are; a null in either one makes encode throw later.
     */
    public Attribute(
        Asn1ObjectIdentifier type_,
        _SetOfAttributeValue values_) {
        type = type_;
        values = values_;
    }
    
    /**
     * Builds the identifier from an arc array such as {2, 5, 4, 3}; values is stored as given.
     */
    public Attribute(
        int [] type_,
        _SetOfAttributeValue values_) {
        type = new Asn1ObjectIdentifier (type_);
        values = values_;
    }
    
    /**
     * Clears both fields so that decode starts from a clean state each time.
     */
    public void init() {
        type = null;
        values = null;
    }

    /**
     * Null-aware, field-by-field comparison; two instances with both fields null are equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Attribute)) {
            return false;
        }

        Attribute other = (Attribute)obj;
        
        if (type == null) {
            if (other.type != null)
                return false;
        }
        else if (!type.equals (other.type))
            return false;
        
        if (values == null) {
            if (other.values != null)
                return false;
        }
        else if (!values.equals (other.values))
            return false;
        
        return true;
    }

    /**
     * Begins at 1 and adds each non-null field times 31, matching equals. With both fields null
     * the result is 1; with only values set it is 31 + values.hashCode().
     */
    public int hashCode() {
        int result = 1;
        
        if (type != null)
            result = 31*result + type.hashCode ();
        
        if (values != null)
            result = 31*result + values.hashCode ();

        return result;
    }
    
    public void decode
    (
        Asn1BerDecodeBuffer buffer,
        boolean explicit,
        int implicitLength) 
        throws Asn1Exception, IOException
    {
        // With explicit set, the SEQUENCE tag is matched here; otherwise implicitLength is the
        // content length already read by the caller.
        int len = explicit ? matchTag (buffer, Asn1Tag.SEQUENCE) : implicitLength;
        init ();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext (buffer, len);
        IntHolder elemLen = new IntHolder ();
        // The OID tag is checked but not consumed, so type.decode reads it itself with explicit
        // true.
        if (context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 6, elemLen, false)) {
                type = new Asn1ObjectIdentifier ();

                type.decode (buffer, true, elemLen.value);
        
        }
        else {
                throw new Asn1MissingRequiredException (buffer, strings [1]);
        }

        // The SET tag is also left in place for values.decode, which reads it with explicit true;
        // a missing SET fails decoding even when the OID was read.
        if (context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.CONS, 17, elemLen, false)) {
                values = new _SetOfAttributeValue ();

                values.decode (buffer, true, elemLen.value);
        
        }
        else {
                throw new Asn1MissingRequiredException (buffer, strings[0]);
        }

        // Leftover bytes starting with either an OID or a SET tag mean a component repeats or
        // appears out of order, so decoding is rejected; other trailing tags are not checked.
        if (!context.expired ()) {
            Asn1Tag tag = buffer.peekTag ();
            if (tag.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 6) || tag.equals (Asn1Tag.UNIV, Asn1Tag.CONS, 17)) {
                throw new Asn1SeqOrderException ();
            }
        }
    }
    
    /**
     * Fields are written in reverse order: values first, then type, then the optional SEQUENCE
     * header. Example: a 12-byte SET encoding plus a 5-byte OID gives 17, and an explicit SEQUENCE
     * header adds 2 for 19.
     */
    public int encode (Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int encodedLen = 0;
        int valueLen;
        if (values != null) {
            // The SET is encoded with its own tag, so no extra wrapper is added, unlike a
            // context-tagged component.
            valueLen = values.encode (buffer, true);
            encodedLen += valueLen;
        }
        else
            throw new Asn1MissingRequiredException (strings[3]);
        if (type != null) {
            encodedLen += type.encode (buffer, true);
        }
        else
            throw new Asn1MissingRequiredException (strings[2]);
        // Without explicit, the caller writes the tag, and only the content length is returned.
        if (explicit) {
            encodedLen += buffer.encodeTagAndLength (Asn1Tag.SEQUENCE, encodedLen);
        }
        return encodedLen;
    }

    /**
     * Writes a header line with the variable name, then each non-null field at _level + 1, then an
     * indented blank line.
     */
    public void print (PrintStream _out, String _varName, int _level)
    {
        indent (_out, _level);
        _out.println (_varName + strings [5]);
        if (type != null) {
            type.print (_out, strings [4], _level + 1);
        }
        if (values != null) {
            values.print (_out, strings [6], _level + 1);
        }
        indent (_out, _level);
        _out.println ("");
    }
    
    /**
     * Both fields are required for encode; decode throws unless both are present in the input.
     */
    public Asn1ObjectIdentifier type;
    public _SetOfAttributeValue values;
    
    private static final long serialVersionUID = 55L;

    /**
     * Indexes 0 and 1 name components missing during decode, 2 and 3 name components missing
     * during encode, and 4 to 6 are print labels.
     */
    private static final String[] strings;
    static {
        String[] encoded = {"", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            // each character is XORed with a key that repeats every five characters
            char[] cs = encoded[i].toCharArray();
            int j = 0;
            while (j < cs.length) {
                int key;
                // The key is chosen by the character position modulo 5; for example, index 8 gives
                // 8 % 5 = 3 and key 81.
                switch (j % 5) {
                    case 0:
                        key = 27;
                        break;
                    case 1:
                        key = 3;
                        break;
                    case 2:
                        key = 41;
                        break;
                    case 3:
                        key = 81;
                        break;
                    default:
                        key = 17;
                        break;
                }
                cs[j] = (char) (cs[j] ^ key);
                j++;
            }
            // Each processed entry is interned and stored at the same index it had in encoded.
            decoded[i] = new String(cs).intern();
        }
        strings = decoded;
        setKey(a.a);
    }
 }
