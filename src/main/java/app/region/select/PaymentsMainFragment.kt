/*
 * Builds the payments main screen: a ViewPager2 of three pages from PaymentsTabsAdapter, linked to
 * a segmented tab control, and a navigation bar whose right side shows a region name. The starting
 * tab comes from the ACCOUNT_TYPE argument; onCreate and onCreateView read it, and
 * onSaveInstanceState writes targetTab back into it. While the fragment is started it is
 * registered on the region store, and onSelected rewrites the bar's right content; tapping that
 * content asks the flow to show region selection. The history page reports through
 * setNeedsRefresh, which records the flag and puts a custom header view on the third tab or
 * removes it.
 */
package app.region.select

import fragments.findParentHostFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.account2.AccountType
import app.account2.TabConfigurator
import app.base5.BaseFragment
import app.binding.ConstraintBinding
import app.component.AppComponentHolder
import app.flow.base.FlowDelegate
import com.google.android.material.tabs.TabLayoutMediator as SegmentedControlMediator
import app.model2.Icon2
import app.model2.NavBar2UiModel
import app.model2.Action2 as ShareTarget
import app.model2.TextOnly
import app.navigation5.CallbackDispatcher
import app.payments.history2.HistoryAwareListener
import app.payments.main_redesign.databinding.PaymentsMainBinding
import app.platform2.Region
import app.payments2.TransferHelpers
import app.session.ResultListener
import app.ui.widgets.TabSwitchListener
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import payments.history2.ConfirmationSheet

class PaymentsMainFragment : BaseFragment(), HistoryAwareListener, ResultListener, ConfirmationSheet {

    private var binding: PaymentsMainBinding? = null
    private var headerBinding: ConstraintBinding? = null

    /**
     * flow is resolved through flowDelegate on every access and may be null, so each use below
     * goes through ?.
     */
    private val flowDelegate = FlowDelegate(PaymentMainFlow::class.java)

    override val flow: PaymentMainFlow?
        get() = flowDelegate.delegate(this) as PaymentMainFlow?

    @JvmField var targetTab: AccountType = AccountType.SUBSCRIPTION

    /** The history tab's new-receipt mark (PaymentsTabsAdapter hands this screen to the history as its confirmation sheet). */
    private var historyRefreshPending = false

    override val needsRefresh: Boolean
        get() = historyRefreshPending

