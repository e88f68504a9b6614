/*
 * Models one OCSP single request as an ASN.1 SEQUENCE of a required CertID followed by optional
 * Extensions under explicit context tag [0], with BER decode, encode and indented printing. decode
 * enforces that order, rejects a missing CertID, checks the [0] length and flags a repeated or
 * out-of-order tag left over. encode writes the extensions before the CertID and adds the SEQUENCE
 * header last, for a buffer that fills from the back. Labels and error texts come from the texts
 * table that the static block fills when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.Extensions;

public class Request extends Asn1Type
{
    private static final long serialVersionUID = 55;

    /**
     * Required: encode throws Asn1MissingRequiredException when it is null.
     */
    public CertID reqCert;
    /**
     * Optional: null means absent, and encode then writes no [0] element.
     */
    public Extensions singleRequestExtensions;
    

    public Request()
    {
        init ();
    }

    public Request(
        CertID reqCert_,
        Extensions singleRequestExtensions_)
    {
        this.reqCert = reqCert_;
        this.singleRequestExtensions = singleRequestExtensions_;
    }

    /**
     * Leaves singleRequestExtensions null, so this request encodes without the [0] element.
     */
    public Request(
        CertID reqCert_)
    {
        this.reqCert = reqCert_;
    }

    public void init()
    {
        reqCert = null;
        singleRequestExtensions = null;
    }

    public void decode (Asn1BerDecodeBuffer _buf, boolean _explicit, int implicitLength)
        throws Asn1Exception, IOException
    {
        int _elemLen;
        try {
            if (_explicit)
            {
                _elemLen = matchTag (_buf, Asn1Tag.SEQUENCE);
            }
            else {
                _elemLen = implicitLength;
            }
        }
        catch (Asn1Exception _e) {
            throw _e;
        }
        // Resets both fields so a value from an earlier decode cannot linger when the optional
        // part is absent this time.
        init ();
        Asn1BerDecodeContext _lcxt = new Asn1BerDecodeContext (_buf, _elemLen);

        Asn1Tag _mtag;

        IntHolder _seqHolder = new IntHolder();
        // Looks for universal constructed tag 16, a SEQUENCE, which starts the CertID; _seqHolder
        // receives that element's length.
        if (_lcxt.matchElemTag (Asn1Tag.UNIV, Asn1Tag.CONS, 16, _seqHolder, false))
        {
            reqCert = new CertID ();
            reqCert.decode (_buf, true, _seqHolder.value);
            if (_ocspValues.controlFlag != 0)
                throw new Asn1MissingRequiredException(_buf, texts[3]);
        }
        else {
            // The CertID must come first, so any other leading tag is reported as missing, with
            // texts[3] as the message.
            throw new Asn1MissingRequiredException(_buf, texts[3]);
        }

        // The [0] element is optional; if the next tag does not match, singleRequestExtensions
        // stays null.
        if (_lcxt.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 0, _seqHolder, true))
        {
            // Records the byte count so the bytes the inner decode consumed can be compared with
            // the declared length: declared 20 but consumed 18 throws Asn1InvalidLengthException,
            // while indefinite length is exempt.
            int _elemStart = _buf.getByteCount ();
            singleRequestExtensions = new Extensions ();
            singleRequestExtensions.decode (_buf, true, _seqHolder.value);

            if ((_buf.getByteCount () - _elemStart) != _seqHolder.value &&
                _seqHolder.value != Asn1Type.INDEFINITE_LENGTH)
                throw new Asn1InvalidLengthException ();
        }

        // Bytes remain in this sequence: if the next tag is a SEQUENCE or [0] again, a field
        // repeats or is out of order and Asn1SeqOrderException is thrown, while any other tag is
        // left unread.
        if (! _lcxt.expired ())
        {
            _mtag = _buf.peekTag ();
            if (_mtag.equals (Asn1Tag.UNIV, Asn1Tag.CONS, 16) ||
                _mtag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 0))
                throw new Asn1SeqOrderException ();
        }

    }


    public int encode (Asn1BerEncodeBuffer _bb, boolean _explicit)
        throws Asn1Exception
    {
        int _len = 0;

        // Encoded first because the output is built back to front, so in the final bytes reqCert
        // comes before the extensions.
        if (singleRequestExtensions != null)
        {
            int _explicitTotalSize = singleRequestExtensions.encode (_bb, true);
            _len += _explicitTotalSize;
            // Wraps the extensions in an explicit [0] header whose length is the inner encoding
            // size.
            _len += _bb.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 0, _explicitTotalSize);
        }

        if (reqCert == null)
            throw new Asn1MissingRequiredException (texts[4]);
        _len += reqCert.encode (_bb, true);
        if (_ocspValues.controlFlag != 0)
            throw new Asn1MissingRequiredException (texts[4]);

        // The SEQUENCE length is the sum of both parts, including the [0] header when present.
        if (_explicit)
            _len += _bb.encodeTagAndLength (Asn1Tag.SEQUENCE, _len);

        return _len;
    }


    @Override
    public void print (PrintStream _ps, String  _varName, int _level)
    {
        // Prints the variable name with a heading, then each present field one level deeper, then
        // a blank indented line.
        indent (_ps, _level);
        _ps.println (_varName + texts[1]);
        try {
            if (reqCert != null)
                reqCert.print (_ps, texts[0], _level + 1);
        }
        catch (Asn1MissingRequiredException _e) {
            throw _e;
        }
        try {
            if (singleRequestExtensions != null)
                singleRequestExtensions.print (_ps, texts[2], _level + 1);
        }
        catch (Asn1MissingRequiredException _e) {
            throw _e;
        }
        indent (_ps, _level); _ps.println ("");
    }

    /**
     * Text table filled by the static block below; print reads slots 0 to 2 and the error messages
     * use slots 3 and 4.
     */
    private static final String[] texts;

// Unmasks the text table with a repeating five-value XOR key.
static {
 String _empty = "";
 String[] _array = {_empty,_empty,_empty,_empty,_empty};
 texts = _array;
 int i = 0;
 // state moves from -1 to 3, storing each unmasked string in slots 0 to 4 in turn; after slot 4
 // the inner break leaves the switch and the outer break ends the loop.
 int state = -1;
 while (true)
 {
  char elem [] = _array[i].toCharArray();
  for (int j = 0; j < elem.length; j++)
  {
   int k = 0;
   // The key value depends on the position mod 5: positions 0 to 4 use 89, 76, 14, 93 and 37, so
   // index 7 gives 7 % 5 = 2 and uses 14.
   switch (j % 5)
   {
    case 1:
     k=76; break;
    case 2:
     k=14; break;
    case 3:
     k=93; break;
    case 4:
     k=37; break;
    default:
     k=89; break;
   }
   elem[j] ^= k;

  }
  // Interned so equal strings share one instance.
  _empty = new String(elem).intern();

  switch (state)
  {
   case -1:_array[i++] = _empty; 
    _array = texts; 
    _empty = "";  
    state = 0; 
    continue; 

   case 0:_array[i++] = _empty; 
    _array = texts; 
    _empty = ""; 
    state = 1; 
    continue; 

   case 1:_array[i++] = _empty; 
    _array = texts; 
    _empty = ""; 
    state = 2; 
    continue; 

   case 2:_array[i++] = _empty; 
    _array = texts; 
    _empty = ""; 
    state = 3;  
    continue; 
   case 3:
    _array[i] = _empty; 
    

   {
    break;
   }
  }
  break;
 }
 setKey(a.a);
}

}
