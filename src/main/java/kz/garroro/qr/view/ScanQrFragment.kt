/*
 * Runs a camera preview for QR scanning, feeds each frame to a DsInputHolder scan session and
 * answers that session's SessionListener callbacks with analytics events and deep links. Camera
 * activity depends on cameraEnabled, which survives recreation, and on resumeCamera and
 * stopCamera, called from onResume and onPause; these also set the session flag to false and true.
 * The camera permission is checked when the view is created; the result comes back through
 * CameraPermissionCallback or SystemSettingsCallback, which find the fragment again through its
 * actor and then either call enableCamera or show the permission dialog again. Torch state lives
 * in torchOn and hasFlash, and updateFlashUi applies it to the view.
 */
package kz.garroro.qr.view

import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.analytics11.QrAnalyticsData
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.fetch.Action
import app.base5.BaseFragment
import qr.binding.views.QrCameraScanBinding
import app.callback4.ActivityResultCallback
import app.callback4.PermissionsCallback
import com.bumptech.glide.e_2
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.controls.Flash
import app.flow.base.FlowDelegate
import app.kid.AlertDialogBuilder
import app.analytics.event2.AnalyticsEvent
import extensions.asFlowActivity
import fragments.findParentHostFragment
import extensions.toFlowInfo
import y30.PermissionDenied as Blocked
import y30.PermissionAskRationale as Denied
import y30.PermissionGranted as Granted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kz.garroro.qr.R
import kz.garroro.qr.flow.QrFlow
import deeplink.DeepLink
import f8.checkPermissionStatus as checkPermissionState
import actions.model.AsyncError
import helpers.setFragmentResultListener
import app.fragment3.DsInputHolder
import net.valsarex.SessionListener
import viewmodel.QrViewModel
import app.analytics6.ActionType
import app.analytics6.WidgetsAnalyticsParams

class ScanQrFragment : BaseFragment(), SessionListener {

    /**
     * Set in onCreateView and nulled in onDestroyView, so every use goes through safe calls and
     * does nothing once the view is gone.
     */
    internal var binding: QrCameraScanBinding? = null
    /**
     * Recreated on each onCreateView and released when the view or fragment is destroyed.
     */
    internal var scanSession: DsInputHolder? = null

    /**
     * Toggled by the flash button and reset to false on pause and whenever the opened camera has
     * no torch mode.
     */
    internal var torchOn = false
    /**
     * Known only after onCameraOpened, so the flash button stays hidden until the camera reports
     * torch support.
     */
    internal var hasFlash = false

    private var analyticsData: QrAnalyticsData? = null
    /**
     * The last value passed to onStatus, sent as the message when the session reports onClosed.
     */
    private var status: String? = null

    /**
     * Checked by onResume before the camera is resumed, and written to the saved state so it
     * survives recreation.
     */
    internal var cameraEnabled = true

    internal val viewModel: QrViewModel by viewModels(factoryProducer = QrViewModelFactorySupplier())

    override val flow: QrFlow? by FlowDelegate(QrFlow::class.java)

    override val title: String?
        get() = context?.getString(R.string.camera_scan_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // A missing bundle or key gives true, so a new fragment tries to start the camera straight
        // away.
        cameraEnabled = savedInstanceState?.getBoolean(CAMERA_ENABLED) ?: true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = QrCameraScanBinding.inflate(inflater, container, false).also { binding ->
            viewModel.listen()
            // Pan mode holds while scanning, and onDestroyView switches back to resize mode.
            activity?.window
                ?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            
            log.debug("Camera: onCreateView")

            // Saved state wins over the arguments, so analytics data passed at creation survives
            // recreation.
            analyticsData = savedInstanceState?.getParcelable(ANALYTICS_DATA)
                ?: arguments?.getParcelable(ANALYTICS_DATA)

            scanSession = DsInputHolder(Action.QR)

            findParentHostFragment()?.apply {
                showCameraScan()
                applyScanStyle()
                attachScanScreen()
                setBannerVisible(true)
            }

            binding.cameraView.run {
                // Each preview frame goes to the scan session together with this fragment, which
                // implements SessionListener.
                addFrameProcessor { frame ->
                    scanSession?.process(this@ScanQrFragment, frame)
                }

                addCameraListener(object : CameraListener() {
                    override fun onCameraOpened(options: CameraOptions) {
                        // The opened camera's supported flash modes decide whether the torch can
                        // be offered; without one torchOn is forced to false.
                        hasFlash = options.supportedFlash.contains(Flash.TORCH)

                        log.debug("Camera: onCameraOpened")

                        if (hasFlash) {
                            binding.flashButton.isVisible = true
                            updateFlashUi()
                        } else {
                            torchOn = false
                        }
                    }
                })
            }

            // The permission flow runs only when the camera is not granted; when it is granted,
            // the camera opens later through resumeCamera in onResume.
            if (baseActivity?.checkPermissionState(Manifest.permission.CAMERA) != Granted) {
                baseActivity?.let {
                    when (it.checkPermissionState(Manifest.permission.CAMERA)) {
                        Granted -> enableCamera()
                        // Rationale state asks again, and the callback holds the actor so the
                        // result can find this fragment even after recreation.
                        Denied -> requestPermissionsResult(
                            arrayOf(Manifest.permission.CAMERA), REQUEST_PERMISSION_CAMERA, CameraPermissionCallback(actor)
                        )
                        // Blocked state cannot ask again, so the dialog leads the user to system
                        // settings instead.
                        Blocked -> showCameraPermissionDialog()
                    }
                }
            }

        }
        return binding?.root
    }

