package scanqr

import app.banners.BlocksItem
import app.net.headers.HttpClient2
import delegates.DelegatingAdapter

/**
 * The QR scanner's ad widget data (QrScannerViewModel's getAdDataUseCase): the first block of the
 * "qrScan" personalization, the same service the older scanner fetches
 * (`fetchPersonalization("qrScan", null, null)`). Null when the answer has no blocks.
 * The client comes from Koin (ActionType kind 27); DelegatingAdapter's personalization role sends
 * through it.
 */
class ScanQrHolder(private val httpClient: HttpClient2) {

    suspend operator fun invoke(): BlocksItem? =
        DelegatingAdapter(httpClient = httpClient).loadPersonalization("qrScan", null, null).blocks.firstOrNull()
}
