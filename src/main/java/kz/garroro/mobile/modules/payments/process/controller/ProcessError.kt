/*
 * Collects error code strings as compile-time constants, so code that compares error codes shares
 * one spelling of each code and does not repeat literals.
 */
package kz.garroro.mobile.modules.payments.process.controller

object ProcessError {
    const val ServiceDisabled = "SERVICE_DISABLED"
    const val TemplateExpired = "TEMPLATE_EXPIRED"
    const val CategoriesExpired = "CATEGORIES_EXPIRED"
    const val BankAccountsExpired = "BANK_ACCOUNTS_EXPIRED"
    const val AlternativeActions = "ALTERNATIVE_ACTIONS"
    const val SmsAttemptsEnded = "SMS_ATTEMPTS_ENDED"
    const val BankAccountRequired = "BANK_ACCOUNT_REQUIRED"
    const val ExternalCardRequired = "EXTERNAL_CARD_REQUIRED"
    const val AmountOutOfRange = "AMOUNT_OUT_OF_RANGE"
    const val BonusDenied = "BONUS_DENIED"
    const val PaymentAuthRequired = "PAYMENT_AUTH_REQUIRED"
    const val IinRequired = "IIN_REQUIRED"
}
