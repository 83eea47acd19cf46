package transfers2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import kz.garroro.mobile.transfers.main.steps.HistoryListFragment
import kz.garroro.mobile.transfers.main.steps.TransfersFragment

/**
 * Pages of the transfers tabs: page 0 is the transfers list, every other page the transfer history;
 * the page titles are the tab names given, in the order of TransferTabsFragment's tab positions.
 */
internal class TransferTabsAdapter(
    fragment: TransferTabsFragment,
    private val items: List<String>,
) : FragmentPagerAdapter(fragment.childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> TransfersFragment()
        else -> HistoryListFragment()
    }

    override fun getPageTitle(position: Int): CharSequence = items[position]
}
