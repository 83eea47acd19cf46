package recycler

import android.view.View
import android.view.ViewGroup
import androidx.core.view.forEach

/**
 * Runs [action] on each child view [group] holds now; for a RecyclerView these are only the rows
 * attached at the moment (LaunchListWidget updates its visible cards' counters and progress so).
 */
fun forEachChild(group: ViewGroup, action: (View) -> Unit) = group.forEach(action)
