/*
 * Polls the system ringer mode every 100 ms and reacts only when the mode changes. It stops the
 * current sound or vibration, vibrates, and in normal mode starts a looping ringtone.
 * controller.pendingResource keeps the last mode seen between passes. The loop ends only when the
 * scope is cancelled.
 */
package app.webrtc

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import app.featurecall.FeatureCallHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.playRingtone(controller: CallMediaPlayerController) {
    var player: MediaPlayer? = null
    while (isActive) {
        var isError = false
        try {
            // An unchanged mode means nothing to do, so the loop sleeps and polls again without
            // touching the player or vibrator.
            if (controller.pendingResource == controller.audioManager.ringerMode) {
                delay(100)
                continue
            }
            controller.pendingResource = controller.audioManager.ringerMode
            if (controller.pendingResource == AudioManager.RINGER_MODE_SILENT) {
                player?.stop()
                controller.vibrator.cancel()
            }
            // Android's ringer modes are SILENT 0, VIBRATE 1 and NORMAL 2. So both vibrate and
            // normal mode stop the player and start vibration, and normal mode additionally gets
            // the ringtone below.
            if (controller.pendingResource >= AudioManager.RINGER_MODE_VIBRATE) {
                player?.stop()
                controller.vibrateAfterDelay()
            }
        } catch (error: Exception) {
            isError = true
        }

        if (!isError) {
            try {
                // Skipped when the first block failed. The new player is stored in
                // controller.players under the ringtone Uri's hash, so a later ringtone with the
                // same Uri replaces the earlier entry.
                if (controller.pendingResource >= AudioManager.RINGER_MODE_NORMAL) {
                    val attributes = AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .build()

                    val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                    player = MediaPlayer.create(controller.app, sound)
                    player?.setAudioAttributes(attributes)
                    player?.isLooping = true
                    player?.start()
                    controller.players[sound.hashCode()] = player
                }
            } catch (error: Exception) {
                isError = true
            }
        }

        if (isError) {
            FeatureCallHolder.errorLogger.logError("Error while playing incoming sound")
        }
    }
}

/**
 * The incoming call's ringtone as one task of the player (OutgoingCallStarter launches it in the
 * player's scope and keeps its job on the player): [start] runs [playRingtone] for [controller]
 * until that job is cancelled.
 */
class MediaPlayerTask(private val controller: CallMediaPlayerController) {
    /**
     * coroutineScope supplies the scope that playRingtone extends. start returns only once that
     * loop stops on cancellation.
     */
    suspend fun start() = kotlinx.coroutines.coroutineScope { playRingtone(controller) }
}
