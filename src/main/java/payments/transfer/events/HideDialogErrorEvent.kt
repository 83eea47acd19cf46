package payments.transfer.events

import app.core2.ViewFinder

/** Asks the transfer view model to hide a dialog error shown before a retry (OwnTransferBackdropFragment's action button). */
object HideDialogErrorEvent : ViewFinder()
