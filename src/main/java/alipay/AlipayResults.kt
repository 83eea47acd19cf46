package alipay

/** The scan result's sealed base ([alipay.model.Request]; its lazySerializer is ActionType 14). */
typealias AlipayOpayScanResult = alipay.model.Request

/** The static-QR result's sealed base ([alipay.model.Message2]; ActionType 15). */
typealias AlipayOpayStaticQrResult = alipay.model.Message2

/** The prepare-payment result's sealed base ([alipay.model.Response2]; ActionType 16). */
typealias AlipayPreparePaymentResult = alipay.model.Response2
