package tr.gov.norverix.uekae.esya.asn.crmf;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

import tr.gov.norverix.uekae.esya.asn.x509.AttributeTypeAndValue;

/**
 * Attributes/Controls Field
 *
 * Controls ::= SEQUENCE SIZE(1..MAX) OF AttributeTypeAndValue
 *
 */
public class Controls extends Asn1Type {

	public AttributeTypeAndValue elements[];

	private static final String[] messages = { "", "" };

	static {
		// Register the runtime key.
		setKey(a.a);
	}

	/** Default constructor. */
	public Controls () {
	}

	/**
	 * Constructor for use when the number of elements in the sequence of
	 * or sequence of of fields is known in advance.
	 *
	 * @param length Number of elements.
	 */
	public Controls (int length) {
		elements = new AttributeTypeAndValue[length];
	}

	/**
	 * Value constructor.
	 *
	 * @param elements_ The field data used to construct this object.
	 */
	public Controls (AttributeTypeAndValue[] elements_) {
		elements = elements_;
	}

	/**
	 * Returns the length of the array of elements.
	 */
	public int getLength () {
		return elements.length;
	}

	public void decode (Asn1BerDecodeBuffer _b, boolean _explicit, int _elemLen)
			throws Asn1Exception, IOException
	{
		// Decode element. 
		int len = _elemLen; 
		if (_explicit) 
		  len = matchTag (_b, Asn1Tag.SEQUENCE);
		 
		LinkedList list = new LinkedList(); 
		Asn1BerDecodeContext context = new Asn1BerDecodeContext (_b, len);
		while (!context.expired ()) {
	      AttributeTypeAndValue elemt = new AttributeTypeAndValue ();
	      elemt.decode (_b, true, 0);
	      list.add (elemt);
		}
		// Get items added to list. 
		elements = new AttributeTypeAndValue[list.size()];
		list.toArray (elements);
		if (elements.length < 1) throw new Asn1ConsVioException
		       (messages[0], elements.length);
	}
	
	public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
			throws Asn1Exception
	{
		// Encode content but reverse order. 
		int bytesEncoded = 0; 
		if (elements.length < 1) throw new Asn1ConsVioException
		    (messages[1], elements.length);
		for (int i = elements.length - 1; i >= 0; i--) {
			bytesEncoded += elements[i].encode (_b, true);
		}
		if (_explicit)
			bytesEncoded += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, bytesEncoded);

		return bytesEncoded;
	}
	
	@Override
	public void print(PrintStream _out, String _varName, int _level) {
		if (elements != null) {
			for (int i = 0; i < elements.length; i++) {
				String name = _varName + "" + i + "";
				elements[i].print(_out, name, _level);
			}
		}
	}
	
	private static final long serialVersionUID = 55L;
}
