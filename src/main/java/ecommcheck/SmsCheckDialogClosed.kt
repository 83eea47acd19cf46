package ecommcheck

import app.ecomm.parcel.FlowResult
import kotlinx.parcelize.Parcelize

/**
 * The SMS code check dialog closed without a code: what TransferProcessFlow.onSmsDialogClose posts as "result" under
 * the dialog's result key beside the check's [app.ecomm.parcel.PayloadResult], and the cancel the transfer confirm
 * screen's result listener (app.callbacks.ClickHandler2 kind 19) resets its button on.
 */
@Parcelize
data object SmsCheckDialogClosed : FlowResult()
