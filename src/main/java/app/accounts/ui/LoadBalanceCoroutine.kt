/*
 * Asks resendSmsCodeUseCase to resend the SMS code for a key and returns its result.
 */
package app.accounts.ui

internal suspend fun OPayCheckoutViewModel.loadBalanceCoroutine(key: String) =
    resendSmsCodeUseCase(key)
