package qrpayment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the QR payment flow (kz.garroro.qr_payment.flow.QrPaymentFlow) is started with: a scanned token or a
 * payment link, each with the mini app's regex patterns (name -> pattern, from the "regexPattern" config that
 * the QR payment targets read). The flow keeps it in its auth callback's saved state, so it is Parcelable.
 */
sealed class QrPaymentData : Parcelable

/** A scanned QR token; the flow matches it against [regexPatterns] or hands it to the app router. */
@Parcelize
data class QrTokenData(
    val token: String,
    val regexPatterns: Map<String, String>,
) : QrPaymentData()

/** A payment link; the flow resolves it, or matches it against [regexPatterns] when it belongs to the module. */
@Parcelize
data class QrUrlData(
    val url: String,
    val regexPatterns: Map<String, String>,
) : QrPaymentData()
