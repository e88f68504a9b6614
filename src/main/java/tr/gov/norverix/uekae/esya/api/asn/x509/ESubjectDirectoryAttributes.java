/*
 * Wraps an ASN.1 SubjectDirectoryAttributes value, which holds a list of Attribute entries, each
 * an OID type with a set of open-type values. toString walks the attributes, and formatAttribute
 * picks a decoder by OID: printable string, generalized time, directory string or role syntax.
 * Each decoder re-encodes every open-type value to DER and decodes it again as the concrete type,
 * then joins the results into one string. getAttributeValue finds the raw values for one OID,
 * getRoleSyntax builds on it to read the role attribute, and toExtension packages the whole value
 * as a certificate extension.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import com.objsys.asn1j.runtime.Asn1BMPString;
import com.objsys.asn1j.runtime.Asn1DerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1T61String;
import com.objsys.asn1j.runtime.Asn1UTF8String;
import com.objsys.asn1j.runtime.Asn1UniversalString;

import java.io.IOException;
import java.text.SimpleDateFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.bundle.cert.CertI18n;
import tr.gov.norverix.uekae.esya.asn.util.UtilSubjectDirectoryAttr;
import tr.gov.norverix.uekae.esya.asn.x509.Attribute;
import tr.gov.norverix.uekae.esya.asn.x509.DirectoryString;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;
import tr.gov.norverix.uekae.esya.asn.x509.RoleSyntax;
import tr.gov.norverix.uekae.esya.asn.x509.SubjectDirectoryAttributes;

/**
 * Subject Dizin Ozelliklerini temsil eden sinif. Altinda Attribute listesi bulunur.
 * Attribute:
 * <pre>
 *  Attribute ::= SEQUENCE {
 *  type AttributeType
 *  values
 *   AttrValues }
 *
 *   AttrValues :: SET OF ANY
 * </pre>
 */
public class ESubjectDirectoryAttributes extends BaseASNWrapper<SubjectDirectoryAttributes> {
    private static final Logger logger = LoggerFactory.getLogger(ESubjectDirectoryAttributes.class);
    /**
     * Labels and messages built once at class load by decode; messages[0] is the date pattern used
     * by getDateValues, and the others are log texts or separators after localized attribute
     * names.
     */
    private static final String[] messages = new String[] {decode(""),
        decode(""),
decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};

    public ESubjectDirectoryAttributes(SubjectDirectoryAttributes aObject) {
        super(aObject);
    }

    public ESubjectDirectoryAttributes(EAttribute[] aAttribute) {
        super(new SubjectDirectoryAttributes());
        // The wrappers are unwrapped into the underlying Attribute objects, which become the
        // element list of the new SubjectDirectoryAttributes.
        mObject.elements = BaseASNWrapper.unwrapArray(aAttribute);
    }

    // Şifrelenmiş metinleri XOR anahtarıyla çözer.
    private static String decode(String aEncoded) {
        // Each character is XORed with a key chosen by its position modulo 5, so the key repeats
        // every five characters. For example, index 7 gives 7 % 5 = 2 and key 94.
        char[] chars = aEncoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 102;
                    break;
                case 1:
                    key = 63;
                    break;
                case 2:
                    key = 94;
                    break;
                case 3:
                    key = 116;
                    break;
                default:
                    key = 112;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // The result is interned, so equal decoded texts share one String instance.
        return new String(chars).intern();
    }

