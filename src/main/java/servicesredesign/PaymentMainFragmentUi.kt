package servicesredesign

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.barcode.ServiceItem
import app.barcode.ServiceType
import app.base5.BaseFragment
import app.flow.base.FlowDelegate
import app.model2.Icon2
import app.model2.NavBar2UiModel
import app.model2.TextOnly
import app.navigation.BackTargetKey
import kotlinx.parcelize.Parcelize
import kz.garroro.core.ui.design_system.core_components.cell.DsCellDefault
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar2
import kz.garroro.mobile.R
import kz.garroro.mobile.payments.flow.PaymentMainFlow

/**
 * The redesigned screen of one payments category (PaymentMainFlow.showServiceItemFragment, when the
 * main redesign is on): the category's title in the nav bar and its service items as cells. A tap
 * hands the item to the flow, as the older category screen (app.payment.util2.PaymentMainFragment)
 * does.
 */
class PaymentMainFragmentUi : BaseFragment() {

    /** The category: its title, its items and the analytics of the category tap. */
    @Parcelize
    data class Args(
        val title: String,
        val items: List<ServiceItem>,
        val categoryAnalytics: Map<String, String>
    ) : Parcelable

    private val args: Args by lazy { getArgs<Args>() }

    private val flowDelegate = FlowDelegate(PaymentMainFlow::class.java)

    override val flow: PaymentMainFlow?
        get() = flowDelegate.delegate(this) as PaymentMainFlow?

    override val title: String?
        get() = args.title

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val (root, list) = inflateTitledList(inflater, container, args.title)
        // ALL_CATEGORIES entries are dropped, as on the older category screen.
        list.adapter = ServicesAdapter(args.items.filter { it.type != ServiceType.ALL_CATEGORIES }) { item ->
            val key = BackTargetKey.fromValue(flow?.targetAnalyticData?.innerSource) ?: BackTargetKey.PAYMENTS_CATEGORY
            flow?.onItemSelected(item, key)
        }
        return root
    }

    /** One design-system cell per service item: its title and description. */
    internal class ServicesAdapter(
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
            cell.setHasChevron(item.type == ServiceType.COMPOSE_ITEM)
            cell.isEnabled = item.isEnabled
            cell.setOnClickListener { onClick(item) }
        }
    }
}

/**
 * The redesigned payments list screens' view (layout payments_services_redesign_fragment): the nav bar
 * with [title] and a back arrow that goes back, over the list, laid out as a column. The category screen
 * here and the history group screen (historyredesign.PaymentsTabFragment) show it.
 */
fun Fragment.inflateTitledList(inflater: LayoutInflater, container: ViewGroup?, title: String?): Pair<View, RecyclerView> {
    val root = inflater.inflate(R.layout.payments_services_redesign_fragment, container, false)
    val navBar = root.findViewById<DsNavBar2>(R.id.nav_bar)
    navBar.data = NavBar2UiModel(
        leftContent = Icon2(
            iconDrawableResId = R.drawable.ic_nav_bar_left_icon,
            iconContentDescription = getString(R.string.nav_bar_left_icon_desc)
        ),
        centerContent = TextOnly(title, null)
    )
    navBar.onLeftContentClickListener = { requireActivity().onBackPressedDispatcher.onBackPressed() }
    val list = root.findViewById<RecyclerView>(R.id.services_list)
    list.layoutManager = LinearLayoutManager(context)
    return root to list
}
