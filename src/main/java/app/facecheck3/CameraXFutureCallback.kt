package app.facecheck3

import android.view.Surface
import androidx.camera.core.ProcessingException
import androidx.camera.core.impl.DeferrableSurface.SurfaceClosedException
import androidx.camera.video.internal.audio.AudioStream.AudioStreamException
import appcomponents.ProcessingErrors
import audio.AudioPacketStream
import audio.AudioSource
import camera2.CameraController
import camera2.CaptureSessionHandle
import cameracore.CameraStateError
import cameracore.RequestCancelledException
import cameracore.SurfaceResult
import checks.Preconditions
import encoder.BufferProvider
import encoder.InputBuffer
import androidx.core.util.Consumer
import androidx.camera.core.impl.utils.futures.FutureCallback
import java.nio.Buffer
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import pipeline.ProcessingPipeline
import processing.ProcessingCallback
import processing.ProcessingRequest
import app.ecomm.parcel.ProcessingResult
import runnables.SwitchRunnable
import androidx.camera.core.impl.utils.executor.CameraXExecutors as CommonUtils
import util.DispatchRunnable

/**
 * The future callbacks that R8 merged into CameraCallbackAdapter (CameraX internals: the surface
 * processor's result (kind 3), the audio source's buffer read (kind 6), the camera's capture session
 * open (kind 17) and the surface session's result otherwise), split out as they stood there. No file
 * builds them with those kinds; they stand on copies of CameraX internals that are not built, so
 * they stay listed.
 */
