/*
 * Models an ASN.1 SEQUENCE of two required GeneralName values, service and ident, plus an optional
 * OCTET STRING authInfo, with BER decoding, BER encoding and indented printing. decode reads the
 * three elements in order from a buffer, encode writes them into an encode buffer in reverse and
 * wraps them in a SEQUENCE header, and print walks the same fields. Messages and labels come from
 * a static string table built once at class load. decode and encode also read the shared
 * IssuerSerial.controlFlag, and when it is true each throws a missing-required exception right
 * after a required field is handled.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

/**
 *
 * This class corresponds to ASN.1 type SvceAuthInfo 
 */
public class SvceAuthInfo extends Asn1Type {


	private static final long serialVersionUID = 0x37;

	/**
	 * Ten entries indexed 0 to 9: decode uses 2 to 5, encode uses 0 and 1, and print uses 6 to 9.
	 */
	private static final String strings[];

    // decodes the string table; every character is XOR-ed with a five-value rolling key
    static {

        String _deftbl[] = new String[10];
        int _defidx = 0;
        String _defstr = "";
        // Starting at -1 sends the first pass to the default branch. Each pass stores its string
        // at _defidx and then picks the next slot, so slots 0 to 9 are filled in turn, and state 8
        // ends the loop after slot 9.
        int _defstate = -1;
        char _defchs[];
        int _deflen;
        int _defix;
        decoding:
        do
        {
            _defchs = _defstr.toCharArray();
            _deflen = _defchs.length;
            _defix = 0;
            while(_deflen > _defix)
            {
                // The position modulo 5 picks the key value, so characters 0 and 5 share one
                // value, characters 1 and 6 the next, and so on.
                switch(_defix % 5)
                {
                case 0:
                    _defchs[_defix] = (char)(_defchs[_defix] ^ 0x27);
                    break;

                case 1:
                    _defchs[_defix] = (char)(_defchs[_defix] ^ 0x3e);
                    break;

                case 2:
                    _defchs[_defix] = (char)(_defchs[_defix] ^ 0x2a);
                    break;

                case 3:
                    _defchs[_defix] = (char)(_defchs[_defix] ^ 0x44);
                    break;

                default:
                    _defchs[_defix] = (char)(_defchs[_defix] ^ 0x40);
                    break;
                }
                _defix += 1;
            }

            // intern() makes each entry the JVM's canonical instance of that text.
            _deftbl[_defidx] = new String(_defchs).intern();
            switch(_defstate)
            {

            default:
                _defidx = 1;
                _defstr = "";
                break;

            case 0:
                _defidx = 2;
                _defstr = "";
                break;

            case 1:
                _defidx = 3;
                _defstr = "";
                break;

            case 2:
                _defidx = 4;
                _defstr = "";
                break;

            case 3:
                _defidx = 5;
                _defstr = "";
                break;

            case 4:
                _defidx = 6;
                _defstr = "";
                break;

            case 5:
                _defidx = 7;
                _defstr = "";
                break;

            case 6:
                _defidx = 8;
                _defstr = "";
                break;

            case 7:
                _defidx = 9;
                _defstr = "";
                break;

            case 8:
                break decoding;
            }
            _defstate++;
        } while(true);
        strings = _deftbl;
        setKey(KeyHolder.SecretKeyHolder);
    }

    /**
     * Required; decode fills it from the first element, and encode fails while it is null.
     */
    public GeneralName service;
    public GeneralName ident;
    /**
     * Optional; null means the element is absent, and encode then writes nothing for it.
     */
    public Asn1OctetString authInfo;

    public SvceAuthInfo() {
        // All fields start null, so encode fails until service and ident are set.
        init();
    }

    public SvceAuthInfo(GeneralName service, GeneralName ident, Asn1OctetString authInfo) {
        this.service = service;
        this.ident = ident;
        this.authInfo = authInfo;
    }

    /**
     * authInfo stays null, so the encoding carries no OCTET STRING.
     */
    public SvceAuthInfo(GeneralName service, GeneralName ident) {
        this.service = service;
        this.ident = ident;
    }

    public SvceAuthInfo(GeneralName service, GeneralName ident, byte authInfo[]) {
        this.service = service;
        this.ident = ident;
        this.authInfo = new Asn1OctetString(authInfo);
    }

	public void init() {
        service = null;
        ident = null;
        authInfo = null;
    }

