/*
 * Hosts the payments screen as three tabs in a ViewPager2. onCreate reads the requested tab from
 * the arguments. onCreateView builds the pager, the tab strip and the badge view and links them
 * through TabLayoutMediator. onDestroyView detaches the strip and drops the view references. The
 * tab strip is added to the parent host fragment's tab container rather than to this fragment's
 * own view, so its lifetime has to be managed by hand. Between onStart and onStop the fragment
 * listens to the region store. The history tab's badge is toggled by history pages that
 * TabPagerAdapter links back to this fragment.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.account2

import fragments.findParentHostFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.base5.BaseFragment
import app.call.status.UiHelpers
import app.common.CallEventBase
import app.core2.FetchRepository
import app.flow.base.FlowDelegate
import app.platform2.Region
import app.session.ResultListener
import app.ui.binding4.PagerBinding
import app.ui.binding4.PaymentTabBumpTextBinding
import app.ui.widgets.TabSwitchListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.messaging.CardValue
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import payment2.PaymentRegionStore
import payments.PaymentsSdk
import payments.history2.UncheckedPaymentsListener
import permissions.CallbackHandler

class PaymentMainFragment : BaseFragment(), UncheckedPaymentsListener, ResultListener {
    /**
     * flow is looked up on every read through this delegate, and the nullable cast means callers
     * must handle null.
     */
    private val flowProvider = FlowDelegate(PaymentMainFlow::class.java)
    override val flow: PaymentMainFlow?
        get() = flowProvider.delegate(this) as PaymentMainFlow?
    @JvmField var targetTab: PaymentTab = PaymentTab.SUBSCRIPTION
    /**
     * View-scoped references, assigned in onCreateView.
     */
    private var tabLayout: TabLayout? = null
    internal var binding: PagerBinding? = null
    private var tabBinding: PaymentTabBumpTextBinding? = null
    private var pagerAdapter: TabPagerAdapter? = null

    override val title: String get() {
        val string = getString(R.string.title_payments)
        return string
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        this.findParentHostFragment()?.prepareToolbar()
        // targetTab stays SUBSCRIPTION when there are no arguments or no tab string under the key.
        arguments?.run {
            getString(TAB_ARGUMENT_KEY)?.let { tabTag ->
                targetTab = PaymentTab.fromTag(tabTag)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(inflater, R.layout.payments_pager_page_view, container, false)
        tabBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.payment_tab_bump_text, container, false)
        tabLayout = LayoutInflater.from(context)
            .inflate(R.layout.payments_tab_view, container, false) as TabLayout
        this.findParentHostFragment()?.tabContainer()?.addView(tabLayout)
        pagerAdapter = TabPagerAdapter(this)
        pagerAdapter?.updateFragmentClasses(false)
        // The tab is read from arguments again rather than taken from targetTab.
        // onSaveInstanceState writes targetTab back under the same key, so after recreation the
        // saved tab is the one selected.
        val selectedTab = PaymentTab.fromTag(arguments?.getString(TAB_ARGUMENT_KEY))
        // Pager setup is skipped when the pair call returns null.
        UiHelpers.pairIfNotNull(tabLayout, binding?.pager)?.run {
            val tabLayout = first
            val viewPager = second
            // Keeps two pages on each side alive, so with three pages all stay created from any
            // position (0 keeps 1 and 2, 2 keeps 0 and 1).
            viewPager.offscreenPageLimit = 2
            viewPager.adapter = pagerAdapter
            val tabTitles = resources.getStringArray(R.array.payments_tab_headers)
            // Kind 0 uses payments_tab_headers entries as they are, by page index, so the array
            // needs at least three entries.
            val tabMediator = TabLayoutMediator(tabLayout, viewPager, TabConfigurator(0, tabTitles))
            tabMediator.attach()
            // false jumps straight to the page without a scroll animation.
            viewPager.setCurrentItem(selectedTab.position, false)
        }
        (((PaymentsSdk.getComponent().callEvents as CallEventBase).cardValue as CardValue).repository as FetchRepository)
            .observe(actor, CallbackHandler(this, 28))
        tabLayout?.addOnTabSelectedListener(TabSwitchListener(this@PaymentMainFragment, 3))
        // Runs only on first creation, so a receipt is not reopened after a configuration change
        // or restore.
        if (savedInstanceState == null) {
            arguments?.getString("kz.garroro.mobile.payments.main.view.TabFragmentOld#receiptUrl")?.let {
                flow?.showReceiptFragment(it)
            }
        }
        return binding?.root
    }

    override fun onDestroyView() {
        // The strip sits in the host's container, not in this fragment's view, so it would stay on
        // screen unless it is removed here.
        tabLayout?.let {
            this.findParentHostFragment()?.tabContainer()?.removeView(it)
        }
        (PaymentsSdk.getComponent().callEvents as CallEventBase).setListener(null)
        tabLayout = null
        binding = null
        pagerAdapter = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        // Stored in the arguments bundle, which the fragment keeps across recreation, so onCreate
        // and onCreateView find it again.
        arguments?.putString(TAB_ARGUMENT_KEY, targetTab.tag)
    }

    override fun onStart() {
        super.onStart()
        // The region store listener is added here and removed in onStop, so onSelected only fires
        // while the fragment is started.
        flow?.showRegionPicker(this.findParentHostFragment())
        (PaymentsSdk.component.paymentRegionStore as PaymentRegionStore).addListener(this)
    }

    override fun onStop() {
        (PaymentsSdk.component.paymentRegionStore as PaymentRegionStore).removeListener(this)
        flow?.hideRegionPicker(this.findParentHostFragment())
        super.onStop()
    }

    override fun onSelected(region: Region) {
        this.findParentHostFragment()?.setRegionTitle(region.name)
    }

    // Shows or hides the bump badge on the history tab
    override fun setNewReceiptAvailable(isNeedShow: Boolean) {
        // Index 2 is the third page, which is the history page in TabPagerAdapter's class list.
        tabLayout?.getTabAt(2)?.let {
            // Passing null removes the custom view, and the tab falls back to its plain text.
            it.setCustomView(if (isNeedShow) tabBinding?.root else null)
        }
    }

    companion object {
        /**
         * This key is read in onCreate and onCreateView and written in onSaveInstanceState.
         */
        const val TAB_ARGUMENT_KEY = "kz.garroro.mobile.payments.main.view.TabFragmentOld#TARGET_TAB"
    }
}
