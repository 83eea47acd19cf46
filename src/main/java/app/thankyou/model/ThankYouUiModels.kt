package app.thankyou.model

/**
 * The thank-you page's parts under the names the Alipay code screen builds them by
 * (AlipayStateCollector, PaymentSuccess): the same fields as the Typ* models that
 * ThankYouPageDataUiModel holds.
 */
typealias HeaderUiModel = TypHeaderUiModel

typealias PayDetailUiModel = TypPayDetailUiModel

typealias ReceiptActionDataUiModel = TypReceiptActionDataUiModel
