/*
 * Hosts a camera preview that scans QR codes. Each camera frame goes to a FrameScanner. Navigation
 * and error events come from ScanQrViewModel's flows and are forwarded to the deep-link router and
 * to analytics. Camera access depends on the CAMERA permission: it is checked in onCreateView, and
 * two callback classes handle the answer from the system request or from the app settings screen,
 * either enabling the camera or showing a denial dialog. The cameraEnabled flag links these paths
 * to the lifecycle, so onResume reopens the camera only once it is enabled, and onPause closes the
 * camera and pauses the scanner.
 */
package kz.garroro.feature_qr.view

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import actors.Actor
import actors.ActorCallback
import actors.ActorFragment
import actors.FragmentActor
import app.callback4.PermissionsCallback as PermissionCallback
import analytics.AnalyticData
import kz.garroro.mobile.modules.qr.analytics.model.QrAnalyticsData
import app.analytics6.WidgetsAnalyticsParams as CartEventParams
import app.analytics6.ActionType as CartEventType
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.controls.Flash
import common.CameraPermissionTracker
import extensions.toFlowInfo as asParentFlow
import common.toolbarHolder
import kz.garroro.mobile.databinding.QrScanFragmentBinding
import di.AppComponents as AppInjector
import app.kid.AlertDialogBuilder
import errors.AppError
import events.AddToCartEvent
import events.QrErrorEvent
import f8.checkPermissionStatus
import app.flow.base.FlowDelegate
import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kz.garroro.feature_qr.flow.QrFlow
import kz.garroro.mobile.R
import hm.toDestination as toDeepLink
import y30.PermissionAskRationale
import y30.PermissionDenied
import y30.PermissionGranted
import qrscan.QrScanActions
import scanning.FrameScanner
import scantype.ScanType
import screenevents.ScreenShownEvent
import viewmodel.ScanQrViewModel
import viewmodel.ScanQrViewModelFactory

class ScanQrFragment : ActorFragment(), QrScanActions {

    override val title: String?
        get() = context?.getString(R.string.qr_title)

    companion object {}

    override val flow: QrFlow? by FlowDelegate(QrFlow::class.java)

    private var binding: QrScanFragmentBinding? = null

    /**
     * Created in onCreateView for QR scanning and released in both onDestroyView and onDestroy.
     */
    private var scanController: FrameScanner? = null
    /**
     * Defaults to true, so onResume calls resumeCamera even before permission is known;
     * resumeCamera itself checks the permission before opening.
     */
    private var cameraEnabled = true
    /**
     * Toggled by the flash button and forced back to false in onPause when hasFlash is set.
     */
    private var flashEnabled = false
    private var hasFlash = false
    /**
     * Kept across recreation under the same key used in onSaveInstanceState, and copied into every
     * QrErrorEvent.
     */
    private var analyticsData: QrAnalyticsData? = null