    /**
     * Oluşturulan nesneyi yazıya çevirir.
     * @return İşlenmiş bilginin yazı olarak hali döner.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();

        Attribute[] values = mObject.elements;
        // A missing element list yields an empty string rather than an exception.
        if (values != null) {
            for (Attribute value : values) {
                // Every attribute adds a line, even when formatAttribute returns an empty string
                // for an unrecognized OID, so such attributes show up as blank lines.
                builder.append(formatAttribute(value)).append("\n");
            }
        }

        return builder.toString();
    }

   /**
    * Verilen attribute Type a karşı gelen degeri bulur.
    * @param aOID type
    * @return verilen type degeri
    * @throws IOException
    * @throws Asn1Exception
    */
    public Asn1OpenType[] getAttributeValue(Asn1ObjectIdentifier aOID) throws IOException, Asn1Exception {
        Attribute[] values = ( getObject()).elements;
        for (int i = 0; i < values.length; i++) {
            try {
                // The first attribute whose type equals the OID wins; later attributes with the
                // same type are never reached.
                if (values[i].type.equals(aOID)) {
                    return values[i].values.elements;
                }
            } catch (RuntimeException e) {
                throw e;
            }
        }
        return null;
    }

    /**
     * Rol özniteliğinin ilk değerini döner; öznitelik yoksa veya hata olursa null döner.
     * @return rol
     */
    public ERoleSyntax getRoleSyntax() {
        try {
            Asn1OpenType[] roles = getAttributeValue(UtilSubjectDirectoryAttr.oid_at_role);
            if (null == roles)
                return null;
            // Only the first value of the role attribute is used, even if the set holds several.
            return new ERoleSyntax(roles[0].value);
        } catch (Exception e) {
          // Any failure, such as a value that does not decode as RoleSyntax, is logged, and null
          // is returned just as when the attribute is absent.
          logger.error(messages[1], e);
          return null;
        }
    }

    /**
    * Verilen Attribute objesini uygun şekilde formatlar
     * @param aAttribute
     * @return Uygun bir formatla dönüştürülmüş olan Attribute
    */
    private String formatAttribute(Attribute aAttribute) {
        Asn1ObjectIdentifier aOID = aAttribute.type;
        Asn1OpenType[] value = aAttribute.values.elements;
        try {
            // OIDs are tested in a fixed chain, and each branch pairs a localized label and
            // separator with the decoder matching that attribute's value syntax.
            if (aOID.equals(UtilSubjectDirectoryAttr.oid_pda_countryOfCitizenship)) {
                return CertI18n.message(CertI18n.COUNTRYCITIZENSHIP) + messages[5] + getPrintableValues(value);
            } else if (aOID.equals(UtilSubjectDirectoryAttr.oid_pda_countryOfResidence)) {
                return CertI18n.message(CertI18n.COUNTRYRESIDENCE) + messages[3] + getPrintableValues(value);
            } else if (aOID.equals(UtilSubjectDirectoryAttr.oid_pda_dateOfBirth)) {
                return CertI18n.message(CertI18n.DATEOFBIRTH) + messages[2] + getDateValues(value);
            } else if (aOID.equals(UtilSubjectDirectoryAttr.oid_pda_gender)) {
                return CertI18n.message(CertI18n.GENDER) + messages[7] + getPrintableValues(value);
            } else if (aOID.equals(UtilSubjectDirectoryAttr.oid_pda_placeOfBirth)) {
                return CertI18n.message(CertI18n.PLACEOFBIRTH) + messages[4] + getDirectoryStringValues(value);
            } else if (aOID.equals(UtilSubjectDirectoryAttr.oid_at_role)) {
                return CertI18n.message(CertI18n.ROLE) + messages[6] + getRoleNames(value);
            } else {
               return "";
            }
        } catch (Exception e) {
            // A decoding failure in any helper is logged as a warning, and the attribute renders
            // as an empty string instead of aborting toString.
            logger.warn(messages[8], e);
        }
        return "";
    }


    private String getPrintableValues(Asn1OpenType[] aValue) throws Exception {
        String lValue = "";
        for (int i = 0; i < aValue.length; i++) {
            Asn1OpenType aOpenType = aValue[i];
            // The open type holds raw encoded bytes, so it is written out to a DER buffer and read
            // back as a PrintableString; a value of another string type makes decode throw.
            Asn1DerEncodeBuffer buf1 = new Asn1DerEncodeBuffer();
            aOpenType.encode(buf1);
            Asn1PrintableString printable = new Asn1PrintableString();
            Asn1DerDecodeBuffer buf2 = new Asn1DerDecodeBuffer(buf1.getMsgCopy());
            printable.decode(buf2);
            // Values are joined with no separator, so the values "TR" and "DE" give "TRDE".
            lValue += printable.value;
        }
        return lValue;
    }

