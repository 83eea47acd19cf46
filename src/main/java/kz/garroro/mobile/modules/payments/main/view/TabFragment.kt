/*
 * Shows the payments screen as a ViewPager2 whose pages depend on whether the user is authorized.
 * Authorized users get three tabs: categories, client payments, and either a plain or a grouped
 * history list. Anonymous users get a single page. onCreateView inflates a TabLayout into the
 * activity header, binds it to the pager with TabLayoutMediator, and registers a history-provider
 * listener that adds or removes a dot on the third tab. The selected tab is written to the flow on
 * every selection and in onDestroyView, and onResume restores it before revealing the hidden tab
 * bar and pager.
 */
package kz.garroro.mobile.modules.payments.main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kz.garroro.mobile.R
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.databinding.PaymentsMainHistoryTabWithDotBinding
import kz.garroro.mobile.databinding.PaymentsMainTabFragmentBinding
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.modules.payments.common.analytics.event.HistoryTabSelectedEvent
import kz.garroro.mobile.modules.payments.common.analytics.event.MyPaymentsTabSelectedEvent
import kz.garroro.mobile.modules.payments.common.analytics.event.PaymentCategoryEvent
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsLogger
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.main.action.HistoryOpenBillAction
import kz.garroro.mobile.modules.payments.main.controller.HistoryProvider
import kz.garroro.mobile.modules.payments.main.view.history.HistoryGroupsListFragment
import kz.garroro.mobile.modules.payments.main.view.history.HistoryListFragment
import kz.garroro.mobile.modules.payments.main.view.services.CategoryListFragment
import kz.garroro.mobile.view.widgets.AlertPopup

class TabFragment : BaseFragment(), CategoryTabOpener {

    private var binding: PaymentsMainTabFragmentBinding? = null
    private var tabLayout: TabLayout? = null

    /**
     * Set to true only in the anonymous branch of onCreateView and false in the authorized one;
     * nothing in this class reads it.
     */
    var isShowedAnonym = false

    /**
     * May be null, so every use goes through a safe call; onResume falls back to tab 1 when it is
     * missing.
     */
    override val flow: PaymentMainFlow? by Flow.FlowDelegate(PaymentMainFlow::class.java)

    override val title: String get() = getString(R.string.payments)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onCreateOptionsMenu is called and can add the change-user item for
        // anonymous users.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The view is inflated without being attached, then added to the activity header.
        // onDestroyView must remove it, otherwise each view recreation would leave another tab bar
        // in the header.
        tabLayout = (LayoutInflater.from(context).inflate(R.layout.base_tab_layout, container, false) as TabLayout).also {
            baseActivity?.headerView?.addView(it)
        }

        binding = PaymentsMainTabFragmentBinding.inflate(inflater, container, false)

        val tabNames: Array<String>
        val fragments =
            if (userUnit.userController.authorized) {
                // The tab bar is hidden and the pager made invisible (keeping its layout space).
                // onResume first jumps to the stored tab without animation and only then shows
                // both.
                tabLayout?.isVisible = false
                binding?.pager?.isInvisible = true
                tabNames = App.context.resources.getStringArray(R.array.payments_main_tabs_authorized)
                val firstHistory = paymentsUnit.mainController.historyFilter
                // A null historyFilter selects the flat history list, any other value the grouped
                // one. Either way there are three pages, matching the three names the mediator
                // indexes by position.
                val fragments = if (firstHistory == null) {
                    listOf(
                        CategoryListFragment::class.java,
                        ClientPaymentsFragment::class.java,
                        HistoryListFragment::class.java
                    )
                } else {
                    listOf(
                        CategoryListFragment::class.java,
                        ClientPaymentsFragment::class.java,
                        HistoryGroupsListFragment::class.java
                    )
                }
                isShowedAnonym = false
                fragments
            } else {
                tabNames = App.context.resources.getStringArray(R.array.payments_main_tabs_anonym)
                val fragments = listOf(
                    AnonymMainFragment::class.java
                )
                // onResume only acts for authorized users, so in this branch the tab bar stays
                // hidden.
                tabLayout?.isVisible = false
                isShowedAnonym = true
                fragments
            }
        val adapter = Adapter(fragments)
        // Keeps every page alive off screen, for example a limit of 3 in the authorized case, so
        // switching tabs never recreates a page.
        binding?.pager?.offscreenPageLimit = adapter.itemCount
        binding?.pager?.adapter = adapter
        // The mediator is attached only when both views exist. Each tab's text is taken from
        // tabNames at the same position as its page.
        checkNotNull(tabLayout, binding?.pager)?.let { (tabLayout, pager) ->
            TabLayoutMediator(tabLayout, pager) { tab: TabLayout.Tab, position: Int ->
                tab.text = tabNames[position]
            }.attach()
        }

        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    this@TabFragment.onTabSelected(it.position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // Tab index 2 is the history tab. With the single anonymous page getTabAt(2) is null, so
        // both callbacks do nothing.
        paymentsUnit.mainController.historyProvider.setPaymentListener(object :
            HistoryProvider.UnprocessedPaymentListener {
            override fun onHasUnprocessedPayment() {
                // The old custom view is cleared before a fresh dot view is inflated, so repeated
                // calls replace the dot rather than reuse a view. The container argument only
                // supplies layout params.
                tabLayout?.getTabAt(2)?.customView = null
                tabLayout?.getTabAt(2)?.customView =
                    PaymentsMainHistoryTabWithDotBinding.inflate(
                        LayoutInflater.from(context),
                        container,
                        false
                    ).root
            }

            override fun onClearUnprocessedPayment() {
                tabLayout?.getTabAt(2)?.customView = null
            }
        })

        // Runs only on first creation, so a receipt dialog is not opened again after the fragment
        // is recreated from saved state.
        if (savedInstanceState == null) {
            arguments?.getString(RECEIPT_URL)?.let { openBillDialog(it) }
        }

        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        if (userUnit.userController.authorized) {
            // Jumps without smooth scrolling. The visibility checks below then show views hidden
            // in onCreateView.
            binding?.pager?.setCurrentItem(flow?.tabIndex ?: 1, false)
            if (tabLayout?.visibility != View.VISIBLE) {
                tabLayout?.isVisible = true
            }
            if (binding?.pager?.visibility != View.VISIBLE) {
                binding?.pager?.isVisible = true
            }
        }
    }

