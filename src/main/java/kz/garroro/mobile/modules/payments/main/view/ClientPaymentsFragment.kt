/*
 * Shows the client's payment subscriptions together with a campaign widget, and asks for a payment
 * region or shows a search highlight dialog when needed. Subscription data comes from the shared
 * subscriptions provider through an observer that is attached in onStart and removed in onStop.
 * Campaign data comes from a PcmPaymentModuleManager that is created in onCreateView and disposed
 * in onDestroyView. Both sources write into StateMachine, which redraws the loading, error, list
 * and widget views from the latest value of each. The inner Adapter turns the same ListData into
 * item rows, or into a single loading or no-data placeholder row.
 */
package kz.garroro.mobile.modules.payments.main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager

import kz.garroro.mobile.R
import kz.garroro.mobile.common.region.view.RegionListDialog
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.FragmentResultCallback
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataObserver
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.pcm.pcmManagerWorkerThreadActor
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticPlacement
import kz.garroro.mobile.core.pcm.converter.model.PcmCampaignItem
import kz.garroro.mobile.core.pcm.converter.model.PcmCampaignType
import kz.garroro.mobile.core.pcm.view.model.PcmModuleViewData
import kz.garroro.mobile.core.pcm.view.widgets.PcmWidget
import kz.garroro.mobile.core.pcm.view.widgets.PcmWidgetDelegateImpl
import kz.garroro.mobile.databinding.ClientPaymentsFragmentBinding
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.modules.payments.common.analytics.model.PaymentsInnerSource
import kz.garroro.mobile.modules.payments.common.binding.ListErrorObj
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.main.model.HighlightSearchType
import kz.garroro.mobile.modules.payments.main.model.SubscriptionItem
import kz.garroro.mobile.modules.payments.pcm.PcmPaymentModuleManager
import kz.garroro.mobile.view.BindingRecyclerAdapter
import kz.garroro.mobile.view.widgets.SearchButton

class ClientPaymentsFragment : BaseFragment(), SubscriptionListAct {

    /**
     * Nullable, so every navigation call below uses a safe call and is skipped when no
     * PaymentMainFlow is found.
     */
    override val flow: PaymentMainFlow? by Flow.FlowDelegate(PaymentMainFlow::class.java)
    private lateinit var subscriptionsAdapter: Adapter
    /**
     * Kept in a field so that onStop removes the same instance onStart added; a new observer is
     * built on every start.
     */
    private var subscriptionObserver: ListDataObserver<SubscriptionItem>? = null
    private lateinit var binding: ClientPaymentsFragmentBinding
    private var pcmManager: PcmPaymentModuleManager? = null
    private val subscriptionAdapter = Adapter()

    /**
     * Holds the latest subscriptions and PCM data, so a change in either source redraws with both.
     */
    private var stateMachine = StateMachine()
    private lateinit var searchButton: SearchButton
    private lateinit var loadingView: LinearLayout
    private lateinit var errorView: LinearLayout
    private lateinit var retryButton: Button
    private lateinit var pcmWidget: PcmWidget

    /**
     * The only campaign item handed to the PCM manager.
     */
    private val pcmCampaignItems: List<PcmCampaignItem> = listOf(
        PcmCampaignItem(
            "150001",
            PcmCampaignType.PROMO,
            "paymentConfigs"
        )
    )
 
    /**
     * Lives on the fragment instance rather than the view, so widget state saved in onDestroyView
     * survives until the next onCreateView restores it.
     */
    private val widgetStateBundle = bundleOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = ClientPaymentsFragmentBinding.inflate(inflater, container, false)

        // Pull-to-refresh and the retry button both only ask the provider to refresh; the result
        // comes back through subscriptionObserver.
        binding.swipeLayout.setOnRefreshListener {
            paymentsUnit.mainController.subscriptionsProvider.refresh()
        }
        binding.swipeLayout.setColorSchemeResources(R.color.garroro_red)

        pcmWidget = binding.pcmWidgetLayout.apply {
            delegate = PcmWidgetDelegateImpl(actor, PcmAnalyticPlacement.MY_PAYMENTS)
        }

        // Both adapter fields end up pointing at the same Adapter instance; StateMachine feeds
        // data through subscriptionsAdapter.
        subscriptionsAdapter = subscriptionAdapter
        binding.subscriptions.adapter = subscriptionsAdapter
        binding.subscriptions.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.subscriptions.isNestedScrollingEnabled = false

        binding.newPayment.setOnClickListener {
            openCategoryTab()
        }

        errorView = binding.layoutError
        loadingView = binding.layoutLoading
        searchButton = binding.searchButton
        retryButton = binding.buttonRetry
        retryButton.setOnClickListener {
            paymentsUnit.mainController.subscriptionsProvider.refresh()
        }
        searchButton.setOnClickListener {
            flow?.onWillSearch(PaymentsInnerSource.PAYMENTS_FREQUENT.alias)
        }
 