    private String getDateValues(Asn1OpenType[] aValue) throws Exception {
        String lValue = "";
        for (int i = 0; i < aValue.length; i++) {
            Asn1OpenType aOpenType = aValue[i];
            Asn1DerEncodeBuffer buf1 = new Asn1DerEncodeBuffer();
            aOpenType.encode(buf1);
            Asn1GeneralizedTime time = new Asn1GeneralizedTime();
            Asn1DerDecodeBuffer buf2 = new Asn1DerDecodeBuffer(buf1.getMsgCopy());
            time.decode(buf2);
            // time.getTime() gives a Calendar, and its getTime() gives the Date that
            // SimpleDateFormat formats with the pattern in messages[0].
            lValue += new SimpleDateFormat(messages[0]).format(time.getTime().getTime());
        }
        return lValue;
    }

    private String getDirectoryStringValues(Asn1OpenType[] aValue) throws Exception {
        String lValue = "";
        for (int i = 0; i < aValue.length; i++) {
            Asn1OpenType aOpenType = aValue[i];
            Asn1DerEncodeBuffer buf1 = new Asn1DerEncodeBuffer();
            aOpenType.encode(buf1);
            DirectoryString ds = new DirectoryString();
            Asn1DerDecodeBuffer buf2 = new Asn1DerDecodeBuffer(buf1.getMsgCopy());
            ds.decode(buf2);
            // Each DirectoryString choice is unpacked to its Java string; a choice not listed adds
            // nothing.
            switch (ds.getChoiceID()) {
                case DirectoryString._UTF8STRING:
                    lValue += ((Asn1UTF8String) ds.getElement()).value;
                    break;
                case DirectoryString._PRINTABLESTRING:
                    lValue += ((Asn1PrintableString) ds.getElement()).value;
                    break;
                case DirectoryString._TELETEXSTRING:
                    lValue += ((Asn1T61String) ds.getElement()).value;
                    break;
                case DirectoryString._UNIVERSALSTRING:
                    lValue += ((Asn1UniversalString) ds.getElement()).value;
                    break;
                case DirectoryString._BMPSTRING:
                    lValue += ((Asn1BMPString) ds.getElement()).value;
                    break;
            }
        }
        return lValue;
    }

    private String getRoleNames(Asn1OpenType[] aValue) throws Exception {
        String lValue = "";
        for (int i = 0; i < aValue.length; i++) {
            Asn1OpenType aOpenType = aValue[i];
            Asn1DerEncodeBuffer buf1 = new Asn1DerEncodeBuffer();
            aOpenType.encode(buf1);
            RoleSyntax role = new RoleSyntax();
            Asn1DerDecodeBuffer buf2 = new Asn1DerDecodeBuffer(buf1.getMsgCopy());
            role.decode(buf2);
            GeneralName general = role.roleName;
            // Only role names given as a registered ID are rendered; role values with any other
            // GeneralName choice are skipped.
            if (general.getChoiceID() == GeneralName._REGISTEREDID) {
                int[] names = ((Asn1ObjectIdentifier) general.getElement()).value;
                lValue += "";
                for (int n = 0; n < names.length; n++) {
                    // OID arcs are written as numbers, each followed by a space, so the arcs
                    // {2,5,4,72} give "2 5 4 72 ".
                    lValue += names[n] + " ";
                }
                lValue += "";
            }
        }
        return lValue;
    }

    public EExtension toExtension(boolean aCritic) throws ESYAException {
        // This object becomes the extension value under the subjectDirectoryAttributes OID, with
        // aCritic setting the critical flag.
        return new EExtension(EExtensions.oid_ce_subjectDirectoryAttributes, aCritic, this);
    }

}
