/*
 * Maps server status strings to constants; fromStringValue scans the constants for an exact match
 * and returns null otherwise.
 */
package kz.garroro.mobile.modules.payments.main.model

enum class ItemStatus(val serverValue: String) {
    DISABLED("disabled"),
    ENABLED("enabled");

    companion object {
        fun fromStringValue(value: String?): ItemStatus? {
            values().forEach {
                if (it.serverValue == value) {
                    return it
                }
            }
            return null
        }
    }
}
