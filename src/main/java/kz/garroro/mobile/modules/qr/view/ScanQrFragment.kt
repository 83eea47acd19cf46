/*
 * Shows a camera preview that scans QR codes, sends each decoded token to a scan action, and
 * routes the outcome into the QR flow, a navigation URL or an alert. Camera permission is checked
 * when the view is created and again from the error button, through a system permission request or
 * the app settings screen; both result callbacks find the fragment again through its actor. Frames
 * pass through an inner frame processor into a shared Processor. On a detection, checkToken pauses
 * the processor and closes the camera, and only resumeCamera reopens them. Offers loaded by a page
 * manager between onStart and onStop fill a widget and add product data to the analytics data,
 * which is kept across state restore.
 */
package kz.garroro.mobile.modules.qr.view

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.frame.Frame
import com.otaliastudios.cameraview.frame.FrameProcessor

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.locale.Locale
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.common.qrcodescan.BarcodeType
import kz.garroro.mobile.common.qrcodescan.Processor
import kz.garroro.mobile.common.qrcodescan.ProcessorResult
import kz.garroro.mobile.common.qrcodescan.utils.toFrameData
import kz.garroro.mobile.core.ActivityResultCallback
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.PermissionResultCallback
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.Deferred
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.completed
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.pcm.pcmManagerWorkerThreadActor
import kz.garroro.mobile.core.pcm.view.model.PcmModuleViewData
import kz.garroro.mobile.core.pcm.view.model.offers.PcmOfferItemViewData
import kz.garroro.mobile.core.pcm.view.model.offers.toOffersData
import kz.garroro.mobile.core.permission.PermissionStatus
import kz.garroro.mobile.core.permission.permissionStatus
import kz.garroro.mobile.modules.qr.analytics.event.QrOpenAccountClickEvent
import kz.garroro.mobile.modules.qr.analytics.event.QrPageViewEvent
import kz.garroro.mobile.modules.qr.analytics.event.QrPayErrorEvent
import kz.garroro.mobile.modules.qr.analytics.event.QrPayFunnelEvent
import kz.garroro.mobile.modules.qr.analytics.event.QrSwipeNewAccountListEvent
import kz.garroro.mobile.modules.qr.analytics.event.toAnalytics
import kz.garroro.mobile.modules.qr.analytics.model.QrAnalyticsData
import kz.garroro.mobile.modules.qr.analytics.model.QrCheckoutStep
import kz.garroro.mobile.modules.qr.analytics.model.QrPage
import kz.garroro.mobile.modules.qr.actions.QrScanAction
import kz.garroro.mobile.modules.qr.flow.QrFlow
import kz.garroro.mobile.modules.qr.flow.model.QrResult
import kz.garroro.mobile.modules.qr.model.AnimationType
import kz.garroro.mobile.modules.qr.model.QrPaymentType
import kz.garroro.mobile.modules.qr.model.QrScanTypeExt
import kz.garroro.mobile.modules.qr.pcm.PcmQrScanPageManager
import kz.garroro.mobile.modules.qr.view.model.OfferAct
import kz.garroro.mobile.modules.qr.view.widget.QrScanOffersWidget
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.view.widgets.AlertPopup

class ScanQrFragment : BaseFragment(), OfferAct {

