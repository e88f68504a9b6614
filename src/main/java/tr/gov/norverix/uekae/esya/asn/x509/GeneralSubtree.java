/*
 * Holds one GeneralSubtree value, a required GeneralName base plus optional non-negative minimum
 * and maximum integers, and converts it to and from BER. decode reads a SEQUENCE whose first
 * element must carry one of the GeneralName context tags, then an optional implicit [0] minimum
 * and an optional implicit [1] maximum. encode writes the same fields last-to-first and leaves out
 * a minimum of 0. Messages for errors and print labels come from a string table filled once when
 * the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class GeneralSubtree extends Asn1Type {
    private static final long serialVersionUID = 55L;
    /**
     * Required when encoding: encode throws a missing-required exception if it is null.
     */
    public GeneralName base;
    /**
     * Defaults to 0 through init and the single-argument constructor; a value of 0 is not written
     * by encode.
     */
    public Asn1Integer minimum;
    /**
     * Null means no upper bound is present; neither init nor the single-argument constructor sets
     * it.
     */
    public Asn1Integer maximum;
    private static final String[] strings;

    public GeneralSubtree() {
        this.init();
    }

    /**
     * Stores the arguments as given without calling init, so a null minimum stays null and is then
     * not written by encode.
     */
    public GeneralSubtree(GeneralName base_, Asn1Integer minimum_, Asn1Integer maximum_) {
        this.base = base_;
        this.minimum = minimum_;
        this.maximum = maximum_;
    }

    public GeneralSubtree(GeneralName base_) {
        this.base = base_;
        this.minimum = new Asn1Integer(0L);
    }

    public GeneralSubtree(GeneralName base_, long minimum_, long maximum_) {
        this.base = base_;
        this.minimum = new Asn1Integer(minimum_);
        this.maximum = new Asn1Integer(maximum_);
    }

    /**
     * Resets to the state decode expects before reading, so a minimum absent from the input reads
     * back as 0 rather than null.
     */
    public void init() {
        this.base = null;
        this.minimum = new Asn1Integer(0L);
        this.maximum = null;
    }

    /**
     * Compares base, minimum and maximum in turn, treating two nulls as equal; two
     * default-constructed instances are equal because both have a null base, a minimum of 0 and a
     * null maximum.
     */
    public boolean equals(Object obj) {
        try {
            if(this == obj) {
                return true;
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if(!(obj instanceof GeneralSubtree)) {
                return false;
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        GeneralSubtree subtree = (GeneralSubtree)obj;

        try {
            if(this.base == null) {
                if(subtree.base != null) {
                    return false;
                }
            } else if(!this.base.equals(subtree.base)) {
                return false;
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if(this.minimum == null) {
                if(subtree.minimum != null) {
                    return false;
                }
            } else if(!this.minimum.equals(subtree.minimum)) {
                return false;
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if(this.maximum == null) {
                if(subtree.maximum != null) {
                    return false;
                }
            } else if(!this.maximum.equals(subtree.maximum)) {
                return false;
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        return true;
    }

    /**
     * Folds each non-null field with the factor 31 and skips null ones, so objects that equals
     * treats as equal give the same hash.
     */
    public int hashCode() {
        int hash = 1;
        if(this.base != null) {
            hash = 31 * hash + this.base.hashCode();
        }
        if(this.minimum != null) {
            hash = 31 * hash + this.minimum.hashCode();
        }
        if(this.maximum != null) {
            hash = 31 * hash + this.maximum.hashCode();
        }
        return hash;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        // When this shared flag is set, decoding fails with a missing-required exception right
        // after the base is read.
        boolean flag = tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier.flag;

        try {
            if(explicit) {
                // With explicit tagging the outer SEQUENCE tag is matched here and its length
                // replaces implicitLength, which then bounds the decode context.
                implicitLength = this.matchTag(buffer, Asn1Tag.SEQUENCE);
            }
        } catch (Asn1Exception e) {
            throw e;
        }

        try {
            this.init();
            Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLength);
            IntHolder holder = new IntHolder();
            // An empty SEQUENCE has no base, which is required.
            if(context.expired()) {
                throw new Asn1MissingRequiredException(buffer, strings[3]);
            } else {
                Asn1Tag tag = buffer.peekTag();

                try {
                    // The accepted tags are context [0] to [8]; [0], [3], [4] and [5] must be
                    // constructed and the others primitive, so any other first element is reported
                    // as a missing base.
                    if(tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 1) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 2) || tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 3) || tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 4) || tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 5) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 6) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 7) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 8)) {
                        this.base = new GeneralName();
                        // The holder is new here, so its value is 0; the GeneralName reads its own
                        // tag.
                        this.base.decode(buffer, true, holder.value);
                        if(flag) {
                            throw new Asn1MissingRequiredException(buffer, strings[1]);
                        }
                    } else {
                        throw new Asn1MissingRequiredException(buffer, strings[1]);
                    }

                    if(flag) {
                        throw new Asn1MissingRequiredException(buffer, strings[3]);
                    }

                    // The minimum is implicitly tagged [0], so its INTEGER is decoded without its
                    // own tag using the length that matchElemTag put in holder.
                    if(context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 0, holder, true)) {
                        this.minimum = new Asn1Integer();
                        this.minimum.decode(buffer, false, holder.value);
                        // Only non-negative values are accepted, for example a decoded -1 raises a
                        // constraint violation.
                        if(this.minimum.value < 0L) {
                            throw new Asn1ConsVioException(strings[0], this.minimum.value);
                        }
                    }

                    if(context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 1, holder, true)) {
                        this.maximum = new Asn1Integer();
                        this.maximum.decode(buffer, false, holder.value);
                        if(this.maximum.value < 0L) {
                            throw new Asn1ConsVioException(strings[2], this.maximum.value);
                        }
                    }

                    // A [0] or [1] left over means the optional fields came out of order; for
                    // input [1] 5 then [0] 2, the [0] check fails, [1] is taken as maximum, and
                    // the remaining [0] raises a sequence order exception.
                    if(!context.expired()) {
                        tag = buffer.peekTag();
                        if(tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 0) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 1)) {
                            throw new Asn1SeqOrderException();
                        }
                    }
                } catch (Asn1Exception e) {
                    throw e;
                }

            }
        } catch (Asn1Exception e) {
            throw e;
        }
    }

    /**
     * The buffer is filled back to front, which is why maximum is written first and the outer
     * SEQUENCE header last, once the total content length is known; the return value is the number
     * of bytes written.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int length = 0;

        int elemLength;
        try {
            try {
                if(this.maximum != null) {
                    try {
                        if(this.maximum.value < 0L) {
                            throw new Asn1ConsVioException(strings[10], this.maximum.value);
                        }
                    } catch (Asn1Exception e) {
                        throw e;
                    }

                    elemLength = this.maximum.encode(buffer, false);
                    // Adds the INTEGER content length plus the bytes of the implicit [1] tag and
                    // length written in front of it.
                    length += elemLength + buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 1, elemLength);
                }
            } catch (Asn1Exception e) {
                throw e;
            }

            try {
                // A minimum of 0 is left out, so minimum 0 with maximum 5 yields only the [1]
                // element and the base inside the SEQUENCE.
                if(this.minimum != null && !this.minimum.equals(0L)) {
                    try {
                        if(this.minimum.value < 0L) {
                            throw new Asn1ConsVioException(strings[8], this.minimum.value);
                        }
                    } catch (Asn1Exception e) {
                        throw e;
                    }

                    elemLength = this.minimum.encode(buffer, false);
                    length += elemLength + buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 0, elemLength);
                }
            } catch (Asn1Exception e) {
                throw e;
            }

            if(this.base != null) {
                // The base is encoded with its own tag, matching the explicit decode of the base
                // in decode.
                length += this.base.encode(buffer, true);
                if(!tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier.flag) {
                    if(explicit) {
                        // The SEQUENCE header covers every element written above, because length
                        // has summed each of them.
                        length += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, length);
                    }

                    return length;
                }
            }

            // Reached when base is null or the shared flag is set.
            throw new Asn1MissingRequiredException(strings[9]);
        } catch (Asn1Exception e) {
            throw e;
        }
    }

    /**
     * Prints the variable name, then each non-null field one level deeper, then an empty line at
     * the starting indentation.
     */
    public void print(PrintStream out, String varName, int level) {
        try {
            indent(out, level);
            out.println(varName + strings[7]);
            if(this.base != null) {
                this.base.print(out, strings[6], level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if(this.minimum != null) {
                this.minimum.print(out, strings[4], level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if(this.maximum != null) {
                this.maximum.print(out, strings[5], level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        indent(out, level);
        out.println("");
    }

    // Reverses the XOR masking applied to the string literals below.
    private static String decodeString(String value) {
        // Each character is XORed with a key chosen by its position modulo 5, and the result is
        // interned so that equal texts share one instance.
        char[] chars = value.toCharArray();
        for(int i = 0; i < chars.length; i++) {
            int key;
            switch(i % 5) {
                case 0:
                    key = 107;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 124;
                    break;
                case 3:
                    key = 18;
                    break;
                default:
                    key = 107;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static {
        // decode, encode and print look up entries by fixed index, so the order of this array must
        // stay as it is.
        String[] encoded = new String[] {"", "", "", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for(int i = 0; i < encoded.length; i++) {
            decoded[i] = decodeString(encoded[i]);
        }
        strings = decoded;
        setKey(a.a);
    }
}
