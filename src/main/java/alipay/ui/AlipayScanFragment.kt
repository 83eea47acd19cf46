/*
 * Shows a camera preview for scanning payment codes, together with an exchange-rate widget for
 * picking a region. onCreate builds the camera manager and the permission prompt. onCreateView
 * inflates the layout and keeps the needed views in a WidgetBinding. onViewCreated sets up the
 * region dropdown and collects the scan view model's UI states, the scanned codes and the state
 * holder's flows into ScanEventCollector and AlipayStateHandler. A URL passed in the arguments is
 * sent once as a scan on first creation, and window focus changes are forwarded as intents; the
 * camera is released by stopCamera and, for good, in onDestroy.
 */
package alipay.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.alipay2.AlipayViewModel2
import app.alipay2.PaymentViewModel
import app.common.ChangePasswordBinding
import app.dialogs.BundleUtils
import app.flow.base.FlowDelegate
import androidx.camera.lifecycle.ProcessCameraProvider
import app.ui.feed.LazyValueSupplier
import click.setClickAction
import app.wallet.state.AlipayExchangeRateState
import app.widgets.binding.WidgetBinding
import app.mapping8.PermissionRequester
import app.scenario3.resetActivityState
import app.core.flow.collectWhenStarted
import app.ui.events.OnWindowFocusChanged
import app.ui.events.Scanned as ScannedCode
import alipay.model.Region
import kz.garroro.mobile.config.navigations.AlipayFlow
import kz.garroro.mobile.presentation.viewmodels.GenericViewModelFactory
import kz.garroro.mobile.presentation.views.widgets.AlipayExchangeRateWidget
import androidx.lifecycle.Lifecycle.State
import app.sellania.clearValue
import app.callbacks.ClickHandler3
import kotlinx.coroutines.flow.MutableStateFlow as MutableStateFlow2
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class AlipayScanFragment : Fragment(), ViewTreeObserver.OnWindowFocusChangeListener {

    internal val viewModelHolder = lazy(AlipayTabLambda(this, 0))
    internal var binding: WidgetBinding? = null
    internal var cameraManager: ChangePasswordBinding? = null
    internal var permissionHandler: PermissionRequester? = null
    internal val flow: AlipayFlow by FlowDelegate(AlipayFlow::class.java)

    internal val viewModelFactory =
        GenericViewModelFactory(this, AlipayStateHandler(this, 1) as (SavedStateHandle) -> ViewModel)
    private val viewModel: AlipayViewModel2 by viewModels(
        ownerProducer = LazyValueSupplier(this, 8),
        factoryProducer = AlipayTabLambda(this, 2) as () -> androidx.lifecycle.ViewModelProvider.Factory
    )

    private val stateHolderLazy = lazy(AlipayTabLambda(this, 3))

    /**
     * Returns the region chosen in the exchange-rate state; the current value must be an
     * AlipayExchangeRateState or the cast throws.
     */
    fun getCurrentRate(): Region =
        (getStateHolder().exchangeRateState.value as AlipayExchangeRateState).selectedRegion

    /**
     * The state holder is created on first call through stateHolderLazy and the same instance is
     * returned after that.
     */
    internal fun getStateHolder(): PaymentViewModel = stateHolderLazy.value as PaymentViewModel

    internal fun getScanViewModel(): AlipayViewModel2 = viewModel

    /**
     * Does nothing when cameraManager is null; otherwise clears the camera value on the camera's
     * own scope and unbinds every use case from the process camera provider.
     */
    internal fun stopCamera() {
        cameraManager?.let { camera ->
            (camera.scope as CoroutineScope).launch { camera.clearValue() }
            // get() blocks until the provider future completes, and runCatching drops any failure
            // thrown by unbindAll.
            ProcessCameraProvider.getInstance(camera.context).get().let {
                runCatching { it.unbindAll() }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate rather than with the view, so it outlives view recreation and is
        // released only in onDestroy.
        cameraManager = ChangePasswordBinding(requireContext())
        // The permission dialog is configured only when resetActivityState returns a non-null
        // requester; otherwise permissionHandler stays null.
        permissionHandler = resetActivityState(activity)?.apply {
            BundleUtils.configure(this, null, null, null, R.string.camera_permission_title, R.string.camera_permission_description, AlipayTabLambda(this@AlipayScanFragment, 4), false, 420)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val rootView = inflater.inflate(R.layout.alipay_scan_fragment, container, false)
        
        fun find(id: Int) = rootView.findViewById<View>(id)

        // Every view of the layout is required; the first missing one is reported by its resource name.
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        // Views that are not kept are still looked up, so a layout lacking any of them fails here
        // with its resource name instead of later.
        find(R.id.contentLayout) as ConstraintLayout? ?: missing(R.id.contentLayout)
        find(R.id.descriptionView) as TextView? ?: missing(R.id.descriptionView)
        val actionView = find(R.id.actionView) ?: missing(R.id.actionView)
        find(R.id.guideline) as Guideline? ?: missing(R.id.guideline)
        val actionViewTitle = find(R.id.actionViewTitle) as TextView? ?: missing(R.id.actionViewTitle)
        find(R.id.logoView) as ImageView? ?: missing(R.id.logoView)
        find(R.id.logoFlow) as Flow? ?: missing(R.id.logoFlow)
        val inputView = find(R.id.inputView) as PreviewView? ?: missing(R.id.inputView)
        val alertMessageView = find(R.id.alertMessageView) as FrameLayout? ?: missing(R.id.alertMessageView)
        find(R.id.frameImageView) as AppCompatImageView? ?: missing(R.id.frameImageView)
        find(R.id.frameLayout) as FrameLayout? ?: missing(R.id.frameLayout)
        find(R.id.titleView) as TextView? ?: missing(R.id.titleView)
        val topBarView = find(R.id.topBarView) ?: missing(R.id.topBarView)
        val topRightSpaceView = find(R.id.topRightSpaceView) ?: missing(R.id.topRightSpaceView)
        val topLeftSpaceView = find(R.id.topLeftSpaceView) ?: missing(R.id.topLeftSpaceView)
        val bottomBarView = find(R.id.bottomBarView) ?: missing(R.id.bottomBarView)
        val bottomRightSpaceView = find(R.id.bottomRightSpaceView) ?: missing(R.id.bottomRightSpaceView)
        val bottomLeftSpaceView = find(R.id.bottomLeftSpaceView) ?: missing(R.id.bottomLeftSpaceView)
        val extraView = find(R.id.extraView) as AlipayExchangeRateWidget? ?: missing(R.id.extraView)

        // The root must be a ConstraintLayout, and only the views the fragment and
        // ScanEventCollector use later are kept.
        binding = WidgetBinding(
            rootView as ConstraintLayout,
            actionView,
            actionViewTitle,
            inputView,
            alertMessageView,
            topBarView,
            topRightSpaceView,
            topLeftSpaceView,
            bottomBarView,
            bottomRightSpaceView,
            bottomLeftSpaceView,
            extraView
        )

        actionViewTitle.setOnClickListener(ClickHandler3(this, 17))
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the scanned code, then cancels the camera scope and shuts down its executor, so
        // this camera manager cannot be reused; a new fragment instance builds a fresh one in
        // onCreate.
        cameraManager?.let { camera ->
            (camera.scannedCodeState as MutableStateFlow2<Any?>).value = null
            (camera.scope as CoroutineScope).cancel(null)
            (camera.executor as ExecutorService).shutdown()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the listener added in onViewCreated, so the old view tree stops calling this
        // fragment after its view is gone.
        val rootView = binding?.root
        rootView?.viewTreeObserver?.removeOnWindowFocusChangeListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val regions = getStateHolder().regions
        
        // The dropdown and its click action are enabled only for more than one region; for example
        // two regions show it, while null, empty or one region hide it.
        if (!regions.isNullOrEmpty() && regions.size != 1) {
            binding?.let { widget ->
                (widget.extraView as AlipayExchangeRateWidget).setClickAction(SwitchLambda(0, this, regions)::invoke)
            }
            binding?.let { (it.extraView as AlipayExchangeRateWidget).setDropdownVisibility(true) }
        } else {
            binding?.let { (it.extraView as AlipayExchangeRateWidget).setDropdownVisibility(false) }
        }

        with(viewLifecycleOwner) {
            lifecycleScope.launch {
                // Collection restarts on each resume and is cancelled on pause, so UI states reach
                // ScanEventCollector kind 0 only while the screen is resumed.
                repeatOnLifecycle(State.RESUMED) {
                    getScanViewModel().uiStateFlow.flowWithLifecycle(lifecycle).collect(ScanEventCollector(this@AlipayScanFragment, 0))
                }
            }
        }

        with(viewLifecycleOwner) {
            lifecycleScope.launch {
                repeatOnLifecycle(State.RESUMED) {
                    // With no camera manager nothing is collected; scanned codes go to
                    // ScanEventCollector kind 1.
                    cameraManager?.scannedCode?.let { flow ->
                        flow.flowWithLifecycle(lifecycle).collect(ScanEventCollector(this@AlipayScanFragment, 1))
                    }
                }
            }
        }

        // Exchange rate and intents are handled from STARTED, while the UI state is handled only
        // from RESUMED.
        collectWhenStarted(getStateHolder().exchangeRateState, State.STARTED, AlipayStateHandler(this, 2)::invoke)
        collectWhenStarted(getStateHolder().uiState, State.RESUMED, AlipayStateHandler(this, 3)::invoke)
        collectWhenStarted(getStateHolder().intents, State.STARTED, AlipayStateHandler(this, 4)::invoke)

        binding?.root?.viewTreeObserver?.addOnWindowFocusChangeListener(this)
        
        // The return skips the URL after recreation from saved state, so the same scan is not sent
        // twice; it leaves onViewCreated only after all setup above is done.
        arguments?.getString("kz.garroro.mobile.alipay.scan.url")?.let { url ->
            if (savedInstanceState != null) return
            getScanViewModel().handleIntent(ScannedCode(url, getCurrentRate()))
        }
    }

    /**
     * Focus changes are passed on as intents to the scan view model.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        getScanViewModel().handleIntent(OnWindowFocusChanged(hasFocus))
    }

    companion object
}
