package app.sync6;

import app.message3.Message2;
import java.util.Comparator;

/**
 * Sorts Message2 values by their created field.
 */
public final class ByPriorityComparator implements Comparator {
    // Newest first: compares the right-hand value against the left-hand one.
    @Override
    public final int compare(Object lhs, Object rhs) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((Message2) rhs).getCreated(), ((Message2) lhs).getCreated());
    }
}
