/*
 * One Function0 class whose caseIndex picks the action. Index 0 rebinds the fragment's views.
 * Index 1 sends the selected transfer's subscriptionId to the parent as an ExternalLink fragment
 * result. Index 2 builds a TransferSubscriptionApi for the fragment's actor, registers handlers on
 * it and returns it. Other indices do nothing, and every index except 2 returns Unit.
 */
package app.receipt

import androidx.core.os.bundleOf
import transfer.receipt.ExternalLink
import app.transfer.subscription.TransferSubscriptionApi
import app.state6.SavedStateBase

class ReceiptCallbacks(
    private val fragment: AbstractTransfersReceiptRedesignDialog,
    private val caseIndex: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                fragment.onBindViews()
            }
            1 -> {
                with(fragment) {
                    val transfer = selectedTransfer
                    val subscriptionId = transfer?.subscriptionId

                    // A parent sees this only through a listener registered on the same request
                    // key; ReceiptEventHandler sends its repeat-transfer result under this same
                    // key pair.
                    setFragmentResult(
                        "AbstractTransfersReceiptRedesignDialog#requestKey",
                        bundleOf(
                            "AbstractTransfersReceiptRedesignDialog#resultKey" to ExternalLink(subscriptionId),
                        ),
                    )
                }
            }
            2 -> {
                val api = TransferSubscriptionApi(fragment.actor).also { api ->
                    api.register { }

                    // Applies subscription add/remove events to the stored subscriptions
                    api.register(ReceiptEventHandler(fragment, 0) as (SavedStateBase) -> Unit)
                }
                return api
            }
            else -> {
            }
        }
        return Unit
    }
}