    private val viewModel: ScanQrViewModel by viewModels { ScanQrViewModelFactory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The key must match the one written in onSaveInstanceState; on a first launch there is no
        // bundle, so the camera starts enabled.
        cameraEnabled = savedInstanceState?.getBoolean("kz.garroro.feature_qr.view.ScanQrFragment#isCameraEnabled") ?: true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = QrScanFragmentBinding.inflate(inflater, container, false)

        // Undone in onDestroyView, which switches the window back to ADJUST_RESIZE.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        log.debug("Camera: onCreateView")
        // Saved state takes priority over the fragment arguments, so the data survives recreation
        // even if the arguments were the only original source.
        analyticsData = savedInstanceState?.getParcelable("kz.garroro.feature_qr.view.ScanQrFragment#analyticsData") ?: arguments?.getParcelable("kz.garroro.feature_qr.view.ScanQrFragment#analyticsData")
        scanController = FrameScanner(ScanType.QR)
        binding?.cameraView?.apply {
             // Every preview frame goes to the current scanController; the safe call turns frames
             // into no-ops once the scanner field is null.
             this.addFrameProcessor {
                scanController?.process(it)
            }
             addCameraListener(object : CameraListener() {
                override fun onCameraClosed() {
                    // hasFlash is only ever cleared here; onPause reads it to decide whether to
                    // turn the torch off.
                    hasFlash = false
                }
            })
        }

        viewModel.start()

        val permission = baseActivity?.checkPermissionStatus(Manifest.permission.CAMERA)
        // When the permission is already granted nothing happens here, and onResume opens the
        // camera because cameraEnabled defaults to true.
        if (permission != PermissionGranted) {
            baseActivity?.checkPermissionStatus(Manifest.permission.CAMERA)?.let { status ->
                when (status) {
                    PermissionGranted -> enableCamera()
                    // 19 is the camera permission request code
                    PermissionAskRationale -> requestPermissionsResult(arrayOf(Manifest.permission.CAMERA), 19, CameraPermissionCallback(actor))
                    // A denied status shows the dialog at once, which offers to leave the screen
                    // or open the system settings.
                    PermissionDenied -> permissionDenied()
                }
            }
        }

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        flow?.logger?.logEvent(ScreenShownEvent("qr"))

        // Only Serializable results reach setFlowResult; any other result makes the lambda return
        // without acting.
        flow?.setFlowResultListener(true) { result ->
            when (result) {
                else -> setFlowResult(result as? Serializable ?: return@setFlowResultListener)
            }
        }

        toolbarHolder?.setOnBackClickListener { flow?.onBackPressed() }
        binding?.flashButton?.setOnClickListener {
            flashEnabled = !flashEnabled
            setFlashState()
        }

        flow?.showCheckMarkLiveData?.observe(viewLifecycleOwner) {
            // getContentIfNotHandled returns true only for the first read of an event, so a
            // configuration change does not replay the check mark.
            if (it.getContentIfNotHandled() == true) showCheckMark()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels any previous block still running when a new URL arrives; both
            // collectors stop with the view lifecycle.
            viewModel.routingFlow.collectLatest { launchUrl ->
                redirect(launchUrl)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.errorFlow.collectLatest { error ->
                trackError(error)
            }
        }
    }

    override fun redirect(launchUrl: String) {
        // Without an attached activity there is nothing to open on, so the route is dropped.
        val activity = baseActivity ?: return
        // If the router cannot resolve the link, the null result skips open and nothing happens;
        // otherwise the screen opens with this flow as parent and the launch source set to
        // "qr_promo".
        AppInjector.component().deepLinkRouter.resolve(launchUrl.toDeepLink())
            ?.open(activity, false, flow?.asParentFlow(), startedFrom.copy(startedFrom = "qr_promo"), null)
    }

    /**
     * Handles the return from the app settings screen, which gives no grant result, so the
     * permission is checked again directly.
     */
    class SystemSettingsCallback(var actor: Actor? = null) : ActorCallback() {

        override fun onComplete(resultCode: Int, result: Intent?) {
            // Returns silently if the actor no longer wraps a ScanQrFragment, for example before
            // onRestoreInstanceState has supplied it again.
            val fragment = (actor as FragmentActor?)?.fragment as? ScanQrFragment ?: return
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA) == PERMISSION_GRANTED) {
                fragment.enableCamera()
                (AppInjector.component().permissionTracker as CameraPermissionTracker).onCameraPermissionResult(true)
            } else {
                fragment.permissionDenied()
                (AppInjector.component().permissionTracker as CameraPermissionTracker).onCameraPermissionResult(false)
            }
        }

