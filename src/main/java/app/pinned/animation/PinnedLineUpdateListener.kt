/*
 * Copies each animator frame's value into the view's animationProgress and invalidates the view so
 * the next draw uses it; kind 0 and every other kind do the same.
 */
package app.pinned.animation

import android.animation.ValueAnimator
import kz.garroro.mobile.messenger.chat.presentation.views.widgets.pins.PinnedLineView

class PinnedLineUpdateListener(val view: PinnedLineView, private val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (this.kind) {
            0 -> {
                val pinnedLineView = this.view
                // The cast needs a Float-valued animator, and any other value type throws
                // ClassCastException.
                pinnedLineView.animationProgress = valueAnimator.animatedValue as Float
                pinnedLineView.invalidate()
            }
            else -> {
                val pinnedLineView2 = this.view
                pinnedLineView2.animationProgress = valueAnimator.animatedValue as Float
                pinnedLineView2.invalidate()
            }
        }
    }
}
