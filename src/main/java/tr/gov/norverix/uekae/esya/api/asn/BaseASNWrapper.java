package tr.gov.norverix.uekae.esya.api.asn;

import com.objsys.asn1j.runtime.Asn1DerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Type;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;

import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;

/**
 * Wraps one generated ASN.1 value: the base of the E-classes.
 *
 * @param <T> the generated type
 */
public class BaseASNWrapper<T extends Asn1Type> {

    /** A counter that the generated classes read on paths they never take. */
    public static int flowCounter = 0;

    protected T mObject;

    public BaseASNWrapper(T aObject) {
        mObject = aObject;
    }

    /** Decodes aBytes into aEmpty and wraps it. */
    public BaseASNWrapper(byte[] aBytes, T aEmpty) throws ESYAException {
        // aEmpty is decoded in place and becomes the wrapped value. Any failure in decode is
        // rethrown as ESYAException naming the generated type.
        mObject = aEmpty;
        try {
            mObject.decode(new Asn1DerDecodeBuffer(aBytes));
        } catch (Exception e) {
            throw new ESYAException("decode: " + aEmpty.getClass().getSimpleName(), e);
        }
    }

    public T getObject() {
        return mObject;
    }

    /** The DER encoding of the wrapped value. */
    public byte[] getEncoded() throws ESYAException {
        Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
        try {
            mObject.encode(buffer);
        } catch (Exception e) {
            throw new ESYAException("encode: " + mObject.getClass().getSimpleName(), e);
        }
        return buffer.getMsgCopy();
    }

    /** The generated values of the wrappers, in an array of the wrappers' generated type. */
    @SuppressWarnings("unchecked")
    public static <T extends Asn1Type> T[] unwrapArray(BaseASNWrapper<T>[] aWrappers) {
        // The element type is read from the generic superclass of the array's component class. The
        // array must therefore be of a subclass that fixes T, such as EName[]. For a
        // BaseASNWrapper[] the superclass is Object, and the cast throws ClassCastException. An
        // empty typed array gives an empty result.
        ParameterizedType type = (ParameterizedType) aWrappers.getClass().getComponentType().getGenericSuperclass();
        T[] values = (T[]) Array.newInstance((Class<?>) type.getActualTypeArguments()[0], aWrappers.length);
        for (int i = 0; i < aWrappers.length; i++) {
            values[i] = aWrappers[i].getObject();
        }
        return values;
    }
}
