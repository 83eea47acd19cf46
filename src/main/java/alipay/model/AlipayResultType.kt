package alipay.model

/**
 * The static QR result's sealed base (AlipayOpayStaticQrResult: ThankYouPage, LoadingState,
 * PaymentCode), which stands in the tree as [Message2].
 */
typealias AlipayResultType = Message2
