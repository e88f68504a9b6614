/*
 * Encodes and decodes, in BER, a SEQUENCE of two required parts: an issuer GeneralName and an
 * INTEGER serial number. decode resets both fields, then reads the issuer, which must start with
 * one of the context tags [0] to [8], and then the serial number, failing if either is absent.
 * encode writes the parts last-to-first and then optionally adds the SEQUENCE header, so it needs
 * both fields to be non-null first. print writes a labelled, indented dump that skips null fields.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

public class CertId extends Asn1Type {
  private static final long serialVersionUID = 55L;
  public static int flag;
  private static final String[] strings;
  static {
    int index;
    String[] srcStrings = { "", "", "", "", "", "", "", "" };
    String[] destArray = new String[8];
    char[] characters;
    // Each entry is stored XOR-masked with a repeating five-value key
    for( int n = 0; n < srcStrings.length; n++ ) {
      characters = srcStrings[n].toCharArray();
      for( index = 0; index < characters.length; index++) {
        switch( index % 5 ) {
          case 0: characters[index] ^= 91; break;
          case 1: characters[index] ^= 59; break;
          case 2: characters[index] ^= 87; break;
          case 3: characters[index] ^= 2; break;
          default: characters[index] ^= 9;
        }
      }
      destArray[n] = new String(characters).intern();
    }
    strings = destArray;
    setKey(a.a);
  }

  
  /**
   * Required in both directions: decode accepts only context-specific tags [0] to [8] here, each
   * in the form checked below.
   */
  public GeneralName issuer;
  public Asn1BigInteger serialNumber;
  
  
  /**
   * Both fields start as null, so an object made this way fails encode until issuer and
   * serialNumber are set.
   */
  public CertId() {
    init();
  }
  
  
  public CertId(
    GeneralName issuer_,
    Asn1BigInteger serialNumber_
  ) {
    issuer = issuer_;
    serialNumber = serialNumber_;
  }
  
  
  public void init() {
    issuer = null;
    serialNumber = null;
  }
  
  public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLength)
    throws Asn1Exception, IOException {
    int len;
    try {
      len = explicit ? matchTag( buf, Asn1Tag.SEQUENCE ) : implicitLength;
    }
    
    catch( Asn1Exception e ) {
      throw e;
    }
    // Clearing the fields first keeps a reused object from holding values from an earlier decode
    // if this one fails part way.
    init();
    Asn1BerDecodeContext context = new Asn1BerDecodeContext( buf, len );
    IntHolder lenHolder = new IntHolder();
    // An empty SEQUENCE body means the issuer is missing, so decoding stops with a
    // missing-required error before the serial number is checked.
    if( !context.expired() ) {
      Asn1Tag nextTag = buf.peekTag();
      try {
        if( nextTag.equals( Asn1Tag.CTXT, Asn1Tag.CONS, 0 )
          || nextTag.equals( Asn1Tag.CTXT, Asn1Tag.PRIM, 1 )
          || nextTag.equals( Asn1Tag.CTXT, Asn1Tag.PRIM, 2 )
          || nextTag.equals( Asn1Tag.CTXT, Asn1Tag.CONS, 3 )
          || nextTag.equals( Asn1Tag.CTXT, Asn1Tag.CONS, 4 )
          || nextTag.equals( Asn1Tag.CTXT, Asn1Tag.CONS, 5 )
          || nextTag.equals( Asn1Tag.CTXT, Asn1Tag.PRIM, 6 )
          || nextTag.equals( Asn1Tag.CTXT, Asn1Tag.PRIM, 7 )
          || nextTag.equals( Asn1Tag.CTXT, Asn1Tag.PRIM, 8 ) ) {
          issuer = new GeneralName();
          // lenHolder.value is still 0 here, but because explicit is true GeneralName reads its
          // own tag and length from the buffer.
          issuer.decode( buf, true, lenHolder.value );
        }
        
        else
          throw new Asn1MissingRequiredException( buf, strings[5] );
      }
      
      catch( Asn1Exception e ) {
        throw e;
      }
    }
    else
      throw new Asn1MissingRequiredException( buf, strings[4] );
    try {
      // The serial number must be the next element, a universal primitive INTEGER (tag 2);
      // anything else is reported as missing.
      if( context.matchElemTag( Asn1Tag.UNIV, Asn1Tag.PRIM, 2, lenHolder, false ) ) {
        serialNumber = new Asn1BigInteger();
        serialNumber.decode( buf, true, lenHolder.value );
      }
      
      else
        throw new Asn1MissingRequiredException( buf, strings[3] );
    }
    
    catch( Asn1Exception e ) {
      throw e;
    }
    // If a second INTEGER is left inside the sequence, it is rejected as an ordering error; other
    // leftover content is not checked here.
    if( !context.expired() ) {
      Asn1Tag lookAheadTag = buf.peekTag();
      try {
        if( lookAheadTag.equals( Asn1Tag.UNIV, Asn1Tag.PRIM, 2 ) )
          throw new Asn1SeqOrderException();
      }
      
      catch( Asn1Exception e ) {
        throw e;
      }
    }
  } // decode
  
  
  public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
    throws Asn1Exception {
    int dataLen = 0;
    try {
      // Parts are written in reverse, serial number before issuer, because the encode buffer grows
      // from its end, so the decoded order is issuer then serial number.
      if( serialNumber != null ) {
        dataLen += serialNumber.encode( buf, true );
        if( issuer != null ) {
          dataLen += issuer.encode( buf, true );
        }
        
        else
          throw new Asn1MissingRequiredException( strings[7] );
      } else
        throw new Asn1MissingRequiredException( strings[6] );
    }
    
    catch( Asn1Exception e ) {
      throw e;
    }
    // The header goes before the content already written; for example, 20 content bytes gain tag
    // 0x30 and length 0x14, and 22 is returned.
    if( explicit ) {
      dataLen += buf.encodeTagAndLength( Asn1Tag.SEQUENCE, dataLen );
    }
    return dataLen;
  }
  
  
  /**
   * Nested fields are printed one indent level deeper, and a null field is skipped rather than
   * treated as an error.
   */
  public void print(PrintStream _out, String _varName, int _level) {
    
    indent( _out, _level );
    _out.println( _varName + strings[2] );
    try {
      if( issuer != null )
        issuer.print( _out, strings[0], _level + 1 );
    }
    
    catch( Asn1MissingRequiredException mre ) {
      throw mre;
    }
    try {
      if( serialNumber != null )
        serialNumber.print( _out, strings[1], _level + 1 );
    }
    
    catch( Asn1MissingRequiredException mre ) {
      throw mre;
    }
    indent( _out, _level );
    _out.println( "" );
  }

}
