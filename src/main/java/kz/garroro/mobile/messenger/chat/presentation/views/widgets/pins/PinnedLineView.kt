package kz.garroro.mobile.messenger.chat.presentation.views.widgets.pins

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.pinned.animation.PinnedLineAnimationListener
import app.pinned.animation.PinnedLineUpdateListener
import util.dpToPx
import kotlin.math.min

/**
 * The thin vertical line beside the pinned messages bar: one segment per pinned message (at most
 * three in view, the line scrolls when there are more) with the shown pin's segment highlighted.
 *
 * A change of the shown pin animates the highlight ([moveTo]); a change of the number of pins
 * replaces the segments, animating their height and the scroll (the chat screen sets the previous
 * and target values and runs the animator itself). [progress] goes from 0 to 1 while an animation
 * runs; the two animation listeners of `app.pinned.animation` drive it and end it.
 */
class PinnedLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** The highlighted segment; -1 while nothing has been shown yet. */
    var selectedIndex: Int = -1

    /** The number of segments (pinned messages). */
    var itemCount: Int = 0

    /** The running animation, if any. */
    var animator: ValueAnimator? = null

    /** A move of the highlight is running. */
    var isIndexAnimating: Boolean = false

    /** A change of the number of segments is running. */
    var isCountAnimating: Boolean = false

    /** Set to 0 before a running animation is cancelled, so its end is known as an interruption. */
    var animationStep: Int = 0

    /** Segment heights before and after the running change. */
    var previousSegmentHeight: Int = 0
    var segmentHeight: Int = 0

    /** Scroll of the line (pixels from its top) before and after the running change. */
    var previousOffset: Float = 0f
    var offset: Float = 0f

    /** Highlight and count before and after the running change. */
    var previousIndex: Int = 0
    var targetIndex: Int = 0
    var previousCount: Int = 0
    var targetCount: Int = 0

    /** How far the running animation is, 0 to 1. */
    var progress: Float = 1f

    /** A position asked for while an animation was running; -1 when none waits. */
    var pendingPosition: Int = -1

    // The animation listeners' names for the same state.
    var animationProgress: Float
        get() = progress
        set(value) { progress = value }
    var animationInProgress: Boolean
        get() = isIndexAnimating
        set(value) { isIndexAnimating = value }
    var replaceInProgress: Boolean
        get() = isCountAnimating
        set(value) { isCountAnimating = value }
    var selectedPosition: Int
        get() = selectedIndex
        set(value) { selectedIndex = value }
    var animateToPosition: Int
        get() = targetIndex
        set(value) { targetIndex = value }

    private val padding = dpToPx(8)
    private val gap = dpToPx(2).toFloat()
    private val segmentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = INACTIVE_COLOR }
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ACTIVE_COLOR }
    private val rect = RectF()

    /** Moves the highlight to [position], animated; while another animation runs it waits for it. */
    fun moveTo(position: Int) {
        if (isIndexAnimating || isCountAnimating) {
            pendingPosition = position
            return
        }
        if (position == selectedIndex || itemCount == 0) {
            selectedIndex = position
            invalidate()
            return
        }
        val height = currentSegmentHeight()
        previousSegmentHeight = height
        segmentHeight = height
        previousOffset = offset
        offset = offsetFor(position, itemCount, height)
        previousIndex = selectedIndex
        targetIndex = position
        previousCount = itemCount
        targetCount = itemCount
        isIndexAnimating = true
        progress = 0f
        val move = ValueAnimator.ofFloat(0f, 1f)
        animator = move
        move.addUpdateListener(PinnedLineUpdateListener(this, 0))
        move.addListener(PinnedLineAnimationListener(this, 0))
        move.duration = ANIMATION_MS
        move.start()
    }

    /** The listeners' name for [moveTo]. */
    fun animateTo(position: Int) = moveTo(position)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = itemCount
        if (count <= 0) return
        val animating = isIndexAnimating || isCountAnimating
        val t = if (animating) progress.coerceIn(0f, 1f) else 1f
        val height = if (animating) {
            lerp(previousSegmentHeight.toFloat(), segmentHeight.toFloat(), t)
        } else {
            currentSegmentHeight().toFloat()
        }
        val scroll = if (animating) lerp(previousOffset, offset, t) else offset
        val top = padding.toFloat()
        val bottom = (measuredHeight - padding).toFloat()
        val right = width.toFloat()
        canvas.save()
        canvas.clipRect(0f, top, right, bottom)
        for (i in 0 until count) {
            val y = top + i * height - scroll
            rect.set(0f, y + gap / 2, right, y + height - gap / 2)
            canvas.drawRoundRect(rect, right / 2, right / 2, segmentPaint)
        }
        if (selectedIndex >= 0) {
            val index = if (isIndexAnimating) {
                lerp(previousIndex.toFloat(), targetIndex.toFloat(), t)
            } else {
                selectedIndex.toFloat()
            }
            val y = top + index * height - scroll
            rect.set(0f, y + gap / 2, right, y + height - gap / 2)
            canvas.drawRoundRect(rect, right / 2, right / 2, selectedPaint)
        }
        canvas.restore()
    }

    /** The height of one segment for the current count, with at most three segments in view. */
    private fun currentSegmentHeight(): Int =
        if (itemCount <= 0) 0 else (measuredHeight - padding * 2) / min(itemCount, 3)

    /**
     * The scroll that keeps the segment before [index] at the top, clamped so the first segment
     * never leaves the top and the last one lines up with the bottom padding (as the chat screen
     * computes it for a change of count).
     */
    private fun offsetFor(index: Int, count: Int, height: Int): Float {
        val wanted = ((index - 1) * height).toFloat()
        if (wanted < 0f) return 0f
        val lastIndex = count - 1
        val visibleHeight = measuredHeight - padding
        return if ((height * lastIndex + padding) - wanted < visibleHeight - height) {
            (lastIndex * height + padding - (measuredHeight - padding - height)).toFloat()
        } else {
            wanted
        }
    }

    private fun lerp(from: Float, to: Float, t: Float): Float = from + (to - from) * t

    private companion object {
        const val ANIMATION_MS = 220L
        const val ACTIVE_COLOR = 0xFF1F1F1F.toInt()
        const val INACTIVE_COLOR = 0x331F1F1F
    }
}