class CameraXFutureCallback(
    @JvmField val kind: Int,
    @JvmField var secondary: Any?,
    @JvmField var primary: Any?,
) : FutureCallback<Any?> {

    override fun onFailure(t: Throwable) {
        when (kind) {
            3 -> {
                val mode = (primary as ProcessingRequest).mode
                // In mode 2 a cancellation is expected and is not reported. Every other failure is
                // reported with its mode.
                if (mode != 2 || t !is CancellationException) {
                    ProcessingErrors.reportFailure(mode)
                }
            }
            6 -> {
                val source = secondary as AudioSource
                // Failures are forwarded only while this provider is still the source's current
                // one, and never for IllegalStateException.
                if (source.bufferProvider === primary as BufferProvider && t !is IllegalStateException) {
                    val executor = source.callbackExecutor
                    val callback = source.callback
                    if (executor != null && callback != null) {
                        executor.execute(DispatchRunnable(4, callback, t))
                    }
                }
            }
            17 -> {
                // A closed surface is routed to the error listener of the active session config
                // that contains it. The session itself is left as is.
                if (t is SurfaceClosedException) {
                    val camera = secondary as CameraController
                    val closedSurface = t.deferrableSurface
                    val matching = camera.attachState.getActiveSessionConfigs()
                        .firstOrNull { it.getSurfaces().contains(closedSurface) }
                    if (matching != null) {
                        val owner = secondary as CameraController
                        val mainExecutor = CommonUtils.mainThreadExecutor()
                        val errorListener = matching.errorListener
                        if (errorListener != null) {
                            Throwable()
                            owner.toString()
                            mainExecutor.execute(SwitchRunnable(22, errorListener, matching))
                            return
                        }
                    }
                    return
                }
                if (t is CancellationException) {
                    (secondary as CameraController).toString()
                } else {
                    // Only a controller in state 9 moves to an error state. The capture session is
                    // reset only if it is still the one this callback was created for.
                    if ((secondary as CameraController).internalState == 9) {
                        (secondary as CameraController).updateState(9, CameraStateError(t, 4), true)
                    }
                    Objects.toString(secondary as CameraController)
                    val camera = secondary as CameraController
                    if (camera.captureSession === primary as CaptureSessionHandle) {
                        camera.resetCaptureSession()
                    }
                }
            }
            else -> {
                val isCancellation = t is RequestCancelledException
                // Any failure other than a request cancellation violates this precondition, which
                // throws before a result is delivered.
                Preconditions.checkState(
                    "Camera surface session should only fail with request cancellation. Instead failed due to:\n$t",
                    isCancellation
                )
                // Result code 1 reports failure for the surface, and 0 in onSuccess reports
                // success.
                val result = SurfaceResult(1, secondary as Surface)
                (primary as Consumer<Any?>).accept(result)
            }
        }
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            3 -> {
                val processed = result as ProcessingResult
                try {
                    ((secondary as ProcessingPipeline).callback as ProcessingCallback).onResult(processed)
                } catch (_: ProcessingException) {
                }
            }
            6 -> {
                val buffer = result as InputBuffer
                val source = secondary as AudioSource
                if (source.isSending && source.bufferProvider === primary as BufferProvider) {
                    val usingSilence = source.usingSilentStream
                    val silentStream = source.silentStream
                    var stream: AudioPacketStream = silentStream
                    val audioStream = source.audioStream
                    if (usingSilence) {
                        // Retry the real audio stream once the retry interval has passed.
                        Preconditions.checkState(null, source.retryStartNs > 0L)
                        // While the silent stream is in use, the real stream is retried once
                        // retryIntervalNs has elapsed since retryStartNs. A failed start restarts
                        // the interval from now, and silence keeps being read.
                        if (System.nanoTime() - source.retryStartNs >= source.retryIntervalNs) {
                            Preconditions.checkState(null, source.usingSilentStream)
                            try {
                                audioStream.start()
                                silentStream.stop()
                                (silentStream.started as AtomicBoolean).set(false)
                                source.usingSilentStream = false
                            } catch (_: AudioStreamException) {
                                source.retryStartNs = System.nanoTime()
                            }
                        }
                    }
                    if (!source.usingSilentStream) {
                        stream = audioStream
                    }
                    // The buffer is checked before reading and again before submitting, because it
                    // can be submitted or cancelled in between.
                    if (buffer.terminated.get()) {
                        throw IllegalStateException("The buffer is submitted or canceled.")
                    }
                    val byteBuffer = buffer.byteBuffer
                    val packet = stream.read(byteBuffer)
                    val size = packet.sizeInBytes
                    if (size > 0) {
                        if (source.muted) {
                            // Overwrite the read data with zeros while muted.
                            val zeros = source.zeroBytes
                            // The zero array only grows, so it is reused for every packet no
                            // larger than the largest one seen so far.
                            if (zeros == null || zeros.size < size) {
                                source.zeroBytes = ByteArray(size)
                            }
                            // put() advances the position past the zeros. Setting the limit to
                            // that end and restoring the old position leaves exactly the zeroed
                            // bytes readable.
                            val position = byteBuffer.position()
                            byteBuffer.put(source.zeroBytes, 0, size)
                            (byteBuffer as Buffer).limit(byteBuffer.position()).position(position)
                        }
                        val executor = source.callbackExecutor
                        val timestampNs = packet.timestampNs
                        // Amplitude is reported at most once per 200 timestamp units, and only
                        // when a callback executor is set.
                        if (executor != null && timestampNs - source.lastAmplitudeNs >= 200L) {
                            source.lastAmplitudeNs = timestampNs
                            val callback = source.callback
                            if (source.audioFormat == 2) {
                                // Peak amplitude of 16-bit PCM samples, scaled to 0..1.
                                val samples = byteBuffer.asShortBuffer()
                                var maxAmplitude = 0.0
                                while (samples.hasRemaining()) {
                                    maxAmplitude = Math.max(maxAmplitude, Math.abs(samples.get().toInt()).toDouble())
                                }
                                // For example, a peak sample of 16384 gives about 0.5. A peak of
                                // -32768 gives slightly more than 1.0.
                                source.amplitude = maxAmplitude / 32767.0
                                if (callback != null) {
                                    executor.execute(DispatchRunnable(7, source, callback))
                                }
                            }
                        }
                        (byteBuffer as Buffer).limit(byteBuffer.position() + size)
                        val timestampUs = TimeUnit.NANOSECONDS.toMicros(timestampNs)
                        if (buffer.terminated.get()) {
                            throw IllegalStateException("The buffer is submitted or canceled.")
                        }
                        // The presentation time must be non-negative before the buffer is
                        // submitted.
                        Preconditions.checkArgument(timestampUs >= 0L)
                        buffer.presentationTimeUs = timestampUs
                        buffer.submit()
                    } else {
                        // An empty read cancels the buffer, but the next packet is still
                        // requested.
                        buffer.cancel()
                    }
                    source.sendNextPacket()
                } else {
                    // When sending has stopped or this provider has been replaced, the buffer is
                    // cancelled and no further packet is requested.
                    buffer.cancel()
                }
            }
            17 -> {
                val camera = secondary as CameraController
                // The controller moves from state 9 to 10 only while the camera's availability
                // state is 2.
                if (camera.cameraAvailability.availableState == 2 && camera.internalState == 9) {
                    (secondary as CameraController).setState(10)
                }
            }
            else -> {
                val surfaceResult = SurfaceResult(0, secondary as Surface)
                (primary as Consumer<Any?>).accept(surfaceResult)
            }
        }
    }
}
