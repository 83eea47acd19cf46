package kz.garroro.core_ui.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

/**
 a [FrameLayout] with a single child that can be scrolled in the view pager's direction and
 none other (e.g. a horizontally scrolling child inside a horizontal [ViewPager2]) */
class NestedScrollableHost(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    private var initialTouchX = 0f
    private var initialTouchY = 0f

    /**
     * Only the first child is considered; with no child every scroll check returns false.
     */
    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    private val ViewPager2.isHorizontal: Boolean
        get() = orientation == ViewPager2.ORIENTATION_HORIZONTAL

    private val parentViewPager: ViewPager2?
        get() {
            var v: View? = parent as? View
            // Walks up through non-ViewPager2 ancestors; returns null if the chain ends without
            // one.
            while (v != null && v !is ViewPager2) v = v.parent as? View
            return v as? ViewPager2
        }

    // returns true if the [child] can scroll against the sign of [delta] along [orientation]
    fun canScrollInDirection(orientation: Int, delta: Float): Boolean {
        // The sign is flipped: a finger moving right (positive delta) means content scrolls left,
        // so canScrollHorizontally(-1) is asked.
        val sign = -(delta).sign.toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(sign) ?: false
            // Any orientation other than the two ViewPager2 constants throws.
            ViewPager2.ORIENTATION_VERTICAL -> child?.canScrollVertically(sign) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    // handle touch events
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // if we have a [ViewPager2] and can scroll inside a child in the direction of the pager, then
        // we handle the touch event here, otherwise we delegate to the children.
        parentViewPager?.let { viewPager ->
            val orientation = viewPager.orientation
            // If the child cannot scroll either way along the pager axis, touches are left
            // entirely to normal dispatch.
            if (canScrollInDirection(orientation, -1f) || canScrollInDirection(
                    orientation,
                    1f
                )
            ) {
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // The down position is the reference for all later move deltas in this
                        // gesture.
                        initialTouchX = e.x
                        initialTouchY = e.y
                        // disable parent pager scrolling
                        parent.requestDisallowInterceptTouchEvent(true)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val dx = e.x - initialTouchX
                        val dy = e.y - initialTouchY

                        // movement along the pager's axis counts half
                        val scaleRatioX = if (viewPager.isHorizontal) .5f else 1f
                        // Halving the along-pager distance biases ties toward the cross axis: with
                        // a horizontal pager, dx 30 and dy 20 give 15 vs 20, treated as
                        // perpendicular.
                        val scaleRatioY = if (viewPager.isHorizontal) 1f else .5f

                        val dxAbs = abs(dx) * scaleRatioX
                        val dyAbs = abs(dy) * scaleRatioY

                        // Nothing is decided until the scaled movement passes the system touch
                        // slop.
                        if (dxAbs > touchSlop || dyAbs > touchSlop) {
                            // True when the dominant axis is the one perpendicular to the pager.
                            if (viewPager.isHorizontal == dyAbs > dxAbs) {
                                // the gesture is perpendicular to the pager, let the parents intercept
                                parent.requestDisallowInterceptTouchEvent(false)
                            } else {
                                // the gesture goes along the pager
                                if (canScrollInDirection(orientation, if (viewPager.isHorizontal) dx else dy)) {
                                    // we can scroll inside child, so we don't allow the parent to intercept
                                    parent.requestDisallowInterceptTouchEvent(true)
                                } else {
                                    // the child can't scroll any further, let the parent take control
                                    parent.requestDisallowInterceptTouchEvent(false)
                                }
                            }
                        }
                    }
                }
            }
        }
        // This host never intercepts itself; it only toggles whether ancestors may.
        return super.onInterceptTouchEvent(e)
    }

}
