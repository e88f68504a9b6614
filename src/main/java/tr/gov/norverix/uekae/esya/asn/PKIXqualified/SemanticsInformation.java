/*
 * Holds a BER SEQUENCE of two optional parts: an object identifier in semanticsIndentifier and a
 * NameRegistrationAuthorities list. decode matches each part by its universal tag, leaves a field
 * null when its tag is absent, and raises Asn1SeqOrderException if a part turns up out of place.
 * encode writes whichever parts are set, and print lists them under a header line, with labels
 * from the messages table filled at class load.
 */
package tr.gov.norverix.uekae.esya.asn.PKIXqualified;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

public class SemanticsInformation extends Asn1Type {

	private static final long serialVersionUID = 55L;
	// constructors
  public SemanticsInformation() {
    init();
  }

  public SemanticsInformation (
    Asn1ObjectIdentifier semanticsIndentifier_,
    NameRegistrationAuthorities nameRegistrationAuthorities_
  ) {
    semanticsIndentifier = semanticsIndentifier_;
    nameRegistrationAuthorities = nameRegistrationAuthorities_;
  }
  
  public  SemanticsInformation(
    int[] semanticsIndentifier_,
    NameRegistrationAuthorities nameRegistrationAuthorities_
  ) {
    semanticsIndentifier = new Asn1ObjectIdentifier(semanticsIndentifier_);
    nameRegistrationAuthorities = nameRegistrationAuthorities_;
  }
  public Asn1ObjectIdentifier semanticsIndentifier;

  public NameRegistrationAuthorities nameRegistrationAuthorities;

  public void init() {
    semanticsIndentifier = null;

    nameRegistrationAuthorities = null;

  }

  public void decode (Asn1BerDecodeBuffer _b,
		                   boolean explicit, int expTaglen_)
		                   throws Asn1Exception, java.io.IOException {
    try{
      if (explicit) {
        expTaglen_ = matchTag(_b, Asn1Tag.SEQUENCE);
      }
    }
    catch (Asn1Exception e){
      throw e;
    }

    // Clearing both fields first stops values from an earlier decode surviving when a part is
    // absent from the new input.
    init();
    Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_b, expTaglen_);
    IntHolder _lenHolder = new IntHolder();
    try {
      // An absent identifier is allowed; the field stays null and decoding moves on to the list.
      if(_context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 6, _lenHolder, false)) {
        semanticsIndentifier = new Asn1ObjectIdentifier();
        semanticsIndentifier.decode(_b, true, _lenHolder.value);
      }
    } catch (Asn1Exception e) {
      throw e;
    }
    try {
      // Universal constructed tag 16 is SEQUENCE, the tag NameRegistrationAuthorities is encoded
      // with.
      if(_context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.CONS, 16, _lenHolder, false)) {
        nameRegistrationAuthorities = new NameRegistrationAuthorities();
        nameRegistrationAuthorities.decode(_b, true, _lenHolder.value);
      }
    } catch (Asn1Exception e) {
      throw e;
    }
    // Leftover content that starts with either part's tag means the parts came in the wrong order
    // or were repeated. For example, a list followed by an identifier fails the identifier match,
    // takes the list, then finds tag 6 here and throws.
    if(!_context.expired()){
      Asn1Tag _elemTag_ = _b.peekTag();
      try {
        if(_elemTag_.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 6)  ||  _elemTag_.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)) {
          throw new Asn1SeqOrderException();
        }
      } catch (Asn1Exception e) {
        throw e;
      }
      }
      return;
    }

    public int encode (Asn1BerEncodeBuffer _b, boolean explicit)
		                   throws Asn1Exception {
      int _aal_, _sublen_ = 0;
      // The list is written before the identifier because the buffer fills from the end, which
      // gives identifier-then-list order in the output.
      if(nameRegistrationAuthorities != null) {
        _sublen_ += nameRegistrationAuthorities.encode(_b, true);
      }
      if(semanticsIndentifier != null) {
        _sublen_ += semanticsIndentifier.encode(_b, true);
      }
      // With both fields null the content length is 0, so an explicit encode writes only the
      // SEQUENCE tag and a zero length, 2 bytes in all.
      if(explicit) {
        _aal_ = _b.encodeTagAndLength (Asn1Tag.SEQUENCE, _sublen_);
        _sublen_ += _aal_;
      }

      return _sublen_;
    }

    @Override
    public void print (java.io.PrintStream _out, String _varName,
		int _nestingLevel) {
      try{
      indent(_out, _nestingLevel);
      _out.println(_varName + messages[1]);
    
      if(semanticsIndentifier != null) {
        semanticsIndentifier.print (_out, messages[0], _nestingLevel + 1);
      } 
    }
    catch (Asn1SeqOrderException e) {
      throw e;
    }

      try{
      if(nameRegistrationAuthorities != null) {
        nameRegistrationAuthorities.print (_out, messages[2], _nestingLevel + 1);
      } 
    }
    catch (Asn1SeqOrderException e) {
      throw e;
    }
      indent(_out, _nestingLevel);
      _out.println("");
    }

    private static final String[] messages;
    // decodes the message strings, then registers the runtime key
    static
    {
      String[] encoded = { "", "", "" };
      char[] key = { 0x19, 0x15, 0x23, 0x54, 0x8 };
      messages = new String[encoded.length];
      for (int i = 0; i < encoded.length; i++) {
        char[] c = encoded[i].toCharArray();
        // Each char is XORed with key[j % 5], cycling through the five key values, and the result
        // is interned.
        for (int j = 0; j < c.length; j++) {
          c[j] ^= key[j % 5];
        }
        messages[i] = new String(c).intern();
      }
      com.objsys.asn1j.runtime.Asn1Type.setKey(a.a);
    }
}
