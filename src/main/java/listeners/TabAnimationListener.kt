package listeners

import android.animation.ValueAnimator
import android.view.View
import unnamed.TabIndicatorView

/**
 * One run of the tab indicator's slide (TabIndicatorView.animateToTab): each frame moves the
 * indicator from [fromTab] toward [toTab] by the animation's fraction, as TabLayout's own strip
 * tweens its indicator.
 */
class TabAnimationListener(
    private val strip: TabIndicatorView,
    private val fromTab: View?,
    private val toTab: View?,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        strip.updateIndicatorPosition(fromTab, toTab, animation.animatedFraction)
    }
}
