/*
 * Encodes and decodes, in BER, a SEQUENCE OF CertReqMsg that must hold at least one element.
 * decode reads elements until the enclosing length is used up and then enforces that minimum.
 * encode checks the same minimum and writes elements last-to-first before the optional SEQUENCE
 * header.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class CertReqMessages extends Asn1Type {
  private static final long serialVersionUID = 55L;
  private static final String[] strings;
  static {
    int index;
    String[] srcStrings = { "", "" };
    String[] destArray = new String[2];
    char[] characters;
    // Each entry is stored XOR-masked with a repeating five-value key
    for( int n = 0; n < srcStrings.length; n++ ) {
      characters = srcStrings[n].toCharArray();
      for( index = 0; index < characters.length; index++) {
        switch( index % 5 ) {
          case 0: characters[index] ^= 62; break;
          case 1: characters[index] ^= 54; break;
          case 2: characters[index] ^= 72; break;
          case 3: characters[index] ^= 37; break;
          default: characters[index] ^= 36;
        }
      }
      destArray[n] = new String(characters).intern();
    }
    strings = destArray;
    setKey(a.a);
  }
  
  
  /**
   * null after the no-arg constructor; encode and getLength need it set.
   */
  public CertReqMsg[] elements;
  
  
  public CertReqMessages() {
    elements = null;
  }
  
  
  /**
   * Every slot starts null and must be filled before encode, which calls encode on each element.
   */
  public CertReqMessages(int numRecords) {
    elements = new CertReqMsg[numRecords];
  }
  
  
  public CertReqMessages(CertReqMsg[] elements_) {
    elements = elements_;
  }
  
  
  public int getLength() {
    return elements.length;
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
    // The number of elements is unknown until the content length is used up, so they are collected
    // in a list and copied to an array afterwards.
    LinkedList list = new LinkedList();
    Asn1BerDecodeContext seqOfContext = new Asn1BerDecodeContext( buf, len );
    while( !( seqOfContext.expired() ) ) {
      CertReqMsg element = new CertReqMsg();
      // Each element reads its own tag and length; the loop ends when the context's byte count has
      // been consumed.
      element.decode( buf, true, 0 );
      list.add( element );
    }
    try {
      elements = new CertReqMsg[list.size()];
      list.toArray( elements );
      // The size-one minimum is checked only after reading, so an empty SEQUENCE OF is consumed
      // and then rejected.
      if( elements.length < 1 )
        throw new Asn1ConsVioException( strings[1], elements.length );
    }
    
    catch( Asn1Exception e ) {
      throw e;
    }
  } // decode
  
  
  public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
    throws Asn1Exception {
    int dataLen = 0;
    try {
      if( elements.length < 1 )
        throw new Asn1ConsVioException( strings[0], elements.length );
      int cnt = 0;
      // Reverse order suits the buffer, which grows from its end: with three elements, indices 2,
      // 1, 0 are written and decode yields 0, 1, 2.
      for( cnt = elements.length - 1; cnt >= 0; cnt-- ) {
        dataLen += elements[cnt].encode( buf, true );
      }
    }
    
    catch( Asn1Exception e ) {
      throw e;
    }
    if( explicit ) {
      dataLen += buf.encodeTagAndLength( Asn1Tag.SEQUENCE, dataLen );
    }
    return dataLen;
  }
  
  
  /**
   * Each element is printed at the same level under a name built from _varName and its index;
   * nothing is printed when elements is null.
   */
  public void print(PrintStream _out, String _varName, int _level) {
    
    String cName;
    int i;
    if( elements != null ) {
      for( i = 0; i < elements.length; i++ ) {
        cName = _varName + "" + i + "";
        elements[i].print( _out, cName, _level );
      }
    }
  }

}
