/*
 * Names the fields an auth error can refer to, as string keys such as login, password, smsCode,
 * pinCode and contractNumber.
 */
package kz.garroro.mobile.modules.entrance.model

object AuthErrorParameters {
    const val PASSWORD         = "password"
    const val LOGIN            = "login"
    const val NAME             = "name"
    const val BIRTH_DATE       = "birthdate"
    const val CARD_NUMBER      = "cardNumber"
    const val SMS_CODE         = "smsCode"
    const val NEW_PASSWORD     = "newPassword"
    const val CONFIRM_PASSWORD = "confirmPassword"
    const val PIN_CODE         = "pinCode"
    const val CONTRACT_NUMBER  = "contractNumber"
}
