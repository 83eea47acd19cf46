/*
 * Turns camera frames into face-check results, or builds document list view holders, or sets up a
 * sensor listener, depending on which constructor filled the untyped fields. In the face-check
 * role, processFrame and processRawFrame first reject a frame whose rotation equals the configured
 * rotation width. They then run the FaceDetector, crop with FaceCropper only when enabled, and
 * start a DetectionReportTask on their own scope. Before returning, they throw any
 * FaceCheckException stored in extra. createViewHolder casts the same fields back to the list-role
 * types, so calling a method from one role on an object built for another fails at those casts.
 */
package camera2

import android.content.Context
import android.hardware.SensorManager
import android.view.View
import android.widget.LinearLayout
import app.holder3.ItemViewHolder as BoundViewHolder
import app.holder3.ItemAdapterFactory as ViewHolderFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineScope as TaskScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.common.ChangePasswordBinding as ItemBinding
import app.buffer.RingBuffer
import androidx.viewbinding.ViewBindings
import thumbnails.ThumbnailBitmapTask as ImageInput
import app.editlist.CallbackAdapter as ClickAction
import app.editlist.ItemViewHolder as DocumentViewHolder
import app.payment.model.EditMode
import app.call.model.BaseImageProcessor as FrameData
import transfers.typ.DispatchLambda as SelectionHandler
import app.sensor.SensorListener
import format.Formats as Texts
import com.google.mlkit.vision.common.InputImage as VisionImage
import app.scenario.model.FaceCheckCode as FrameAnalyzer // chosen, not proven: the action code ActionSession hands its detector with each frame
import app.filter.DisplaySettings as FaceCheckConfig
import facecheck.crop.FaceCropper
import facecheck.detect.FaceDetector
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckErrorCode as FaceCheckError
import app.frame.config.FaceFrameImage as FaceCheckResult
import app.frame.config.FrameData as RawFrame
import app.facecheck.flow.SubmitFaceCheckLambda as DetectionReportTask
import java.util.ArrayList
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
class CaptureCallback : ViewHolderFactory {

    /**
     * Face role: the FaceCheckConfig. List role: the EditMode. Sensor role: the TaskScope passed
     * in.
     */
    @JvmField
    val source: Any?

    @JvmField
    var state: Any? = null

    /**
     * Face role: the FaceDetector. List role: the nullable SelectionHandler. Sensor role: the
     * SensorManager.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Face role: a CoroutineScope on Dispatchers.Default that runs report tasks. List role: the
     * share-PDF click action. Sensor role: a SensorListener that receives this object.
     */
    @JvmField
    var callback: Any? = null

    /**
     * Face role: gates cropping. List role: handed to each view holder. The sensor constructor
     * leaves it false.
     */
    @JvmField
    var enabled: Boolean = false

    /**
     * List role: the details click action. Sensor role: the default sensor. Face role: nothing
     * here sets it, and each process call throws it as a FaceCheckException if it is non-null.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Face-check role. The cropper goes into state, and extra stays null.
     */
    constructor(config: FaceCheckConfig, enabled: Boolean) {
        source = config
        this.enabled = enabled
        // Chosen after the older FaceCheckPipeline (same brightness/labels/rotation config): its glasses
        // labeler reads labels.glasses, its face detector rotation, and it rejects frames by rotation's "device" (width).
        state = FaceCropper(config.labels.glasses)
        delegate = FaceDetector(config.rotation)
        callback = CoroutineScope(Dispatchers.Default)
    }

    /**
     * List role: the arguments are stored so that createViewHolder can cast them back and pass
     * them to every DocumentViewHolder it builds.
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
     * Sensor role: state gets a RingBuffer of capacity 6, and enabled keeps its false default.
     */
    constructor(context: GarroroKzApp, scope: TaskScope) {
        source = scope
        state = RingBuffer(6)
        val systemService = context.getSystemService("sensor")
        val manager = systemService as SensorManager
        delegate = manager
        // getDefaultSensor returns null when the device has no sensor of that type, so extra may
        // stay null.
        extra = manager.getDefaultSensor(1)
        callback = SensorListener(this)
    }

