/*
 * Marker event with no state: every FeeLinkClicked equals every other and shares one constant
 * hash. Callers can reuse INSTANCE, and a newly built object still compares equal to it.
 */
package app.card.events;

import json.JsonUtils;

public final class FeeLinkClicked extends JsonUtils {
    public static final FeeLinkClicked INSTANCE = new FeeLinkClicked();

    public FeeLinkClicked() {
        super(0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeeLinkClicked)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1964143104;
    }

    @Override
    public final String toString() {
        return "FeeLinkClicked";
    }
}
