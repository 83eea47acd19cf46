package links

/**
 * The kind of navigation the payments mini-app was opened with, as the receipt's cancel compares it
 * (receipt.cancelPayment): under NEW the newer history screen (payments.history2.PaymentHistoryFragment)
 * reloads on the "paymentsHistoryUpdateForce" fragment result, otherwise the history source is reloaded.
 */
enum class DeepLinkType {
    NEW,
}
