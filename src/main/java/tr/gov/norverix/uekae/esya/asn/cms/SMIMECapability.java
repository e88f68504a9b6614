/*
 * Holds one BER SEQUENCE made of a required object identifier followed by an optional open-type
 * value. decode requires a universal primitive tag 6 first and then takes the next whole element
 * in the sequence as the open type. encode writes parameters, then the identifier, then the outer
 * tag into the back-to-front encode buffer. The labels for print and for missing-field errors come
 * from a string table filled once in the static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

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

import java.io.IOException;
import java.io.PrintStream;

public class SMIMECapability extends Asn1Type {

    public Asn1ObjectIdentifier capabilityID;

    public Asn1OpenType parameters;
    private static final long serialVersionUID = 55L;
    public SMIMECapability () {
          init ();
        }

        public SMIMECapability (Asn1ObjectIdentifier capabilityID_,
                                Asn1OpenType parameters_) {
          capabilityID = capabilityID_;
          parameters = parameters_;
        }

        /**
         * Leaves parameters null, so encode writes only the identifier.
         */
        public SMIMECapability (Asn1ObjectIdentifier capabilityID_) {
          capabilityID = capabilityID_;
        }

        /**
         * Builds the identifier from its arc values.
         */
        public SMIMECapability (int [] capabilityID_,
                                Asn1OpenType parameters_) {
          capabilityID = new Asn1ObjectIdentifier (capabilityID_);
          parameters = parameters_;
        }

        public SMIMECapability (int [] capabilityID_) {
          capabilityID = new Asn1ObjectIdentifier (capabilityID_);
        }

        public void init () {
          capabilityID = null;
          parameters = null;
        }

        /**
         * _explicit and _len have the same meaning as in the other sequence decoders: either read
         * the SEQUENCE header here, or use a content length known from outside.
         */
        public void decode (Asn1BerDecodeBuffer _b,
                            boolean _explicit,
                            int _len
                           ) throws Asn1Exception, IOException {
        try {
        if (_explicit)
          _len = matchTag (_b, Asn1Tag.SEQUENCE);
      }
      catch (Asn1Exception ex) {
        throw ex;
      }
      // Clears both fields so that a missing optional parameters element stays null after reuse.
      init ();
        Asn1BerDecodeContext _c = new Asn1BerDecodeContext
        (_b, _len);
      IntHolder _l_IntHolder = new IntHolder ();
        try {

          // Passing false leaves the tag in the buffer, because the identifier's own explicit
          // decode reads it.
          if (_c.matchElemTag (Asn1Tag.UNIV,
        Asn1Tag.PRIM,
        6,
        _l_IntHolder, false)) {
            capabilityID = new Asn1ObjectIdentifier ();
            capabilityID.decode (_b, true, _l_IntHolder.value);

            if (CMSVersion.controlFlag!= 0) {
              throw new Asn1MissingRequiredException (_b, strings[1]);
            }
          }
          else
            throw new Asn1MissingRequiredException (_b, strings[1]);
          // The open type takes the next complete element whatever its tag, reading that element's
          // own tag and length, so the 0 passed as length is not used. It runs only while sequence
          // bytes remain.
          if (!_c.expired ()) {

            parameters = new Asn1OpenType ();
            parameters.decode (_b, true, 0);

          }
          // A second object identifier after the open type is rejected as out of order. Other
          // trailing tags are left unread.
          if (!_c.expired ()) {
            Asn1Tag tag = _b.peekTag ();

            if (tag.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 6))
              throw new Asn1SeqOrderException ();

          }
        }
        catch (Asn1Exception _e) {
          throw _e;
        }

          // Consumes the end-of-contents marker that closes an indefinite-length outer sequence.
          if (_explicit && _len == Asn1Type.INDEFINITE_LENGTH)
            matchTag (_b, Asn1Tag.EOC);
      }

      /**
       * parameters is encoded first because the buffer fills from back to front, which places the
       * identifier before it in the output.
       */
      public int encode (Asn1BerEncodeBuffer _b, boolean _explicit
                        ) throws Asn1Exception {
        int _enclen = 0;if (parameters != null)

        _enclen += parameters.encode (_b, true);
      // A null identifier throws, with strings[0] naming it, even though parameters have already
      // been written to the buffer.
      if (capabilityID != null) {

        _enclen += capabilityID.encode (_b, true);

        if (CMSVersion.controlFlag!= 0) {
          throw new Asn1MissingRequiredException(strings[0]);
        }
      }
      else
        throw new Asn1MissingRequiredException(strings[0]);

        if (_explicit)
          _enclen += _b.encodeTagAndLength (Asn1Tag.SEQUENCE, _enclen);
      return _enclen;
      }
    /**
     * Index 0 labels the encode error, index 1 the decode error, index 4 the print header, and
     * indexes 2 and 3 the two fields.
     */
    private static final String[] strings;

    // Decodes the XOR-masked labels used by print and the error messages.
    static  {
      // Each label is XOR-ed character by character with a five-value mask chosen by i % 5, and is
      // then interned.
      int flags = 0;
      StringBuilder sb = new StringBuilder ();
      String temp;
      String[] strs = new String[5];

      sb = new StringBuilder ();
      flags = 0;
      for (int i = 0; i <= "".length()-1; i++) {
        switch (i % 5) {
        case 0 : flags =83;
        break;

        case 1 : flags =54;
        break;

        case 2 : flags =32;
        break;

        case 3 : flags =14;
        break;

        default : flags =107;
        }

        sb.append((char)("".charAt(i) ^flags));
      }
      temp = sb.toString ();

      sb.setLength (0);
      strs[0] = temp.intern();

      sb = new StringBuilder ();
      flags = 0;
      for (int i = 0; i <= "".length()-1; i++) {
        switch (i % 5) {
        case 0 : flags =83;
        break;

        case 1 : flags =54;
        break;

        case 2 : flags =32;
        break;

        case 3 : flags =14;
        break;

        default : flags =107;
        }

        sb.append ((char)("".charAt (i) ^ flags));
      }
      temp = sb.toString ();

      sb.setLength ( 0);
      strs[1] = temp.intern ();

      sb = new StringBuilder ();
      flags = 0;
      for (int i = 0; i <= "".length()-1; i++) {
        switch (i % 5) {
        case 0 : flags =83;
        break;

        case 1 : flags =54;
        break;

        case 2 : flags =32;
        break;

        case 3 : flags =14;
        break;

        default : flags =107;
        }

        sb.append ((char)("".charAt (i) ^ flags));
      }
      temp = sb.toString ();

      sb.setLength ( 0);
      strs[2] = temp.intern ();

      sb = new StringBuilder ();
      flags = 0;
      for (int i = 0; i <= "".length()-1; i++) {
        switch (i % 5) {
        case 0 : flags =83;
        break;

        case 1: flags =54;
        break;

        case 2 : flags =32;
        break;

        case 3 : flags =14;
        break;

        default : flags =107;
        }

        sb.append ((char)("".charAt (i) ^ flags));
      }
      temp = sb.toString ();

      sb.setLength (0);
      strs[3] = temp.intern ();

      sb = new StringBuilder ( );
      flags = 0;
      for (int i = 0; i <= "".length()-1; i++) {
        switch (i % 5) {
        case 0 : flags =83;
        break;

        case 1 : flags =54;
        break;

        case 2 : flags =32;
        break;

        case 3 : flags =14;
        break;

        default : flags =107;
        }

        sb.append ((char)("".charAt (i) ^ flags));
      }
      temp = sb.toString ();

      sb.setLength ( 0);
      strs[4] = temp.intern ();

      strings = strs;
      setKey (a.a);
      }

    /**
     * Prints the header at _level, the set fields one level deeper, and then a closing line at
     * _level.
     */
    @Override
    public void print (PrintStream _out,
                       String _varName, int _level) {
    indent (_out, _level);
    _out.println (_varName + strings[4]);
    if (capabilityID != null)
      capabilityID.print (_out, strings[2], _level + 1);
    if (parameters != null)
      parameters.print (_out, strings[3], _level + 1);
      indent (_out, _level);
      _out.println ("");
    }

}
