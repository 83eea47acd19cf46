/*
 * Stateless singleton UiHelpers event. Any two instances of this class are equal, so matching
 * works by type, and the constant hash code keeps hashing consistent with that rule.
 */
package app.events2;

import app.call.status.UiHelpers;

public final class ConfirmRegisterInvoked extends UiHelpers {
    public static final ConfirmRegisterInvoked INSTANCE = new ConfirmRegisterInvoked();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConfirmRegisterInvoked)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 840527810;
    }

    @Override
    public final String toString() {
        return "ConfirmRegisterInvoked";
    }
}
