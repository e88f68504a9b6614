/*
 * Reads and writes a BER SEQUENCE that describes a time accuracy as three optional parts. The
 * parts are a seconds INTEGER, a millis INTEGER under implicit context tag [0] and a micros
 * INTEGER under implicit context tag [1]. decode and encode both reject millis or micros values
 * outside 1 to 999. Fields are read in order and written in reverse. The static initializer fills
 * the strings table used for messages and labels before any method runs.
 */
package tr.gov.norverix.uekae.esya.asn.pkixtsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class Accuracy
    extends Asn1Type {

  private static final long serialVersionUID = 55L;
public Asn1Integer seconds;
  public Asn1Integer millis;
  public Asn1Integer micros;

  public Accuracy() {
    init();
  }

  public Accuracy (Asn1Integer seconds_,
    Asn1Integer millis_, Asn1Integer micros_) {
    seconds = seconds_;
    millis = millis_;
    micros = micros_;
  }

  /**
   * All three fields end up set, so encode then requires both millis and micros to lie in 1..999.
   * Passing 0 for either one makes encode throw.
   */
  public Accuracy (long seconds_, long millis_, long micros_) 
  {
    seconds = new Asn1Integer (seconds_);
    millis = new Asn1Integer (millis_);
    micros = new Asn1Integer (micros_);
  }

  public void init() {
    seconds = null;
    millis = null;
    micros = null;
  }

  public void decode (Asn1BerDecodeBuffer _b, boolean _explicit,
                       int implicitTagLength) throws Asn1Exception,
                       IOException
  {
    int length;
    if ( _explicit) {
      length = matchTag (_b, Asn1Tag.SEQUENCE);
    }
    else {
      length = implicitTagLength;
    }
    // Clearing first means a field absent from the input stays null instead of keeping an earlier
    // value.
    init();
    Asn1BerDecodeContext _context =
      new Asn1BerDecodeContext (_b, length);
    IntHolder lenHolder = new IntHolder();
    // seconds is optional, so a missing INTEGER is not an error and decoding moves on to check for
    // [0].
    if (_context.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 2, lenHolder, false)) {
      seconds = new Asn1Integer();
      seconds.decode (_b, true, lenHolder.value);
    }

    // [0] is implicit, so the INTEGER is decoded with _explicit false, using the length that
    // matchElemTag just read from the context tag.
    if (_context.matchElemTag (Asn1Tag.CTXT, Asn1Tag.PRIM, 0, lenHolder, true)) {
      int startCount = _b.getByteCount();

      millis = new Asn1Integer();
      millis.decode (_b, false, lenHolder.value);
      // Allowed range is 1 to 999 inclusive. For example, 999 passes, while 0 or 1000 throws a
      // constraint violation with strings[5] as its message.
      if (millis.value < 1 || millis.value > 999) {
        throw new Asn1ConsVioException (strings[5], millis.value);
      }
      // The byte count before and after the read shows how much the INTEGER used. If the tag
      // declared 2 bytes but only 1 was read, the length is invalid. The check is skipped for
      // indefinite length.
      int consumed = _b.getByteCount() - startCount;

      if ((consumed != lenHolder.value) &&
       (lenHolder.value != Asn1Type.INDEFINITE_LENGTH)){
        throw new Asn1InvalidLengthException();
      }
    }

    if (_context.matchElemTag (Asn1Tag.CTXT, Asn1Tag.PRIM, 1, lenHolder, true)) {
      int startCount = _b.getByteCount();

      micros = new Asn1Integer();
      micros.decode (_b, false, lenHolder.value);
      if (micros.value < 1 || micros.value > 999) {
        throw new Asn1ConsVioException (strings[4], micros.value);
      }
      int consumed = _b.getByteCount() - startCount;

      if ((consumed != lenHolder.value) &&
       (lenHolder.value != Asn1Type.INDEFINITE_LENGTH)){
        throw new Asn1InvalidLengthException();
      }
    }

    // Leftover content that starts with any of the three field tags means a field was repeated or
    // out of order.
    if (! _context.expired()) {
      Asn1Tag tag = _b.peekTag();

      if (tag.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 2)) {
        throw new Asn1SeqOrderException();
      }
      if (tag.equals (Asn1Tag.CTXT, Asn1Tag.PRIM, 0)) {
        throw new Asn1SeqOrderException();
      }
      if (tag.equals (Asn1Tag.CTXT, Asn1Tag.PRIM, 1)) {
        throw new Asn1SeqOrderException();
      }
    }
  }

  public int encode (Asn1BerEncodeBuffer _b, boolean _tagAndLength) throws Asn1Exception
  {
    int _result = 0;
    
    // Encoding runs in reverse because the buffer fills from its end. For example, micros 5 takes
    // one value byte plus a two-byte [1] header, adding 3 to _result.
    if (micros != null) {
      if (micros.value < 1 || micros.value > 999) {
        throw new Asn1ConsVioException (strings[7], micros.value);
      }
      int _valueLength = micros.encode (_b, false);
      _result += _valueLength + _b.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.PRIM, 1,
        _valueLength);
    }

    if (millis != null) {
      if (millis.value < 1 || millis.value > 999) {
        throw new Asn1ConsVioException (strings[6], millis.value);
      }
      int _valueLength = millis.encode (_b, false);
      _result += _valueLength + _b.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.PRIM, 0,
        _valueLength);
    }

    // seconds keeps its own universal INTEGER tag, so it is encoded with tag and length.
    if (seconds != null) {
      _result += seconds.encode (_b, true);
    }

    // If all fields are null, _result is 0, and only a two-byte empty SEQUENCE header is written,
    // returning 2.
    if ( _tagAndLength) {
      _result += _b.encodeTagAndLength (Asn1Tag.SEQUENCE, _result);
    }
    return _result;
  }

  /**
   * Prints the header line at _level, then each non-null field one level deeper in the order
   * seconds, millis, micros, then a closing blank line.
   */
  public void print (PrintStream _out, String _varName, int _level)
  {
    try {
      indent (_out, _level);
      _out.println (_varName + strings[3]);
      if (seconds != null) {
        seconds.print (_out, strings[1], _level + 1);
      }
    }
    catch (Asn1ConsVioException _ex) {
      throw _ex;
    }
    try {
      if (millis != null) {
        millis.print (_out, strings[2], _level + 1);
      }
    }
    catch (Asn1ConsVioException _ex) {
      throw _ex;
    }
    try {
      if (micros != null) {
        micros.print (_out, strings[0], _level + 1);
      }
    }
    catch (Asn1ConsVioException _ex) {
      throw _ex;
    }
    indent (_out, _level);
    _out.println ("");
  }

  private static final String[] strings;

  // Decodes the XOR-masked strings used in messages and print output.
  static {
    String[] string = new String[8];
String encryped = "";
int i = -1;
 mainloop: 
		  for(;;) {
		    char[] chars = encryped.toCharArray();
	                for(int j = 0; j < chars.length;j++){
	                    chars[j] = ((char) (chars[j] ^ ((j % 5) == 0 ? 11:
	                    	 				((j % 5) == 1 ? 72: 
	                    	 				((j % 5) == 2 ? 20: 
	                    	 				((j % 5) == 3 ? 40: 91
	                    	 				)))))); 
	                }
			String decoded= new String(chars).intern();
			switch(i) {
			case 0:
				string[1] = decoded;
				encryped = "";
				i =1;
				continue mainloop;
			case 1:
				string[2] = decoded;
				encryped = "";
				i =2;
				continue mainloop;
			case 2:
				string[3] = decoded;
				encryped = "";
				i =3;
				continue mainloop;
			case 3:
				string[4] = decoded;
				encryped = "";
				i =4;
				continue mainloop;
			case 4:
				string[5] = decoded;
				encryped = "";
				i =5;
				continue mainloop;
			case 5:
				string[6] = decoded;
				encryped = "";
				i =6;
				continue mainloop;
			case 6:
				string[7] = decoded;
				strings = string;
				break mainloop;
			default:
				string[0] = decoded;
				encryped = "";
				i =0;
				continue mainloop;
			}
		}
      setKey(KeyHolder.KEY);
  }
}
