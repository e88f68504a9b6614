package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.x509.Extensions;

/*
 * 
 *     SingleResponse ::=SEQUENCE {
 * 	      certID					CertID,
 * 	      certStatus				CertStatus,
 * 	      thisUpdate				GeneralizedTime,
 * 	      nextUpdate [0]			EXPLICIT GeneralizedTime OPTIONAL,
 * 	      singleExtensions [1]		EXPLICIT Extensions OPTIONAL }
 * 
 */
public class SingleResponse extends Asn1Type {

	private static final long serialVersionUID = 55L;

	public CertID certID;
	public CertStatus certStatus;
	public Asn1GeneralizedTime thisUpdate;
	public Asn1GeneralizedTime nextUpdate;
	public Extensions singleExtensions;

	private static final String[] strings;

	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			strings[i] = decodeString(encoded[i]);
		}
		setKey(a.a);
	}

	// XORs each character with a key that cycles every five positions
	private static String decodeString(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 56;
					break;
				case 1:
					key = 49;
					break;
				case 2:
					key = 16;
					break;
				case 3:
					key = 109;
					break;
				default:
					key = 28;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public SingleResponse() {
		init();
	}

	public SingleResponse(CertID certID_, CertStatus certStatus_,
			Asn1GeneralizedTime thisUpdate_, Asn1GeneralizedTime nextUpdate_,
			Extensions singleExtensions_) {
		certID = certID_;
		certStatus = certStatus_;
		thisUpdate = thisUpdate_;
		nextUpdate = nextUpdate_;
		singleExtensions = singleExtensions_;
	}

	public SingleResponse(CertID certID_, CertStatus certStatus_,
			Asn1GeneralizedTime thisUpdate_) {
		certID = certID_;
		certStatus = certStatus_;
		thisUpdate = thisUpdate_;
	}

	public SingleResponse(CertID certID_, CertStatus certStatus_,
			String thisUpdate_, String nextUpdate_, Extensions singleExtensions_) {
		certID = certID_;
		certStatus = certStatus_;
		thisUpdate = new Asn1GeneralizedTime(thisUpdate_);
		nextUpdate = new Asn1GeneralizedTime(nextUpdate_);
		singleExtensions = singleExtensions_;
	}

	public SingleResponse(CertID certID_, CertStatus certStatus_,
			String thisUpdate_) {
		certID = certID_;
		certStatus = certStatus_;
		thisUpdate = new Asn1GeneralizedTime(thisUpdate_);
	}

	public void init() {
		certID = null;
		certStatus = null;
		thisUpdate = null;
		nextUpdate = null;
		singleExtensions = null;
	}

	public void decode(Asn1BerDecodeBuffer _buf, boolean _explicit, int implicitLen)
			throws Asn1Exception, IOException {
		int _ocspFlag = _ocspValues.controlFlag;
		int _len = (!_explicit) ? implicitLen : matchTag(_buf, Asn1Tag.SEQUENCE);
		init();

		Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_buf, _len);
		Asn1Tag _tag;
		IntHolder _lenHolder = new IntHolder();
		int _byteCount;
		boolean _moreElements;

		if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, _lenHolder,false)) {
			certID = new CertID();
			certID.decode(_buf, true, _lenHolder.value);
			if (_ocspFlag != 0)
				throw new Asn1MissingRequiredException(_buf, strings[3]);
		} else {
			throw new Asn1MissingRequiredException(_buf, strings[3]);
		}

		_moreElements = !_context.expired();
		if (_moreElements) {
			_tag = _buf.peekTag();
			if (_tag.equals(Asn1Tag.CTXT,Asn1Tag.PRIM,0)
			|| _tag.equals(Asn1Tag.CTXT,Asn1Tag.CONS,1)
			|| _tag.equals(Asn1Tag.CTXT,Asn1Tag.PRIM,2)) {

				certStatus = new CertStatus();
				certStatus.decode(_buf, true, _lenHolder.value);
				if (_ocspFlag != 0)
					throw new Asn1MissingRequiredException(_buf, strings[0]);
			} else {
				throw new Asn1MissingRequiredException(_buf, strings[0]);
			}
		} else {
			throw new Asn1MissingRequiredException(_buf, strings[1]);
		}

		if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 24, _lenHolder,false)) {
			thisUpdate = new Asn1GeneralizedTime(true);
			thisUpdate.decode(_buf, true, _lenHolder.value);
			if (_ocspFlag != 0)
				throw new Asn1MissingRequiredException(_buf, strings[2]);
		} else {
			throw new Asn1MissingRequiredException(_buf, strings[2]);
		}

		if (_context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, _lenHolder,true)) {
			_byteCount = _buf.getByteCount();
			nextUpdate = new Asn1GeneralizedTime(true);
			nextUpdate.decode(_buf, true, _lenHolder.value);
			if (_buf.getByteCount() - _byteCount != _lenHolder.value && _lenHolder.value != Asn1Type.INDEFINITE_LENGTH)
				throw new Asn1InvalidLengthException();
		}

		if (_context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 1, _lenHolder,true)) {
			_byteCount = _buf.getByteCount();
			singleExtensions = new Extensions();
			singleExtensions.decode(_buf, true, _lenHolder.value);
			if (_buf.getByteCount() - _byteCount != _lenHolder.value && _lenHolder.value != Asn1Type.INDEFINITE_LENGTH)
				throw new Asn1InvalidLengthException();
		}

		_moreElements = !_context.expired();
		if (_moreElements) {
			_tag = _buf.peekTag();
			if (_tag.equals(Asn1Tag.UNIV,Asn1Tag.CONS,16)
			|| _tag.equals(Asn1Tag.UNIV,Asn1Tag.PRIM,24)
			|| _tag.equals(Asn1Tag.CTXT,Asn1Tag.CONS,0)
			|| _tag.equals(Asn1Tag.CTXT,Asn1Tag.CONS,1)) {
				throw new Asn1SeqOrderException();
			}
		}
		if (BaseASNWrapper.flowCounter != 0) {
			_ocspFlag++;
			_ocspValues.controlFlag = _ocspFlag;
		}
	}

	public int encode(Asn1BerEncodeBuffer _buf, boolean _explicit)
			throws Asn1Exception {
		int _ocspFlag = _ocspValues.controlFlag;
		int _totalLen = 0;
		int _len;
		if (singleExtensions != null) {
			_len = singleExtensions.encode(_buf, true);
			_totalLen += _len + _buf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 1, _len);
		}
		if (nextUpdate != null) {
			_len = nextUpdate.encode(_buf, true);
			_totalLen += _len + _buf.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, _len);
		}
		if (thisUpdate != null) {
			_len = thisUpdate.encode(_buf, true);
			_totalLen += _len;
			if (_ocspFlag != 0)
				throw new Asn1MissingRequiredException(strings[4]);
		} else {
			throw new Asn1MissingRequiredException(strings[4]);
		}
		if (certStatus != null) {
			_len = certStatus.encode(_buf, true);
			_totalLen += _len;
			if (_ocspFlag != 0)
				throw new Asn1MissingRequiredException(strings[5]);
		} else {
			throw new Asn1MissingRequiredException(strings[5]);
		}
		if (certID != null) {
			_len = certID.encode(_buf, true);
			_totalLen += _len;
			if (_ocspFlag != 0)
				throw new Asn1MissingRequiredException(strings[6]);
		} else {
			throw new Asn1MissingRequiredException(strings[6]);
		}
		if (_explicit) {
			_totalLen += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalLen);
		}
		return _totalLen;
	}

	public void print(PrintStream _out, String _varName, int _level) {
		indent(_out, _level);
		_out.println(_varName + strings[7]);

		// Print the whole component only if it is available in this object.
		try {
			if (certID != null) {
				// Get the nested component
				certID
				// Display the nested component
				.print(_out, strings[10], _level + 1);
			} // if ((certID != null)
		} catch (Asn1MissingRequiredException e) {
			// Rethrow to allow component specific handler
			throw e;
		} // try/catch (Asn1MissingRequiredException

		// Print the whole component only if it is available in this object.
		try {
			if (certStatus != null) {
				// Get the nested component
				certStatus
				// Display the nested component
				.print(_out, strings[8], _level + 1);
			} // if ((certStatus != null)
		} catch (Asn1MissingRequiredException e) {
			// Rethrow to allow component specific handler
			throw e;
		} // try/catch (Asn1MissingRequiredException

		// Print the whole component only if it is available in this object.
		try {
			if (thisUpdate != null) {
				// Get the nested component
				thisUpdate
				// Display the nested component
				.print(_out, strings[9], _level + 1);
			} // if ((thisUpdate != null)
		} catch (Asn1MissingRequiredException e) {
			// Rethrow to allow component specific handler
			throw e;
		} // try/catch (Asn1MissingRequiredException

		// Print the whole component only if it is available in this object.
		try {
			if (nextUpdate != null) {
				// Get the nested component
				nextUpdate
				// Display the nested component
				.print(_out, strings[11], _level + 1);
			} // if ((nextUpdate != null)
		} catch (Asn1MissingRequiredException e) {
			// Rethrow to allow component specific handler
			throw e;
		} // try/catch (Asn1MissingRequiredException

		// Print the whole component only if it is available in this object.
		try {
			if (singleExtensions != null) {
				// Get the nested component
				singleExtensions
				// Display the nested component
				.print(_out, strings[12], _level + 1);
			} // if ((singleExtensions != null)
		} catch (Asn1MissingRequiredException e) {
			// Rethrow to allow component specific handler
			throw e;
		} // try/catch (Asn1MissingRequiredException

		indent(_out, _level);
		_out.println("");

	} // print()

}
