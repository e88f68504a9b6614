/*
 * Holds the version number of an evidence record as an ASN.1 integer, with v1 naming the value 1,
 * and prints itself on one indented line made of the variable name, a fixed label and the
 * integer's text. The label is built once when the class loads and is shared by every instance.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

public class EvidenceRecord_version extends Asn1Integer {

	private static final long serialVersionUID = 55;

    public static final int v1 = 1;

	public EvidenceRecord_version() {
	}

	/**
	 * Stores the given number as the integer value; nothing here limits it to v1.
	 */
	public EvidenceRecord_version(long value_) {
		super(value_);
	}

	// Label printed between the variable name and the value.
	private static final String valueLabel;
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        int skipDecode;
        if (length == 1) {
            skipDecode = 0;
        } else {
            skipDecode = 1;
        }
        String decoded;
        // Alternates between XORing the character at pos with a mask chosen by pos modulo 5 and
        // checking whether every character has been processed; once pos reaches the length, the
        // characters are interned as the label.
        while (true) {
            if (skipDecode == 0) {
                char[] work = chars;
                int at = pos;
                while (true) {
                    char current = work[at];
                    char mask;
                    switch (pos % 5) {
                        case (0):
                            mask = 119;
                            break;
                        case (1):
                            mask = 116;
                            break;
                        case (2):
                            mask = 107;
                            break;
                        case (3):
                            mask = 10;
                            break;
                        default:
                            mask = 44;
                    }
                    work[at] = (char) (current ^ mask);
                    pos++;
                    if (length != 0) {
                        break;
                    }
                    work = chars;
                    at = length;
                }
                skipDecode = 1;
                continue;
            }
            if (length <= pos) {
                decoded = new String(chars).intern();
                break;
            }
            skipDecode = 0;
        }
        valueLabel = decoded;
        setKey(a.a);
    }

    @Override
    public void print(PrintStream out, String varName, int level) {
		indent(out, level);
				// The value's text comes from the inherited toString.
				out.println(varName + valueLabel + this.toString());
	}
}
