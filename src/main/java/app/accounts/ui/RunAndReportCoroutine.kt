/*
 * Requests an SMS code resend on the IO dispatcher. A success needs no further action, and a
 * failure is shown through a ShowSmsError effect.
 */
package app.accounts.ui

import base.error.Failure
import base.error.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.action.ShowSmsError

private suspend fun OPayCheckoutViewModel.runAndReportCoroutine(key: String) {
    val smsResult = withContext(Dispatchers.IO) {
        loadBalanceCoroutine(key)
    }
    when (smsResult) {
        is Success -> Unit
        is Failure -> sendEffect(ShowSmsError(smsResult.error))
    }
}
