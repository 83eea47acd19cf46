/*
 * Server PIN check states: not set, wrong, accepted or blocked.
 */
package kz.garroro.mobile.modules.entrance.model

enum class PincodeCheckCode(val serverValue: String) {

    PIN_NOT_SET("PIN_NOT_SET"),
    PIN_WRONG("PIN_WRONG"),
    PIN_OK("PIN_OK"),
    PIN_BLOCKED("PIN_BLOCKED");

    companion object {
        /**
         * Scans the four values and returns only an exact match, otherwise null.
         */
        fun fromStringValue(value: String?): PincodeCheckCode?{
            values().forEach {
                if (it.serverValue == value) return it
            }
            return null
        }
    }
}
