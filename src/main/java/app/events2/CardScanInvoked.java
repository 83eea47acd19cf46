/*
 * Stateless singleton UiHelpers event. equals accepts any instance of this class, so matching
 * works by type, and the constant hash code stays consistent with that equality.
 */
package app.events2;

import app.call.status.UiHelpers;

public final class CardScanInvoked extends UiHelpers {
    public static final CardScanInvoked INSTANCE = new CardScanInvoked();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CardScanInvoked)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -76961082;
    }

    @Override
    public final String toString() {
        return "CardScanInvoked";
    }
}
