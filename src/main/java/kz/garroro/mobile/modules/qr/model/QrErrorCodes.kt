/*
 * Groups the string error codes of the QR payment flow as compile-time constants, so they can be
 * matched directly in when branches.
 */
package kz.garroro.mobile.modules.qr.model

object QrErrorCodes {
    const val InvalidPaymentTime = "INVALID_PAYMENT_TIME"

    const val AccountAmountNotEnough = "ACCOUNT_AMOUNT_NOT_ENOUGH"
    const val InvalidAccounts = "INVALID_ACCOUNTS"
    const val SelectedAccountUnavailable = "SELECTED_ACCOUNT_UNAVAILABLE"
    const val InvalidPromo = "INVALID_PROMO"
    const val BonusUnavailable = "BONUS_UNAVAILABLE"
    const val ProcessFailure = "PROCESS_FAILURE"
    const val SystemError = "SYSTEM_ERROR"
}
