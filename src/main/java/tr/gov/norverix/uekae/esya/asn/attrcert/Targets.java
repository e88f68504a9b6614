/*
 * Holds a BER SEQUENCE OF Target as a plain array. decode collects Targets until the enclosing
 * length is used up and then copies them into a new array. encode walks the array from its end so
 * that the output keeps array order.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class Targets extends Asn1Type
{
	private static final long serialVersionUID = 55L;
	/**
	 * Null after the no-arg constructor until decode runs; getLength and encode need it set.
	 */
	public Target[] elements;

	static
	{
		setKey(KeyHolder.SecretKeyHolder);
	}
  
	public Targets()
	{
		elements = null;
	}
	/**
	 * Creates size empty slots; each one must be filled before encode, which calls encode on every
	 * slot.
	 */
	public Targets(int size)
	{
		elements = new Target[size];
	}

	public Targets(
		Target [] elements_
		)
	{
		elements = elements_;
	}

	public int getLength()
	{
		return elements.length;
	}

	public void decode(Asn1BerDecodeBuffer  _b, boolean explicit, int implicitLength)
       throws Asn1Exception, IOException
	{
 	     int elementLength;

	     if (explicit) {
	   	elementLength = matchTag (_b, Asn1Tag.SEQUENCE);
	     } else {
		elementLength = implicitLength;
	     }
	
	     LinkedList v = new LinkedList();
	
	     Asn1BerDecodeContext context =
		  new Asn1BerDecodeContext (_b, elementLength);

	     // Each Target reads its own context tag; an empty SEQUENCE OF leaves a zero-length array.
	     while (!context.expired()) {
		  Target element = new Target();
		  element.decode (_b, true, 0);
		  v.add(element);
	     }
	
	     elements = new Target[v.size()];
	     v.toArray(elements);
	 }

	public int encode(Asn1BerEncodeBuffer _b, boolean explicit)
       throws Asn1Exception
    {
		int bytesEncoded = 0;
	
		{
		    // Iterating backwards keeps array order when the buffer is filled from its end: with
		    // three elements, index 2 is written first and index 0 ends up first in the output.
		    for(int i=elements.length -1;i>=0;i--){
		       bytesEncoded += elements[i].encode(_b, true);
		    }
		}
	
		if (explicit){
		  bytesEncoded += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, bytesEncoded);
		}
		return bytesEncoded;
    }

	/** Print object data.
	 * Prints all fields of this object to the specified print stream.
   *    These methods may be used for testing and/or debugging purposes.
	 */
	   @Override
	   public void print(PrintStream _out, String _varName, int _level)
	   {
	     if(elements != null){
	       for(int i=0;i<elements.length;i++){
	         // Labels each element with its index, so targets becomes targets[0], targets[1] and
	         // so on, printed at the caller's level.
	         String elName = _varName + "[" + i + "]";
		 elements[i].print(_out, elName, _level);
		}
	     }
	   }
    }
