/*
 * Plays one call sound at a time through MediaPlayer with voice-communication audio attributes,
 * and can run a repeating vibration. Each play first tears down every player and the vibration
 * through stopAll, then stores the new player in players under its resource id. dispose resets the
 * tracked ids, stops everything and cancels the scope. The background-task start and stop hooks do
 * nothing.
 */
package app.webrtc

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.VibrationEffect
import android.os.Vibrator
import app.lifecycle.BackgroundTask
import app.logging.callLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kz.garroro.mobile.GarroroKzApp

class CallMediaPlayerController(
    val app: GarroroKzApp,
) : BackgroundTask {

    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    val players = mutableMapOf<Int, MediaPlayer>()
    private var currentResource = -1
    var job: Job? = null
    var pendingResource = -1

    val vibrator = app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    val audioManager = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)

    fun play(resource: Int, isLoopAudioPlay: Boolean): Result<Unit> = runCatching {
        // Skips a restart only when the same resource is still playing; a finished non-looping
        // sound is started again.
        if (currentResource == resource && players[resource]?.isPlaying == true) return@runCatching

        stopAll()
        currentResource = resource

        val audioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
            .build()

        val mp = MediaPlayer.create(
            app,
            resource,
            audioAttributes,
            AudioManager.AUDIO_SESSION_ID_GENERATE,
        )
        // MediaPlayer.create returns null when the resource cannot be prepared, so the safe calls
        // then skip playback.
        mp?.isLooping = isLoopAudioPlay
        mp?.start()

        players[resource] = mp
    }.onFailure { throwable ->
        callLogger.error(throwable)
        // On any failure, whatever was partly set up is released, so no player or vibration is
        // left running.
        stopAll()
    }

    fun dispose(): Result<Unit> = runCatching {
        job?.cancel()
        job = null
        pendingResource = -1
        currentResource = -1
        stopAll()
        scope.coroutineContext.cancel()
        callLogger.info("CallMediaPlayerController disposed")
    }

    fun stopAll(): Result<Unit> = runCatching {
        vibrator.cancel()
        job?.cancel()

        players.forEach { (_, mp) ->
            try {
                // Each player is released inside its own try, so one failing player does not stop
                // the others from being released or the map from being cleared.
                mp.reset()
                mp.release()
            } catch (e: Exception) {
                callLogger.warn("Error while stopping player")
            }
        }
        players.clear()
        currentResource = 0
    }

    // Waits a second, then starts a vibration pattern that repeats until cancelled.
    suspend fun vibrateAfterDelay() {
        delay(1000)
        // No initial wait, vibrate 1000 ms, pause 1000 ms; repeat index 0 loops the whole pattern.
        val pattern = longArrayOf(0, 1000, 1000)
        vibrator.vibrate(
            VibrationEffect.createWaveform(pattern, 0),
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        )
    }
}
