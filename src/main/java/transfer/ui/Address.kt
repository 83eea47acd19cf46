package transfer.ui

/**
 * The card-scan sheet's event for cancel (CancelInvoked): the sheet closes.
 * TransferViewModel emits it and InternationalTransferDialog reacts to it; a singleton.
 */
object Address : ScanEvent() {
    override fun toString(): String = "Address"
}
