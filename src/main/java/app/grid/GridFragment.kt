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
import kz.garroro.core.ui.design_system.core_components.grid.view.CategoryCardGridManager
import kz.garroro.mobile.R
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import servicesredesign.PaymentMainFragmentUi
import servicesredesign.inflateTitledList

/**
 * A titled list of service items laid out as a grid (app.flow.callbacks.ItemListRoute with
 * useGridLayout): the title in the nav bar and the items in columns of the payments icons' span
 * count, in the list screen's cells (servicesredesign.PaymentMainFragmentUi); a tap hands the item to the
 * flow, as there.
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
        list.adapter = PaymentMainFragmentUi.ServicesAdapter(args.items as List<ServiceItem>) { item ->
            val key = BackTargetKey.fromValue(flow?.targetAnalyticData?.innerSource) ?: BackTargetKey.PAYMENTS_CATEGORY
            flow?.onItemSelected(item, key)
        }
        return root
    }
}
