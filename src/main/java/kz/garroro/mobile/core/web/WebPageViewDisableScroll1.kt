/*
 * Consumes only ACTION_MOVE touch events, which blocks scrolling while taps and other events pass
 * through.
 */
package kz.garroro.mobile.core.web

import android.view.MotionEvent
import android.view.View

internal object WebPageViewDisableScroll1 : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        return event.action == MotionEvent.ACTION_MOVE
    }
}
