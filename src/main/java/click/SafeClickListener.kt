@file:JvmName("ClickActions")

package click

import android.view.View
import app.timer.runIfIntervalElapsed

/**
 * Click listener that drops repeated taps: the action runs only when strictly more than
 * [minIntervalMs] ms passed since the last accepted click (the one-second guard the app's other
 * throttles use). The R8 build had this as `android.support.v4.media.session.b_2.E(view, action)`.
 */
class SafeClickListener(
    private val action: (View) -> Unit,
    private val minIntervalMs: Long = 1000L,
) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        runIfIntervalElapsed(minIntervalMs.toInt(), lastClickTime) { now ->
            lastClickTime = now
            action(v)
        }
    }
}

/** Sets a [SafeClickListener] running [action] on this view. */
fun View.setClickAction(action: (View) -> Unit) {
    setOnClickListener(SafeClickListener(action))
}
