/*
 * Wraps one Boolean in an immutable field; the value may be null.
 */
package billing;

public final class BooleanHolder {
    public final Boolean value;

    public BooleanHolder(Boolean value) {
        this.value = value;
    }
}
