/*
 * Holds a SET OF Attribute values as an array and converts it to and from ASN.1 with the objsys
 * runtime. Decoding reads Attribute items until the enclosing length is used up. Encoding writes
 * each item into its own DER buffer, sorts the resulting byte strings and then copies them into
 * the caller's buffer, so output order follows the encoded bytes rather than array order. Printing
 * hands each element an indexed name.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs10;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.PrintStream;
import java.util.Arrays;

import tr.gov.norverix.uekae.esya.asn.x509.Attribute;

public class Attributes extends Asn1Type {


	public Attributes() {
		 elements = null;
	 }

	 public Attributes(int n) {
		 elements = new Attribute[n];
	 }

	 public Attributes(Attribute[] init) {
		 elements = init;
	 }

	/**
	 * With explicit set, the SET tag and length are read here; otherwise the caller has already
	 * consumed the tag and passes the content length in implicitLen.
	 */
	public void decode(Asn1BerDecodeBuffer __b, boolean explicit, int implicitLen) throws Asn1Exception, java.io.IOException {
		 boolean flag = Attributes.flag;
		 int elemLen = 0;
		 java.util.LinkedList __v = new java.util.LinkedList();
		 
		 if (explicit) {
			try {
				elemLen = matchTag(__b, Asn1Tag.SET);
			} catch (Asn1Exception e) {
				throw e;
			}
		 }
		 else
		 {
			 elemLen = implicitLen;
		 }
		 
		 // Init a sub-decoder
		 Asn1BerDecodeContext s = new Asn1BerDecodeContext(__b, elemLen);

		 // Each item carries its own tag, so the loop ends once the sub-decoder has consumed
		 // elemLen bytes; an empty set yields a zero-length array, not null.
		 while (!s.expired())
		 {
			Attribute __item = new Attribute();
			__item.decode(__b, true, 0);

			__v.add(__item);

			if(flag) break;
		 }

		 elements = new Attribute[__v.size()];
		 __v.toArray(elements);
	}

	/**
	 * SET OF Attribute
	 * 	
	 **/
	public Attribute elements[];

	static {
		setKey(a.a);
	}

	public static boolean flag;
	private static final long serialVersionUID = 55L;


	/**
	 * Items are written last to first and the SET header is added after the content, the order
	 * this buffer expects.
	 */
	public int encode(Asn1BerEncodeBuffer __b, boolean explicit) throws Asn1Exception {
		 boolean flag = Attributes.flag;
		 int elemLen = 0;

	 	Asn1BerEncodeBuffer __s = __b;
		__b = new Asn1DerEncodeBuffer();
		Asn1OctetString[] _a = new Asn1OctetString[elements.length];

		int i = elements.length - 1;

		 while (i >= 0) {
			elemLen += elements[i].encode(__b,true);

			// The copy captures exactly one item's encoding; the reset empties the scratch buffer
			// so the next octet string does not also contain earlier items.
			_a[i] = new Asn1OctetString(__b.getMsgCopy());
			__b.reset();
		i--;

		if(flag) break;
		 }
		__b = __s;
		// DER: components of a SET OF are written in sorted order of their encodings
		Arrays.sort (_a);

		// After sorting, the smallest encoding is at index 0; walking downward in a buffer filled
		// from the end leaves the items in ascending order in the output.
		i = elements.length - 1;

		while (i >= 0) {
			// Passing false writes only the stored bytes, without an OCTET STRING header, so each
			// item keeps its own Attribute encoding.
			_a[i].encode(__b, false);
		i--;

		if(flag) break;
		}

		if (explicit) {
			elemLen += __b.encodeTagAndLength (Asn1Tag.SET, elemLen );
		 }

		 return elemLen;
	}

	public void print (PrintStream _out, String _varName, int _level)
	{
		boolean flag = Attributes.flag;
		String varName;
		// A null array prints nothing.
		if (elements != null)
		{
			 for (int i = 0; i < elements.length;i++)
			 {
				varName = _varName + "[" + i + "]";
				elements[i].print(_out, varName, _level);
		if(flag) break;
			 }
		 }
	}

}
