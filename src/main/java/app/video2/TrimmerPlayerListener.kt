/*
 * Drives a video trimmer UI from Media3 player events. While the player is playing, a coroutine
 * stored in trimmer.trimJob updates the progress bar and time text, and jumps back to trimStartMs
 * whenever the position leaves the selected range; pausing cancels it. On the first STATE_READY
 * the listener reads the duration and sets the initial trim range and thumbs, and the initialized
 * flag stops this from running again. STATE_ENDED restarts from the trim start, so playback loops.
 */
package app.video2

import androidx.media3.common.Player
import kz.garroro.mobile.databinding.ViewVideoTrimmerBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kz.garroro.mobile.choose_image.mvvm.edit_video.VideoTrimmer

class TrimmerPlayerListener(private val trimmer: VideoTrimmer, private val binding: ViewVideoTrimmerBinding) : Player.Listener {
    private var initialized = false
    
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            trimmer.binding.playButton.setVisibility(8)
            // Checking for an active job keeps repeated play events from starting a second loop.
            if (trimmer.trimJob?.isActive != true) {
                trimmer.trimJob = trimmer.scope.launch {
                    // Follows playback inside the selected range and jumps back to its start once it is left
                    while (isActive) {
                        val position = trimmer.player.currentPosition
                        val start = trimmer.trimStartMs
                        if (position <= trimmer.trimEndMs && start <= position) {
                            trimmer.binding.progressSeekbar.setProgress(trimmer.progressFor(position).toInt())
                            trimmer.binding.currentTimeText.setText(VideoTrimmer.formatTime(position))
                            // Polls about every 10 ms while inside the range.
                            delay(10L)
                        } else {
                            trimmer.seekTo(start)
                            trimmer.player.play()
                        }
                    }
                }
            }
        } else {
            trimmer.binding.playButton.setVisibility(0)
            trimmer.trimJob?.cancel()
        }
    }
    
    override fun onPlaybackStateChanged(playbackState: Int) {
        // 3 is Player.STATE_READY, when the duration is known; the flag makes this setup run once
        // per listener.
        if (playbackState == 3 && !this.initialized) {
            binding.progressSeekbar.setMax(trimmer.player.duration.toInt())
            val trimmerBinding = trimmer.binding
            trimmerBinding.durationText.setText(VideoTrimmer.formatTime(trimmer.player.duration))
            val duration = trimmer.player.duration
            trimmer.videoDurationMs = duration
            val windowLength = trimmer.currentIndex
            val rangeSeekBar = trimmerBinding.rangeSeekBar
            // The selection is centered on the middle of the video
            if (duration < windowLength || windowLength == -1) {
                // Reached when windowLength is -1 or longer than the video; lastIndex is used
                // instead, and if it is also -1 or shorter than the video, the whole video is
                // selected and the thumbs are not moved.
                val fallbackWindowLength = trimmer.lastIndex
                if (duration > fallbackWindowLength || fallbackWindowLength == -1) {
                    trimmer.trimStartMs = 0L
                    trimmer.trimEndMs = duration
                }
                else{
                    val half = duration / 2
                    val halfWindow = fallbackWindowLength / 2
                    val start = half - halfWindow
                    trimmer.trimStartMs = start
                    trimmer.trimEndMs = half + halfWindow
                    rangeSeekBar.setThumbPercent(0, (start * 100 / duration).toFloat())
                    rangeSeekBar.setThumbPercent(1, (trimmer.trimEndMs * 100 / trimmer.videoDurationMs).toFloat())
                }
            }
            else{
                // Example: duration 60000 and windowLength 20000 give start 20000 and end 40000;
                // Long division puts the thumbs at 33% and 66%.
                val half = duration / 2
                val halfWindow = windowLength / 2
                val start = half - halfWindow
                trimmer.trimStartMs = start
                trimmer.trimEndMs = half + halfWindow
                rangeSeekBar.setThumbPercent(0, (start * 100 / duration).toFloat())
                rangeSeekBar.setThumbPercent(1, (trimmer.trimEndMs * 100 / trimmer.videoDurationMs).toFloat())
            }
            trimmer.seekTo(trimmer.trimStartMs)
            val durationMs = trimmer.videoDurationMs.toInt()
            val fallbackWindowLength = trimmer.lastIndex
            // A video shorter than lastIndex cannot be trimmed: the thumbs are pinned to both ends
            // and touch is turned off.
            if (durationMs < fallbackWindowLength) {
                rangeSeekBar.touchEnabled = false
                rangeSeekBar.setThumbPercent(0, 0.0f)
                rangeSeekBar.setThumbPercent(1, 100.0f)
                rangeSeekBar.invalidate()
            }
            val thumbs = rangeSeekBar.thumbs
            // minGap scales the pixel distance between the thumbs by lastIndex over the duration;
            // for example, 300 px, 20000 and 60000 give 100.
            rangeSeekBar.thumbSpacing = thumbs[1].xPosition - thumbs[0].xPosition
            rangeSeekBar.minGap = rangeSeekBar.thumbSpacing * fallbackWindowLength / durationMs
            // One notification per thumb
            rangeSeekBar.listener?.showProgressSeekbar(rangeSeekBar)
            rangeSeekBar.listener?.showProgressSeekbar(rangeSeekBar)
            this.initialized = true
        }
        // 4 is Player.STATE_ENDED; seeking back and playing again makes the trim range loop.
        if (playbackState == 4) {
            trimmer.seekTo(trimmer.trimStartMs)
            trimmer.player.play()
        }
    }
}
