package app.facecheck4

import android.media.MediaPlayer
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// The launched block of PlayerCompletionListener (a Java caller): built with its continuation slot and launched as a suspend CoroutineScope block.
class DelayedSoundPlayer(val player: VoiceOverPlayer) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    constructor(player: VoiceOverPlayer, continuation: Continuation<*>?) : this(player)

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        ::play.startCoroutineUninterceptedOrReturn(continuation)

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
