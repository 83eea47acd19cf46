package transfer.ui

/**
 * The card-scan sheet's event for the camera choice (CameraScanInvoked): the sheet asks for the
 * camera permission and then opens the card scanner.
 * TransferViewModel emits it and InternationalTransferDialog reacts to it; a singleton.
 */
object EventStore : ScanEvent() {
    override fun toString(): String = "EventStore"
}
