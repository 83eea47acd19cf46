/*
 * Names each flow that can start a card scan and pairs it with a fixed alias string held in alias.
 */
package kz.garroro.mobile.common.cardscan.model

enum class CardScanProcess(val alias: String) {

    REGISTRATION("SignUp"),
    PASSWORD_RECOVERY("PasswordRecovery"),
    ELEVATE_SETTINGS("ElevateSettings"),
    ELEVATE_PAYMENTS("ElevatePayments"),
    ELEVATE_BANK("ElevateBank"),
    ELEVATE_TRANSFERS("ElevateTransfers"),
    PAYMENTS_CHECK_OUT("PaymentsCheckout"),
    TRANSFERS_CHECK_OUT("TransfersCheckout")
}
