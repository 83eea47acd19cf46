/*
 * Turns vertical drags on a view into upward translation of a container, while scrolling the
 * fragment's web view to match. Gesture state lives in Ref holders created by the fragment and
 * shared by every listener, so the gesture is tracked jointly across views.
 */
package app.webscroll

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import kotlin.jvm.internal.Ref

// Drags the container up with the finger and keeps the web view scrolled by the same offset.
internal class PullScrollTouchListener(
    private val startY: Ref.FloatRef,
    private val lastY: Ref.FloatRef,
    private val isDragging: Ref.BooleanRef,
    private val touchSlop: Int,
    private val container: ViewGroup,
    private val owner: BaseWebPageFragment
) : View.OnTouchListener {

    /**
     * Consumes DOWN, MOVE and UP and returns false for any other action.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startY.element = event.rawY
                lastY.element = event.rawY
                isDragging.element = false
            }
            MotionEvent.ACTION_MOVE -> {
                // dy is measured from the previous event, but the slop check uses the total
                // distance from the touch-down point.
                val dy = event.rawY - lastY.element
                lastY.element = event.rawY

                if (!isDragging.element && kotlin.math.abs(startY.element - lastY.element) > touchSlop) {
                    isDragging.element = true
                }

                if (isDragging.element) {
                    // Only negative translation is applied. At -20 with dy -5 the container moves
                    // to -25 and the web view scrolls to y 25. A dy of +30 would give +10, which
                    // is ignored, so the container stays at -20.
                    val current = container.translationY + dy
                    if (current < 0f) {
                        container.translationY = current
                        owner.getWebPageView()?.webView?.scrollTo(0, (-current).toInt())
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                // A release that never passed the slop counts as a tap and triggers the view's
                // click.
                if (!isDragging.element) v.performClick()
                isDragging.element = false
            }
            else -> return false
        }
        return true
    }
}
