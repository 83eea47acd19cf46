/*
 * Hosts a set of bill pages in a ViewPager whose tabs are placed into the parent host fragment's
 * shared tabs container. The data arrives as CombinedItems in the arguments; it supplies the
 * pages, the screen title and the initially selected tab. The tab layout is added during
 * onCreateView and must be removed in onDestroyView, or the host would keep a stale tab strip.
 */
package app.parcel.factory

import fragments.findParentHostFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.base5.BaseFragment
import app.call.status.UiHelpers
import app.form2.CombinedItems
import com.google.android.material.tabs.TabLayout

class PaymentProcessTabFragment : BaseFragment() {

    companion object {
        private const val KEY = "kz.garroro.mobile.PaymentProcessTabFragment#CombinedItems"
    }

    private var items: CombinedItems? = null
    private var tabLayout: TabLayout? = null

    override var title: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Falls back to the previously held value when the arguments carry none.
        items = arguments?.getParcelable(KEY) ?: items

        val viewPager = ViewPager(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The pager is built in code, so it is given a fixed id here.
            id = R.id.viewpager
        }

        tabLayout = (LayoutInflater.from(context).inflate(R.layout.tab_material3_layout, container, false) as TabLayout)
        // The tab strip lives outside this fragment's own view, inside the host's container.
        this.findParentHostFragment()?.getTabsContainer()?.addView(tabLayout)

        viewPager.apply {
            val adapter = items?.let { BillPagerAdapter(this@PaymentProcessTabFragment, it.items) }
            // Keeps every page alive, one per item; with no adapter the limit is 1.
            offscreenPageLimit = adapter?.items?.size ?: 1
            setAdapter(adapter)
        }
        tabLayout?.setupWithViewPager(viewPager)

        title = items?.title
        this.findParentHostFragment()?.updateTitle()

        // Runs only on first creation, so a restored fragment keeps its restored tab.
        if (savedInstanceState == null) {
            // The first-item fallback only runs when there are no items at all
            val selectTab = if (items != null) {
                // selectedService is used as a tab index; a null or out-of-range value selects
                // nothing.
                items?.selectedService
            } else {
                items?.items?.firstOrNull()?.let { items?.items?.indexOf(it) }
            }
            if (selectTab != null) {
                tabLayout?.getTabAt(selectTab)?.select()
            }
        }

        return viewPager
    }

    override fun onDestroyView() {
        // Removing before super.onDestroyView keeps the host from gaining a duplicate strip when
        // the view is rebuilt.
        this.findParentHostFragment()?.getTabsContainer()?.removeView(tabLayout)

        super.onDestroyView()
    }
}
