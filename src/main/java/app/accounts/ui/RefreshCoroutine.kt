/*
 * Performs an account action, clears the loading flag, then either passes the returned key on as a
 * fragment result or shows an alert.
 */
package app.accounts.ui

import account3.AccountActionResult
import base.error.Failure
import base.error.Success
import ui.action.SetFragmentResult

internal suspend fun OPayCheckoutViewModel.refreshCoroutine(req: String) {
    val result = performAccountActionUseCase(req)
    setLoading(false)
    when (result) {
        is Success -> {
            // The cast expects the success payload to be an AccountActionResult, and any other
            // type throws ClassCastException.
            val accountKey = (result.data as AccountActionResult).key
            sendEffect(SetFragmentResult(accountKey, null))
        }

        is Failure -> showAlert(result.error)
    }
}
