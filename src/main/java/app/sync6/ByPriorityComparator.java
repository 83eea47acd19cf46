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
        return La.a_2.a(((Message2) rhs).created, ((Message2) lhs).created);
    }
}
