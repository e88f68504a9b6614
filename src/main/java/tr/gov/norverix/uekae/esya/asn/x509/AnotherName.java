/*
 * Maps a two-part SEQUENCE to and from BER: an object identifier followed by an open-type value
 * wrapped in a constructed context tag [0]. decode fills the two public fields in that order.
 * encode writes them back and throws if either field is null. print dumps them as an indented
 * tree. Exception messages and print labels come from a static string table that is built once
 * when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * ASN.1 SEQUENCE type.
 */
public class AnotherName extends Asn1Type {
    
    public AnotherName() {
        init();
    }
    
    /**
     * Stores the given references as they are; a null in either one makes a later encode throw.
     */
    public AnotherName(
        Asn1ObjectIdentifier type_id_,
        Asn1OpenType value_) {
        type_id = type_id_;
        value = value_;
    }
    
    /**
     * Builds the identifier from its arc numbers, for example {1, 3, 6, 1}, and stores value as
     * given.
     */
    public AnotherName(
        int [] type_id_,
        Asn1OpenType value_) {
        type_id = new Asn1ObjectIdentifier (type_id_);
        value = value_;
    }
    
    /**
     * Resets both components to null; decode calls this first so that fields from an earlier
     * decode do not carry over.
     */
    public void init() {
        type_id = null;
        value = null;
    }

    /**
     * Compares field by field and treats two null fields as equal, so two instances built with the
     * no-argument constructor are equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AnotherName)) {
            return false;
        }

        AnotherName other = (AnotherName)obj;
        
        if (type_id == null) {
            if (other.type_id != null)
                return false;
        }
        else if (!type_id.equals (other.type_id))
            return false;
        
        if (value == null) {
            if (other.value != null)
                return false;
        }
        else if (!value.equals (other.value))
            return false;
        
        return true;
    }

    /**
     * Starts at 1 and folds in each non-null field with multiplier 31, consistent with equals.
     * With both fields null the result is 1; with only type_id set it is 31 + type_id.hashCode().
     */
    public int hashCode() {
        int result = 1;
        
        if (type_id != null)
            result = 31*result + type_id.hashCode ();
        
        if (value != null)
            result = 31*result + value.hashCode ();

        return result;
    }
    
    public void decode
    (
        Asn1BerDecodeBuffer buffer,
        boolean explicit,
        int implicitLength) 
        throws Asn1Exception, IOException
    {
        // With explicit set, the SEQUENCE tag is read here and its length bounds the context;
        // otherwise the caller has already read the tag and passes the content length.
        int len = explicit ? matchTag (buffer, Asn1Tag.SEQUENCE) : implicitLength;
        init ();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext (buffer, len);
        IntHolder elemLen = new IntHolder ();
        // The OID tag (universal, primitive, 6) is checked without being consumed, so
        // type_id.decode reads it again with explicit true.
        if (context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 6, elemLen, false)) {
                type_id = new Asn1ObjectIdentifier ();

                type_id.decode (buffer, true, elemLen.value);
        
        }
        else {
                throw new Asn1MissingRequiredException (buffer, strings [0]);
        }

        // Here the [0] tag and its length are consumed (last argument true), so the open type then
        // decodes the element enclosed in them.
        if (context.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 0, elemLen, true)) {
                value = new Asn1OpenType();

                value.decode (buffer, true, 0);
        
        }
        else {
                throw new Asn1MissingRequiredException (buffer);
        }

        // If bytes remain in the sequence and the next tag is another OID, the components are out
        // of order and decoding fails; any other trailing element is not examined.
        if (!context.expired () && buffer.peekTag ().equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 6)) {
            throw new Asn1SeqOrderException ();
        }
    }
    
    /**
     * Components are written last-first into the encode buffer: value, then type_id, then the
     * SEQUENCE header. Example: a 5-byte open type plus a 2-byte [0] header gives 7, a 5-byte OID
     * brings the total to 12, and an explicit SEQUENCE header adds 2 for 14.
     */
    public int encode (Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int encodedLen = 0;
        int valueLen;
        if (value != null) {
            valueLen = value.encode (buffer, true);
            valueLen += buffer.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 0, valueLen);
            encodedLen += valueLen;
        }
        else
            throw new Asn1MissingRequiredException (strings[2]);
        if (type_id != null) {
            encodedLen += type_id.encode (buffer, true);
        }
        else
            throw new Asn1MissingRequiredException (strings[1]);
        // When explicit is false the caller supplies the tag, so only the content length is
        // returned.
        if (explicit) {
            encodedLen += buffer.encodeTagAndLength (Asn1Tag.SEQUENCE, encodedLen);
        }
        return encodedLen;
    }

    /**
     * Prints a header line with the variable name, then each non-null component one level deeper,
     * then an indented empty line; null components are skipped.
     */
    public void print (PrintStream _out, String _varName, int _level)
    {
        indent (_out, _level);
        _out.println (_varName + strings [3]);
        if (type_id != null) {
            type_id.print (_out, strings [5], _level + 1);
        }
        if (value != null) {
            value.print (_out, strings [4], _level + 1);
        }
        indent (_out, _level);
        _out.println ("");
    }
    
    /**
     * Public and mutable: encode requires both fields to be non-null, and decode throws unless
     * both are present in the input.
     */
    public Asn1ObjectIdentifier type_id;
    public Asn1OpenType value;
    
    private static final long serialVersionUID = 55L;

    /**
     * Indexes 0 to 2 supply names for missing-component exceptions, and 3 to 5 are print labels.
     */
    private static final String[] strings;
    static {
        String[] encoded = {"", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            // each character is XORed with a key that repeats every five characters
            char[] cs = encoded[i].toCharArray();
            int j = 0;
            while (j < cs.length) {
                int key;
                // The key depends on the character position modulo 5; for example, index 7 gives 7
                // % 5 = 2 and key 120.
                switch (j % 5) {
                    case 0:
                        key = 45;
                        break;
                    case 1:
                        key = 87;
                        break;
                    case 2:
                        key = 120;
                        break;
                    case 3:
                        key = 53;
                        break;
                    default:
                        key = 47;
                        break;
                }
                cs[j] = (char) (cs[j] ^ key);
                j++;
            }
            // Interned, so equal strings share one instance; strings is assigned only after every
            // entry is processed.
            decoded[i] = new String(cs).intern();
        }
        strings = decoded;
        setKey(a.a);
    }
 }
