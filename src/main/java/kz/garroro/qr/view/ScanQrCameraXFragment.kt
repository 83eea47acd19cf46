/*
 * Shows the rear camera preview through CameraX and keeps flags that outside code reads and sets.
 * onResume binds the preview when cameraEnabled is set and the camera permission is granted, and
 * onPause unbinds it. As a SessionListener it keeps the last status for logging on close, forwards
 * widget events to the flow logger and opens warning links as deep links. SystemSettingsCallback
 * turns the camera back on when the user returns with the permission granted.
 */
package kz.garroro.qr.view

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import actions.model.AsyncError
import app.analytics.event2.AnalyticsEvent
import app.analytics11.QrAnalyticsData
import app.analytics6.ActionType
import app.analytics6.WidgetsAnalyticsParams
import app.base5.BaseFragment
import app.callback4.ActivityResultCallback
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.flow.base.FlowDelegate
import com.bumptech.glide.e_2
import deeplink.DeepLink
import extensions.toFlowInfo
import kz.garroro.qr.R
import kz.garroro.qr.flow.QrFlow
import net.valsarex.SessionListener
import qr.binding.views.QrScanFragmentBinding
import viewmodel.QrViewModel

/**
 * The QR scan screen over CameraX, which QrFlow opens in place of ScanQrFragment when the config
 * asks for CameraX. Written from its callers (QrFlow, the QrEventCollector/PcmFlowCollector
 * collectors, ScanQrResultListener, QrActionCallback, QrScanClickListener and the frame result
 * case of FileShareResultCoroutine): only the state and members they use.
 */
class ScanQrCameraXFragment : BaseFragment(), SessionListener {

    /**
     * Null outside the view's lifetime; onDestroyView clears it so the fragment does not hold the
     * view tree.
     */
    var binding: QrScanFragmentBinding? = null

    /** Read as `viewModel.value` by the collectors, so it stays the lazy itself. */
    val viewModel = viewModels<QrViewModel> { QrViewModelFactorySupplier().invoke() as ViewModelProvider.Factory }

    /**
     * When no flow is found, every logging call below does nothing.
     */
    override val flow: QrFlow? by FlowDelegate(QrFlow::class.java)

    override val title: String?
        get() = context?.getString(R.string.camera_scan_title)

    /**
     * Set on each bind: true only when the bound camera reports a flash unit.
     */
    @JvmField var flashAvailable = false
    /**
     * The torch state callers want; updateFlash applies it, also right after each bind.
     */
    @JvmField var flashEnabled = false
    /**
     * Gates onResume; enableCamera sets it and starts the camera at once.
     */
    var cameraEnabled = true
    var scanning = false
    /**
     * startCamera returns early while this is true, so repeated resumes do not rebind;
     * releaseCamera clears it.
     */
    var cameraRunning = false
    var cameraActive = false

    /**
     * Taken from the fragment arguments in onCreateView and copied into each scan event.
     */
    private var analyticsData: QrAnalyticsData? = null
    /**
     * The last onStatus value, sent as the message when the session closes.
     */
    private var status: String? = null
    private var cameraProvider: ProcessCameraProvider? = null
    private var camera: Camera? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        analyticsData = arguments?.getParcelable(ANALYTICS_DATA)
        binding = DataBindingUtil.inflate(inflater, R.layout.qr_scan_camerax_fragment, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // The permission is checked inside startCamera, so this only skips when cameraEnabled is
        // false.
        if (cameraEnabled) {
            startCamera()
        }
    }

    override fun onPause() {
        // Clearing cameraRunning here lets the next onResume bind a fresh preview.
        releaseCamera()
        super.onPause()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    fun enableCamera() {
        cameraEnabled = true
        startCamera()
    }

    /** Binds the preview to the view's lifecycle once the camera permission is granted. */
    private fun startCamera() {
        // A detached fragment has no context, so nothing starts.
        val context = context ?: return
        // Without the CAMERA permission nothing happens; enableCamera or SystemSettingsCallback
        // tries again later.
        if (cameraRunning || ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) return
        // The provider arrives asynchronously; the listener runs on the main thread once it is
        // ready.
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener({
            val provider = future.get()
            // The view may be gone by the time the provider arrives; then nothing is bound.
            val previewView = binding?.previewView ?: return@addListener
            val preview = Preview.Builder().build().also { it.setSurfaceProvider(previewView.surfaceProvider) }
            // Drops any earlier use case so only this preview stays bound.
            provider.unbindAll()
            // Bound to the view's lifecycle, so CameraX also stops the preview when the view is
            // destroyed.
            camera = provider.bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview)
            cameraProvider = provider
            flashAvailable = camera?.cameraInfo?.hasFlashUnit() == true
            cameraRunning = true
            cameraActive = true
            scanning = true
            // Applies a flashEnabled value set before the camera was ready.
            updateFlash()
        }, ContextCompat.getMainExecutor(context))
    }

    fun stopScanning() {
        // Only clears the flag; the preview keeps running.
        scanning = false
    }

    fun releaseCamera() {
        // With no provider yet, only the fields are reset.
        cameraProvider?.unbindAll()
        camera = null
        cameraRunning = false
        cameraActive = false
    }

    fun updateFlash() {
        // The torch is touched only when the bound camera has a flash unit.
        if (flashAvailable) {
            camera?.cameraControl?.enableTorch(flashEnabled)
        }
    }

    /** The error title is logged, or the description when the title is null (as ScanQrFragment.logScanEvent). */
    fun logAnalyticsEvent(error: AsyncError?) {
        // The event carries a scan copy of analyticsData (null when none was passed) and the
        // error's title, else its description, else null.
        flow?.logger?.onResult(AnalyticsEvent(analyticsData?.let { QrAnalyticsData.copyAsScanQr(it) }, error?.let { it.title ?: it.description }))
    }

    override fun onStatus(status: String?) {
        this.status = status
    }

    override fun onClosed() {
        // Logs the last onStatus value, or null when none came.
        flow?.logger?.onResult(AnalyticsEvent(message = status))
    }

    override fun onUpdate(type: ActionType, params: WidgetsAnalyticsParams) {
        flow?.logger?.trackEvent(type, params)
    }

    override fun onWarning(launchUrl: String) {
        baseActivity?.let {
            // An unresolved link yields no handler, and nothing opens.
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
     * Outlives the trip to system settings: the actor restored after recreation leads back to the
     * fragment.
     */
    class SystemSettingsCallback(var actor: ActorContextElement? = null) : ActivityResultCallback() {

        override fun onComplete(resultCode: Int, result: Intent?) {
            // Returns quietly when there is no actor or its fragment is not this screen.
            val fragment = (actor as ActivityTaskScheduler?)?.fragment as? ScanQrCameraXFragment ?: return
            // The result code is ignored; only the current permission decides.
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                fragment.enableCamera()
            }
        }

        /**
         * Nothing is saved; the actor comes back through onRestoreInstanceState.
         */
        override fun onSaveInstanceState(bundle: Bundle) {
        }

        override fun onRestoreInstanceState(actor: ActorContextElement, bundle: Bundle) {
            this.actor = actor
        }
    }

    companion object {
        /**
         * The argument key for the QrAnalyticsData read in onCreateView.
         */
        private const val ANALYTICS_DATA = "kz.garroro.qr.view.ScanQrCameraXFragment#analyticsData"
        /**
         * The startedFrom value for links opened from onWarning.
         */
        private const val STARTED_PROMO = "qr_promo"
    }
}
