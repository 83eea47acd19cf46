/*
 * Feeds a ViewPager2 with one of four prepared fragment lists, picked by how many sections the
 * latest SearchState holds, and pushes that state into each page as it binds. fragmentLists must
 * be set before updateState, and updateState must run before the pager asks for items, because
 * fragments is lateinit. Item ids come from fragment hash codes, so containsItem recognises only
 * fragments in the current list.
 */
package recommendation.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import app.config3.SearchResults
import app.config3.SearchState
import app.globalsearch.GlobalSearchFragment as ResultsPage
import app.globalsearch.SearchStateListener as SectionPage
import app.globalsearch.GlobalSearchFragment as ResultsFragment

class SearchPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {

    var fragmentLists: List<List<Fragment>>? = null
    var fragmentStates: List<SearchResults>? = null
    lateinit var fragments: List<Fragment>

    var savedState: SearchState? = null

    override fun createFragment(position: Int) = fragments[position]

    fun updateState(state: SearchState) {
        savedState = state
        fragmentStates = state.sections

        // Zero to two sections select the list at that index; three or more sections all share
        // fragmentLists[3].
        fragments = when (fragmentStates!!.size) {
            0 -> fragmentLists!![0]
            1 -> fragmentLists!![1]
            2 -> fragmentLists!![2]
            else -> fragmentLists!![3]
        }

        notifyDataSetChanged()
    }

    override fun getItemCount() = fragments.size

    override fun getItemId(position: Int) = fragments[position].hashCode().toLong()

    override fun onBindViewHolder(holder: FragmentViewHolder, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, position)

        fragments[position].let { fragment ->

            if (fragment is SectionPage) {
                // Only section pages with a matching section entry get the state; with two
                // sections, a section page at position 2 is skipped.
                if (position < fragmentStates!!.size) {
                    fragment.onStateUpdated(savedState!!, position, fragments.size)
                }
            } else if (fragment is ResultsPage) {
                val page = fragment as ResultsFragment
                page.searchData.value = savedState!!
                page.prevReadyIndex.value = position
                page.trackedUpTo = 0
            }
        }
    }

    override fun containsItem(itemId: Long): Boolean {
        for (fragment in fragments) {
            if (itemId == fragment.hashCode().toLong()) {
                return true
            }
        }

        return false
    }
}
