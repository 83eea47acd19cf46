package app.facecheck4

import android.media.MediaPlayer
import kotlinx.coroutines.delay
import app.cache3.JsFunctionsController

class DelayedSoundPlayer(val player: JsFunctionsController) {

    suspend fun play() {
        // Playback starts three seconds after the call. Failures from start(), including the cast,
        // are ignored.
        delay(3000)
        try {
            (player.mediaPlayer as MediaPlayer).start()
        } catch (e: Exception) {
        }
    }

}
