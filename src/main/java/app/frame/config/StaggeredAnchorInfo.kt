package app.frame.config

import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import app.transfer.model3.ItemsPagerAdapter
import java.util.UUID

/**
 * A lane of item views laid out by a [StaggeredGridLayoutManager].
 */

internal class StaggeredAnchorInfo(layoutManager: StaggeredGridLayoutManager, val laneIndex: Int) {
    /**
     * Held untyped and cast back to StaggeredGridLayoutManager at each use; the constructor only
     * accepts that type.
     */
    val layoutManager : Any

    /**
     * The cached start line of the lane; or [Int.MIN_VALUE] if it has not been computed yet.
     */
    private var startLine: Int = Int.MIN_VALUE

    /**
     * The cached end line of the lane; or [Int.MIN_VALUE] if it has not been computed yet.
     */
    private var endLine: Int = Int.MIN_VALUE

    private var cachedCount: Int = 0

    /**
     * The views of items in the lane.
     */
    internal val views = ArrayList<View>()

    init {
        this.layoutManager = layoutManager
    }

    /**
     * Returns the cached end line when set, the default when the lane is empty, and otherwise
     * computes and caches it from the last view.
     */
    fun getEndLine(defaultEndLine: Int): Int {
        if (endLine != Int.MIN_VALUE) return endLine
        if (views.size == 0) return defaultEndLine

        updateEndLine()

        return endLine
    }

    /**
     * Reads the last view, so calling it on an empty lane throws; getEndLine guards this.
     */
    fun updateEndLine() {
        val endView = views[views.size - 1]
        // The view must carry the staggered grid's layout params.
        endView.layoutParams as ItemsPagerAdapter
        endLine = (layoutManager as StaggeredGridLayoutManager).primaryOrientation.getDecoratedEnd(endView)
    }

    /**
     * Same caching rule as getEndLine, computed from the first view.
     */
    fun getStartLine(defaultStartLine: Int): Int {
        if (startLine != Int.MIN_VALUE) return startLine
        if (views.size == 0) return defaultStartLine

        updateStartLine()

        return startLine
    }

    private fun updateStartLine() {
        val startView = views.get(0)
        // The view must carry the staggered grid's layout params.
        startView.layoutParams as ItemsPagerAdapter
        startLine = (layoutManager as StaggeredGridLayoutManager).primaryOrientation.getDecoratedStart(startView)
    }

    /**
     * Helper method to reset this lane.
     */
    fun clear() {
        // Resets both lines to Int.MIN_VALUE so the next getStartLine or getEndLine recomputes
        // them instead of using stale values.
        views.clear()
        startLine = Int.MIN_VALUE
        endLine = Int.MIN_VALUE
        cachedCount = 0
    }

    val firstVisibleIndex: Int
        /**
         * Finds the first partially visible element in the lane.
         *
         * @return the adapter position of the first partially visible element, or -1 if there is none.
         */
        get() {
            // When the layout is reversed the lane is walked from its last view, so "first" follows layout
            // direction rather than list order.
            if ((layoutManager as StaggeredGridLayoutManager).reverseLayout) {
                return findOneVisibleIndex(views.size - 1, -1)
            } else {
                return findOneVisibleIndex(0, views.size)
            }
        }

    val lastVisibleIndex: Int
        /**
         * Finds the last partially visible element in the lane.
         *
         * @return the adapter position of the last partially visible element, or -1 if there is none.
         */
        get() {
            // Mirror of firstVisibleIndex: the walk direction flips with reverseLayout.
            if ((layoutManager as StaggeredGridLayoutManager).reverseLayout) {
                return findOneVisibleIndex(0, views.size)
            } else {
                return findOneVisibleIndex(views.size - 1, -1)
            }
        }

    /**
     * Finds the first partially visible child in the lane.
     *
     * @param fromIndex the index to search from
     * @param toIndex   the index to search to
     * @return the adapter position of the first partially visible element, or -1 if there is none.
     */
    fun findOneVisibleIndex(fromIndex: Int, toIndex: Int): Int {
        // toIndex is exclusive and the step follows from the two bounds, e.g. (size - 1, -1) walks
        // backwards down to index 0.
        val lm = layoutManager as StaggeredGridLayoutManager
        val start = lm.primaryOrientation.startAfterPadding
        val end = lm.primaryOrientation.endAfterPadding
        val next = (if (toIndex > fromIndex) 1 else -1)
        var i = fromIndex
        while (i != toIndex) {
            val child = views.get(i)
            val childStart = lm.primaryOrientation.getDecoratedStart(child)
            val childEnd = lm.primaryOrientation.getDecoratedEnd(child)
            // Overlaps the visible range; views fully inside it are skipped and only partly
            // clipped views are returned.
            if (childStart <= end && childEnd >= start) {
                if (childStart < start || childEnd > end) {
                    // Item is only partially visible.
                    return lm.getPosition(child)
                }
            }
            i += next
        }
        return -1
    }

    fun findFocusableView(
        rvEdge: Int,
        preferredFirstFindPosition: Int
    ): View? {
        // A position of -1 searches from the lane's first view; any other value searches from its
        // last.
        if (preferredFirstFindPosition == -1) {
            return findFirstFocusableView(rvEdge)
        } else {
            return findLastFocusableView(rvEdge)
        }
    }

    private fun findFirstFocusableView(rvEdge: Int): View? {
        val lm = layoutManager as StaggeredGridLayoutManager
        var firstFocusable: View? = null
        val size = views.size
        // Stops at the first view past rvEdge or the first non-focusable view, so the result is
        // the last focusable view in the unbroken run from the start.
        for (i in 0..<size) {
            val view = views.get(i)
            if ((lm.reverseLayout && lm.getPosition(view) <= rvEdge)
                || (!lm.reverseLayout && lm.getPosition(view) >= rvEdge)
            ) {
                // We've reached beyond rvEdge
                break
            }
            if (view.hasFocusable()) {
                firstFocusable = view
            } else {
                break
            }
        }
        return firstFocusable
    }

    private fun findLastFocusableView(rvEdge: Int): View? {
        val lm = layoutManager as StaggeredGridLayoutManager
        var lastFocusable: View? = null
        // Same run rule walked backwards, with the edge comparisons reversed.
        for (i in views.size - 1 downTo 0) {
            val view = views.get(i)
            if ((lm.reverseLayout && lm.getPosition(view) >= rvEdge)
                || (!lm.reverseLayout && lm.getPosition(view) <= rvEdge)
            ) {
                // We've reached beyond rvEdge
                break
            }
            if (view.hasFocusable()) {
                lastFocusable = view
            } else {
                break
            }
        }
        return lastFocusable
    }
}

/**
 * Raw bytes of a single frame with a generated identifier.
 */
internal class FrameData(
    val id: String = UUID.randomUUID().toString(),
    val data: ByteArray,
    val width: Int,
    val height: Int,
    val rotation: Int,
    val format: Int,
)

/**
 * The manager's primary-axis helper. Its own (mPrimaryOrientation) is package-private, so an equal
 * one is built from its current orientation at each use.
 */
private val StaggeredGridLayoutManager.primaryOrientation: OrientationHelper
    get() = OrientationHelper.createOrientationHelper(this, orientation)
