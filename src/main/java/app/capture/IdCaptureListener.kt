/*
 * Connects a CameraView to the ID recognition engine. When the camera opens, it computes the
 * sensor rotation, configures and spawns a recognition session, and registers itself as frame
 * processor. After that, process hands one frame at a time to a scanning task. Engine, settings,
 * session, last frame bytes and rotation live in the companion object, so they are shared by every
 * instance. Frames are only scanned after onCameraOpened has run with sessionEnabled set and
 * idEngine present. cacheResultFields copies a finished result into ScanFieldStore.
 */
package app.capture

import actions.model.AsyncError
import scanview.CardScanFragment
import scanview.QuadOverlayView
import app.dispatch3.ActorContextElement
import android.content.Context
import android.hardware.Camera
import android.view.Display
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Mode
import com.otaliastudios.cameraview.frame.Frame
import com.otaliastudios.cameraview.frame.FrameProcessor
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction
import com.garretec.common.Image
import com.garretec.id.IdEngine
import com.garretec.id.IdResult
import com.garretec.id.IdSession
import com.garretec.id.IdSessionSettings
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import logging.wrapClassOf

class IdCaptureListener : CameraListener(), FrameProcessor {

    companion object {
        /**
         * Sensor orientation relative to the display in degrees, written by onCameraOpened; it
         * stays -1 until a camera has opened.
         */
        var cameraRotation = -1
        var idEngine: IdEngine? = null
        var sessionSettings: IdSessionSettings? = null
        @JvmField var sessionEnabled: Boolean = false
        var idSession: IdSession? = null
        /**
         * Volatile so that a reference written by process on the camera's frame thread is visible
         * to code on other threads without locking.
         */
        @Volatile
        @JvmField var lastFrameData: ByteArray? = null

        /**
         * Rebuilds ScanFieldStore from a result: both collections are cleared, then text,
         * forensic-check and image fields are walked in that order, each adding its key to
         * fieldNames and a FieldValue of value text, accepted flag and attribute map to fields. A
         * null result returns early and leaves the previous store in place.
         */
        fun cacheResultFields(result: IdResult?) {
            if (result == null) return
            ScanFieldStore.fieldNames.clear()
            ScanFieldStore.fields.clear()
            result.GetDocumentType() // Scanned document type
            val iterator1 = result.TextFieldsBegin()
            // Each loop compares against the End iterator and must call Advance on every pass, or
            // it never terminates.
            while (!iterator1.Equals(result.TextFieldsEnd())) {
                val key = iterator1.GetKey()
                val value = iterator1.GetValue().GetValue().GetFirstString().GetCStr()
                val info = iterator1.GetValue().GetBaseFieldInfo()
                iterator1.GetValue().GetBaseFieldInfo().GetConfidence()
                val attrMap = HashMap<String, String>()
                val iterator2 = info.AttributesBegin()
                while (!iterator2.Equals(info.AttributesEnd())) {
                    attrMap[iterator2.GetKey()] = iterator2.GetValue() // atributes is a map key->value
                    iterator2.Advance()
                }
                ScanFieldStore.fieldNames.add(key)
                ScanFieldStore.fields[key] = FieldValue(value, info.GetIsAccepted(), attrMap)
                iterator1.Advance()
            }
            val iterator4 = result.ForensicCheckFieldsBegin()
            while (!iterator4.Equals(result.ForensicCheckFieldsEnd())) {
                val key = iterator4.GetKey()
                // Forensic check values are kept as their toString text, unlike text fields, which
                // keep their first string.
                val value = iterator4.GetValue().GetValue().toString()
                val info = iterator4.GetValue().GetBaseFieldInfo()
                iterator4.GetValue().GetBaseFieldInfo().GetConfidence()
                val attrMap = HashMap<String, String>()
                val iterator3 = info.AttributesBegin()
                while (!iterator3.Equals(info.AttributesEnd())) {
                    attrMap[iterator3.GetKey()] = iterator3.GetValue()
                    iterator3.Advance()
                }
                ScanFieldStore.fieldNames.add(key)
                ScanFieldStore.fields[key] = FieldValue(value, info.GetIsAccepted(), attrMap)
                iterator4.Advance()
            }
            val iterator3 = result.ImageFieldsBegin()
            while (!iterator3.Equals(result.ImageFieldsEnd())) {
                val key = iterator3.GetKey()
                // Image fields are stored as a Base64 string.
                val value = iterator3.GetValue().GetValue().GetBase64String().GetCStr()
                val info = iterator3.GetValue().GetBaseFieldInfo()
                iterator3.GetValue().GetBaseFieldInfo().GetConfidence()
                val attrMap = HashMap<String, String>()
                val iterator4 = info.AttributesBegin()
                while (!iterator4.Equals(info.AttributesEnd())) {
                    attrMap[iterator4.GetKey()] = iterator4.GetValue() // atributes is a map key->value
                    iterator4.Advance()
                }
                ScanFieldStore.fieldNames.add(key)
                ScanFieldStore.fields[key] = FieldValue(value, info.GetIsAccepted(), attrMap)
                iterator3.Advance()
            }
        }

        /**
         * Removing every document type with "*" before adding "card.*" leaves only card types
         * enabled; with null sessionSettings every call is skipped.
         */
        fun configureSession() {
            sessionSettings?.RemoveEnabledDocumentTypes("*")
            sessionSettings?.SetOption("common.sessionTimeout", "60.0")
            sessionSettings?.SetOption("common.enableForensics", "true")

            // The current date is passed as day.month.four-digit-year text, taken fresh each time
            // the session is configured.
            val t = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
            val s = t.format(Date())
            sessionSettings?.SetOption("common.currentDate", s)
            sessionSettings?.SetOption("common.enableStoppers", "false")
            sessionSettings?.AddEnabledDocumentTypes("card.*")
        }
    }
    /**
     * Lets only one frame be in flight: process sets it and skips frames while it is true, so it
     * must be set back to false before another frame is scanned.
     */
    val processingFrame = AtomicBoolean(false)


