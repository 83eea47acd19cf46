/*
 * Callback bound to a bill dialog whose action code picks its effect: 0 pops the flow, 1 launches
 * payment cancellation, and any other code finishes the flow.
 */
package app.payments.history

class DialogAction(private val owner: HistoryBillDialog, private val action: Int) : (() -> Unit) {
    override fun invoke() {
        owner.apply {
            when (action) {
                0 -> flow?.popLast()
                1 -> baseActivity?.launch { cancelPaymentItem() }
                else -> baseActivity?.finishFlow()
            }
        }
    }
}
