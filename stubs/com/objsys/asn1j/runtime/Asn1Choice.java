// Stand-in for the ASN.1 runtime that the generated classes are written against (not served by any
// registry): a small working replacement, written from the project's callers.
package com.objsys.asn1j.runtime;

/** CHOICE: the id of the chosen option and its value. */
public abstract class Asn1Choice extends Asn1Type {
    private static final long serialVersionUID = 1L;

    protected int choiceID;
    protected Asn1Type element;

    public int getChoiceID() {
        return choiceID;
    }

    public Asn1Type getElement() {
        return element;
    }

    public void setElement(int choiceId, Asn1Type value) {
        choiceID = choiceId;
        element = value;
    }

    public abstract String getElemName();

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass() && ((Asn1Choice) obj).choiceID == choiceID
                && java.util.Objects.equals(((Asn1Choice) obj).element, element);
    }

    @Override
    public int hashCode() {
        return choiceID * 31 + (element == null ? 0 : element.hashCode());
    }
}
