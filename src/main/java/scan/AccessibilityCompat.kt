package scan

import alipay.AlipayScanData
import alipay.model.AlipayOpayOpenUrl
import alipay.model.AlipayOpayScanDecode
import alipay.model.AlipayScanResult

/** Reads the Alipay+ scan answer (AlipayOpayRepository.scanQrCode). */
object AccessibilityCompat {

    /**
     * The scanned code's next step: a redirect to open (with its user agent and the AC-code decode
     * config) before the payment starts, or the payment start URL alone; null when the answer holds
     * no start URL (the repository reports that as the default error).
     */
    fun mapScanData(data: AlipayScanData): AlipayScanResult? {
        val startPaymentUrl = data.startPaymentUrl ?: return null
        return data.redirectUrl?.let {
            AlipayOpayOpenUrl(it, data.userAgent, startPaymentUrl, data.acDecodeConfig)
        } ?: AlipayOpayScanDecode(startPaymentUrl)
    }
}
