/*
 * Shows a subscriptions screen with a PCM widget, wiring the view's callbacks and collecting the
 * view model's two state flows while the view is active. Region changes reach it in two ways: the
 * fragment registers itself on the PaymentRegionStore in onCreateView and unregisters in
 * onDestroyView, and it also observes the selected region. When a region is selected, onSelected
 * puts the view back into its loading state and reloads the subscriptions. onResume may show a
 * tooltip once, gated by two stored boolean flags. binding is non-null only between onCreateView
 * and onDestroyView, so every view access goes through a null-safe call.
 */
package payments.subscriptions

import app.analytics.payments.PaymentsEvent
import analytics9.AnalyticsSource
import app.analytics6.ActionType
import app.analytics6.WidgetsAnalyticsParams
import android.net.Uri
import app.chat.model2.DeepLink2
import kk.callerModeOf
import kz.garroro.mobile.core.navigation.NavigationManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.base5.BaseFragment
import app.ui.binding4.SubscriptionsBinding
import databinding.TooltipBinding
import app.flow.base.FlowDelegate
import kotlinx.coroutines.launch
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import app.session.ResultListener
import payments.PaymentsSdk
import app.barcode.ui.ScreenshotDialog
import app.platform2.Region
import payment2.PaymentRegionStore
import app.ui.dialog.ViewUtils
import app.barcode.SubscriptionItem
import app.callbacks4.CallbackAdapter
import kotlin.text.t_2

class SubscriptionsFragment : BaseFragment(), ResultListener {

    val viewModel by viewModels<SubscriptionsViewModel>()
    /**
     * Delegated lookup that may yield null, so every use of flow, its logger and its flowManager
     * is null-safe.
     */
    override val flow: PaymentMainFlow? by FlowDelegate(PaymentMainFlow::class.java)
    internal var binding: SubscriptionsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The superclass result is discarded; the view returned is the binding root.
        super.onCreateView(inflater, container, savedInstanceState)

        // Passing true attaches the inflated root to container.
        binding = SubscriptionsBinding.inflate(inflater, container, true)

        binding?.searchButton?.setOnWillSearch {
            PaymentsClickListener(this@SubscriptionsFragment, 0).onClick(it)
        }

        binding?.swipeRefresh?.setColorSchemeResources(2131100012)
        binding?.swipeRefresh?.setOnRefreshListener(CallbackAdapter(this, 14))

        binding?.subscriptionsWidget?.setOnSubscriptionClickListener {
            PaymentsInvokeHandler(this@SubscriptionsFragment, 0)(it)
        }

        binding?.subscriptionsWidget?.setOnSubscriptionMenuClickListener(
            t_2(this, 5) as (SubscriptionItem, Int) -> Unit
        )

