package app.ui.util

import android.media.MediaCodec
import android.media.MediaFormat
import android.os.StrictMode
import android.util.LongSparseArray
import android.view.Surface
import android.view.View
import androidx.camera.video.internal.audio.AudioSourceAccessException
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import app.analytics.AmplitudeClient
import app.analytics.RequestClient
import app.audio.AudioInput
import app.audio.DeferredTask
import app.audio.StreamTask
import app.callbacks5.MultiCallback
import app.facecheck3.CameraCallbackAdapter
import app.capture.StateObserver
import app.capture.SurfaceProvision
import app.common.ErrorConsumer
import app.common.Strings
import app.components.DeferredProvider
import app.components.LazyValueSet
import app.concurrent.Completer
import app.contentcapture.ContentCaptureHelper
import app.core2.WorkId
import app.encoder.BufferProvider
import app.encoder.CodecCallback
import app.encoder.EncodedOutput
import app.encoder.EncoderCallback
import app.encoder.MediaEncoder
import app.encoder.OutputChunk
import app.screen.ListFormatter
import app.executors.SequentialExecutor
import app.remoteconfig.FeatureDispatcher
import app.forms.FormFragment
import app.futures.CancelledState
import app.futures.SettableResult
import app.inject.ValueProvider
import app.listeners.ScopeListener
import app.multirole.LogWrapper
import app.media.PlaybackHandle
import app.network.RequestSettings
import app.observe.ObservedValue
import app.playback.StateListener
import app.common.NavBarIllustrationPost
import ui.result2.ResultItemView
import app.scheduling.WorkTimeLimiter
import app.sessions.OutputSurfaceBinder
import app.core.StateHolder
import app.surface.EdgeListener
import app.surface.SurfaceEdge
import app.threading.PriorityThreadConfig
import app.threading.TaskResult
import belnolin.AnalyticsTracker
import app.coroutine.resume.Utils
import app.viewmodel.ChatViewModel
import app.viewmodel.SurfaceOutput
import app.views.ViewUtils
import com.amplitude.api.CursorWindowAllocationException
import java.util.Objects
import java.util.concurrent.Callable
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import kz.garroro.core.ui.design_system.core_components.input.DsInputPhone
import kz.garroro.core.ui.design_system.core_components.input.DsInputPhone2

/**
 * One runnable covers many small jobs. The kind chooses the job and fixes the types that payload
 * and argument must have; a mismatched pair fails with ClassCastException.
 */
