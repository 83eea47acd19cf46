/*
 * Parameterless event. The type check in equals is the only test, so all instances are equal and
 * share one fixed hash code. INSTANCE is therefore a shared copy with no distinguishing state.
 */
package app.card.events;

import json.JsonUtils;

public final class PickContactClicked extends JsonUtils {
    public static final PickContactClicked INSTANCE = new PickContactClicked();

    public PickContactClicked() {
        super(0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PickContactClicked)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -531595135;
    }

    @Override
    public final String toString() {
        return "PickContactClicked";
    }
}
