/*
 * Minimal optional holder: the no-arg constructor makes an empty instance and the one-arg form
 * rejects null, so a null field always means empty.
 */
package app.perf;

import java.util.NoSuchElementException;

public final class OptionalValue<T> {
    public final T value;

    public OptionalValue() {
        this.value = null;
    }

    public OptionalValue(T value) {
        if (value == null) {
            throw new NullPointerException("value for optional is empty.");
        } else {
            this.value = value;
        }
    }

    /**
     * Throws NoSuchElementException when empty; check isPresent first to avoid it.
     */
    public final T get() {
        T value = this.value;
        if (value == null) {
            throw new NoSuchElementException("No value present");
        } else {
            return value;
        }
    }

    public final boolean isPresent() {
        return this.value != null;
    }
}
