package payments.transfer.events

import app.core2.ViewFinder

/** Asks the transfer view model to clear the entered SMS code (OwnTransferBackdropFragment: any arrest alert result, the SMS error's primary button). */
object ClearCodeEvent : ViewFinder()
