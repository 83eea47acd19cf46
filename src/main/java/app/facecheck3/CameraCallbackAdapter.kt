package app.facecheck3

import android.content.Context
import android.database.Cursor
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.media.MediaCodec
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Trace
import android.util.SparseIntArray
import android.view.Surface
import android.view.View
import android.view.WindowInsets
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import androidx.camera.core.ProcessingException
import androidx.camera.core.impl.DeferrableSurface.SurfaceClosedException
import androidx.camera.video.internal.audio.AudioStream.AudioStreamException
import androidx.fragment.app.FragmentActivity
import appcomponents.MainNativeUnitComponent
import appcomponents.ProcessingErrors
import audio.AudioPacketStream
import audio.AudioSource
import androidx.viewbinding.ViewBinding as RootBinding
import camera2.CameraAvailabilityCallback
import camera2.CameraController
import camera2.CaptureSessionHandle
import camera2.ExecutorStateCallback
import cameracore.CameraStateError
import cameracore.CoreUtils
import cameracore.RequestCancelledException
import cameracore.SurfaceResult
import availability.AvailabilityCallbackWrapper
import checks.Preconditions
import codecadapter.CodecAdapter
import codecqueue.SyncBufferEnqueuer
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.internal.FaceDetectorImpl
import configcache.ConfigCacheClient
import configcache.FetchedConfig
import encoder.BufferProvider
import encoder.InputBuffer
import app.concurrent.SerialExecutor
import app.faceCheck.FaceCheckError
import kz.garroro.mobile.modules.common.facecheck.model.config.FaceCheckConfig
import facedetection.FaceDetectorHolder
import facegeometry.FaceFrame
import thumbnails.DetectedFace
import kz.garroro.mobile.modules.common.facecheck.model.FaceFrameImage
import kz.garroro.mobile.modules.common.facecheck.model.steps.FaceCheckStep
import frames.FrameImage
import functional.ValueConsumer
import futures.FutureCallback
import insets.InsetsListener
import insets.WindowInsetsWrapper
import insetsutil.InitialPadding
import insetsutil.InsetsPaddingListener
import java.io.IOException
import java.nio.Buffer
import java.util.Collections
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kkzcomponents.MainNativeKkzUnitComponent
import kotlinx.coroutines.tasks.await
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.face_check.process.presentation.model.results.FaceCheckException
import kz.garroro.mobile.messenger.messages.data.sources.local.database.MessengerDatabase_Impl
import mapping.KeyMapping
import mediacodec.AsyncBufferEnqueuer
import mediacodec.CodecAdapterFactory
import mediacodec.CodecCallback
import mediacodec.CodecConfiguration
import mediacodec.HandlerThreadSupplier
import media.MimeTypeUtil
import org.json.JSONException
import persistence.DatabaseDelegate
import pipeline.ProcessingPipeline
import platform.PlatformUtil
import processing.ProcessingCallback
import processing.ProcessingRequest
import app.ecomm.parcel.ProcessingResult
import rollouts.RolloutAssignmentBuilder
import rollouts.RolloutsState
import runnables.SwitchRunnable
import app.appsettings.updater.AppConfigManager as AppSettings
import settingsmodel.FeatureSetting
import app.snackbar.SnackbarColor
import snackbarutil.SnackbarFactory
import tablewatch.TableObserverHost
import util.CommonUtils
import app.chat5.DispatchRunnable
import widget.BindingRootView

// Callback adapter shared by several call sites: kind picks the behaviour,
// primary and secondary hold the state that behaviour works on.
class CameraCallbackAdapter : FutureCallback<Any?>, RootBinding, InsetsListener, CodecAdapterFactory {
    @JvmField
    val kind: Int
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null

    constructor(v: Int, unused: Byte) {
        kind = v
    }

    /**
     * This overload stores a in secondary and b in primary, the reverse of the four-argument
     * overload.
     */
    constructor(v: Int, a: Any?, b: Any?) {
        kind = v
        secondary = a
        primary = b
    }