        /**
         * Only the actor is restored; the bundle is ignored because onSaveInstanceState writes
         * nothing.
         */
        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
        }

        override fun onSaveInstanceState(state: Bundle) {
            // Nothing to save
        }
    }

    /**
     * Receives the result of the runtime request started in onCreateView with request code 19.
     */
    class CameraPermissionCallback(var actor: Actor? = null) : PermissionCallback() {

        override fun onComplete(requestCode: Int, grantResults: IntArray) {
            val fragment = (actor as FragmentActor?)?.fragment as? ScanQrFragment ?: return
            // An empty grantResults array, as returned when the request is interrupted, counts as
            // a denial, as does any other request code.
            if (requestCode == 19 && grantResults.isNotEmpty() && grantResults[0] == PERMISSION_GRANTED) {
                fragment.enableCamera()
                (AppInjector.component().permissionTracker as CameraPermissionTracker).onCameraPermissionResult(true)
            } else {
                fragment.permissionDenied()
                (AppInjector.component().permissionTracker as CameraPermissionTracker).onCameraPermissionResult(false)
            }
        }

        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
        }

        override fun onSaveInstanceState(state: Bundle) {
            // Nothing to save
        }
    }

    override fun trackAddToCartAnalytics(products: String) {
        flow?.logger?.logEvent(AddToCartEvent(products))
    }

    override fun trackCartAnalytics(type: CartEventType, params: CartEventParams) {
        flow?.logger?.logCartEvent(type, params)
    }

    fun trackError(appError: AppError?) {
        // The error code is preferred over the message; a null error logs a null reason.
        flow?.logger?.logEvent(QrErrorEvent(analyticsData?.copy(), appError?.errorCode ?: appError?.message))
    }

    fun enableCamera() {
        // Setting the flag first makes later onResume calls reopen the camera as well.
        cameraEnabled = true
        resumeCamera()
    }

    fun setFlashState() {
        binding?.cameraView?.flash = if (flashEnabled) Flash.TORCH else Flash.OFF
        binding?.flashButton?.setImageResource(if (flashEnabled) R.drawable.ic_flash_on else R.drawable.ic_flash_off)
    }

    override fun onResume() {
        super.onResume()
        // Skipped while the camera is disabled, for example after recreation with the flag saved
        // as false.
        if (cameraEnabled) {
            log.debug("Camera: onResume")
            resumeCamera()
        }
    }

    override fun onDestroyView() {
        log.debug("Camera: onDestroyView")
        // The scanner is released before the camera view is destroyed, and binding is nulled last,
        // so later safe calls on binding do nothing.
        scanController?.release()
        binding?.cameraView?.destroy()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        log.debug("Camera: onDestroy $this")
        // Repeats the cleanup from onDestroyView; after the view is gone, binding is null and only
        // the scanner release runs.
        scanController?.release()
        binding?.cameraView?.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        log.debug("Camera: onPause")
        pauseCamera()
        // Only resets the torch state when hasFlash is set, which the camera listener clears on
        // close.
        if (hasFlash) {
            flashEnabled = false
            setFlashState()
        }

        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("kz.garroro.feature_qr.view.ScanQrFragment#isCameraEnabled", cameraEnabled)
        outState.putParcelable("kz.garroro.feature_qr.view.ScanQrFragment#analyticsData", analyticsData)
    }

    /**
     * Cancel leaves the screen through the flow. Settings opens the app's system details page, and
     * the answer comes back to SystemSettingsCallback.
     */
    fun permissionDenied() {
        val builder = AlertDialogBuilder(
            title = getString(R.string.title_camera_permission),
            message = getString(R.string.description_camera_permission)
        )
        builder.addButton(getString(R.string.cancel)) {
            flow?.onBackPressed()
        }
        builder.addButton(getString(R.string.settings)) {
            requestPermissionForSettings(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                // The package URI points the settings screen at this application's details page.
                data = Uri.parse("package:${context?.applicationContext?.packageName}")
            }, SystemSettingsCallback(actor))
        }
        builder.show(context)
    }

    fun resumeCamera() {
        // Views are made visible even when the permission is missing, though the camera itself
        // opens only with a granted permission.
        binding?.cameraOverlay?.visibility = View.VISIBLE
        binding?.cameraView?.visibility = View.VISIBLE
        binding?.scanFrame?.visibility = View.VISIBLE

        log.debug("Camera: resumeCamera: ${binding?.cameraView?.isOpened}")

        // Opening only when the camera is not already open avoids a second open call on repeated
        // resumes.
        if (binding?.cameraView?.isOpened != true && baseActivity?.checkPermissionStatus(Manifest.permission.CAMERA) == PermissionGranted) {
            log.debug("Camera: resumedCamera")
            binding?.cameraView?.open()
        }

        // The scanner is unpaused whether or not the camera actually opened.
        scanController?.let { (it.isPaused as AtomicBoolean).set(false) }
    }

    fun pauseCamera() {
        log.debug("Camera: stopCamera")
        // Pausing the scanner comes before closing the camera, and the scan frame is hidden until
        // resumeCamera shows it again.
        scanController?.let { (it.isPaused as AtomicBoolean).set(true) }
        binding?.cameraView?.close()
        binding?.scanFrame?.visibility = View.GONE
    }

}