    @Override
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        // Read once, so the whole pass uses a single value of the shared flag.
        boolean controlFlag = IssuerSerial.controlFlag;
        int length;
        try
        {
            // With explicit tagging the SEQUENCE tag and length are read here. Otherwise the
            // caller has already consumed them and passes in the content length.
            if(explicit)
                length = matchTag(buffer, Asn1Tag.SEQUENCE);
            else
                length = implicitLength;
        }
        catch(Asn1Exception ex)
        {
            throw ex;
        }
        // Clearing first means fields this pass never reaches keep no values from an earlier
        // decode.
        init();
        // The context marks where this SEQUENCE's content ends, so expired() reports when all of
        // its bytes are used.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, length);
        IntHolder lenHolder = new IntHolder();
        if(!context.expired())
        {
            Asn1Tag tag = buffer.peekTag();
            try
            {
                // GeneralName is a CHOICE, so any of its context tags [0] to [8] is accepted:
                // constructed for 0, 3, 4 and 5, and primitive for the rest. Any other tag is
                // reported as a missing service.
                if(tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 1) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 2) || tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 3) || tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 4) || tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 5) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 6) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 7) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 8))
                {
                    service = new GeneralName();
                    service.decode(buffer, true, lenHolder.value);
                    if(controlFlag)
                        throw new Asn1MissingRequiredException(buffer, strings[5]);
                } else
                {
                    throw new Asn1MissingRequiredException(buffer, strings[5]);
                }
            }
            catch(Asn1Exception ex) {
                throw ex;
            }
		} else
		{
			throw new Asn1MissingRequiredException(buffer, strings[3]);
		}
		if(controlFlag)
			throw new Asn1MissingRequiredException(buffer, strings[3]);
		// A used-up context at this point means ident is missing, which ends in the exception
		// after this block.
		if(!context.expired())
		{
			Asn1Tag tag = buffer.peekTag();
			try
			{
				if(tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 1) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 2) || tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 3) || tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 4) || tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 5) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 6) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 7) || tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 8))
				{
					ident = new GeneralName();
					ident.decode(buffer, true, lenHolder.value);
					if(controlFlag)
						throw new Asn1MissingRequiredException(buffer, strings[2]);
				} else
				{
					throw new Asn1MissingRequiredException(buffer, strings[2]);
				}
			}
			catch(Asn1Exception ex) {
				throw ex;
			}
			if(controlFlag)
				throw new Asn1MissingRequiredException(buffer, strings[4]);
			try
			{
				// The OCTET STRING tag is matched only if present, and its length is passed
				// through lenHolder. Otherwise authInfo stays null.
				if(context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 4, lenHolder, false))
				{
					authInfo = new Asn1OctetString();
					authInfo.decode(buffer, true, lenHolder.value);
				}
			}
			catch(Asn1Exception ex)
			{
				throw ex;
			}
			if(!context.expired())
			{
				Asn1Tag nextTag = buffer.peekTag();
				try
				{
					// A second OCTET STRING after authInfo breaks sequence order and is rejected.
					// Other trailing tags are left unread.
					if(nextTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4))
						throw new Asn1SeqOrderException();
				}
				catch(Asn1Exception ex)
				{
					throw ex;
				}
			}
			return;
		}
		throw new Asn1MissingRequiredException(buffer, strings[4]);
	}

    @Override
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        boolean controlFlag = IssuerSerial.controlFlag;
        int bytesEncoded = 0;
        // Asn1BerEncodeBuffer fills from the end toward the start, so fields are written in
        // reverse: authInfo, then ident, then service. This leaves service first in the output.
        if(authInfo != null)
            bytesEncoded += authInfo.encode(buffer, true);
        if(ident != null)
        {
			bytesEncoded += ident.encode(buffer, true);
			if(controlFlag)
				throw new Asn1MissingRequiredException(strings[1]);
        } else
        {
			throw new Asn1MissingRequiredException(strings[1]);
        }
        if(service != null)
        {
        	bytesEncoded += service.encode(buffer, true);
            if(controlFlag)
                throw new Asn1MissingRequiredException(strings[0]);
        } else
        {
            throw new Asn1MissingRequiredException(strings[0]);
        }
        if(explicit)
            bytesEncoded += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, bytesEncoded);
        return bytesEncoded;
    }

    @Override
	public void print(PrintStream output, String identifer, int level) {
        try
        {
            indent(output, level);
			// Each field prints one level deeper than this header line, and null fields are
			// skipped.
			output.println(identifer + strings[7]);
			if(service != null)
				service.print(output, strings[6], level + 1);
		}
		catch(Asn1MissingRequiredException ex) {
			throw ex;
		}
		try
		{
			if(ident != null)
				ident.print(output, strings[8], level + 1);
		}
		catch(Asn1MissingRequiredException ex) {
			throw ex;
		}
		try
		{
			if(authInfo != null)
				authInfo.print(output, strings[9], level + 1);
		}
		catch(Asn1MissingRequiredException ex) {
			throw ex;
		}
		// The block closes with an indented empty line at the header's level.
		indent(output, level);
		output.println("");
    }


}
