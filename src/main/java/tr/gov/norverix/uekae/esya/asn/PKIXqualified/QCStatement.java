/*
 * Holds a BER SEQUENCE made of a required object identifier followed by an optional open-type
 * value that can carry any encoded element. decode matches the identifier by universal tag 6, then
 * treats whatever remains inside the SEQUENCE as the open type. encode writes the two parts in
 * reverse and then adds the outer tag. A missing identifier raises Asn1MissingRequiredException in
 * both directions, with texts taken from the messages table filled at class load.
 */
package tr.gov.norverix.uekae.esya.asn.PKIXqualified;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

public class QCStatement extends Asn1Type {

	private static final long serialVersionUID = 55L;
	// constructors
	public QCStatement() {
		// init leaves both fields null, so an empty instance cannot be encoded until statementId
		// is set.
		init();
	}
	public QCStatement(
		Asn1ObjectIdentifier statementId_,
		Asn1OpenType statementInfo_
	) {
		statementId = statementId_;
		statementInfo = statementInfo_;
	}
	public QCStatement(
		Asn1ObjectIdentifier statementId_
	) {
		statementId = statementId_;
		statementInfo = null;
	}
	
	public QCStatement(
		int[] statementId_,
		Asn1OpenType statementInfo_
	) {
		statementId = new Asn1ObjectIdentifier(statementId_);
		statementInfo = statementInfo_;
	}
	
	public QCStatement(
		int[] statementId_
	) {
		statementId = new Asn1ObjectIdentifier(statementId_);
		statementInfo = null;
	}
	public Asn1ObjectIdentifier statementId;
	
	public Asn1OpenType statementInfo;

	public void init() {
		statementId = null;
		statementInfo = null;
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

    // Resetting first stops a reused object from keeping an old statementInfo when the new input
    // has none.
    init();
    Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_b, expTaglen_);
    int _taglen_ = 0;
    IntHolder _lenHolder = new IntHolder();
    try {
      // Universal primitive tag 6 is OBJECT IDENTIFIER; if the first element has any other tag,
      // the statement is rejected as lacking its required identifier.
      if(_context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 6, _lenHolder, false)) {
        statementId = new Asn1ObjectIdentifier();
        statementId.decode(_b, true, _lenHolder.value);
        if(stop != 0) throw new Asn1MissingRequiredException (_b, messages[0]);
      } else {
        throw new Asn1MissingRequiredException (_b, messages[0]);
      }
    } catch (Asn1Exception e) {
      throw e;
    }
    try {
        // Any bytes left after the identifier are taken as one open-type element, which reads its
        // own tag and length, so a length of 0 is passed in.
        if(!_context.expired()) {
          statementInfo = new Asn1OpenType ();
          statementInfo.decode(_b, true, _taglen_);
        }
    } catch (Asn1Exception e) {
      throw e;
    }
    // Only a second object identifier here counts as a sequence-order error; this method does not
    // check other leftover content.
    if(!_context.expired()){
      Asn1Tag _elemTag_ = _b.peekTag();
      try {
        if(_elemTag_.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 6)) {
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
    // statementInfo goes in first because the buffer grows toward the front, so it ends up after
    // the identifier in the output.
    if(statementInfo != null) {
      _sublen_ += statementInfo.encode(_b, true);
    }
    try {
    if(statementId != null) {
      _sublen_ += statementId.encode(_b, true);
      if(stop != 0) throw new Asn1MissingRequiredException (messages[1]);
    } else {
      // A null statementId throws only after any statementInfo bytes have already been written to
      // the buffer.
      throw new Asn1MissingRequiredException (messages[1]);
    }
  } catch (Asn1Exception e) {
    throw e;
  }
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
    // Prints a header line, then each present field one level deeper, and ends with an indented
    // blank line.
    indent(_out, _nestingLevel);
    _out.println(_varName + messages[2]);
  
    if(statementId != null) {
      statementId.print (_out, messages[3], _nestingLevel + 1);
    }
  }
  catch (Asn1MissingRequiredException e) {
    throw e;
  }

    try{
    if(statementInfo != null) {
      statementInfo.print (_out, messages[4], _nestingLevel + 1);
    } 
  }
  catch (Asn1MissingRequiredException e) {
    throw e;
  }
    indent(_out, _nestingLevel);
    _out.println("");
  }

  public static int stop;
  private static final String[] messages;
  // decodes the message strings, then registers the runtime key
  static
  {
    String[] encoded = { "", "", "", "", "" };
    char[] key = { 0x69, 0x8, 0x62, 0x4b, 0x30 };
    messages = new String[encoded.length];
    for (int i = 0; i < encoded.length; i++) {
      char[] c = encoded[i].toCharArray();
      for (int j = 0; j < c.length; j++) {
        c[j] ^= key[j % 5];
      }
      messages[i] = new String(c).intern();
    }
    com.objsys.asn1j.runtime.Asn1Type.setKey(a.a);
  }
}
