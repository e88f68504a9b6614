/*
 * Holds, encodes and decodes a BER SEQUENCE of four required elements: an INTEGER version, a Name,
 * a SubjectPublicKeyInfo, and Attributes carried under a context-specific [0] constructed tag.
 * decode reads the elements in that order through a decode context bound to the sequence length,
 * and throws when one is missing or out of place. encode writes them last to first and then
 * prepends the SEQUENCE header, since each length is known only after its content is written. The
 * four public fields are the shared state, and both directions need all four to be non-null.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs10;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.Name;
import tr.gov.norverix.uekae.esya.asn.x509.SubjectPublicKeyInfo;

public class CertificationRequestInfo extends Asn1Type
{

  private static final long serialVersionUID = 55L;

  public Asn1Integer version;

  public Name subject;

  public SubjectPublicKeyInfo subjectPKInfo;

  /**
   * Encoded with an implicit [0] tag in place of its own, so its decode and encode run with
   * explicit set to false.
   */
  public Attributes attributes;

  public CertificationRequestInfo()
  {
    // Leaves all four fields null, so encode throws until each one is set.
    init();
  }

  public CertificationRequestInfo(Asn1Integer version_, Name subject_, SubjectPublicKeyInfo subjectPKInfo_, Attributes attributes_)
  {
    this.version = version_;
    this.subject = subject_;
    this.subjectPKInfo = subjectPKInfo_;
    this.attributes = attributes_;
  }

  public CertificationRequestInfo(long version_, Name subject_, SubjectPublicKeyInfo subjectPKInfo_, Attributes attributes_)
  {
    // Wraps the plain number, for example 0, in an Asn1Integer so that encode can write it as the
    // INTEGER element.
    this.version = new Asn1Integer(version_);
    this.subject = subject_;
    this.subjectPKInfo = subjectPKInfo_;
    this.attributes = attributes_;
  }

  public void init()
  {
    // Clears every field, and decode calls this before reading so values from an earlier decode
    // are not mixed with the new one.
    version = null;
    subject = null;
    subjectPKInfo = null;
    attributes = null;
  }

  public void decode(Asn1BerDecodeBuffer _buf, boolean _explicit, int _expTagLen) throws Asn1Exception, IOException
  {
    int implTagLen;

    try
    {
      // With _explicit, the SEQUENCE tag and length are read here and matchTag yields the content
      // length; otherwise the caller has already read the tag and passes that length in.
      implTagLen = (_explicit) ? matchTag(_buf, Asn1Tag.SEQUENCE) : _expTagLen;
    }
    catch (Asn1Exception e)
    {
      throw e;
    }

    init();

    // The context tracks how much of implTagLen has been used, which lets matchElemTag test each
    // element and expired tell whether content is left.
    Asn1BerDecodeContext _c = new Asn1BerDecodeContext(_buf, implTagLen);

    IntHolder holder = new IntHolder();
    // Elements must come in order: INTEGER (universal primitive 2), then two universal constructed
    // SEQUENCEs (16), then the [0] constructed attributes; any mismatch leads to a
    // missing-required error.
    if (_c.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, holder, false))
    {
      try
      {
        version = new Asn1Integer();
        version.decode(_buf, true, holder.value);
        if (_c.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, holder, false))
        {
          subject = new Name();
          subject.decode(_buf, true, holder.value);
          if (_c.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, holder, false))
          {
            subjectPKInfo = new SubjectPublicKeyInfo();
            subjectPKInfo.decode(_buf, true, holder.value);
            if (_c.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, holder, true))
            {
              // Attributes decode against the [0] length instead of a tag of their own, so the
              // bytes used are measured to check that length.
              int startPos = _buf.getByteCount();
              attributes = new Attributes();
              attributes.decode(_buf, false, holder.value);
              int decodedLen = _buf.getByteCount() - startPos;
              try
              {
                // For example, a [0] length of 10 with 12 bytes consumed fails, while an
                // indefinite length skips the check because no count was given.
                if ((decodedLen != holder.value) && (holder.value != Asn1Type.INDEFINITE_LENGTH)) throw new Asn1InvalidLengthException();
              } catch (Asn1Exception e) {
                throw e;
              }
              // If content remains, a tag equal to one of the four element tags means an element
              // is repeated or out of order; any other trailing tag is left unread and decode
              // returns.
              if (!_c.expired())
              {
                Asn1Tag tag;
                try
                {
                  tag = _buf.peekTag(); 
                } catch (Asn1Exception e) { throw e;
                }
                if ((tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2)) || 
                  (tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)) || 
                  (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0)))
                {
                  try {
                    throw new Asn1SeqOrderException();
                  }
                  catch (Asn1Exception e) {
                    throw e;
                  }
                }
                return;
              }
              return;
            }
            try {
              throw new Asn1MissingRequiredException(_buf, names[11]);
            }
            catch (Asn1Exception e) {
              throw e;
            }
          }try {
            throw new Asn1MissingRequiredException(_buf, names[12]);
          }
          catch (Asn1Exception e) {
            throw e;
          }
        }try {
          throw new Asn1MissingRequiredException(_buf, names[9]);
        }
        catch (Asn1Exception e) {
          throw e;
        }
      }catch (Asn1Exception e) {
        throw e;
      }

    }
    else
    {
      try
      {
        throw new Asn1MissingRequiredException(_buf, names[10]);
      } catch (Asn1Exception e) {
        throw e;
      }
    }
  }

  public int encode(Asn1BerEncodeBuffer _buf, boolean _explicit) throws Asn1Exception
  {
    int _totalLen = 0;

    // Fields are tested from attributes back to version because encoding runs last element first,
    // so a null attributes field is reported even when the others are also null.
    if (attributes != null)
    {
      int holdLen = attributes.encode(_buf, false);

      // Adds the [0] tag and its length octets around the attributes content; for example, 10
      // content bytes plus a one-byte tag and a one-byte length give 12.
      _totalLen += holdLen + _buf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, holdLen);
      if (subjectPKInfo != null)
      {
        _totalLen += subjectPKInfo.encode(_buf, true);
        if (subject != null)
        {
          _totalLen += subject.encode(_buf, true);
          if (version != null)
          {
            _totalLen += version.encode(_buf, true);
            if (_explicit)
            {
              // Only now is the full content length known; for example, 300 content bytes take a
              // tag byte plus three length bytes, for 304 in total.
              _totalLen += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalLen);
            }
            // The count returned includes the SEQUENCE header only when _explicit is true.
            return _totalLen;
          }try {
            throw new Asn1MissingRequiredException(names[7]);
          }
          catch (Asn1Exception e) {
            throw e;
          }
        }try {
          throw new Asn1MissingRequiredException(names[8]);
        }
        catch (Asn1Exception e) {
          throw e;
        }
      }try {
        throw new Asn1MissingRequiredException(names[5]); 
      } catch (Asn1Exception e) {
        throw e;
      }
    }
    try {
      throw new Asn1MissingRequiredException(names[6]); 
    } catch (Asn1Exception e) {
      throw e;
    }
  }

  public void print(PrintStream _out, String _varName, int _level)
  {
    try
    {
      indent(_out, _level);
      // Prints the header line at _level, then each non-null field one level deeper, skipping null
      // fields, and ends with an indented blank line.
      _out.println(_varName + names[4]);

      if (version != null)
        version.print(_out, names[3], _level + 1);
    }
    catch (Asn1MissingRequiredException e) {
      throw e;
    }
    try {
      if (subject != null)
        subject.print(_out, names[0], _level + 1);
    }
    catch (Asn1MissingRequiredException e) {
      throw e;
    }
    try {
      if (subjectPKInfo != null)
        subjectPKInfo.print(_out, names[2], _level + 1);
    }
    catch (Asn1MissingRequiredException e) {
      throw e;
    }
    try {
      if (attributes != null)
        attributes.print(_out, names[1], _level + 1);
    }
    catch (Asn1MissingRequiredException e)
    {
      throw e;
    }

    indent(_out, _level);
    _out.println("");
  }

  /**
   * Labels used for printing and for missing-required errors, looked up by index.
   */
  private static final String[] names = { "", "", "", "", "", "", "", "", "", "", "", "", "" };

  /**
   * Runs once when the class loads, so the call below is made before any instance is used.
   */
  static
  {
    // key required by the ASN.1 runtime
    setKey(a.a);
  }
}
