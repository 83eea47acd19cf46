/*
 * Reacts to picture-in-picture control broadcasts by playing or pausing the player in the
 * listener's PlayerView. It then resets the picture-in-picture params with the aspect ratio and
 * newly built actions.
 */
package app.contract3

import android.app.PictureInPictureParams
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.media3.ui.PlayerView
import kz.garroro.video_player.VideoPlayerActivity

class PipActionReceiver(
    val pipModeActionsListener: SettingsListener,
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts with any other action are ignored.
        if (intent.action != "kz.garroro.video_player.receiver.PipActionsReceiver#pip_mode_actions") return

        // A missing extra reads as 0, which matches no branch, so nothing happens.
        when (intent.getIntExtra("control_type", 0)) {
            // Play
            81020241 -> {
                with(pipModeActionsListener as VideoPlayerActivity) {
                    (viewBinding.second as PlayerView).player?.play()
                    // Params are set after play() is called, so the actions are rebuilt once the
                    // player has been told to play; the pause branch does the same after pause().
                    setPictureInPictureParams(
                        PictureInPictureParams.Builder()
                            .setAspectRatio(aspectRatio)
                            .setActions(buildPipActions())
                            .build()
                    )
                }
            }
            // Pause
            81020242 -> {
                with(pipModeActionsListener as VideoPlayerActivity) {
                    (viewBinding.second as PlayerView).player?.pause()
                    setPictureInPictureParams(
                        PictureInPictureParams.Builder()
                            .setAspectRatio(aspectRatio)
                            .setActions(buildPipActions())
                            .build()
                    )
                }
            }
        }
    }
}