    constructor(v: Int, a: Any?, b: Any?, r: Boolean) {
        kind = v
        primary = a
        secondary = b
    }

    constructor() {
        // Kind 11 starts with an empty sparse array and the default key mapping.
        kind = 11
        val mapping = KeyMapping.DEFAULT
        primary = SparseIntArray()
        secondary = mapping
    }

    constructor(mainNativeUnitComponent: MainNativeUnitComponent, mainNativeKkzUnitComponent: MainNativeKkzUnitComponent) {
        kind = 12
        primary = mainNativeUnitComponent
        secondary = mainNativeKkzUnitComponent
    }

    constructor(view: View, activity: FragmentActivity) {
        kind = 1
        primary = view
        secondary = activity
    }

    constructor(appSettings: AppSettings, miniAppName: String) {
        kind = 14
        primary = appSettings
        secondary = miniAppName
    }

    constructor(config: FaceCheckConfig) {
        kind = 15
        primary = config
        secondary = FaceDetectorHolder(1)
    }

    constructor(database: MessengerDatabase_Impl) {
        kind = 0
        primary = database
        secondary = DatabaseDelegate(5)
    }

    constructor(context: Context) {
        kind = 8
        primary = context
        secondary = null
    }

    constructor(context: Context, state: CameraManagerState) {
        kind = 18
        primary = context.getSystemService("camera") as CameraManager
        secondary = state
    }

    constructor(v: Int) {
        kind = 13
        val callbackThread = HandlerThreadSupplier(v, 0)
        val queueingThread = HandlerThreadSupplier(v, 1)
        primary = callbackThread
        secondary = queueingThread
    }

    constructor(host: TableObserverHost, tables: Array<String>) {
        kind = 16
        secondary = host
        primary = tables
    }

    fun clear() {
        primary = null
        secondary = null
    }

    @Throws(IOException::class)
    override fun createCodec(configuration: CodecConfiguration): CodecAdapter {
        val codecName = configuration.codecInfo.name
        var codec: MediaCodec? = null
        var adapter: CodecAdapter? = null
        try {
            Trace.beginSection("createCodec:$codecName")
            codec = MediaCodec.createByCodecName(codecName)
            val format = configuration.format
            val sdkInt = PlatformUtil.SDK_INT
            val bufferEnqueuer: Any
            val flags: Int
            // Below API 34, and below 35 for non-video formats, buffers are queued asynchronously
            // on the dedicated queueing thread with no extra configure flags. Every other case
            // uses the synchronous enqueuer and passes flag 4 to initialization.
            if (sdkInt < 34 || sdkInt < 35 && !MimeTypeUtil.isVideo(format.sampleMimeType)) {
                val queueingThread = (secondary as HandlerThreadSupplier).get() as HandlerThread
                bufferEnqueuer = AsyncBufferEnqueuer(codec, queueingThread)
                flags = 0
            } else {
                bufferEnqueuer = SyncBufferEnqueuer(codec, 7)
                flags = 4
            }
            val callbackThread = (primary as HandlerThreadSupplier).get() as HandlerThread
            val created = CodecAdapter()
            created.codec = codec
            created.callback = CodecCallback(callbackThread)
            created.bufferEnqueuer = bufferEnqueuer
            created.state = 0
            adapter = created
            // The trace section ends before initialization, so it only measures codec creation. If
            // creation throws first, the section is left open when the exception propagates.
            Trace.endSection()
            // Initialization can throw after the adapter is built. The catch block then releases
            // the whole adapter, not just the codec.
            CodecAdapter.initialize(created, configuration.mediaFormat, configuration.surface, configuration.crypto, flags)
            return created
        } catch (exception: Exception) {
            // Before the adapter exists only the raw codec needs releasing. After that the adapter
            // owns the codec, so it is released through the adapter instead, and the codec is
            // never released twice.
            if (adapter == null) {
                codec?.release()
            } else {
                adapter.release()
            }
            throw exception
        }
    }

