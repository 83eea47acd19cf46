package app.deferred.events

import app.events3.ScreenEvent
import app.transfer7.TransactionData

/**
 * Opens the transfer confirmation: the registered transfer's [confirmData] and the two texts the
 * registration returns (TransfersViewModel emits it; InternationalTransferEventHandler hands all
 * three to the flow's showConfirmFragment).
 */
data class ConfirmFlow(
    val confirmData: TransactionData,
    val confirmAmount: String?,
    val confirmTarget: String?
) : ScreenEvent()
