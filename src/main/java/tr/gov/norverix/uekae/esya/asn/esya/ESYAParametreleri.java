/*
 * Holds a list of ESYAParametre values as an ASN.1 SEQUENCE OF. It decodes them from BER one by
 * one until the content length runs out, and it encodes them from last to first before adding the
 * SEQUENCE header. decode, encode and print each read the shared static flag
 * ESYAYeniSertifikaDurumu_durum.flag once at entry, and when it is set their loops stop after the
 * first pass.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

public class ESYAParametreleri extends com.objsys.asn1j.runtime.Asn1Type {

    private static final long serialVersionUID = 55L;

    /**
     * This is null after the no-argument constructor, and getLength and encode dereference it, so
     * it must be set before they are called.
     */
    public ESYAParametre elements[];

    static {
        setKey(a.a);
    }

    public ESYAParametreleri () {
        elements = null;
    }

    /**
     * Allocates numRecords empty slots, and every slot must be filled before encode or print,
     * because they call methods on each element.
     */
    public ESYAParametreleri (int numRecords) {
        elements = new ESYAParametre[numRecords];
    }

    public ESYAParametreleri (ESYAParametre[] elements_) {
        elements = elements_;
    }

    public int getLength () {
        return (elements.length);
    }

    public void decode(com.objsys.asn1j.runtime.Asn1BerDecodeBuffer buffer, boolean explicit, int implLen)
      throws com.objsys.asn1j.runtime.Asn1Exception, java.io.IOException {

        boolean yeniKural = ESYAYeniSertifikaDurumu_durum.flag;
        int len;

        if (explicit) {
            try {
                len = matchTag(buffer, com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE);
            }
            catch (com.objsys.asn1j.runtime.Asn1Exception _ex) {
                throw _ex;
            }
        }
        else {
            len = implLen;
        }

        java.util.LinkedList _list = new java.util.LinkedList();
        // The context records where the len bytes of content end, so expired() tells the loop when
        // the sequence is used up.
        com.objsys.asn1j.runtime.Asn1BerDecodeContext _ctxt = new com.objsys.asn1j.runtime.Asn1BerDecodeContext(buffer, len);
        int _tag = 0;

        while (!_ctxt.expired()) {
            ESYAParametre element = new ESYAParametre();
            element.decode (buffer, true, _tag);
            _list.add(element);
            if(yeniKural) break;
        }

        // Copies the collected elements into a fresh array, so an empty sequence yields a
        // zero-length array rather than null.
        elements = new ESYAParametre[_list.size()];
        _list.toArray(elements);

    }

    public int encode (com.objsys.asn1j.runtime.Asn1BerEncodeBuffer buffer, boolean explicit)
      throws com.objsys.asn1j.runtime.Asn1Exception {
        boolean yeniKural = ESYAYeniSertifikaDurumu_durum.flag;
        int _bytes = 0;

        // The BER encode buffer is filled back to front, so for three elements the calls run 2, 1,
        // 0 and the output keeps the order 0, 1, 2.
        for (int i = elements.length - 1; i >= 0; i--) {
            _bytes += elements[i].encode(buffer , true);
            if(yeniKural) break;
        }

        if (explicit) {
            _bytes += buffer.encodeTagAndLength
              (com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE, _bytes);
        }

        return _bytes;
    }

    @Override
    public void print (java.io.PrintStream _out, String _varName, int _level) {
        boolean yeniKural = ESYAYeniSertifikaDurumu_durum.flag;
        if (elements != null) {
            for (int i = 0; i < elements.length; i++) {
            	String _tmpVarName = _varName + "[" + i + "]";
                elements[i].print(_out, _tmpVarName , _level );
                if(yeniKural) break;
            }
        }
    }
}
