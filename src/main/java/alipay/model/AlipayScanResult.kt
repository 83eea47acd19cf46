package alipay.model

/**
 * The QR scan result's sealed base (AlipayOpayScanResult: AlipayOpayScanDecode, AlipayOpayOpenUrl),
 * which stands in the tree as [Request].
 */
typealias AlipayScanResult = AlipayOpayScanResult
