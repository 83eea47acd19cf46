/*
 * Shows the camera QR scanner inside a parent host fragment. Camera frames go into a
 * DsInputHolder, and taps, window focus and ad widget callbacks go to QrScannerViewModel as
 * intents. State and effects come back through QrScanObserver while the view is started.
 * onCreateView creates the view resources and onDestroyView releases them and nulls binding and
 * cameraProcessor.
 */
package app.qr.flow

import fragments.findParentHostFragment
import app.zenvania.dismiss
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.result.contract.ActivityResultContracts
import sheet.AdWidgetListener
import app.base5.BaseFragment
import app.flow.host.FlowActivities
import flowresult.setFragmentResultListener
import app.core.flow.collectWhenStarted
import app.qr.databinding.QrScannerFragmentBinding
import app.fetch.Action
import app.flow.base.FlowDelegate
import app.fragment3.DsInputHolder
import org.koin.core.Koin
import app.lanlerex.KoinOwner
import app.qr.di.QrKoinContext
import scanqr.OnScreenVisibilityChanged
import scanqr.OnCloseClicked
import app.scanqr.OnAdWidgetEventSent
import app.scanqr.OnAdWidgetItemClicked
import app.analytics6.ActionType
import app.analytics6.WidgetsAnalyticsParams
import camera.FrameActorProcessor
import kz.garroro.mobile.qr2.configs.navigation.QrScanFlow
import kz.garroro.qr.view.CameraOpenedListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Hosts the QR camera screen and forwards window focus changes to the view model as
 * OnScreenVisibilityChanged intents.
 */
class QrScanFragment : BaseFragment(), AdWidgetListener, KoinOwner,
    ViewTreeObserver.OnWindowFocusChangeListener {

    override val flow: QrScanFlow by FlowDelegate(QrScanFlow::class.java)

    /**
     * The view model receives flow as its Koin parameter, so flow must be resolvable when
     * viewModel is first read.
     */
    val viewModel by viewModel<QrScannerViewModel>(parameters = { parametersOf(flow) })
    /**
     * Both are set in onCreateView and cleared in onDestroyView, so they are null outside the
     * view's lifetime.
     */
    var binding: QrScannerFragmentBinding? = null
    var cameraProcessor: DsInputHolder? = null

    /**
     * The launchers are registered as fields so registration happens before the fragment starts,
     * as the Activity Result API requires. Permission results go to QrResultHandler.
     */
    val scanLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), QrResultHandler(this))
    val galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = QrScannerFragmentBinding.inflate(inflater, container, false).apply {
            val processor = DsInputHolder(Action.QR)
            cameraProcessor = processor
            // Camera frames are handed to the QR detector through the fragment's actor
            cameraView.addFrameProcessor(FrameActorProcessor(processor, actor, this@QrScanFragment))
            cameraView.addCameraListener(CameraOpenedListener(this@QrScanFragment, 1))
        }
        (this.findParentHostFragment())?.run {
            reset()
            clearQueue()
            dismiss()
            setVisible(true)
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (this.findParentHostFragment())?.setVisible(false)
        // The processor is released before the camera view is destroyed and before both references
        // are dropped.
        cameraProcessor?.release()
        // Removes the focus listener added in onViewCreated, so a destroyed view stops sending
        // visibility intents.
        binding?.root?.viewTreeObserver?.removeOnWindowFocusChangeListener(this)
        binding?.cameraView?.destroy()
        cameraProcessor = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // State and effects are collected only while the view is started, each through its own
        // QrScanObserver.
        collectWhenStarted(viewModel.stateFlow, block = QrScanObserver(this, 0))
        collectWhenStarted(viewModel.effectFlow, block = QrScanObserver(this, 1))
        // Results under the FLOW_RESULT_SCAN_QR key, the host fragment's listener and the
        // permission launcher are all handled by QrResultHandler.
        activity?.let { FlowActivities.find(it) }
            ?.setFragmentResultListener("FLOW_RESULT_SCAN_QR", this, QrResultHandler(this))
        binding?.root?.viewTreeObserver?.addOnWindowFocusChangeListener(this)
        (this.findParentHostFragment())?.setListener(QrResultHandler(this))
        binding?.closeButton?.setOnClickListener { viewModel.onIntent(OnCloseClicked) }
        // The focus listener fires only on changes, so a window that already has focus is reported
        // once here.
        if (binding?.cameraView?.hasWindowFocus() == true) {
            viewModel.onIntent(OnScreenVisibilityChanged(true))
        }
    }

    /**
     * Losing window focus is sent as false and regaining it as true.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        viewModel.onIntent(OnScreenVisibilityChanged(hasWindowFocus))
    }

    // The ad widget reports its item selections and analytics events here; both go to the view model.
    override fun onAdItemSelect(launchUrl: String) {
        viewModel.onIntent(OnAdWidgetItemClicked(launchUrl))
    }

    override fun onAdEvent(type: ActionType, params: WidgetsAnalyticsParams) {
        viewModel.onIntent(OnAdWidgetEventSent(type, params))
    }

    /**
     * Koin lookups made through this owner use QrKoinContext's instance.
     */
    override fun getKoin(): Koin = QrKoinContext.koin

    /**
     * This is null while the fragment has no context.
     */
    override val title: String?
        get() = context?.getString(R.string.qr_code_top_bar_title)
}
