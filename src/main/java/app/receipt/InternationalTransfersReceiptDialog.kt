package app.receipt

/**
 * The international transfers' receipt dialog under the name its coroutines and handlers give it
 * (LoadReceiptCoroutine2, ShowThankYouCoroutine, ReceiptEventHandler2): TransferReceiptDialog, the
 * receipt of DsInternationalTransferFlow, which is what constructs LoadReceiptCoroutine2 with itself.
 */
typealias InternationalTransfersReceiptDialog = TransferReceiptDialog
