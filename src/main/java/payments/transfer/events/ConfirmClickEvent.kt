package payments.transfer.events

import app.core2.ViewFinder

/** Tells the transfer view model the sheet's action button was pressed (OwnTransferBackdropFragment). */
object ConfirmClickEvent : ViewFinder()
