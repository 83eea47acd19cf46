package voiceover

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The face check label's speak step, which LabelWidget.showLabel launches in the voice-over's scope:
 * plays the label's prompt [soundResId] on [session] (VoiceOverPlayer.playAudioSegment, as the built
 * presentation LabelWidget speaks a label).
 */
class SpeakLabelTask(
    private val session: VoiceOverSession,
    private val soundResId: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        session.playAudioSegment(soundResId)
        return Unit
    }
}