    @Throws(FirebaseRemoteConfigClientException::class)
    fun getActiveRolloutsState(config: FetchedConfig): RolloutsState {
        val rolloutMetadata = config.rolloutMetadata
        val templateVersion = config.templateVersion
        val assignments = HashSet<Any?>()
        var i = 0
        while (i < rolloutMetadata.length()) {
            try {
                val rollout = rolloutMetadata.getJSONObject(i)
                val rolloutId: String? = rollout.getString("rolloutId")
                val affectedKeys = rollout.getJSONArray("affectedParameterKeys")
                // Only the first affected key is used, and the formatted message is built but not
                // logged or returned. For example, a rollout with keys ["a","b"] yields one
                // assignment, for "a" only.
                if (affectedKeys.length() > 1) {
                    String.format(
                        "Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s",
                        rolloutId, affectedKeys
                    )
                }
                // A rollout with no affected keys gets "" as its parameter key rather than
                // failing.
                val parameterKey: String? = affectedKeys.optString(0, "")
                val activeConfig = (primary as ConfigCacheClient).getBlocking()
                var value: String? = null
                // The value comes from the active config first, then the defaults config, then "".
                // A missing key in either config counts as absent rather than as an error.
                if (activeConfig != null) {
                    value = try {
                        activeConfig.configs.getString(parameterKey)
                    } catch (e: JSONException) {
                        null
                    }
                }
                if (value == null) {
                    var defaultValue: String? = null
                    val defaultsConfig = (secondary as ConfigCacheClient).getBlocking()
                    if (defaultsConfig != null) {
                        try {
                            defaultValue = defaultsConfig.configs.getString(parameterKey)
                        } catch (e: JSONException) {
                        }
                    }
                    value = defaultValue ?: ""
                }
                val builder = RolloutAssignmentBuilder()
                // These null checks mirror the builder's required fields. getString on a missing
                // field throws JSONException before they are reached.
                if (rolloutId == null) {
                    throw NullPointerException("Null rolloutId")
                }
                builder.rolloutId = rolloutId
                val variantId: String? = rollout.getString("variantId")
                if (variantId == null) {
                    throw NullPointerException("Null variantId")
                }
                builder.variantId = variantId
                if (parameterKey == null) {
                    throw NullPointerException("Null parameterKey")
                }
                builder.parameterKey = parameterKey
                builder.parameterValue = value
                builder.templateVersion = templateVersion
                builder.setMask = builder.setMask or 1
                assignments.add(builder.build())
                // The index only advances after a successful add. Any JSON error aborts the whole
                // state instead of skipping that rollout.
                i++
            } catch (e: JSONException) {
                // Every parsing failure surfaces as a single client exception wrapping the JSON
                // cause.
                throw FirebaseRemoteConfigClientException(
                    "Exception parsing rollouts metadata to create RolloutsState.",
                    e
                )
            }
        }
        return RolloutsState(assignments)
    }

    @Throws(CameraAccessExceptionCompat::class)
    fun getCameraCharacteristics(cameraId: String): CameraCharacteristics {
        try {
            return (primary as CameraManager).getCameraCharacteristics(cameraId)
        } catch (e: CameraAccessException) {
            throw CameraAccessExceptionCompat(e)
        }
    }

    @Throws(CameraAccessExceptionCompat::class)
    fun getConcurrentCameraIds(): Set<*> = Collections.emptySet<Any?>()

    override fun getRoot(): View = when (kind) {
        5 -> primary as BindingRootView
        else -> primary as DsIsland
    }

    fun getDisplayName(): String? {
        val uri = secondary as Uri
        val resolver = (primary as GarroroKzApp).contentResolver
        var name: String? = null
        var cursor: Cursor? = null
        try {
            cursor = resolver.query(uri, arrayOf("_display_name"), null, null, null)
            // A null cursor throws here and is caught like any query error. The method then
            // returns null, or 0 in getSize.
            if (cursor!!.moveToFirst() && !cursor.isNull(0)) {
                name = cursor.getString(0)
            }
        } catch (e: Exception) {
            e.toString()
        } finally {
            CoreUtils.closeQuietly(cursor)
        }
        return name
    }

