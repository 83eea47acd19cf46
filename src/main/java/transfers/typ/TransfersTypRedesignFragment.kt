package transfers.typ

/**
 * The redesigned transfer "thank you" web page: the fragment that stands as `app.receipt.TransfersWebTypFragment`
 * (its result key is "TransfersWebTypRedesignFragment#transactionResponse"; back leads to "transfers_typ").
 */
typealias TransfersTypRedesignFragment = app.receipt.TransfersWebTypFragment
