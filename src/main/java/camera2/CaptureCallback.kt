package camera2

import android.content.Context
import android.hardware.SensorManager
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.os.SystemClock
import android.util.Range
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import androidx.camera.video.OutputOptions as OutputConfig
import androidx.camera.video.Recorder as VideoRecorder
import androidx.media3.exoplayer.dash.DashMediaSource
import app.adapter.BoundViewHolder
import app.adapter.ViewHolderFactory
import kotlinx.coroutines.CoroutineScope
import app.async.TaskScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.common.base.Supplier as ValueSupplier
import app.binding.ItemBinding
import app.buffer.RingBuffer
import app.camera.CameraControl
import app.camera.CropRegionZoom
import app.camera.ZoomCaptureCallback
import app.camera.ZoomImpl
import app.characteristics.CharacteristicsWrapper
import app.compat.CompatRunnable
import androidx.core.content.PermissionChecker
import app.connection.ConnectionStatus
import androidx.camera.core.impl.utils.ContextUtil
import androidx.media3.datasource.DataSource.Factory as DataFactory
import androidx.viewbinding.ViewBindings
import app.detection.ImageInput
import app.documents.ClickAction
import app.documents.DocumentViewHolder
import app.payment.model.EditMode
import androidx.media3.extractor.ExtractorsFactory as ExtractorSettings
import app.frames.FrameData
import app.media.loader.ClassSupplier
import app.media.source.FactorySupplier
import androidx.media3.exoplayer.source.MediaSource.Factory as MediaFactory
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter.Factory as AdapterFactory
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector as CodecSelector
import app.player.PlayerSettings
import app.renderer.RendererSelector
import app.selection.SelectionHandler
import app.sensor.SensorListener
import androidx.media3.extractor.text.SubtitleParser.Factory as MediaSettings
import app.sql.CoroutineSuspendedMarker
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import app.state.holder.IntHolder
import androidx.compose.foundation.pager.PagerState as StateOwner
import format.Formats as Texts
import app.vision.VisionImage
import app.vision.meta.ImageMetadata
import app.zoom.ratio.RatioZoom
import app.zoom.state.ZoomValues
import app.zoom.value.ZoomStateValue
import com.google.android.gms.common.api.g_2
import com.google.android.gms.common.api.internal.E_2
import com.google.android.gms.common.api.internal.b_2
import com.google.android.gms.common.api.internal.i_2
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.internal.d_2
import facecheck.analysis.FrameAnalyzer
import facecheck.config.FaceCheckConfig
import facecheck.crop.FaceCropper
import facecheck.detect.FaceDetector
import facecheck.model.FaceCheckError
import facecheck.model.FaceCheckResult
import facecheck.model.RawFrame
import facecheck.process.DetectionReportTask
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.cell.DsCellSelector
import kz.garroro.core.ui.design_system.core_components.cell.DsLinkCell
import kz.garroro.core.ui.design_system.core_components.table.view.DsTableRecycler
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.face_check.process.presentation.model.results.FaceCheckException

/**
 * Holder shared by several unrelated roles; each constructor sets up the fields for one of them.
 */
class CaptureCallback : d_2, ViewHolderFactory {

    /**
     * Each constructor stores different types in these fields, so methods cast them back. Calling
     * a method meant for another constructor's role fails the cast.
     */
    @JvmField
    val source: Any?

    @JvmField
    var state: Any? = null

    @JvmField
    var delegate: Any? = null

    @JvmField
    var callback: Any? = null

    @JvmField
    var enabled: Boolean = false

    @JvmField
    var extra: Any? = null

    constructor(apiManager: i_2, client: g_2, apiKey: b_2) {
        this.callback = apiManager
        delegate = null
        extra = null
        enabled = false
        source = client
        state = apiKey
    }

