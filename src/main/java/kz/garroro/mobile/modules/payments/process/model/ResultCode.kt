/*
 * Maps result strings from the server onto enum constants by exact match on serverValue.
 */
package kz.garroro.mobile.modules.payments.process.model

enum class ResultCode (val serverValue: String) {
    SUCCESS("success"),
    ALTERNATIVE_PAGES("alternative-pages");

    companion object {
        /**
         * Scans all constants in order; null or any unmatched string, such as "Success" in a
         * different case, returns null.
         */
        fun fromStringValue(value: String?): ResultCode? {
            for (resultCode in values()) {
                if (resultCode.serverValue == value) return resultCode
            }
            return null
        }
    }
}