    // Shows or hides the history tab's header view, as the twin account2.PaymentMainFragment's
    // setNewReceiptAvailable does for PaymentsStateHandler (nothing else calls updateSegmentLayout).
    override fun setNeedsRefresh(needsRefresh: Boolean) {
        historyRefreshPending = needsRefresh
        updateSegmentLayout(needsRefresh)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // targetTab keeps its SUBSCRIPTION default when there are no arguments or no stored tag.
        arguments?.getString(ACCOUNT_TYPE)?.let { tag ->
            targetTab = AccountType.fromTag(tag)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Paired with onChildViewDestroyed in onDestroyView, so the host fragment hears about both
        // ends of this view's life.
        this.findParentHostFragment()?.onChildViewCreated()

        val root = inflater.inflate(R.layout.payments_main, container, false)
        binding = PaymentsMainBinding.bind(root)

        val layoutInflater = LayoutInflater.from(context)
        // Inflated against container but not attached. headerBinding holds it, and only
        // updateSegmentLayout places it into the third tab.
        val headerRoot = layoutInflater.inflate(R.layout._widget_navigation_bar_ktx, container, false)
        headerBinding = ConstraintBinding.bind(headerRoot)

        // This local shadows the property and reads the argument again; unlike onCreate, a missing
        // tag reaches fromTag as null. The property is left as onCreate set it.
        val targetTab = AccountType.fromTag(arguments?.getString(ACCOUNT_TYPE))

        binding?.apply {
            val adapter = PaymentsTabsAdapter(this@PaymentsMainFragment)
            // Passing false starts the third page as the classic PaymentHistoryFragment, the only
            // class that receives this screen as its confirmationSheet.
            adapter.setHistoryTabEnabled(false)
            pager.adapter = adapter
            // With three pages, a limit of 2 covers every other page from any current page, so all
            // three stay created once laid out.
            pager.offscreenPageLimit = 2
            // false skips the smooth scroll and jumps straight to the saved tab.
            pager.setCurrentItem(targetTab.pageIndex, false)
            val tabConfigurator = TabConfigurator(
                2,
                resources.getStringArray(R.array.transfers_tab_titles)
            )
            SegmentedControlMediator(control, pager, tabConfigurator).attach()
        }

        binding?.apply {
            val startIcon = Icon2(iconDrawableResId = R.drawable.ic_x_close_m)
            val iconSwitcher = TextOnly(resources.getString(R.string.ds_finance_share_title), null)
            val rightContent = ShareTarget(
                AppComponentHolder.get().regionStore.currentRegion().regionName ?: CITY_ALMATY
            )
            bar.data = NavBar2UiModel(
                leftContent = startIcon,
                centerContent = iconSwitcher,
                rightContent = rightContent
            )
            bar.setOnLeftContentClickListener { activity?.onBackPressed() }
            bar.setIconLeftIconContentDescription(getString(R.string.cd_close_icon))
            bar.setOnRightContentFirstClickListener { flow?.showRegionSelection() }
        }

        binding?.apply {
            // The bar shows the region selected now; later selections reach onSelected while started.
            val observable = AppComponentHolder.get().regionStore
            // The name is set again from regionStore.item, without the CITY_ALMATY fallback, and
            // replaces the text set above.
            observable.item.let { region: Region ->
                bar.data = bar.data.copy(rightContent = ShareTarget(region.regionName))
            }
            control.addOnTabSelectedListener(TabSwitchListener(this@PaymentsMainFragment, 6))
        }

        // The receipt URL argument is used only on a fresh creation. When saved state exists, the
        // receipt screen is not opened again.
        savedInstanceState ?: arguments?.let { bundle ->
            bundle.getString(KEY_RECEIPT_URL)?.let { url ->
                flow?.showReceiptFragment(url)
            }
        }

        return binding?.root
    }

    override fun onDestroyView() {
        this.findParentHostFragment()?.onChildViewDestroyed()
        // Clearing binding makes onSelected and updateSegmentLayout do nothing until the next
        // onCreateView; headerBinding is kept.
        binding = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The tab is stored in the arguments bundle rather than in outState, so it comes back
        // through arguments on recreation.
        arguments?.putString(ACCOUNT_TYPE, targetTab.tag)
    }

    override fun onStart() {
        super.onStart()
        // Mirrored in onStop, so region changes are applied only while the fragment is started.
        AppComponentHolder.get().regionStore.addListener(this)
    }

    override fun onStop() {
        AppComponentHolder.get().regionStore.removeListener(this)
        super.onStop()
    }

    override fun onSelected(region: Region) {
        binding?.bar?.let { it.data = it.data.copy(rightContent = ShareTarget(region.regionName)) }
    }

    // Shows the header view over the third segment, or removes it
    override fun updateSegmentLayout(isRegionSelected: Boolean) {
        // Returns early when the view is gone or the control has fewer than three tabs.
        val binding = this.binding ?: return
        val tab = binding.control.getTabAt(2) ?: return
        // setCustomView also refreshes the tab's view (the inlined update of the made-up form).
        tab.setCustomView(if (isRegionSelected) headerBinding?.root else null)
    }

    companion object {
        private const val BUNDLE_KEY_PREFIX = "kz.garroro.mobile.payments.main_redesign.PaymentsMainFragment#"
        const val ACCOUNT_TYPE = BUNDLE_KEY_PREFIX + "targetTab"
        const val KEY_RECEIPT_URL = BUNDLE_KEY_PREFIX + "receiptUrl"
        const val CITY_ALMATY = "Алматы"
    }
}
