package payments.transfer.events

import app.core2.ViewFinder

/** Event for the text typed into an amount field (DsInputSum / DsInputGroupSum value callbacks in OwnTransferBackdropFragment). */
class InputAmountEvent(val value: String) : ViewFinder()
