package callbacks

/**
 * The NFC card read's callback under the name the card-scan dialog (scanview.NfcScanDialog) builds
 * it by: app.alert.config.NfcScanResultCallback, whose kind 1 (the dialog passes 1) works on that
 * dialog (its binding's texts, ancestorCategory, flow) and hands the card read over under
 * "kz.garroro.mobile.ScanOptionsCallback#NFC_CARD_SCANNER", the key the card-scan requests listen
 * on for the NFC dialog's card. One (screen, host, kind) callback, written here once more before.
 */
typealias NfcResultCallback = app.alert.config.NfcScanResultCallback
