/*
 * Wraps one certificate extension, made of an identifier, a critical flag and the DER-encoded
 * value as an octet string. It is built from encoded bytes, from a decoded object, or from an
 * identifier plus a value that is encoded here, and it gives read access to those three parts.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import com.objsys.asn1j.runtime.Asn1DerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Type;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.x509.Extension;

public class EExtension extends BaseASNWrapper<Extension>
{
    public EExtension(byte[] aBytes) throws ESYAException {
        super(aBytes, new Extension());
    }

    public EExtension(Extension aExtension) {
        super(aExtension);
    }

    public EExtension(Asn1ObjectIdentifier aExtID, boolean aCritic, BaseASNWrapper aValue) throws ESYAException {
        // The value wrapper's encoded bytes become the octet string contents directly.
        super(new Extension(aExtID.value, aCritic, aValue.getEncoded()));
    }

    public EExtension(Asn1ObjectIdentifier aExtID, boolean aCritic, Asn1Type aValue) throws ESYAException {
        // Starts with a null value, then fills it in once encoding succeeds; an encoding failure
        // is rethrown with the identifier added to the message.
        super(new Extension(aExtID.value, aCritic, null));

        Asn1DerEncodeBuffer encBuf = new Asn1DerEncodeBuffer();
        try {           
            aValue.encode(encBuf);
        } catch (Exception e) {
            throw new ESYAException(encodeErrorPrefix + aExtID, e);
        }

        mObject.extnValue = new Asn1OctetString(encBuf.getMsgCopy());
    }

    public Asn1ObjectIdentifier getIdentifier(){
        return mObject.extnID;
    }

    public byte[] getValue(){
        return mObject.extnValue.value;
    }

    public Asn1DerDecodeBuffer getValueAsDecodeBuffer() {
        // A fresh buffer per call, so every caller decodes from the first value byte.
        return new Asn1DerDecodeBuffer(mObject.extnValue.value);
    }

    public boolean isCritical(){
        return mObject.critical.value;
    }

    // strings are stored XOR-masked with a repeating 5-value key
    private static String unmask(String aMasked) {
        char[] chars = aMasked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ MASK[i % 5]);
        }
        return new String(chars).intern();
    }

    private static final int[] MASK = {2, 124, 54, 99, 41};
    private static final String encodeErrorPrefix = unmask("");
    public static boolean singleIteration = false;
}
