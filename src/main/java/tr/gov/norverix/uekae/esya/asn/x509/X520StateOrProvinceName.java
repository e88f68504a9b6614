/*
 * Models an X.520 state-or-province name as an ASN.1 CHOICE among five string types: UTF8String,
 * PrintableString, TeletexString (T61), UniversalString and BMPString. decode reads one tag and
 * length, picks the alternative by universal tag number, lets that string type decode itself, and
 * then checks its length. encode goes the other way, choosing the alternative from the stored
 * choice id. Both directions reject a string whose length is below 1 or above 128. Every message
 * text comes from the shared messages array, which the static initializer fills when the class
 * loads, before any method can run.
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

public class X520StateOrProvinceName extends Asn1Choice {

    /**
     * Holds seventeen strings built by the static initializer. Index 0 is the print label, indexes
     * 1 to 5 are encode errors, 6 to 10 are decode errors, and 11 to 16 are element names.
     */
    private static final String[] messages;

    public X520StateOrProvinceName() {
    } //default constructor

    /**
     * Stores the pair as given. This class checks the 1 to 128 length rule only in encode and
     * decode, not here.
     */
    public X520StateOrProvinceName(byte choiceID_,
                                   Asn1Type element_) {
        setElement(choiceID_, element_);
    }

//================================================================
//= Symbolic Names of CHOICE options
//================================================================
    public static final byte _UTF8STRING = 1;
    /**
     * The choice ids run from 1 to 5. getElemName and encode switch on these values, so any other
     * id falls into their default branches.
     */
    public static final byte _PRINTABLESTRING = 2;
    public static final byte _TELETEXSTRING = 3;
    public static final byte _UNIVERSALSTRING = 4;
    public static final byte _BMPSTRING = 5;


    /**
     * Maps the current choice id to an entry of messages. The indexes do not follow the id order:
     * for example, id 3 (teletex) gives messages[12] and id 4 gives messages[16]. An id outside 1
     * to 5, such as an unset choice, falls through to messages[14].
     */
    public String getElemName() {
        try {
            switch (choiceID) {
            case _UTF8STRING:
                return messages[11];
            case _PRINTABLESTRING:
                return messages[13];
            case _TELETEXSTRING:
                return messages[12];
            case _UNIVERSALSTRING:
                return messages[16];
            case _BMPSTRING:
                return messages[15];
            }
        } catch (Asn1ConsVioException ex_) {
            throw ex_;
        }
        return messages[14];
    }


    /**
     * This setter and the four that follow fix the choice id to match the argument's string type,
     * so encode's cast for that id succeeds.
     */
    public void set_utf8String(Asn1UTF8String val) {
        setElement(_UTF8STRING, val);
    }

    public void set_printableString(Asn1PrintableString val) {
        setElement(_PRINTABLESTRING, val);
    }

    public void set_teletexString(Asn1T61String val) {
        setElement(_TELETEXSTRING, val);
    }

    public void set_universalString(Asn1UniversalString val) {
        setElement(_UNIVERSALSTRING, val);
    }

    public void set_bmpString(Asn1BMPString val) {
        setElement(_BMPSTRING, val);
    }


    /**
     * Decodes exactly one alternative. The do/while(false) block runs once, and each successful
     * branch breaks out of it to reach the shared length check below. A tag matching none of the
     * five alternatives throws Asn1InvalidChoiceOptionException.
     */
    public void decode(Asn1BerDecodeBuffer buffer,
                       boolean explicit,
                       int implicitLength) throws Asn1Exception, IOException {
        Asn1Tag tag_ = new Asn1Tag();

        // Marks the buffer so reset() can rewind to the tag. The chosen string type then decodes
        // from its own tag with explicit set to true.
        buffer.mark(8);

        int len_;
        len_ = buffer.decodeTagAndLength(tag_);

        // Records the position just after the outer tag and length. The final check measures the
        // bytes consumed from this point.
        int startPos_ = buffer.getByteCount();

        do {
            // Universal primitive tag 12 is UTF8String. The next branches test 19
            // (PrintableString), 20 (T61String), 28 (UniversalString) and 30 (BMPString), in that
            // order.
            if (tag_.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 12)) {
                buffer.reset();
                Asn1UTF8String val_ = new Asn1UTF8String();
                try {
                    val_.decode(buffer, true, len_);
                    // Size constraint 1 to 128. A decoded length of 0 or 129 throws, with
                    // messages[7] and the offending length. Lengths 1 and 128 both pass.
                    if (val_.getLength() < 1) throw new Asn1ConsVioException(messages[7], val_.getLength());
                    if (val_.getLength() > 128) throw new Asn1ConsVioException(messages[7], val_.getLength());
                    setElement(_UTF8STRING, val_);
                    break;
                } catch (Asn1Exception ex_) {
                    throw ex_;
                }
            }
            try {
                // Reached only when the tag was not 12, because the UTF8 branch either breaks or
                // throws.
                if (tag_.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 19)) {
                    buffer.reset();
                    Asn1PrintableString val_ = new Asn1PrintableString();
                    try {
                        val_.decode(buffer, true, len_);
                        if (val_.getLength() < 1) throw new Asn1ConsVioException(messages[8], val_.getLength());
                        if (val_.getLength() > 128) throw new Asn1ConsVioException(messages[8], val_.getLength());
                        setElement(_PRINTABLESTRING, val_);
                        break;
                    } catch (Asn1Exception ex_) {
                        throw ex_;
                    }
                }
                try {
                    if (tag_.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 20)) {
                        buffer.reset();
                        Asn1T61String val_ = new Asn1T61String();
                        try {
                            val_.decode(buffer, true, len_);
                            if (val_.getLength() < 1) throw new Asn1ConsVioException(messages[6], val_.getLength());
                            if (val_.getLength() > 128) throw new Asn1ConsVioException(messages[6], val_.getLength());
                            setElement(_TELETEXSTRING, val_);
                            break;
                        } catch (Asn1Exception ex_) {
                            throw ex_;
                        }
                    }
                    try {
                        if (tag_.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 28)) {
                            buffer.reset();
                            Asn1UniversalString val_ = new Asn1UniversalString();
                            try {
                                val_.decode(buffer, true, len_);
                                if (val_.getLength() < 1) throw new Asn1ConsVioException(messages[9], val_.getLength());
                                if (val_.getLength() > 128) throw new Asn1ConsVioException(messages[9], val_.getLength());
                                setElement(_UNIVERSALSTRING, val_);
                                break;
                            } catch (Asn1Exception ex_) {
                                throw ex_;
                            }
                        }
                        try {
                            if (tag_.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 30)) {
                                buffer.reset();
                                Asn1BMPString val_ = new Asn1BMPString();
                                try {
                                    val_.decode(buffer, true, len_);
                                    if (val_.getLength() < 1) throw new Asn1ConsVioException(messages[10],
                                            val_.getLength());
                                    if (val_.getLength() > 128) throw new Asn1ConsVioException(messages[10],
                                            val_.getLength());
                                    setElement(_BMPSTRING, val_);
                                    break;
                                } catch (Asn1Exception ex_) {
                                    throw ex_;
                                }
                            }
                            // Reached only when none of the five tag tests matched.
                            throw new Asn1InvalidChoiceOptionException(buffer,
                                    tag_);
                        } catch (Asn1Exception ex_) {
                            throw ex_;
                        }
                    } catch (Asn1Exception ex_) {
                        throw ex_;
                    }
                } catch (Asn1Exception ex_) {
                    throw ex_;
                }
            } catch (Asn1Exception ex_) {
                throw ex_;
            }

        } while (false);

        // Bytes consumed since startPos_. With a definite length, this must equal len_; with an
        // indefinite length, the comparison is skipped.
        int size_ = buffer.getByteCount() - startPos_;
        try {
            if (!((len_ == Asn1Type.INDEFINITE_LENGTH) ||
                    (len_ == size_))) {
                throw new Asn1InvalidLengthException();
            }
        } catch (Asn1Exception ex_) {
            throw ex_;
        }
    }


    /**
     * Encodes the stored element with its own tag by calling encode with explicit set to true, and
     * returns the byte count that element's encode reports. The explicit argument passed to this
     * method is not consulted.
     */
    public int encode(Asn1BerEncodeBuffer buffer,
                      boolean explicit) throws Asn1Exception {

        int size_ = 0;

        switch (choiceID) {
        case _UTF8STRING: {
            // The cast relies on the element type matching the choice id, which the set_ methods
            // and decode keep in step.
            Asn1UTF8String val_ = (Asn1UTF8String) getElement();
            try {
                // Rejects a length of 0 or above 128 before anything is written. For example, a
                // 129-character UTF8String throws with messages[5].
                if (val_.getLength() < 1) throw new Asn1ConsVioException(messages[5], val_.getLength());
                if (val_.getLength() > 128) throw new Asn1ConsVioException(messages[5], val_.getLength());
                size_ += val_.encode(buffer, true);
            } catch (Asn1Exception ex_) {
                throw ex_;
            }
            break;
        }
        case _PRINTABLESTRING: {
            Asn1PrintableString val_ = (Asn1PrintableString) getElement();
            try {
                if (val_.getLength() < 1) throw new Asn1ConsVioException(messages[2], val_.getLength());
                if (val_.getLength() > 128) throw new Asn1ConsVioException(messages[2], val_.getLength());
                size_ += val_.encode(buffer, true);
            } catch (Asn1Exception ex_) {
                throw ex_;
            }
            break;
        }
        case _TELETEXSTRING: {
            Asn1T61String val_ = (Asn1T61String) getElement();
            try {
                if (val_.getLength() < 1) throw new Asn1ConsVioException(messages[1], val_.getLength());
                if (val_.getLength() > 128) throw new Asn1ConsVioException(messages[1], val_.getLength());
                size_ += val_.encode(buffer, true);
            } catch (Asn1Exception ex_) {
                throw ex_;
            }
            break;
        }
        case _UNIVERSALSTRING: {
            Asn1UniversalString val_ = (Asn1UniversalString) getElement();
            try {
                if (val_.getLength() < 1) throw new Asn1ConsVioException(messages[4], val_.getLength());
                if (val_.getLength() > 128) throw new Asn1ConsVioException(messages[4], val_.getLength());
                size_ += val_.encode(buffer, true);
            } catch (Asn1Exception ex_) {
                throw ex_;
            }
            break;
        }
        case _BMPSTRING: {
            Asn1BMPString val_ = (Asn1BMPString) getElement();
            try {
                if (val_.getLength() < 1) throw new Asn1ConsVioException(messages[3], val_.getLength());
                if (val_.getLength() > 128) throw new Asn1ConsVioException(messages[3], val_.getLength());
                size_ += val_.encode(buffer, true);
            } catch (Asn1Exception ex_) {
                throw ex_;
            }
            break;
        }
        // Reached when no alternative has been chosen or the id lies outside 1 to 5, so nothing is
        // encoded.
        default: {
            try {
                throw new Asn1InvalidChoiceOptionException();
            } catch (Asn1Exception ex_) {
                throw ex_;
            }
        }
        }
        return size_;
    }


    /**
     * Writes the indented variable name with the messages[0] suffix. It then prints the chosen
     * element one level deeper under the name from getElemName and ends with an indented blank
     * line. When no element is set, only the name line and the blank line appear.
     */
    @Override
    public void print(PrintStream _out,
                      String _varName,
                      int _level) {
        try {
            indent(_out, _level);
            _out.println(_varName + messages[0]);
            if (element != null) {
                element.print(_out, getElemName(), _level + 1);
            }
        } catch (Asn1ConsVioException ex_) {
            throw ex_;
        }
        indent(_out, _level);
        _out.println("");
    }

    /**
     * Fixes the serialization version of this class.
     */
    private static final long serialVersionUID = 55L;

    static {
        //load message strings
        String[] s = new String[17];
        // The counter starts at -1 so the first pass lands in the default branch and fills s[0].
        // Cases 0 to 14 then fill s[1] to s[15], each setting the counter to the next value.
        int i = -1;
        String currentString_ = "";
        while (true) {
            // Works on a copy of the characters, so the transformed text becomes a new String.
            char[] chars_ = currentString_.toCharArray();
            // each character is xored with a key chosen by its position
            for (int xorVal_ = 0; xorVal_ < chars_.length; xorVal_++) {
                char ch_ = chars_[xorVal_];
                // The key cycles every five characters by position, using 17, 85, 120, 9, then
                // 100. For example, position 7 gives 7 % 5 = 2 and uses key 120, and position 10
                // starts the cycle again with 17.
                switch (xorVal_ % 5) {
                case 0:
                    ch_ = (char) (ch_ ^ 17);
                    break;
                case 1:
                    ch_ = (char) (ch_ ^ 85);
                    break;
                case 2:
                    ch_ = (char) (ch_ ^ 120);
                    break;
                case 3:
                    ch_ = (char) (ch_ ^ 9);
                    break;
                default:
                    ch_ = (char) (ch_ ^ 100);
                    break;
                }
                chars_[xorVal_] = ch_;
            }
            // Interning makes equal message texts share one String instance.
            String decoded_ = new String(chars_).intern();
            switch (i) {
            case 0:
                s[1] = decoded_;
                currentString_ = "";
                i = 1;
                continue;
            case 1:
                s[2] = decoded_;
                currentString_ = "";
                i = 2;
                continue;
            case 2:
                s[3] = decoded_;
                currentString_ = "";
                i = 3;
                continue;
            case 3:
                s[4] = decoded_;
                currentString_ = "";
                i = 4;
                continue;
            case 4:
                s[5] = decoded_;
                currentString_ = "";
                i = 5;
                continue;
            case 5:
                s[6] = decoded_;
                currentString_ = "";
                i = 6;
                continue;
            case 6:
                s[7] = decoded_;
                currentString_ = "";
                i = 7;
                continue;
            case 7:
                s[8] = decoded_;
                currentString_ = "";
                i = 8;
                continue;
            case 8:
                s[9] = decoded_;
                currentString_ = "";
                i = 9;
                continue;
            case 9:
                s[10] = decoded_;
                currentString_ = "";
                i = 10;
                continue;
            case 10:
                s[11] = decoded_;
                currentString_ = "";
                i = 11;
                continue;
            case 11:
                s[12] = decoded_;
                currentString_ = "";
                i = 12;
                continue;
            case 12:
                s[13] = decoded_;
                currentString_ = "";
                i = 13;
                continue;
            case 13:
                s[14] = decoded_;
                currentString_ = "";
                i = 14;
                continue;
            case 14:
                s[15] = decoded_;
                currentString_ = "";
                i = 15;
                continue;
            // The seventeenth string fills s[16]. The break here leaves only the switch, and the
            // break after the switch then ends the while loop.
            case 15:
                s[16] = decoded_;
                break;
            default:
                s[0] = decoded_;
                currentString_ = "";
                i = 0;
                continue;
            }
            break;
        }
        // The array is published only after all seventeen slots are filled.
        messages = s;
        setKey(a.a);
    }


}
