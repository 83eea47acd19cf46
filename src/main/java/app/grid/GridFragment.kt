package app.grid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.barcode.ServiceItem
import app.base5.BaseFragment
import app.flow.base.FlowDelegate
import app.navigation.BackTargetKey
import kz.garroro.core.ui.design_system.core_components.cell.DsCellDefault
import kz.garroro.core.ui.design_system.core_components.grid.view.CategoryCardGridManager
import kz.garroro.mobile.R
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import servicesredesign.inflateTitledList

/**
 * A titled list of service items laid out as a grid (app.flow.callbacks.ItemListRoute with
 * useGridLayout): the title in the nav bar and the items in columns of the payments icons' span
 * count. A tap hands the item to the flow, as the list screen (servicesredesign.PaymentMainFragmentUi)
 * does.
 */
class GridFragment : BaseFragment() {

    private val args: GridFragmentArgs by lazy { getArgs<GridFragmentArgs>() }

    private val flowDelegate = FlowDelegate(PaymentMainFlow::class.java)

    override val flow: PaymentMainFlow?
        get() = flowDelegate.delegate(this) as PaymentMainFlow?

    override val title: String?
        get() = args.title

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val (root, list) = inflateTitledList(inflater, container, args.title)
        // Chosen: the payments icons' span count (HistorySearchFragment2 reads it); CategoryFragment's GridUtils.spanCount stands nowhere.
        list.layoutManager = CategoryCardGridManager(requireContext(), resources.getInteger(R.integer.payments_icons_span_count), RecyclerView.VERTICAL)
        @Suppress("UNCHECKED_CAST")
        list.adapter = ItemsAdapter(args.items as List<ServiceItem>) { item ->
            val key = BackTargetKey.fromValue(flow?.targetAnalyticData?.innerSource) ?: BackTargetKey.PAYMENTS_CATEGORY
            flow?.onItemSelected(item, key)
        }
        return root
    }

    /** One design-system cell per item: its title and description. */
    private class ItemsAdapter(
        private val items: List<ServiceItem>,
        private val onClick: (ServiceItem) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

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
            cell.setSubtitleText(item.description.orEmpty())
            cell.isEnabled = item.isEnabled
            cell.setOnClickListener { onClick(item) }
        }
    }
}
