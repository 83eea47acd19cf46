/*
 * Registration kinds as the server names them: customer, wallet or kid.
 */
package kz.garroro.mobile.modules.entrance.model

enum class RegistrationType(val serverValue: String) {
    CUSTOMER("CUSTOMER"),
    WALLET("WALLET"),
    KID("KID");

    companion object {
        /**
         * Returns the entry whose server string equals value exactly, or null.
         */
        fun fromStringValue(value: String?): RegistrationType? {
            values().forEach {
                if (value == it.serverValue)
                    return it
            }
            return null
        }
    }
}
