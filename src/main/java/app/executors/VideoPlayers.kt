package app.executors

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.message3.Message2
import app.navigation3.PromoBannerFeature
import app.parcel.VideoSuccess
import com.google.firebase.messaging.o_2
import kz.garroro.video_player.VideoPlayerActivity

/** The merged UI helpers' video role: a chat message's video opened in the player. */
class VideoPlayers private constructor() {

    companion object {
        @JvmStatic
        fun openVideoPlayer(activity: FragmentActivity, delegate: PromoBannerFeature, data: VideoSuccess, message: Message2) {
            val extras = message.analytics
            // A missing extras map or a missing "type" entry gives a null type; a non-string value
            // would fail the cast.
            val type = extras?.get("type") as String?
            val url = data.videoUrl
            // The callback holder is cleared before the activity starts, so a result arriving
            // during launch never reaches the previous message's handler; it is set again right
            // after.
            yo.b_2.c = null
            val intent = Intent(activity, VideoPlayerActivity::class.java)
                .putExtra("kz.garroro.video_player.VideoPlayerActivity#url", url)
            activity.startActivity(intent)
            yo.b_2.c = o_2(delegate, data, message, type)
        }
    }
}