    /**
     * Sets up the processFrame and processRawFrame role. enabled turns on face cropping, and
     * callback is the scope that report tasks are launched on.
     */
    constructor(config: FaceCheckConfig, enabled: Boolean) {
        source = config
        this.enabled = enabled
        state = FaceCropper(config.cropping.options)
        delegate = FaceDetector(config.detection)
        callback = CoroutineScope(Dispatchers.Default)
    }

    constructor(initialValue: Int, initialFraction: Float, owner: StateOwner) {
        source = owner
        state = mutableIntStateOf(initialValue)
        delegate = mutableFloatStateOf(initialFraction)
        callback = IntHolder(initialValue)
    }

    /**
     * Sets up the createViewHolder role. The fields map back to the DocumentViewHolder arguments.
     */
    constructor(
        editMode: EditMode,
        enabled: Boolean,
        selectedValues: ArrayList<*>,
        selectionHandler: SelectionHandler?,
        onDetailsClick: ClickAction,
        onSharePdfClick: ClickAction
    ) {
        source = editMode
        this.enabled = enabled
        state = selectedValues
        delegate = selectionHandler
        extra = onDetailsClick
        callback = onSharePdfClick
    }

    /**
     * Sets up the enableAudio role. enabled starts false and becomes true only when enableAudio
     * succeeds.
     */
    constructor(context: Context, recorder: VideoRecorder, outputConfig: OutputConfig) {
        enabled = false
        source = ContextUtil.getApplicationContext(context)
        state = recorder
        delegate = outputConfig
    }

