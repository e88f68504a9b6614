/*
 * Models a BER SEQUENCE with one required IssuerSerial followed by an optional GeneralName and an
 * optional ObjectDigestInfo, kept in three public fields. decode clears the fields with init and
 * then reads them in order inside a length-bounded context, telling the optional parts apart by
 * tag and position. encode writes the fields in reverse order and refuses to proceed without the
 * IssuerSerial. The fieldNames table, filled once at class load, supplies the labels for the
 * missing-field error and for print.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

public class TargetCert extends Asn1Type
{
	private static final long serialVersionUID = 55L;
	/**
	 * Required: encode throws when it is null, and decode throws when the first element is not a
	 * SEQUENCE.
	 */
	public IssuerSerial targetCertificate;
	/**
	 * Optional: null means absent, and encode then leaves it out.
	 */
	public GeneralName targetName;
	/**
	 * Optional like targetName; it is decoded only when a SEQUENCE follows the earlier fields.
	 */
	public ObjectDigestInfo certDigestInfo;
  
	/**
	 * Names of the fields of this sequence, stored encoded and decoded once at class load.
	 */
	private static final String [] fieldNames;

	static
	{
		String[] encoded = { "", "", "", "", "", "" };
		fieldNames = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++)
			fieldNames[i] = decodeName(encoded[i]);
		setKey(KeyHolder.SecretKeyHolder);
	}

	/**
	 * Uses the same position-keyed XOR as in Target, but with its own five key values; results are
	 * interned.
	 */
	private static String decodeName(String s)
	{
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int k;
			switch (i % 5)
			{
			case 0: k = 94; break;
			case 1: k = 97; break;
			case 2: k = 28; break;
			case 3: k = 81; break;
			default: k = 105; break;
			}
			chars[i] = (char) (chars[i] ^ k);
		}
		return new String(chars).intern();
	}

	/**
	 * Leaves all three fields null, so the object has to be filled or decoded before encode.
	 */
	public TargetCert()
	{
		init();
	}

	public TargetCert(
		IssuerSerial targetCertificate_
		, GeneralName targetName_
		, ObjectDigestInfo certDigestInfo_
		)
	{
		targetCertificate = targetCertificate_;
		targetName = targetName_;
		certDigestInfo = certDigestInfo_;
	}

    /**
     * Sets only the required field; the two optional fields stay null and are left out on encode.
     */
    public TargetCert(IssuerSerial targetCertificate_)
    {
        targetCertificate = targetCertificate_;
    }

    public void init()
    {
    	targetCertificate = null;
    	targetName = null;
    	certDigestInfo = null;
	}

    public void decode(Asn1BerDecodeBuffer  _b, boolean explicit, int implicitLength)
       throws Asn1Exception, IOException
    {
 	int elementLength;

        // With explicit true, the SEQUENCE tag is read here and its length bounds the context;
        // otherwise the caller has already read the tag and passes its length in.
        if (explicit) elementLength = matchTag (_b, Asn1Tag.SEQUENCE);
	else elementLength = implicitLength;

	// Clearing first means a reused object keeps no optional field from an earlier decode.
	init();

	Asn1BerDecodeContext context =
		new Asn1BerDecodeContext (_b, elementLength);
	IntHolder lenHolder = new IntHolder();

	// targetCertificate is required
	try
	{
	       	// UNIV CONS 16 is the SEQUENCE tag; if the first element lacks it, decoding stops with
	       	// the fieldNames[0] label.
	       	if (!context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
			throw new Asn1MissingRequiredException(_b, fieldNames[0]);
		}
		targetCertificate = new IssuerSerial();
		targetCertificate.decode (_b, true, lenHolder.value);
	}
	catch (Asn1Exception ex)
	{
		throw ex;
	}

	// Once the context is used up, both optional fields stay null.
	if (!context.expired())
	{
		// The next tag is only inspected here; when it belongs to none of the nine GeneralName
		// alternatives listed below, targetName stays null and the tag is left for the digest
		// check.
		Asn1Tag nextTag = _b.peekTag();
		try
		{
		        // any tag of a GeneralName choice
		        if (nextTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0) ||
			            nextTag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 1) ||
			            nextTag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 2) ||
			            nextTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 3) ||
			            nextTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 4) ||
			            nextTag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 5) ||
			            nextTag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 6) ||
			            nextTag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 7) ||
			            nextTag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 8)) {
				targetName = new GeneralName();
				targetName.decode (_b, true, lenHolder.value);
			}
		}
		catch (Asn1Exception ex)
		{
		    throw ex;
		}
	}

	try
	{
                // The digest info is also a SEQUENCE, so it is recognised only by its position
                // after the IssuerSerial and the optional name.
                if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
			certDigestInfo = new ObjectDigestInfo();
			certDigestInfo.decode(_b, true, lenHolder.value);
		}
	}
	catch (Asn1Exception ex)
	{
		throw ex;
	}

    // A further SEQUENCE left in the context, such as a second digest info, raises
    // Asn1SeqOrderException; other leftover tags are not checked here.
    if (!context.expired()) {
	Asn1Tag nextTag = _b.peekTag();
    	try
    	{
	        if (nextTag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16))
		{
                throw new Asn1SeqOrderException();
            }
    	}
    	catch (Asn1Exception ex)
    	{
    		throw ex;
    	}
    }

    }

    public int encode(Asn1BerEncodeBuffer _b, boolean explicit)
       throws Asn1Exception
    {
	int bytesEncoded = 0;

	// Fields are written last to first, matching a buffer filled from its end, so the output order
	// is IssuerSerial, name, digest info.
	if (certDigestInfo != null) {
	  bytesEncoded += certDigestInfo.encode (_b, true);
	}
	if (targetName != null) {
	  bytesEncoded += targetName.encode (_b, true);
	}
	if (targetCertificate != null) {
	  bytesEncoded += targetCertificate.encode (_b, true);
	} else {
		// Without the IssuerSerial the sequence is incomplete, so encoding fails with the
		// fieldNames[5] label.
		throw new Asn1MissingRequiredException(fieldNames[5]);
	}
	if (explicit){
	  // The SEQUENCE header's length covers every byte written for the fields; for example, 30
	  // bytes of fields give a header over length 30.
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
	  indent (_out, _level);
	  // Prints the name with the fieldNames[3] suffix, then each non-null field one level deeper
	  // under its own label; absent fields print nothing.
	  _out.println (_varName + fieldNames[3]);
	  try
	  {
	    if (targetCertificate != null)
	      targetCertificate.print (_out, fieldNames[2], _level + 1);
	   }
	   catch (Asn1MissingRequiredException ex)
	   {
	     throw ex;
	   }
	   try
	   {
	     if (targetName != null)
	       targetName.print (_out, fieldNames[1], _level + 1);
	    }
	    catch (Asn1MissingRequiredException ex)
	    {
	      throw ex;
	    }
	    try
		{
		  if (certDigestInfo != null)
		    certDigestInfo.print (_out, fieldNames[4], _level + 1);
	         }
	         catch (Asn1MissingRequiredException ex)
	   	 {
	    	   throw ex;
	  	 }

		  indent (_out, _level);
		  _out.println ("");
	}
    }
