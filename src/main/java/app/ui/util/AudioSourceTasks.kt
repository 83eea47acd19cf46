package app.ui.util

import androidx.camera.video.internal.audio.AudioSourceAccessException
import app.audio.AudioInput
import app.audio.StreamTask
import app.common.ErrorConsumer
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.camera.video.internal.BufferProvider
import app.facecheck3.CameraCallbackAdapter
import util.ListFormatter
import app.viewmodel.ChatViewModel
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The CameraX audio source runnables that R8 merged into TaskRunnable (kind 4 reports an audio
 * source access error, 5 sets the buffer provider, 6 stops the source, 7 passes the amplitude on),
 * split out as they stood there. No project file builds TaskRunnable with these kinds, so they
 * stay listed.
 */
class AudioSourceTasks(
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
    @JvmField val argument: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            4 -> this.reportAudioError()
            // States with ordinal 0 or 1 swap the provider only if it is a different instance.
            // Ordinal 2 throws, and all other states do nothing.
            5 -> run { val input = payload as AudioInput; when (ListFormatter.ordinal(input.state)) { 0, 1 -> { val current = input.bufferProvider; val provider = argument as BufferProvider<*>; if (current !== provider) input.setBufferProvider(provider) } 2 -> throw AssertionError("AudioSource is released") } }
            6 -> this.stopAudio()
            7 -> this.updateAmplitude()
        }
    }

    /**
     * Only AudioSourceAccessException reaches the error consumer, and other errors are dropped.
     */
    private fun reportAudioError() {
        val adapter = payload as CameraCallbackAdapter
        val error = argument as Throwable
        if (error is AudioSourceAccessException) (adapter.errorConsumer as ErrorConsumer).accept(error)
    }

    private fun stopAudio() {
        val completer = argument as Completer<Any?>; val input = payload as AudioInput
        val stream = input.stream
        try {
            when (ListFormatter.ordinal(input.state)) {
                // Only ordinals 0 and 1 go through the stop steps, and they end in state 3.
                0, 1 -> { input.setBufferProvider(null); (input.monitor.active as AtomicBoolean).getAndSet(true)
                    // getAndSet makes only the first stop request schedule the stream task.
                    if (!stream.stopRequested.getAndSet(true)) { val task = StreamTask(stream, 1); stream.executor.execute(task) }
                    if (input.started) { input.started = false; stream.stop() }
                    input.state = 3 }
            }
            // The completer is completed in every state, including those that skip the stop steps;
            // any throwable fails it instead.
            completer.set(null)
        } catch (th: Throwable) { completer.setException(th) }
    }

    private fun updateAmplitude() {
        val amplitude = (payload as AudioInput).amplitude
        ((argument as CameraCallbackAdapter).secondary as ChatViewModel).audioLevel = amplitude
    }
}
