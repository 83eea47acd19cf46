/*
 * Labels each tab as TabLayoutMediator builds it and routes the tab's click to the fragment's
 * handler.
 */
package recommendation.list

import android.view.View
import app.callbacks.ClickHandler3 as ClickHandler
import app.globalsearch.ui.GlobalSearchFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TabSelectionListener(val adapter: SearchPagerAdapter?, val tabs: TabLayout, val binding: SearchTabsView, val fragment: GlobalSearchFragment) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val fragmentStates = adapter?.fragmentStates

        // An empty, non-null section list hides the whole tab row; otherwise sections name the
        // tabs and the last position gets a resource string, so with three fragments tabs 0 and 1
        // use section names and tab 2 the resource text.
        tab.setText(if (fragmentStates != null && fragmentStates.isEmpty()) {
            tabs.visibility = View.GONE
            ""
        } else {
            tabs.visibility = View.VISIBLE
            if (adapter == null) {
                null
            } else if (position < adapter.fragments.size - 1) {
                fragmentStates?.get(position)?.name
            } else {
                binding.resources.getString(2131952214)
            }
        })

        tab.view.setOnClickListener(ClickHandler(target = fragment, caseIndex = 21))
    }
}
