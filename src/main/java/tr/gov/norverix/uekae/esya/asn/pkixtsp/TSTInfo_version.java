/*
 * Holds the TSTInfo version as an ASN.1 INTEGER, whose only named value is v1 = 1. BER handling
 * comes from Asn1Integer, and print writes the variable name, a fixed label and the value on one
 * indented line.
 */
package tr.gov.norverix.uekae.esya.asn.pkixtsp;

import com.objsys.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

public class TSTInfo_version extends Asn1Integer {

	private static final long serialVersionUID = 55L;
    /**
     * TSTInfo Version=1
     */
	public static final int v1 = 1;

	public TSTInfo_version() {
		super();
	}

	/**
	 * Constructor for TSTInfo_version
	 */
	public TSTInfo_version(long value_) {
		// The value is not checked against v1, so a value such as 2 is stored as given.
		super(value_);
	}

    /**
	* Print this ASN.1 value.
	*/
    @Override
    public void print(PrintStream _out, String _varName, int _level) {

        indent(_out, _level);
        _out.println(_varName + label + toString());
    }

   private static final String label;

   static {
       // The label is computed once, when the class loads.
       label = decode("");
       setKey(KeyHolder.KEY);
   }

   /**
    * Strings are masked with a repeating five-value XOR key.
    */
   private static String decode(String encoded) {
       // Positions cycle through the five keys, so position 8 uses 57, the case 3 key.
       char[] chars = encoded.toCharArray();
       for (int i = 0; i < chars.length; i++) {
           int key;
           switch (i % 5) {
               case 0:
                   key = 96;
                   break;
               case 1:
                   key = 3;
                   break;
               case 2:
                   key = 112;
                   break;
               case 3:
                   key = 57;
                   break;
               default:
                   key = 34;
                   break;
           }
           chars[i] = (char) (chars[i] ^ key);
       }
       return new String(chars).intern();
   }
}