    companion object {
        /**
         * The same key is used for the creation arguments and for the saved instance state, so
         * onCreateView can read either one.
         */
        private const val ARG_ANALYTICS_DATA = "kz.garroro.mobile.qr.view.ScanQrFragment#analyticsData"

        fun create(analyticsData: QrAnalyticsData?): ScanQrFragment {
            return ScanQrFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_ANALYTICS_DATA, analyticsData)
                }
            }
        }
    }

    /**
     * Every use of flow goes through a safe call, so when it is null, logging, navigation and
     * result delivery are skipped without error.
     */
    override val flow: QrFlow? by Flow.FlowDelegate(QrFlow::class.java)

    private var cameraSource: CameraView? = null
    private var errorLayout: View? = null
    private var errorButton: View? = null
    /**
     * Assigned in onCreateView; setOffersData uses it without a null check, so offer data must
     * arrive after the view exists.
     */
    private lateinit var offersWidget: QrScanOffersWidget
    private var qrBackground: ImageView? = null
    private var progressBar: ProgressBar? = null
    private var checkMark: ImageView? = null

    private var pcmManager: PcmQrScanPageManager? = null

    /**
     * Created once per view. It is paused by stopCamera and checkToken, and resumed only in
     * resumeCamera.
     */
    private var processor: Processor? = null

    /**
     * The products field is replaced when offers arrive, and this copy is what gets logged and
     * passed to the flow.
     */
    private var analyticsData: QrAnalyticsData? = null
    /**
     * Analytics string for the offers shown most recently; null until an Offer view data has been
     * received.
     */
    private var offers: String? = null
    /**
     * Limits the swipe analytics event to one per start–stop cycle; onStop clears it.
     */
    private var isOffersSwiped: Boolean = false

    override val title: String get() {
        return Res.string(R.string.qr_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onCreateOptionsMenu runs and the locale switch appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Pan mode lasts while this view exists; onDestroyView sets resize mode again.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        log.info("Camera: onCreateView")

        // Saved state is read before the arguments, so a copy that already carries offer products
        // survives recreation instead of falling back to the original data.
        analyticsData = savedInstanceState?.getParcelable(ARG_ANALYTICS_DATA) ?: arguments?.getParcelable(ARG_ANALYTICS_DATA)

        // Logged on every view creation, and again from setOffersData once offers are known.
        flow?.logger?.log(QrPayFunnelEvent(analyticsData = analyticsData))

        return inflater.inflate(R.layout.qr_scan_fragment, container, false).also {
            processor = Processor(BarcodeType.QR)
            cameraSource = it.findViewById(R.id.camera_source)
            errorLayout = it.findViewById(R.id.error_layout)
            errorButton = it.findViewById(R.id.error_button)
            offersWidget = it.findViewById(R.id.offers_widget)
            qrBackground = it.findViewById(R.id.qr_background)
            progressBar = it.findViewById(R.id.progress_bar_item)
            checkMark = it.findViewById(R.id.check_mark)

            offersWidget.setAct(this)

            cameraSource?.addFrameProcessor(QrFrameProcessor())

            // The camera view is shown again each time the camera opens, after checkToken or
            // stopCamera has closed it.
            cameraSource?.addCameraListener(object : CameraListener() {
                override fun onCameraOpened(options: CameraOptions) {
                    super.onCameraOpened(options)
                    cameraSource?.visibility = View.VISIBLE
                }
            })

            it.findViewById<TextView>(R.id.how_it_works_link).setOnClickListener {
                flow?.logger?.log(QrPageViewEvent(qrPage = QrPage.HOW_IT_WORKS))
                flow?.showHowItWorks(getString(R.string.qr_scan_how_it_works_link))
            }

            // A granted status does nothing here. A status needing a system prompt requests CAMERA
            // with code 19, the same code CameraPermissionCallback checks. A custom status sends
            // the user to the app settings screen.
            errorButton?.setOnClickListener {
                baseActivity?.apply {
                    when (permissionStatus(Manifest.permission.CAMERA)) {
                        PermissionStatus.PermissionGranted -> {
                            // no op
                        }
                        PermissionStatus.SystemPermissionRequired -> {
                            errorLayout?.visibility = View.VISIBLE
                            this@ScanQrFragment.requestPermissionsResult(
                                arrayOf(Manifest.permission.CAMERA),
                                19,
                                CameraPermissionCallback(this@ScanQrFragment.actor)
                            )
                        }
                        PermissionStatus.CustomPermissionRequired -> goToSettings()
                    }
                }
            }
        }.also {
            // Runs after the view has been built, so errorLayout is set. With any non-granted
            // status, requestPermission only shows the error layout. With a granted status,
            // onResume opens the camera.
            if (baseActivity?.permissionStatus(Manifest.permission.CAMERA) != PermissionStatus.PermissionGranted) {
                requestPermission()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(ARG_ANALYTICS_DATA, analyticsData)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_change_locale, menu)
        // The double-bang throws if the menu lacks the locale item or its radio group.
        val radioGroup = menu.findItem(R.id.item_change_local)?.actionView?.findViewById<RadioGroup>(R.id.locale_radio_group)!!
        val currentLocale = LocaleManager.locale
        // The current locale is checked before the listener is attached, so this initial check
        // does not call setLocale.
        setChecked(radioGroup, currentLocale)
        radioGroup.setOnCheckedChangeListener { _, id ->
            setLocale(if (id == R.id.kz_locale) Locale.KZ else Locale.RU)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun setLocale(locale: Locale) {
        // Skips recreation when the chosen locale is already active.
        if (locale != LocaleManager.locale) {
            LocaleManager.recreate(requireContext(), locale, product = flow?.module?.name)
        }
    }

    private fun setChecked(radioGroup: RadioGroup, locale: Locale) {
        when (locale) {
            Locale.KZ -> radioGroup.check(R.id.kz_locale)
            Locale.RU -> radioGroup.check(R.id.ru_locale)
        }
    }

    override fun onStart() {
        super.onStart()
        log.info("Camera: onStart")
        // A new manager for each start, disposed and cleared in onStop. View data is delivered on
        // this fragment's actor to setOffersData.
        pcmManager = PcmQrScanPageManager(pcmManagerWorkerThreadActor)?.apply {
            onViewDataChanged(this@ScanQrFragment.actor, ::setOffersData)
            refresh()
        }
    }

    override fun onResume() {
        super.onResume()
        log.info("Camera: onResume")
        resumeCamera()
    }

    override fun onPause() {
        log.info("Camera: onPause")
        stopCamera()
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        pcmManager?.dispose()
        pcmManager = null
        isOffersSwiped = false
    }

    private fun setOffersData(viewData: PcmModuleViewData?) {
        // Other kinds of view data are ignored, so the widget keeps whatever it showed before.
        if (viewData is PcmModuleViewData.Offer) {
            val offerData = viewData.data
            val offersViewData = offerData.viewData.toOffersData()
            offersWidget.setTitle(offerData.header?.label ?: getString(R.string.qr_scan_offers_header))
            offersWidget.setData(offersViewData)
            // Records the offers for the funnel event and for onScanQrResult. The copy is made
            // only when analyticsData is non-null.
            offers = offersViewData.toAnalytics()
            analyticsData = analyticsData?.copy(products = offers)
            flow?.logger?.log(QrPayFunnelEvent(analyticsData = analyticsData))
        }
    }

    private fun stopCamera() {
        log.info("Camera: stopCamera")
        // The processor is paused before the camera closes, so no frame reaches detection during
        // shutdown.
        processor?.pause()
        cameraSource?.close()
    }

    private fun resumeCamera() {
        // Undoes the in-progress state left by checkToken: the spinner is hidden and the scan
        // background is shown.
        progressBar?.visibility = View.GONE
        qrBackground?.visibility = View.VISIBLE
        cameraSource?.visibility = View.VISIBLE

        log.info("Camera: resumeCamera: ${cameraSource?.isOpened}")
        // A null isOpened, meaning no camera view, counts as not opened. Example: after a denied
        // permission the status is not granted, so the camera stays closed and the processor stays
        // paused.
        if (cameraSource?.isOpened != true &&
            baseActivity?.permissionStatus(Manifest.permission.CAMERA) == PermissionStatus.PermissionGranted
        ) {
            log.info("Camera: resumedCamera")
            processor?.resume()
            cameraSource?.open()
        }
    }

    // Passes byte-array camera frames to the barcode processor
    inner class QrFrameProcessor : FrameProcessor {
        /**
         * Only frames backed by a byte array are decoded. Both branches return Unit to satisfy the
         * interface. The detect callback always returns a completed Deferred, and only Detected
         * results start checkToken.
         */
        override fun process(frame: Frame) = if (frame.dataClass == ByteArray::class.java) {
            processor?.detect(frame.toFrameData(), actor) { result ->
                if (result is ProcessorResult.Detected) checkToken(result.token)
                Deferred.completed(true)
            }
            Unit
        } else Unit
    }

    override fun onOfferClick(item: PcmOfferItemViewData) {
        flow?.logger?.log(QrOpenAccountClickEvent(item.actionUrl))
        // If no handler matches the URL, forUrl gives null and the click does nothing beyond the
        // log event.
        navigationUnit.manager.forUrl(UrlWrap.wrap(item.actionUrl))?.launch(actor, false)
    }

    override fun onOfferListSwipe(data: List<PcmOfferItemViewData>) {
        if (!isOffersSwiped) {
            flow?.logger?.log(QrSwipeNewAccountListEvent(data))
            isOffersSwiped = true
        }
    }

    private fun checkToken(token: String) {
        // Stops the processor and camera before the request starts, so scanning stays off until
        // resumeCamera runs from a result or error path.
        processor?.pause()
        cameraSource?.close()

        actor.async {
            try {
                qrBackground?.visibility = View.GONE
                progressBar?.visibility = View.VISIBLE
                val data = QrScanAction.call(
                    token = token,
                    url = (flow?.paymentType as? QrPaymentType.GarroroQr)?.navigationPath,
                    startedFrom = flow?.startedFrom
                ).awaitAsync()
                // The check mark stays visible for 1000 ms before the result is handled. Other
                // animation types go straight to the result.
                if (data.animationType == AnimationType.CHECK_MARK) {
                    progressBar?.visibility = View.GONE
                    checkMark?.visibility = View.VISIBLE
                    actor.executeAfter(1000) {
                        checkMark?.visibility = View.GONE
                        onScanTypeResult(data.ext)
                    }
                } else {
                    onScanTypeResult(data.ext)
                }
            } catch (error: AsyncException) {
                flow?.logger?.logError(
                    event = QrPayErrorEvent(analyticsData = analyticsData?.copy(checkoutStep = QrCheckoutStep.SCAN_QR.alias)),
                    error = error.error
                )
                progressBar?.visibility = View.GONE
                processError(error.error)
            }
        }
    }

    private fun onScanTypeResult(scanType: QrScanTypeExt) {
        progressBar?.visibility = View.GONE
        // Scheduled on the actor rather than run inline inside the async block or the delayed
        // check-mark callback.
        actor.schedule {
            when (scanType) {
                is QrScanTypeExt.TargetUrl -> {
                    // The alert appears both when no handler matches the URL and when launch
                    // returns null. Its button reopens the camera for another scan.
                    navigationUnit.manager.forUrl(UrlWrap.wrap(scanType.url), startFromUrl = "SCAN_QR")
                        ?.launch(actor)
                            ?: run {
                                log.warn("failed to navigate by qr scan url = ${scanType.url}")
                                AlertPopup(R.string.common_scan_qr_code_error)
                                    .addButton(getString(R.string.qr_scan_again)) { resumeCamera() }
                                    .showAlert(context)
                            }
                }

                is QrScanTypeExt.ConfirmData -> {
                    flow?.onScanQrResult(scanType, offers, analyticsData)
                }
            }
        }
    }

    private fun processError(error: AsyncError) {
        // Error codes are tested before the error type, so a BUSINESS error with code
        // ACTION_UNAVAILABLE or UPDATE_REQUIRED goes to the flow, not to a popup. These two
        // branches hand off to the flow and do not resume the camera.
        when {
            error.code == "ACTION_UNAVAILABLE" -> {
                flow?.onQrErrorResult(
                    QrResult.ActionUnavailable(
                        errorMsg = error.title ?: getString(R.string.qr_bump_error_default)
                    )
                )
            }
            error.code == "UPDATE_REQUIRED" -> {
                flow?.onQrErrorResult(QrResult.UpdateRequired)
            }
            error.type === AsyncErrorType.BUSINESS -> {
                // Business errors show their own popup, and dismissing it restarts scanning.
                AlertPopup(error).onDismiss { resumeCamera() }.showAlert(actor)
            }
            else -> {
                // Every other error shows its own title and description, with a fixed scan-error
                // text resource and a retry button that reopens the camera.
                AlertPopup(title = error.title, descriptionRes = R.string.common_scan_qr_code_error, description = error.description)
                    .addButton(getString(R.string.qr_scan_again)) { resumeCamera() }
                    .showAlert(context)
            }
        }
    }

    override fun onDestroyView() {
        log.info("Camera: onDestroyView")
        // Releases the processor and camera together with the view. onDestroy repeats both calls
        // on the same references.
        processor?.close()
        cameraSource?.destroy()
        // Sets back the resize mode that onCreateView replaced with pan.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        super.onDestroyView()
    }

    override fun onDestroy() {
        log.info("Camera: onDestroy $this")
        processor?.close()
        cameraSource?.destroy()
        super.onDestroy()
    }

    /**
     * Only reflects the current camera status in the UI: granted hides the error layout and opens
     * the camera, while either non-granted status shows the error layout. The system request
     * itself starts from the error button.
     */
    private fun requestPermission() = baseActivity?.apply {
        when (permissionStatus(Manifest.permission.CAMERA)) {
            PermissionStatus.PermissionGranted -> {
                errorLayout?.visibility = View.GONE
                resumeCamera()
            }
            PermissionStatus.SystemPermissionRequired, PermissionStatus.CustomPermissionRequired -> {
                errorLayout?.visibility = View.VISIBLE
            }
        }
    }

    private fun goToSettings() {
        // Opens this app's details page in system settings with request code 8.
        // SystemSettingsCallback handles the return.
        baseActivity?.startActivityForResult(
            Intent(
                ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:${App.context.packageName}")
            ),
            8,
            SystemSettingsCallback(actor)
        )
    }

    /**
     * Holds the actor rather than the fragment. On restore the actor is replaced, so the callback
     * reaches the recreated fragment. Nothing is written to the saved state.
     */
    private class SystemSettingsCallback(var actor: Actor? = null) : ActivityResultCallback() {

        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
        }

        /**
         * The result code is ignored, and the camera permission is read again directly. If the
         * actor no longer maps to this fragment type, nothing happens.
         */
        override fun onComplete(resultCode: Int, result: Intent?) {
            (actor?.asFragment() as? ScanQrFragment)?.apply {
                when {
                    ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED -> {
                        errorLayout?.visibility = View.GONE
                        resumeCamera()
                        Analytics.setCameraAccessEnabled(true)
                    }
                    else -> {
                        Analytics.setCameraAccessEnabled(false)
                    }
                }
            }
        }

        override fun onSaveInstanceState(outState: Bundle) {
        }
    }

    private class CameraPermissionCallback(var actor: Actor? = null) : PermissionResultCallback() {

        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
        }

        override fun onComplete(requestCode: Int, grantResults: IntArray) {
            when {
                // A grant needs request code 19 and a granted first result. An empty result array,
                // as from an interrupted request, falls to the else branch and shows the error
                // layout.
                requestCode == 19 && (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) -> {
                    (actor?.asFragment() as? ScanQrFragment)?.apply {
                        errorLayout?.visibility = View.GONE
                        resumeCamera()
                        Analytics.setCameraAccessEnabled(true)
                    }
                }
                else -> {
                    (actor?.asFragment() as? ScanQrFragment)?.apply {
                        errorLayout?.visibility = View.VISIBLE
                        Analytics.setCameraAccessEnabled(false)
                    }
                }
            }
        }

        override fun onSaveInstanceState(outState: Bundle) {}
    }

}
