/*
 * Hosts the registration step where the user picks card or contract, as two tabs in a ViewPager.
 * On view creation it logs the funnel step and puts a TabLayout into the activity's header,
 * outside this fragment's view. onDestroyView has to take that TabLayout out again. Back press
 * reports Canceled to EntranceFlow and consumes the event.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.CommonTabFragmentBinding
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceRegisterFunnelStepEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceRegisterStep
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.ElevateUserResult

class RegistrationElevateUserFragment : BaseFragment() {

    override val flow: EntranceFlow? by Flow.FlowDelegate(EntranceFlow::class.java)
    private lateinit var tabLayout: TabLayout

    override val title get() = getString(R.string.auth_registration)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        super.onCreateView(inflater, container, state)

        // Logged on every view creation, so coming back to this screen logs the step again.
        flow?.logger?.log(EntranceRegisterFunnelStepEvent(EntranceRegisterStep.CARD_OR_CONTRACT_NUMBER))

        val binding = CommonTabFragmentBinding.inflate(inflater, container, false)
        binding.pager.adapter = ProductPagerAdapter()

        // Inflated with container only for layout params, then attached to headerView. Because of
        // that it outlives this fragment's view unless removed manually.
        tabLayout = LayoutInflater.from(context).inflate(R.layout.base_tab_layout, container, false) as TabLayout
        baseActivity?.headerView?.addView(tabLayout)
        // Tab titles come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(binding.pager)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        baseActivity?.headerView?.removeView(tabLayout)
    }

    override fun onBackPressedOverride(): Boolean {
        flow?.onRegistrationElevateUser(ElevateUserResult.Canceled)
        // Returning true consumes the press, so any navigation after cancelling is left to the
        // flow.
        return true
    }

    /**
     * Pages use childFragmentManager, so the card and contract fragments are nested inside this
     * fragment.
     */
    private inner class ProductPagerAdapter : FragmentPagerAdapter(childFragmentManager) {

        private var CARD_TAB_INDEX = 0
        private val TAB_CARD: String = getString(R.string.auth_product_tab_card)

        private val CONTRACT_TAB_INDEX = 1
        private val TAB_CONTRACT: String = getString(R.string.auth_product_tab_contract)

        override fun getItem(position: Int): Fragment {
            return when (position) {
                CARD_TAB_INDEX -> RegistrationCardCheckFragment()
                CONTRACT_TAB_INDEX -> RegistrationContractCheckFragment()

                else -> throw IllegalArgumentException("Unexpected tab position: $position")
            }
        }

        override fun getPageTitle(position: Int): CharSequence {
            // Any position other than 0 gets the contract title.
            return if (position == 0) TAB_CARD else TAB_CONTRACT
        }

        override fun getCount(): Int {
            return 2
        }
    }
}
