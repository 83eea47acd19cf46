package recycler

import android.view.View
import android.view.ViewGroup

/**
 * Runs [action] on each child view that [group] holds now, in layout order. For a RecyclerView
 * these are only the attached rows, so rows that are off-screen or not yet bound are skipped
 * (LaunchListWidget updates its visible cards' counters and progress this way).
 */
inline fun forEachChild(group: ViewGroup, action: (View) -> Unit) {
    for (index in 0 until group.childCount) {
        action(group.getChildAt(index))
    }
}
