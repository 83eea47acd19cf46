package screenevents

import analytics9.NamedWithParameters
import analytics9.Params
import app.model16.TransferAnalyticsData

/**
 * The SMS confirmation step's shown event TransferProcessFlow logs when it opens the SMS dialog: the
 * older transfers module's TransfersCheckoutSmsConfirmationEvent (its name and checkout parameters),
 * with the flow's view type ("shortcut" in the bottom-sheet mode, else null) under "type", the key
 * the flow's error events carry it by (chosen).
 */
class SmsCodeShownEvent(
    viewType: String?,
    transferAnalyticsData: TransferAnalyticsData?,
) : NamedWithParameters {

    override val name: String
        get() = "transfers_checkout_sms_confirmation"

    override val parameters: Params = ScreenShownEvent.checkoutParams(transferAnalyticsData).apply {
        putAllValues(mapOf("type" to viewType))
    }
}
