/*
 * Builds one of three objects for a transfer bill dialog, chosen by index: a review manager, a
 * status page adapter, or a sorted feature list.
 */
package app.ui.transfers

import app.R
import app.appsettings.updater.AppConfigManager
import app.checkout.CheckoutInfoCallbacks
import app.config5.AppReviewManager
import app.di4.ComponentHolder
import transfer.refund.ui.StatusPageAdapter

class TransferFragmentProvider(
    private val fragment: AbstractTransferBillDialog,
    private val index: Int // 0/1/2
) : () -> Any? {
    override fun invoke(): Any? {
        when(index) {
            0 -> {
                return AppReviewManager(fragment.requireContext())
            }
            1 -> {
                return StatusPageAdapter(fragment)
            }
            else -> {
                val deps = ComponentHolder.getComponent()
                val prop = fragment.resources.getString(R.string.layout_qa)
                // Features are looked up under the layout_qa string resource and sorted with the
                // comparator CheckoutInfoCallbacks(13).
                return ((deps.appSettings as AppConfigManager).getFeatures(prop) as Iterable<*>).sortedWith(
                    CheckoutInfoCallbacks(13)
                )
            }
        }
    }
}
