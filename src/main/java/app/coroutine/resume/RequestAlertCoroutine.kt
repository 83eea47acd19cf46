/*
 * Sends the SMS check request from the dialog. If it throws an AsyncException, a cancelable error
 * alert is shown in the dialog's child fragment manager.
 */
package app.coroutine.resume

import app.alert.AlertBuilder
import alerts.applyError
import app.ui.dialog.ViewUtils
import kz.garroro.core_domain.models.async.AsyncException

internal suspend fun SmsCodeCheckDialog.requestAlert() {
    try {
        sendSmsCheckRequest()
    } catch (exception: AsyncException) {
        ViewUtils.showDialog(AlertBuilder().apply { applyError(exception.error, context = this@requestAlert.requireContext(), cancelable = true) }.build("alert_request_key"), this.childFragmentManager)
    }
}
