package payments.transfer.events

import app.core2.ViewFinder

/** Asks the transfer view model to put its saved state back (OwnTransferBackdropFragment.onViewStateRestored). */
object RestoreStateEvent : ViewFinder()
