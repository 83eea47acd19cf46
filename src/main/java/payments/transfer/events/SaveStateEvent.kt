package payments.transfer.events

import app.core2.ViewFinder

/** Asks the transfer view model to save its state (OwnTransferBackdropFragment.onSaveInstanceState). */
object SaveStateEvent : ViewFinder()
