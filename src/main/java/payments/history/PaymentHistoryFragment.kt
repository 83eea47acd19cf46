/*
 * Shows the payment history list and connects pull-to-refresh, search and incomplete-history
 * clicks, endless scrolling and a forced-update fragment result to the history view model. Values
 * from the view model's uiState reach the screen through an ActionDispatcher that holds the
 * binding and this fragment. The fragment's preferences hold the "hasUncheckedPayments" flag and
 * the "paymentLastReceiptDate" mark, which HistoryUiUpdateCoroutine writes and onResume refreshes.
 */
package payments.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.base5.BaseFragment
import app.core.flow.collectWhenStarted
import app.flow.base.FlowDelegate
import app.parcel6.IconStyle
import app.ui.actions.ActionDispatcher
import app.ui.list.EndlessScrollListener
import app.util.date.PreferenceCache
import kz.garroro.mobile.payments.R
import kz.garroro.mobile.payments.databinding.FragmentPaymentsHistoryRedesignBinding
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import kz.garroro.mobile.payments.main_redesign.history_redesign.presentation.viewmodels.main.HistoryRedesignViewModel
import payments.history2.ConfirmationSheet
import ui.sections.SectionListAdapter

class PaymentHistoryFragment() : BaseFragment() {
    private val flowProvider = FlowDelegate(PaymentMainFlow::class.java)
    override val flow: PaymentMainFlow
        get() = flowProvider.delegate(this) as PaymentMainFlow

    /**
     * Both are built on first access by HistorySupplier kinds 0 and 1. The preferences use
     * requireContext, so the fragment must be attached when they are first read.
     */
    val adapter by lazy(HistorySupplier(this, 0))
    val preferences by lazy(HistorySupplier(this, 1))
    private var binding: FragmentPaymentsHistoryRedesignBinding? = null
    internal val viewModel: HistoryRedesignViewModel by viewModels(factoryProducer = HistoryViewModelFactoryProducer())
    var confirmationSheet: ConfirmationSheet? = null

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val it = FragmentPaymentsHistoryRedesignBinding.inflate(inflater, container, false)
        binding = it
        it.pullRefresh.setOnRefreshListener(HistoryRefreshListener(this))
        it.searchBar.setHintText(getString(R.string.payment_history_item_search_placeholder))
        it.searchBar.setOnClickListener(HistoryClickListener(this, 1))
        it.incompleteHistoryCell.setIcon(R.drawable.ic_garroro_blocks_payment)
        it.incompleteHistoryCell.setIconStyle(IconStyle.CELL_RED)
        it.incompleteHistoryCell.setMainText(it.incompleteHistoryCell.getResources().getString(R.string.payments_redesign_history_incomplete_title))
        it.incompleteHistoryCell.setOnClickListener(HistoryClickListener(this, 0))
        // Orientation 1 is vertical, and the layout is not reversed.
        val layoutManager = LinearLayoutManager(requireContext(), 1, false)
        it.recyclerView.setLayoutManager(layoutManager)
        it.recyclerView.setAdapter(adapter as SectionListAdapter)
        val integer = it.recyclerView.getContext().getResources().getInteger(R.integer.default_lazy_load_prefetch_count)
        val supplier = HistorySupplier(this, 2)
        // The listener receives the prefetch count from resources and calls the kind 2 supplier,
        // which runs loadHistoryMore.
        it.recyclerView.addOnScrollListener(EndlessScrollListener(layoutManager, integer, supplier::invoke, null))
        collectWhenStarted(viewModel.uiState, Lifecycle.State.CREATED, ActionDispatcher(20, it, this)::invoke)
        val activity = getActivity()
        if (activity != null) {
            // The listener is bound to the view lifecycle owner and cleared by key in
            // onDestroyView, so a result posted under this key forces a reload only while the view
            // exists.
            activity.getSupportFragmentManager().setFragmentResultListener("paymentsHistoryRedesignFragment#updateForce", getViewLifecycleOwner(), HistoryRefreshListener(this))
        }
        // The first load is forced only when the last update left a payment still processing. With
        // no stored flag, the default is false.
        viewModel.loadHistory((preferences as PreferenceCache).getBoolean("hasUncheckedPayments", false))
        return binding?.getRoot()
    }

    public override fun onDestroyView() {
        val activity = getActivity()
        if (activity != null) {
            activity.getSupportFragmentManager().clearFragmentResultListener("paymentsHistoryRedesignFragment#updateForce")
        }
        super.onDestroyView()
    }

    /**
     * Returning to the screen counts as seeing the latest payments: the sheet's refresh flag is
     * cleared and the last payment time becomes the stored mark, matching the resumed branch of
     * HistoryUiUpdateCoroutine.
     */
    public override fun onResume() {
        super.onResume()
        val confirmationSheet3 = confirmationSheet
        if (confirmationSheet3 != null) {
            confirmationSheet3.setNeedsRefresh(false)
        }
        val lastPaymentTime = viewModel.getLastPaymentTime()
        (preferences as PreferenceCache).putLong(lastPaymentTime, "paymentLastReceiptDate")
    }
}
