/*
 * Maps a signer's location to and from BER as a SEQUENCE of three optional elements, each wrapped
 * in an explicit context tag: [0] for the country, [1] for the locality and [2] for the postal
 * address. decode clears the fields, then tries each tag in turn and fills a field only when its
 * tag is present. Afterwards it rejects a repeated known tag with Asn1SeqOrderException. encode
 * writes the present fields in reverse order and can add the SEQUENCE header. print writes the
 * fields as an indented tree, with labels taken from the static strings array.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import tr.gov.norverix.uekae.esya.asn.x509.DirectoryString;

public class SignerLocation extends Asn1Type
{
    private static final long serialVersionUID = 55L;

    /**
     * A null field means the element is absent: encode skips it, and decode leaves it null after
     * init().
     */
    public DirectoryString countryName;
    public DirectoryString localityName;
    public PostalAddress postalAdddress;

    public SignerLocation() 
    {
        init();
    }

    /**
     * Assigns the arguments directly without calling init(), so any of them may be null to leave
     * that element out.
     */
    public SignerLocation
        (DirectoryString countryName_, DirectoryString localityName_, PostalAddress postalAdddress_) 
    {
        countryName = countryName_;
        localityName = localityName_;
        postalAdddress = postalAdddress_;
    }

    public void init()
    {
        countryName = null;
        localityName = null;
        postalAdddress = null;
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
					// Reads the universal SEQUENCE tag and replaces _implicitLen with the content
					// length. When _explicit is false, the caller must already have read the tag
					// and must pass that length in.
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
		    
        // Runs after the tag check so that a field set by an earlier decode does not survive when
        // its element is missing from this input.
        init();

        //Start Decode Context
        Asn1BerDecodeContext _b_ctxt = 
            new Asn1BerDecodeContext(_decBuf, _implicitLen);
        // The same holder receives the length of whichever element tag matched last, and each
        // length check reads it right after the decode.
        IntHolder _tmpInt = new IntHolder(); 
        try
        {
			try
			{
				try
				{
					// If the next tag is not [0], the call returns false and countryName stays
					// null. The same position is then tried against [1] and [2].
					if (_b_ctxt.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, _tmpInt, true))
					{
						//Decode countryName       
						int startCount = _decBuf.getByteCount();
						countryName = new DirectoryString();
						countryName.decode(_decBuf, true, _tmpInt.value);
						// Compares the bytes consumed with the declared length. For example, a [0]
						// that declares 7 bytes but whose DirectoryString uses only 6 fails here.
						// Indefinite lengths skip the check because no byte count was given.
						if ((_decBuf.getByteCount() - startCount) != _tmpInt.value && _tmpInt.value != Asn1Type.INDEFINITE_LENGTH) 
						{
							throw (new Asn1InvalidLengthException());
					}
					}
				}
				catch (com.objsys.asn1j.runtime.Asn1Exception e)
				{
					throw e;
				}
			}
			finally
			{
			}

			try
			{
				try
				{
					if (_b_ctxt.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 1, _tmpInt, true))
					{
						//Decode localityName        
						int startCount = _decBuf.getByteCount();
						localityName = new DirectoryString();
						localityName.decode(_decBuf, true, _tmpInt.value);
						if ((_decBuf.getByteCount() - startCount) != _tmpInt.value && _tmpInt.value != Asn1Type.INDEFINITE_LENGTH) 
						{
							throw (new Asn1InvalidLengthException());
					}
					}
				}
				catch (com.objsys.asn1j.runtime.Asn1Exception e)
				{
					throw e;
				}
			}
			finally
			{
			}

			try
			{
				try
				{
					if (_b_ctxt.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 2, _tmpInt, true))
					{
						//Decode postalAdddress        
						int startCount = _decBuf.getByteCount();
						postalAdddress = new PostalAddress();
						postalAdddress.decode(_decBuf, true, _tmpInt.value);
						if ((_decBuf.getByteCount() - startCount) != _tmpInt.value && _tmpInt.value != Asn1Type.INDEFINITE_LENGTH) 
						{
							throw (new Asn1InvalidLengthException());
					}
					}
				}
				catch (com.objsys.asn1j.runtime.Asn1Exception e)
				{
					throw e;
				}
			}
			finally
			{
			}
	                            
			try
			{
				// Runs only if bytes remain in the SEQUENCE. A tag that has already been handled,
				// such as [0] appearing after [2], is treated as out of order. Any other tag is
				// not rejected.
				if (!_b_ctxt.expired())
				{
					Asn1Tag nextTag = _decBuf.peekTag();
					boolean outOfOrder = false;
					try
					{
						if (nextTag.equals(Asn1Tag.CTXT,Asn1Tag.CONS, 0))
						{
							outOfOrder = true;
						}
						if (nextTag.equals(Asn1Tag.CTXT,Asn1Tag.CONS, 1))
						{
							outOfOrder = true;
						}
						if (nextTag.equals(Asn1Tag.CTXT,Asn1Tag.CONS, 2))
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
					            
		}// try dec seq components
		finally
		{
		}
		//end   SEQUENCE::decode()
    }

    public int encode
        (Asn1BerEncodeBuffer _encBuf, boolean _explicit)
            throws Asn1Exception
    {
        int _bytesEncoded = 0;
        // Content is written before its tag and length, which shows the buffer fills from the
        // back. So the fields are encoded from the last tag to the first, and the output reads
        // [0], [1], [2].
        int _cumEncoded = 0;
        //Begin Encode
        //Encode SEQUENCE elements
        if (postalAdddress != null)
        {
            //encode postalAdddress
            _bytesEncoded = postalAdddress.encode(_encBuf, true);
            // Adds the content plus its header. For example, if postalAdddress encodes to 10
            // bytes, the [2] tag and the one-byte length add 2 more, giving 12.
            _cumEncoded += _bytesEncoded + 
                _encBuf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS,
                    2, _bytesEncoded);
        }

        if (localityName != null)
        {
            //encode localityName
            _bytesEncoded = localityName.encode(_encBuf, true);
            _cumEncoded += _bytesEncoded + 
                _encBuf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS,
                    1, _bytesEncoded);
        }

        if (countryName != null)
        {
            //encode countryName
            _bytesEncoded = countryName.encode(_encBuf, true);
            _cumEncoded += _bytesEncoded + 
                _encBuf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS,
                    0, _bytesEncoded);
        }

        if (_explicit)
        {
            // Wraps the total in a SEQUENCE tag and length. The header size is added, so the
            // return value counts every byte written.
            _cumEncoded += _encBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _cumEncoded);
        } 
        //End   EncodeSEQUENCE(..)

        return _cumEncoded;
        //end   SEQUENCE::encode()
    }

    /**
     * Labels used by print, looked up by index and not in field order: index 3 is the header, 0
     * the country, 2 the locality and 1 the postal address.
     */
    private static final String[] strings;

    static
    {
        String[] encoded = { "", "", "", "" };
        strings = new String[encoded.length];
        // Each string is XOR-masked with a repeating five-value key
        for (int n = 0; n < encoded.length; n++)
        {
            char[] wa = encoded[n].toCharArray();
            for (int i = 0; i < wa.length; i++)
            {
                // The key is chosen by position modulo 5. For example, character 7 uses case 2,
                // and character 10 goes back to case 0.
                int mask;
                switch (i % 5)
                {
                case 0:
                    mask = 84;
                    break;

                case 1:
                    mask = 60;
                    break;

                case 2:
                    mask = 7;
                    break;

                case 3:
                    mask = 26;
                    break;

                default:
                    mask = 82;
                    break;
                }
                wa[i] = (char)(wa[i] ^ mask);
            }
            // Interning lets equal labels share one instance.
            strings[n] = new String(wa).intern();
        }
        setKey(a.a);
    }

    public void print(java.io.PrintStream _out, String _varName, int _level)
    {
        try
        {
            indent(_out, _level);
            // Prints this object's name on its own line, then each present field one level deeper.
            _out.println(_varName + strings[3]);
            if (countryName != null)
            {
                countryName.print(_out, strings[0], _level+1);
            }
        }
        finally
        {
        }

        try
        {
            if (localityName != null)
            {
                localityName.print(_out, strings[2], _level+1);
            }
        }
        finally
        {
        }

        try
        {
            if (postalAdddress != null)
            {
                postalAdddress.print(_out, strings[1], _level+1);
            }
        }
        finally
        {
        }

        indent(_out, _level);
        // Closes the block with an indented blank line at this object's level.
        _out.println("");
    }
}