    /**
     * Frame size of the latest processed frame; reading it through getSize or updatePreviewLayout
     * before the first frame throws UninitializedPropertyAccessException.
     */
    private lateinit var size: com.otaliastudios.cameraview.size.Size
    var fragment: ActorContextElement? = null
    var viewModel: CardScanFragment? = null
    var cameraView: CameraView? = null
    var previewContainer: ConstraintLayout? = null
    var overlayScale: QuadOverlayView? = null
    var sessionStarted: Boolean = false
    var capturing : Boolean = false
    var lastImage: Image? = null
    var lastResult: IdResult? = null

    fun getSize(): com.otaliastudios.cameraview.size.Size = size
    /**
     * The frame is treated as a quarter turn rotated, so frame width maps to preview height.
     * Example: a 1280x720 frame in 1080x1700 gives height 1280*1080/720 = 1920, over 1700, so the
     * height becomes 1700 and the width 720*1700/1280 = 956 after integer division.
     */
    fun updatePreviewLayout(availableWidth: Int, availableHeight: Int) {
        // Fit the preview into the available area, keeping the frame's aspect ratio
        var previewWidth = availableWidth
        var previewHeight = size.width.times(availableWidth).div(size.height)
        if (previewHeight > availableHeight) {
            previewHeight = availableHeight
            previewWidth = size.height.times(availableHeight).div(size.width)
        }

        previewContainer?.let {
            val params: ViewGroup.LayoutParams = it.layoutParams
            params.width = previewWidth
            params.height = previewHeight
            it.layoutParams = params

            overlayScale?.let { scale ->
                scale.scaleWidth = (cameraView?.width ?: 0).toFloat() / size.height
                scale.scaleHeight = (cameraView?.height ?: 0).toFloat() / size.width
            }
        }
    }

