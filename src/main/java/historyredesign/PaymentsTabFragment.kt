package historyredesign

import actions.model.ListState
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.barcode.HistoryGroupItem
import app.base5.BaseFragment
import app.flow.base.FlowDelegate
import app.history2.HistoryItem
import app.paging.PagedLoader
import kz.garroro.core.ui.design_system.core_components.cell.DsCellDefault
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import payments.PaymentsSdk
import servicesredesign.inflateTitledList

/**
 * The redesigned payments of one history group (PaymentMainFlow.showHistoryGroupDetailsFragment,
 * when the main redesign is on). It does the job of the older HistoryListFragment2:
 * - the group's title is in the nav bar;
 * - the group's payments come from the payments component's loader (accountManager.createLoader),
 *   and the next page loads when the list reaches its end;
 * - a tap opens the payment's receipt, except for the statuses whose ordinal is 0 or 2, which the
 *   older screen does not open either.
 */
class PaymentsTabFragment : BaseFragment() {

    private val args: HistoryGroupItem by lazy { getArgs<HistoryGroupItem>() }

    private val flowDelegate = FlowDelegate(PaymentMainFlow::class.java)

    override val flow: PaymentMainFlow?
        get() = flowDelegate.delegate(this) as PaymentMainFlow?

    override val title: String?
        get() = args.title

    private var loader: PagedLoader? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val (root, list) = inflateTitledList(inflater, container, args.title)
        val adapter = PaymentsAdapter { item ->
            val ordinal = item.paymentStatus.ordinal
            if (ordinal != 0 && ordinal != 2) {
                flow?.showReceiptFragment(item.receiptUrl)
            }
        }
        list.adapter = adapter

        // A new loader per view, as in the older screen; it starts loading its first page itself.
        val pager = PaymentsSdk.getComponent().accountManager.createLoader(args.id)
        loader = pager
        pager.stateFlow.addListener(actor) { state ->
            adapter.items = (state as ListState<*>).items.filterIsInstance<HistoryItem>()
            adapter.notifyDataSetChanged()
        }
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!recyclerView.canScrollVertically(1)) loader?.loadNextPage()
            }
        })
        return root
    }

    /** One design-system cell per payment: its title, description and amount. */
    private class PaymentsAdapter(
        private val onClick: (HistoryItem) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var items: List<HistoryItem> = emptyList()

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val cell = DsCellDefault(parent.context)
            cell.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return object : RecyclerView.ViewHolder(cell) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val cell = holder.itemView as DsCellDefault
            cell.setMainText(item.title)
            cell.setSubtitleText(item.description)
            cell.setEndText(item.displayAmount)
            cell.setOnClickListener { onClick(item) }
        }
    }
}
