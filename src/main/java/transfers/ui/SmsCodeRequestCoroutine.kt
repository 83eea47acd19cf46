/*
 * Requests an SMS code through the dialog, logging the attempt first. An AsyncException shows an
 * alert from its error and is logged together with the exception.
 */
package transfers.ui

import kz.garroro.core_domain.models.async.AsyncException
import app.kid.AlertDialogBuilder

class SmsCodeRequestCoroutine(private val dialog: SmsCodeCheckDialog) {
    suspend fun run() {
        val logger = dialog.errorLogger
        try {
            logger.log("Requesting sms code")
            dialog.requestSmsCode()
        } catch (e: AsyncException) {
            AlertDialogBuilder(e.error).show(dialog.context)
            logger.logError("Exception occurred while requesting sms code", e)
        }
    }
}
