package app.qr.flow

import fragments.findParentHostFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.result.contract.ActivityResultContracts
import app.ad.sheet.AdSheetHost
import app.base5.BaseFragment
import app.call.status.UiHelpers
import app.common.ext.setFragmentResultListener
import app.core.flow.collectWhenStarted
import app.core2.CallStatsBinding
import app.fetch.Action
import app.flow.base.FlowDelegate
import app.fragment3.DsInputHolder
import org.koin.core.Koin
import app.lanlerex.KoinOwner
import app.qr.di.QrKoinContext
import scanqr.OnScreenVisibilityChanged
import camera.FrameActorProcessor
import kz.garroro.mobile.qr2.configs.navigation.QrScanFlow
import kz.garroro.qr.view.CameraOpenedListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Hosts the QR camera screen and forwards window focus changes to the view model as
 * OnScreenVisibilityChanged intents.
 */
class QrScanFragment : BaseFragment(), AdSheetHost, KoinOwner,
    ViewTreeObserver.OnWindowFocusChangeListener {

    override val flow: QrScanFlow by FlowDelegate(QrScanFlow::class.java)

    val viewModel by viewModel<QrScannerViewModel>(parameters = { parametersOf(flow) })
    var binding: CallStatsBinding? = null
    var cameraProcessor: DsInputHolder? = null

    val scanLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { provideOnFinish() }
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
        // Binding and cameraProcessor are created here and both set back to null in onDestroyView,
        // so they exist only while the view does.
        binding = CallStatsBinding.inflate(inflater, container, false).apply {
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
        // The processor is released before the camera view is destroyed and both references are
        // dropped, so no frame reaches a released processor through a stale binding.
        cameraProcessor?.release()
        binding?.root?.viewTreeObserver?.removeOnWindowFocusChangeListener(this)
        binding?.cameraView?.destroy()
        cameraProcessor = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collectWhenStarted(viewModel.stateFlow) { bindState(it) }
        collectWhenStarted(viewModel.effectFlow) { bindEffect(it) }
        activity?.let { UiHelpers.findFlowActivity(it) }
            ?.setFragmentResultListener("FLOW_RESULT_SCAN_QR", this) { flow }
        // The focus listener is removed in onDestroyView, so every view created registers exactly
        // one listener.
        binding?.root?.viewTreeObserver?.addOnWindowFocusChangeListener(this)
        (this.findParentHostFragment())?.addResultListener { flow }
        binding?.closeButton?.setOnClickListener { flow.toAction(QrGoBack) }
        // A view that already has focus when created gets no focus-change callback, so the current
        // focus is sent here once.
        if (binding?.cameraView?.hasWindowFocus() == true) {
            viewModel.onIntent(OnScreenVisibilityChanged(true))
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        viewModel.onIntent(OnScreenVisibilityChanged(hasWindowFocus))
    }

    override fun getKoin(): Koin = QrKoinContext.koin

    override val title: String?
        get() = context?.getString(R.string.qr_code_top_bar_title)
}
