package layouts

import android.view.View
import android.view.ViewGroup

/**
 * The first child of a view group, or null when it has none (MessageListAdapter reads back the
 * action view it put alone in an item's actions container this way).
 */
fun ViewGroup.firstChild(): View? = if (childCount > 0) getChildAt(0) else null
