package ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import app.badges.actions.AlipayBinding
import app.ecomm.parcel.DefaultCommand
import ui.textinput.AnimatedCard
import state.AnimationStateHolder
import kz.garroro.core.ui.design_system.core_components.splash_screen.view.DsSplashScreen
import kz.garroro.mobile.messenger.groups.presentation.views.widgets.EnableNotificationPopupWidget
import transfers.checkout.handlers.TransferProcessDialog

/**
 * Listener whose behaviour is picked by kind; target must be the type each branch casts to, and
 * any kind other than 0, 3 to 6, 8 and 10 treats target as a splash screen.
 */
class ActionAnimatorListener(val target: Any?, val kind: Int) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animator: Animator) {
        when (kind) {
            else -> super.onAnimationCancel(animator)
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            // The listener detaches itself after finishing, so reusing the same animator does not
            // finish the transition a second time.
            0 -> {
                (target as AnimatedTransition).finish()
                animator.removeListener(this)
            }
            3 -> {
                // Ending shares the cancel path first; for this kind cancel does only the default,
                // then the popup root is made invisible rather than removed, keeping its layout
                // space.
                onAnimationCancel(animator)
                ((target as EnableNotificationPopupWidget).binding.rootView as FrameLayout).visibility = View.INVISIBLE
            }
            4 -> {
                val state = target as AnimationStateHolder
                state.phase = 0
                state.animator = null
            }
            5 -> {
                val holder = target as AlipayBinding
                // Clears the reference only if it still points to this animator; a newer animator
                // started meanwhile keeps its reference.
                if (holder.animator === animator) {
                    holder.animator = null
                }
            }
            6 -> {
                val dialog = target as TransferProcessDialog
                dialog.launchInLifecycle(DefaultCommand)
                dialog.cancelFlow()
            }
            8 -> {
                val card = target as AnimatedCard
                card.reset()
                // Resets the card and restarts its animator, so the animation loops until
                // something else stops it.
                card.animator.start()
            }
            10 -> {
                // Removes the view only when it still has a ViewGroup parent; an already-detached
                // view is left as is.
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
                target as EnableNotificationPopupWidget
            }
            4 -> {
                // Marks phase 2 while running and keeps the animator; end returns phase to 0 and
                // drops it.
                val state = target as AnimationStateHolder
                state.transition.update(0, false)
                state.phase = 2
                state.animator = animator
            }
            else -> super.onAnimationStart(animator)
        }
    }
}
