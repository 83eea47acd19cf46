/*
 * Wraps an optional no-argument action as a one-argument function, with type choosing what
 * happens. Type 0 builds an animated success status icon from the argument, cast as a Context, and
 * returns it. Every other type ignores the argument, runs the action and returns Unit.
 */
package app.services.ui

import android.content.Context
import kz.garroro.core.ui.design_system.core_components.DsStatusIcon
import animation.bindStatusIconAnimationListener
import app.ui.bridge2.StatusIconSize
import app.ui.bridge2.StatusIconStatus

class ActionCallback(

    val type: Int,
   val  onClick: kotlin.Function0<kotlin.Unit>?): kotlin.Function1<Any?, Any?> {



    override operator fun invoke(iCardView: Any?): Any? {
        val block = onClick
        return when (type) {
            12 -> {

                onClick?.invoke()
                return kotlin.Unit

            }
            0 -> {
                val statusView = DsStatusIcon(iCardView as Context).apply {
                    size = StatusIconSize.XL
                    status = StatusIconStatus.SUCCESS
                    animated = true
                }
                // The animation callback runs onClick through the type 1 branch
                statusView.bindStatusIconAnimationListener(ActionCallback(1, onClick))

                return statusView

            }

            1, 2, 7, 10 -> {
                block?.invoke()
                return kotlin.Unit
            }
            // Types 3, 8, 4, 5, 6, 9 and 11 require the action, so a null onClick throws
            // NullPointerException instead of being skipped as in the other branches.
            3, 8 -> {
                block!! .invoke()
                return kotlin.Unit
            }
            4, 5, 6, 9, 11 -> {
                onClick!! .invoke()
                return kotlin.Unit
            }
            else -> {
                block?.invoke()
                return kotlin.Unit
            }
        }
    }
}
