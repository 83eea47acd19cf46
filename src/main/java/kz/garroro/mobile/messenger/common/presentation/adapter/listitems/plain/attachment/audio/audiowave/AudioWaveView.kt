package kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.attachment.audio.audiowave

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.ui.focus.DispatchingAnimatorUpdateListener

/**
 * An audio message's wave: one rounded bar per amplitude, the played part (progress, 0 to 100) in
 * the wave colour and the rest faded. Touching the wave seeks: the start-tracking listener gets
 * the touched progress. New data grows the bars from zero over the expansion duration.
 */
class AudioWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var scaledData: ByteArray = ByteArray(0)

    private var expansionDuration: Long = 400L

    private var progress: Float = 0.0f

    private var onStartTracking: ((Float) -> Unit)? = null

    /** How far the bars have grown, 0 to 1; the expansion animator moves it. */
    private var expansion: Float = 1.0f

    private var expansionAnimator: ValueAnimator? = null

    private val density = context.resources.displayMetrics.density

    private val chunkWidth = 2.0f * density

    private val chunkSpacing = 1.0f * density

    private val chunkRadius = 1.0f * density

    private val minChunkHeight = 2.0f * density

    private val playedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    private val pendingPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; alpha = 0x7F }

    private val chunkRect = RectF()

    fun setScaledData(data: ByteArray) {
        scaledData = data
        expansionAnimator?.cancel()
        expansionAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            duration = expansionDuration
            addUpdateListener(DispatchingAnimatorUpdateListener(this@AudioWaveView, 3))
            start()
        }
    }

    fun setExpansionDuration(duration: Long) {
        expansionDuration = duration
    }

    fun setProgress(progress: Float) {
        this.progress = progress.coerceIn(0.0f, 100.0f)
        invalidate()
    }

    fun setProgress(progress: Int) {
        setProgress(progress.toFloat())
    }

    fun setOnStartTracking(listener: (Float) -> Unit) {
        onStartTracking = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || width == 0) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                val touched = (event.x / width * 100.0f).coerceIn(0.0f, 100.0f)
                setProgress(touched)
                onStartTracking?.invoke(touched)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                if (event.actionMasked == MotionEvent.ACTION_UP) performClick()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val data = scaledData
        if (data.isEmpty() || width == 0 || height == 0) return
        val step = chunkWidth + chunkSpacing
        val count = maxOf(1, ((width - paddingLeft - paddingRight + chunkSpacing) / step).toInt())
        val maxHeight = (height - paddingTop - paddingBottom).toFloat()
        val centerY = paddingTop + maxHeight / 2.0f
        val playedX = paddingLeft + (width - paddingLeft - paddingRight) * progress / 100.0f
        for (i in 0 until count) {
            // Each bar takes the amplitude at its share of the data, unsigned, 0 to 255.
            val amplitude = data[(i.toLong() * data.size / count).toInt()].toInt() and 0xFF
            val barHeight = maxOf(minChunkHeight, maxHeight * amplitude / 255.0f * expansion)
            val left = paddingLeft + i * step
            chunkRect.set(left, centerY - barHeight / 2.0f, left + chunkWidth, centerY + barHeight / 2.0f)
            canvas.drawRoundRect(chunkRect, chunkRadius, chunkRadius, if (left < playedX) playedPaint else pendingPaint)
        }
    }

    override fun onDetachedFromWindow() {
        expansionAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    companion object {
        /**
         * One expansion frame: the bars grow to fraction (0 to 1) of their height; a non-zero
         * redraw asks for the frame to be drawn.
         */
        @JvmStatic
        fun updateProgress(view: AudioWaveView, fraction: Float, redraw: Int) {
            view.expansion = fraction
            if (redraw != 0) view.invalidate()
        }
    }
}
