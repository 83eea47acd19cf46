/*
 * Pincode check response codes, each holding the exact string it is matched against.
 */
package kz.garroro.mobile.modules.common.settings.flow.model

enum class PincodeCheckResponseCode constructor(val serverValue: String) {
    PIN_NOT_SET("PIN_NOT_SET"),
    PIN_WRONG("PIN_WRONG"),
    PIN_OK("PIN_OK"),
    PIN_BLOCKED("PIN_BLOCKED"),
    INVALID_PASSWORD("INVALID_PASSWORD"),
    SMS_REQUIRED("SMS_REQUIRED");

    companion object {
        /**
         * Scans every constant for an exact, case-sensitive match; null or unmatched input yields
         * null, so "PIN_OK" gives PIN_OK but "pin_ok" gives null.
         */
        fun fromStringValue(value: String?): PincodeCheckResponseCode? {
            for (itr in values()) {
                if (itr.serverValue == value) {
                    return itr
                }
            }
            return null
        }
    }
}
