package tr.gov.norverix.uekae.esya.api.asn.cvc;

import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Tag;

import java.util.Calendar;
import java.util.Date;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.util.StringUtil;
import tr.gov.norverix.uekae.esya.api.common.util.UtilBytes;
import tr.gov.norverix.uekae.esya.asn.cvc.Car;
import tr.gov.norverix.uekae.esya.asn.util.UtilBCD;

/**
 * ::= OCTET STRING(SIZE (8))
 * The Cvc Certification Authority Reference (CAR).
 */
public class ECar extends BaseASNWrapper<Car> {

    public ECar(byte[] car) throws ESYAException {
        super(car, new Car());
    }

    public ECar() {
        super(new Car());
    }

    /**
     * @param SecurityModuleIdentification leading bytes of the value
     * @param ServiceIndicatorCode         its upper four bits form the upper half of the following byte
     * @param DiscritionaryData            its lower four bits form the lower half of that byte
     * @param KeyReference                 bytes following that byte
     * @param CurrentYear                  time in milliseconds; its year is BCD encoded into the last byte
     */
    public ECar(String SecurityModuleIdentification, char ServiceIndicatorCode, char DiscritionaryData, String KeyReference, long CurrentYear
    ) throws ESYAException {
        this();
        byte ServiceIndicator_DiscritionaryData = (byte) ((ServiceIndicatorCode & 0xF0) | (DiscritionaryData & 0x0F));
        Calendar current = Calendar.getInstance();
        current.setTime(new Date(CurrentYear));
        int year = current.get(Calendar.YEAR);
        byte[] result = UtilBytes.concatAll(
                StringUtil.toByteArray(SecurityModuleIdentification)
                , new byte[][]
                {new byte[]{ServiceIndicator_DiscritionaryData}
                        , StringUtil.toByteArray(KeyReference)
                        , new byte[]{UtilBCD.year(year)}
                }
        );
        setCar(result);
    }

    /**
     * @param car exactly 8 bytes
     */
    public void setCar(byte[] car) throws ESYAException {
        if (car.length != 8) {
            throw new ESYAException(errorPrefix + car.length);
        }
        getObject().value = car;
    }

    public int getLength() {
        return getByteValues().length;
    }

    public byte[] getByteValues() {
        return getObject().value;
    }

    public static ECar fromValue(byte[] car) throws ESYAException {
        ECar ecar = new ECar();
        ecar.setCar(car);
        return ecar;
    }


    public byte[] getTagLen() {
        return getTagLen(getLength());
    }

    public static byte[] getTagLen(int len) {
        Asn1BerEncodeBuffer encodeBuffer = new Asn1BerEncodeBuffer();
        encodeBuffer.encodeTagAndLength(Asn1Tag.APPL, Asn1Tag.PRIM, 2, len);
        return encodeBuffer.getMsgCopy();
    }

    private static final String errorPrefix;

    // decodes the stored message text; an empty text decodes to an empty one
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            chars[index] = (char) (chars[index] ^ (index % 5 != 0 ? index % 5 != 1 ? index % 5 != 2 ? index % 5 != 3 ? 120 : 97 : 80 : 48 : 33));
            index++;
        }
        errorPrefix = new String(chars).intern();
    }
}
