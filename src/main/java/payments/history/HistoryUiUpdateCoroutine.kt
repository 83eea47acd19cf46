/*
 * Applies a loaded list of history items to the payment history screen: it shows the list, hides
 * the skeleton and unavailable views, and gives the items to the fragment's adapter. It then
 * records whether any payment is still processing, and keeps the confirmation sheet's refresh flag
 * in step with the last payment time stored in the fragment's preferences. invoke runs this body
 * at once and returns Unit, so the coroutine never suspends.
 */
package payments.history

import android.view.View
import app.barcode.PaymentStatus
import app.history5.Body2
import app.history5.HistoryItemType
import app.history5.HistoryMainItem
import app.util.date.PreferenceCache
import kz.garroro.mobile.payments.databinding.FragmentPaymentsHistoryRedesignBinding
import ui.sections.SectionListAdapter
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class HistoryUiUpdateCoroutine(
    private val binding: FragmentPaymentsHistoryRedesignBinding,
    private val fragment: PaymentHistoryFragment,
    private val items: List<HistoryMainItem>
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /** The coroutine body's form the history state dispatch launches (app.ui.actions.ActionDispatcher kind 20). */
    @Suppress("UNCHECKED_CAST")
    constructor(
        binding: FragmentPaymentsHistoryRedesignBinding,
        fragment: PaymentHistoryFragment,
        items: List<*>,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    ) : this(binding, fragment, items as List<HistoryMainItem>)

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        update2()
        return Unit
    }

    fun update2() {
        binding.historyIsland.setVisibility(View.VISIBLE)
        binding.recyclerView.setVisibility(View.VISIBLE)
        binding.skeletonList.setVisibility(View.GONE)
        binding.unavailableIsland.setVisibility(View.GONE)
        val adapter = fragment.adapter as SectionListAdapter
        // notifyDataSetChanged redraws every row because the whole list is replaced at once.
        adapter.items = items
        adapter.notifyDataSetChanged()
        // Any body item whose payment is still processing needs a later check.
        val isNeedToConfirmation = items.any { element ->
            if (element.type === HistoryItemType.BODY) {
                val body2 = element.itemHolder
                val paymentStatus2: PaymentStatus? = if (body2 is Body2) body2.historyItem?.paymentStatus else null
                paymentStatus2 == PaymentStatus.PROCESSING
            } else {
                false
            }
        }
        (fragment.preferences as PreferenceCache).putBoolean("hasUncheckedPayments", isNeedToConfirmation)
        // While the fragment is resumed the user sees the fresh list. The last payment time
        // therefore becomes the stored mark, and the sheet needs no refresh. Note that putLong
        // takes the value first and then the key.
        if (fragment.isResumed()) {
            val lastPaymentTime = fragment.viewModel.getLastPaymentTime()
            (fragment.preferences as PreferenceCache).putLong(lastPaymentTime, "paymentLastReceiptDate")
            val confirmationSheet3 = fragment.confirmationSheet
            if (confirmationSheet3 != null) {
                confirmationSheet3.setNeedsRefresh(false)
            }
            return
        }
        // Off screen, the sheet is flagged only when a newer payment has arrived: a stored mark of
        // 1000 and a last time of 1500 gives true, while equal values give false.
        val confirmationSheet4 = fragment.confirmationSheet
        if (confirmationSheet4 != null) {
            confirmationSheet4.setNeedsRefresh(
                fragment.viewModel.getLastPaymentTime() > (fragment.preferences as PreferenceCache).getLong("paymentLastReceiptDate")
            )
        }
    }
}
