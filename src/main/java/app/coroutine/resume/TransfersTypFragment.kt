package app.coroutine.resume

/**
 * The transfers thank-you page under the name its coroutines, DsDomesticFlow and the click dispatchers use: they
 * open it with the argument "TransfersWebTypRedesignFragment#transactionResponse", which is TransfersWebTypFragment's.
 */
typealias TransfersTypFragment = app.receipt.TransfersWebTypFragment
