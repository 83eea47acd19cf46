/*
 * Checks an SMS code for a key and session by delegating to validateSmsCodeUseCase and returning
 * its CheckoutResult unchanged.
 */
package app.accounts.ui

import app.checkout2.CheckoutAction
import base.error.CheckoutResult

internal suspend fun OPayCheckoutViewModel.fetchByKeyCoroutine(
    key: String,
    sessionId: String
): CheckoutResult {
    return validateSmsCodeUseCase(key, sessionId)
}