        // The view-data callback runs on the fragment's actor and stores the data in StateMachine,
        // whose setter redraws; refresh() asks for campaign data right away.
        pcmManager = PcmPaymentModuleManager(pcmManagerWorkerThreadActor, pcmCampaignItems)?.apply {
            onViewDataChanged(actor) { data ->
                stateMachine.pcmData = data
            }

            refresh()
        }

        // The bundle is empty on the first view creation, so restore is only attempted after a
        // saved state exists.
        if (!widgetStateBundle.isEmpty) {
            pcmWidget.restoreState(widgetStateBundle)
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        subscriptionObserver = object : ListDataObserver<SubscriptionItem>(actor) {
            override fun onChanged(data: ListData<SubscriptionItem>) {
                stateMachine.subscriptions = data
                // The swipe spinner is on only for a reload over items already present; a first
                // load with an empty list relies on the loading layout instead.
                binding.swipeLayout.isRefreshing = data is ListData.Loading && data.items.isNotEmpty()
            }
        }

        paymentsUnit.mainController.subscriptionsProvider.subscriptions.addObserver(subscriptionObserver)

        // The flow's top fragment tells whether one of the two dialogs is already on screen, so
        // returning to this fragment does not push a duplicate.
        val lastFragment = flow?.flowManager?.last()
        val isRegionScreenShowed = lastFragment is RegionListDialog
        val isHighlightShowed = lastFragment is HighlightedSearchPopupDialog

        // If no region is chosen, the region dialog comes first, and its callback shows the
        // highlight guide afterwards; otherwise the guide is tried directly. For example, with a
        // region chosen and RegionListDialog on top, neither branch runs.
        when {
            !AppPreferences.isPaymentRegionSelected && !isRegionScreenShowed -> {
                pushDialogForResult(RegionListDialog(), RegionSelectCallback(actor))
            }
            !isRegionScreenShowed && !isHighlightShowed -> {
                showHighlightedSearchGuide()
            }
        }
    }

    override fun onStop() {
        super.onStop()

        // Paired with addObserver in onStart, so no subscription updates reach the views while the
        // fragment is stopped.
        paymentsUnit.mainController.subscriptionsProvider.subscriptions.removeObserver(subscriptionObserver)
    }

    override fun onResume() {
        super.onResume()

        baseActivity?.verifyFlagSecure()
    }

    override fun onDestroyView() {
        // Saved before super.onDestroyView while the widget still exists.
        pcmWidget.saveState(widgetStateBundle)
 
        super.onDestroyView()
        // Nulled after dispose so that the next onCreateView builds a fresh manager with a new
        // callback.
        pcmManager?.dispose()
        pcmManager = null
    }

    override fun onItemActionsMenu(item: SubscriptionItem) {
        flow?.onItemSubscriptionMenu(item)
    }

    override fun onItemSelected(item: SubscriptionItem) {
        flow?.onSubscriptionItemSelected(item)
    }

    /**
     * Does nothing unless the parent fragment implements CategoryTabOpener.
     */
    private fun openCategoryTab() {
        (parentFragment as? CategoryTabOpener)?.openCategoryTab()
    }

    private fun showHighlightedSearchGuide() {

        log.info("paymentsHighlightSearch: remote = ${RemoteConfig.getPaymentsHighlightSearchType()} ${flow?.landingPageIsNotShowed == true
                && RemoteConfig.getPaymentsHighlightSearchType() == HighlightSearchType.HIGHLIGHT
                && !AppPreferences.isPaymentSearchHighlightShowed}")

        // All three must hold: the flow reports the landing page as not shown (a missing flow
        // counts as false), remote config selects HIGHLIGHT, and the stored flag is not set.
        if (flow?.landingPageIsNotShowed == true
            && RemoteConfig.getPaymentsHighlightSearchType() == HighlightSearchType.HIGHLIGHT
            && !AppPreferences.isPaymentSearchHighlightShowed) {

            pushDialogForResult(HighlightedSearchPopupDialog())
        }
    }

