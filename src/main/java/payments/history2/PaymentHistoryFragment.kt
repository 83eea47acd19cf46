/*
 * Shows the payment history list inside a PaymentMainFlow: HistoryViewModel supplies the data, and
 * buildItems turns it into HeaderAdapter rows, which are a filter row followed by either payments
 * or an empty placeholder. onCreateView inflates the layout, wires search, pull-to-refresh and
 * paging to the view model, and hands each non-null uiState value to a HistoryStateCollector.
 * Loads are forced on refresh, on retry, on a "paymentsHistoryUpdateForce" fragment result, and at
 * creation when "hasUncheckedPayments" is set. onResume records the last payment time and shows a
 * one-time search highlight overlay.
 */
package payments.history2

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.analytics.events3.AnalyticsEvent
import app.barcode.ui.PaymentsViewModelFactoryProvider
import app.barcode.ui.ScreenshotDialog
import app.base5.BaseFragment
import app.flow.base.FlowDelegate
import app.history2.HistoryItem
import app.list.ListError
import app.list.RetryListener
import kz.garroro.mobile.modules.payments.main.view.history.HistoryFilterItemAct as DateRangeItem // chosen: the fragment overrides onFilterClick(), which the filter row binding (PaymentsMainHistoryFilterBindingImpl) calls on this type; app.payments.history.DateRangeItem has only onDismiss
import app.payments.history.HistoryFilterArgs
import app.payments.history.HistoryItemArgs
import app.payments.history.HistoryListView
import app.ui.adapter.ExpandableAdapterItem
import app.ui.adapter.HeaderAdapter
import app.ui.adapter.LayoutAdapterItem
import app.ui.adapter.ObjectAdapterItem
import app.ui.adapter.AdapterItem
import app.ui.binding4.BaseStubBinding
import app.ui.binding4.SearchSwipeBindingBase
import app.util.date.PreferenceCache
import auth.AuthClearer as CallEventBase // the history component (PaymentsSdk.getComponent().getHistoryComponent()); it reads the chosen date range as getDateRange()
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import kz.garroro.mobile.payments.main.history.presentation.HistoryViewModel
import payments.PaymentsSdk
import app.ui.dialog.ViewUtils
import app.payments2.showDialog
import kz.garroro.mobile.modules.payments.main.model.PaymentStatus

/**
 * Receives filter clicks through DateRangeItem, row taps through HistoryListView and retry
 * requests through RetryListener; the adapter below has this fragment as its listener.
 */
