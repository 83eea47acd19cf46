/*
 * Requests a fresh SMS code for the dialog, logging before the call. An AsyncException is shown as
 * an error alert in the dialog's child fragment manager and then logged at debug level; other
 * exceptions propagate.
 */
package app.transfers.smscode

import app.alert.AlertBuilder
import alerts.applyError
import app.ui.dialog.ViewUtils
import kz.garroro.core_domain.models.async.AsyncException
import kotlinx.coroutines.CoroutineScope

class RequestSmsCodeAction(private val fragment: SmsCodeCheckDialog) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            fragment.logger.info("Requesting sms code")
            SmsCodeCheckDialog.requestSmsCode(fragment)
        } catch (e: AsyncException) {
            ViewUtils.showDialog(AlertBuilder().apply { applyError(e.error, fragment.requireContext(), true) }.build("alert_request_key"), fragment.childFragmentManager)
            fragment.logger.debug("Exception occurred while requesting sms code")
        }
    }
}
