/*
 * Highlights one adapter position once a programmatic scroll comes to rest. The listener is
 * registered for a single scroll. A user drag cancels it. At the first idle state the row's
 * background blinks to highlightColor and back over one second, unless AnimatedPositionsHolder
 * already lists the position. Either way the listener then removes itself.
 */
package app.chat.list

import android.animation.ObjectAnimator
import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.highlight.AnimatedPositionsHolder
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ScrollHighlighter(
    val position: Int,
    val highlightColor: Int,
    val animatedPositionsHolder: AnimatedPositionsHolder
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int
    ) {
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING ->
                recyclerView.removeOnScrollListener(this)

            RecyclerView.SCROLL_STATE_IDLE -> {
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                // This is null when the target row isn't laid out at the moment scrolling stops,
                // and then nothing blinks.
                val targetHolder = layoutManager?.findViewByPosition(position)
                if (targetHolder != null && shouldAnimate()) {
                    // Blink the item's background from its current color to the highlight and back.
                    val startColor = (targetHolder.background as? ColorDrawable)?.color ?: 0
                    ObjectAnimator
                        .ofArgb(targetHolder, "backgroundColor", startColor, highlightColor, startColor)
                        .also { animator ->
                            animator.interpolator = interpolator
                            animator.duration = duration.inWholeMilliseconds
                            animator.repeatCount = 0
                            animator.addListener(AnimatorCallback(this, 0))
                        }
                        .start()
                }
                // The listener is removed after the first idle state whether or not it animated,
                // so each instance highlights at most once.
                recyclerView.removeOnScrollListener(this)
            }
        }
    }

    private fun shouldAnimate() = !animatedPositionsHolder.positions.contains(position)

    internal companion object {
        val interpolator = SinusoidalInterpolator()
        val duration: Duration = 1.toDuration(DurationUnit.SECONDS)
    }
}
