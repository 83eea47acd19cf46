package screenevents

import analytics9.NamedWithParameters
import analytics9.Params
import app.model16.TransferAnalyticsData

/**
 * A transfer checkout screen's shown event, by kind as TransferProcessFlow logs it: 0 when the 3-D
 * Secure (e-commerce check) screen is placed, 1 when the confirm screen is (the older transfers
 * module's TransfersCheckout3DSecureEvent and TransfersCheckoutConfirmationEvent at the same steps,
 * with their shared checkout parameters; the start source comes with the logger's target data).
 */
class ScreenShownEvent(
    transferAnalyticsData: TransferAnalyticsData?,
    private val kind: Int,
) : NamedWithParameters {

    override val name: String
        get() = if (kind == 0) "transfers_checkout_3d_secure" else "transfers_checkout_confirmation"

    override val parameters: Params = checkoutParams(transferAnalyticsData)

    companion object {
        /** The checkout parameters the older module's checkout events share, read from [data]. */
        @JvmStatic
        fun checkoutParams(data: TransferAnalyticsData?): Params = Params(
            "transfer_category" to data?.transferCategory,
            "method" to data?.method,
            "input_currency" to data?.inputCurrency,
            "transfer_currency" to data?.transferCurrency,
            "transfer_type" to data?.transferType,
            "card_details_prefilled" to data?.cardDetailsPrefilled?.toString(),
        )
    }
}
