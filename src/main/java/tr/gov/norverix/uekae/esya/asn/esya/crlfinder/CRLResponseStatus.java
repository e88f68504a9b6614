/*
 * Models an ASN.1 ENUMERATED status that allows four codes, 0 to 3, each backed by one shared
 * instance that valueOf and the named accessors return. valueOf is the mapping from decoded
 * integers, used by CRLResponse.decode and the nested Decoder, and it rejects any other code.
 * encode repeats the same range check before delegating to Asn1Enumerated. toString and print take
 * their text from statusNames, a six-entry table that a static initializer fills once. CRLResponse
 * reads checksDisabled, a global flag, on both encode and decode.
 */
package tr.gov.norverix.uekae.esya.asn.esya.crlfinder;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecoder;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Enumerated;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidEnumException;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class CRLResponseStatus
    extends Asn1Enumerated
{
  /**
   * These are the numeric codes written on the wire; changing one changes the encoding.
   */
  public static final int _SUCCESSFUL = 0;
  public static final int _NORESULT = 1;
  public static final int _MALFORMEDREQUEST = 2;
  public static final int _INTERNALERROR = 3;
  /**
   * One instance per code is created at class load and returned by the accessors and valueOf.
   */
  protected static final CRLResponseStatus _successful = new CRLResponseStatus(_SUCCESSFUL);
  protected static final CRLResponseStatus _noResult = new CRLResponseStatus(_NORESULT);
  protected static final CRLResponseStatus _malformedRequest = new
      CRLResponseStatus(_MALFORMEDREQUEST);
  protected static final CRLResponseStatus _internalError = new CRLResponseStatus(_INTERNALERROR);

  /**
   * Protected, so outside callers get instances from the accessors or valueOf; a subclass can
   * still pass any int, which encode then checks.
   */
  protected CRLResponseStatus(int value)
  {
    super(value);
  }

  public static CRLResponseStatus successful()
  {
    return _successful;
  }

  public static CRLResponseStatus noResult()
  {
    return _noResult;
  }

  public static CRLResponseStatus malformedRequest()
  {
    return _malformedRequest;
  }

  public static CRLResponseStatus internalError()
  {
    return _internalError;
  }

  /**
   * For example, valueOf(2) returns malformedRequest(), while valueOf(4) or valueOf(-1) reaches
   * default and throws Asn1InvalidEnumException.
   */
  public static CRLResponseStatus valueOf(int _value)
      throws Asn1InvalidEnumException
  {
    try {
      switch (_value)
      {
        case _SUCCESSFUL:
          return successful();
        case _NORESULT:
          return noResult();
        case _MALFORMEDREQUEST:
          return malformedRequest();
        case _INTERNALERROR:
          return internalError();
        default:
          break;
      }
      throw new Asn1InvalidEnumException(_value);
    }
    catch (Asn1InvalidEnumException _e) {
      throw _e;
    }
  }

  /**
   * A value outside 0 to 3 throws here before anything is written to encodeBuf.
   */
  public int encode(Asn1BerEncodeBuffer encodeBuf, boolean explicit)
      throws Asn1Exception
  {
    try {
      if ( ((value != _SUCCESSFUL) && (value != _NORESULT)
            && (value != _MALFORMEDREQUEST) && (value != _INTERNALERROR)))
      {
        throw new Asn1InvalidEnumException(value);
      }
    }
    catch (Asn1Exception _e) {
      throw _e;
    }
    return super.encode(encodeBuf, explicit);
  }

  public int getValue()
  {
    return value;
  }

  /**
   * Codes 0, 1, 2 and 3 map to slots 1, 4, 3 and 5; any other code falls out of the switch to slot
   * 2; slot 0 is the print separator. For example, internalError (3) returns statusNames[5].
   */
  public String toString()
  {
    try {
      switch (value)
      {
        case _SUCCESSFUL:
          return statusNames[1];
        case _NORESULT:
          return statusNames[4];
        default:
          break;
        case _MALFORMEDREQUEST:
          return statusNames[3];
        case _INTERNALERROR:
          return statusNames[5];
      }
      return statusNames[2];
    }
    catch (Asn1InvalidEnumException _e) {
      throw _e;
    }
  }

  /**
   * Prints the name, the statusNames[0] separator and toString on one indented line.
   */
  public void print(PrintStream _out, String _varName, int _level)
  {
    indent(_out, _level); _out.println(_varName + statusNames[0] + toString());
  }

  private static final long serialVersionUID = 55L;
  /**
   * Public, static and mutable, so one setting affects every instance; while it is true,
   * CRLResponse encode and decode throw Asn1MissingRequiredException.
   */
  public static boolean checksDisabled = false;

  /**
   * Lets generic asn1j code decode a status without knowing its type; it goes through valueOf, so
   * the same range check applies.
   */
  public static class Decoder
      implements Asn1BerDecoder
  {
    public Asn1Type decode(Asn1BerDecodeBuffer decBuf, boolean explicit,
                           int length)
        throws Asn1Exception, IOException
    {
      return CRLResponseStatus.valueOf(decBuf.decodeEnumValue(explicit, length));
    }
  }

  /**
   * The Decoder holds no state, so one shared instance serves all callers.
   */
  public static final Decoder DECODER = new Decoder();
  private static final String[] statusNames;

  // Decodes the XOR-masked status strings
  static
  {
    // Six slots, matching the indexes 0 to 5 used by toString and print.
    String[] strings = new String[6];
    int index = 0;
    // The type state picks the slot: -1 fills slot 0, types 0 to 3 fill slots 1 to 4, and type 4
    // fills slot 5 and leaves the loop.
    int type = -1;
    String string = "";
    decoding:
    do
    {
      char[] prepare = string.toCharArray();
      int slen = prepare.length;
      // step walks the characters while i counts passes; the current string ends once step reaches
      // its length.
      for (int i = 0, step = 0, max = slen, mask = 0; ; i++)
      {
        int flag;
        if (i >= 1 || max == 0)
          flag = 1;
        else
          flag = 0;
        if (flag != 0 ? max <= step : false)
        {
          String assemble = new String(prepare);
          assemble = assemble.intern();
          switch (type)
          {
            case 0:
              strings[index] = assemble;
              index = 2;
              type = 1;
              string = "";
              break;
            case 1:
              strings[index] = assemble;
              index = 3;
              type = 2;
              string = "";
              break;
            case 2:
              strings[index] = assemble;
              index = 4;
              type = 3;
              string = "";
              break;
            case 3:
              strings[index] = assemble;
              index = 5;
              type = 4;
              string = "";
              break;
            case 4:
              strings[index] = assemble;
              break decoding;
            default:
              strings[index] = assemble;
              index = 1;
              type = 0;
              string = "";
              break;
          }
          break;
        }

        char ch = prepare[step];
        // The mask cycles with period five, so position 6 uses the case-1 mask 94.
        switch (step % 5)
        {
          case 0:
            mask = 17;
            break;
          case 1:
            mask = 94;
            break;
          case 2:
            mask = 116;
            break;
          case 3:
            mask = 59;
            break;
          default:
            mask = 103;
            break;
        }
        // XOR with the same mask restores the input.
        int point = ch ^ mask;
        prepare[step] = (char)point;
        step = step + 1;
      }
    }
    while (true);
    // Assigned only after all six slots are set, so toString and print never see a partly filled
    // table.
    statusNames = strings;
    setKey(a.a);
  }
}