    fun isAuthCardScanEnabled(): Boolean {
        val miniAppName = secondary as String
        val setting = ((primary as AppSettings).getFeatureSettings(miniAppName) as Iterable<*>)
            .firstOrNull { (it as FeatureSetting).key == "AuthCardScanEnabled" }
        return CommonUtils.isEnabled(setting as FeatureSetting?)
    }

    fun isFaceAligned(face: DetectedFace): Boolean {
        val maxHeadAngle = (primary as FaceCheckConfig).maxHeadAngle
        val rightEye = face.getLandmark(10)
        val leftEye = face.getLandmark(4)
        // The face must turn no more than the configured head angle and be at least a quarter of
        // the frame width wide. For example, an 800-pixel frame needs a face at least 200 pixels
        // wide. Both eyes must lie inside the frame.
        if (Math.abs(face.face1.headEulerAngleY) <= maxHeadAngle &&
            face.boundingBox2.width() >= FaceFrame.frameWidth / 4 &&
            leftEye != null
        ) {
            if (FaceFrame.isInside(leftEye) && rightEye != null && FaceFrame.isInside(rightEye)) {
                return true
            }
        }
        return false
    }

    fun getSize(): Long {
        val uri = secondary as Uri
        val resolver = (primary as GarroroKzApp).contentResolver
        var size = 0L
        var cursor: Cursor? = null
        try {
            cursor = resolver.query(uri, arrayOf("_size"), null, null, null)
            if (cursor!!.moveToFirst() && !cursor.isNull(0)) {
                size = cursor.getLong(0)
            }
        } catch (e: Exception) {
            e.toString()
        } finally {
            CoreUtils.closeQuietly(cursor)
        }
        return size
    }

    @Throws(CameraAccessExceptionCompat::class)
    fun openCamera(cameraId: String, executor: SerialExecutor, callback: CameraDevice.StateCallback) {
        val stateCallback = ExecutorStateCallback(executor, callback)
        val state = secondary as CameraManagerState
        try {
            (primary as CameraManager).openCamera(cameraId, stateCallback, state.handler as Handler)
        } catch (e: CameraAccessException) {
            throw CameraAccessExceptionCompat(e)
        }
    }

    // Detects the widest face and requires it to be aligned inside the frame.
    suspend fun detectValidFace(image: FrameImage, step: FaceCheckStep): DetectedFace {
        try {
            val holder = secondary as FaceDetectorHolder
            val detector = holder.lazyDetector.value as FaceDetectorImpl
            val detected = detector.process(image.inputImage as InputImage).await()
            val faces = detected.map { DetectedFace(it) }
            val largest = faces.maxByOrNull { it.boundingBox2.width() }
            // A tracking id of -1 counts as no face. An unaligned face fails with code 10, a
            // missing face with code 2.
            if (largest != null && largest.trackingId != -1) {
                if (!isFaceAligned(largest)) {
                    throw FaceCheckException(noFaceError(step), null, 10)
                }
                return largest
            }
            throw FaceCheckException(noFaceError(step), (image.inputImage as InputImage).rotationDegrees, 2)
        } catch (e: Exception) {
            // A FaceCheckException is rethrown unchanged. Any other detector failure becomes code
            // 4 with the image rotation.
            if (e !is FaceCheckException) {
                throw FaceCheckException(noFaceError(step), (image.inputImage as InputImage).rotationDegrees, 4)
            }
            throw e
        }
    }

