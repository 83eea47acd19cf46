package alipay.model

/** The scan result's sealed base, which stands in the tree as [Request] (serializer: ActionType 14). */
typealias AlipayOpayScanResult = Request