    override fun onDestroyView() {
        tabLayout?.let {
            // The selected position is saved before the tab bar is detached, so onResume can
            // restore it when the view is recreated.
            flow?.tabIndex = it.selectedTabPosition
        }
        tabLayout?.let { baseActivity?.headerView?.removeView(it) }
        // Detaches the listener, whose callbacks would otherwise keep reaching a tab bar that has
        // left the header.
        paymentsUnit.mainController.historyProvider.setPaymentListener(null)
        binding = null
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val isAuth = userUnit.userController.authorized
        // The change-user item is added only for anonymous users; selecting it hands control to
        // the flow's authorization step.
        if (!isAuth) {
            inflater.inflate(R.menu.menu_change_user , menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.change_user -> {
                flow?.onWillAuthorize()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun openCategoryTab() {
        binding?.pager?.let {
            // Does nothing until the pager has child views, and otherwise switches to the category
            // page at index 0.
            if (it.childCount > 0) it.setCurrentItem(0)
        }
    }

    private fun onTabSelected(tabPosition: Int) {
        // Positions 0, 1 and 2 match the authorized page order. Opening history also clears the
        // provider's unprocessed date.
        flow?.tabIndex = tabPosition
        when (tabPosition) {
            0 -> PaymentsLogger.log(PaymentCategoryEvent("AllPayments"))
            1 -> PaymentsLogger.log(MyPaymentsTabSelectedEvent())
            2 -> {
                paymentsUnit.mainController.historyProvider.clearUnprocessedDate()
                PaymentsLogger.log(HistoryTabSelectedEvent())
            }
        }
    }

    private fun openBillDialog(receiptUrl: String) {
        // The receipt is loaded inside the activity's lockAsync block. An AsyncException is shown
        // as an alert, while any other exception is not caught here.
        baseActivity?.lockAsync {
            try {
                val res = HistoryOpenBillAction.call(receiptUrl).awaitAsync()
                flow?.openReceipt(res.historyBillItem)
            } catch (ex: AsyncException) {
                AlertPopup(ex.error).showAlert(actor)
            }
        }
    }

    /**
     * Item ids come from each page class's simple name, so ids stay the same across adapter
     * instances. containsItem uses the same formula so that FragmentStateAdapter can match
     * restored fragments. Because HistoryListFragment and HistoryGroupsListFragment get different
     * ids, changing the history filter replaces that page.
     */
    private inner class Adapter(
        val fragments: List<Class<out Fragment>>
    ) : FragmentStateAdapter(childFragmentManager, lifecycle) {

        override fun getItemCount() = fragments.size

        /**
         * Uses reflection, so every page class needs a public no-argument constructor.
         */
        override fun createFragment(position: Int): Fragment =
            fragments[position].newInstance()

        override fun getItemId(position: Int) =
            fragments[position].simpleName.hashCode().toLong()

        override fun containsItem(itemId: Long) =
            fragments.any { it.simpleName.hashCode().toLong() == itemId }
    }

    companion object {
        /**
         * The argument key is prefixed with the fully qualified class path, which keeps it apart
         * from other bundle keys.
         */
        private const val RECEIPT_URL: String = "kz.garroro.mobile.modules.payments.main.view.TabFragment#receiptUrl"

        /**
         * Stores the receipt URL in the arguments, where onCreateView reads it on first creation
         * to open the bill dialog.
         */
        fun create(receiptUrl: String): TabFragment {
            val instance = TabFragment()
            val bundle = Bundle()
            bundle.putString(RECEIPT_URL, receiptUrl)
            instance.arguments = bundle
            return instance
        }
    }
}
