package tr.gov.norverix.uekae.esya.asn.cvc;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class NonSelfDescCVC extends Asn1Type {
    private static final long serialVersionUID = 55L;
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.APPL, Asn1Tag.CONS, 33);
    static {
        Asn1Type.setKey(a.a);
    }
    public Asn1OctetString signature;
    public Asn1OctetString puKRemainder;
    public Asn1OctetString car;

    public NonSelfDescCVC() {
        init();
    }

    public NonSelfDescCVC(Asn1OctetString signature_, Asn1OctetString puKRemainder_, Asn1OctetString car_) {
        signature = signature_;
        puKRemainder = puKRemainder_;
        car = car_;
    }

    public NonSelfDescCVC(Asn1OctetString signature_, Asn1OctetString car_) {
        signature = signature_;
        puKRemainder = null;
        car = car_;
    }

    public NonSelfDescCVC(byte[] signature_, byte[] puKRemainder_, byte[] car_) {
        signature = new Asn1OctetString(signature_);
        puKRemainder = new Asn1OctetString(puKRemainder_);
        car = new Asn1OctetString(car_);
    }

    public NonSelfDescCVC(byte[] signature_, byte[] car_) {
        signature = new Asn1OctetString(signature_);
        puKRemainder = null;
        car = new Asn1OctetString(car_);
    }

    public void init() {
        signature = null;
        puKRemainder = null;
        car = null;
    }

    public void decode(Asn1BerDecodeBuffer berDecBuf_, boolean explicit, int expectedLen_)
            throws Asn1Exception, IOException {
        int consumed;
        int componentLen;
        IntHolder lenHolder;
        boolean tv = NonSelfDescCVCwithHeader.skipChecks;

        int len = expectedLen_;
        try {
            if (explicit) len = matchTag(berDecBuf_, TAG);
        } catch (Asn1Exception ex) {
            throw ex;
        }
        init();
        Asn1BerDecodeContext ctxt = new Asn1BerDecodeContext(berDecBuf_, len);
        lenHolder = new IntHolder();
// Start decoding sequence
        try {
            if (!ctxt.matchElemTag(Asn1Tag.APPL, Asn1Tag.PRIM, 55, lenHolder, true)) {
                throw new Asn1MissingRequiredException(berDecBuf_, strings[1]);
            } else {
                consumed = berDecBuf_.getByteCount();
                signature = new Asn1OctetString();
                signature.decode(berDecBuf_, false, lenHolder.value);
                componentLen = berDecBuf_.getByteCount() - consumed;
                if ((componentLen != lenHolder.value) && (lenHolder.value != Asn1Type.INDEFINITE_LENGTH)) {
                    throw new Asn1InvalidLengthException();
                }
            }
            if (tv) {
                throw new Asn1MissingRequiredException(berDecBuf_, strings[1]);
            }
            if (ctxt.matchElemTag(Asn1Tag.APPL, Asn1Tag.PRIM, 56, lenHolder, true)) {
                consumed = berDecBuf_.getByteCount();
                puKRemainder = new Asn1OctetString();
                puKRemainder.decode(berDecBuf_, false, lenHolder.value);
                componentLen = berDecBuf_.getByteCount() - consumed;
                if ((componentLen != lenHolder.value) && (lenHolder.value != Asn1Type.INDEFINITE_LENGTH)) {
                    throw new Asn1InvalidLengthException();
                }
            }
            if (!ctxt.matchElemTag(Asn1Tag.APPL, Asn1Tag.PRIM, 2, lenHolder, true)) {
                throw new Asn1MissingRequiredException(berDecBuf_, strings[0]);
            } else {
                consumed = berDecBuf_.getByteCount();
                car = new Asn1OctetString();
                car.decode(berDecBuf_, false, lenHolder.value);
                componentLen = berDecBuf_.getByteCount() - consumed;
                if ((componentLen != lenHolder.value) && (lenHolder.value != Asn1Type.INDEFINITE_LENGTH)) {
                    throw new Asn1InvalidLengthException();
                }
            }
            if (tv) {
                throw new Asn1MissingRequiredException(berDecBuf_, strings[0]);
            }
            // Check sequence order
            Asn1Tag peekTag;
            if (!ctxt.expired()) {
                peekTag = berDecBuf_.peekTag();
                if (peekTag.equals(Asn1Tag.APPL, Asn1Tag.PRIM, 55) ||
                        peekTag.equals(Asn1Tag.APPL, Asn1Tag.PRIM, 56) ||
                        peekTag.equals(Asn1Tag.APPL, Asn1Tag.PRIM, 2)) {
                    throw new Asn1SeqOrderException();
                }
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }
// Match explicit end-of-contents tag if indefinite decoding was used
        try {
            if (explicit && len == Asn1Type.INDEFINITE_LENGTH) {
                matchTag(berDecBuf_, Asn1Tag.EOC);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }
    }

    public int encode(Asn1BerEncodeBuffer _enc, boolean explicit) throws Asn1Exception {
        boolean tv = NonSelfDescCVCwithHeader.skipChecks;
        int totalLen = 0;

        int _encLen;

        if (car != null) {
            _encLen = car.encode(_enc, false);
            totalLen += _encLen + _enc.encodeTagAndLength(Asn1Tag.APPL, Asn1Tag.PRIM, 2, _encLen);
        } else {
            throw new Asn1MissingRequiredException(strings[6]);
        }
        if (tv) {
            throw new Asn1MissingRequiredException(strings[6]);
        }
        if (puKRemainder != null) {
            _encLen = puKRemainder.encode(_enc, false);
            totalLen += _encLen + _enc.encodeTagAndLength(Asn1Tag.APPL, Asn1Tag.PRIM, 56, _encLen);
        }
        if (signature != null) {
            _encLen = signature.encode(_enc, false);
            totalLen += _encLen + _enc.encodeTagAndLength(Asn1Tag.APPL, Asn1Tag.PRIM, 55, _encLen);
        } else {
            throw new Asn1MissingRequiredException(strings[7]);
        }
        if (tv) {
            throw new Asn1MissingRequiredException(strings[7]);
        }

        if (explicit) {
            totalLen += _enc.encodeTagAndLength(TAG, totalLen);
        }
        return totalLen;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + strings[4]);
        try {
            if (signature != null) {
                signature.print(_out, strings[2], _level + 1);
            }
        } catch (Asn1InvalidLengthException ex) {
            throw ex;
        }   try {
            if (puKRemainder != null) {
                puKRemainder.print(_out, strings[5], _level + 1);
            }
        } catch (Asn1InvalidLengthException ex) {
            throw ex;
        }   try {
            if (car != null) {
                car.print(_out, strings[3], _level + 1);
            }
        } catch (Asn1InvalidLengthException ex) {
            throw ex;
        }   indent(_out, _level);
        _out.println("");
    }

    private final static String[] strings = new String[8];
    static {
        a.a(0, "`zm;wpnazkLq!0T'-z\u0001qr~c{6}3qs=xaz}k35", strings);
    }
}
