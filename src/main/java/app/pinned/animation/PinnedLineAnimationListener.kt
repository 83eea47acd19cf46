/*
 * Runs when a pinned-line animator ends. Kind 0 ends a move by making animateToPosition the
 * selected position, and any other kind ends a replace by clearing replaceInProgress. Both clear
 * animationInProgress, redraw, and then start any position queued in pendingPosition, where a
 * negative value means nothing is queued.
 */
package app.pinned.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import kz.garroro.mobile.messenger.chat.presentation.views.widgets.pins.PinnedLineView

class PinnedLineAnimationListener(val view: PinnedLineView, private val kind: Int) :
    AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        when (this.kind) {
            0 -> {
                val pinnedLineView = this.view
                pinnedLineView.animationInProgress = false
                pinnedLineView.selectedPosition = pinnedLineView.animateToPosition
                pinnedLineView.invalidate()
                // A position requested while animating is handled now.
                val i = pinnedLineView.pendingPosition
                if (i >= 0) {
                    pinnedLineView.animateTo(i)
                    // The reset follows animateTo, so a queued position is used once and is not
                    // replayed on the next end.
                    pinnedLineView.pendingPosition = -1
                }
            }
            else -> {
                val pinnedLineView2 = this.view
                pinnedLineView2.replaceInProgress = false
                pinnedLineView2.animationInProgress = false
                pinnedLineView2.invalidate()
                val i2 = pinnedLineView2.pendingPosition
                if (i2 >= 0) {
                    pinnedLineView2.animateTo(i2)
                    pinnedLineView2.pendingPosition = -1
                }
            }
        }
    }
}
