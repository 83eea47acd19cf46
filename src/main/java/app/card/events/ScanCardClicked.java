/*
 * Marker event without fields. Equality reduces to an instanceof check, and hashCode returns one
 * fixed number, as equals requires. toString yields the class name, whether INSTANCE or a fresh
 * object is used.
 */
package app.card.events;

import json.JsonUtils;

public final class ScanCardClicked extends JsonUtils {
    public static final ScanCardClicked INSTANCE = new ScanCardClicked();

    public ScanCardClicked() {
        super(0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScanCardClicked)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1736538305;
    }

    @Override
    public final String toString() {
        return "ScanCardClicked";
    }
}
