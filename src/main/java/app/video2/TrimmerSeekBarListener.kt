/*
 * Keeps the seek bar inside the trimmer's trim range and pauses playback while the user drags it.
 */
package app.video2

import android.widget.SeekBar
import kz.garroro.mobile.choose_image.mvvm.edit_video.VideoTrimmer

class TrimmerSeekBarListener(private val trimmer: VideoTrimmer) : SeekBar.OnSeekBarChangeListener {
  override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
    val value = trimmer.clampToTrim(progress.toLong())
    value.let {
      seekBar.progress = it.toInt()
    }
  }

  override fun onStartTrackingTouch(seekBar: SeekBar) {
    trimmer.player.pause()
  }

  override fun onStopTrackingTouch(seekBar: SeekBar) {
    trimmer.player.pause()
    // The player seeks only on release, so while dragging only the bar moves.
    val value = trimmer.clampToTrim(seekBar.progress.toLong())
    value.let {
      trimmer.seekTo(it)
    }
  }
}
