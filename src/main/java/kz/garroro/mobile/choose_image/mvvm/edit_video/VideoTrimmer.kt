/*
 * Hosts a video trimming widget: init inflates its layout, builds one ExoPlayer with custom buffer
 * sizes and wires the player view, play button, progress bar, range bar and sound button to their
 * listeners. The RangeSeekBarView writes trimStartMs and trimEndMs here and calls seekTo as its
 * thumbs move, and seekTo moves the player, time label and progress bar together. clampToTrim,
 * getTrimmingStartPos and getTrimmingEndPos bound positions to the trim range or to the video
 * length. Detaching cancels the scope and any trimJob, then releases the player.
 */
package kz.garroro.mobile.choose_image.mvvm.edit_video

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import kz.garroro.mobile.databinding.ViewVideoTrimmerBinding
import app.ui.ClickHandler
import app.ui.listeners2.ActionClickListener
import app.video2.TrimmerPlayerListener
import app.video2.TrimmerSeekBarListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import recommendation.list.TouchListener
import java.util.concurrent.TimeUnit
import ui.gesture.ViewGestureListener

class VideoTrimmer(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs, 0) {

    val binding: ViewVideoTrimmerBinding
    var videoUri: Uri? = null
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * All three start at 0; while videoDurationMs is 0 the range bar maps every thumb position to
     * 0 ms.
     */
    var trimStartMs: Long = DEFAULT_VALUE.toLong()
    var trimEndMs: Long = DEFAULT_VALUE.toLong()
    var videoDurationMs: Long = DEFAULT_VALUE.toLong()
    var currentIndex: Int = -1
    var lastIndex: Int = -1
    lateinit var player: ExoPlayer
    var isDragging: Boolean = false
    /** Whether the sound is off: ActionClickListener kind 5 (the click the trimmer sets on its deleteButton; it swaps the ibSound icon) flips it, TrimmerClickListener exports without audio when set; the player starts at full volume. */
    var isMuted: Boolean = false

    /**
     * Handle for a running trim job; onDetachedFromWindow cancels and clears it.
     */
    var trimJob: Job? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.cancel()
        trimJob?.cancel()
        trimJob = null
        player.release()
    }

    init {
        // Inflated without attaching and then added by hand, so binding points at that child view.
        val child = LayoutInflater.from(context).inflate(R.layout.view_video_trimmer, this, false)
        addView(child)
        binding = ViewVideoTrimmerBinding.bind(child)

        // player is never set before init runs, so this block always runs once per view.
        if (!::player.isInitialized) {
            // In milliseconds: keep at least 5 s and at most 20 s buffered, need 1.5 s to start
            // and 2 s after a rebuffer.
            val loadControl = DefaultLoadControl.Builder()
                .setBufferDurationsMs(
                    MIN_BUFFER_MS,
                    MAX_AUDIO_BUFFER,
                    MIN_BUFFER_FOR_PLAYBACK_MS,
                    MIN_BUFFER_AFTER_REBUFFER_MS
                )
                .build()

            player = ExoPlayer.Builder(context).setLoadControl(loadControl).build()
            // 0 is Player.REPEAT_MODE_OFF, so playback does not loop.
            player.repeatMode = DEFAULT_VALUE
            binding.playerView.player = player

            val detector = GestureDetector(context, ViewGestureListener(this, 2))
            binding.playerView.setOnTouchListener(TouchListener(detector, 1))

            binding.playButton.setOnClickListener {
                togglePlayback()
            }
            binding.progressSeekbar.setOnSeekBarChangeListener(
                TrimmerSeekBarListener(this)
            )

            // The range bar casts this handler's target back to VideoTrimmer to seek, set the trim
            // times and hide the progress bar.
            binding.rangeSeekBar.setListener(ClickHandler(target = this, type = 5))

            player.addListener(TrimmerPlayerListener(this, binding))

            binding.deleteButton.setOnClickListener(
                ActionClickListener(5, this, binding)
            )
        }
    }

    /** The progress bar's value for a playback position: its progress is in milliseconds (seekTo, and the player listener's setMax(duration)). */
    fun progressFor(positionMs: Long): Long = positionMs

    /**
     * The range bar calls this on each thumb move, so the label and progress bar follow the
     * dragged thumb.
     */
    fun seekTo(positionMs: Long) {
        player.seekTo(positionMs)
        binding.currentTimeText.text = formatTime(positionMs)
        binding.progressSeekbar.progress = positionMs.toInt()
    }

    fun togglePlayback() {
        if (player.isPlaying) player.pause()
        else player.play()
    }

    /** A single tap on the player (ViewGestureListener, mode 2) plays or pauses, as the play button does. */
    fun onSingleTap() {
        togglePlayback()
    }

    /**
     * Example: with a trim of 2 000–8 000 ms, 500 gives 2 000, 9 000 gives 8 000 and 5 000 is
     * returned unchanged.
     */
    fun clampToTrim(value: Long): Long =
        when {
            value < trimStartMs -> trimStartMs
            value > trimEndMs -> trimEndMs
            else -> value
        }

    fun getTrimmingStartPos(): Long {
        // Negative starts come back as 0.
        return if (trimStartMs <= 0) 0 else trimStartMs
    }

    fun getTrimmingEndPos(): Long {
        // An end past the video length is capped at videoDurationMs.
        return if (trimEndMs >= videoDurationMs) videoDurationMs else trimEndMs
    }

    @SuppressLint("RestrictedApi")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs only when this view's bounds changed; thumbWidth comes from the range bar's last
        // measure and is 0 if it had no bitmap.
        if (changed) {
            // align frames and progress seekbar with the inner edges of the range thumbs
            val framesParams = binding.videoFramesView.layoutParams as? ConstraintLayout.LayoutParams
            // Left and right margins of one thumb width, so with a 40 px thumb the strip starts 40
            // px in from each side.
            framesParams?.setMargins(getThumbWidth(), framesParams.topMargin, getThumbWidth(), framesParams.bottomMargin)
            binding.videoFramesView.layoutParams = framesParams

            val seekbar = binding.progressSeekbar
            // Padding is zeroed so the bar's track spans exactly the space between the margins.
            seekbar.setPadding(0, 0, 0, 0)
            val seekbarParams = seekbar.layoutParams as? ConstraintLayout.LayoutParams
            seekbarParams?.setMargins(getThumbWidth(), seekbarParams.topMargin, getThumbWidth(), seekbarParams.bottomMargin)
            seekbar.layoutParams = seekbarParams
        }
    }

    private fun getThumbWidth(): Int {
        return binding.rangeSeekBar.thumbWidth.toInt()
    }

    companion object {
        private const val DEFAULT_VALUE = 0
        private const val MIN_BUFFER_MS = 5000 // 5s
        private const val MAX_AUDIO_BUFFER = 20000 // 20s
        private const val MIN_BUFFER_FOR_PLAYBACK_MS = 1500 //1.5s
        private const val MIN_BUFFER_AFTER_REBUFFER_MS = 2000 //2s
        private const val FORMAT_TIME = "%02d:%02d"

        /**
         * Only minutes and seconds are printed, with the hours removed from the minutes: 3 725 000
         * ms (1 h 2 min 5 s) shows 02:05.
         */
        fun formatTime(timeMs: Long): String {
            val hours = TimeUnit.MILLISECONDS.toHours(timeMs)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(timeMs) -
                    TimeUnit.HOURS.toMinutes(hours)
            val seconds = TimeUnit.MILLISECONDS.toSeconds(timeMs) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeMs))
            return String.format(FORMAT_TIME, minutes, seconds)
        }
    }
}
