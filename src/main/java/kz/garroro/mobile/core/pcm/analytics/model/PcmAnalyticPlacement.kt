package kz.garroro.mobile.core.pcm.analytics.model

/**
 * Where a PCM campaign was shown; sent as the "placement" parameter of the analytics events.
 */
enum class PcmAnalyticPlacement(private val value: String) {

    SIDEMENU("side_menu"),

    MY_PAYMENTS("my_payments"),

    PAYMENT_COMPLETED("payment_completed"),

    QR_COMPLETED("qr_completed"),

    TRANSFER_COMPLETED("transfer_completed")

    ;

    override fun toString() = value

}
