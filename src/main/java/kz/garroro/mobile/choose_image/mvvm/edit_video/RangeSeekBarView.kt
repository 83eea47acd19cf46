/*
 * Draws a two-thumb range bar and turns thumb drags into trim times. onMeasure sizes the view from
 * the start-thumb bitmap and, on its first pass, puts the start thumb at x 0 and the end thumb at
 * usableWidth. onTouchEvent picks the thumb under the finger on DOWN and moves it by the finger's
 * delta on MOVE, clamped against the other thumb and the bar ends. Each move goes through
 * setThumbPosition, which turns the pixel x into a percentage and, when a listener is set, writes
 * trimStartMs or trimEndMs on the VideoTrimmer held in listener.target and seeks it there. onDraw
 * shades the parts outside the thumbs and draws both thumb bitmaps.
 */
package kz.garroro.mobile.choose_image.mvvm.edit_video

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.ui.ClickHandler
import app.video2.Thumb
import androidx.core.content.ContextCompat
import app.ui.dialog.ViewUtils

/**
 * A double slider view
 */
class RangeSeekBarView(context: Context, attrs: AttributeSet) : View(context, attrs, 0) {

    /**
     * Width in pixels of the start-thumb bitmap, set in onMeasure; it stays 0 until then, or if
     * that bitmap is missing, and both thumbs are laid out with this one width.
     */
    var thumbWidth = 0f
        private set
    /**
     * Extra pixels kept between the start thumb's right edge and the end thumb's x while a thumb
     * is dragged.
     */
    var thumbSpacing = 0f
    private var viewWidth = 0
    /**
     * Range of x values a thumb's left edge can take: viewWidth minus thumbWidth, so an end thumb
     * at usableWidth ends flush with the right side.
     */
    private var usableWidth = 0f
    private val maxPercent = 100f
    /**
     * Lets onMeasure place the thumbs at their end positions only once, so later measure passes
     * keep the dragged positions.
     */
    private var needsInit = true
    private val overlayPaint = Paint()
    /**
     * Height in pixels of the shaded overlay rectangles; the thumb bitmaps are drawn from y 0.
     */
    private val barHeight = ViewUtils.dpToPx(40).toInt()

    var listener: ClickHandler? = null

    /**
     * Start thumb at index MIN and end thumb at MAX; a drawable that fails to load leaves that
     * thumb's bitmap null.
     */
    val thumbs: ArrayList<Thumb> = arrayListOf(
        Thumb(context.resources.getDrawable(R.drawable.video_trim_seekbar_start, null)?.let { drawableToBitmap(it) }, index = MIN),
        Thumb(context.resources.getDrawable(R.drawable.video_trim_seekbar_end, null)?.let { drawableToBitmap(it) }, index = MAX),
    )

    /**
     * Set in onMeasure only when both bitmaps exist; until then onDraw draws nothing and
     * onTouchEvent skips the touchEnabled check.
     */
    private var bitmapsReady = false
    private val bitmapPaint = Paint()
    private val leftThumbBitmap = thumbs[MIN].bitmap
    private val rightThumbBitmap = thumbs[MAX].bitmap

    /**
     * Thumb being dragged, set on ACTION_DOWN; -1 when the touch began over neither thumb.
     */
    private var activeThumbIndex: Int = 0
    /**
     * Pixel distance that enforceThumbGap uses when a drag pulls the other thumb along.
     */
    var minGap = 0f
    var touchEnabled = true

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        thumbs[MIN].bitmap?.recycle()
        thumbs[MAX].bitmap?.recycle()

        thumbs.clear()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until onMeasure has found both bitmaps.
        if (!bitmapsReady) return
        // dim the areas outside the selected range
        val left = thumbs[MIN].xPosition + paddingLeft
        val right = thumbs[MAX].xPosition - paddingRight
        val rectPaint = overlayPaint
        val rectHeight = barHeight

        // Shades from the view's left edge up to the start thumb's right edge; with the start
        // thumb at x 0 and no padding this is skipped.
        if (left > 0) {
            val fadeRect = Rect(0, 0, (left + thumbWidth).toInt(), rectHeight)
            canvas.drawRect(fadeRect, rectPaint)
        }

        // Shades from the end thumb's x to the right edge; skipped once the end thumb reaches
        // usableWidth.
        if (right < usableWidth) {
            val fadeRect = Rect(right.toInt(), 0, viewWidth, rectHeight)
            canvas.drawRect(fadeRect, rectPaint)
        }

