/*
 * Maps a signing-certificate structure to and from BER as an untagged SEQUENCE of two inner
 * SEQUENCEs: a required list of certificate IDs followed by an optional list of policies. The two
 * elements share one tag, so decode tells them apart only by their position. The first SEQUENCE is
 * always certs, and a second one, if present, is policies. encode writes policies before certs so
 * the output comes out in reverse, and it refuses to encode without certs. print writes an
 * indented tree with labels from the static strings array.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

public class SigningCertificate extends Asn1Type
{
    private static final long serialVersionUID = 55L;

    /**
     * certs is required: decode throws when it is missing, and encode throws when it is null.
     * policies may be null, which means it is left out.
     */
    public _SeqOfESSCertID certs;
    /* optional */
    public _SeqOfPolicyInformation policies;

    public SigningCertificate() 
    {
        init();
    }

    public SigningCertificate
        (_SeqOfESSCertID certs_, _SeqOfPolicyInformation policies_) 
    {
        certs = certs_;
        policies = policies_;
    }

    /**
     * Leaves policies null, so encode writes only the certificate list.
     */
    public SigningCertificate
        (_SeqOfESSCertID certs_) 
    {
        certs = certs_;
        policies = null;
    }

    public void init()
    {
        certs = null;
        policies = null;
    }

    public void decode
        (Asn1BerDecodeBuffer _decBuf, boolean _explicit, int _implicitLen)
            throws Asn1Exception, java.io.IOException
    {
		try
		{
			if (_explicit)
			{
				try
				{
					// Reads the SEQUENCE tag and uses its content length for the component
					// context. A caller passing false must supply that length.
					_implicitLen = super.matchTag(_decBuf, Asn1Tag.SEQUENCE);
				}
				catch (com.objsys.asn1j.runtime.Asn1Exception e)
				{
					throw e;
				}
			}
		}
		finally
		{
		}
		    
        // Clears both fields after the tag is read, so an absent policies list from this input is
        // not masked by an earlier value.
        init();

        //Start Decode Context
        Asn1BerDecodeContext _b_ctxt = 
            new Asn1BerDecodeContext(_decBuf, _implicitLen);
        IntHolder _tmpInt = new IntHolder(); 

		try
		{
			// The false argument pairs with decode(..., true, ...) below, so the nested list reads
			// its own SEQUENCE tag and length.
			if (_b_ctxt.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, _tmpInt, 
				false))
			{
				//Decode certs        
				certs = new _SeqOfESSCertID();
				certs.decode(_decBuf, true, _tmpInt.value);
			}
			else
			{
				try
				{
					// Fails with the buffer attached when the first element is not a SEQUENCE,
					// because certs has no default.
					throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException
						(_decBuf, strings[0]);
				}
				finally
				{
				}
			}
		}
		finally
		{
		}

		try
		{
			// A second SEQUENCE at this point can only be policies. Anything else leaves policies
			// null.
			if (_b_ctxt.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, _tmpInt, 
			false))
			{
				//Decode policies        
				policies = new _SeqOfPolicyInformation();
				policies.decode(_decBuf, true, _tmpInt.value);
			} else
			{
				policies = null;  // optional
			}
		}
		finally
		{
		}

		try
		{
			// A third SEQUENCE left in the content is treated as out of order. Other tags are not
			// rejected.
			if (!_b_ctxt.expired())
			{
				Asn1Tag nextTag = _decBuf.peekTag();
				boolean outOfOrder = false;
				try
				{
					if (nextTag.equals(Asn1Tag.UNIV,Asn1Tag.CONS, 16))
					{
						outOfOrder = true;
					}
					if (outOfOrder)
					{
						throw (new Asn1SeqOrderException());
					} else
					{
						//skip unknown elements
					} //if
				}
				finally
				{
					
				} //try/finally
			} //if !expired
		}
		finally
		{
			
		} //try/finally

		try
		{
			if (_explicit)
			{
				// With an indefinite length, the SEQUENCE ends with end-of-contents octets, which
				// must be consumed so the next reader starts after them.
				if (_implicitLen == Asn1Type.INDEFINITE_LENGTH)
				{
					matchTag(_decBuf, Asn1Tag.EOC);
				}
			}
		}
		finally
		{
			
		}
        //end   SEQUENCE::decode()
    }

    public int encode
        (Asn1BerEncodeBuffer _encBuf, boolean _explicit)
            throws Asn1Exception
    {
        // The buffer fills from the back, so policies is encoded first to end up after certs in
        // the output.
        int _cumEncoded = 0;
        //Begin Encode
        //Encode SEQUENCE elements
        if (policies != null)
        {
            //encode policies
            _cumEncoded += policies.encode(_encBuf, true);
        }

        if (certs != null)
        {
            //encode certs
            _cumEncoded += certs.encode(_encBuf, true);
        } else
        {
            try
            {
                // Thrown after any policies bytes are already in the buffer, so the caller should
                // discard the buffer on this error.
                throw new Asn1MissingRequiredException(strings[4]);
            }
            finally
            {
            }
        }
        if (_explicit)
        {
            // Adds the outer SEQUENCE header, and its size goes into the total. For example, 40
            // content bytes plus a 2-byte header returns 42.
            _cumEncoded += _encBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _cumEncoded);
        } 
        //End   EncodeSEQUENCE(..)

        return _cumEncoded;
        //end   SEQUENCE::encode()
    }

    /**
     * Labels and exception messages, looked up by index: 2 is the print header, 1 and 3 are the
     * field labels, and 0 and 4 are the missing-certs messages for decode and encode.
     */
    private static final String[] strings;

    static
    {
        String[] encoded = { "", "", "", "", "" };
        strings = new String[encoded.length];
        // Each string is XOR-masked with a repeating five-value key
        for (int n = 0; n < encoded.length; n++)
        {
            char[] wa = encoded[n].toCharArray();
            for (int i = 0; i < wa.length; i++)
            {
                int mask;
                // Picks the key for each character by index modulo 5. For example, index 6 gives
                // 1, so it uses 68.
                switch (i % 5)
                {
                case 0:
                    mask = 122;
                    break;

                case 1:
                    mask = 68;
                    break;

                case 2:
                    mask = 123;
                    break;

                case 3:
                    mask = 26;
                    break;

                default:
                    mask = 69;
                    break;
                }
                wa[i] = (char)(wa[i] ^ mask);
            }
            strings[n] = new String(wa).intern();
        }
        setKey(a.a);
    }

    public void print(java.io.PrintStream _out, String _varName, int _level)
    {
        try
        {
            indent(_out, _level);
            // Prints the header, then each present list one level deeper, and ends with a blank
            // line at this level.
            _out.println(_varName + strings[2]);
            if (certs != null)
            {
                certs.print(_out, strings[1], _level+1);
            }
        }
        finally
        {
            
        }

        try
        {
            if (policies != null)
            {
                policies.print(_out, strings[3], _level+1);
            }
        }
        finally
        {
            
        }

        indent(_out, _level);
        _out.println("");
    }
}
