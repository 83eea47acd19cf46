package app.payment.model;

/**
 * The label is fixed at construction and never changes.
 */
public abstract class Labeled {

    public final String label;

    public Labeled(String str) {
        this.label = str;
    }

    /** The id of the parameter this error belongs to (what Simple passes as its label), under the newer page screen's name. */
    public final String getParamId() {
        return label;
    }
}
