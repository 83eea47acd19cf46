package app.ui.util

import android.media.MediaCodec
import android.media.MediaFormat
import app.audio.DeferredTask
import app.callbacks5.MultiCallback
import app.capture.StateObserver
import app.concurrent.Completer
import app.coroutine.resume.Utils
import app.encoder.BufferProvider
import app.encoder.CodecCallback
import app.encoder.EncodedOutput
import app.encoder.EncoderCallback
import app.encoder.MediaEncoder
import app.encoder.OutputChunk
import app.executors.SequentialExecutor
import app.observe.ObservedValue
import app.screen.ListFormatter
import java.util.concurrent.RejectedExecutionException

/**
 * The CameraX video encoder runnables that R8 merged into TaskRunnable (kinds 12 to 21: output and
 * completer bookkeeping, observer updates, encoded data, codec errors and output formats), split out
 * as they stood there. No project file builds TaskRunnable with these kinds, so they stay listed.
 */
class VideoEncoderTasks(
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
    @JvmField val argument: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            12 -> (payload as MediaEncoder).activeOutputs.remove(argument as EncodedOutput)
            13 -> run { val callback = argument as CodecCallback; val task = DeferredTask(callback, 7); (payload as SequentialExecutor).execute(task) }
            14 -> (payload as MediaEncoder).acquisitionCompleters.remove(argument as Completer)
            15 -> ((payload as Map.Entry<*, *>).key as StateObserver).update(argument as ObservedValue)
            16 -> run { val observers = (payload as BufferProvider).observers; val observer = argument as StateObserver; (observers).remove(observer) }
            17 -> (payload as StateObserver).update(argument as ObservedValue)
            18 -> (payload as EncoderCallback).onOutputData(argument as OutputChunk)
            19 -> run { val encoder = (payload as CodecCallback).encoder
                // Ordinals 0, 7 and 8 ignore the codec error, and 1 through 6 report it to the
                // encoder.
                when (ListFormatter.ordinalOf(encoder.state)) { 0,7,8 -> {}; 1,2,3,4,5,6 -> { val error = argument as MediaCodec.CodecException; encoder.handleEncodeError(1, error.message, error) }; else -> throw IllegalStateException("Unknown state: ".plus(Utils.getStateName(encoder.state))) } }
            20 -> this.handleOutputFormat()
            21 -> run { val format = argument as MediaFormat; val update = MultiCallback(format, 12); (payload as EncoderCallback).onOutputConfig(update) }
        }
    }

    private fun handleOutputFormat() {
        val callback = payload as CodecCallback; val format = argument as MediaFormat
        // A stopped callback ignores the new format.
        if (callback.stopped) {
            callback.encoder.tag
        } else {
            when (ListFormatter.ordinalOf(callback.encoder.state)) {
                0, 7, 8 -> {}
                1, 2, 3, 4, 5, 6 -> {
                    // Callback and executor are read together under the encoder lock so they
                    // match, and execute runs outside the lock.
                    val (encoderCallback, executor) = synchronized(callback.encoder.lock) { val encoder = callback.encoder; encoder.callback to encoder.callbackExecutor }
                    // The format is posted again as kind 21 on the callback's executor; if that
                    // executor rejects it, the format is dropped.
                    try { executor.execute(VideoEncoderTasks(21, encoderCallback, format)) }
                    catch (rejected: RejectedExecutionException) { callback.encoder.tag }
                }
                else -> throw IllegalStateException("Unknown state: ".plus(Utils.getStateName(callback.encoder.state)))
            }
        }
    }
}