        binding?.pcmWidget?.apply {
            setAdapter(PcmAdapter)
            // repeatOnLifecycle cancels this collection when the view lifecycle drops below
            // RESUMED and restarts it on the next resume, so PCM updates arrive only while the
            // screen is resumed.
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    CollectPcmLambda(this@SubscriptionsFragment)(this)
                }
            }
            setEventListener(::setPcmEventListener)
            setOnClickListener(::setPcmWidgetClick)
        }

        // Subscriptions are collected from STARTED, which is earlier and longer than the PCM
        // collection above.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                CollectSubscriptionsLambda(this@SubscriptionsFragment)(this)
            }
        }

        // Each region the holder emits, as observed under actor, is passed to onRegionSelected.
        PaymentsSdk.instance().regionModule.regionHolder.selectedRegion.observe(actor) {
            onRegionSelected(it)
        }

        (flow?.targetAnalyticData?.source == AnalyticsSource.PAYMENTS_TYP).let { hasPcm ->
            viewModel.loadPcm()
            // hasPcm is true only when the flow's analytics source is PAYMENTS_TYP and false when
            // flow is null. It is passed as loadSubscriptions' regionChanged argument, while
            // loadPcm runs in every case.
            viewModel.loadSubscriptions(hasPcm)
        }

        (PaymentsSdk.instance().regionProvider as PaymentRegionStore).addListener(this@SubscriptionsFragment)
        // The listener added just above is removed in onDestroyView.
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (PaymentsSdk.instance().regionProvider as PaymentRegionStore).removeListener(this@SubscriptionsFragment)
        // Cleared after the region listener is removed, so no later onSelected is delivered to
        // this fragment once its view is gone.
        binding = null
    }

    override fun onResume() {
        super.onResume()

        baseActivity?.updateToolbar()

        // Both stored flags must read true; a missing key reads false, and a null editor makes the
        // comparison false, so no tooltip appears.
        if (PaymentsSdk.instance().regionProviderEditor?.getBoolean("kz.garroro.PaymentsSubs#IsPaymentRegionSelected", false) == true
            && PaymentsSdk.instance().regionProviderEditor?.getBoolean(" kz.garroro.IsPaymentRegionSelected", false) == true) {
            val containerLayout = binding?.frameContainer

            // The tooltip content is inflated without a parent and anchored to frameContainer;
            // dismissing it runs onDismissed.
            val dialog = ScreenshotDialog()

            val layout =
                TooltipBinding.inflate(
                    LayoutInflater.from(requireContext()),
                    null,
                    false
                )

            val contentContainerView = layout.root
            dialog.onDismissCallback = {
                onDismissed()
            }
            dialog.contentView = contentContainerView
            dialog.anchorView = containerLayout

            // The tooltip background gets a 55dp start margin with start gravity.
            val dp = ViewUtils.dpToPx(55)
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMarginStart(dp)
            params.gravity = Gravity.START
            dialog.backgroundLayoutParams = params

            ScreenshotDialog.applyMargins(dialog, ViewUtils.dpToPx(20), ViewUtils.dpToPx(28))

            // The dialog is shown only through the flow's transaction and never appears when flow
            // or flowManager is null.
            flow?.flowManager?.executeTransaction {
                showDialogAction(dialog)
            }

            flow?.logger?.onResult(PaymentsEvent(7))

            // apply writes the first flag asynchronously and leaves the second flag unchanged.
            PaymentsSdk.instance().regionProviderEditor?.edit()?.let { editor ->
                editor.putBoolean("kz.garroro.PaymentsSubs#IsPaymentRegionSelected", true)
                editor.apply()
            }
        }
    }

    /**
     * Called by the region store listener registered in onCreateView.
     */
    override fun onSelected(region: Region) {
        resetViewState()
        val valuedEngine = viewModel
        // regionChanged is true only when the selected region differs from the store's current
        // region; reselecting the current region passes false.
        val isItemAboveFirst = region != (PaymentsSdk.instance().regionProvider as PaymentRegionStore).currentRegion()
        valuedEngine.loadSubscriptions(isItemAboveFirst)
    }

    /**
     * Stops the pull-to-refresh spinner, hides the three content views and shows the progress bar;
     * with no binding it does nothing.
     */
    fun resetViewState() {
        binding?.swipeRefresh?.setRefreshing(false)
        binding?.layout?.visibility = View.GONE
        binding?.scrollView?.visibility = View.GONE
        binding?.layout1?.visibility = View.GONE
        binding?.progressBar?.visibility = View.VISIBLE
    }

    /**
     * The PCM widget's analytics event, logged as a widget event by the flow's logger (what
     * app.json2.BoundFunctionAdapter kind 8 runs for this reference).
     */
    fun setPcmEventListener(actionType: ActionType, params: WidgetsAnalyticsParams) {
        flow?.logger?.logEvent(actionType, params)
    }

    /**
     * A PCM widget's link tap: the link's page opens from the promo entry point (what
     * app.chat6.ReceiverFunctionAdapter kind 24 runs for this reference); with no activity, or a
     * link that resolves to no page, nothing opens.
     */
    fun setPcmWidgetClick(url: String) {
        val activity = baseActivity ?: return
        val navigationManager = PaymentsSdk.component.navigationRouter as NavigationManager
        val targetPage = navigationManager.resolve(DeepLink2(Uri.parse(url))) ?: return
        // The caller mode comes from the flow, or is null when there is no flow.
        targetPage.open(activity, false, flow?.let { callerModeOf(it) }, startedFrom.copy("promo"), null)
    }
}
