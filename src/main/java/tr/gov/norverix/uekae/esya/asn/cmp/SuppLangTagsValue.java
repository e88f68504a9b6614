/*
 * Wraps a SEQUENCE OF UTF8String as a public array of Asn1UTF8String and moves it between that
 * array and BER using the runtime's decode, encode and print hooks. decode collects strings into a
 * list until the length-bounded context expires and then swaps in a fresh array. encode walks the
 * array in reverse and adds the SEQUENCE header only when asked for an explicit tag.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1UTF8String;

public class SuppLangTagsValue extends com.objsys.asn1j.runtime.Asn1Type
{
  private static final long serialVersionUID = 55L;


  /**
   * The no-argument constructor leaves this null; fill it before calling getLength or encode,
   * which read its length without a check.
   */
  public Asn1UTF8String[] elements;

  static {
    setKey(a.a);
  }

  public SuppLangTagsValue()
  {
    elements = null;
  }

  public SuppLangTagsValue(int n)
  {
    elements = new Asn1UTF8String[n];
  }

  public SuppLangTagsValue(Asn1UTF8String[] new_elements)
  {
    elements = new_elements;
  }



  public int getLength()
  {
    return elements.length;
  }

  public void decode(Asn1BerDecodeBuffer _bb, boolean _explicit, int _len)
    throws Asn1Exception, java.io.IOException
  {
    Asn1BerDecodeContext _c;
    if (_explicit) {
      try {
        // With an explicit tag, the outer SEQUENCE header is matched and its length bounds the
        // loop below; otherwise the caller's _len does.
        _c = new Asn1BerDecodeContext(_bb, matchTag(_bb, Asn1Tag.SEQUENCE));
      }
      catch (Asn1Exception _ex) {
        throw _ex;
      }
    }
    else {
      _c = new Asn1BerDecodeContext(_bb, _len);
    }
    java.util.LinkedList _list;

  _list = new java.util.LinkedList();
  while (! _c.expired()) {
    Asn1UTF8String _var;
    _var = new Asn1UTF8String();
    _var.decode(_bb, true, 0 /*NOTUSED*/);
    _list.add(_var);
  }
  elements = new Asn1UTF8String[_list.size()];
  _list.toArray(elements);

  }

  public int encode(Asn1BerEncodeBuffer _bb, boolean _explicit)
    throws Asn1Exception
  {
    int _enclen = 0;
    int i;

    // Reverse order is needed because the buffer grows toward its front; the returned total counts
    // every element plus, when explicit, the header bytes.
    for (i = elements.length - 1; i >= 0; i--) {
      _enclen += elements[i].encode(_bb, true);
    }


    if (_explicit) {
      _enclen += _bb.encodeTagAndLength(com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE, _enclen);
    }
    return _enclen;
  }

  public void print(java.io.PrintStream _out, String _varName, int _level)
  {
    if (elements != null)
      for (int i = 0; i < elements.length; i++) {
        String _name;
        // Labels run var[0], var[1] and so on, each printed at the parent's own indent level.
        _name = _varName + "[" + i + "]";
        elements[i].print(_out, _name, _level);
      }
  }

}
