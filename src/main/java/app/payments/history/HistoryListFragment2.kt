/*
 * Shows one history group as a swipe-to-refresh list that loads page by page. onCreate takes the
 * title from the lazily read group args. onCreateView creates a loader for the group's id and
 * wires refresh and load-more to HistoryProviderAction types 1 and 2, which call back into that
 * loader. Each loader update feeds both the adapter and the recycler. The subscription is kept in
 * a list and disposed in onDestroyView.
 */
package app.payments.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.barcode.HistoryGroupItem
import app.base5.BaseFragment
import app.card.CallbackList
import app.flow.base.FlowDelegate
import app.history2.HistoryItem
import app.list.RetryListener
import app.paging.PagedLoader
import app.parcel.factory.PaymentListAdapter
import kz.garroro.mobile.core_common.view.layouts.SwipeRecycler
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import payments.PaymentsSdk

class HistoryListFragment2 : BaseFragment(), PaymentItem, AccountState, RetryListener {

    override var title: String? = null

    lateinit var provider: PagedLoader

    private val argsLazy = lazy(HistoryProviderAction(this, 0))
    private val disposables = CallbackList()
    private val flowDelegate = FlowDelegate(PaymentMainFlow::class.java)

    val args: HistoryGroupItem
        get() = argsLazy.value as HistoryGroupItem

    override val flow: PaymentMainFlow?
        get() = flowDelegate.delegate(this) as PaymentMainFlow?


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reading args here makes the lazy value resolve before the view is built.
        title = args.title
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val adapter = PaymentListAdapter(this)

        val context = requireContext()
        val recycler = SwipeRecycler(context)

        recycler.adapter = adapter

        recycler.setOnRefreshListener(HistoryProviderAction(this, 1))
        // Passes the threshold from the history_load_more_threshold resource together with the
        // action that loads the next page.
        recycler.setOnLoadMoreListener(
                recycler.resources.getInteger(R.integer.history_load_more_threshold),
                HistoryProviderAction(this, 2)
        )

        recycler.setBackgroundColor(ContextCompat.getColor(recycler.context, R.color.white))

        // A new loader is created for each view. It must be assigned before refresh or load-more
        // can fire, because both read provider.
        provider = PaymentsSdk.getComponent().accountManager.createLoader(args.id)

        val actor = actor
        // Each update replaces the data in both the adapter and the recycler, and is delivered
        // through this fragment's actor.
        val subscription = provider.updates.subscribe(actor) {
            adapter.data = it
            recycler.data = it
        }
        disposables.items.add(subscription)
        return recycler
    }

    override fun onDestroyView() {
        // Each dispose action runs once and is then cleared, so a later pass over the same list
        // skips it.
        for (subscription in disposables.items) {
            if (subscription != null) {
                subscription.disposeAction?.invoke()
                subscription.disposeAction = null
            }
        }
        super.onDestroyView()
    }

    override fun onItemClick(item: HistoryItem) {
        val ordinal = item.paymentStatus.ordinal
        // Payment status ordinals 0 and 2 open nothing. Any other status shows the receipt.
        if (ordinal != 0 && ordinal != 2) {
            flow?.showReceiptFragment(item.receiptUrl)
        }
    }

    override fun onWillRetryLoadList() {
        if (PaymentsSdk.getComponent().accountManager.lastFilter != null) {
            PaymentsSdk.getComponent().accountManager.createLoader(args.id)
        }
    }

    override fun onFilterRequested() {
        flow?.popLast()
        flow?.showHistoryFilterFragment()
    }

    companion object
}
