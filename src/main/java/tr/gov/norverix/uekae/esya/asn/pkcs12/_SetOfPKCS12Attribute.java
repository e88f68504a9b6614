/*
 * Holds a SET OF PKCS12Attribute values as an array and converts it to and from BER through the
 * asn1j runtime. decode reads attributes one after another until the set's declared length is used
 * up, collects them in a list, then fixes them into elements. encode writes them into a buffer
 * that fills from its end, so it walks the array backwards. print writes each element under an
 * indexed name.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs12;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class _SetOfPKCS12Attribute extends Asn1Type {
  private static final long serialVersionUID = 55L;
  /**
   * Replaced on each decode. An empty set decodes to a zero-length array. Null is only the
   * no-argument constructor's state, which print tolerates but encode does not.
   */
  public PKCS12Attribute[] elements;
  
  public  _SetOfPKCS12Attribute () {
    super ();
    elements = null;
  }
  public  _SetOfPKCS12Attribute (int numRecords) {
    super ();
    // Slots start as null and must all be filled before encode, which calls encode on each one.
    elements = new PKCS12Attribute[numRecords];
    
  }
  public  _SetOfPKCS12Attribute (PKCS12Attribute[] elements_) {
    super ();
    // The given array is stored as is, so later changes to it show through this object.
    elements = elements_;
  }
  
  public  void decode
    (Asn1BerDecodeBuffer _bb, boolean _explicit, int implicitLength)
    throws Asn1Exception, IOException {
    
    int _decl_len;
    
    if (_explicit) {
      _decl_len = matchTag
        (_bb, Asn1Tag.SET);
    }
    else
      _decl_len = implicitLength;

    // A list is used because the element count is unknown until the content has been read.
    java.util.List        _v_elements = new LinkedList ();
    Asn1BerDecodeContext _bdc = new Asn1BerDecodeContext
      (_bb, _decl_len);

    while (! _bdc.expired ()) {
      PKCS12Attribute _v_elements_el =
        new PKCS12Attribute  ();
      
      _v_elements_el.decode (_bb, true, 0);
      _v_elements.add (_v_elements_el);
      if (PKCS12Attribute.stopLoop) break;
    }
    
    // Copy variable-size embedded type array to fixed-size member variable
    elements = new PKCS12Attribute [_v_elements.size()];
    _v_elements.toArray (elements);
    
    // an indefinite length is closed by an end-of-contents tag
    if (_explicit && _decl_len == Asn1Type.INDEFINITE_LENGTH)
      matchTag (_bb, Asn1Tag.EOC);
  }
  
  public  int encode
    (Asn1BerEncodeBuffer _bb, boolean _explicit)
    throws Asn1Exception {
    
    int _total_len = 0;
    
    // Going from the last index down makes the finished bytes come out in array order. For
    // example, [A, B] has B written first and then A in front of it.
    for (int _el_ = elements.length-1; _el_ >= 0; _el_--) {
      _total_len += elements[_el_].encode
        (_bb, true);
      if (PKCS12Attribute.stopLoop) break;
    }
    
    if (_explicit) {
      // The length passed here is the sum of the element encodings, so the SET header covers
      // exactly those bytes.
      _total_len += _bb.encodeTagAndLength
        (Asn1Tag.SET, _total_len);
    }
    
    return _total_len;
  }
  
  @Override
  public  void print (PrintStream _out, String _varName, int _level) {
    if (elements != null) {
      for (int _el_ = 0; _el_ < elements.length; _el_++) {
        String _namex = _varName + "[" + _el_ + "]";
        elements[_el_].print (_out, _namex, _level);
        if (PKCS12Attribute.stopLoop) break;
      } // for
    } // if
  }
  static { setKey(a.a); }
}
