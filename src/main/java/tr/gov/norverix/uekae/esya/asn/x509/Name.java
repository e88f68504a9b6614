/*
 * Wraps a distinguished name as a one-alternative CHOICE whose only element is an RDNSequence.
 * Decoding requires a SEQUENCE tag and hands its content length to RDNSequence. Encoding always
 * writes that SEQUENCE tag through the element, so a Name is never written without it, whatever
 * explicit says.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

/** Name ::= CHOICE { rdnSequence RDNSequence } (RFC 5280). */
public class Name extends Asn1Choice {

    private static final long serialVersionUID = 55L;

    public static final byte _RDNSEQUENCE = 1;

    public Name() {
    }

    public Name(byte choiceId_, Asn1Type element_) {
        setElement(choiceId_, element_);
    }

    public String getElemName() {
        return choiceID == _RDNSEQUENCE ? "rdnSequence" : "UNDEFINED";
    }

    public void set_rdnSequence(RDNSequence value) {
        setElement(_RDNSEQUENCE, value);
    }

    // a CHOICE reads its own tag whatever explicit says
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        Asn1Tag tag = new Asn1Tag();
        // Any tag other than SEQUENCE is an invalid option; the header is already consumed, so the
        // element is decoded implicitly with len.
        buffer.mark(8);
        int len = buffer.decodeTagAndLength(tag);
        if (!tag.equals(Asn1Tag.SEQUENCE))
            throw new Asn1InvalidChoiceOptionException(buffer, tag);
        RDNSequence rdnSequence = new RDNSequence();
        rdnSequence.decode(buffer, false, len);
        setElement(_RDNSEQUENCE, rdnSequence);
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        // A Name whose choice was never set to rdnSequence is refused here.
        if (choiceID != _RDNSEQUENCE)
            throw new Asn1InvalidChoiceOptionException();
        // The true flag makes the element emit its SEQUENCE header, which is the only tag a Name
        // has.
        return element.encode(buffer, true);
    }

    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + " {");
        if (element != null) element.print(_out, getElemName(), _level + 1);
        indent(_out, _level);
        _out.println("}");
    }

    static {
        setKey(a.a);
    }
}
