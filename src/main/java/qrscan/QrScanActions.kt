package qrscan

import app.analytics6.ActionType
import app.analytics6.WidgetsAnalyticsParams

/**
 * What the QR scan screen (kz.garroro.feature_qr.view.ScanQrFragment) does for the scanned page: open its link and
 * report its cart events.
 */
interface QrScanActions {

    /** Opens [launchUrl] (a deep link) from the scan screen. */
    fun redirect(launchUrl: String)

    /** Reports products added to the cart. */
    fun trackAddToCartAnalytics(products: String)

    /** Reports a cart event of [type] with its widget [params]. */
    fun trackCartAnalytics(type: ActionType, params: WidgetsAnalyticsParams)
}
