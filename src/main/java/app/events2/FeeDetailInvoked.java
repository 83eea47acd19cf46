/*
 * Stateless singleton UiHelpers event. equals accepts every instance of this class, so matching
 * works by type, and the fixed hash code stays consistent with that equality.
 */
package app.events2;

import app.call.status.UiHelpers;

public final class FeeDetailInvoked extends UiHelpers {
    public static final FeeDetailInvoked INSTANCE = new FeeDetailInvoked();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeeDetailInvoked)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1055035918;
    }

    @Override
    public final String toString() {
        return "FeeDetailInvoked";
    }
}
