/*
 * Lists the outcomes a QR payment confirmation can end with; only cancelling and confirming carry
 * analytics data, which may be null.
 */
package kz.garroro.mobile.modules.qr.flow.model

import java.math.BigDecimal

import kz.garroro.mobile.modules.qr.analytics.model.QrAnalyticsData
import kz.garroro.mobile.modules.qr.model.QrPayConfirmedData

sealed class PayQrConfirmResult {
    object BackPressed : PayQrConfirmResult()
    object BackToPay : PayQrConfirmResult()
    class OfferSelected(val url: String): PayQrConfirmResult()
    class Cancelled(val analyticsData: QrAnalyticsData?) : PayQrConfirmResult()
    /**
     * payAmount is required even when confirmedData is null.
     */
    class Confirmed(
        val confirmedData: QrPayConfirmedData?,
        val payAmount: BigDecimal,
        val analyticsData: QrAnalyticsData?
    ) : PayQrConfirmResult()
}
