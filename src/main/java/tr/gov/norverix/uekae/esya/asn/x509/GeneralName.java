/*
 * Represents the GeneralName CHOICE as one selected element plus its choice id, where each id is
 * one more than the context tag number it is written with. Decoding reads the tag itself, picks
 * the matching element type, lets that type read the content implicitly, and records the choice
 * through setElement. Encoding reverses this by writing the content and then the context tag. The
 * directoryName alternative is the exception on both sides: its tag is explicit, so the inner Name
 * carries its own SEQUENCE tag inside [4].
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1IA5String;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

/**
 * GeneralName ::= CHOICE (RFC 5280): otherName [0], rfc822Name [1], dNSName [2], x400Address [3],
 * directoryName [4] (EXPLICIT, Name is a CHOICE), ediPartyName [5], uniformResourceIdentifier [6],
 * iPAddress [7], registeredID [8].
 */
public class GeneralName extends Asn1Choice {

    private static final long serialVersionUID = 55L;

    /**
     * Ids start at 1, so 0 stays free for an unset choice; names uses the same indexes, with index
     * 0 as the fallback text.
     */
    public static final byte
            _OTHERNAME = 1
            , _RFC822NAME = 2
            , _DNSNAME = 3
            , _X400ADDRESS = 4
            , _DIRECTORYNAME = 5
            , _EDIPARTYNAME = 6
            , _UNIFORMRESOURCEIDENTIFIER = 7
            , _IPADDRESS = 8
            , _REGISTEREDID = 9
            ;

    private static final String[] names = {"UNDEFINED", "otherName", "rfc822Name", "dNSName", "x400Address",
            "directoryName", "ediPartyName", "uniformResourceIdentifier", "iPAddress", "registeredID"};

    public GeneralName() {
    }

    public GeneralName(byte choiceId_, Asn1Type element_) {
        setElement(choiceId_, element_);
    }

    public String getElemName() {
        // Ids outside 1..9, such as 0, print as UNDEFINED.
        return choiceID > 0 && choiceID < names.length ? names[choiceID] : names[0];
    }

    public void set_otherName(AnotherName value) {
        setElement(_OTHERNAME, value);
    }

    public void set_rfc822Name(Asn1IA5String value) {
        setElement(_RFC822NAME, value);
    }

    public void set_dNSName(Asn1IA5String value) {
        setElement(_DNSNAME, value);
    }

    public void set_x400Address(ORAddress value) {
        setElement(_X400ADDRESS, value);
    }

    public void set_directoryName(Name value) {
        setElement(_DIRECTORYNAME, value);
    }

    public void set_ediPartyName(EDIPartyName value) {
        setElement(_EDIPARTYNAME, value);
    }

    public void set_uniformResourceIdentifier(Asn1IA5String value) {
        setElement(_UNIFORMRESOURCEIDENTIFIER, value);
    }

    public void set_iPAddress(Asn1OctetString value) {
        setElement(_IPADDRESS, value);
    }

    public void set_registeredID(Asn1ObjectIdentifier value) {
        setElement(_REGISTEREDID, value);
    }

    // a CHOICE reads its own tag whatever explicit says
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        Asn1Tag tag = new Asn1Tag();
        buffer.mark(8);
        // len is the content length from the header; start records the byte count so that the
        // number of bytes the element actually consumes can be compared afterwards.
        int len = buffer.decodeTagAndLength(tag);
        int start = buffer.getByteCount();
        Asn1Type element;
        int id;

        // The otherName, x400Address, directoryName and ediPartyName tags must be constructed and
        // the others primitive; a tag with the right number but the wrong form matches no branch
        // and ends in the invalid-option exception.
        if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0)) {
            element = new AnotherName();
            element.decode(buffer, false, len);
            id = _OTHERNAME;
        } else if (tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 1)) {
            element = new Asn1IA5String();
            element.decode(buffer, false, len);
            id = _RFC822NAME;
        } else if (tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 2)) {
            element = new Asn1IA5String();
            element.decode(buffer, false, len);
            id = _DNSNAME;
        } else if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 3)) {
            element = new ORAddress();
            element.decode(buffer, false, len);
            id = _X400ADDRESS;
        } else if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 4)) {
            element = new Name();
            // Decoded explicitly because Name reads its own inner SEQUENCE tag; len is not passed,
            // since that inner header supplies the length.
            element.decode(buffer, true, 0);
            id = _DIRECTORYNAME;
        } else if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 5)) {
            element = new EDIPartyName();
            element.decode(buffer, false, len);
            id = _EDIPARTYNAME;
        } else if (tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 6)) {
            element = new Asn1IA5String();
            element.decode(buffer, false, len);
            id = _UNIFORMRESOURCEIDENTIFIER;
        } else if (tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 7)) {
            element = new Asn1OctetString();
            element.decode(buffer, false, len);
            id = _IPADDRESS;
        } else if (tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 8)) {
            element = new Asn1ObjectIdentifier();
            element.decode(buffer, false, len);
            id = _REGISTEREDID;
        } else {
            throw new Asn1InvalidChoiceOptionException(buffer, tag);
        }
        setElement(id, element);

        // A definite length must match the bytes the element consumed, so content shorter or
        // longer than its header declares is rejected; an indefinite length skips the check.
        if (len != Asn1Type.INDEFINITE_LENGTH && len != buffer.getByteCount() - start)
            throw new Asn1InvalidLengthException();
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len;
        switch (choiceID) {
            case _OTHERNAME:
            case _X400ADDRESS:
            case _EDIPARTYNAME:
                len = element.encode(buffer, false);
                // The tag number is choiceID - 1; for example _X400ADDRESS 4 is written as [3]
                // constructed.
                return len + buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, choiceID - 1, len);
            case _DIRECTORYNAME:
                // Encoded with its own tag so that the [4] wrapper is explicit, matching the
                // decode branch.
                len = element.encode(buffer, true);
                return len + buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 4, len);
            case _RFC822NAME:
            case _DNSNAME:
            case _UNIFORMRESOURCEIDENTIFIER:
            case _IPADDRESS:
            case _REGISTEREDID:
                len = element.encode(buffer, false);
                // The same rule applies to the primitive alternatives: _DNSNAME 3 becomes [2] and
                // _IPADDRESS 8 becomes [7].
                return len + buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, choiceID - 1, len);
            default:
                // Reached for choiceID 0 or any id not listed above.
                throw new Asn1InvalidChoiceOptionException();
        }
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
