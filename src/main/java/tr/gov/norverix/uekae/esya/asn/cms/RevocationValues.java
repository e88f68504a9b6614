/*
 * Holds one BER SEQUENCE of three optional, context-tagged constructed components:
 * `_SeqOfCertificateList` under [0], `_SeqOfBasicOCSPResponse` under [1] and `OtherRevVals` under
 * [2]. decode reads them from a shared decode buffer in ascending tag order, taking each only if
 * its tag comes next, and checks that each one used exactly the length its wrapper declared.
 * encode writes them into the encode buffer from back to front, so each content comes before its
 * tag, and returns the byte count. print writes an indented dump of the fields that are set, using
 * labels built once in the static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class RevocationValues extends Asn1Type {

    /**
     * Component under context tag [0]. When null it is neither encoded nor printed, and the same
     * holds for the two fields below under [1] and [2].
     */
    public _SeqOfCertificateList crlVals;

    public _SeqOfBasicOCSPResponse ocspVals;

    public OtherRevVals otherRevVals;
    private static final long serialVersionUID = 55L;
    public RevocationValues () {
          init ();
        }

        /**
         * Does not call init, and any argument may be null to leave that component out of the
         * encoding.
         */
        public RevocationValues (_SeqOfCertificateList crlVals_,
                                 _SeqOfBasicOCSPResponse ocspVals_,
                                 OtherRevVals otherRevVals_) {
          crlVals = crlVals_;
          ocspVals = ocspVals_;
          otherRevVals = otherRevVals_;
        }

        public void init () {
          crlVals = null;
          ocspVals = null;
          otherRevVals = null;
        }

        /**
         * With _explicit true, the outer SEQUENCE tag and length are read first. Otherwise _len
         * must already hold the content length, which may be INDEFINITE_LENGTH.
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
        // Clears all fields so that components absent from this input stay null rather than
        // keeping values from an earlier decode on the same object.
        init ();
          // Bounds reading to _len bytes, so expired() reports when the sequence content is used
          // up.
          Asn1BerDecodeContext _c = new Asn1BerDecodeContext
          (_b, _len);
        IntHolder _l_IntHolder = new IntHolder ();

          try {

            // Passing true consumes the [0] tag and length only when [0] is the next tag, and
            // _l_IntHolder then holds the wrapper's content length.
            if (_c.matchElemTag (Asn1Tag.CTXT,
          Asn1Tag.CONS,
          0,
          _l_IntHolder, true)) {
              // Byte count before the inner decode, so the difference afterward is how many bytes
              // the component used.
              int _len_save_outer = _b.getByteCount ();

              {
crlVals = new _SeqOfCertificateList ();
// The inner value carries its own tag inside the [0] wrapper, hence explicit decoding.
crlVals.decode (_b, true, _l_IntHolder.value);
}int _consumed = _b.getByteCount () - _len_save_outer;

              try {

                // For example, a wrapper length of 20 with an inner decode that used 18 bytes
                // raises a length error. The check is skipped for indefinite length, whose end is
                // the end-of-contents marker read next.
                if (_consumed != _l_IntHolder.value
                    && _l_IntHolder.value != Asn1Type.INDEFINITE_LENGTH)
                  throw new Asn1InvalidLengthException ();
              }
              catch (Asn1Exception ex) {
                throw ex;
              }
              if (_l_IntHolder.value == Asn1Type.INDEFINITE_LENGTH)
                matchTag (_b, Asn1Tag.EOC);

            }

          // Same steps as for [0], now for [1]. When [0] was absent, crlVals stays null and this
          // tag is tried directly.
          if (_c.matchElemTag (Asn1Tag.CTXT,
          Asn1Tag.CONS,
          1,
          _l_IntHolder, true)) {
              int _len_save_outer = _b.getByteCount ();

              {
ocspVals = new _SeqOfBasicOCSPResponse ();
ocspVals.decode (_b, true, _l_IntHolder.value);
}int _consumed = _b.getByteCount () - _len_save_outer;

              try {

                if (_consumed != _l_IntHolder.value
                    && _l_IntHolder.value != Asn1Type.INDEFINITE_LENGTH)
                  throw new Asn1InvalidLengthException ();
              }
              catch (Asn1Exception ex) {
                throw ex;
              }
              if (_l_IntHolder.value == Asn1Type.INDEFINITE_LENGTH)
                matchTag (_b, Asn1Tag.EOC);

            }

          // Same steps for [2], the last optional component.
          if (_c.matchElemTag (Asn1Tag.CTXT,
          Asn1Tag.CONS,
          2,
          _l_IntHolder, true)) {
              int _len_save_outer = _b.getByteCount ();

              {
otherRevVals = new OtherRevVals ();
otherRevVals.decode (_b, true, _l_IntHolder.value);
}int _consumed = _b.getByteCount () - _len_save_outer;

              try {

                if (_consumed != _l_IntHolder.value
                    && _l_IntHolder.value != Asn1Type.INDEFINITE_LENGTH)
                  throw new Asn1InvalidLengthException ();
              }
              catch (Asn1Exception ex) {
                throw ex;
              }
              if (_l_IntHolder.value == Asn1Type.INDEFINITE_LENGTH)
                matchTag (_b, Asn1Tag.EOC);

            }

          // A [0], [1] or [2] tag still pending here means the fields came out of order, for
          // example [1] before [0], because each tag was tried only once in ascending order. Any
          // other tag is left unread.
          if (!_c.expired ()) {
              try {

                Asn1Tag tag = _b.peekTag ();

                if (tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 0))
                  throw new Asn1SeqOrderException ();

                if (tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 1))
                  throw new Asn1SeqOrderException ();

                if (tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 2))
                  throw new Asn1SeqOrderException ();

              }
              catch (Asn1Exception ex) {
                throw ex;
              }
            }
          // An indefinite-length outer sequence ends with an end-of-contents marker, which must be
          // consumed so the buffer lines up with the next value.
          if (_explicit && _len == Asn1Type.INDEFINITE_LENGTH)
            matchTag (_b, Asn1Tag.EOC);

        }
        catch (Asn1Exception _e) {
          throw _e;
        }
        }

        /**
         * The buffer fills from back to front, so the last field is encoded first and each tag and
         * length is written after its content. The result includes the outer header only when
         * _explicit is true.
         */
        public int encode (Asn1BerEncodeBuffer _b, boolean _explicit
                          ) throws Asn1Exception {
          int _enclen = 0;if (otherRevVals != null) {
int _seqlen = otherRevVals.encode (_b, true);

_enclen += _seqlen;

// The wrapper's length is exactly _seqlen, the inner encoding size. For example, 30 inner bytes
// get a [2] header with length 30, and the header bytes are added to _enclen as well.
_enclen += _b.encodeTagAndLength (Asn1Tag.CTXT,
Asn1Tag.CONS,
2,
_seqlen);
}
if (ocspVals != null) {
int _seqlen = ocspVals.encode (_b, true);

_enclen += _seqlen;

_enclen += _b.encodeTagAndLength (Asn1Tag.CTXT,
Asn1Tag.CONS,
1,
_seqlen);
}
if (crlVals != null) {
int _seqlen = crlVals.encode (_b, true);

_enclen += _seqlen;

_enclen += _b.encodeTagAndLength (Asn1Tag.CTXT,
Asn1Tag.CONS,
0,
_seqlen);
}

          // The outer length is the sum of every component, wrappers included.
          if (_explicit)
            _enclen += _b.encodeTagAndLength (Asn1Tag.SEQUENCE, _enclen);
        return _enclen;
        }
      /**
       * Labels read by print: index 1 is the header, and indexes 3, 0 and 2 name the three fields.
       */
      private static final String[] strings;

      // Decodes the XOR-masked labels used by print.
      static  {
        // Each label is built by XOR-ing every character with a mask that cycles through five
        // values by i % 5, and is then interned.
        int flags = 0;
        StringBuilder sb = new StringBuilder();
        String temp;
        String[] strs = new String[4];

        sb = new StringBuilder();
        flags = 0;
        for (int i = 0; i <= ""
                .length() - 1; i++) {
          switch (i % 5) {
          case 0 : flags = 92;
          break;

          case 1 : flags = 44;
          break;

          case 2 : flags = 112;
          break;

          case 3 : flags = 65;
          break;

          default : flags = 8;
          }

          sb.append ((char)(""
     .charAt (i) ^ flags));
        }
        temp = sb.toString ();

        sb.setLength ( 0);
        strs[0] = temp.intern ();

        sb = new StringBuilder ();
        flags = 0;
        for (int i = 0; i <= ""
                .length() - 1; i++) {
          switch (i % 5) {
          case 0 : flags = 92;
          break;

          case 1 : flags = 44;
          break;

          case 2 : flags = 112;
          break;

          case 3 : flags = 65;
          break;

          default : flags = 8;
          }

          sb.append ((char) (""
     .charAt (i) ^ flags));
        }
        temp = sb.toString ();

        sb.setLength (0);
        strs[1] = temp.intern ();

        sb = new StringBuilder ();
        flags = 0;
        for (int i = 0; i <= ""
                .length() - 1; i++) {
          switch (i % 5) {
          case 0 : flags = 92;
          break;

          case 1 : flags = 44;
          break;

          case 2 : flags = 112;
          break;

          case 3 : flags = 65;
          break;

          default : flags = 8;
          }

          sb.append ((char) (""
     .charAt (i) ^ flags));
        }
        temp = sb.toString ();

        sb.setLength (0);
        strs[2] = temp.intern ();

        sb = new StringBuilder ();
        flags = 0;
        for (int i = 0; i <= "".length()-1; i++) {
          switch (i % 5) {
          case 0 : flags = 92;
          break;

          case 1 : flags = 44;
          break;

          case 2 : flags = 112;
          break;

          case 3 : flags = 65;
          break;

          default : flags = 8;
          }

          sb.append ((char)(""
     .charAt (i) ^ flags));
        }
        temp = sb.toString ();

        sb.setLength (0);
        strs[3] = temp.intern ();

        strings = strs;
        setKey ((a.a));
        }

      /**
       * Writes the header at _level, each set field one level deeper, and then a closing line at
       * _level.
       */
      @Override
      public void print (PrintStream _out,
                         String _varName, int _level) {
        indent (_out, _level);
        _out.println (_varName + strings[1]);
        if (crlVals != null)
          crlVals.print (_out, strings[3], _level + 1);
        if (ocspVals != null)
        ocspVals.print (_out, strings[0], _level + 1);
        if (otherRevVals != null)
        otherRevVals.print (_out, strings[2], _level + 1);
        indent (_out, _level);
        _out.println ("");
      }

}
