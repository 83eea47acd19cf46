package chatinput

import kotlinx.coroutines.CoroutineScope
import kz.garroro.mobile.messenger.chat.presentation.views.widgets.inputfield.ChatInputFieldWidget
import kotlin.coroutines.Continuation

/**
 * The microphone alert of [ChatInputFieldWidget] as the launched block its setAudioRecordState
 * hands to CoroutineLauncher.launch (after cancelling the previous alert job): it runs
 * [microphoneAlertCoroutine] for the widget.
 */
class MicrophoneAlertCoroutine(
    private val widget: ChatInputFieldWidget,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    private val body: suspend CoroutineScope.() -> Unit = {
        microphoneAlertCoroutine(widget)
    }

    /** Runs [body] as the launched coroutine's block (receiver first, continuation last). */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        (body as Function2<CoroutineScope, Continuation<Unit>, Any?>).invoke(scope, continuation)
}
