package app.coroutine.resume

import app.alert.AlertBuilder
import app.alert.applyError
import app.ui.dialog.showDialog
import kz.garroro.core_domain.models.async.AsyncException

/**
 * Same dialog key as requestSmsCode, so both paths show one shared alert identity.
 */
internal suspend fun SmsCodeCheckDialog.requestAlert() {
    try {
        sendSmsCheckRequest()
    } catch (exception: AsyncException) {
        // The qualified this names the dialog's context inside the builder's apply scope.
        AlertBuilder().apply { applyError(exception.error, context = this@requestAlert.requireContext(), isDismissOnClick = true) }.build("alert_request_key").showDialog(this.childFragmentManager)
    }
}
