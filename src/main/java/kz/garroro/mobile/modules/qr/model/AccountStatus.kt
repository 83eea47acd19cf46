/*
 * Account status parsed by exact, case-sensitive name; null or unknown strings yield null.
 */
package kz.garroro.mobile.modules.qr.model

enum class AccountStatus {
    ENABLED, DISABLED;

    companion object {
        fun fromStringValue(value: String?): AccountStatus? {
            return values().firstOrNull { it.name == value }
        }
    }
}
