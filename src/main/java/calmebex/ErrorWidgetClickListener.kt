/*
 * Handles a click on an OPayErrorWidget. After casting the argument to View, both ids pass the
 * action's url, if any, to the widget's buttonClickListener, if set, and return Unit.
 */
package calmebex

import android.view.View
import base.error.BaseErrorAction
import kz.garroro.mobile.opay.impl.presentation.widgets.redesign.OPayErrorWidget

internal class ErrorWidgetClickListener(
    @JvmField val widget: OPayErrorWidget,
    @JvmField val action: BaseErrorAction,
    @JvmField val id: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        p1 as View
        return when (id) {
            0 -> {
                action.url?.let { widget.buttonClickListener?.invoke(it) }
                Unit
            }
            else -> {
                action.url?.let { widget.buttonClickListener?.invoke(it) }
                Unit
            }
        }
    }
}