    // Detects the widest face without checking its alignment.
    suspend fun detectFace(image: FaceFrameImage, step: FaceCheckStep): DetectedFace {
        val frame: FrameImage = image
        try {
            val holder = secondary as FaceDetectorHolder
            val detector = holder.lazyDetector.value as FaceDetectorImpl
            val detected = detector.process(image.inputImage as InputImage).await()
            val faces = detected.map { DetectedFace(it) }
            val largest = faces.maxByOrNull { it.boundingBox2.width() }
            // The widest tracked face is returned whatever its pose or position.
            if (largest != null && largest.trackingId != -1) {
                return largest
            }
            throw FaceCheckException(noFaceError(step), (frame.inputImage as InputImage).rotationDegrees, 2)
        } catch (e: Exception) {
            if (e !is FaceCheckException) {
                throw FaceCheckException(noFaceError(step), (frame.inputImage as InputImage).rotationDegrees, 4)
            }
            throw e
        }
    }

    fun registerAvailabilityCallback(executor: SerialExecutor, callback: CameraAvailabilityCallback) {
        val state = secondary as CameraManagerState
        @Suppress("UNCHECKED_CAST")
        val callbacks = state.callbacks as HashMap<Any?, Any?>
        // The same wrapper is reused for a given callback, so registering one callback twice
        // passes the identical wrapper to the camera manager.
        val wrapper = synchronized(callbacks) {
            var existing = callbacks[callback] as AvailabilityCallbackWrapper?
            if (existing == null) {
                existing = AvailabilityCallbackWrapper(executor, callback)
                callbacks[callback] = existing
            }
            existing
        }
        (primary as CameraManager).registerAvailabilityCallback(wrapper, state.handler as Handler)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        val padding = InitialPadding()
        // The stored initial padding is copied, so the listener can change the copy without
        // altering the saved values.
        val initial = secondary as InitialPadding
        padding.start = initial.start
        padding.top = initial.top
        padding.end = initial.end
        padding.bottom = initial.bottom
        return (primary as InsetsPaddingListener).onApplyWindowInsets(view, insets, padding)
    }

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
                (primary as ValueConsumer).accept(result)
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
                (primary as ValueConsumer).accept(surfaceResult)
            }
        }
    }

    fun showSnackbar(text: String) {
        val snackbar = SnackbarFactory.make(primary as View, text)
        val activity = secondary as FragmentActivity
        // When the inset cannot be read, the margin falls back to 0. From API 30 on, the
        // system-bar inset is used even while the bars are hidden.
        val topInset = runCatching {
            if (Build.VERSION.SDK_INT >= 30) {
                activity.window.decorView.rootWindowInsets
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars()).top
            } else {
                val identifier = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
                activity.resources.getDimensionPixelSize(identifier)
            }
        }.getOrDefault(0)
        snackbar.verticalMargin = Pair(topInset, 0)
        snackbar.closable = false
        snackbar.snackbarColor = SnackbarColor.GREEN
        snackbar.show()
    }

    /**
     * A null or unknown callback leads to unregistering a null wrapper.
     */
    fun unregisterAvailabilityCallback2(callback: CameraManager.AvailabilityCallback?) {
        val wrapper: AvailabilityCallbackWrapper? = if (callback != null) {
            val state = secondary as CameraManagerState
            @Suppress("UNCHECKED_CAST")
            val callbacks = state.callbacks as HashMap<Any?, Any?>
            synchronized(callbacks) {
                callbacks.remove(callback) as AvailabilityCallbackWrapper?
            }
        } else {
            null
        }
        if (wrapper != null) {
            // The wrapper is disabled under its own lock as it is removed, so it stops delivering
            // even while the manager unregisters it.
            synchronized(wrapper.lock) {
                wrapper.disabled = true
            }
        }
        (primary as CameraManager).unregisterAvailabilityCallback(wrapper)
    }

    companion object {
        @JvmStatic
        fun noFaceError(step: FaceCheckStep): FaceCheckError = when (step.ordinal) {
            0 -> FaceCheckError.NO_FACE_TURNED_LEFT
            1 -> FaceCheckError.NO_FACE_TURNED_RIGHT
            2 -> FaceCheckError.NO_FACE_BLINK
            3 -> FaceCheckError.NO_FACE_STRAIGHT
            4 -> FaceCheckError.NO_FACE_SMILE
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
