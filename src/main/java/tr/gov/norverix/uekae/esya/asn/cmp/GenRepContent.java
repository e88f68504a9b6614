/*
 * Holds a BER SEQUENCE OF InfoTypeAndValue as the public elements array, converting it to and from
 * the BER buffers. decode gathers elements into a list until the enclosing length runs out and
 * then copies them into a fresh array. encode emits them in reverse ahead of the optional outer
 * header. A set PKIStatusInfo.flag stops each loop early.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class GenRepContent extends Asn1Type
{
	private static final long serialVersionUID = 55L;
	
	public GenRepContent ()
	{
		elements = null;
	}

	public GenRepContent (int numRecords)
	{
		elements = new InfoTypeAndValue[numRecords];
	}

	public GenRepContent (InfoTypeAndValue [] elements_)
	{
		elements = elements_;
	}

	/**
	 * Throws NullPointerException while elements is still null, as it is after the no-argument
	 * constructor.
	 */
	public int getLength ()
	{
		return (elements.length);
	}

	public InfoTypeAndValue[] elements;

	public void decode (Asn1BerDecodeBuffer _b, boolean _explicit, int implicitLength) throws Asn1Exception, IOException
	{
		Asn1BerDecodeContext context;
		int i;
		LinkedList list;

		if (_explicit)
			try { implicitLength = matchTag (_b, Asn1Tag.SEQUENCE); } catch (Asn1Exception ae1b) { throw ae1b; }

		i = 0;
		list = new LinkedList ();
		context = new Asn1BerDecodeContext (_b, implicitLength);
		// Every element is read with its own SEQUENCE tag, so the i argument (always 0) is
		// overridden; empty content leaves a zero-length array, not null.
		while (! context.expired ())
		{
			InfoTypeAndValue  element1 = new InfoTypeAndValue ();
			element1.decode (_b, true, i);
			list.add (element1);
			if (PKIStatusInfo.flag) break;
		}
  this.elements = new InfoTypeAndValue [list.size ()];
  list.toArray (this.elements);
	}

	public int encode (Asn1BerEncodeBuffer _b, boolean _explicit) throws Asn1Exception
	{
		int totalLen = 0;
// The loop runs from the last index so elements[0] ends up first, because the buffer is filled
// from its end.
for (int i = (elements.length - 1); i >= 0; i--)
{
			totalLen += elements [i].encode(_b, true);
 if (PKIStatusInfo.flag) break;
}
		if (! _explicit) return (totalLen);
		totalLen += _b.encodeTagAndLength (Asn1Tag.SEQUENCE, totalLen);
		return (totalLen);
	}

	static {
		setKey(a.a);
	}

	@Override
	public void print (PrintStream _out, String _varName, int _level)
	{
  int i;

		if (elements != null) { for (i = 0; i < elements.length; i++) {
			String newVar = _varName + "[" + i + "]";
			// Each element prints at the same level under the name with its index appended.
			elements [i] .print (_out, newVar, _level);
 if (PKIStatusInfo.flag) break;
			}
		}
	}

}
