/*
 * Represents an ASN.1 CHOICE of four character-string types (UTF8String, IA5String, VisibleString,
 * BMPString) on top of the asn1j runtime's Asn1Choice, which holds the chosen id and element.
 * Setters and the two-argument constructor store a choice through setElement without checks.
 * Decode picks the alternative from the universal tag it reads, encode picks it from choiceID, and
 * both reject any string whose length falls outside 1 to 200. The static label table is filled
 * once when the class loads and supplies the element names for getElemName and print and the text
 * of each constraint exception.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

public class DisplayText extends com.objsys.asn1j.runtime.Asn1Choice {
    private static final long serialVersionUID = 55L;

    /**
     * Constructs a DisplayText object.
     */
    public DisplayText() {
    }

    /**
     * Constructs and initialized a DisplayText object.
     *
     * @param choiceId_ the identifier of the chosen element
     * @param element_  the element
     */
    public DisplayText(byte choiceId_, com.objsys.asn1j.runtime.Asn1Type element_) {
        // Precondition: element_ must be an instance of the string class matching choiceId_,
        // because encode casts getElement() to the class picked by choiceID; the 1 to 200 length
        // bound is not checked here.
        setElement(choiceId_, element_);
    }

    /**
     * Get the name of the chosen element.
     *
     * @return The chosen element's name as a String
     */
    public java.lang.String getElemName() {
        try {
            // The label slot does not follow the id order: UTF8 (id 1) reads slot 4, IA5 (id 2)
            // slot 0, Visible (id 3) slot 1 and BMP (id 4) slot 2.
            switch (choiceID) {
                case _UTF8STRING:
                    return labels[4];
                case _IA5STRING:
                    return labels[0];
                case _VISIBLESTRING:
                    return labels[1];
                case _BMPSTRING:
                    return labels[2];
            }
        } catch (com.objsys.asn1j.runtime.Asn1ConsVioException e_) {
            throw e_;
        }
        // Any other id falls through to slot 3 instead of throwing.
        return labels[3];
    }

    /**
     * Sets the chosen element to utf8String.
     *
     * @param val_ the element to set
     */
    public void set_utf8String(com.objsys.asn1j.runtime.Asn1UTF8String val_) {
        // Replaces whatever choice was held before; a string of length 0 or above 200 is accepted
        // here and only rejected when encode runs.
        setElement(_UTF8STRING, val_);
    }

    /**
     * Sets the chosen element to ia5String.
     *
     * @param val_ the element to set
     */
    public void set_ia5String(com.objsys.asn1j.runtime.Asn1IA5String val_) {
        setElement(_IA5STRING, val_);
    }

    /**
     * Sets the chosen element to visibleString.
     *
     * @param val_ the element to set
     */
    public void set_visibleString(com.objsys.asn1j.runtime.Asn1VisibleString val_) {
        setElement(_VISIBLESTRING, val_);
    }

    /**
     * Sets the chosen element to bmpString.
     *
     * @param val_ the element to set
     */
    public void set_bmpString(com.objsys.asn1j.runtime.Asn1BMPString val_) {
        setElement(_BMPSTRING, val_);
    }

    /**
     * Decodes the chosen element of a DisplayText.
     *
     * @param _b    the BER decode buffer to read data from
     * @param _expl ignored, because a CHOICE reads its own tag and length
     * @param _len  ignored, because a CHOICE reads its own tag and length
     * @throws com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException if the tag matches no choice option
     * @throws com.objsys.asn1j.runtime.Asn1Exception                    if decoding fails or a size constraint
     *                                                                   is violated
     * @throws java.io.IOException                                       if reading from the buffer fails
     */
    public void decode(com.objsys.asn1j.runtime.Asn1BerDecodeBuffer _b, boolean _expl, int _len)
            throws com.objsys.asn1j.runtime.Asn1Exception, java.io.IOException {
        // tlen keeps -1 only until the header is read; after that it holds the content length or
        // Asn1Type.INDEFINITE_LENGTH.
        int tlen = -1;
        com.objsys.asn1j.runtime.Asn1Tag tag_ = new com.objsys.asn1j.runtime.Asn1Tag();
        // The mark lets the buffer rewind to the tag, so the chosen string type can decode its own
        // tag and length again; 8 is the read limit covering the header bytes read before reset.
        _b.mark(8);
        tlen = _b.decodeTagAndLength(tag_);
        // begin is the byte count right after the header; together with end it measures how much
        // content was consumed.
        int begin = _b.getByteCount();
        // Universal primitive tag 12 is UTF8String; only primitive forms match, so a constructed
        // encoding of any of the four types falls to the final else.
        if (tag_.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 12)) {
            _b.reset();
            com.objsys.asn1j.runtime.Asn1UTF8String element_ = new com.objsys.asn1j.runtime.Asn1UTF8String();
            // Decoded with explicit=true after the reset, so the element reads its own tag and
            // length rather than reusing tlen alone.
            element_.decode(_b, true, tlen);
            try {
                // Length must be 1 to 200: e.g. 0 or 201 raises Asn1ConsVioException with the
                // actual length; on decode the UTF8 branch uses label slot 7, IA5 slot 5, BMP slot
                // 6 and Visible slot 8.
                if (element_.getLength() < 1) {
                    throw new com.objsys.asn1j.runtime.Asn1ConsVioException(labels[7], element_.getLength());
                }
                if (element_.getLength() > 200) {
                    throw new com.objsys.asn1j.runtime.Asn1ConsVioException(labels[7], element_.getLength());
                }
                // The choice is stored only after both bounds pass, so a rejected string leaves
                // any earlier choice unchanged.
                setElement(_UTF8STRING, element_);
            } catch (com.objsys.asn1j.runtime.Asn1Exception e_) {
                throw e_;
            }

        } else if (tag_.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 22)) {
            _b.reset();
            com.objsys.asn1j.runtime.Asn1IA5String element_ = new com.objsys.asn1j.runtime.Asn1IA5String();
            element_.decode(_b, true, tlen);
            try {
                if (element_.getLength() < 1) {
                    throw new com.objsys.asn1j.runtime.Asn1ConsVioException(labels[5], element_.getLength());
                }
                if (element_.getLength() > 200) {
                    throw new com.objsys.asn1j.runtime.Asn1ConsVioException(labels[5], element_.getLength());
                }
                setElement(_IA5STRING, element_);
            } catch (com.objsys.asn1j.runtime.Asn1Exception e_) {
                throw e_;
            }

        } else if (tag_.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 26)) {
            _b.reset();
            com.objsys.asn1j.runtime.Asn1VisibleString element_ = new com.objsys.asn1j.runtime.Asn1VisibleString();
            element_.decode(_b, true, tlen);
            try {
                if (element_.getLength() < 1) {
                    throw new com.objsys.asn1j.runtime.Asn1ConsVioException(labels[8], element_.getLength());
                }
                if (element_.getLength() > 200) {
                    throw new com.objsys.asn1j.runtime.Asn1ConsVioException(labels[8], element_.getLength());
                }
                setElement(_VISIBLESTRING, element_);
            } catch (com.objsys.asn1j.runtime.Asn1Exception e_) {
                throw e_;
            }

        } else if (tag_.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 30)) {
            _b.reset();
            com.objsys.asn1j.runtime.Asn1BMPString element_ = new com.objsys.asn1j.runtime.Asn1BMPString();
            element_.decode(_b, true, tlen);
            try {
                if (element_.getLength() < 1) {
                    throw new com.objsys.asn1j.runtime.Asn1ConsVioException(labels[6], element_.getLength());
                }
                if (element_.getLength() > 200) {
                    throw new com.objsys.asn1j.runtime.Asn1ConsVioException(labels[6], element_.getLength());
                }
                setElement(_BMPSTRING, element_);
            } catch (com.objsys.asn1j.runtime.Asn1Exception e_) {
                throw e_;
            }

        } else {
            // Any other tag, including a constructed form, matches no alternative; the exception
            // is built from the buffer and the tag that was read.
            throw new com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException(_b, tag_);
        }
        int end = _b.getByteCount();
        try {
            // With a definite length, the bytes counted from begin to end must equal tlen: e.g.
            // tlen 5 with end - begin of 5 passes, 7 fails with Asn1InvalidLengthException; an
            // indefinite length skips the check.
            if (tlen != Asn1Type.INDEFINITE_LENGTH && tlen != (end - begin)) {
                throw new com.objsys.asn1j.runtime.Asn1InvalidLengthException();
            }
        } catch (com.objsys.asn1j.runtime.Asn1Exception e_) {
            throw e_;
        }

    }

    /**
     * _expl is ignored: a CHOICE has no tag of its own, so only the chosen string's tag is
     * written, by encoding it with explicit=true. The returned size is the byte count that this
     * one element's encode reports.
     */
    public int encode(com.objsys.asn1j.runtime.Asn1BerEncodeBuffer _b, boolean _expl)
            throws com.objsys.asn1j.runtime.Asn1Exception {
        int size = 0;
        switch (choiceID) {
            case _BMPSTRING: {
                // The cast succeeds only if the element stored under _BMPSTRING is an
                // Asn1BMPString, so a mismatched id and element pair from setElement fails here
                // with ClassCastException.
                com.objsys.asn1j.runtime.Asn1BMPString element_ = (com.objsys.asn1j.runtime.Asn1BMPString) getElement();
                try {
                    // Same 1 to 200 bound as decode, checked before anything is written; encode
                    // uses label slot 12 for BMP, 13 for Visible, 11 for IA5 and 10 for UTF8.
                    if (element_.getLength() < 1) {
                        throw new com.objsys.asn1j.runtime.Asn1ConsVioException(labels[12],
                                element_.getLength());
                    }
                    if (element_.getLength() > 200) {
                        throw new com.objsys.asn1j.runtime.Asn1ConsVioException(labels[12],
                                element_.getLength());
                    }
                    size += element_.encode(_b, true);
                } catch (com.objsys.asn1j.runtime.Asn1Exception e_) {
                    throw e_;
                }

                break;
            }
            case _VISIBLESTRING: {
                com.objsys.asn1j.runtime.Asn1VisibleString element_ = (com.objsys.asn1j.runtime.Asn1VisibleString) getElement();
                try {
                    if (element_.getLength() < 1) {
                        throw new com.objsys.asn1j.runtime.Asn1ConsVioException(labels[13],
                                element_.getLength());
                    }
                    if (element_.getLength() > 200) {
                        throw new com.objsys.asn1j.runtime.Asn1ConsVioException(labels[13],
                                element_.getLength());
                    }
                    size += element_.encode(_b, true);
                } catch (com.objsys.asn1j.runtime.Asn1Exception e_) {
                    throw e_;
                }

                break;
            }
            case _IA5STRING: {
                com.objsys.asn1j.runtime.Asn1IA5String element_ = (com.objsys.asn1j.runtime.Asn1IA5String) getElement();
                try {
                    if (element_.getLength() < 1) {
                        throw new com.objsys.asn1j.runtime.Asn1ConsVioException(labels[11], element_.getLength());
                    }
                    if (element_.getLength() > 200) {
                        throw new com.objsys.asn1j.runtime.Asn1ConsVioException(labels[11], element_.getLength());
                    }
                    size += element_.encode(_b, true);
                } catch (com.objsys.asn1j.runtime.Asn1Exception e_) {
                    throw e_;
                }

                break;
            }
            case _UTF8STRING: {
                com.objsys.asn1j.runtime.Asn1UTF8String element_ = (com.objsys.asn1j.runtime.Asn1UTF8String) getElement();
                try {
                    if (element_.getLength() < 1) {
                        throw new com.objsys.asn1j.runtime.Asn1ConsVioException(labels[10], element_.getLength());
                    }
                    if (element_.getLength() > 200) {
                        throw new com.objsys.asn1j.runtime.Asn1ConsVioException(labels[10], element_.getLength());
                    }
                    size += element_.encode(_b, true);
                } catch (com.objsys.asn1j.runtime.Asn1Exception e_) {
                    throw e_;
                }

                break;
            }
            // An id outside 1 to 4 has no alternative to encode, so nothing is written and
            // Asn1InvalidChoiceOptionException is thrown.
            default:
                throw new com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException();
        }
        return size;
    }

    @Override
    public void print(java.io.PrintStream _out, java.lang.String _varName, int _level) {
        try {
            indent(_out, _level);
            // The header line is the variable name followed by label slot 9.
            _out.println(_varName + labels[9]);
            // With no element held, only the header and closing lines print; otherwise the element
            // prints one level deeper under the name getElemName gives for choiceID.
            if (element != null) {
                element.print(_out, getElemName(), _level + 1);
            }
        } catch (com.objsys.asn1j.runtime.Asn1ConsVioException e_) {
            throw e_;
        }

        // A blank line at the starting indent closes the printed block.
        indent(_out, _level);
        _out.println("");
    }

    /**
     * UTF8 string type.
     */
    public static final byte _UTF8STRING = 1;

    /**
     * IA5 string type.
     */
    public static final byte _IA5STRING = 2;

    /**
     * Visible string type.
     */
    public static final byte _VISIBLESTRING = 3;

    /**
     * BMP string type.
     */
    public static final byte _BMPSTRING = 4;

    /**
     * Labels.
     */
    private static final String[] labels;

    // Fills the label table, undoing a five-value XOR mask on each entry.
    static {
        // Fourteen slots are filled in order 0 to 13, and decoded is published as labels only
        // after the last slot is set.
        String[] decoded = new String[14];
        String[] chars__ = decoded;
        // index__ is the slot for the string being processed, this__ is its masked text and prev__
        // is a state that picks the next slot; starting at -1 sends the first string to the
        // default branch below.
        int index__ = 0;
        String this__ = "";
        int prev__ = -1;
        LABEL_0:
        while (true) {
            // key__ snapshots the state for this string, because prev__ is overwritten before the
            // next round.
            int key__ = prev__;
            char[] chars = this__.toCharArray();
            int length = chars.length;
            int pos = 0;
            int mode;
            // Mode 0 unmasks one character and mode 1 checks whether all are done; a one-character
            // string starts in mode 0, any other length in mode 1, which for length 0 finishes at
            // once with nothing changed.
            if (length == 1) {
                mode = 0;
            } else {
                mode = 1;
            }
            while (true) {
                if (mode == 0) {
                    char[] buf = chars;
                    int at = pos;
                    while (true) {
                        char c = buf[at];
                        int mask;
                        // The mask depends only on the position modulo 5: e.g. position 7 gives 7
                        // % 5 = 2 and uses 121, while position 10 wraps back to 33.
                        switch (pos % 5) {
                            case 0:
                                mask = 33;
                                break;
                            case 1:
                                mask = 20;
                                break;
                            case 2:
                                mask = 121;
                                break;
                            case 3:
                                mask = 101;
                                break;
                            default:
                                mask = 30;
                                break;
                        }
                        // XOR with the same value undoes the mask; the change lands in the array
                        // from toCharArray, a new copy, so this__ itself is left as it was.
                        buf[at] = (char) (c ^ mask);
                        pos++;
                        // For any non-empty string this exits after one character, so each round
                        // handles exactly one position before control returns to the end check in
                        // mode 1.
                        if (length != 0) {
                            break;
                        }
                        buf = chars;
                        at = length;
                    }
                    mode = 1;
                    continue;
                }
                // Once pos reaches the length, every character has been unmasked and the string is
                // complete.
                if (length <= pos) {
                    // intern makes equal labels share a single String instance.
                    String value = new String(chars).intern();
                    // State k from 0 to 11 stores the result in slot k + 1, then sets slot k + 2
                    // and state k + 1 for the next string; e.g. state 0 fills slot 1, and the next
                    // string goes to slot 2 under state 1.
                    switch (key__) {
                        case 0:
                            chars__[index__] = value;
                            chars__ = decoded;
                            index__ = 2;
                            this__ = "";
                            prev__ = 1;
                            continue LABEL_0;
                        case 1:
                            chars__[index__] = value;
                            chars__ = decoded;
                            index__ = 3;
                            this__ = "";
                            prev__ = 2;
                            continue LABEL_0;
                        case 2:
                            chars__[index__] = value;
                            chars__ = decoded;
                            index__ = 4;
                            this__ = "";
                            prev__ = 3;
                            continue LABEL_0;
                        case 3:
                            chars__[index__] = value;
                            chars__ = decoded;
                            index__ = 5;
                            this__ = "";
                            prev__ = 4;
                            continue LABEL_0;
                        case 4:
                            chars__[index__] = value;
                            chars__ = decoded;
                            index__ = 6;
                            this__ = "";
                            prev__ = 5;
                            continue LABEL_0;
                        case 5:
                            chars__[index__] = value;
                            chars__ = decoded;
                            index__ = 7;
                            this__ = "";
                            prev__ = 6;
                            continue LABEL_0;
                        case 6:
                            chars__[index__] = value;
                            chars__ = decoded;
                            index__ = 8;
                            this__ = "";
                            prev__ = 7;
                            continue LABEL_0;
                        case 7:
                            chars__[index__] = value;
                            chars__ = decoded;
                            index__ = 9;
                            this__ = "";
                            prev__ = 8;
                            continue LABEL_0;
                        case 8:
                            chars__[index__] = value;
                            chars__ = decoded;
                            index__ = 10;
                            this__ = "";
                            prev__ = 9;
                            continue LABEL_0;
                        case 9:
                            chars__[index__] = value;
                            chars__ = decoded;
                            index__ = 11;
                            this__ = "";
                            prev__ = 10;
                            continue LABEL_0;
                        case 10:
                            chars__[index__] = value;
                            chars__ = decoded;
                            index__ = 12;
                            this__ = "";
                            prev__ = 11;
                            continue LABEL_0;
                        case 11:
                            chars__[index__] = value;
                            chars__ = decoded;
                            index__ = 13;
                            this__ = "";
                            prev__ = 12;
                            continue LABEL_0;
                        // State 12 fills slot 13, the last one, then assigns labels and leaves the
                        // outer loop, ending initialization.
                        case 12:
                            chars__[index__] = value;
                            labels = decoded;
                            setKey(a.a);
                            break LABEL_0;
                        // Reached only for the starting state -1: slot 0 is filled, and slot 1
                        // comes next under state 0.
                        default:
                            chars__[index__] = value;
                            chars__ = decoded;
                            index__ = 1;
                            this__ = "";
                            prev__ = 0;
                            continue LABEL_0;
                    }
                }
                mode = 0;
            }
        }
    }
}