class PaymentHistoryFragment : BaseFragment(), DateRangeItem, HistoryListView,
    RetryListener {

    /**
     * Resolved by FlowDelegate and nullable, so every navigation and logging call below is
     * null-safe and does nothing without a flow.
     */
    override val flow: PaymentMainFlow? by FlowDelegate(PaymentMainFlow::class.java)

    /**
     * Built over the SDK's history component, the same component buildItems reads the date range
     * from.
     */
    val viewModel: HistoryViewModel by viewModels(factoryProducer =
        PaymentsViewModelFactoryProvider(HistoryViewModelFactory(PaymentsSdk.getComponent().getHistoryComponent()), this)
    )

    private val adapter = HeaderAdapter(
        HistoryHeaderViewHolderFactory(),
        HistoryAdapterFactory(),
        HistoryFilterAdapterFactory()
    ).apply {
        listener = this@PaymentHistoryFragment
    }

    /**
     * Lazy because requireContext() only works once the fragment is attached.
     */
    val prefs: PreferenceCache by lazy {
        PreferenceCache(requireContext(), "kz.garroro.mobile.user")
    }

    /**
     * Null until onCreateView inflates the layout.
     */
    private var binding: SearchSwipeBindingBase? = null
    var refreshController: RefreshController? = null
    @JvmField
    var historyListener: UncheckedPaymentsListener? = null

    /**
     * Opens the filter screen and logs a PAGE/FILTER analytics event.
     */
    override fun onFilterClick() {
        flow?.showHistoryFilterFragment()
        flow?.logger?.onResult { AnalyticsEvent(EventCategory.PAGE, EventAction.FILTER) }
    }

    /**
     * The filter row always comes first, followed by either one empty-state row or one payment row
     * per item, so three items give four rows and an empty list gives two.
     */
    fun buildItems(items: List<HistoryItem>) = ArrayList<AdapterItem>().apply {
        val dateRange = (PaymentsSdk.getComponent().getHistoryComponent() as CallEventBase).getDateRange()
        addAll(listOf(
            LayoutAdapterItem(
                HistoryFilterArgs(
                    filter = dateRange,
                    title = null,
                    context = requireContext()
                )
            )
        ))
        if (items.isEmpty()) {
            // The empty text depends on the date range: null picks kz_list_history_empty, any
            // range picks kz_list_history_empty2.
            val emptyText = if ((PaymentsSdk.getComponent().getHistoryComponent() as CallEventBase).getDateRange() == null) {
                getString(R.string.kz_list_history_empty)
            } else {
                getString(R.string.kz_list_history_empty2)
            }
            addAll(listOf(
                ExpandableAdapterItem(
                    R.layout.kz_item_history_empty,
                    ListError(
                        context?.let { ContextCompat.getDrawable(it, R.drawable.kz_ic_empty_history) } ?: ColorDrawable(0),
                        emptyText
                    )
                )
            ))
        } else {
            // Each payment row is an ObjectAdapterItem with the kz_item_payment layout.
            addAll(items.map {
                ObjectAdapterItem(
                    R.layout.kz_item_payment,
                    HistoryItemArgs(item = it, context = requireContext())
                )
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, parent, savedInstanceState)
        // attachToParent is false because the fragment returns the root itself at the end.
        binding = DataBindingUtil.inflate(inflater, R.layout.kz_fragment_history, parent, false)
        binding?.run {
            searchButton?.setOnClickListener {
                flow?.showHistorySearchFragment()
            }
            recyclerView?.run {
                adapter = this@PaymentHistoryFragment.adapter
                // Pull-to-refresh forces a full reload rather than paging.
                enableRefresh {
                    viewModel.loadHistory(force = true)
                }
                // The threshold is read from the kz_history_loaded_items_threshold integer
                // resource; the listener requests the next page through loadHistoryMore.
                this.addScrollListener(context.resources.getInteger(R.integer.kz_history_loaded_items_threshold)) {
                    viewModel.loadHistoryMore()
                }
                setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            }
        }

        viewModel.uiState.collectIn(viewLifecycleOwner.lifecycleScope) {
            it?.let {
                it.collect(HistoryStateCollector(this))
            }
        }

        // The listener is registered on the activity's fragment manager, so other fragments of
        // that activity can force a reload by setting a result with this key; it is tied to the
        // view lifecycle and removed again in onDestroyView.
        activity?.supportFragmentManager?.setFragmentResultListener(
            "paymentsHistoryUpdateForce",
            viewLifecycleOwner
        ) { _, _ ->
            viewModel.loadHistory(force = true)
        }
        // The first load is forced only when the "hasUncheckedPayments" flag is true; otherwise it
        // is a normal load.
        viewModel.loadHistory(force = prefs.getBoolean("hasUncheckedPayments", false))
        return binding?.root
    }

    /**
     * Clears the key registered in onCreateView so that a later view does not stack a second
     * listener.
     */
    override fun onDestroyView() {
        activity?.supportFragmentManager?.clearFragmentResultListener(
            "paymentsHistoryUpdateForce"
        )
        super.onDestroyView()
    }

    /**
     * Tapping opens the receipt at receiptUrl, except for PERSISTENT_ERROR and WRITE_OFF entries,
     * which ignore the tap.
     */
    override fun onItemClick(item: HistoryItem) {
        when (item.paymentStatus) {
            PaymentStatus.PERSISTENT_ERROR,
            PaymentStatus.WRITE_OFF,
            -> { }
            else -> {
                flow?.showReceiptFragment(item.receiptUrl)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refreshController?.setRefreshing(refreshing = false)
        // Runs on every resume; note that putLong takes the value before the key
        // "paymentLastReceiptDate".
        val lastPaymentTime = viewModel.getLastPaymentTime()
        prefs.putLong(lastPaymentTime, "paymentLastReceiptDate")
        // show history highlight overlay only once
        if (!prefs.getBoolean("HISTORY_SEARCH_HIGHLIGHT", false)) {
            val anchor = binding?.frameContainer
            val dialog = ScreenshotDialog()
            val view = DataBindingUtil.inflate<BaseStubBinding>(
                LayoutInflater.from(requireContext()),
                R.layout.kz_layout_history_search_highlight,
                null,
                true
            ).root
            // Dismissing the overlay pops the last entry of the flow.
            dialog.onDismissCallback = {
                flow?.popLast()
            }
            dialog.anchorView = anchor
            dialog.contentView = view
            // The overlay sits 55 dp from the start edge and its content has 20 dp start and 31 dp
            // end margins (applyMargins), converted to pixels for this density.
            val marginStart = ViewUtils.dpToPx(55)
            dialog.backgroundLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMarginStart(marginStart)
                gravity = Gravity.START
            }
            ScreenshotDialog.applyMargins(dialog, ViewUtils.dpToPx(20), ViewUtils.dpToPx(31))
            // The dialog is shown inside a flow manager transaction, so nothing is shown when the
            // flow is null.
            flow?.flowManager?.executeTransaction { showDialog(dialog) }
            prefs.putBoolean("HISTORY_SEARCH_HIGHLIGHT", true)
        }
    }

    /**
     * A retry from the error row forces a full reload, the same as pull-to-refresh.
     */
    override fun onWillRetryLoadList() {
        viewModel.loadHistory(force = true)
    }
}
