/*
 * Passes the confirmation request for a key to confirmPaymentUseCase and returns its
 * CheckoutResult as is.
 */
package app.accounts.ui

import app.checkout2.CheckoutAction
import app.checkout2.ConfirmRequestData
import base.error.CheckoutResult

internal suspend fun OPayCheckoutViewModel.sendRequestCoroutine(
    key: String,
    request: ConfirmRequestData
): CheckoutResult = confirmPaymentUseCase(key, request)