    /**
     * Settings leads to the system screen (ScanQrActionCallback kind 0), and its result is checked
     * again in SystemSettingsCallback. Cancel only records the user property.
     */
    fun showCameraPermissionDialog() {
        AlertDialogBuilder(
            title = getString(R.string.camera_permission_title),
            message = getString(R.string.camera_permission_message)
        ).run {
            addButton(getString(R.string.camera_permission_settings), ScanQrActionCallback(this@ScanQrFragment, 0))
            addButton(getString(R.string.camera_permission_cancel)) {
                e_2.A().analytics.setUserProperty("camera_access_enabled", "false")
            }
            show(context)
        }
    }

    /**
     * Flash mode and icon both follow torchOn; for example, torchOn true gives Flash.TORCH and
     * icon_flash_on.
     */
    fun updateFlashUi() {
        binding?.cameraView?.flash = if (torchOn) Flash.TORCH else Flash.OFF
        binding?.flashButton?.setImageResource(if (torchOn) R.drawable.icon_flash_on else R.drawable.icon_flash_off)
    }

    override fun onPause() {
        log.debug("Camera: onPause")

        stopCamera()

        // The torch is turned off and the icon reset on pause, so the next resume starts with it
        // off.
        if (hasFlash) {
            torchOn = false
            updateFlashUi()
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // When cameraEnabled is false the camera stays closed; enableCamera sets it to true and
        // resumes directly.
        if (cameraEnabled) {
            log.debug("Camera: onResume")

            resumeCamera()
        }
    }

    override fun onDestroy() {
        log.debug("Camera: onDestroy $this")

        scanSession?.release()
        binding?.cameraView?.destroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        log.debug("Camera: onDestroyView")

        // Hides the banner that onCreateView turned on in the parent host fragment.
        findParentHostFragment()?.setBannerVisible(false)

        scanSession?.release()
        binding?.cameraView?.destroy()

        activity?.window
            ?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        binding = null

        super.onDestroyView()
    }

    /**
     * Called by both permission callbacks once the camera permission is granted.
     */
    fun enableCamera() {
        cameraEnabled = true
        resumeCamera()
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        state.putBoolean(CAMERA_ENABLED, cameraEnabled)
        state.putParcelable(ANALYTICS_DATA, analyticsData)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A scan flow result, or a result from the parent host fragment, closes the whole
        // activity.
        activity?.asFlowActivity()
            ?.setFragmentResultListener("FLOW_RESULT_SCAN_QR", this) {
                activity?.finish()
            }
        findParentHostFragment()?.apply {
            setResultListener {
                activity?.finish()
            }
        }
        binding?.flashButton?.setOnClickListener {
            torchOn = !torchOn
            updateFlashUi()
        }

        // A true value shows infoIcon and hides maskIcon; false or null does the opposite.
        flow?.showCheckMarkLiveData?.observe(viewLifecycleOwner) {
            binding?.infoIcon?.isVisible = it == true
            binding?.maskIcon?.isVisible = it != true
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Null events are skipped, and each error is logged as a scan result.
            flow?.asyncErrorEvent?.filterNotNull()?.collect { error ->
                logScanEvent(error)
            }
        }
        // The PCM blocks fill the scan widget while the fragment is resumed.
        viewLifecycleOwner.lifecycleScope
            .launch { launchPcmCollector(this@ScanQrFragment) }
    }

    /**
     * Shows the scan views and opens the camera only if it is not already open and the permission
     * is granted; the session flag is cleared even when the camera stays closed.
     */
    fun resumeCamera() {
        binding?.zoomIcon?.isVisible = true
        binding?.cameraView?.isVisible = true
        binding?.hintText?.isVisible = true
        log.debug("Camera: resumeCamera: ${binding?.cameraView?.isOpened}")
        // When binding is null, isOpened is null and counts as not opened, but the open call is
        // also safe-called and does nothing.
        if (binding?.cameraView?.isOpened != true) {
            if (baseActivity?.checkPermissionState(Manifest.permission.CAMERA) == Granted) {
                log.debug("Camera: resumedCamera")
                binding?.cameraView?.open()
            }
        }
        scanSession?.flag?.set(false)
    }

    fun stopCamera() {
        log.debug("Camera: stopCamera")

        // Sets the session flag before closing the camera; resumeCamera sets it back to false.
        scanSession?.flag?.set(true)
        binding?.cameraView?.close()
        binding?.hintText?.visibility = View.GONE
    }

    override fun onStatus(status: String?) {
        this.status = status
    }

    fun logScanEvent(error: AsyncError?) {
        // The analytics data is copied as a scan-QR variant, and the message is the error's title,
        // or its description when the title is null, or null when there is no error.
        flow?.logger?.onResult(AnalyticsEvent(analyticsData?.let { QrAnalyticsData.copyAsScanQr(it) }, error?.let { it.title ?: it.description }))
    }

    override fun onClosed() {
        flow?.logger?.onResult(AnalyticsEvent(message = status))
    }

    override fun onUpdate(type: ActionType, params: WidgetsAnalyticsParams) {
        flow?.logger?.trackEvent(type, params)
    }

    /**
     * Turns the URL into a DeepLink and opens it with the resolved handler, marked as started from
     * STARTED_PROMO; nothing happens when there is no activity or no handler.
     */
    override fun onWarning(launchUrl: String) {
        baseActivity?.let {
            val handler = e_2.A().deepLinkRouter.resolve(DeepLink(Uri.parse(launchUrl)))
            handler?.open(
                it,
                false,
                flow?.toFlowInfo(),
                startedFrom.copy(startedFrom = STARTED_PROMO),
                null,
            )
        }
    }

    /**
     * The fragment is reached through the actor, so the callback is a no-op when the actor is
     * missing or no longer holds a ScanQrFragment.
     */
    class CameraPermissionCallback(var actor: ActorContextElement? = null) : PermissionsCallback() {

        override fun onComplete(requestCode: Int, grantResults: IntArray) {
            val fragment = (actor as ActivityTaskScheduler?)?.fragment as? ScanQrFragment ?: return
            // Only a matching request code with a granted first result enables the camera; an
            // empty result array, as from a cancelled request, goes to the dialog branch.
            if (requestCode == REQUEST_PERMISSION_CAMERA && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fragment.enableCamera()
                e_2.A().analytics.setCameraAccessEnabled(true)
            } else {
                fragment.showCameraPermissionDialog()
                e_2.A().analytics.setUserProperty("camera_access_enabled", "false")
            }
        }

        /**
         * Nothing is saved, because the actor is supplied again through onRestoreInstanceState.
         */
        override fun onSaveInstanceState(state: Bundle) {
        }

        override fun onRestoreInstanceState(actor: ActorContextElement, bundle: Bundle) {
            this.actor = actor
        }
    }

    /**
     * Ignores resultCode and reads the real camera permission, since the system settings screen
     * returns no grant result.
     */
    class SystemSettingsCallback(var actor: ActorContextElement? = null) : ActivityResultCallback() {

        override fun onComplete(resultCode: Int, result: Intent?) {
            val fragment = (actor as ActivityTaskScheduler?)?.fragment as? ScanQrFragment ?: return
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                fragment.enableCamera()
                e_2.A().analytics.setCameraAccessEnabled(true)
            } else {
                fragment.showCameraPermissionDialog()
                e_2.A().analytics.setUserProperty("camera_access_enabled", "false")
            }
        }

        override fun onSaveInstanceState(state: Bundle) {
        }

        override fun onRestoreInstanceState(actor: ActorContextElement, bundle: Bundle) {
            this.actor = actor
        }
    }

    companion object {
        private const val CAMERA_ENABLED = "kz.garroro.qr.view.ScanQrFragment#isCameraEnabled"
        private const val ANALYTICS_DATA = "kz.garroro.qr.view.ScanQrFragment#analyticsData"
        private const val STARTED_PROMO = "qr_promo"
        /**
         * The same code is used when asking for the permission and when CameraPermissionCallback
         * checks the result, so the two must stay equal.
         */
        private const val REQUEST_PERMISSION_CAMERA = 19
    }
}
