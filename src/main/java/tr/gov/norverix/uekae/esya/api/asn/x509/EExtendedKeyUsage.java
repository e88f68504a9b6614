/*
 * Wraps the extended key usage certificate extension, a list of object identifiers for the
 * purposes a key may serve. Instances are built from a decoded syntax object or from raw
 * identifier component arrays, and both paths leave the identifier list in mObject. hasElement and
 * toString read that list, with toString turning known purposes into localized labels through
 * key2Manacic. toExtension packs the encoded list into a generic extension.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.bundle.cert.CertI18n;
import tr.gov.norverix.uekae.esya.asn.x509.ExtKeyUsageSyntax;
import tr.gov.norverix.uekae.esya.asn.x509._ImplicitValues;

public class EExtendedKeyUsage extends BaseASNWrapper<ExtKeyUsageSyntax> implements ExtensionType
{
	/**
	 * Must stay declared above LABEL_PARTS, since static fields initialize in order and unmask
	 * reads it.
	 */
	private static final int [] MASK = {99, 119, 62, 62, 74};

	// prefix and suffix written around each element's index in toString
	private static final String [] LABEL_PARTS = { unmask(""), unmask("") };

	// strings are stored XOR-masked with a repeating 5-value key
	private static String unmask(String aMasked)
	{
		char [] chars = aMasked.toCharArray();
		for (int i=0; i<chars.length; i++) {
			// The index modulo 5 walks the key cyclically, so character 7 is combined with key
			// entry 2.
			chars[i] = (char) (chars[i] ^ MASK[i % 5]);
		}
		return new String(chars).intern();
	}

	public EExtendedKeyUsage(ExtKeyUsageSyntax aObject)
	{
		super(aObject);
	}

	/**
	 * Each row holds the components of one identifier, so {{1,3,6,1,5,5,7,3,1}} yields a
	 * one-element list. An empty outer array gives an empty list, and a null one fails on its
	 * length.
	 */
	public EExtendedKeyUsage(int [][] keyuse) throws ESYAException
	{
		super(null);
		Asn1ObjectIdentifier [] aEls = new Asn1ObjectIdentifier[keyuse.length];
		for (int i=0; i<keyuse.length; i++) {
			aEls[i] = new Asn1ObjectIdentifier(keyuse[i]);
		}
		mObject = new ExtKeyUsageSyntax(aEls);
	}

	/**
	 * Linear scan using identifier equality; an empty list returns false.
	 */
	public boolean hasElement(Asn1ObjectIdentifier aObjId)
	{
		for (int i=0; i<mObject.elements.length; i++) {
			if (mObject.elements[i].equals(aObjId))
				return true;
		}
		return false;
	}

	/**
	 * Passes this wrapper, so the extension value is this object's DER encoding.
	 */
	public EExtension toExtension(boolean aCritic)throws ESYAException
	{
		return new EExtension(EExtensions.oid_ce_extKeyUsage,aCritic,this);
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Entries are numbered from 1, each on its own line ending in a newline; an empty list
		// yields an empty string.
		for (int i=0; i<mObject.elements.length; i++) {
			sb.append(LABEL_PARTS[0]).append(i+1).append(LABEL_PARTS[1]);
			sb.append(key2Manacic(mObject.elements[i]));
			sb.append("\n");
		}
		return sb.toString();
	}

	private String key2Manacic(Asn1ObjectIdentifier aOID)
	{
		// Checks ten standard purposes in turn, building a fresh identifier for each comparison.
		// Any other identifier falls through to its own string form.
		if (aOID.equals(new Asn1ObjectIdentifier(_ImplicitValues.id_kp_serverAuth)))
			return CertI18n.message(CertI18n.EKU_SERVER_AUTHENTICATION);
		else if (aOID.equals(new Asn1ObjectIdentifier(_ImplicitValues.id_kp_clientAuth)))
			return CertI18n.message(CertI18n.EKU_CLIENT_AUTHENTICATION);
		else if (aOID.equals(new Asn1ObjectIdentifier(_ImplicitValues.id_kp_codeSigning)))
			return CertI18n.message(CertI18n.EKU_CODE_SIGNING);
		else if (aOID.equals(new Asn1ObjectIdentifier(_ImplicitValues.id_kp_emailProtection)))
			return CertI18n.message(CertI18n.EKU_EMAIL_PROTECTION);
		else if (aOID.equals(new Asn1ObjectIdentifier(_ImplicitValues.id_kp_ipsecEndSystem)))
			return CertI18n.message(CertI18n.EKU_IPSEC_END_SYSTEM);
		else if (aOID.equals(new Asn1ObjectIdentifier(_ImplicitValues.id_kp_ipsecTunnel)))
			return CertI18n.message(CertI18n.EKU_IPSEC_TUNNEL);
		else if (aOID.equals(new Asn1ObjectIdentifier(_ImplicitValues.id_kp_ipsecUser)))
			return CertI18n.message(CertI18n.EKU_IPSEC_USER);
		else if (aOID.equals(new Asn1ObjectIdentifier(_ImplicitValues.id_kp_timeStamping)))
			return CertI18n.message(CertI18n.EKU_TIME_STAMPING);
		else if (aOID.equals(new Asn1ObjectIdentifier(_ImplicitValues.id_kp_OCSPSigning)))
			return CertI18n.message(CertI18n.EKU_OCSP_SIGNING);
		else if (aOID.equals(new Asn1ObjectIdentifier(_ImplicitValues.id_kp_dvcs)))
			return CertI18n.message(CertI18n.EKU_DVCS);
		else
			return aOID.toString();
	}

}
