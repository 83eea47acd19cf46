/*
 * Feeds a fixed list of fragments to a ViewPager2, one page each. The list is copied, so later
 * changes to the caller's list do not show.
 */
package app.fragments

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import subscription.ui.MainTransfersFragment

class FragmentListAdapter(fragment: MainTransfersFragment, listOfFragment: List<Fragment>) : FragmentStateAdapter(fragment) {
    val fragments = ArrayList(listOfFragment)

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
