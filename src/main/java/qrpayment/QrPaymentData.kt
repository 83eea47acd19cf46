package qrpayment

/**
 * What the QR payment flow (kz.garroro.qr_payment.flow.QrPaymentFlow) is started with: a scanned token or a
 * payment link, each with the mini app's regex patterns (name -> pattern). These are the first commit's
 * transfer.bill.models classes under the names the flow imports: its callers (ActionHandler kind 3,
 * LambdaDispatcher) pass `Link(url, patterns)` / `Token(token, patterns)` to `QrPaymentFlow.init`.
 */
typealias QrPaymentData = transfer.bill.models.AccountState

/** A scanned QR token; the flow matches it against its regex patterns or hands it to the app router. */
typealias QrTokenData = transfer.bill.models.Token

/** A payment link; the flow resolves it, or matches it against its regex patterns when it belongs to the module. */
typealias QrUrlData = transfer.bill.models.Link
