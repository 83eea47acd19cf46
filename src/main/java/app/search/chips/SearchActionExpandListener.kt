/*
 * Listens to a menu action view and, on collapse, picks a back action by kind, casting target to
 * the fragment type that kind names. A kind that does not match the target's real type throws
 * ClassCastException. Both handlers return true, so expanding and collapsing always proceed.
 */
package app.search.chips

import android.view.MenuItem
import app.base5.BaseFragment
import app.search2.AbstractGlobalSearchFragment as SearchFragmentBase
import payments.region.list.RegionListFragment
import app.transfers.history.HistorySearchFragment2
import kz.garroro.mobile.payments.main.history.presentation.search.HistorySearchFragment

/**
 * Action expand listener. When the action view is collapsed,
 * triggers the fragment's back navigation.
 */
class SearchActionExpandListener(
    private val target: BaseFragment,
    private val kind: Int
) : android.view.MenuItem.OnActionExpandListener {

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        // Kinds 0 and 1 cast to different classes: the same-package AbstractGlobalSearchFragment
        // and the app.search2 one imported as SearchFragmentBase.
        when (kind) {
            0 -> {
                val fragment = target as AbstractGlobalSearchFragment
                fragment.flow?.onBackPressed()
            }
            1 -> {
                val fragment = target as SearchFragmentBase<*>
                fragment.flow?.onBackPressed()
            }
            2 -> {
                val historyFragment = target as HistorySearchFragment
                // History search pops its flow's last entry instead of calling onBackPressed. A
                // null flow makes this do nothing.
                historyFragment.flow?.popLast()
            }
            3 -> {
                val historyFragment2 = target as HistorySearchFragment2
                val activity = historyFragment2.baseActivity
                // With no attached activity, collapse causes no navigation.
                activity?.onBackPressed()
            }
            else -> {
                // Any other kind, including negative values, is treated as a region list.
                val regionFragment = target as RegionListFragment
                regionFragment.flow?.popLast()
            }
        }
        return true
    }

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        return true
    }
}
