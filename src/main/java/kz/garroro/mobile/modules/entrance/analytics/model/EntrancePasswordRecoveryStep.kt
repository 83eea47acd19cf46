/*
 * Lists password-recovery steps in declaration order, each paired with a fixed snake_case alias
 * string, ending with COMPLETED.
 */
package kz.garroro.mobile.modules.entrance.analytics.model

enum class EntrancePasswordRecoveryStep(
    val alias: String,
) {
    ENTER_PHONE_NUMBER("enter_phone_number"),
    SMS_CODE("sms_code"),
    DATE_OF_BIRTH("date_of_birth"),
    CARD_OR_CONTRACT_NUMBER("card_or_contract_number"),
    SET_PASSWORD("set_password"),
    COMPLETED("completed")
}
