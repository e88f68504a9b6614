/*
 * Represents the OCSP ResponderID CHOICE: a Name under context tag [1] or an octet-string key
 * under [2], held by the Asn1Choice base as a choice ID plus an element. decode reads one tag and
 * length, picks the branch by tag, and checks the bytes consumed against that length. encode
 * writes the chosen element and then its context header, for a buffer that fills from the back.
 * getElemName and print take their labels from the texts table that the static block fills.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.Name;

public class ResponderID extends Asn1Choice
{
    private static final long serialVersionUID = 55;

    
    /**
     * Choice IDs that setElement stores; encode and getElemName switch on them.
     */
    public static final byte _BYNAME = 1;
    public static final byte _BYKEY = 2;

    public ResponderID()
    {
    }

    public ResponderID(byte _choiceID, Asn1Type _element)
    {
        setElement (_choiceID, _element);
    }

    /**
     * Maps _BYNAME to texts[2], _BYKEY to texts[1] and any other or unset choice to texts[0].
     */
    public String getElemName()
    {
        try {
            switch (choiceID)
            {
                case _BYNAME:
                    return texts[2];
                case _BYKEY:
                    return texts[1];
            }
        }
        catch (Asn1InvalidChoiceOptionException _e)
        {
            throw _e;
        }
        return texts[0];
    }
    

    public void set_byName(Name _element)
    {
        setElement (_BYNAME, _element);
    }
    

    public void set_byKey(Asn1OctetString _element)
    {
        setElement (_BYKEY, _element);
    }
    

    public void decode (Asn1BerDecodeBuffer _buf, boolean _explicit, int implicitLength)
        throws Asn1Exception, IOException
    {
        Asn1Tag _mtag = new Asn1Tag();

        _buf.mark (8);
        // Reads the outer context tag into _mtag and returns its content length, which both
        // branches and the final check use.
        int _ltmp = _buf.decodeTagAndLength (_mtag);

        // Counting starts after the header, so the length check covers the content alone.
        int _elemStart = _buf.getByteCount ();

        // Constructed [1] selects byName; the Name reads its own inner tag because explicit is
        // true.
        if (_mtag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 1))
        {
            Name byName = new Name ();
            byName.decode (_buf, true, _ltmp);

            setElement (_BYNAME, byName);
            if (_ocspValues.controlFlag != 0)
                throw new Asn1InvalidChoiceOptionException (_buf, _mtag);
        }

        else if (_mtag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 2))
        {
            // Constructed [2] selects byKey, decoded with its own universal tag inside the context
            // wrapper.
            Asn1OctetString byKey = new Asn1OctetString ();
            byKey.decode (_buf, true, _ltmp);

            setElement (_BYKEY, byKey);
            if (_ocspValues.controlFlag != 0)
                throw new Asn1InvalidChoiceOptionException (_buf, _mtag);
        }

        else
            throw new Asn1InvalidChoiceOptionException (_buf, _mtag);

        // For example, a [1] declaring 30 bytes passes only if the Name consumed exactly 30;
        // indefinite length skips the check.
        if ((_buf.getByteCount () - _elemStart) != _ltmp &&
            _ltmp != Asn1Type.INDEFINITE_LENGTH)
            throw new Asn1InvalidLengthException ();
    }


    public int encode (Asn1BerEncodeBuffer _bb, boolean _explicit)
        throws Asn1Exception
    {
        int _encodeLength = 0;

        // Each branch encodes the element and then wraps it: a 25-byte Name gets a two-byte [1]
        // header (one tag byte and one length byte), so 27 is returned.
        switch (choiceID)
        {
            case _BYNAME:
                _encodeLength += ((Name)getElement()).encode
                    (_bb, true);
                _encodeLength +=
                    _bb.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 1, _encodeLength);
                if (_ocspValues.controlFlag == 0)
                    return _encodeLength;
            case _BYKEY:
                _encodeLength += ((Asn1OctetString)getElement()).encode
                    (_bb, true);
                _encodeLength +=
                    _bb.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 2, _encodeLength);
                if (_ocspValues.controlFlag == 0)
                    return _encodeLength;
            default:
                // Reached when no valid choice is set, so encoding fails instead of writing an
                // empty value.
                throw new Asn1InvalidChoiceOptionException ();
        }
    }


    @Override
    public void print (PrintStream _ps, String  _varName, int _level)
    {
        try {
            // Prints a heading for the choice, then the chosen element under its getElemName label
            // one level deeper.
            indent (_ps, _level);
            _ps.println (_varName + texts[3]);
            if (element != null)
                element.print (_ps, getElemName (), _level + 1);
        }
        catch (Asn1InvalidChoiceOptionException _e) {
            throw _e;
        }
        indent (_ps, _level); _ps.println ("");
    }

/**
 * Four labels filled by the static block below; slots 0 to 2 name the choices and slot 3 is the
 * print heading.
 */
private static final String[] texts;

// Unmasks the text table with a repeating five-value XOR key.
static {
 String _empty = "";
 String[] _array = {_empty,_empty,_empty,_empty};
 texts = _array;
 int i = 0;
 // state moves from -1 to 2, storing each unmasked string in slots 0 to 3; after slot 3 the loop
 // ends.
 int state = -1;
 while (true)
 {
  char elem [] = _array[i].toCharArray();
  for (int j = 0; j < elem.length; j++)
  {
   int k = 0;
   // The key value depends on the position mod 5: positions 0 to 4 use 33, 2, 104, 35 and 54, so
   // index 6 gives 6 % 5 = 1 and uses 2.
   switch (j % 5)
   {
    case 1:
     k=2; break;
    case 2:
     k=104; break;
    case 3:
     k=35; break;
    case 4:
     k=54; break;
    default:
     k=33; break;
   }
   elem[j] ^= k;

  }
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
   case 2:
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
