package tr.gov.norverix.uekae.esya.api.asn.x509;

import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1UTCTime;

import java.util.Calendar;
import java.util.GregorianCalendar;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.x509.Time;

/**
 * Tarihi temsil eden sınıf. ASN.1 spesifikasyonunda tanımlandığı gibi; Tarih
 * UTCTime veya GeneralizedTime şeklinde olabilir.
 */
public class ETime extends BaseASNWrapper<Time> {
    private static final String[] messages = new String[] {
    decode(""), decode("")};

    public ETime(Time aObject) {
        super(aObject);
    }

    /**
     * Verilen DER stream değerinden nesne değerini okur.
     * @param aBytes Zaman değerinin DER full bytestream değeri
     * @throws ESYAException ASN.1 modülleri için üretilmiş Java sınıflarıyla çalışırken, getValue işlemleri sırasında üretilen hatalar için.
     */
    public ETime(byte[] aBytes) throws ESYAException {
        super(aBytes, new Time());
    }

    /**
     * Yeni bir ETime objesi üretir
     */
    public ETime() {
        super(new Time());
    }

    // Şifrelenmiş metinleri XOR anahtarıyla çözer.
    private static String decode(String aEncoded) {
        char[] chars = aEncoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 16;
                    break;
                case 1:
                    key = 89;
                    break;
                case 2:
                    key = 104;
                    break;
                case 3:
                    key = 97;
                    break;
                default:
                    key = 75;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Oluşturulan nesneden tarih değerini Calendar olarak alır.
     * @return Geçerlilik tarihinin değeri
     * @throws ESYAException ASN.1 modülleri için üretilmiş Java sınıflarıyla çalışırken,
     * get/set işlemleri sırasında üretilen hatalar için.
     */
    public Calendar getTime() throws ESYAException {
        try {
            if (mObject.getChoiceID() == Time._UTCTIME) {
                return ((Asn1UTCTime) mObject.getElement()).getTime();
            }
            else if (mObject.getChoiceID() == Time._GENERALTIME) {
                return ((Asn1GeneralizedTime) mObject.getElement()).getTime();
            } else
                throw new ESYAException(messages[1]);
        } catch (Asn1Exception ex) {
            throw new ESYAException(messages[0], ex);
        }
    }

    /**
     * Nesnenin tarih değerini ayarlar.
     * @param gcttime Ayarlanacak tarih değeri
     * @throws Asn1Exception ASN.1 modülleri için üretilmiş Java sınıflarıyla çalışılırken, get/set işlemleri sırasında üretilen hatalar için.
     */
    public void setGeneralTime(GregorianCalendar gcttime) throws Asn1Exception {
        Asn1GeneralizedTime date = new Asn1GeneralizedTime();
        date.setTime(gcttime);
        mObject.set_generalTime(date);
    }
    /**
     * Nesnenin tarih değerini ayarlar.
     * @param gcttime Ayarlanacak tarih değeri
     * @throws Asn1Exception ASN.1 modülleri için üretilmiş Java sınıflarıyla çalışılırken, get/set işlemleri sırasında üretilen hatalar için.
     */

    public void setUTCTime(GregorianCalendar gcttime) throws Asn1Exception {
        Asn1UTCTime date = new Asn1UTCTime();
        date.setTime(gcttime);
        mObject.set_utcTime(date);
    }

}