    private inner class Adapter: BindingRecyclerAdapter() {

        /**
         * Starts as an empty Loading list, so the first layout pass shows the loading row.
         */
        private var data: ListData<SubscriptionItem> = ListData.Loading(emptyList())

        fun setData(data: ListData<SubscriptionItem>) {
            this.data = data
            notifyDataSetChanged()
        }

        // At least one row, used for the loading or empty placeholder
        override fun getItemCount(): Int {
            return maxOf(data.items.size, 1)
        }

        /**
         * The first element is the object bound to the row; for real items the second element
         * passes this fragment, as the SubscriptionListAct handling item taps and menus, while
         * placeholders pass null.
         */
        override fun bindingForPosition(position: Int): Pair<Any?, Any?> {
            if (data.items.isEmpty() && data is ListData.Loading) {
                return null to null
            } else if (data.items.isEmpty()) {
                // Fails loudly if the drawable cannot be resolved rather than binding a row
                // without an icon.
                val drawable = ContextCompat.getDrawable(App.context, R.drawable.ic_no_history)
                    ?: throw IllegalStateException("Context is null")
                val text = getString(R.string.payments_main_subscriptions_no_data)

                return ListErrorObj(drawable, text) to null
            } else {
                val obj = SubscriptionObj(
                        itemFor(position),
                        App.context.getString(R.string.default_badge_title)
                    )

                return obj to this@ClientPaymentsFragment
            }
        }

        /**
         * Must choose the same case as bindingForPosition: an empty Loading list gets the loading
         * row, any other empty list gets the no-data row, and otherwise each position is a
         * subscription row.
         */
        override fun layoutIdForPosition(position: Int): Int {
            return if (data.items.isEmpty() && data is ListData.Loading) {
                R.layout.payments_main_common_list_loading_item
            } else if (data.items.isEmpty()) {
                R.layout.payments_main_common_list_error_item
            } else {
                R.layout.payments_main_subscription_item
            }
        }

        /**
         * Returns null for an out-of-range position instead of throwing, and SubscriptionObj
         * receives that null.
         */
        private fun itemFor(position: Int): SubscriptionItem? {
            return if (data.items.isNotEmpty() && data.items.size > position && position >= 0) {
                data.items[position]
            } else {
                null
            }
        }
    }

    /**
     * Each setter stores its value and then redraws with it and the other stored value, so the
     * order in which the two sources arrive does not matter.
     */
    private inner class StateMachine {

        var pcmData: PcmModuleViewData? = null
            set(value) {
                field = value
                redraw(subscriptions, value)
            }

        var subscriptions: ListData<SubscriptionItem>? = null
            set(value) {
                field = value
                redraw(value, pcmData)
            }

        private fun redraw(subscriptions: ListData<SubscriptionItem>?, pcmData: PcmModuleViewData?) {
            // Before the first subscription update everything is hidden, even if PCM data already
            // arrived.
            if (subscriptions == null) {
                binding.newPayment.visibility = View.GONE
                binding.subscriptions.visibility = View.GONE
                binding.subscriptionsTitle.visibility = View.GONE
                pcmWidget.visibility = View.GONE
            } else if (subscriptions is ListData.Loading) {
                showLoading()
            } else if (subscriptions is ListData.Failed && subscriptions.items.isEmpty()) {
                showError(subscriptions.error)
            } else {
                showPcmData(pcmData)
                hideLoading()
                hideError()
                showSubscriptions(subscriptions)
            }
        }

        private fun showSubscriptions(subscription: ListData<SubscriptionItem>) {
            // The new-payment button and the title appear only for a non-empty list that is not
            // loading; an empty result shows only the list, which holds the no-data row.
            if (subscription.items.isNotEmpty() && subscription !is ListData.Loading) {
                binding.newPayment.visibility = View.VISIBLE
                binding.subscriptionsTitle.visibility = View.VISIBLE
            } else {
                binding.newPayment.visibility = View.GONE
                binding.subscriptionsTitle.visibility = View.GONE
            }

            subscriptionsAdapter.setData(subscription)
            binding.subscriptions.visibility = View.VISIBLE
        }

        private fun showPcmData(pcmData: PcmModuleViewData?) {
            if (pcmData == null) {
                pcmWidget.visibility = View.GONE
            } else {
                pcmWidget.visibility = View.VISIBLE
                pcmWidget.setData(pcmData)
            }
        }

        private fun showError(error: AsyncError? = null) {
            errorView.visibility = View.VISIBLE
            hideLoading()
            // Falls back to the generic load error text when there is no error or it has no title.
            binding.textError.text = error?.title ?: getString(R.string.payment_load_common_error)
            binding.newPayment.visibility = View.GONE
            binding.subscriptions.visibility = View.GONE
            binding.subscriptionsTitle.visibility = View.GONE
            pcmWidget.visibility = View.GONE
        }

        private fun hideError() {
            errorView.visibility = View.GONE
        }

        /**
         * Hides everything else but does not change the swipe spinner, which the observer sets
         * separately.
         */
        private fun showLoading() {
            loadingView.visibility = View.VISIBLE
            errorView.visibility = View.GONE
            binding.newPayment.visibility = View.GONE
            binding.subscriptions.visibility = View.GONE
            binding.subscriptionsTitle.visibility = View.GONE
            pcmWidget.visibility = View.GONE
        }

        private fun hideLoading() {
            loadingView.visibility = View.GONE
        }
    }

    /**
     * Receives the fragment as a callback argument and schedules the highlight guide on the actor
     * after the region dialog completes; when the fragment is null, nothing is shown.
     */
    class RegionSelectCallback(actor: Actor? = null) : FragmentResultCallback<ClientPaymentsFragment, Unit>(actor) {
        override fun onComplete(fragment: ClientPaymentsFragment?, result: Unit) {
            actor?.schedule {
                fragment?.showHighlightedSearchGuide()
            }
        }
   
    }
}
