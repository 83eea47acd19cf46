/*
 * Requests an SMS code through the dialog and, on AsyncException, shows an alert built from its
 * error.
 */
package transfers.ui

import kz.garroro.core_domain.models.async.AsyncException
import app.kid.AlertDialogBuilder

class ErrorReportCoroutine(private val dialog: SmsCodeCheckDialog) {
    suspend fun run() {
        try {
            dialog.requestSmsCode()
        } catch (e: AsyncException) {
            AlertDialogBuilder(e.error).show(dialog.context)
        }
    }
}
