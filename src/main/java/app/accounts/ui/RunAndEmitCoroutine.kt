/*
 * Checks the SMS code on the IO dispatcher and reports the outcome. A success sends SuccessEffect
 * and then hands the data to handleEffect, while a failure sends ShowSmsError carrying the error.
 */
package app.accounts.ui

import base.error.Failure
import base.error.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.action.ShowSmsError
import ui.action.SuccessEffect

private suspend fun OPayCheckoutViewModel.runAndEmitCoroutine(key: String, sessionId: String) {
    val result = withContext(Dispatchers.IO) {
        fetchByKeyCoroutine(key, sessionId)
    }
    when (result) {
        is Success -> {
            // The success effect is sent before the result data is processed.
            sendEffect(SuccessEffect)
            handleEffect(result.data)
        }

        is Failure -> {
            sendEffect(ShowSmsError(result.error))
        }
    }
}
