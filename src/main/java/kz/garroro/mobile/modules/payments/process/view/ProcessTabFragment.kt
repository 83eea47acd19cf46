/*
 * Shows combined payment items as tabs, one page per item, in a ViewPager whose TabLayout is
 * placed in the activity's header view. onCreateView reads CombinedItems from arguments, builds
 * the pager and adapter, attaches the tabs to the header and picks the starting tab. onDestroyView
 * takes the tabs out of the header again. Each page becomes an authorize page or a payment page,
 * depending on whether the user is authorized when the adapter creates it.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.modules.payments.process.model.CombinedItem
import kz.garroro.mobile.modules.payments.process.model.CombinedItems

class ProcessTabFragment : BaseFragment() {
    companion object {
        private const val ARG_COMBINED_ITEMS = "kz.garroro.mobile.PaymentProcessTabFragment#CombinedItems"

        fun create(combinedItems: CombinedItems)= ProcessTabFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_COMBINED_ITEMS, combinedItems)
            }
        }
    }

    private var combinedItems : CombinedItems? = null

    private var tabLayout: TabLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        super.onCreateView(inflater, container, state)
        arguments?.getParcelable<CombinedItems>(ARG_COMBINED_ITEMS)?.let {
            combinedItems = it
        }

        val viewPager = ViewPager(context ?: App.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // FragmentPagerAdapter tags its child fragments with the pager's view id, so this
            // pager, built in code, needs a fixed id.
            id = R.id.viewPager
        }
        tabLayout = LayoutInflater.from(context).inflate(R.layout.base_tab_layout, container, false) as TabLayout

        baseActivity?.headerView?.addView(tabLayout)

        val adapter = combinedItems?.let { Adapter(it.items).apply {
            // The limit equals the item count, so every page stays alive; with 3 items the limit
            // is 3.
            viewPager.offscreenPageLimit = count
        } }
        viewPager.adapter = adapter
        tabLayout?.setupWithViewPager(viewPager)
        // Runs only on first creation; after a restore, the pager's saved position is kept.
        // Without selectedService, the first item's index, 0, is used, and an empty list selects
        // nothing.
        if (state == null) {
            val position = combinedItems?.selectedService ?: combinedItems?.items?.firstOrNull()?.let { combinedItems?.items?.indexOf(it) }
            position?.let {
                tabLayout?.getTabAt(it)?.select()
            }
        }
        return viewPager
    }

    override fun onDestroyView() {
        // Removes the header tabs so they do not stay in the header after this view is gone.
        baseActivity?.headerView?.removeView(tabLayout)
        super.onDestroyView()
    }

    /**
     * Null until onCreateView has read the arguments.
     */
    override val title: String? get() {
        return combinedItems?.title
    }



    private inner class Adapter(private val items: List<CombinedItem>) : FragmentPagerAdapter(childFragmentManager,
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount() = items.size

        override fun getItem(position: Int): Fragment {
            // Authorization is checked only when the adapter first creates a page, so a page
            // already created keeps its type.
            return if (!userUnit.userController.authorized) {
                AuthorizePageFragment.create(PageIndex(0, false, position, items[position].serviceId))
            } else {
                PageFragment.create(PageIndex(0, false, position, items[position].serviceId))
            }
        }

        /**
         * A null item title becomes an empty tab label.
         */
        override fun getPageTitle(position: Int) = items[position].title ?: ""
    }
}
