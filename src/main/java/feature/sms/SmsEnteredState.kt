package feature.sms

import app.call.status.UiHelpers
import app.currency3.TransferAnalyticsData
import app.error.SmsInputType

/**
 * SMS code was entered.
 *
 * @property smsCode code entered from user
 * @property smsInputType type of the provided sms
 */
internal data class SmsEnteredState(
    val smsCode: String,
    val smsInputType: SmsInputType,
    val transferAnalyticsData: TransferAnalyticsData?,
) : UiHelpers() {

    /**
     * Includes the raw smsCode, so anything that logs this state also logs the entered code.
     */
    override fun toString(): String =
        "SMSEntered(smsCode=$smsCode, smsInputType=$smsInputType, transferAnalyticsData=$transferAnalyticsData)"
}
