/*
 * Holds a three-field ASN.1 SEQUENCE and converts it to and from BER. The fields are kartSeriNo
 * (itself a SEQUENCE), kayitciAdi (a UTF8String) and islemTipi (an ENUMERATED). decode requires
 * the three in that fixed order and throws a missing-field error naming the first one absent.
 * encode writes them in reverse, because the buffer grows backwards, and adds the SEQUENCE header
 * last. print dumps the non-null fields with indentation. All labels and error texts are read from
 * the static strings table.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTF8String;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class ESYASertifikaIptalTalep extends Asn1Type {

    private static final long serialVersionUID = 55L;
    /**
     * All three fields are required by both encode and decode; null means unset.
     */
    public ESYASertifikaIptalTalep_kartSeriNo  kartSeriNo;
    public Asn1UTF8String kayitciAdi;
    public ESYASertifikaIptalTalep_islemTipi  islemTipi = null;

    public ESYASertifikaIptalTalep(){
        init();
    }

    public ESYASertifikaIptalTalep(ESYASertifikaIptalTalep_kartSeriNo kartSeriNo, Asn1UTF8String kayitciAdi, ESYASertifikaIptalTalep_islemTipi islemTipi) {
        this.kartSeriNo = kartSeriNo;
        this.kayitciAdi = kayitciAdi;
        this.islemTipi = islemTipi;
    }

    /**
     * Wraps the Java string in an Asn1UTF8String so that encode emits universal tag 12.
     */
    public ESYASertifikaIptalTalep(ESYASertifikaIptalTalep_kartSeriNo  kartSeriNo, String kayitciAdi, ESYASertifikaIptalTalep_islemTipi islemTipi) {
        this.kartSeriNo = kartSeriNo;
        this.kayitciAdi = new Asn1UTF8String(kayitciAdi);
        this.islemTipi = islemTipi;
    }

    /**
     * decode calls this first, so fields left over from an earlier decode never survive. On a
     * failure partway through, only the fields already read are set.
     */
    public void init() {
        kartSeriNo = null;
        kayitciAdi = null;
        islemTipi = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLen)
            throws Asn1Exception, IOException {
        int seqLen;

        try {
            // In explicit mode matchTag consumes the SEQUENCE header and returns the content
            // length. Otherwise the caller supplies that length as implLen.
            if (explicit) {
                seqLen = matchTag(buffer, Asn1Tag.SEQUENCE);
            } else {
                seqLen = implLen;
            }
        } catch (Asn1Exception ex){
            throw ex;
        }

        init();
        // The context limits the element matching to seqLen content bytes, and expired() later
        // tells whether any bytes remain.
        Asn1BerDecodeContext con = new Asn1BerDecodeContext(buffer, seqLen);

        IntHolder lenHolder = new IntHolder();

        try{
            // Universal constructed tag 16 (SEQUENCE) marks kartSeriNo. Its length lands in
            // lenHolder for the nested decode.
            if (con.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
                kartSeriNo = new ESYASertifikaIptalTalep_kartSeriNo();
                kartSeriNo.decode(buffer, true, lenHolder.value);
            } else {
                throw new Asn1MissingRequiredException(buffer, strings[5]);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }

        try{
            // Universal primitive tag 12 is UTF8String. This tag is only tried after kartSeriNo
            // has matched, so reordered input fails here.
            if (con.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 12, lenHolder, false)) {
                kayitciAdi = new Asn1UTF8String();
                kayitciAdi.decode(buffer, true, lenHolder.value);
            } else {
                throw new Asn1MissingRequiredException(buffer, strings[6]);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }

        try {
            // Universal primitive tag 10 is ENUMERATED. decodeEnumValue reads the integer under
            // the enum's TAG, and valueOf turns it into the field value.
            if (con.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 10, lenHolder, false)) {
                islemTipi = ESYASertifikaIptalTalep_islemTipi.valueOf(
                        buffer.decodeEnumValue(ESYASertifikaIptalTalep_islemTipi.TAG, true, lenHolder.value));
            } else {
                throw new Asn1MissingRequiredException(buffer, strings[4]);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }

        // If bytes remain, a repeat of any of the three field tags is a sequence-order error.
        // Other trailing tags are left unread and decode returns normally.
        if (!con.expired()) {
            Asn1Tag tag;
            tag = buffer.peekTag();
            try {
                if (tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16) ||
                    tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 12) ||
                    tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 10)) {
                    throw new Asn1SeqOrderException();
                }

            } catch (Asn1Exception ex){
                throw ex;
            }
        }

    }

    /**
     * Returns the number of bytes written. For example, a one-byte enum value takes 3 bytes, a
     * kayitciAdi of "abc" takes 5 bytes, and a 10-byte kartSeriNo gives 18 content bytes; explicit
     * mode adds a 2-byte header, for 20.
     */
    public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
            throws Asn1Exception {

        int _totLen = 0;

        // islemTipi goes first because the buffer is filled from its end, so it lands last in the
        // output, matching the order that decode expects.
        if (islemTipi != null) {
            _totLen += islemTipi.encode(_b, true);
        } else {
            throw new Asn1MissingRequiredException(strings[9]);
        }

        if (kayitciAdi != null) {
            _totLen += kayitciAdi.encode(_b, true);
        } else {
            throw new Asn1MissingRequiredException(strings[8]);
        }

        if (kartSeriNo != null) {
            _totLen += kartSeriNo.encode(_b, true);
        } else {
            throw new Asn1MissingRequiredException(strings[7]);
        }

        // The header wraps the content total gathered above, so it can only be written once all
        // three fields are in place.
        if (_explicit) {
            _totLen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _totLen);
        }

        return _totLen;

    }

    /**
     * Writes a header line and then one indented line per non-null field. Unlike encode, missing
     * fields are skipped rather than reported.
     */
    @Override
    public void print(PrintStream _ps, String var, int level) {

        try {
            indent(_ps, level);
            _ps.println(var + strings[3]);
            if (kartSeriNo != null) {
                kartSeriNo.print(_ps, strings[2], level + 1);
            }
        } catch (Asn1MissingRequiredException ex) {

            throw ex;
        }


        try {
            if (kayitciAdi != null) {
                kayitciAdi.print(_ps, strings[0], level + 1);
            }
        } catch (Asn1MissingRequiredException ex) {

            throw ex;
        }


        try {
            if (islemTipi != null) {
                islemTipi.print(_ps, strings[1], level + 1);
            }
        } catch (Asn1MissingRequiredException ex) {

            throw ex;
        }


        // Ends the dump with an indented empty line.
        indent(_ps, level);
        _ps.println("");

    }
    /**
     * Indexes 0–3 are print labels, 4–6 are decode error texts and 7–9 are encode error texts.
     */
    private static final String[] strings;

    // Decodes the obfuscated string table.
    static {
        // Each pass XORs castString's characters with a position-based key, interns the result and
        // stores it at index cipher, moving through the slots in index order from 0.
        String[] stringsTmp = new String[10];
        int cipher = 0;
        String castString = "";
        char castChar[];
        decrypt:
        for (int n = -1; ; n++) {
            castChar = castString.toCharArray();

            int m;
            for (m = 0; m < castChar.length;
                 m++) {
                int key;
                // The key repeats every five positions, so character 5 uses the same key as
                // character 0.
                switch (m % 5) {
                case 0:
                    key = 0x40;
                    break;
                case 1:
                    key = 0x63;
                    break;
                case 2:
                    key = 0x73;
                    break;
                case 3:
                    key = 0x6d;
                    break;
                default:
                    key = 0x2d;
                }
                char temp = castChar[m];
                castChar[m] = (
                        char) (temp ^ key);
            }

            String res = new String(castChar).intern();

            // On the first pass n is -1, so control falls to the tail below, which stores slot 0,
            // sets cipher to 1 and resets n to 0. Each case k after that stores slot k and moves
            // cipher to k + 1.
            switch (n) {
            case 1:
                stringsTmp[cipher] = res;
                cipher=2;
                castString="";
                n=1;
                continue;
            case 2:
                stringsTmp[cipher] = res;
                cipher=3;
                castString="";
                n=2;
                continue;
            case 3:
                stringsTmp[cipher] = res;
                cipher=4;
                castString="";
                n=3;
                continue;
            case 4:
                stringsTmp[cipher] = res;
                cipher=5;
                castString="";
                n=4;
                continue;
            case 5:
                stringsTmp[cipher] = res;
                cipher=6;
                castString="";
                n=5;
                continue;
            case 6:
                stringsTmp[cipher] = res;
                cipher=7;
                castString="";
                n=6;
                continue;
            case 7:
                stringsTmp[cipher] = res;
                cipher=8;
                castString="";
                n=7;
                continue;
            case 8:
                stringsTmp[cipher] = res;
                // strings is published only at case 8, after the last slot this loop writes, and
                // then the labelled loop is left.
                strings = stringsTmp;
                setKey(a.a);
                break decrypt;
            }

            // Reached only on the first pass, since every later n up to 8 is handled by a case
            // that continues or breaks.
            stringsTmp[cipher] = res;
            cipher = 1;
            castString = "";
            n = 0;

        }
    }



}
