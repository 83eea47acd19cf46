/*
 * Maps server status strings to constants; lookup ignores case and returns null for unknown
 * values.
 */
package kz.garroro.mobile.util.android.smsreader.model

enum class ServerStatus(val serverValue: String) {

    MODIFIED("modified"),
    NOT_MODIFIED("not-modified");

    companion object {

        fun fromStringValue(value: String) =
            values().firstOrNull { it.serverValue.equals(value, ignoreCase = true) }
    }
}
