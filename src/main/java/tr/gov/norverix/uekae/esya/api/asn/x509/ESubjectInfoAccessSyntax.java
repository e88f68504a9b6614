package tr.gov.norverix.uekae.esya.api.asn.x509;

import com.objsys.asn1j.runtime.Asn1IA5String;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.x509.AccessDescription;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;
import tr.gov.norverix.uekae.esya.asn.x509.SubjectInfoAccessSyntax;

/**
 * Subject Erişim Sözdizimini temsil eden sınıf. Bu sınıf AccessDescription listesine sahiptir.
 */
public class ESubjectInfoAccessSyntax extends BaseASNWrapper<SubjectInfoAccessSyntax>  implements ExtensionType{
     private static final String lengthMismatchMessage = decode("");

    /**
     * Verilen SubjectInfoAccessSyntax nesnesini sarmalar.
     * @param aObject Sarmalanacak ASN.1 nesnesi
     */
    public ESubjectInfoAccessSyntax(SubjectInfoAccessSyntax aObject) {
       super(aObject);
    }

    /**
     * Dizilere eşit sayıda eleman içermeli
     * @param aAccessMethods Metod listesi
     * @param aAccessLocations Yer listesi
     * @throws ESYAException Dizilerin eşit boyutlarda olmadığı durumlar için
     */
    public ESubjectInfoAccessSyntax(int[][] aAccessMethods, String[] aAccessLocations) throws ESYAException{
        super(new SubjectInfoAccessSyntax());

        if (aAccessMethods.length != aAccessLocations.length )
            throw new ESYAException(lengthMismatchMessage);

        AccessDescription accessDescs[] = new AccessDescription[aAccessMethods.length];
        for(int i=0;i<accessDescs.length;i++){
            GeneralName loc = new GeneralName();
            loc.set_uniformResourceIdentifier(new Asn1IA5String(aAccessLocations[i]));
            accessDescs[i] = new AccessDescription(aAccessMethods[i],loc);
        }

        mObject = new SubjectInfoAccessSyntax(accessDescs);
    }

    // Şifrelenmiş metni XOR anahtarıyla çözer.
    private static String decode(String aEncoded) {
        char[] chars = aEncoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 56;
                    break;
                case 1:
                    key = 126;
                    break;
                case 2:
                    key = 100;
                    break;
                case 3:
                    key = 52;
                    break;
                default:
                    key = 62;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Uzantı Sınıfının bir Nesnesini Döndürür
     * @param aCritic Gerekli olup olmadığı
     * @return Uzantı Sınıfının bir Nesnesi
     * @throws tr.gov.norverix.uekae.esya.api.common.ESYAException İstenen Uzantı oluşturulamadığında
     */
    @Override
    public EExtension toExtension(boolean aCritic) throws  ESYAException{
        return new EExtension(EExtensions.oid_pe_subjectInfoAccess, aCritic, this);
    }
}
