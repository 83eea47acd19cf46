package app.coroutine.resume

import app.alert.AlertBuilder
import app.alert.applyError
import app.ui.dialog.showDialog
import kz.garroro.core_domain.models.async.AsyncException

/**
 * Logs the attempt first so a failed request can be traced from its start.
 */
internal suspend fun SmsCodeCheckDialog.requestSmsCode() {
    try {
        log.onValue("Requesting sms code")
        sendSmsCheckRequest()
    } catch (exception: AsyncException) {
        AlertBuilder().apply { applyError(exception.error, context = requireContext(), isDismissOnClick = true) }.build("alert_request_key").showDialog(childFragmentManager)
        // The error is logged after the alert is shown, and the exception is not rethrown.
        log.error("Exception occurred while requesting sms code")
    }
}
