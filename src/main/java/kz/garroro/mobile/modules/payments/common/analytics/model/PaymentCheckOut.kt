/*
 * Lists payment checkout steps, each with a camelCase alias string, unlike the snake_case aliases
 * of the other enums.
 */
package kz.garroro.mobile.modules.payments.common.analytics.model

enum class PaymentCheckOut(val alias: String) {
    ADD_EXTERNAL_CARD("addExternalCard"),
    NOTICE("notice"),
    SMS_CODE("smsCode"),
    PAYMENT_COMPLETED("paymentCompleted")
}
