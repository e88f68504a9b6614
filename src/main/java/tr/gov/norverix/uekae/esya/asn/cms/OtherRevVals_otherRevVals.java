package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1OpenType;

/**
 *  otherRevVals ANY DEFINED BY otherRevValType (in OtherRevVals): a SEQUENCE kept as its whole
 *  encoding.
 */
public class OtherRevVals_otherRevVals extends Asn1OpenType {

	private static final long serialVersionUID = 55L;

	static {
		setKey(a.a);
	}

	public OtherRevVals_otherRevVals() {
	}

	/**
	 * encoded is the whole SEQUENCE with tag and length, not its contents alone.
	 */
	public OtherRevVals_otherRevVals(byte[] encoded) {
		super(encoded);
	}
}
