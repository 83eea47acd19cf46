/*
 * Passes each touch to a GestureDetector and calls onSwipeTop, which subclasses override, when a
 * fling moves mostly upward.
 */
package kz.garroro.mobile.view

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/** Touch listener that reports an upward fling over a view as onSwipeTop. */
open class OnSwipeTouchListener(context: Context) : View.OnTouchListener {

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Claiming the down event is needed, or the detector reports no fling at all.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val dy = e2.y - (e1?.y ?: return false)
            // Upward means y shrank and vertical travel exceeds horizontal: dy -120, dx 40 counts;
            // dy -30, dx 80 does not.
            if (dy < 0 && abs(dy) > abs(e2.x - e1.x)) {
                onSwipeTop()
                return true
            }
            return false
        }
    })

    override fun onTouch(view: View, event: MotionEvent): Boolean = detector.onTouchEvent(event)

    open fun onSwipeTop() {}
}