    @Throws(IOException::class)
    fun readModelBytes(): ByteArray? {
        var modelBytes: ByteArray? = null
        fragment?.getContextOrNull()?.assets?.let { assetManager ->
            var modelName = ""
            val modelPath = "data"
            val files = assetManager.list(modelPath)
            for (file in files!!) {
                if (file.endsWith(".se")) {
                    modelName = file
                    break
                }
            }
            if (!modelName.endsWith(".se")) {
                viewModel?.handleError(AsyncError(description =
                fragment?.getContextOrNull()?.getString(R.string.exception_error_license_absent)))
            }
            val imageInputStream = assetManager.open(modelPath + File.separator + modelName)
            val byteBuffer = ByteArrayOutputStream()

            // Chunks of 0xFFFF = 65535 bytes; read may return fewer, so a 150000-byte model takes
            // at least three reads before -1 ends the loop.
            val bufferSize = 0xFFFF
            val buffer = ByteArray(bufferSize)
            var len = imageInputStream.read(buffer)
            while (len != -1) {
                byteBuffer.write(buffer, 0, len)
                len = imageInputStream.read(buffer)
            }
            imageInputStream.close()
            byteBuffer.close()
            modelBytes = byteBuffer.toByteArray()
        }
        return modelBytes
    }

    override fun onCameraError(exception: CameraException) {
        viewModel?.handleError(AsyncError(description =
        fragment?.getContextOrNull()?.getString(R.string.exception_error_license_absent)))
        super.onCameraError(exception)
    }

    /**
     * Switches the view to video mode with a 1 ms autofocus reset delay, computes cameraRotation,
     * then starts the session if enabled.
     */
    override fun onCameraOpened(options: CameraOptions) {
        cameraView?.isFocusable = true
        cameraView?.mode = Mode.VIDEO
        cameraView?.autoFocusResetDelay = 1
        val cameraResolutions = options.supportedVideoSizes
        cameraResolutions.toList()

        // get the display rotation
        val rotation: Display?
        rotation = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            fragment?.getContextOrNull()?.display
        } else {
            (fragment?.getContextOrNull()?.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        }

        // get the camera orientation relative to the display rotation
        val cameraInfo = Camera.CameraInfo()
        Camera.getCameraInfo(0, cameraInfo)
        // Display rotation constants run 0 to 3 and are scaled to degrees; adding 360 keeps the
        // value positive before the modulo. Example: sensor 90 with rotation 1 gives (90 - 90 +
        // 360) % 360 = 0, and a null display counts as 0, giving 90.
        cameraRotation = Integer.valueOf((cameraInfo.orientation - (rotation?.rotation ?: 0) * 90 + 360) % 360)

        if (sessionEnabled && cameraView?.isOpened == true) {
            try {
                configureSession()
                val id = idEngine?.SpawnSession(sessionSettings, "YOUR_SESSION_SIGNATURE")
                idSession = id
                // Registering as frame processor only after the session is spawned is what starts
                // calls to process; sessionStarted is set last, so any earlier throw leaves it
                // false.
                cameraView?.addFrameProcessor(this)
                cameraView?.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS)
                sessionStarted = true
            } catch (ex: Exception) {
                // On failure, the camera held by the view model's controller is closed and its
                // reference cleared before the error is reported.
                viewModel?.let { vm ->
                    val controller = vm.cameraController.value as IdCaptureListener
                    controller.cameraView?.let { camera ->
                        camera.close()
                        controller.cameraView = null
                    }
                }
                viewModel?.handleError(AsyncError(description =
                fragment?.getContextOrNull()?.getString(R.string.exception_error_license_absent)))
            }
        }
        super.onCameraOpened(options)
    }


    override fun process(frame: Frame) {
        // Needs no frame in flight, a started session and a non-terminal result; a null session
        // fails both branches, so the frame is dropped.
        if (!processingFrame.get() && sessionStarted && idSession?.IsResultTerminal() == false) {
            processingFrame.set(true) // Skip further frames while this one is being processed
            // Frame bytes and size are stored on the companion and this listener before launching,
            // where the task given this listener can reach them.
            lastFrameData = frame.getData<ByteArray>()
            size = frame.size
            fragment?.launchTask { scanFrameTask(this@IdCaptureListener) }
        } else if (idSession?.IsResultTerminal() == true){
            // The session has already finished: report the card as not recognized
            viewModel?.let { vm ->
                val error = AsyncError(description =
                fragment?.getContextOrNull()?.getString(R.string.card_not_recognized))
                // Every frame that arrives while the result is terminal repeats this release and
                // error report.
                vm.releaseCamera()
                vm.reportCameraError(error)
                wrapClassOf(vm).onError(Exception(error.description ?: ""))
            }
        }
    }
}
