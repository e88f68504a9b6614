package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1OpenType;

/**
 *  otherRevRefs ANY DEFINED BY otherRevRefType (in OtherRevRefs): a SEQUENCE kept as its whole
 *  encoding.
 */
public class OtherRevRefs_otherRevRefs extends Asn1OpenType {

	private static final long serialVersionUID = 55L;

	static {
		setKey(a.a);
	}

	public OtherRevRefs_otherRevRefs() {
	}

	/**
	 * encoded is the whole SEQUENCE with tag and length, not its contents alone.
	 */
	public OtherRevRefs_otherRevRefs(byte[] encoded) {
		super(encoded);
	}
}