        val bitmapPaint = bitmapPaint
        thumbs[MIN].bitmap?.let {
            canvas.drawBitmap(it, thumbs[MIN].xPosition + paddingLeft, 0f, bitmapPaint)
        }
        thumbs[MAX].bitmap?.let {
            canvas.drawBitmap(it, thumbs[MAX].xPosition, 0f, bitmapPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (leftThumbBitmap != null && rightThumbBitmap != null) {
            bitmapsReady = true
        }
        // Only the start bitmap sets the width; the end thumb is laid out with the same value.
        thumbWidth = leftThumbBitmap?.width?.toFloat() ?: 0.0f

        isFocusable = true
        isFocusableInTouchMode = true

        val color = ContextCompat.getColor(context, R.color.frames_overlay_color)

        overlayPaint.apply {
            isAntiAlias = true
            this.color = color
            alpha = FADE_ALPHA
        }

        // Height asks for the thumb width, both paddings and the bar height.
        val desiredHeight = thumbWidth.toInt() + paddingBottom + paddingTop + barHeight

        // Width asks only for padding plus the minimum width, so an exact width from the parent's
        // spec decides the real size.
        val width = resolveSizeAndState(
            paddingRight + paddingLeft + suggestedMinimumWidth,
            widthMeasureSpec, 1
        )
        val height = resolveSizeAndState(desiredHeight, heightMeasureSpec, 1)

        viewWidth = width
        // Example: a 1080 px view with a 40 px thumb gives usableWidth 1040.
        usableWidth = viewWidth - thumbWidth

        setMeasuredDimension(width, height)

        if (needsInit) {
            // The list index is used as a fraction: index 0 gets 0 % and x 0, index 1 gets 100 %
            // and x usableWidth.
            thumbs.forEachIndexed { index, thumb ->
                val fraction = index.toFloat()
                thumb.percentage = maxPercent * fraction
                thumb.xPosition = usableWidth * fraction
            }

            needsInit = false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Touches are refused only once the bitmaps exist and touchEnabled is off.
        if(bitmapsReady && !touchEnabled) {
            return false
        }
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // The hit box is a thumb's x to x plus thumbWidth, with no padding; indexOfLast
                // makes the end thumb win where the two boxes overlap.
                activeThumbIndex = thumbs.indexOfLast {
                    ev.x >= it.xPosition && ev.x <= it.xPosition + thumbWidth
                }
                if (activeThumbIndex == -1) return false
                // Anchor from which the MOVE deltas are measured.
                thumbs[activeThumbIndex].xLastPosition = ev.x
                // Both thumbs share bitmapPaint, so both are tinted while either one is held.
                val filter = PorterDuffColorFilter(
                    ContextCompat.getColor(context, R.color.colorAccentTransparent),
                    PorterDuff.Mode.SRC_IN
                )
                bitmapPaint.colorFilter = filter

                // Hides the trimmer's playback progress bar during the drag; the cast needs
                // listener.target to be a VideoTrimmer.
                listener?.let {
                    (it.target as VideoTrimmer).binding.progressSeekbar.visibility = View.GONE
                }
                return true
            }

            MotionEvent.ACTION_UP -> {
                if (activeThumbIndex == -1) return false
                val activeThumb = thumbs[activeThumbIndex]
                val otherThumb = thumbs[if (activeThumbIndex == 0) 1 else 0]

                // The tint is cleared only when both thumbs sit at 0 % or at 100 % or more;
                // otherwise it stays after release.
                if ((activeThumb.percentage == 0f || activeThumb.percentage >= 100f)
                    && (otherThumb.percentage == 0f || otherThumb.percentage >= 100f)
                ) bitmapPaint.colorFilter = null
                listener?.showProgressSeekbar(this)
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                val activeThumb: Thumb = thumbs[activeThumbIndex]
                val otherThumb: Thumb = thumbs[if (activeThumbIndex == 0) 1 else 0]

                // Clamped branches leave xLastPosition alone, so once a thumb hits a limit it
                // moves back only after the finger returns past the point where it was last free.
                val delta = ev.x - activeThumb.xLastPosition
                val newPos = activeThumb.xPosition + delta

                // Example: other thumb at 500, thumbWidth 40, thumbSpacing 10; the start thumb
                // stops at 450.
                if (activeThumbIndex == 0) {
                    // Left thumb: ensure it doesn't go beyond (otherThumb.left - thumbWidth - spacing)
                    when {
                        // new left thumb position meets right thumb
                        newPos + thumbWidth + thumbSpacing >= otherThumb.xPosition -> activeThumb.xPosition =
                            otherThumb.xPosition - thumbWidth - thumbSpacing

                        // new left thumb position is out of view
                        newPos <= 0 -> activeThumb.xPosition = 0f

                        // common situation and a new state to show
                        else -> {
                            // Runs before this thumb's own x changes, so the gap check reads the
                            // old start position.
                            enforceThumbGap(delta, true)
                            activeThumb.xPosition += delta
                            activeThumb.xLastPosition = ev.x
                        }
                    }
                } else {
                    // Right thumb: it should always be at least (thumbWidth + spacing) to the right of otherThumb (left)
                    val minRightPos = otherThumb.xPosition + thumbWidth + thumbSpacing
                    when {
                        // Example: start thumb at 100, width 40, spacing 10 gives minRightPos 150.
                        newPos <= minRightPos -> activeThumb.xPosition = minRightPos
                        newPos >= usableWidth -> activeThumb.xPosition = usableWidth
                        else -> {
                            enforceThumbGap(delta, false)
                            activeThumb.xPosition += delta
                            activeThumb.xLastPosition = ev.x
                        }
                    }
                }
                // Clamped moves also pass through here, so each MOVE pushes a new percentage, trim
                // time and seek to the trimmer.
                setThumbPosition(activeThumbIndex, activeThumb.xPosition)

                invalidate()
                return true
            }
        }
        // ACTION_CANCEL and any other action fall through to false.
        return false
    }

