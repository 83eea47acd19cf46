/*
 * Shows a payment category's service items in a list and passes user choices to the
 * PaymentMainFlow that FlowDelegate finds. One lazily resolved CategoryGroup supplies both the
 * title and the items, and the list leaves out ALL_CATEGORIES entries. The fragment adds itself as
 * a listener on the payment region store in onCreate and removes itself in onDestroy. It shows the
 * region picker in onStart and hides it in onStop. Item taps and search both go to the flow with a
 * back target key taken from analytics.
 */
package app.payment.util2

import app.fragment3.ExecuteScope
import fragments.findParentHostFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base5.BaseFragment
import app.barcode.ServiceItem
import app.barcode.ServiceType
import app.call.status.UiHelpers
import app.dispatch6.SwitchCallable
import app.flow.base.FlowDelegate
import app.platform2.Region
import app.session.ResultListener
import app.startup3.AppBootstrap
import binding.PaymentMainBinding
import kz.garroro.mobile.core_common.view.widgets.SearchButton
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import app.navigation.BackTargetKey
import payment2.PaymentRegionStore
import payments.FeatureSource
import payments.PaymentsSdk
import payments.analytics.PaymentsViewedExperimentEvent
import transfers.ui.MultiTypeAdapter

class PaymentMainFragment : BaseFragment(), SessionController, Dismissable, ResultListener {
    private lateinit var adapter: MultiTypeAdapter
    private lateinit var binding: PaymentMainBinding
    /**
     * Resolved on first use, so the title and the items come from the same instance; the cast
     * throws ClassCastException if the result is not a CategoryGroup.
     */
    private val categoryGroup by lazy { SwitchCallable(this, 24)() as CategoryGroup }

    private val flowDelegate = FlowDelegate(PaymentMainFlow::class.java)

    /**
     * The delegate is asked again on every read, so this can be null; every caller uses safe calls
     * and does nothing when no flow is found.
     */
    override val flow: PaymentMainFlow?
        get() = flowDelegate.delegate(this) as PaymentMainFlow?

    override var title: String? = null

    override fun attach(item: ServiceItem) {
        // When fromValue yields null, the key falls back to PAYMENTS_CATEGORY; dismiss derives its
        // key the same way.
        val key = BackTargetKey.fromValue(flow?.targetAnalyticData?.innerSource) ?: BackTargetKey.PAYMENTS_CATEGORY
        flow?.onItemSelected(item, key)
    }

    override fun isRegistered(regionId: String): Boolean {
        // Only 6298 is gated by the PaymentsSingleDeduction experiment.
        if (regionId != "6298") return true
        // If there is no experiments list, or no entry named PaymentsSingleDeduction, the region
        // counts as not registered.
        val experiment = FeatureSource.experiments
            ?.firstOrNull { it.name == "PaymentsSingleDeduction" }
            ?: return false
        // The parent's text picks the outcome: "test" enables, "control" disables, and any other
        // or null text enables without logging an event.
        val (group, enabled) = when (experiment.parent?.text) {
            "test" -> "test" to true
            "control" -> "control" to false
            else -> null to true
        }
        if (group != null) {
            flow?.logger?.onResult(PaymentsViewedExperimentEvent(group))
        }
        return enabled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = categoryGroup.title
        (PaymentsSdk.getComponent().paymentRegionStore as PaymentRegionStore).addListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = PaymentMainBinding.inflate(inflater, container)
        binding.searchButton.setOnClickListener(ClickDispatcher(this, 0))
        adapter = MultiTypeAdapter(
            this,
            categoryGroup.items?.filter { it.type != ServiceType.ALL_CATEGORIES } ?: emptyList<ServiceItem>()
        )
        // Pull-to-refresh is switched off for this list.
        binding.refreshLayout.isEnabled = false
        binding.list.adapter = adapter
        binding.list.layoutManager = LinearLayoutManager(context)
        return binding.root
    }

    override fun onDestroy() {
        (PaymentsSdk.getComponent().paymentRegionStore as PaymentRegionStore).removeListener(this)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        flow?.showRegionPicker(this.findParentHostFragment())
    }

    override fun onStop() {
        super.onStop()
        flow?.hideRegionPicker(this.findParentHostFragment())
    }

    override fun onSelected(region: Region) {
        flow?.flowManager?.executeTransaction(JsonModelParser(1) as ExecuteScope.() -> Unit)
    }

    override fun dismiss() {
        val key = BackTargetKey.fromValue(flow?.targetAnalyticData?.innerSource) ?: BackTargetKey.PAYMENTS_CATEGORY
        // Only entries with non-null values reach the search screen.
        flow?.showSearchFragment(key, categoryAnalytics = categoryGroup.categoryAnalytics.filterValues { it != null } as Map<String, String>)
    }

    companion object {
        @JvmField
        val factory = AppBootstrap(21)
    }
}
