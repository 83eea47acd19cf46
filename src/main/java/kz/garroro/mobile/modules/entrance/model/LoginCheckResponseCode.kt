/*
 * Turns the server's login-check string into whether the account exists.
 */
package kz.garroro.mobile.modules.entrance.model

enum class LoginCheckResponseCode(val serverValue: String){
    ACCOUNT_FOUND("ACCOUNT_FOUND"),
    ACCOUNT_NOT_FOUND("ACCOUNT_NOT_FOUND");

    companion object {
        /**
         * The match is exact and case-sensitive; null or unknown input returns null.
         */
        fun fromStringValue(value: String?): LoginCheckResponseCode?{
            values().forEach {
                if (it.serverValue == value) return it
            }
            return null
        }
    }
}
