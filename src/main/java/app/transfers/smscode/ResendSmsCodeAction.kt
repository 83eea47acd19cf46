/*
 * Makes the same requestSmsCode call as RequestSmsCodeAction but writes no log lines; an
 * AsyncException becomes an error alert in the dialog's child fragment manager, and other
 * exceptions propagate.
 */
package app.transfers.smscode

import app.alert.AlertBuilder
import alerts.applyError
import app.ui.dialog.ViewUtils
import kz.garroro.core_domain.models.async.AsyncException
import kotlinx.coroutines.CoroutineScope

class ResendSmsCodeAction(private val fragment: SmsCodeCheckDialog) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            SmsCodeCheckDialog.requestSmsCode(fragment)
        } catch (e: AsyncException) {
            ViewUtils.showDialog(AlertBuilder().apply { applyError(e.error, fragment.requireContext(), true) }.build("alert_request_key"), fragment.childFragmentManager)
        }
    }
}
