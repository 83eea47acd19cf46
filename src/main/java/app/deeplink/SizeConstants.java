/*
 * Holds one shared JsonObjectMapper whose factory ignores its JSON input and returns a new, empty
 * SizeConstants.
 */
package app.deeplink;

import app.flow.wiring.JsonObjectMapper;

public final class SizeConstants {
    public static final JsonObjectMapper defaultSize;

    static {
        defaultSize = new JsonObjectMapper<SizeConstants>(json -> new SizeConstants());
    }
}
