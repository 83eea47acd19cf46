package payments.transfer.events

import app.core2.ViewFinder

/** Asks the transfer view model to close the amount sheet (OwnTransferBackdropFragment: the async error result, the arrest alert's secondary button). */
object AmountCloseEvent : ViewFinder()
