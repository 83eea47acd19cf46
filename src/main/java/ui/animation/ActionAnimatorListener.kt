/*
 * Animator listener that performs different end-of-animation cleanup depending on its integer
 * kind, casting target to the type that kind expects. Cancel always just delegates to the adapter.
 * Start does too, except that kind 3 also checks the target's type.
 */
package ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import app.badges.actions.AlipayBinding
import app.ecomm.parcel.DefaultCommand
import kz.garroro.core.ui.design_system.core_components.splash_screen.view.DsSplashScreen
import kz.garroro.mobile.messenger.groups.presentation.views.widgets.EnableNotificationPopupWidget
import transfers.checkout.handlers.TransferProcessDialog

/**
 * Listener whose behaviour is picked by kind; target must be the type each branch casts to, and
 * any kind other than 3, 5, 6 and 10 treats target as a splash screen.
 */
class ActionAnimatorListener(val target: Any?, val kind: Int) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animator: Animator) {
        when (kind) {
            else -> super.onAnimationCancel(animator)
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            3 -> {
                // Calls this listener's own onAnimationCancel, which only delegates to the
                // adapter, and then makes the popup root invisible.
                onAnimationCancel(animator)
                ((target as EnableNotificationPopupWidget).binding.rootView as FrameLayout).visibility = View.INVISIBLE
            }
            5 -> {
                val holder = target as AlipayBinding
                // Clears the holder only when its stored animator is this one, so a newer animator
                // stored since is kept.
                if (holder.animator === animator) {
                    holder.animator = null
                }
            }
            6 -> {
                val dialog = target as TransferProcessDialog
                // The DefaultCommand is launched first, and only then is the flow cancelled.
                dialog.launchInLifecycle(DefaultCommand)
                dialog.cancelFlow()
            }
            10 -> {
                // Detaches the ComposeView. If it has no ViewGroup parent, as? yields null and
                // nothing happens.
                val view = target as ComposeView
                (view.parent as? ViewGroup)?.removeView(view)
            }
            else -> (target as DsSplashScreen).visibility = View.GONE
        }
    }

    override fun onAnimationStart(animator: Animator) {
        when (kind) {
            3 -> {
                super.onAnimationStart(animator)
                // The unused cast throws ClassCastException at start if target is not an
                // EnableNotificationPopupWidget.
                target as EnableNotificationPopupWidget
            }
            else -> super.onAnimationStart(animator)
        }
    }
}
