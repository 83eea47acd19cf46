/*
 * Maps server status strings to enum values. fromStringValue matches case-sensitively and returns
 * null for null or unknown text.
 */
package kz.garroro.mobile.modules.transfers.model

enum class TransferStatus(val serverValue: String) {
    PROCESSING("processing"),
    PROCESSED("processed"),
    FAILED("failed");

    companion object {
        fun fromStringValue(value: String?) =
            values().find { it.serverValue == value }
    }
}
