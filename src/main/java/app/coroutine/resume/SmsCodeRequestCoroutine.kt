/*
 * Works like requestAlert, but logs the attempt before sending the SMS check request. After
 * showing the cancelable alert on an AsyncException, it also logs an error.
 */
package app.coroutine.resume

import app.alert.AlertBuilder
import alerts.applyError
import app.ui.dialog.ViewUtils
import kz.garroro.core_domain.models.async.AsyncException

internal suspend fun SmsCodeCheckDialog.requestSmsCode() {
    try {
        logger.onValue("Requesting sms code")
        sendSmsCheckRequest()
    } catch (exception: AsyncException) {
        ViewUtils.showDialog(AlertBuilder().apply { applyError(exception.error, context = requireContext(), cancelable = true) }.build("alert_request_key"), childFragmentManager)
        logger.logError("Exception occurred while requesting sms code")
    }
}
