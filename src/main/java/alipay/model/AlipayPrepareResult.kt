package alipay.model

/**
 * The prepare-payment result's sealed base (AlipayPreparePaymentResult: HandleByPsp, HandleBySdk),
 * which stands in the tree as [Response2].
 */
typealias AlipayPrepareResult = Response2
