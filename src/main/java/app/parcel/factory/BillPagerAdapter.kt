/*
 * Supplies pages to a view pager in one of two fixed modes chosen by constructor: mode 0 for a
 * payment tab screen whose items are CombinedItem entries, and mode 1 for the transfers tabs whose
 * items are plain titles. Items are stored untyped and cast back per mode in getPageTitle and
 * getItem.
 */
package app.parcel.factory

import android.os.Bundle
import androidx.fragment.app.FragmentPagerAdapter as k0_2
import app.base5.BaseFragment
import app.bootstrap2.AppBootstrap
import app.form.PageIndex
import app.form2.CombinedItem
import features.FeatureToggle
import kz.garroro.mobile.transfers.main.steps.HistoryListFragment
import kz.garroro.mobile.transfers.main.steps.TransfersFragment
import payments.PaymentsSdk
import transfers2.TransferTabsFragment as TransfersTabsFragment
import payments.ui.PaymentPageFragment as PageFragment

public class BillPagerAdapter : k0_2 {

    private val mode: Int

    val items: List<*>

    public constructor(
        fragment: PaymentProcessTabFragment,
        items: List<CombinedItem>,
    ) : super(fragment.childFragmentManager) {
        mode = 0
        this.items = items
    }

    internal constructor(
        fragment: TransfersTabsFragment,
        items: List<CharSequence?>,
    ) : super(fragment.childFragmentManager) {
        mode = 1
        this.items = items
    }

    override fun getCount(): Int = items.size

    override fun getPageTitle(position: Int): CharSequence? =
        when (mode) {
            // A null title becomes an empty string.
            0 -> (items[position] as CombinedItem).title ?: ""
            else -> items[position] as CharSequence?
        }

    override fun getItem(position: Int): BaseFragment =
        when (mode) {
            0 -> {
                val pageIndex = PageIndex(0, false, position, (items[position] as CombinedItem).serviceId)
                val fragment: BaseFragment
                // The feature toggle picks the page implementation; with it off, the PageIndex is
                // passed through arguments under a fixed key.
                if (!(AppBootstrap.getInstance().featureToggle as FeatureToggle).isEnabled()) {
                    fragment = PageFragment()
                    val bundle = Bundle()
                    bundle.putParcelable("kz.garroro.mobile.PageFragment#PageIndex", pageIndex)
                    fragment.arguments = bundle
                } else {
                    fragment = PaymentsSdk.createPageFragment(pageIndex)
                }
                fragment
            }
            else -> if (position == 0) TransfersFragment() else HistoryListFragment()
        }
}
