/*
 * Marks double taps and the events inside them as handled by returning true, with no other action.
 */
package app.flow.async

import android.view.GestureDetector
import android.view.MotionEvent

internal class DoubleTapConsumer : GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTapEvent(ev: MotionEvent): Boolean = true

    override fun onDoubleTap(ev: MotionEvent): Boolean = true
}