class TaskRunnable(
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
    @JvmField val argument: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            // Listeners are notified while holding processor.lock, so the list cannot change
            // during iteration. Each one gets the id with false as the second argument.
            0 -> run { val processor = payload as WorkProcessor; val workId = argument as WorkId; synchronized(processor.lock) {
                val it = (processor.executionListeners as ArrayList<ExecutionListener>).iterator()
                while (it.hasNext()) it.next().onExecuted(workId, false)
            } }
            // This only passes on a cancellation of runner.resultFuture; any other outcome leaves
            // the given future untouched.
            1 -> run { val runner = payload as WorkRunner; val future = argument as SettableResult; if (runner.resultFuture.value is CancelledState) future.cancel(true) }
            2 -> run { val view = argument as View; val fragment = payload as FormFragment; fragment.scrollToView(view); fragment.viewholder.performClick() }
            3 -> run { val limiter = payload as WorkTimeLimiter; val token = argument as StartToken; (limiter.launcher as AnalyticsTracker).enqueueWork(token, 3) }
            4 -> this.reportAudioError()
            // States with ordinal 0 or 1 swap the provider only if it is a different instance.
            // Ordinal 2 throws, and all other states do nothing.
            5 -> run { val input = payload as AudioInput; when (ListFormatter.ordinalOf(input.state)) { 0, 1 -> { val current = input.bufferProvider; val provider = argument as BufferProvider; if (current !== provider) input.setBufferProvider(provider) } 2 -> throw AssertionError("AudioSource is released") } }
            6 -> this.stopAudio()
            7 -> this.updateAmplitude()
            8 -> ContentCaptureHelper.handleResponses(payload as AndroidContentCaptureManager, argument as LongSparseArray<*>)
            // An already initialized client returns at once, so running this again does not reset
            // stored state.
            9 -> run { val client = payload as AmplitudeClient; val target = argument as AmplitudeClient; if (client.initialized) return@run
                try {
                    val dispatcher = FeatureDispatcher(22)
                    val settings = RequestSettings(); settings.mode = RequestSettings.DEFAULT_MODE; settings.dispatcher = dispatcher
                    client.httpClient = RequestClient(settings)
                    val context = client.context
                    val deviceInfo = com.bumptech.glide.manager.q_2(3); deviceInfo.e = context; deviceInfo.d = client.instanceName; client.deviceInfoProvider = deviceInfo
                    client.deviceId = client.initializeDeviceId(); client.deviceInfoProvider.q()
                    val storage = client.storage; val userId = synchronized(storage) { storage.getValue("store", "user_id") as String? }; target.userId = userId
                    val longStorage = client.storage; val optOut = synchronized(longStorage) { longStorage.getValue("long_store", "opt_out") as Long? }
                    // Opt-out is on only when the stored value is exactly 1; a missing value
                    // counts as off.
                    client.optOut = ((optOut ?: 0L) == 1L)
                    // A stored previous session id below zero means there is none, and the current
                    // session id is kept.
                    val previousSessionId = client.getLongValue(-1L, "previous_session_id"); client.previousSessionId = previousSessionId; if (previousSessionId >= 0L) client.sessionId = previousSessionId
                    client.sequenceNumber = client.getLongValue(0L, "sequence_number"); client.lastEventId = client.getLongValue(-1L, "last_event_id")
                    client.lastIdentifyId = client.getLongValue(-1L, "last_identify_id"); client.lastEventTime = client.getLongValue(-1L, "last_event_time")
                    // initialized is set last, so a failure above leaves the client uninitialized.
                    client.storage.callback = AnalyticsTracker(7, client, target); client.initialized = true
                } catch (failure: CursorWindowAllocationException) { AmplitudeClient.logger; failure.message; target.key = null }
            }
            10 -> run { val provider = payload as DeferredProvider; val delegate = argument as ValueProvider
                // A delegate still equal to EMPTY_PROVIDER marks the first call, so a second call
                // throws.
                if (provider.delegate !== DeferredProvider.EMPTY_PROVIDER) throw IllegalStateException("provide() can be called only once.")
                // The handler is taken and cleared under the provider lock together with the
                // delegate swap, so it is handed over once. handler!! throws if no handler was
                // set.
                val handler = synchronized(provider) { val current = provider.handler; provider.handler = null; provider.delegate = delegate; current }
                handler!!.handle(delegate)
            }
            11 -> this.deliverResult()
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
            22 -> run { val provision = payload as SurfaceProvision; val surface = argument as Surface
                val edge = provision.edge as SurfaceEdge
                val completer = provision.completer as Completer
                when (ListFormatter.ordinalOf(edge.state)) {
                    0 -> { completer.complete(null) }
                    1 -> { val binder = provision.binder as OutputSurfaceBinder
                        // When the binder is already closed, the completer gets null and the edge
                        // is closed instead of attaching the surface.
                        if (binder.isClosed()) { Objects.toString(binder, "EMPTY"); completer.complete(null); edge.close(); return@run }
                        edge.surface = surface; surface.toString(); val listener = EdgeListener(edge, 3); binder.attach(surface, edge.executor as SequentialExecutor, listener)
                        // The state becomes 4 before the completer fires, so code resumed by the
                        // completer already sees it.
                        edge.state = 4; completer.complete(edge.encoder as MediaEncoder) }
                    2 -> completer.complete(null)
                    // In ordinal 3 the surface is forwarded only when an output is set, and the
                    // completer is not completed here.
                    3 -> { if ((edge.output as SurfaceOutput?) != null) { val executor = edge.callbackExecutor as SequentialExecutor?; executor?.execute(NavBarIllustrationPost(28, edge, surface)) }; surface.toString() }
                    4 -> { completer.complete(null) }
                    else -> throw IllegalStateException("State ".plus(Strings.describeState(edge.state)).plus(" is not handled")) }
            }
            23 -> run { val state = (payload as PlaybackHandle).getState(); (argument as StateListener).onStateChanged(state) }
            24 -> { val listeners = payload as List<*>; val holder = argument as StateHolder
                for (listener in (listeners as List<ScopeListener>)) listener.onUpdate(holder.scope) }
            25 -> run { val config = payload as PriorityThreadConfig
                // Priority and thread policy are applied on the running thread before the wrapped
                // runnable, so it runs under them. A null policy keeps the current one.
                android.os.Process.setThreadPriority(config.priority)
                config.threadPolicy?.let { StrictMode.setThreadPolicy(it) }
                (argument as Runnable).run() }
            26 -> run { val task = payload as Callable<*>; val result = (argument as LogWrapper).sink as TaskResult
                // Any Exception from the callable goes to setError rather than up the thread; an
                // Error still propagates.
                try { result.setResult(task.call()) } catch (e: Exception) { result.setError(e) } }
            27 -> { val view = argument as View
                val fragment = payload as payments.ui.PaymentPageFragment; fragment.scrollToView(view); fragment.viewholder.performClick() }
            28 -> { val input = payload as DsInputPhone; input.inputLayout.clearFocus()
                ViewUtils.sendAccessibilityFocusEvents(argument as ResultItemView) }
            else -> { val input = payload as DsInputPhone2
                input.inputLayout.clearFocus()
                ViewUtils.sendAccessibilityFocusEvents(argument as ResultItemView) }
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
        val completer = argument as Completer; val input = payload as AudioInput
        val stream = input.stream
        try {
            when (ListFormatter.ordinalOf(input.state)) {
                // Only ordinals 0 and 1 go through the stop steps, and they end in state 3.
                0, 1 -> { input.setBufferProvider(null); (input.monitor.active as AtomicBoolean).getAndSet(true)
                    // getAndSet makes only the first stop request schedule the stream task.
                    if (!stream.stopRequested.getAndSet(true)) { val task = StreamTask(stream, 1); stream.executor.execute(task) }
                    if (input.started) { input.started = false; stream.stop() }
                    input.state = 3 }
            }
            // The completer is completed in every state, including those that skip the stop steps;
            // any throwable fails it instead.
            completer.complete(null)
        } catch (th: Throwable) { completer.fail(th) }
    }

    private fun updateAmplitude() {
        val amplitude = (payload as AudioInput).amplitude
        ((argument as CameraCallbackAdapter).secondary as ChatViewModel).audioLevel = amplitude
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
                    try { executor.execute(TaskRunnable(21, encoderCallback, format)) }
                    catch (rejected: RejectedExecutionException) { callback.encoder.tag }
                }
                else -> throw IllegalStateException("Unknown state: ".plus(Utils.getStateName(callback.encoder.state)))
            }
        }
    }

    private fun deliverResult() {
        val valueSet = payload as LazyValueSet; val provider = argument as ValueProvider
        // Null values means nothing is resolved yet, so the provider is queued; otherwise its
        // value is fetched at once under the same lock.
        synchronized(valueSet) { if (valueSet.values == null) valueSet.providers.add(provider) else valueSet.values.add(provider.get()) }
    }
}
