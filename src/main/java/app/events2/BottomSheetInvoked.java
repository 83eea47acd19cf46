/*
 * Stateless singleton UiHelpers event. Any instance of this class equals any other, so matching
 * works by type, and the fixed hash code keeps hashing consistent with that equality.
 */
package app.events2;

import app.call.status.UiHelpers;

public final class BottomSheetInvoked extends UiHelpers {
    public static final BottomSheetInvoked INSTANCE = new BottomSheetInvoked();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BottomSheetInvoked)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 759027377;
    }

    @Override
    public final String toString() {
        return "BottomSheetInvoked";
    }
}
