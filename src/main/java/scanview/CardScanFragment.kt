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
import capture.AttachViewTask
import app.capture.IdCaptureListener
import app.capture.StartEngineTask
import capture.StopEngineTask
import logging.wrapClassOf
import app.databinding2.BaseCameraBinding
import dialog.BaseDialog
import actions.model.AsyncError
import app.flow.base.BaseFlow
import app.flow.base.FlowDelegate
import kotlinx.coroutines.launch
import navigation.FlowCommand
import screens.FragmentCallback

class CardScanFragment : BaseDialog() {

    private val flowDelegate = FlowDelegate(BaseFlow::class.java)
    override val flow: BaseFlow? by flowDelegate

    var isFullScreen = true
    var isHandled = false

    var analytics: Params? = null

    companion object {

        /**
         * Without a flow the hosting screen is closed directly.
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

    internal var binding: BaseCameraBinding? = null

    /**
     * Created on first use. releaseCamera calls value, so calling it ever creates the controller.
     */
    internal val cameraController: Lazy<*> = lazy(CardScanLambdas(22))
    var isReady = false

    private val closeClickListener = CardScanClickListener(this, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // isFullScreen is read here, so it must be set before onCreate to have any effect.
        setStyle(STYLE_NORMAL, if (isFullScreen) R.style.Theme_App_Dialog_FullScreen else R.style.Theme_App_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.base_camera, container, false)
        binding?.overlayView?.setOnClickListener(closeClickListener)
        binding?.button?.setOnClickListener(CardScanClickListener(this, 1))
        setCancelCallback(FragmentCallback(this, 17))

        return binding?.root
    }

    override fun onDestroyView() {
        // The camera is released before the view is torn down, while cameraView is still valid.
        releaseCamera()

        super.onDestroyView()
        this.binding = null
    }

    override fun onStart() {
        super.onStart()
        try {
            val controller = cameraController.value as IdCaptureListener
            val actor = actor
            // The controller receives this fragment as its callback again on each start, since
            // onStop releases the engine.
            controller.callback = this
            controller.actor = actor
            actor.runTask(StartEngineTask(controller, null))
        } catch (e: Exception) {
            handleError(AsyncError(description = getString(R.string.camera_error)))
        }
    }

    override fun onStop() {
        // The camera is released in onStop, so it never runs while the screen is hidden. The
        // isRunning check makes a second release do nothing.
        releaseCamera()
        super.onStop()
    }

    fun startCapture() {
        if (binding != null) {
            // The work is tied to the view lifecycle, so it is cancelled when the view goes away.
            viewLifecycleOwner.lifecycleScope.launch(block = CardScanStartTask(this, null))
        }
    }

    fun releaseCamera() {
        val controller = cameraController.value as IdCaptureListener
        if (controller.isRunning) {
            controller.isRunning = false
            // The frame processor is removed before the camera closes, so no frames are delivered
            // to a stopped engine.
            controller.cameraView?.removeFrameProcessor(controller)
            controller.cameraView?.let {
                it.close()
                controller.cameraView = null
            }
            controller.actor?.runTask(StopEngineTask(controller, null))
            // The shared current instance is cleared only when this controller was running.
            IdCaptureListener.current = null
        }
    }

    fun reportCameraError(error: AsyncError) {
        val message = error.message
        wrapClassOf(this).onError(Exception(message))
        flow?.logger?.let { logger ->
            val params = analytics?.apply { add("type" to "camera") }
            logger.logError(AnalyticsEventImpl(params), message)
        }
        // The UI error step runs only while a view exists.
        if (binding != null) {
            lifecycleScope.launch(block = CardScanErrorTask(this, null))
        }
    }

    fun handleError(error: AsyncError) {
        releaseCamera()
        reportCameraError(error)
        wrapClassOf(this).onError(Exception(error.message ?: ""))
    }

    fun openCamera() {
        val controller = cameraController.value as IdCaptureListener
        val cameraBinding = binding
        val cameraView = cameraBinding?.cameraView
        val container = cameraBinding?.container
        val context = controller.actor?.currentContext()
        // The views are wired up only when the actor has a context. The camera open further down
        // checks the same thing.
        if (context != null) {
            controller.cameraView = cameraView
            controller.overlay = QuadOverlayView(context)
            controller.container = container
            controller.actor?.runTask(AttachViewTask(controller, null))
            controller.cameraView?.addCameraListener(controller)
        }
        val openingController = cameraController.value as IdCaptureListener
        try {
            val openingContext = openingController.actor?.currentContext()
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