    /**
     * Fails with ClassCastException unless the face-check constructor built this object, because
     * source, delegate, state and callback are all cast to face-role types.
     */
    internal suspend fun processFrame(frame: FrameData, analyzer: FrameAnalyzer): FaceCheckResult {
        val image = frame.source as VisionImage
        val rejectedRotation = (source as FaceCheckConfig).rotation.width
        val rotation = image.rotationDegrees
        // The rotation check runs before detection, so a rejected frame never reaches the detector
        // and no report task is started for it.
        if (rotation == rejectedRotation) {
            throw FaceCheckException(FaceCheckError.ROTATION, rotation, 6)
        }
        val detection = (delegate as FaceDetector).detect(frame, analyzer)
        // When enabled is false, getBoundingBox is never called and the result carries an empty
        // crop list.
        val crops = if (enabled) {
            val rect = detection.getBoundingBox()
            (state as FaceCropper).crop(frame, rect, true)
        } else {
            emptyList()
        }
        val task = DetectionReportTask(this, frame, detection, null)
        (callback as CoroutineScope).launch(block = task as suspend CoroutineScope.() -> Unit)
        val error = extra as FaceCheckException?
        if (error != null) {
            throw error
        }
        // A random UUID is made per call, so processing the same frame twice gives two different
        // ids.
        val id = UUID.randomUUID().toString()
        return FaceCheckResult(id, frame, detection, crops)
    }

    /**
     * Does the same as processFrame, except for three things: the VisionImage is built from the
     * raw byte array with the frame's own width, height, rotation and format; the image is wrapped
     * in ImageInput before detection; and the result reuses the frame's id instead of a new UUID.
     */
    internal suspend fun processRawFrame(frame: RawFrame, analyzer: FrameAnalyzer): FaceCheckResult {
        val rotation = frame.rotation
        if (rotation == (source as FaceCheckConfig).rotation.width) {
            throw FaceCheckException(FaceCheckError.ROTATION, rotation, 6)
        }
        // frame.data must be a ByteArray, and frame.id must be a String further down, or the casts
        // throw.
        val bytes = frame.data as ByteArray
        val width = frame.width
        val height = frame.height
        val imageRotation = frame.rotation
        val format = frame.format
        val image = VisionImage.fromByteArray(bytes, width, height, imageRotation, format)
        val input = ImageInput(image)
        val detection = (delegate as FaceDetector).detect(input, analyzer)
        val crops = if (enabled) {
            val rect = detection.getBoundingBox()
            (state as FaceCropper).crop(input, rect, true)
        } else {
            emptyList()
        }
        val task = DetectionReportTask(this, input, detection, null)
        (callback as CoroutineScope).launch(block = task as suspend CoroutineScope.() -> Unit)
        val error = extra as FaceCheckException?
        if (error != null) {
            throw error
        }
        val id = frame.id as String
        return FaceCheckResult(id, input, detection, crops)
    }

    /**
     * Returns the layout id unchanged as the span size.
     */
    override fun getSpanSize(layoutId: Int): Int {
        return layoutId
    }

    /**
     * Accepts one layout id. For that id it looks up four child views in order before building a
     * DocumentViewHolder from the list-role fields.
     */
    override fun createViewHolder(view: View, layoutId: Int): BoundViewHolder {
        if (layoutId != 2131559281) {
            val message = Texts.withPrefix(layoutId, "Unknown view type: ")
            throw IllegalArgumentException(message)
        }
        // missingId always holds the id currently being looked up, so the exception below names
        // the first child that was not found. For example, if the selector and the LinearLayout
        // exist but the link cell does not, it names the link cell's id.
        var missingId = 2131362204
        val selector = ViewBindings.findChildViewById<View>(view, 2131362204) as DsCellSelector?
        if (selector != null) {
            val island = view as DsIsland
            missingId = 2131363063
            // The LinearLayout is only checked for presence and is not passed into the binding.
            if (ViewBindings.findChildViewById<View>(view, 2131363063) as LinearLayout? != null) {
                missingId = 2131363067
                val cell = ViewBindings.findChildViewById<View>(view, 2131363067) as DsLinkCell?
                if (cell != null) {
                    missingId = 2131363871
                    val recycler = ViewBindings.findChildViewById<View>(view, 2131363871) as DsTableRecycler?
                    if (recycler != null) {
                        val binding = ItemBinding(island, selector, island, cell, recycler, 22)
                        // The cast is unchecked, so a list holding non-String elements fails only
                        // later, when an element is read as a String.
                        @Suppress("UNCHECKED_CAST") val selectedValues = state as ArrayList<String>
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
