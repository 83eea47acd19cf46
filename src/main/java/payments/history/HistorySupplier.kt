/*
 * Serves as a no-argument callback whose kind picks what it does for the payment history fragment:
 * 0 builds the list adapter, 1 opens the user preference cache, 2 loads the next history page, and
 * any other kind forces a full reload.
 */
package payments.history

import android.content.Context
import app.deferred2.TargetHolder
import app.payment.ui.ItemClickHandler
import app.util.date.PreferenceCache
import ui.sections.SectionListAdapter

class HistorySupplier(
    private val fragment: PaymentHistoryFragment,
    private val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return SectionListAdapter(TargetHolder(ItemClickHandler(fragment, 1)))
            1 -> {
                val context: Context = fragment.requireContext()
                return PreferenceCache(context, "kz.garroro.mobile.user")
            }
            2 -> {
                fragment.viewModel.loadHistoryMore()
                return Unit
            }
            else -> {
                fragment.viewModel.loadHistory(true)
                return Unit
            }
        }
    }
}