    constructor(cameraControl: CameraControl, characteristics: CharacteristicsWrapper) {
        enabled = false
        callback = ZoomCaptureCallback(this)
        source = cameraControl
        var zoomRange: Range<*>? = null
        // CONTROL_ZOOM_RATIO_RANGE exists only from API 30. An AssertionError from the lookup
        // leaves zoomRange null, which selects crop-region zoom.
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                zoomRange = characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE) as Range<*>?
            } catch (e: AssertionError) {
            }
        }
        // Use the zoom ratio range when the camera reports one, else the crop region.
        val zoomImpl: ZoomImpl = if (Build.VERSION.SDK_INT >= 30 && zoomRange != null) {
            RatioZoom(characteristics)
        } else {
            CropRegionZoom(characteristics, 0)
        }
        extra = zoomImpl
        val zoomValues = ZoomValues(zoomImpl.getMaxZoom(), zoomImpl.getMinZoom())
        state = zoomValues
        // Defaults are applied before the LiveData snapshot, so its first value shows them.
        zoomValues.setDefault()
        delegate = MutableLiveData(
            ZoomStateValue(
                zoomValues.getZoomRatio(),
                zoomValues.getMaxZoomRatio(),
                zoomValues.getMinZoomRatio(),
                zoomValues.getLinearZoom()
            )
        )
        // The capture callback is registered last, after state, delegate and extra are assigned.
        cameraControl.addCaptureCallback(callback as ZoomCaptureCallback)
    }

    constructor(context: Context, settings: PlayerSettings) {
        source = context.applicationContext
        state = settings
        callback = RendererSelector.DEFAULT
    }

    constructor(context: GarroroKzApp, scope: TaskScope) {
        source = scope
        state = RingBuffer(6)
        // "sensor" is the SensorManager service name, so the cast fails if some other service is
        // returned.
        val systemService = context.getSystemService("sensor")
        val manager = systemService as SensorManager
        delegate = manager
        // getDefaultSensor returns null when the device has no such sensor.
        extra = manager.getDefaultSensor(1)
        callback = SensorListener(this)
    }

    constructor(context: Context) {
        source = context
        state = AdapterFactory.DEFAULT
        extra = CodecSelector.DEFAULT
    }

    /**
     * Sets up the getSupplier role; state becomes the supplier cache, keyed by content type.
     */
    constructor(extractorSettings: ExtractorSettings, mediaSettings: MediaSettings) {
        source = extractorSettings
        this.callback = mediaSettings
        state = HashMap<Int, ValueSupplier<MediaFactory>>()
        delegate = HashMap<Any?, Any?>()
        enabled = true
    }

    override fun a(result: ConnectionStatus) {
        (callback as i_2).Q.post(CompatRunnable(11, this, result, false))
    }

    /**
     * Returns the cached supplier for contentType, creating it on first use. Types other than 0 to
     * 4 throw IllegalArgumentException and are not cached.
     */
    fun getSupplier(contentType: Int): ValueSupplier<MediaFactory> {
        @Suppress("UNCHECKED_CAST")
        val suppliers = state as HashMap<Int, ValueSupplier<MediaFactory>>
        val cached = suppliers[contentType]
        if (cached != null) {
            return cached
        }
        val dataFactory = extra as DataFactory
        val supplier: ValueSupplier<MediaFactory> = when (contentType) {
            0 -> {
                val factoryClass = DashMediaSource.Factory::class.java.asSubclass(MediaFactory::class.java)
                FactorySupplier(factoryClass, dataFactory, 0)
            }
            1 -> {
                // Loaded by name, so the class only has to be present when this type is requested.
                // A missing class throws ClassNotFoundException, and asSubclass throws
                // ClassCastException if it is not a MediaFactory.
                val factoryClass = Class.forName("androidx.media3.exoplayer.smoothstreaming.SsMediaSource\$Factory")
                    .asSubclass(MediaFactory::class.java)
                FactorySupplier(factoryClass, dataFactory, 1)
            }
            2 -> {
                val factoryClass = Class.forName("androidx.media3.exoplayer.hls.HlsMediaSource\$Factory")
                    .asSubclass(MediaFactory::class.java)
                FactorySupplier(factoryClass, dataFactory, 2)
            }
            3 -> {
                val factoryClass = Class.forName("androidx.media3.exoplayer.rtsp.RtspMediaSource\$Factory")
                    .asSubclass(MediaFactory::class.java)
                ClassSupplier(factoryClass, 5)
            }
            4 -> FactorySupplier(this, dataFactory, 3)
            else -> throw IllegalArgumentException(Texts.withPrefix(contentType, "Unrecognized contentType: "))
        }
        // Only a supplier that was created successfully is cached.
        suppliers[contentType] = supplier
        return supplier
    }

    /**
     * Frames whose rotation equals the configured rotation are rejected before detection runs.
     * Crops are produced only when enabled and are otherwise empty.
     */
    suspend fun processFrame(frame: FrameData, analyzer: FrameAnalyzer): FaceCheckResult {
        val image = frame.image as VisionImage
        val rejectedRotation = (source as FaceCheckConfig).detection.rotation
        val rotation = image.rotation
        if (rotation == rejectedRotation) {
            throw FaceCheckException(FaceCheckError.ROTATION, rotation, 6)
        }
        val detection = (delegate as FaceDetector).detect(frame, analyzer)
        val crops = if (enabled) {
            val rect = detection.getBoundingBox()
            (state as FaceCropper).crop(frame, rect, true)
        } else {
            emptyList()
        }
        val task = DetectionReportTask(this, frame, detection, null)
        (callback as CoroutineScope).launch(block = task)
        // An error stored in extra is rethrown only after the report task has been launched, so
        // the frame is still reported.
        val error = extra as FaceCheckException?
        if (error != null) {
            throw error
        }
        // Each result gets a fresh random id; processRawFrame reuses the frame's own id instead.
        val id = UUID.randomUUID().toString()
        return FaceCheckResult(id, frame, detection, crops)
    }

    suspend fun processRawFrame(frame: RawFrame, analyzer: FrameAnalyzer): FaceCheckResult {
        val rotation = frame.rotation
        if (rotation == (source as FaceCheckConfig).detection.rotation) {
            throw FaceCheckException(FaceCheckError.ROTATION, rotation, 6)
        }
        ImageMetadata()
        val bytes = frame.bytes as ByteArray
        // The timestamp is taken before the image is built and is passed to logInput.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        Preconditions.checkNotNull(bytes)
        // ByteBuffer.wrap shares the array, so changes to bytes show through the image.
        val buffer = ByteBuffer.wrap(bytes)
        val width = frame.width
        val height = frame.height
        val imageRotation = frame.rotation
        val format = frame.format
        val image = VisionImage(buffer, width, height, imageRotation, format)
        VisionImage.logInput(format, 2, elapsedRealtime, height, width, bytes.size, imageRotation)
        val input = ImageInput(image)
        val detection = (delegate as FaceDetector).detect(input, analyzer)
        val crops = if (enabled) {
            val rect = detection.getBoundingBox()
            (state as FaceCropper).crop(input, rect, true)
        } else {
            emptyList()
        }
        val task = DetectionReportTask(this, input, detection, null)
        (callback as CoroutineScope).launch(block = task)
        val error = extra as FaceCheckException?
        if (error != null) {
            throw error
        }
        // The cast fails if the frame's id is not a String.
        val id = frame.id as String
        return FaceCheckResult(id, input, detection, crops)
    }

    fun enableAudio() {
        // The permission check runs first. A result of -1 throws SecurityException before the
        // recorder is inspected.
        if (PermissionChecker.checkSelfPermission(source as Context, "android.permission.RECORD_AUDIO") == -1) {
            throw SecurityException("Attempted to enable audio for recording but application does not have RECORD_AUDIO permission granted.")
        }
        // The recorder's audio source must be non-zero; enabled is set only after both checks
        // pass.
        CoroutineSuspendedMarker.checkState(
            "The Recorder this recording is associated to doesn't support audio.",
            (VideoRecorder.currentValue((state as VideoRecorder).mediaSpec) as RecordingSpec).audioSpec.source != 0
        )
        enabled = true
    }

    fun deliverResult(result: ConnectionStatus) {
        // When no call is registered under state, the result is dropped.
        val apiCall = (callback as i_2).C.get(state as b_2) as E_2?
        if (apiCall != null) {
            apiCall.p(result)
        }
    }

    /**
     * The layout id doubles as the view type, so createViewHolder receives the layout id.
     */
    override fun getViewType(layoutId: Int): Int {
        return layoutId
    }

    override fun createViewHolder(view: View, layoutId: Int): BoundViewHolder {
        // Only one layout is accepted; every other id throws IllegalArgumentException.
        if (layoutId != 2131559281) {
            val message = Texts.withPrefix(layoutId, "Unknown view type: ")
            throw IllegalArgumentException(message)
        }
        // missingId is moved to each child's id just before that child is looked up, so the
        // exception names the first child not found.
        var missingId = 2131362204
        val selector = ViewBindings.findChildViewById<View>(view, 2131362204) as DsCellSelector?
        if (selector != null) {
            // The root view must be a DsIsland, and it is passed to the binding twice.
            val island = view as DsIsland
            missingId = 2131363063
            if (ViewBindings.findChildViewById<View>(view, 2131363063) as LinearLayout? != null) {
                missingId = 2131363067
                val cell = ViewBindings.findChildViewById<View>(view, 2131363067) as DsLinkCell?
                if (cell != null) {
                    missingId = 2131363871
                    val recycler = ViewBindings.findChildViewById<View>(view, 2131363871) as DsTableRecycler?
                    if (recycler != null) {
                        val binding = ItemBinding(island, selector, island, cell, recycler, 22)
                        val selectedValues = state as ArrayList<*>
                        val selectionHandler = delegate as SelectionHandler?
                        val onDetailsClick = extra as ClickAction
                        val onSharePdfClick = callback as ClickAction
                        val editMode = source as EditMode
                        return DocumentViewHolder(
                            binding,
                            editMode,
                            enabled,
                            selectedValues,
                            selectionHandler,
                            onDetailsClick,
                            onSharePdfClick
                        )
                    }
                }
            }
        }
        val message = "Missing required view with ID: " + view.resources.getResourceName(missingId)
        throw NullPointerException(message)
    }
}
