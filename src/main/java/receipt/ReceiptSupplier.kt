/*
 * Supplies values for receipt dialogs on demand, with the integer selector fixed at construction
 * deciding what each call produces. One class can therefore act as a title, button or action
 * callback for AlertBuilder and the receipt screen. Every call reads the fragment's item at
 * invocation time, not at construction.
 */
package receipt

import app.alert.AlertButton
import app.chat.model2.AppUtils.parseDeepLink
import app.navigation.BackTargetKey

class ReceiptSupplier(
    private val fragment: ReceiptDialog,
    private val selector: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        val item = fragment.item

        return when (selector) {
            0 -> {
                fragment.close()
            }

            1 -> {
                // A null or blank fiscal receipt URL becomes null, so the branch does nothing and
                // just returns Unit.
                val receiptUrl = item?.fiscalReceipt?.url.takeUnless { it.isNullOrBlank() }
                if (receiptUrl != null) {

                    val flow = fragment.flow

                    if (flow != null) {
                        // The current flow entry is popped before the receipt deep link is
                        // launched, with PAYMENTS_RECEIPT as the back target; nothing happens
                        // without a flow.
                        flow.popLast()
                        flow.launchPayment(
                            receiptUrl.parseDeepLink(),
                            BackTargetKey.PAYMENTS_RECEIPT,
                        )
                    }
                }
                Unit
            }

            2 -> {
                fragment.getString(R.string.bs_service, item?.serviceName)
            }


            3 -> {
                // The second button's text is the payment_cancel_payment string that
                // ReceiptToolbarHandler selector 0 compares against before starting cancellation.
                listOf(
                    AlertButton(fragment.getString(R.string.global_cancel)),
                    AlertButton(fragment.getString(R.string.payment_cancel_payment)),
                )
            }


            4 -> {
                fragment.getString(R.string.balancesucs_service, item?.serviceName)
            }


            else -> {
                // Any selector outside 0 to 4, such as the 5 used by cancelPayment, gets a single
                // OK button.
                AlertButton(fragment.getString(R.string.global_ok))
            }

        }
    }
}
