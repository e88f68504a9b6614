/*
 * Holds a PrintableString value whose length must be from 1 to 16 characters. The decode and
 * encode overrides leave the byte work to the runtime base class and enforce that range around it.
 * An out-of-range length raises a constraint-violation exception that carries the offending
 * length.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1PrintableString;

public class PDSName extends Asn1PrintableString          
{
	private static final long serialVersionUID = 55L;
	/**
	 * Error texts for the length checks: index 0 is used by decode and index 1 by encode.
	 */
	private static final String[] nameErrorMessages=new String[]{
		unmask(""), 
		unmask("")};
	static 
	{
		setKey(a.a);
	}

	// XORs each character with a repeating five-value key
	private static String unmask (String masked)
	{
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int k;
			switch (i % 5)
			{
				case 0: k = 67; break;
				case 1: k = 55; break;
				case 2: k = 98; break;
				case 3: k = 3; break;
				default: k = 16; break;
			}
			chars[i] = (char) (chars[i] ^ k);
		}
		return new String(chars).intern();
	}
	
	public PDSName () 
	{ 
	}
	

   
   public PDSName (String value_)
   {
      super (value_);
   }
   

   
   public void decode (Asn1BerDecodeBuffer _b, boolean explicit, int len) 
     throws Asn1Exception, java.io.IOException
   {
      super.decode (_b, explicit, len);
      // Checked only after the base decode has consumed the element, so a bad value has already
      // been read from the buffer when this throws; for example, 16 characters pass and 17 fail.
      if (getLength () < 1 || getLength () > 16)
      {
         throw new Asn1ConsVioException (nameErrorMessages[0], getLength ());
      }
   }
   
   public int encode (Asn1BerEncodeBuffer _b, boolean explicit) 
     throws Asn1Exception
   {
      // Checked before anything is written, so an out-of-range value throws without adding bytes
      // to the buffer.
      if (getLength () < 1 || getLength () > 16)
      {
         throw new Asn1ConsVioException (nameErrorMessages[1], getLength ());
      }
      return super.encode (_b, explicit);
   }
   
}
