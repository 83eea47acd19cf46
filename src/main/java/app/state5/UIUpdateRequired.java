/*
 * UI event with no fields; its equality, hash and text depend only on ScrollTarget.INSTANCE.
 */
package app.state5;

import scroll.ScrollTarget;

public final class UIUpdateRequired extends UiEvent {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof UIUpdateRequired) {
            // Two instances are equal when ScrollTarget.INSTANCE equals itself; the constant
            // hashCode keeps hashing consistent with that.
            return ScrollTarget.INSTANCE.equals(ScrollTarget.INSTANCE);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return -129329621;
    }

    @Override
    public final String toString() {
        return "UIUpdateRequired(scrollTo=" + ScrollTarget.INSTANCE + ")";
    }
}
