/*
 * Dispatches TabLayout events by the kind set in the constructor: kind 0 writes the adapter's page
 * count and a last-tab flag into a GlobalSearchFragment's view model on selection, while kind 1
 * passes selected tabs to the first lambda and reselected tabs to the optional second one.
 */
package recommendation.list

import app.globalsearch.ui.GlobalSearchFragment
import com.google.android.material.tabs.TabLayout

class PageChangeListener : TabLayout.OnTabSelectedListener {
    /**
     * Decides how first and second are cast in every callback.
     */
    val kind: Int
    val first: Any?
    val second: Any?

    @Suppress("UNCHECKED_CAST")
    constructor(b: (TabLayout.Tab) -> Unit, c: ((TabLayout.Tab) -> Unit)?) {
        kind = 1
        first = b
        second = c
    }

    constructor(b: SearchPagerAdapter?, c: GlobalSearchFragment, f: SearchTabsView) {
        kind = 0
        first = b
        second = c
    }

    private inline fun ignoreTab(tab: TabLayout.Tab) {

    }

    private inline fun skipTab(tab: TabLayout.Tab) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        when (kind) {

            0 -> ignoreTab(tab)


            else -> skipTab(tab)
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        when (kind) {

            0 -> ignoreTab(tab)


            else -> (second as ((TabLayout.Tab) -> Unit)?)?.invoke(tab)
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        when (kind) {

            0 -> {
                val pagerSize = (first as SearchPagerAdapter?)?.fragments?.size
                val c = second as GlobalSearchFragment

                c.viewModel.counter.value = pagerSize
                // True only on the last page: with three fragments, position 2 gives true; a null
                // adapter leaves pagerSize null, so the result is false.
                c.viewModel.flag.value = (tab.position == pagerSize?.minus(1))
            }


            else -> {
                val remove: (TabLayout.Tab) -> Unit = first as (TabLayout.Tab) -> Unit
                remove.invoke(tab)
            }
        }
    }
}
