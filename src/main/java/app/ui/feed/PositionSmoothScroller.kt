package app.ui.feed

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * The smooth scroller the list layout managers start for smoothScrollToPosition; callers set
 * targetPosition. kind tells which manager made it.
 */
class PositionSmoothScroller(
    val layoutManager: LinearLayoutManager,
    context: Context,
    val kind: Int,
) : LinearSmoothScroller(context)
