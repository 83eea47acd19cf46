package app.ui.focus;

/**
 * Receives an error text to show, or is cleared.
 * A form field of value type T: its value is read and written through getFieldValue/setFieldValue.
 */
public interface ErrorDisplay<T> {
    void clear();

    void setError(String error);

    T getFieldValue();

    void setFieldValue(T value);

    /** The field's background resource; fields that keep their own leave it as is. */
    default void setBackground(int resId) {
    }

    /** Moves the input focus into the field; fields without an input ignore it. */
    default void setFocus() {
    }
}
