package app.json;

import java.util.Map;

/**
 * A {@link StateHolder} that can also produce a copy with replaced fields.
 */
public interface MutableStateHolder extends StateHolder {
    /** Returns a copy with {@code updates} applied over the current fields. */
    MutableStateHolder copyWith(Map<String, String> updates);
}
