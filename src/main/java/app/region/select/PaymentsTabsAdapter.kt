/*
 * Supplies the pages of PaymentsMainFragment's pager from a list of fragment classes.
 * setHistoryTabEnabled must fill that list; until then getItemCount is zero. Each page is created
 * by reflection with the flow's mini-app name in its arguments. Every PaymentHistoryFragment,
 * whether new or already attached, gets the host fragment as its confirmation sheet.
 */
package app.region.select

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import payments.subscriptions.SubscriptionsFragment as PaymentsSubscriptionsFragment
import category.CategoryFragment
import payments.history.PaymentHistoryFragment
import kz.garroro.mobile.payments.main_redesign.history_redesign.presentation.views.groups.HistoryGroupsRedesignFragment

class PaymentsTabsAdapter(
    private val fragment: PaymentsMainFragment
) : FragmentStateAdapter(fragment.childFragmentManager, fragment.lifecycle) {

    private var fragmentClasses: List<Class<out Fragment>> = emptyList()

    override fun createFragment(position: Int): Fragment {
        // newInstance needs a public no-argument constructor on every listed class.
        val fragment = fragmentClasses[position].newInstance()
        fragment.arguments = Bundle().apply {
            putString("kz.garroro.mobile.core.flow#flowTag", this@PaymentsTabsAdapter.fragment.flow?.miniAppName)
        }
        if (fragment is PaymentHistoryFragment) {
            fragment.confirmationSheet = this@PaymentsTabsAdapter.fragment
        }
        return fragment
    }

    // Switches the third tab between the classic history screen and the redesigned groups screen
    fun setHistoryTabEnabled(enabled: Boolean) {
        val historyClass = if (enabled) {
            HistoryGroupsRedesignFragment::class.java
        } else {
            PaymentHistoryFragment::class.java
        }
        fragmentClasses = listOf(
            CategoryFragment::class.java,
            PaymentsSubscriptionsFragment::class.java,
            historyClass,
        )
        // Fragments that already exist are not recreated when the list changes, so the sheet is
        // set on them here as well.
        fragment.childFragmentManager.fragments.forEach { existing ->
            if (existing is PaymentHistoryFragment) {
                existing.confirmationSheet = this@PaymentsTabsAdapter.fragment
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = fragmentClasses.size

    /**
     * Ids follow the class rather than the position. Together with containsItem, they let
     * FragmentStateAdapter drop the page whose class left the list after notifyDataSetChanged.
     */
    override fun getItemId(position: Int): Long =
        fragmentClasses[position].simpleName.hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean =
        fragmentClasses.any { it.simpleName.hashCode().toLong() == itemId }
}
