package transfer.ui

/**
 * The card-scan sheet's event for the NFC choice (NfcScanInvoked): the sheet asks for the NFC
 * permission and then opens the NFC reader.
 * TransferViewModel emits it and InternationalTransferDialog reacts to it; a singleton.
 */
object FieldType : ScanEvent() {
    override fun toString(): String = "FieldType"
}
