package kz.garroro.mobile.databinding

import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.ui.PlayerView
import kz.garroro.mobile.R
import kz.garroro.mobile.choose_image.mvvm.edit_video.RangeSeekBarView
import kz.garroro.mobile.choose_image.mvvm.edit_video.VideoFramesView

/**
 * Views of view_video_trimmer (the player, its play and delete buttons, the current and total time texts, and the
 * frames strip with the range and progress bars over it).
 */
class ViewVideoTrimmerBinding private constructor(val root: ConstraintLayout) {
    val playerView: PlayerView = root.findViewById(R.id.player_view)
    val playButton: ImageView = root.findViewById(R.id.play_button)
    val currentTimeText: TextView = root.findViewById(R.id.current_time_text)
    val durationText: TextView = root.findViewById(R.id.duration_text)
    val videoFramesView: VideoFramesView = root.findViewById(R.id.video_frames_view)
    val rangeSeekBar: RangeSeekBarView = root.findViewById(R.id.range_seek_bar)
    val progressSeekbar: SeekBar = root.findViewById(R.id.progress_seekbar)
    val deleteButton: ImageView = root.findViewById(R.id.delete_button)

    companion object {
        @JvmStatic
        fun bind(view: View): ViewVideoTrimmerBinding = ViewVideoTrimmerBinding(view as ConstraintLayout)
    }
}
