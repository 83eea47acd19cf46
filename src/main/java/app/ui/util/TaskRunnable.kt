/*
 * Runs one of several UI or callback actions chosen by an integer kind, casting its two untyped
 * fields to whatever types that kind expects. The object is built once with kind, payload and
 * argument and handed to anything that takes a Runnable, and run does its work synchronously on
 * the calling thread.
 */
package app.ui.util

import android.view.View
import kz.garroro.mobile.modules.payments.process.view.PageFragment as FormFragment
import app.listeners.ScopeListener
import app.media.PlaybackHandle
import app.playback.StateListener
import ui.result2.ResultItemView
import app.core.StateHolder
import app.masking.ViewUtils
import kz.garroro.core.ui.design_system.core_components.input.DsInputPhone
import kz.garroro.core.ui.design_system.core_components.input.DsInputPhone2

class TaskRunnable(
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
    @JvmField val argument: Any?
) : Runnable {

    override fun run() {
        // Every kind other than 2, 23, 24, 27 and 28 falls into the last branch, and a payload or
        // argument of the wrong type throws ClassCastException.
        when (kind) {
            2 -> run { val view = argument as View; val fragment = payload as FormFragment; fragment.scrollToView(view); fragment.viewholder.performClick() }
            23 -> run { val state = (payload as PlaybackHandle).getState(); (argument as StateListener).onStateChanged(state) }
            24 -> { val listeners = payload as List<*>; val holder = argument as StateHolder
                for (listener in (listeners as List<ScopeListener>)) listener.onUpdate(holder.scope) }
            27 -> { val view = argument as View
                val fragment = payload as payments.ui.PaymentPageFragment; fragment.scrollToView(view); fragment.viewholder.performClick() }
            28 -> { val input = payload as DsInputPhone; input.inputLayout.clearFocus()
                ViewUtils.requestAccessibilityFocus(argument as ResultItemView) }
            else -> { val input = payload as DsInputPhone2
                input.inputLayout.clearFocus()
                ViewUtils.requestAccessibilityFocus(argument as ResultItemView) }
        }
    }
}
