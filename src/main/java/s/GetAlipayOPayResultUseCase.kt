package s

import app.coroutine.flow.AlipayOpayRepository
import base.error.CheckoutResult

/**
 * Decodes a scanned Alipay+ code through the OPay gateway, as the scan view model calls it
 * (scanQrCodeUseCase(scanValue)): the gateway's scan answer, a Success holding an
 * AlipayOpayOpenUrl or AlipayOpayScanDecode, or a Failure with its error.
 */
class GetAlipayOPayResultUseCase(
    private val alipayOpayGateway: AlipayOpayRepository,
) {

    suspend operator fun invoke(qrCodeData: String): CheckoutResult =
        alipayOpayGateway.scanQrCode(qrCodeData)
}
