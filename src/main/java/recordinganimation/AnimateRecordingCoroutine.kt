package recordinganimation

import android.widget.LinearLayout
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kz.garroro.mobile.messenger.chat.presentation.views.widgets.microphone.MicrophoneRecorderWidget
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/**
 * The recording indicator of [MicrophoneRecorderWidget]: its animateRecording cancels the running
 * one and launches this block on the main thread, on press with [isStart] true and on release or
 * cancel with false (the widget's binding holds the timer text, set to "00:00" on press, and the
 * row the finger drags). While recording, the timer shows the seconds counted in [elapsed] (the
 * widget makes a fresh counter for each call) until the job is cancelled by the next call. When
 * recording ends, the dragged row slides back to its place (nothing else in the widget resets its
 * translation) and the timer returns to "00:00".
 */
class AnimateRecordingCoroutine(
    private val isStart: Boolean,
    private val widget: MicrophoneRecorderWidget,
    private val elapsed: Ref.LongRef,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    private val body: suspend CoroutineScope.() -> Unit = {
        val timer = widget.binding.timer as TextView
        if (isStart) {
            while (isActive) {
                timer.text = format(elapsed.element)
                // Chosen: the timer shows whole seconds, so it is updated once a second.
                delay(1000L)
                elapsed.element++
            }
        } else {
            // Chosen: a short slide back, as long as the fab's press animation (200 ms).
            (widget.binding.container as LinearLayout).animate().translationX(0f).setDuration(200L).start()
            timer.text = format(0L)
        }
    }

    private fun format(seconds: Long): String =
        String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)

    /** Runs [body] as the launched coroutine's block (receiver first, continuation last). */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        (body as Function2<CoroutineScope, Continuation<Unit>, Any?>).invoke(scope, continuation)
}
