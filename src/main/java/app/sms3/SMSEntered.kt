/*
 * Immutable UiHelpers value carrying an entered SMS code, its input type and optional transfer
 * analytics.
 */
package app.sms3

import analytics11.TransferAnalyticsData
import app.call.status.UiHelpers
import app.error.SmsInputType

data class SMSEntered(
    val smsCode: String,
    val smsInputType: SmsInputType,
    val transferAnalyticsData: TransferAnalyticsData?
) : UiHelpers()
