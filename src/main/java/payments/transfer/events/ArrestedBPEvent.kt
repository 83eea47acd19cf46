package payments.transfer.events

import app.core2.ViewFinder

/** Tells the transfer view model the arrest alert's primary button was pressed (OwnTransferBackdropFragment's "arrestAlert" result). */
object ArrestedBPEvent : ViewFinder()
