package ui.notification

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import ui.gesture.ViewGestureListener

/**
 * Touch listener of the newer layer's notification banners: an upward fling over [view] hides it
 * (ViewGestureListener, mode 0, reads [mode] and [view] back). Mode 0 holds a
 * NetworkNotificationView, mode 1 a TopNotificationView; the two banners pass their arguments in
 * opposite order, which picks the mode.
 */
class SwipeController private constructor(val view: View, context: Context, val mode: Int) : View.OnTouchListener {

    private val detector = GestureDetector(context, ViewGestureListener(this, 0))

    /** The network banner: (view, context). */
    constructor(view: View, context: Context) : this(view, context, 0)

    /** The top banner: (context, view). */
    constructor(context: Context, view: View) : this(view, context, 1)

    override fun onTouch(v: View, event: MotionEvent): Boolean = detector.onTouchEvent(event)
}
