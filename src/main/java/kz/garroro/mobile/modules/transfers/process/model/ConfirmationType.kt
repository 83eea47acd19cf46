/*
 * Maps each confirmation kind to the string the server uses for it.
 */
package kz.garroro.mobile.modules.transfers.process.model

enum class ConfirmationType(val serverValue: String) {
    NONE("none"),
    SMS("sms");

    companion object {
        /**
         * Scans values() in order with exact, case-sensitive matching; null or unknown strings
         * return null.
         */
        fun fromStringValue(value: String?): ConfirmationType? {
            for (type in values()) {
                if (type.serverValue == value) return type
            }
            return null
        }
    }
}
