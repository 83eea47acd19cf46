package app.deferred.events

import app.events3.ScreenEvent
import app.transfer7.TransactionData

/**
 * Opens the confirmation of a registered transfer: its confirmation data and the registration's
 * title and subtitle (TransfersViewModel emits it, InternationalTransferEventHandler hands the three
 * to the flow's showConfirmFragment). The two strings follow the order both callers write them
 * (title into confirmAmount, subtitle into confirmTarget): chosen, as nothing else tells them apart.
 */
data class ConfirmFlow(
    val confirmData: TransactionData,
    val confirmAmount: String?,
    val confirmTarget: String?
) : ScreenEvent()