    // enforces minimal distance between two thumbs
    private fun enforceThumbGap(delta: Float, isLeftThumbMoving: Boolean) {
        // Only a start thumb moving left or an end thumb moving right reaches a branch; any other
        // drag leaves the other thumb alone.
        if (isLeftThumbMoving && delta < 0) {
            val potentialLeftEnd = thumbs[MAX].xPosition + delta - thumbs[MIN].xPosition
            if (potentialLeftEnd <= minGap) return
            // Example: start 200, end 400, minGap 50, delta -10; the distance 190 is over 50, so
            // the end thumb is set to 240.
            thumbs[MAX].xPosition = thumbs[MIN].xPosition + delta + minGap
            setThumbPosition(MAX, thumbs[MAX].xPosition)
        } else if (!isLeftThumbMoving && delta > 0) {
            val potentialRightEnd = thumbs[MAX].xPosition + delta - thumbs[MIN].xPosition
            if (potentialRightEnd <= minGap) return
            // Example: start 200, end 400, minGap 50, delta +10; the start thumb is set to 360.
            thumbs[MIN].xPosition = thumbs[MAX].xPosition + delta - minGap
            setThumbPosition(MIN, thumbs[MIN].xPosition)
        }
    }

    /**
     * Maps a percentage back to x, choosing the formula by thumb.index; unlike setThumbPosition it
     * does not write trim times or seek.
     */
    fun setThumbPercent(index: Int, percent: Float) {
        val thumb = thumbs[index]
        thumb.percentage = percent
        thumb.xPosition = when (thumb.index) {
            // Example: usableWidth 1040, thumbWidth 40, percent 50 gives a start x of 500; the end
            // thumb's formula gives 540.
            MIN -> (usableWidth * percent / maxPercent) - (percent * thumbWidth / maxPercent)
            else -> (usableWidth * percent / maxPercent) + (((maxPercent - percent) * thumbWidth) / maxPercent)
        }
        invalidate()
    }

    private fun setThumbPosition(index: Int, x: Float) {
        thumbs[index].xPosition = x
        if (index < thumbs.size && thumbs.isNotEmpty()) {
            val thumb = thumbs[index]
            // Example: start thumb at x 500 with usableWidth 1040 and thumbWidth 40 gives percent
            // ≈ 48.08 and pc ≈ 49.93 after the width term.
            val percent = thumb.xPosition * maxPercent / usableWidth
            val pc = when (index) {
                MIN -> percent + (thumbWidth * percent / maxPercent) * maxPercent / usableWidth
                else -> percent - ((maxPercent - percent) * thumbWidth) / maxPercent * maxPercent / usableWidth
            }

            thumb.percentage = pc

            if (listener != null) {
                val videoTrimmer = listener!!.target as VideoTrimmer
                val videoDurationMs = videoTrimmer.videoDurationMs
                // Example: a 60 000 ms video at pc 25 gives 15 000 ms; while videoDurationMs is 0
                // every position gives 0.
                val timestamp: Long = (videoDurationMs * pc / maxPercent).toLong()

                when (index) {
                    MIN -> {
                        videoTrimmer.trimStartMs = timestamp
                        videoTrimmer.seekTo(timestamp)
                    }
                    MAX -> {
                        videoTrimmer.trimEndMs = timestamp
                        videoTrimmer.seekTo(timestamp)
                    }
                }
            }
        }
        invalidate()
    }

    /**
     * Example: a 40 px thumb in a 1080 px view gives about 3.7.
     */
    val thumbWidthInPercent: Float
        get() = thumbWidth * 100 / viewWidth

    fun setListener(listener: ClickHandler) {
        this.listener = listener
    }

    companion object {
        private const val MIN = 0
        private const val MAX = 1
        private const val FADE_ALPHA = 153

        fun drawableToBitmap(drawable: Drawable): Bitmap {
            // A BitmapDrawable hands back its existing bitmap rather than a copy.
            if (drawable is BitmapDrawable) {
                return drawable.bitmap
            }

            // Bounds are used when set, otherwise the intrinsic size; a size of 0 or less, such as
            // the -1 of drawables without one, gives a 1 px bitmap, while the drawable keeps the
            // original size as its bounds.
            val width = if (!drawable.bounds.isEmpty) drawable.bounds.width() else drawable.intrinsicWidth
            val height = if (!drawable.bounds.isEmpty) drawable.bounds.height() else drawable.intrinsicHeight

            val bitmap = Bitmap.createBitmap(
                width.takeIf { it > 0 } ?: 1,
                height.takeIf { it > 0 } ?: 1,
                Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, width, height)
            drawable.draw(canvas)
            return bitmap
        }
    }
}
