/*
 * Supplies the payment pages to the main fragment's ViewPager2, creating each page by reflection
 * from a list of classes. Item ids are hashes of the classes' simple names. When
 * updateFragmentClasses swaps the history class, position 2 therefore gets a new id and
 * FragmentStateAdapter replaces that page. The host is set as the history listener on newly
 * created history pages and on ones that already exist.
 */
package app.account2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.payment.util2.LordaRexFragment
import app.payments.history.HistoryTotalsFragment
import payments.history2.PaymentHistoryFragment
import payments.subscriptions.SubscriptionsFragment

internal class TabPagerAdapter(private val host: PaymentMainFragment) :
    FragmentStateAdapter(host.childFragmentManager, host.lifecycle) {
    /**
     * Stays empty until updateFragmentClasses runs, so getItemCount is 0 before that call.
     */
    var fragmentClasses: List<Class<*>> = emptyList()

    override fun createFragment(position: Int): Fragment {
        // newInstance needs a public no-argument constructor on each listed class.
        val fragment = fragmentClasses[position].newInstance() as Fragment
        val args = Bundle()
        args.putString("kz.garroro.mobile.core.flow#flowTag", host.flow?.miniAppName)
        fragment.arguments = args
        (fragment as? PaymentHistoryFragment)?.historyListener = host
        return fragment
    }

    fun updateFragmentClasses(historyPerMonth: Boolean) {
        val historyFragmentClass =
            if (historyPerMonth) HistoryTotalsFragment::class.java else PaymentHistoryFragment::class.java
        fragmentClasses = listOf(
            LordaRexFragment::class.java,
            SubscriptionsFragment::class.java,
            historyFragmentClass
        )
        val fragments = host.childFragmentManager.fragments
        // Pages that the FragmentManager restores do not pass through createFragment, so the
        // listener is attached to them here.
        fragments.forEach { (it as? PaymentHistoryFragment)?.historyListener = host }
        notifyDataSetChanged()
    }

    override fun getItemCount() = fragmentClasses.size

    override fun getItemId(position: Int) =
        fragmentClasses[position].simpleName.hashCode().toLong()

    override fun containsItem(itemId: Long) = fragmentClasses.any {
        itemId == it.simpleName.hashCode().toLong()
    }
}
