/*
 * Hosts a camera-based card scan in a dialog: the lazily created capture controller is wired to
 * this fragment in onStart, given its camera and preview views in openCamera, and torn down by
 * releaseCamera on stop or view destruction. Capture and error handling run as coroutines launched
 * from the fragment, and finishFlow ends the screen once a result has been delivered. The binding
 * is the shared state: it exists only between onCreateView and onDestroyView, and each launch is
 * skipped while it is null.
 */
package scanview

import cardscan.CardScanClickListener
import android.Manifest
import android.content.pm.PackageManager
import android.hardware.camera2.CameraAccessException
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import analytics9.AnalyticsEventImpl
import analytics9.Params
import callbacks.CardScanLambdas
// Paired by what they post: CancelScanCoroutine a Failed with a message (the error step), SaveScanResultCoroutine the rest.
import cardscan.CancelScanCoroutine as CardScanErrorTask
import cardscan.SaveScanResultCoroutine as CardScanStartTask
import capture.AttachViewTask
import app.capture.IdCaptureListener
import app.capture.startEngineTask
import capture.StopEngineTask
import logging.wrapClassOf
import app.databinding2.BaseCameraBinding
import dialog.BaseDialog
import actions.model.AsyncError
import app.flow.base.BaseFlow
import app.flow.base.FlowDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import navigation.FlowCommand
import screens.FragmentCallback

class CardScanFragment : BaseDialog() {

    private val flowDelegate = FlowDelegate(BaseFlow::class.java)
    override val flow: BaseFlow? by flowDelegate

    /**
     * Read in onCreate to pick the full-screen or the regular dialog theme, so it only takes
     * effect if set before onCreate runs.
     */
    var isFullScreen = true
    var isHandled = false

    /**
     * When present, reportCameraError adds a "type" of "camera" to these params in place before
     * logging, so that entry stays in them for later events.
     */
    var analytics: Params? = null

    companion object {

        /**
         * Ends the scan screen: when the fragment belongs to a flow, a command is dispatched to
         * that flow's manager; otherwise the hosting activity closes the screen directly.
         */
        fun finishFlow(fragment: CardScanFragment) {
            val flow = fragment.flow
            if (flow != null) {
                flow.flowManager.dispatch(FlowCommand(25))
            } else {
                fragment.baseActivity?.closeScreen()
            }
        }
    }

    // BaseCameraBinding's names are chosen by type and role, as its stub layout tells no more: camera is the
    // CameraView, cameraView its preview container, buttonCapture the startCapture button, cameraMask the overlay.
    internal var binding: BaseCameraBinding? = null

    /**
     * Created on first access; every caller casts the value to IdCaptureListener, and all of them
     * share this one instance.
     */
    internal val cameraController: Lazy<*> = lazy(CardScanLambdas(22))
    var isReady = false

    private val closeClickListener = CardScanClickListener(this, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, if (isFullScreen) R.style.Theme_App_Dialog_FullScreen else R.style.Theme_App_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.base_camera, container, false)
        binding?.cameraMask?.setOnClickListener(closeClickListener)
        // Both views use the same listener class, told apart by the integer index: 0 for the mask,
        // 1 for the capture button.
        binding?.buttonCapture?.setOnClickListener(CardScanClickListener(this, 1))
        setCancelCallback(FragmentCallback(this, 17))

        return binding?.root
    }

    override fun onDestroyView() {
        // The camera is released before the view hierarchy it renders into is torn down; binding
        // is cleared afterwards so later launches see it as null.
        releaseCamera()

        super.onDestroyView()
        this.binding = null
    }

    override fun onStart() {
        super.onStart()
        try {
            // Any exception while wiring the controller or launching the engine start, including a
            // failed cast, is turned into a camera error for handleError.
            val controller = cameraController.value as IdCaptureListener
            val actor = actor
            // Both references are set before the engine task is launched, so the task starts with
            // them in place.
            controller.viewModel = this
            controller.fragment = actor
            actor.launchTask { startEngineTask(controller) }
        } catch (e: Exception) {
            handleError(AsyncError(description = getString(R.string.camera_error)))
        }
    }

    override fun onStop() {
        // releaseCamera runs here and again in onDestroyView; since it clears sessionStarted
        // first, the second call finds the flag false and does nothing.
        releaseCamera()
        super.onStop()
    }

    fun startCapture() {
        // A non-null binding means the view exists, which viewLifecycleOwner requires; the job is
        // cancelled together with the view.
        if (binding != null) {
            viewLifecycleOwner.lifecycleScope.launch(block = CardScanStartTask(this, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    fun releaseCamera() {
        val controller = cameraController.value as IdCaptureListener
        // Clearing the flag first keeps repeated calls harmless; the frame processor is removed
        // before the camera view closes, and the engine stop runs on the fragment reference held
        // by the controller.
        if (controller.sessionStarted) {
            controller.sessionStarted = false
            controller.cameraView?.removeFrameProcessor(controller)
            controller.cameraView?.let {
                it.close()
                controller.cameraView = null
            }
            controller.fragment?.runTask(StopEngineTask(controller, null))
            IdCaptureListener.idSession = null
        }
    }

    fun reportCameraError(error: AsyncError) {
        val message = error.message
        wrapClassOf(this).onError(Exception(message))
        // Logging happens only when the fragment is in a flow with a logger; if analytics is null,
        // the event gets null params.
        flow?.logger?.let { logger ->
            val params = analytics?.apply { add("type" to "camera") }
            logger.logError(AnalyticsEventImpl(params), message)
        }
        if (binding != null) {
            // Launched in the fragment's lifecycle scope rather than the view's, and only while
            // the view binding still exists.
            lifecycleScope.launch(block = CardScanErrorTask(this, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    fun handleError(error: AsyncError) {
        // The camera is released before the error is reported, so the error path does not leave a
        // session running.
        releaseCamera()
        reportCameraError(error)
        wrapClassOf(this).onError(Exception(error.message ?: ""))
    }

    fun openCamera() {
        val controller = cameraController.value as IdCaptureListener
        val cameraBinding = binding
        val cameraView = cameraBinding?.camera
        val container = cameraBinding?.cameraView
        val context = controller.fragment?.getContextOrNull()
        // Views are attached only when the controller's fragment can give a context; otherwise the
        // controller keeps whatever views it had.
        if (context != null) {
            controller.cameraView = cameraView
            controller.overlayScale = QuadOverlayView(context)
            controller.previewContainer = container
            controller.fragment?.runTask(AttachViewTask(controller, null))
            controller.cameraView?.addCameraListener(controller)
        }
        // Same lazy instance as controller above, read again for the opening step.
        val openingController = cameraController.value as IdCaptureListener
        try {
            val openingContext = openingController.fragment?.getContextOrNull()
            // Opening needs a context and a granted camera permission; without either, the camera
            // is not opened. A CameraAccessException from opening is caught and dropped.
            if (openingContext != null &&
                ContextCompat.checkSelfPermission(openingContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
            ) {
                openingController.cameraView?.setFrameProcessingFormat(20)
                openingController.cameraView?.open()
            }
        } catch (e: CameraAccessException) {
        }
    }
}
