/*
 * Holds a required publication action and an optional list of publication entries, and converts
 * them to and from a BER SEQUENCE. The action is a universal INTEGER and the list a universal
 * SEQUENCE, so decode tells the members apart by universal tag and not by context tags. A missing
 * action fails in decode and in encode, while a null list is simply left out. Encode writes the
 * list before the action because the buffer fills from its end. Print writes the action and then
 * the list, one level deeper.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class PKIPublicationInfo extends Asn1Type
{
    private static final long serialVersionUID = 55L;
    /**
     * Required: decode fails without it, and encode throws when it is null.
     */
    public PKIPublicationInfo_action action;
    /**
     * Optional; null means the SEQUENCE OF member is absent.
     */
    public PKIPublicationInfo_pubInfos pubInfos;

    public PKIPublicationInfo() {
        this.init();
    }

    /**
     * The long overloads below wrap the raw value in a new action object, so callers can pass 0 or
     * 1 directly.
     */
    public PKIPublicationInfo(PKIPublicationInfo_action action_, PKIPublicationInfo_pubInfos pubInfos_) {
        this.action = action_;
        this.pubInfos = pubInfos_;
    }

    public PKIPublicationInfo(PKIPublicationInfo_action action_) {
        this.action = action_;
    }

    public PKIPublicationInfo(long action_, PKIPublicationInfo_pubInfos pubInfos_) {
        this.action = new PKIPublicationInfo_action(action_);
        this.pubInfos = pubInfos_;
    }

    public PKIPublicationInfo(long action_) {
        this.action = new PKIPublicationInfo_action(action_);
    }

    public void init() {
        this.action = null;
        this.pubInfos = null;
    }

    /**
     * When explicit is true, the outer SEQUENCE header is read here and its length bounds the
     * members; otherwise implicitLen must give that length.
     */
    public void decode(Asn1BerDecodeBuffer _decodeBuf, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        if(explicit)
            implicitLen = matchTag (_decodeBuf, Asn1Tag.SEQUENCE);
        // Reset so that a second decode into the same object does not keep an old pubInfos when
        // the new input lacks one.
        init();

        Asn1BerDecodeContext lv_ctx;
        lv_ctx = new Asn1BerDecodeContext(_decodeBuf, implicitLen);
        IntHolder lenHolder = new IntHolder();

        // The tag is only matched here with its last argument false, and the member's own decode
        // is called with explicit true to read that same tag and its length.
        if (lv_ctx.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, lenHolder, false)) {
            action = new PKIPublicationInfo_action();
            action.decode(_decodeBuf, true, lenHolder.value);            
        }
        else
        {
            // The action must come first; any other first element, or an empty SEQUENCE, ends
            // decoding with a missing-required error.
            throw new Asn1MissingRequiredException
            (_decodeBuf, strings[0]);
        }
        if (lv_ctx.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
            pubInfos = new PKIPublicationInfo_pubInfos();
            pubInfos.decode(_decodeBuf, true, lenHolder.value);            
        }

        // A second INTEGER or SEQUENCE remaining after both slots means a duplicate or misordered
        // member.
        if (lv_ctx.expired() == false) {
            Asn1Tag tag_ = _decodeBuf.peekTag();
            if (tag_.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2) || tag_.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)) {
                throw new Asn1SeqOrderException();
            }
        }

    }

    /**
     * Members are written last to first, pubInfos and then action, so the output reads action
     * first; each writes its own tag because explicit is true.
     */
    public int encode(Asn1BerEncodeBuffer _encodeBuf, boolean explicit) throws Asn1Exception {
        int _bytesEncoded = 0;
        int _totalBytes = 0;

        if (pubInfos != null) {
            _bytesEncoded = pubInfos.encode(_encodeBuf, true);
            _totalBytes += _bytesEncoded;
        }

        if (action != null) {
            _bytesEncoded = action.encode(_encodeBuf, true);
            _totalBytes += _bytesEncoded;
        }
        else
        {
            // Thrown after pubInfos may already be in the buffer, so a failed call can leave
            // partial output behind.
            throw new Asn1MissingRequiredException(strings[1]);
        }

        // The SEQUENCE length is the sum of both members' encoded sizes, known only once they are
        // written.
        if (explicit) {
            _totalBytes += _encodeBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalBytes);
        }
        return _totalBytes;
    }

    /**
     * The action prints before the list, matching the decoded order, each one indent level deeper
     * than this object's header line.
     */
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + strings[2]);
        if(action != null)
        {
            action.print(_out, strings[4], _level+1);
        }
        if(pubInfos != null)
        {
            pubInfos.print(_out, strings[3], _level+1);
        }
        indent(_out, _level);
        _out.println("");
    }

    private static final String[] strings;

    static
    {
        // Labels for decode errors, encode errors and print are built once at class load, before
        // setKey runs.
        strings = new String[] { unmask(""), unmask(""), unmask(""), unmask(""), unmask("") };
        setKey(a.a);
    }

    // Masked string literals are XORed with a repeating five-value key.
    private static String unmask(String masked)
    {
        char[] cs = masked.toCharArray();
        for (int j = 0; j < cs.length; j++)
        {
            int key;
            switch (j % 5)
            {
                case 0:
                    key = 2;
                    break;
                case 1:
                    key = 87;
                    break;
                case 2:
                    key = 113;
                    break;
                case 3:
                    key = 106;
                    break;
                default:
                    key = 48;
                    break;
            }
            cs[j] = (char) (cs[j] ^ key);
        }
        // Interning makes equal results share one String instance.
        return new String(cs).intern();
    }

}
