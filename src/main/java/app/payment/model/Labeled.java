package app.payment.model;

/**
 * The label is fixed at construction and never changes.
 */
public abstract class Labeled {

    public final String label;

    public Labeled(String str) {
        this.label = str;
    }
}
