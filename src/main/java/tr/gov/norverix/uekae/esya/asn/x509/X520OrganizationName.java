/*
 * Represents an X.520 organization-name value as an ASN.1 CHOICE among five string types, and both
 * encode and decode accept only strings whose getLength is between 1 and 256. Callers pick an
 * alternative through a setter or the two-argument constructor, which store the choice ID and
 * element through setElement. encode switches on choiceID, checks the length and writes the string
 * with its universal tag. decode reads only the outer tag to choose the alternative, rewinds, and
 * lets a helper decode, length-check and store the string before the consumed byte count is
 * verified. getElemName and print take their labels from the static texts table built when the
 * class loads.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BMPString;
import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1T61String;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTF8String;
import com.objsys.asn1j.runtime.Asn1UniversalString;

import java.io.IOException;
import java.io.PrintStream;

public class X520OrganizationName extends Asn1Choice {
    private static final long serialVersionUID = 55L;
    /**
     * Choice IDs stored in choiceID; any value outside 1 to 5 falls to the default label in
     * getElemName and to Asn1InvalidChoiceOptionException in encode.
     */
    public static final byte _UTF8STRING = 1;
    public static final byte _PRINTABLESTRING = 2;
    public static final byte _TELETEXSTRING = 3;
    public static final byte _UNIVERSALSTRING = 4;
    public static final byte _BMPSTRING = 5;

    /**
     * Read-only after static initialisation: index 0 is the print suffix, 1 to 6 the element
     * labels, 7 to 11 decode-time constraint messages and 12 to 16 encode-time ones.
     */
    private static final String[] texts;

    // The texts are stored XOR-encoded and decoded when the class is loaded.
    static  {
        // Seventeen entries, one for each index read elsewhere in the class; adding an index means
        // adding an entry here in the same position.
        String[] val = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        texts = new String[val.length];
        for (int i = 0; i < val.length; i++) {
            texts[i] = decodeText(val[i]);
        }
        setKey(a.a);
    }

    /**
     * Each character is XORed with the mask entry at its position modulo 5, so the mask repeats
     * every five characters; the result is interned so equal labels share one instance.
     */
    private static String decodeText(String encoded) {
        int[] mask = {32, 11, 79, 39, 70};
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ mask[i % 5]);
        }
        return new String(chars).intern();
    }

    public X520OrganizationName() {
    }

    /**
     * Nothing checks that _content is the class matching _type; encode casts getElement() to the
     * class for choiceID, so a mismatch surfaces there as a ClassCastException.
     */
    public X520OrganizationName(byte _type, Asn1Type _content) {
        setElement(_type, _content);
    }

    /**
     * Maps the current choiceID to its label, returning texts[3] when no listed alternative is
     * selected; the catch rethrows unchanged.
     */
    public String getElemName() {
        try {
            switch (choiceID) {
                case _UTF8STRING:
                    return texts[4];
                case _PRINTABLESTRING:
                    return texts[5];
                case _TELETEXSTRING:
                    return texts[1];
                case _UNIVERSALSTRING:
                    return texts[6];
                case _BMPSTRING:
                    return texts[2];
            }
        } catch (Asn1ConsVioException _ex) {
            throw _ex;
        }
        return texts[3];
    }

    /**
     * Each setter fixes the matching choice ID, so the stored element and choiceID always agree
     * when these are used.
     */
    public void set_utf8String(Asn1UTF8String _content) {
        setElement(_UTF8STRING, _content);
    }

    public void set_printableString(Asn1PrintableString _content) {
        setElement(_PRINTABLESTRING, _content);
    }

    public void set_teletexString(Asn1T61String _content) {
        setElement(_TELETEXSTRING, _content);
    }

    public void set_universalString(Asn1UniversalString _content) {
        setElement(_UNIVERSALSTRING, _content);
    }

    public void set_bmpString(Asn1BMPString _content) {
        setElement(_BMPSTRING, _content);
    }

    @Override
    public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        Asn1Tag anyTag = new Asn1Tag();
        // Marks with a read limit of 8 bytes so reset can return to the tag start after the header
        // has been read to peek at the tag.
        decodeBuffer.mark(8);
        int len = decodeBuffer.decodeTagAndLength(anyTag);
        // Byte count just past the tag and length, used below to measure how many content bytes
        // the alternative consumed.
        int startCount = decodeBuffer.getByteCount();
        try {
            if (anyTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 12)) {
                // Rewinds because each helper decodes with explicit true and so re-reads the tag
                // and length itself.
                decodeBuffer.reset();
                decodeUtf8String(decodeBuffer, len);
            } else {
                if (anyTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 19)) {
                    decodeBuffer.reset();
                    decodePrintableString(decodeBuffer, len);
                } else {
                    if (anyTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 20)) {
                        decodeBuffer.reset();
                        decodeTeletexString(decodeBuffer, len);
                    } else {
                        if (anyTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 28)) {
                            decodeBuffer.reset();
                            decodeUniversalString(decodeBuffer, len);
                        } else {
                            if (anyTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 30)) {
                                decodeBuffer.reset();
                                decodeBmpString(decodeBuffer, len);
                            } else {
                                // Any other tag, including a constructed form of one of these
                                // string types, is rejected because every test above requires
                                // PRIM.
                                throw new Asn1InvalidChoiceOptionException(decodeBuffer, anyTag);
                            }
                        }
                    }
                }
            }
            // With definite length, e.g. tag 12 and length 5, the helper must consume exactly the
            // 5 content bytes beyond startCount; any other count raises
            // Asn1InvalidLengthException, while indefinite length skips the check.
            int _bytes1 = decodeBuffer.getByteCount() - startCount;
            if (len == Asn1Type.INDEFINITE_LENGTH || len == _bytes1) {
                return;
            }
            throw new Asn1InvalidLengthException();
        } catch (Asn1Exception _x) {
            throw _x;
        }
    }

    /**
     * Encodes only the selected alternative, always with its own universal tag; the branch order
     * here differs from decode but each branch is independent.
     */
    @Override
    public int encode(Asn1BerEncodeBuffer encodeBuffer, boolean explicit) throws Asn1Exception {
        switch (choiceID) {
            case _BMPSTRING: {
                int bytes1 = 0;
                Asn1BMPString sTmp2 = (Asn1BMPString) getElement();
                try {
                    // Checked before anything is written, so an out-of-range value leaves the
                    // buffer untouched: length 0 or 257 fails, while 1 and 256 pass.
                    if (sTmp2.getLength() < 1 || sTmp2.getLength() > 256) {
                        throw new Asn1ConsVioException(texts[12], sTmp2.getLength());
                    }
                    bytes1 = sTmp2.encode(encodeBuffer, true);
                } catch (Asn1Exception _x) {
                    throw _x;
                }
                return bytes1;
            }
            case _UNIVERSALSTRING: {
                int bytes1 = 0;
                Asn1UniversalString sTmp3 = (Asn1UniversalString) getElement();
                try {
                    // Same 1 to 256 bound as the other branches, reported with its own message
                    // from texts.
                    if (sTmp3.getLength() < 1 || sTmp3.getLength() > 256) {
                        throw new Asn1ConsVioException(texts[14], sTmp3.getLength());
                    }
                    bytes1 = sTmp3.encode(encodeBuffer, true);
                } catch (Asn1Exception _x) {
                    throw _x;
                }
                return bytes1;
            }
            case _TELETEXSTRING: {
                int bytes1 = 0;
                Asn1T61String sTmp4 = (Asn1T61String) getElement();
                try {
                    // Same 1 to 256 bound, reported with its own message from texts.
                    if (sTmp4.getLength() < 1 || sTmp4.getLength() > 256) {
                        throw new Asn1ConsVioException(texts[13], sTmp4.getLength());
                    }
                    bytes1 = sTmp4.encode(encodeBuffer, true);
                } catch (Asn1Exception _x) {
                    throw _x;
                }
                return bytes1;
            }
            case _PRINTABLESTRING: {
                int bytes1 = 0;
                Asn1PrintableString sTmp5 = (Asn1PrintableString) getElement();
                try {
                    // Same 1 to 256 bound, reported with its own message from texts.
                    if (sTmp5.getLength() < 1 || sTmp5.getLength() > 256) {
                        throw new Asn1ConsVioException(texts[15], sTmp5.getLength());
                    }
                    bytes1 = sTmp5.encode(encodeBuffer, true);
                } catch (Asn1Exception _x) {
                    throw _x;
                }
                return bytes1;
            }
            case _UTF8STRING: {
                int bytes1 = 0;
                Asn1UTF8String sTmp6 = (Asn1UTF8String) getElement();
                try {
                    // Same 1 to 256 bound, reported with its own message from texts.
                    if (sTmp6.getLength() < 1 || sTmp6.getLength() > 256) {
                        throw new Asn1ConsVioException(texts[16], sTmp6.getLength());
                    }
                    bytes1 = sTmp6.encode(encodeBuffer, true);
                } catch (Asn1Exception _x) {
                    throw _x;
                }
                return bytes1;
            }
        }
        // Reached when no alternative has been set or choiceID holds an unlisted value.
        try {
            throw new Asn1InvalidChoiceOptionException();
        } catch (Asn1Exception _x) {
            throw _x;
        }
    }

    /**
     * Prints the variable name with the suffix from texts[0], then the element one level deeper
     * under its alternative label, then a closing line holding only the indent; an unset element
     * prints just the opening and closing lines.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        try {
            indent(_out, _level);
            _out.println(_varName + texts[0]);
            if (element != null) {
                element.print(_out, getElemName(), _level + 1);
            }
            indent(_out, _level);
            _out.println("");
        } catch (Asn1ConsVioException _ex) {
            throw _ex;
        }
    }

    /**
     * Decodes into a fresh object and calls setElement only after the length check passes, so a
     * value that fails leaves the previously held choice unchanged.
     */
    private void decodeUtf8String(Asn1BerDecodeBuffer buffer, int _bytes0) throws Asn1Exception, IOException {
        Asn1UTF8String sTmp7 = new Asn1UTF8String();
        try {
            sTmp7.decode(buffer, true, _bytes0);
            if (sTmp7.getLength() < 1 || sTmp7.getLength() > 256) {
                throw new Asn1ConsVioException(texts[8], sTmp7.getLength());
            }
            setElement(_UTF8STRING, sTmp7);
        } catch (Asn1Exception _x) {
            throw _x;
        }
    }

    /**
     * Same decode, check, then store order as the UTF8String helper, with choice ID 2.
     */
    private void decodePrintableString(Asn1BerDecodeBuffer buffer, int _bytes0) throws Asn1Exception, IOException {
        Asn1PrintableString sTmp8 = new Asn1PrintableString();
        try {
            sTmp8.decode(buffer, true, _bytes0);
            if (sTmp8.getLength() < 1 || sTmp8.getLength() > 256) {
                throw new Asn1ConsVioException(texts[10], sTmp8.getLength());
            }
            setElement(_PRINTABLESTRING, sTmp8);
        } catch (Asn1Exception _x) {
            throw _x;
        }
    }

    /**
     * Same decode, check, then store order, with choice ID 3.
     */
    private void decodeTeletexString(Asn1BerDecodeBuffer buffer, int _bytes0) throws Asn1Exception, IOException {
        Asn1T61String sTmp9 = new Asn1T61String();
        try {
            sTmp9.decode(buffer, true, _bytes0);
            if (sTmp9.getLength() < 1 || sTmp9.getLength() > 256) {
                throw new Asn1ConsVioException(texts[9], sTmp9.getLength());
            }
            setElement(_TELETEXSTRING, sTmp9);
        } catch (Asn1Exception _x) {
            throw _x;
        }
    }

    /**
     * Same decode, check, then store order, with choice ID 4.
     */
    private void decodeUniversalString(Asn1BerDecodeBuffer buffer, int _bytes0) throws Asn1Exception, IOException {
        Asn1UniversalString sTmp10 = new Asn1UniversalString();
        try {
            sTmp10.decode(buffer, true, _bytes0);
            if (sTmp10.getLength() < 1 || sTmp10.getLength() > 256) {
                throw new Asn1ConsVioException(texts[11], sTmp10.getLength());
            }
            setElement(_UNIVERSALSTRING, sTmp10);
        } catch (Asn1Exception _x) {
            throw _x;
        }
    }

    /**
     * Same decode, check, then store order, with choice ID 5.
     */
    private void decodeBmpString(Asn1BerDecodeBuffer buffer, int _bytes0) throws Asn1Exception, IOException {
        Asn1BMPString sTmp11 = new Asn1BMPString();
        try {
            sTmp11.decode(buffer, true, _bytes0);
            if (sTmp11.getLength() < 1 || sTmp11.getLength() > 256) {
                throw new Asn1ConsVioException(texts[7], sTmp11.getLength());
            }
            setElement(_BMPSTRING, sTmp11);
        } catch (Asn1Exception _x) {
            throw _x;
        }
    }
}
