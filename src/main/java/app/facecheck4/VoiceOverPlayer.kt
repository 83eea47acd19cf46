package app.facecheck4

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import app.player.PlayerCompletionListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * The face check's voice-over: speaks the prompt of the current step (a raw sound resource) and,
 * while the step lasts, speaks it again three seconds after each playback ends
 * (PlayerCompletionListener with DelayedSoundPlayer). Used by the face check's LabelWidget.
 */
class VoiceOverPlayer(val context: Context) {

    @JvmField
    val mediaPlayer: MediaPlayer = MediaPlayer()

    /** The pending repeat of the prompt, started when a playback ends. */
    @JvmField
    var pendingJob: Job? = null

    @JvmField
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    val focusListener = AudioManager.OnAudioFocusChangeListener { }

    var focusState: PlaybackState = PlaybackState.ABANDONED

    init {
        mediaPlayer.setOnCompletionListener(PlayerCompletionListener(this, 1))
    }

    /**
     * Speaks the prompt [soundResId] (the label's raw sound: TextLabel's start index for Russian,
     * its end index for Kazakh, as LabelWidget picks it) in place of the one playing and of its
     * pending repeat; the audio focus is asked for once while it is held.
     */
    fun playAudioSegment(soundResId: Int) {
        if (focusState != PlaybackState.REQUESTED) {
            audioManager.requestAudioFocus(
                focusListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
            )
            focusState = PlaybackState.REQUESTED
        }
        pendingJob?.cancel()
        pendingJob = null
        mediaPlayer.reset()
        try {
            context.resources.openRawResourceFd(soundResId).use { sound ->
                mediaPlayer.setDataSource(sound.fileDescriptor, sound.startOffset, sound.length)
            }
            mediaPlayer.prepare()
            mediaPlayer.start()
        } catch (e: Exception) {
            // A prompt that can't be loaded is left unspoken (like a failed repeat in
            // DelayedSoundPlayer); the label still shows its text.
            mediaPlayer.reset()
        }
    }

    /** Stops the prompt and its pending repeat and gives the audio focus back. */
    fun stopAudioPlayback() {
        pendingJob?.cancel()
        pendingJob = null
        if (focusState != PlaybackState.ABANDONED) {
            audioManager.abandonAudioFocus(focusListener)
            focusState = PlaybackState.ABANDONED
        }
        mediaPlayer.reset()
    }
}
