/*
 * Immutable string key and value pair, stored exactly as given, alongside one shared
 * JsonModelMapper built with 25.
 */
package app.config2;

import app.mapping.JsonModelMapper;

public final class KeyValue {
    public static final JsonModelMapper DEFAULT = new JsonModelMapper(25);

    public final String key;
    public final String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
